/*
 * Runs a bottom sheet where the user edits up to five certificate entries, each an inflated row
 * with a text field and a delete button inside one vertical container. A caller can seed entries
 * through initCertificates before or after the dialog is built, and registers a CertificateUpdater
 * to receive the result. Pressing the next-step button collects the non-empty, distinct texts in
 * row order, hands them to the updater, and hides the sheet. The BottomSheetBehavior is taken from
 * the content view's parent once the dialog exists, and onStart expands it.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCertificateFragment extends BottomSheetDialogFragment {

    private BottomSheetBehavior mBehavior;
    /**
     * Called only from the next-step handler, and only when the container has at least one row.
     */
    private CertificateUpdater updater;
    private LinearLayout container;
    /**
     * Holds seeded entries until the container exists, then doubles as the result buffer that the
     * next-step handler clears and refills.
     */
    private List<String> certificates = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_add_certificate, null);
        dialog.setContentView(view);
        // The sheet's own frame is made transparent, so only the inflated layout's background
        // shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Layout params are only available here because setContentView has already attached the
        // view; for a 2000 px tall screen the sheet becomes 1600 px.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
        view.setLayoutParams(layoutParams);
        container = view.findViewById(R.id.linear_layout);
        // Entries seeded before creation are shown now; otherwise one empty row is added, so the
        // sheet never opens with zero rows.
        if (certificates!= null && !certificates.isEmpty()) {
            initCertificates(certificates);
        } else {
            container.addView(initItemView(""));
        }
        view.findViewById(R.id.add_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five-row cap is checked only here, when the user asks for another row.
                if (container.getChildCount() >= 5) {
                    ToastUtil.showToast(getContext(), "最多添加5个");
                } else {
                    container.addView(initItemView(""));
                }
            }
        });

        view.findViewById(R.id.btn_next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same list instance was passed to the updater on any earlier press, so this
                // clear also empties what that updater was given.
                certificates.clear();
                int childCount = container.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View child = container.getChildAt(i);
                        EditText editText = child.findViewById(R.id.edit_text_view);
                        String text = editText.getText().toString();
                        // Blank fields and repeats are skipped; rows "A", "", "A", "B" produce
                        // ["A", "B"].
                        if (TextUtils.isEmpty(text) || certificates.contains(text)) {
                            continue;
                        }
                        certificates.add(text);
                    }
                    if (updater != null) {
                        updater.update(certificates);
                    }
                }
                // Hiding runs even when no rows exist, so the sheet closes without calling the
                // updater.
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // The behavior can only be looked up after setContentView has placed the view inside the
        // sheet container; onStart and doclick rely on this field being set.
        mBehavior = BottomSheetBehavior.from((View)view.getParent());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void doclick(View view) {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private View initItemView(String certificate) {
        View itemView = View.inflate(container.getContext(), R.layout.item_certificate, null);
        EditText editText = itemView.findViewById(R.id.edit_text_view);
        // Every "null" substring is stripped, so a seeded value of "null" shows as an empty field.
        editText.setText(certificate.replace("null",""));
        itemView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last remaining row is cleared rather than removed, which keeps at least one
                // row in the container.
                if (container.getChildCount() > 1) {
                    container.removeView(itemView);
                } else {
                    editText.setText("");
                }
            }
        });
        return itemView;
    }


    public interface CertificateUpdater {
        void update(List<String> certificates);
    }

    public void setUpdater(CertificateUpdater updater) {
        this.updater = updater;
    }

    /**
     * Before the dialog is built, this replaces the buffered list; afterwards, it inserts rows
     * directly and leaves the buffer alone.
     */
    public void initCertificates(List<String> certificates) {
        if (certificates == null || certificates.isEmpty()) {
            return;
        }
        if (container == null) {
            this.certificates.clear();
            this.certificates.addAll(certificates);
        } else {
            // The loop walks backwards and inserts each row at index 0, so ["A", "B", "C"] ends up
            // in that order above any rows already present.
            for (int i = certificates.size() - 1; i > -1; i--) {
                String certificate = certificates.get(i);
                container.addView(initItemView(certificate), 0);
            }
        }
    }
}
