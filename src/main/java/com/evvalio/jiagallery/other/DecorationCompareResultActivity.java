/*
 * Shows the outcome of a renovation budget comparison as one vertical list. The list has a header
 * with the user's rank, a verdict and an optional recommended budget, and below it the design
 * cases carried by the same CompareResult. Callers launch it through getStartIntent, which stores
 * the result under the extra key that onCreate reads back. The nested adapter binds each AnliItem
 * row and routes taps to other screens: the row or cover image opens the case viewer, the avatar
 * opens the designer page and a tag opens the tagged product.
 */
package com.evvalio.jiagallery.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.quote.CompareResult;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Tracker;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class DecorationCompareResultActivity extends BaseActivity {

    DesignCaseAdapter adapter;

    RecyclerView recyclerView;

    View view;

    /**
     * Stores the result under "comresult", the same key onCreate reads, so this is the intended
     * way to launch the screen.
     */
    public static Intent getStartIntent(Context context, CompareResult compareResult){
        Intent i = new Intent(context, DecorationCompareResultActivity.class);
        i.putExtra("comresult", compareResult);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_only);
        // The activity assumes it was started through getStartIntent, because the result is used
        // right away to fill both the header and the list.
        CompareResult compareResult = getIntent().getParcelableExtra("comresult");
        recyclerView = getView(R.id.gallery_design_case);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Header and rows come from the same CompareResult, and the header is attached before the
        // adapter is set on the RecyclerView.
        adapter = new DesignCaseAdapter(R.layout.view_design_case_items, compareResult.getDesignCaseList());
        adapter.addHeaderView(getHeaderView(compareResult));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecorationCompareResultActivity.this.finish();
            }
        });
    }

    private View getHeaderView(CompareResult compareResult){
        // Inflated without a parent because the adapter, not this method, places the header in the
        // list.
        View view = getLayoutInflater().inflate(R.layout.header_compare_result, null);
        TextView rankText = (TextView) view.findViewById(R.id.text1);
        TextView verdictText = (TextView) view.findViewById(R.id.text2);
        TextView budgetText = (TextView) view.findViewById(R.id.text3);
        // The percentage is joined with "%" before it fills %s, so a percent number of 80 shows as
        // "80%" inside the sentence.
        rankText.setText(String.format("您的预算打败了全国%s的装修用户", compareResult.getPercentNum()+"%"));
        String comp_text = "";
        // Types 1 to 4 map to increasingly positive verdicts, from low to very ample; any other
        // type leaves the empty string, so the verdict line shows nothing.
        switch (compareResult.getType()){
            case 1:
                comp_text = "您的预算偏低";
                break;
            case 2:
                comp_text = "您的预算已经够用啦";
                break;
            case 3:
                comp_text = "您的预算比较充足";
                break;
            case 4:
                comp_text = "土豪你好，您的预算非常充足";
                break;
        }
        verdictText.setText(comp_text);
        // The recommendation shows only for a positive budget, suffixed with the ten-thousand-yuan
        // unit (20 becomes "20万元"); zero or less hides the section with GONE so it takes no space.
        if(compareResult.getRecommendBudget()>0){
           view.findViewById(R.id.recmd_section).setVisibility(View.VISIBLE);
            budgetText.setText(compareResult.getRecommendBudget() + "万元");
        }else {
            view.findViewById(R.id.recmd_section).setVisibility(View.GONE);
        }
        return view;
    }

    public Tracker getTrack(){
        return track;
    }

    @NonNull
    @Override
    public String getPageId() {
        return "QuoteCompareResultPage";
    }

    /**
     * Binds one design case per row and also receives tag taps from each row's tagged image.
     */
    private static class DesignCaseAdapter extends BaseQuickAdapter<AnliItem,BaseViewHolder> implements JiaTagDraweeView.OnTagClickListener {
        private int width;
        private int height;

        public DesignCaseAdapter(int layoutResId, List<AnliItem> data) {
            super( layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AnliItem item) {
            // Load size is the full screen width at 16:9, so a 1080-pixel screen gives 1080 * 9 /
            // 16 = 607 after integer division.
            width = mContext.getResources().getDisplayMetrics().widthPixels;
            height = width * 9 / 16;

            // Given the two branches, true shows the title and false hides it, so rows without a
            // title take no space for it.
            if (!TextUtils.isEmpty(item.getTitle())){
                helper.setGone(R.id.tv_desigh_title,true);
                helper.setText(R.id.tv_desigh_title,item.getTitle());
            }else{
                helper.setGone(R.id.tv_desigh_title,false);
            }

            JiaTagDraweeView jiaTagDraweeView = (JiaTagDraweeView)helper.getView(R.id.iv_design_case_img);
            // The ratio stays 1 unless both dimensions are positive, which also avoids dividing by
            // zero; a 1600x900 image gives about 1.78.
            float ratio = 1;
            if (item.getImage().getWidth() > 0 && item.getImage().getHeight() > 0) {
                ratio = (float) item.getImage().getWidth() / item.getImage().getHeight();
            }
            jiaTagDraweeView.setAspectRatio(ratio);
            jiaTagDraweeView.setImageUrl(item.getCaseCoverImage(), width, height);
            // A null or empty tag list becomes null, so the image gets no tags; otherwise the list
            // is copied into an array.
            jiaTagDraweeView.setTags((item.getTags() != null && item.getTags().size() > 0) ? item.getTags().toArray(new Tag[item.getTags().size()])
                    : null);

            JiaSimpleDraweeView avatar = helper.getView(R.id.iv_design_case_designer);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The designer id is parsed as an Integer before it opens the designer's info
                    // page.
                    Intent i = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(item.getDesignerId()));
                    v.getContext().startActivity(i);

                }
            });
            helper.setText(R.id.tv_designer_name,item.getDesignerName());
            helper.setText(R.id.tv_design_case_designer,getDesignerShowText(item));
            avatar.setImageUrl(item.getDesignerPhotoUrl());

            TextView tv_view_num = (TextView)helper.getView(R.id.design_case_view_nun);
            tv_view_num.setText(Util.getViewCounts(item.getPageView()));
            Drawable iconDrawable = new TypefaceDrawable(new TypefaceIcon(mContext.getResources().getColorStateList(R.color.icon_white), "\ue637", mContext.getResources().getDimension(R.dimen.text_size_20)));
            tv_view_num.setCompoundDrawables(iconDrawable, null, null, null);
            tv_view_num.setVisibility(View.GONE);

            // Badges for hand-picked and new-today follow the item's flags, while text_view_7 is
            // hidden on every row.
            helper.setGone(R.id.handpick_text, item.isHandPicked());
            helper.setGone(R.id.text_view_8, item.isNewToday());
            helper.setGone(R.id.text_view_7, false);

            // A new listener is made on each bind because rows are recycled, so a tap opens the
            // case the row shows now; the row and its image share this listener.
            DesignCaseClickListener onClickListener=new DesignCaseClickListener();
            onClickListener.setItem(item);
            helper.convertView.setOnClickListener(onClickListener);
            jiaTagDraweeView.setOnClickListener(onClickListener);
            // Tag taps go to this adapter's onClick(Context, Tag), not to the row listener.
            jiaTagDraweeView.setListener(this);

        }

        @Override
        public void onClick(Context context, Tag tag) {
            // The context is cast to Activity, so the tag view must sit in an Activity's context.
            ProductNavigateHelper.productNavigate((Activity)context, tag.getProduct(), null);
        }
    }

    /**
     * A non-empty city gives " / <city> / 收藏数 12" for a collect count of 12; an empty city gives
     * just " / 收藏数 12".
     */
    private static String getDesignerShowText(AnliItem item){
        StringBuilder stringBuilder = null;
        if(!TextUtils.isEmpty(item.getDesignerCity())){
            stringBuilder = new StringBuilder();
            stringBuilder.append(" / ").append(item.getDesignerCity());
        }
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        }
        stringBuilder.append(" / 收藏数 ").append(item.getCollectCount());
        if (stringBuilder != null) {
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * onClick reads item, so setItem has to run before the view can be tapped, as the adapter does
     * when binding.
     */
    public static final class DesignCaseClickListener implements View.OnClickListener {

        private AnliItem item;

        @Override
        public void onClick(View v) {
            // Opens the case viewer for this case, starting at the item's picture sequence number.
            Intent i = SnapableActivity.getStarIntent(v.getContext(),
                    item.getDesignCaseId(),item.getPicSeqNum());
            v.getContext().startActivity(i);
        }

        public void setItem(AnliItem item) {
            this.item = item;
        }

    }

}
