/*
 * Binds check-in diary rows. Each DiaryListBean fills a cover image, a title, a "house type | area
 * | budget" line, an avatar and a nickname, and sets the visibility of the draft, taken-down and
 * user-info blocks. Which blocks show depends on the bean's diary type and status and on mType,
 * which is set through setActivityType. The two icon drawables are built once in the two-argument
 * constructor and reused on every row; the one-argument constructor leaves them null.
 */
package com.evvalio.jiagallery.diary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selsavex.android.data.entity.new_diary.DiaryListBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class CheckInDiaryListAdapter extends BaseQuickAdapter<
        DiaryListBean,
        BaseViewHolder> {
    /**
     * Values for setActivityType; only TYPE_MINE changes binding, by hiding the user block on
     * published type-2 diaries.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_MINE = 1;

    private int mType = TYPE_ALL;
    private TypefaceDrawable mDraftDrawable;
    private TypefaceDrawable mUnderDrawable;

    public CheckInDiaryListAdapter(List<DiaryListBean> data) {
        super(R.layout.layout_check_in_diary_item, data);
    }


    public CheckInDiaryListAdapter(List<DiaryListBean> list, Context context) {
        super(R.layout.layout_check_in_diary_item, list);
        // Built once per adapter, so every bound row receives the same two drawable instances.
        mDraftDrawable = FontIconUtil.getDrawable(context,R.color.white,"\ue7ea",R.dimen.padding_10);
        mUnderDrawable = FontIconUtil.getDrawable(context,R.color.white,"\ue87e",R.dimen.padding_40);
    }

    /**
     * Rows that are already bound keep their user-block visibility until they are bound again.
     */
    public void setActivityType(int type) {
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryListBean item) {

        // TextUtils.isEmpty is true for both null and "", so this branch loads only a real URL. In
        // the fallback, an empty string shows the pick-photo placeholder, a null URL shows the
        // generic empty background, and both are stretched with FIT_XY.
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            ((JiaSimpleDraweeView) helper.getView(R.id.img_cover)).
                    setImageUrl(item.getCoverUrl());
        } else {
            JiaSimpleDraweeView view = helper.getView(R.id.img_cover);
            if ("".equals(item.getCoverUrl())) {
                view.setImageResource(R.drawable.bg_select_pic);
            } else {
                view.setImageResource(R.drawable.default_empty_large_bg);

            }

            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }


        if (item.getTitle() != null) {
            helper.setText(R.id.text_view, item.getTitle());
        }


        if (item.getTitle() != null) {
            helper.setText(R.id.text_view, item.getTitle());
        }

        // The three fields are joined with " | ", so house type "3 rooms", area "90" and budget
        // "200k" render as "3 rooms | 90 | 200k".
        helper.setText(R.id.text_view_1,
                item.getHouseType() + " | " + item.getArea() + " | " + item.getBudget());

        // This avatar load passes 300 and 300 as the size arguments.
        if (item.getAvatar() != null) {
            ((JiaSimpleDraweeView) helper.getView(R.id.img_head)).setImageUrl(item.getAvatar(), 300, 300);
        }
        if (item.getNickname() != null) {
            helper.setText(R.id.text_view_2, item.getNickname());
        }

        // Only type-2 diaries vary the blocks by status; a status outside 1, 2 and 3 matches no
        // case and changes no visibility.
        if (item.getDiaryType() == 2) {//非标准版日记

            switch (item.getStatus()) {
                case 1://已发表
                    helper.setVisible(R.id.ly_draft,false);
                    helper.setVisible(R.id.ly_is_down,false);
                    // mType matters only here: TYPE_MINE hides the user block with setGone(false),
                    // and any other value shows it.
                    if(mType == TYPE_MINE){
                        helper.setGone(R.id.ly_user,false);
                    }else{
                        helper.setGone(R.id.ly_user,true);
                    }

                    break;
                case 2://草稿箱
                    // Draft rows and taken-down rows always hide the user block, whatever mType
                    // holds.
                    helper.setVisible(R.id.ly_draft,true);
                    helper.setGone(R.id.ly_user,false);
                    helper.setVisible(R.id.ly_is_down,false);
                    break;
                case 3://已下架
                    helper.setVisible(R.id.ly_is_down,true);
                    helper.setGone(R.id.ly_user,false);
                    helper.setVisible(R.id.ly_draft,false);
                    break;

            }

        }else{ //标准版日记
            // Standard diaries hide both status blocks and leave the user block untouched.
            helper.setVisible(R.id.ly_draft,false);
            helper.setVisible(R.id.ly_is_down,false);
        }

        // Both icons are assigned on every bind, whether or not their blocks are visible.
        helper.setImageDrawable(R.id.img_0,mDraftDrawable);
        helper.setImageDrawable(R.id.img_under,mUnderDrawable);

    }
}
