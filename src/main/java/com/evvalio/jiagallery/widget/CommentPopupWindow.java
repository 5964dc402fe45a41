/*
 * A full-screen popup with copy, delete and cancel actions. Copy and delete report to the caller's
 * listener, cancel dismisses the popup, and a release above the menu area also dismisses it. The
 * focusable flag and the non-null transparent background let the popup respond to outside touches
 * and the back key. setShowDeleteButton hides the delete action and its divider together.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

public class CommentPopupWindow extends PopupWindow {
    private View mMenuView;
    private TextView copyTv;
    private TextView deleteTv;
    private View divider;

    public CommentPopupWindow(Context context, View.OnClickListener listener) {
        LayoutInflater inflater= LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.popupwindow_comment, null);
        setContentView(mMenuView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom_popu);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        mMenuView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mMenuView
                .setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {

                        // The menu's top edge in content-view coordinates. An up event above it
                        // dismisses, e.g. with a top of 900 a release at y 400 closes the popup
                        // and one at y 1000 does not.
                        int height = mMenuView.findViewById(R.id.layout_menu)
                                .getTop();
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y < height) {
                                dismiss();
                            }
                        }
                        // Consumes every touch, so views under the full-screen content never
                        // receive them.
                        return true;
                    }
                });

        copyTv = (TextView) mMenuView.findViewById(R.id.copy_tv);
        copyTv.setOnClickListener(listener);
        deleteTv = (TextView) mMenuView.findViewById(R.id.delete_tv);
        deleteTv.setOnClickListener(listener);
        divider = mMenuView.findViewById(R.id.divider_line);
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        deleteTv.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
        divider.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown at the bottom of the anchor's window with no offset; the anchor only supplies the
     * window.
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
