/*
 * Binds a paged list of user entries in a multi-type RecyclerView adapter; both item types use the
 * same row layout, and a custom load-more footer is installed at construction. Each bind fills the
 * avatar, nickname, designer and gold-medal badges, a row of non-zero content counts, an optional
 * fee range, a follow button and a three-column grid of the user's pictures. Tapping the row or
 * its mask view opens the designer page for identity 1 and the user info page otherwise.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.base.Userinfo;
import com.selsavex.android.data.entity.mine.UserListEntity;
import com.selsavex.android.helper.BaseMultiItemQuickAdapter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.loadmore.LoadMoreView;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.widget.view.AttentionBtnView;
import com.evvalio.jiagallery.widget.view.KeyValView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class FanOrFollowAdapter extends BaseMultiItemQuickAdapter<UserListEntity, BaseViewHolder> {
    private boolean showTime = false;

    /**
     * Types 0 and 1 both map to item_fans_follow, so the row layout does not vary by type.
     */
    public FanOrFollowAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_fans_follow);
        addItemType(1, R.layout.item_fans_follow);
        setLoadMoreView(new CsLoaderMoreView());
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserListEntity item) {
        JiaSimpleDraweeView imageView = helper.getView(R.id.avatar);
        String imageUrl = item.getPhotoUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            // default avatar resource
            imageUrl = "res:///2131231285";
        }
        // The avatar is requested at 200x200.
        imageView.setImageUrl(imageUrl, 200, 200);
        TextView textView = helper.getView(R.id.user_name);
        textView.setText(item.getNickname());
        // Identity 1 marks a designer here, in the row click handler and in the follow button's
        // user info.
        helper.setVisible(R.id.iv_designer_flag, item.getIdentity() == 1);
        // The medal is drawn to the right of the name with padding_8 spacing; otherwise the
        // drawable and padding are reset to none, since rows are reused.
        if (item.isGolden()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_gold_medal, 0);
            textView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.padding_8));
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setCompoundDrawablePadding(0);
        }

        LinearLayout block = (LinearLayout) helper.getView(R.id.linear_layout2);
        // Rows are recycled, so old stat views are removed before new ones are added; each count
        // appears only if above zero, e.g. 3 cases, 0 articles, 0 show homes and 5 diaries yield
        // 方案 3 and 日记 5.
        block.removeAllViews();
        int caseNum = item.getDesignCaseAmount();
        if (caseNum > 0) {
            block.addView(new KeyValView(mContext).set("方案", caseNum + ""));
        }
        int articleNum = item.getArticleAmount();
        if (articleNum > 0) {
            block.addView(new KeyValView(mContext).set("文章", articleNum + ""));
        }
        int showHouseNum = item.getShowHomeAmount();
        if (showHouseNum > 0) {
            block.addView(new KeyValView(mContext).set("晒家", showHouseNum + ""));
        }
        int dairyNum = item.getDiaryCount();
        if (dairyNum > 0) {
            block.addView(new KeyValView(mContext).set("日记", dairyNum + ""));
        }

        // The fee range gets the per-square-metre unit appended, e.g. "300-500" becomes
        // "300-500元/㎡"; quota_lay is toggled by whether a range exists.
        if (!TextUtils.isEmpty(item.getDesignFeeRange())) {
            helper.setText(R.id.quota_tv, item.getDesignFeeRange() + "元/㎡");
            helper.setGone(R.id.quota_lay, true);
        } else {
            helper.setGone(R.id.quota_lay, false);
        }

        // New listeners are set on every bind so they hold the current item, not one left over
        // from a recycled row.
        helper.convertView.setOnClickListener(new ClickListener1(item));
        helper.getView(R.id.mask_view).setOnClickListener(new ClickListener1(item));
        AttentionBtnView attentionBtnView = helper.getView(R.id.attention_btn);
        // The user id is turned into a string, and the follow type is passed through unchanged.
        Userinfo useinfo = new Userinfo("" + item.getUserId(),
                item.getNickname(), item.getPhotoUrl(), item.getIdentity() == 1, item.getFollowType());
        attentionBtnView.initView(useinfo);
        //fill RecyclerView
        List<Picture> pics = item.getImageList();
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new grid manager, and for a non-empty list a new adapter, are set on every bind; the
        // grid is hidden when the list is null or empty.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        if (pics != null && !pics.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            BaseQuickAdapter<Picture, BaseViewHolder> adapter = getImageAdapter(pics);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private BaseQuickAdapter<Picture, BaseViewHolder> getImageAdapter(List<Picture> pics) {

        // Each picture cell uses the drawee_view_item layout.
        return new ImageAdapter(R.layout.drawee_view_item, pics);
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }


    interface OnFollowListener {
        void onFollow(int position, String userId, boolean isCancel);
    }

    private OnFollowListener followListener;

    public void setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }



    private String getFollowText(int followType) {
        switch (followType) {
            case 0:
                return "关注";
            case 1:
                return "已关注";
            case 2:
                return "互相关注";
        }
        return "";
    }

    private static class ClickListener implements View.OnClickListener {
        private OnFollowListener followListener;
        private BaseViewHolder helper;
        private UserListEntity item;
        private Context mContext;

        public ClickListener(Context context, OnFollowListener followListener, BaseViewHolder helper, UserListEntity item) {
            this.mContext = context;
            this.followListener = followListener;
            this.helper = helper;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (MainApplication.getInstance().getLoginStatus()) {
                if (null != followListener && null != helper && null != item) {
                    followListener.onFollow(helper.getPosition(), item.getUserId() + "", item.getFollowType() > 0);
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Opens the profile of one user; a null item is ignored.
     */
    private static class ClickListener1 implements View.OnClickListener {
        private UserListEntity item;

        public ClickListener1(UserListEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (null == item) return;
            if (item.getIdentity() == 1) {
                view.getContext().startActivity(InfoDesignActivity.getStartIntent(view.getContext(), item.getUserId()));
            } else {
                view.getContext().startActivity(InfoUserActivity.getStartIntent(view.getContext(), item.getUserId() + "", item.getPhotoUrl(), item.getNickname()));
            }

        }
    }

    /**
     * Maps the loading, failed and ended footer states to views in quick_view_load_more3.
     */
    static class CsLoaderMoreView extends LoadMoreView {
        @Override
        public int getLayoutId() {
            return R.layout.quick_view_load_more3;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override
        protected int getLoadEndViewId() {
            return R.id.load_more_load_end_view;
        }
    }

    /**
     * The root view of each cell is the drawee itself. Height comes from padding_77 and a
     * padding_7 right margin forms the gap between cells; width is wrap content with aspect ratio
     * 1, and pictures are requested at 300x300.
     */
    private static class ImageAdapter extends BaseQuickAdapter<Picture, BaseViewHolder> {


        public ImageAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Picture item) {
            JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) helper.convertView;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    imageView.getResources().getDimensionPixelSize(R.dimen.padding_77));
            params.setMargins(0, 0, imageView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_7), 0);
            imageView.setLayoutParams(params);
            imageView.setImageUrl(item.getUrl(), 300, 300);
            imageView.setAspectRatio(1f);
        }
    }
}
