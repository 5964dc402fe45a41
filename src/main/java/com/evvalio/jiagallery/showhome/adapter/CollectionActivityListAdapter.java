/*
 * Binds each collection activity into a card with up to three cover images, a title, a reward
 * status label, a join count and a row of participant avatars. Each cover image, the text2 view
 * and the card itself open ShowHomeSpecialDetailActivity for the entity's id through
 * ClickListener. setImageShow either loads a URL or falls back to a default background when the
 * URL is empty.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.new_diary.DiaryImageBean;
import com.selsavex.android.data.entity.showhome.CollectionActivityEntity;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.showhome.ShowHomeSpecialDetailActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.widget.FlowLayout;

import java.util.List;

/**
 * 征集列表
 */
public class CollectionActivityListAdapter extends BaseQuickAdapter<CollectionActivityEntity, BaseViewHolder> {

    public CollectionActivityListAdapter(@Nullable List<CollectionActivityEntity> datas) {
        super(R.layout.item_collection_activities_list,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionActivityEntity item) {
        // The list may be null or hold fewer than three entries, so each slot is checked below.
        List<DiaryImageBean>images = item.getCoverImageList();

        JiaTagDraweeView imageview1 = (JiaTagDraweeView) helper.getView(R.id.img_1);
        JiaTagDraweeView imageview2 = (JiaTagDraweeView) helper.getView(R.id.img_2);
        JiaTagDraweeView imageview3 = (JiaTagDraweeView) helper.getView(R.id.img_3);

        imageview1.setOnClickListener(new ClickListener(item));
        imageview2.setOnClickListener(new ClickListener(item));
        imageview3.setOnClickListener(new ClickListener(item));


        // Slot i takes image i only when the list has that entry and it is non-null; otherwise an
        // empty URL switches the slot to the default background.
        if (images != null && images.size() > 0 && images.get(0)!= null) {
            setImageShow(imageview1,images.get(0).getUrl());
        }else{
            setImageShow(imageview1,"");
        }
        if (images != null && images.size() > 1 && images.get(1)!= null) {
            setImageShow(imageview2,images.get(1).getUrl());
        }else{
            setImageShow(imageview2,"");
        }
        if (images != null && images.size() > 2 && images.get(2)!= null) {
            setImageShow(imageview3,images.get(2).getUrl());
        }else{
            setImageShow(imageview3,"");
        }

        helper.setText(R.id.title,item.getTitle());
        // 0 shows "正在征集" (collecting now), 1 shows "有奖征集" (collecting with a prize) and -1 hides
        // the label; any other value has no branch, so the label keeps whatever state the reused
        // holder last had.
        switch (item.getRewardStatus()) {
            case 0:
                helper.setVisible(R.id.reward_status,true);
                helper.setText(R.id.reward_status,"正在征集");
                break;
            case 1:
                helper.setVisible(R.id.reward_status,true);

                helper.setText(R.id.reward_status,"有奖征集");
                break;
            case -1:
                helper.setVisible(R.id.reward_status,false);
                break;
        }
        helper.setOnClickListener(R.id.text2, new ClickListener(item));
        helper.setOnClickListener(R.id.cardView, new ClickListener(item));
        // For example, a join count of 12 shows "12人参与征集" (12 people joined).
        helper.setText(R.id.text1,(item.getJoinCount()+"") + "人参与征集");
        FlowLayout flowLayout =  helper.getView(R.id.fl_content);
        flowLayout.setFlag(true);
        // This runs on every bind, and the holder may be reused from another entity, so cancleAll
        // comes before the new avatar URLs are set.
        flowLayout.cancleAll();
        flowLayout.setUrls(item.getAvatarList());
    }
    /**
     * A null or empty URL clears the image URL, shows default_empty_large_bg and stretches it with
     * FIT_XY; any other URL is loaded directly.
     */
    private void setImageShow(JiaTagDraweeView imageview,String url){
        if (!TextUtils.isEmpty(url)) {
            imageview.setImageUrl(url);
        }else{
            imageview.setImageUrl("");
            imageview.setImageResource(R.drawable.default_empty_large_bg);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        }

    }
    /**
     * Each instance holds the entity from the bind that created it, so a click opens the entity
     * the view was bound to at that moment.
     */
    class ClickListener implements View.OnClickListener{

        private CollectionActivityEntity mEntity;

        public ClickListener(CollectionActivityEntity entity) {
            mEntity = entity;
        }

        @Override
        public void onClick(View v) {
            // The id is turned into a String by concatenating it with an empty string.
            mContext.startActivity(ShowHomeSpecialDetailActivity.getStartIntent(mContext,"" +mEntity.getId()));

        }
    }
}
