/*
 * Shows a confirm dialog with a message, a confirm button and an optional cancel button.
 * Subclasses change the dialog by overriding getMessageRes, hasCancel and getQueryRes;
 * onCreateView reads these three hooks each time it builds the view. The confirm action belongs to
 * the listener set by the caller. Without one, confirm only closes the dialog.
 */
package com.evvalio.jiagallery.inspiration.album;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evvalio.jiagallery.R;

/**
 * 删除灵感集前的确认框：“确定”交给调用方设置的监听，“取消”关闭。
 */
public class AlbumDeleteCheckDialog extends DialogFragment {

    /**
     * Kept only in a field, not in the fragment arguments, so a dialog rebuilt by the system has
     * none and its confirm just closes.
     */
    private View.OnClickListener mQueryClickListener;

    public void setOnQueryClickListener(View.OnClickListener listener) {
        mQueryClickListener = listener;
    }

    /** 提示文字 */
    protected int getMessageRes() {
        return R.string.album_delete_check;
    }

    /** 是否有“取消”按钮 */
    protected boolean hasCancel() {
        return true;
    }

    /** 确认按钮的文字 */
    protected int getQueryRes() {
        return R.string.album_delete_query;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title must be removed here, before the dialog's content is set from onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_album_check, container, false);
        ((TextView) view.findViewById(R.id.tv_message)).setText(getMessageRes());
        TextView query = (TextView) view.findViewById(R.id.btn_query);
        query.setText(getQueryRes());
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open, so the listener is responsible for
                // dismissing it.
                if (mQueryClickListener != null) {
                    mQueryClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        View cancel = view.findViewById(R.id.btn_cancel);
        // Hidden with GONE, so the confirm button takes the freed space in the layout.
        cancel.setVisibility(hasCancel() ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
