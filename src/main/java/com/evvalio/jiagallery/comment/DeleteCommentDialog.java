/*
 * Confirmation dialog fragment for deleting a comment: onCreateView inflates the layout and wires
 * the two buttons, and the caller injects the delete action through setOnQueryClickListener before
 * the button is pressed.
 */
package com.evvalio.jiagallery.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evvalio.jiagallery.R;

/**
 * 删除评论的确认框。“删除”(query_tv) 交给调用方的监听处理（由它关闭对话框），“取消”只关闭对话框。
 */
public class DeleteCommentDialog extends DialogFragment {

    /**
     * Held only in this field and not saved in the arguments, so a dialog recreated by the system
     * has no listener and the query button then just dismisses.
     */
    private View.OnClickListener onQueryClickListener;

    public void setOnQueryClickListener(View.OnClickListener listener) {
        this.onQueryClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown as an embedded view rather than as a
        // dialog, so the title is removed only when a dialog exists.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_delete_comment, container, false);
        view.findViewById(R.id.query_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onQueryClickListener != null) {
                    onQueryClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
