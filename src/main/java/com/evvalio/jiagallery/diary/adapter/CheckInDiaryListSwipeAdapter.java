/*
 * Binds diary rows for a swipeable layout that adds two action icons, row_icon1 and row_icon2,
 * registered as child click targets. Rows show a cover, a title, a "house type | area | budget"
 * line, an avatar and a nickname. Draft, taken-down and user-info blocks are chosen from the diary
 * type, the status and mType, which is set through setActivityType. Four font-icon drawables are
 * built once in the two-argument constructor and reused for every row; the one-argument
 * constructor leaves them null.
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

public class CheckInDiaryListSwipeAdapter extends BaseQuickAdapter<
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
    private TypefaceDrawable mEditDrawable;
    private TypefaceDrawable mDelDrawable;

    public CheckInDiaryListSwipeAdapter(List<DiaryListBean> data) {
        super(R.layout.layout_check_in_diary_swipe_item, data);
    }


    public CheckInDiaryListSwipeAdapter(List<DiaryListBean> list, Context context) {
        super(R.layout.layout_check_in_diary_swipe_item, list);
        mDraftDrawable = FontIconUtil.getDrawable(context,R.color.white,"\ue7ea",R.dimen.padding_10);
        mUnderDrawable = FontIconUtil.getDrawable(context,R.color.white,"\ue87e",R.dimen.padding_40);

        // The edit icon uses the same glyph string as the draft icon but a different color and
        // size; the delete icon uses its own glyph.
        mEditDrawable = FontIconUtil.getDrawable(context,R.color.color_3e3e3e,"\ue7ea",R.dimen.padding_11);
        mDelDrawable = FontIconUtil.getDrawable(context,R.color.color_fe4e4e,"\ue808",R.dimen.padding_11);
    }

    public void setActivityType(int type) {
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DiaryListBean item) {
        if (item.getTitle() != null) {
            helper.setText(R.id.text_view, item.getTitle());
        }


        if (item.getTitle() != null) {
            helper.setText(R.id.text_view, item.getTitle());
        }

        // For example, house type "3 rooms", area "90" and budget "200k" render as "3 rooms | 90 |
        // 200k".
        helper.setText(R.id.text_view_1,
                item.getHouseType() + " | " + item.getArea() + " | " + item.getBudget());

        // Unlike the non-swipe list adapter, the avatar here is loaded without size arguments.
        if (item.getAvatar() != null) {
            ((JiaSimpleDraweeView) helper.getView(R.id.img_head)).setImageUrl(item.getAvatar());
        }
        if (item.getNickname() != null) {
            helper.setText(R.id.text_view_2, item.getNickname());
        }

        // Hidden before the status branch, so a type-2 diary whose status matches no case still
        // ends with this block hidden; status 3 turns it back on below.
        helper.setVisible(R.id.ly_is_down,false);


        // Registering both icons sends taps on them to the adapter's child-click callback instead
        // of the item click.
        helper.addOnClickListener(R.id.row_icon1);
        helper.addOnClickListener(R.id.row_icon2);


        // Same cover rule as the non-swipe adapter: a non-empty URL loads remotely, an empty
        // string shows the pick-photo placeholder, and null shows the default background, with
        // both fallbacks stretched by FIT_XY.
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


        // Status 1 shows the user block unless mType is TYPE_MINE. Status 2 shows the draft block
        // and status 3 the taken-down block, and both hide the user block. Any other status
        // changes nothing.
        if (item.getDiaryType() == 2) {//非标准版日记
            switch (item.getStatus()) {
                case 1://已发表
                    helper.setVisible(R.id.ly_draft,false);
                    helper.setVisible(R.id.ly_is_down,false);
                    if(mType == TYPE_MINE){
                        helper.setGone(R.id.ly_user,false);
                    }else{
                        helper.setGone(R.id.ly_user,true);
                    }

                    break;
                case 2://草稿箱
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
            // Standard diaries show neither status block.
            helper.setVisible(R.id.ly_draft,false);
            helper.setVisible(R.id.ly_is_down,false);
        }


        helper.setImageDrawable(R.id.img_0,mDraftDrawable);




        // The two action icons get their drawables on every bind, using the same view ids
        // registered for clicks above.
        helper.setImageDrawable(R.id.row_icon1,mEditDrawable);
        helper.setImageDrawable(R.id.row_icon2,mDelDrawable);

        helper.setImageDrawable(R.id.img_under,mUnderDrawable);
    }
}
