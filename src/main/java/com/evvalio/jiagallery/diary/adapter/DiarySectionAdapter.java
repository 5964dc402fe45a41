/*
 * Binds editable diary sections. Each row shows the section's labels as hashtags, its text in an
 * EditText, its picture and a status marker. Each SectionViewHolder owns one
 * SectionContentWatcher, attached to its EditText when the holder is created. convert re-points
 * that watcher at the bound section, so typing writes back into the DiarySectionBean and sets an
 * operation code on it. When an image finishes loading, its size is stored on the bean.
 * notifyItemFocusedChanged lets a host move focus and the keyboard to one row's text field.
 */
package com.evvalio.jiagallery.diary.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class DiarySectionAdapter extends BaseQuickAdapter<DiarySectionBean, DiarySectionAdapter.SectionViewHolder> {

    /**
     * The watcher is created and attached once per holder, so rebinding never adds listeners; only
     * its target section changes per bind.
     */
    static class SectionViewHolder extends BaseViewHolder {
        private SectionContentWatcher watcher = new SectionContentWatcher();

        public SectionContentWatcher getWatcher() {
            return watcher;
        }

        public SectionViewHolder(View view) {
            super(view);
            ((EditText) getView(R.id.row_edit)).addTextChangedListener(watcher);
        }
    }

    /**
     * Writes edits into one section at a time; section stays unset until setSectionItem is called.
     */
    static class SectionContentWatcher implements TextWatcher {

        private DiarySectionBean section;

        public void setSectionItem(DiarySectionBean section) {
            this.section = section;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * For a section with an id, the operation code is decided before the new text is stored.
         * With no recorded initial content, it records the existing content, or records the edited
         * text and sets operation 2 when there is no content. Otherwise, changed text gives 2;
         * unchanged text gives 0 when the picture URL starts with "http" and 2 otherwise.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(section.getId())) {
                if (TextUtils.isEmpty(section.getInitialContent())) { //未记录正确的原始内容
                    if (!TextUtils.isEmpty(section.getContent())) { //记录原始内容错误了
                        section.setInitialContent(section.getContent());
                    } else {
                        section.setInitialContent(editable.toString());
                        section.setOperation(2);
                    }
                } else if (!editable.toString().equals(section.getInitialContent())) {
                    section.setOperation(2);
                } else if (section.getPicUrl().startsWith("http")) {
                    section.setOperation(0);
                } else {
                    section.setOperation(2);
                }
            }
            // Stored last, so the getContent check above still sees the text as it was before this
            // edit.
            section.setContent(editable.toString());
        }
    }

    private final Drawable trashDrawable;
    private final Drawable interrobangDrawable;

    public DiarySectionAdapter(Context context, List<DiarySectionBean> data) {
        super(R.layout.list_row_diary_section_item_layout, data);
        trashDrawable = FontIconUtil.getDrawable(context, R.color.color_fe3b3b, "\ue808", R.dimen.padding_11);
        interrobangDrawable = FontIconUtil.getDrawable(context, R.color.white, "\ue87e", R.dimen.padding_20);

    }

    @Override
    protected void convert(final SectionViewHolder helper, final DiarySectionBean item) {
        // This must run before setText below: setting the text fires afterTextChanged, and the
        // watcher has to point at this item by then, or the edit lands on the section the holder
        // showed before.
        helper.getWatcher().setSectionItem(item);

        if (!TextUtils.isEmpty(item.getLabelNames())) {
            helper.getView(R.id.row_label).setVisibility(View.VISIBLE);
            // Labels are comma-separated, so "modern,bright" renders as "#modern# #bright#", with
            // single spaces between tags and none at the end.
            String[] labels = item.getLabelNames().split(",");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < labels.length; i++) {
                builder.append(String.format("#%s#", labels[i]));
                if (i < labels.length - 1) {
                    builder.append(" ");
                }
            }
            helper.setText(R.id.row_label, builder);

        } else {
            helper.getView(R.id.row_label).setVisibility(View.GONE);
        }


        EditText editText = helper.getView(R.id.row_edit);
        // The cursor is placed after the last character. An empty content clears the recycled
        // field, which also passes empty text through the watcher.
        if (!TextUtils.isEmpty(item.getContent())) {
            editText.setText(item.getContent());
            editText.setSelection(item.getContent().length());
        } else {
            editText.getText().clear();
        }


        ((JiaSimpleDraweeView) helper.getView(R.id.row_image)).
                setImageUrl(
                        item.getPicUrl(),
                        null,
                        new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                // Once Fresco delivers the final image, its width and height are
                                // saved on the section bean.
                                item.setImgWidth(imageInfo.getWidth());
                                item.setImgHeight(imageInfo.getHeight());
                            }
                        }
                );

        ImageView imageButton2 = helper.getView(R.id.row_icon2);
        // Status 2 shows row_icon2's parent with the interrobang drawable and marks the container
        // selected; any other status hides that parent and clears the selection.
        if (item.getStatus() == 2) {
            imageButton2.setImageDrawable(interrobangDrawable);
            ((View) imageButton2.getParent()).setVisibility(View.VISIBLE);
            helper.getView(R.id.container).setSelected(true);
        } else {
            ((View) imageButton2.getParent()).setVisibility(View.GONE);
            helper.getView(R.id.container).setSelected(false);
        }


        ((ImageButton) helper.getView(R.id.row_icon1)).setImageDrawable(trashDrawable);

        // These child views report taps through the adapter's child-click callback.
        helper.addOnClickListener(R.id.row_button);
        helper.addOnClickListener(R.id.row_image);
        helper.addOnClickListener(R.id.linear_layout1);

    }


    /**
     * Focuses the row's text field, moves the cursor to its end and opens the soft keyboard; when
     * getViewByPosition finds no view, nothing happens.
     */
    public void notifyItemFocusedChanged(RecyclerView list, int position) {
        EditText editText = (EditText) getViewByPosition(list, position, R.id.row_edit);
        if (editText != null) {
            editText.requestFocus();
            editText.setSelection(editText.length());
            Util.showSoftInput(editText);
        }
    }
}
