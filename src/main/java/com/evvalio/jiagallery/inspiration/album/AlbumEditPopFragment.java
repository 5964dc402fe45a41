/*
 * Shows a bottom menu for one album with the album's title and four buttons. newInstance stores
 * the callback and the album in fields. onStart pins the window to the bottom at full width. Each
 * click closes the menu first, then calls edit, manage or delete on the listener; cancel calls
 * nothing.
 */
package com.evvalio.jiagallery.inspiration.album;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.evvalio.jiagallery.R;

/**
 * 灵感集的操作菜单（从底部弹出）：编辑、管理图片、删除、取消。
 */
public class AlbumEditPopFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Implemented by the caller, with one method for each action button; cancel has no method.
     */
    public interface OnPictureEditSelectListener {
        void edit();

        void manage();

        void delete();
    }

    private OnPictureEditSelectListener mListener;
    private InspirationPictureBean mAlbum;

    /**
     * Sets the fields directly instead of using arguments, so after the system recreates the
     * fragment both are null. The menu then shows no album title, and clicks only close it.
     */
    public static AlbumEditPopFragment newInstance(OnPictureEditSelectListener listener, InspirationPictureBean album) {
        AlbumEditPopFragment fragment = new AlbumEditPopFragment();
        fragment.mListener = listener;
        fragment.mAlbum = album;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar before the content view is attached, which requestWindowFeature
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_album_edit_pop, container, false);
        TextView title = (TextView) view.findViewById(R.id.tv_album_title);
        // With no album, the title keeps whatever text the layout gives it.
        if (mAlbum != null) {
            title.setText(mAlbum.getTitle());
        }
        view.findViewById(R.id.btn_album_edit).setOnClickListener(this);
        view.findViewById(R.id.btn_album_manage).setOnClickListener(this);
        view.findViewById(R.id.btn_album_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_album_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created, so the size and position are
        // set here rather than in onCreateView.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height. Together with bottom gravity, this makes the menu
            // look like a bottom sheet.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes before calling back, so a listener that opens another dialog does not stack it
        // over this menu.
        dismiss();
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        // The cancel button matches no branch, so it only closes the menu.
        if (id == R.id.btn_album_edit) {
            mListener.edit();
        } else if (id == R.id.btn_album_manage) {
            mListener.manage();
        } else if (id == R.id.btn_album_delete) {
            mListener.delete();
        }
    }
}
