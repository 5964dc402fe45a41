/*
 * Binds a design case's related section: its labels as tappable tags in a FlexboxLayout and its
 * related cases in a nested RecyclerView. Each bind clears and re-inflates the tags, stores the
 * related-case list in data, and builds a fresh BaseQuickAdapter over that list. Tapping a tag
 * opens FilterCasesActivity with a one-label filter. Tapping a case records a tracking event, then
 * opens SnapableActivity. MyItemDecoration splits item spacing by even or odd position.
 */
package com.evvalio.jiagallery.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.selsavex.android.data.entity.designcase.detail.CaseSample;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignerSample;
import com.selsavex.android.data.entity.home.ParamFilter;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.FilterCasesActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CaseRecmdViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    /**
     * Related cases of the last bound DesignCase; getCaseAdapter reads this field, so it must be
     * set before that call.
     */
    private ArrayList<CaseSample> data;
    private Context mContext;
    private FlexboxLayout mFlexboxLayout;
    private RecyclerView mRecyclerView;
    /**
     * One decoration instance, kept so the same object can be removed and re-added on every bind.
     */
    private MyItemDecoration mItemDecoration;

    public CaseRecmdViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        mFlexboxLayout = (FlexboxLayout) itemView.findViewById(R.id.ll_tags);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_cases);
        mItemDecoration = new MyItemDecoration();
    }

    public void onBindViewHolder(final DesignCase data, CaseRecmdViewHolder holder, int pos) {
        // Clears tags so that rebinding a recycled holder does not stack a previous case's tags.
        mFlexboxLayout.removeAllViews();
        List<InspirationDetail.LabelInfoObjListEntity> labels = data.getLabelList();
        if (labels != null) {
            View tagCategory;
            TextView tagName;
            for (final InspirationDetail.LabelInfoObjListEntity label : labels) {
                if (label != null) {
                    tagCategory = LayoutInflater.from(mContext).inflate(R.layout.layout_case_tag_textview, null);
                    tagName = tagCategory.findViewById(R.id.tag_content);
                    // Labels in the "预算" category get that word prefixed, so label "X" shows as
                    // "预算X"; other labels show their name alone.
                    if ("预算".equals(label.getCategoryName())) {
                        tagName.setText("预算" + label.getLabelName());
                    } else {
                        tagName.setText(label.getLabelName());
                    }
                    mFlexboxLayout.addView(tagCategory);
                    // The listener captures this iteration's label and builds a one-entry filter;
                    // label id and name are concatenated with "" so they are stored as strings.
                    tagCategory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<ParamFilter> entrys = new ArrayList<>();
                            ParamFilter entry;
                            entry = new ParamFilter();
                            entry.setCategoryId(Integer.valueOf(label.getCategoryId()));
                            entry.setCategoryName(label.getCategoryName());
                            entry.setLabelIds("" + label.getLabelId());
                            entry.setLabelName("" + label.getLabelName());
                            entrys.add(entry);
                            Intent intent = FilterCasesActivity.getStarIntent(mContext, entrys);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        }

        //设置列表
        this.data = data.getRelativeCase();
        // A new adapter on every bind, since data now refers to the new case's list.
        mRecyclerView.setAdapter(getCaseAdapter());
        // Removing before adding keeps repeated binds from stacking the decoration and doubling
        // the offsets.
        mRecyclerView.removeItemDecoration(mItemDecoration);
        mRecyclerView.addItemDecoration(mItemDecoration);
    }

    private BaseQuickAdapter getCaseAdapter() {
        return new BaseQuickAdapter<CaseSample, BaseViewHolder>(R.layout.item_case_sample, data) {

            @Override
            protected void convert(BaseViewHolder helper, final CaseSample item) {
                JiaSimpleDraweeView cover = ((JiaSimpleDraweeView) helper.getView(R.id.case_sample_cover));
                cover.setImageUrl(item.getImageUrl(), 600, 600);
                helper.setText(R.id.case_title, item.getTitle());

                DesignerSample designerSample = item.getDesigner();
                // Without a designer, the icon and name become INVISIBLE rather than GONE, so they
                // keep their layout space. The name is cleared so a recycled row does not show the
                // previous name.
                if (designerSample != null) {
                    helper.getView(R.id.user_icon).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_nickname).setVisibility(View.VISIBLE);
                    ((JiaSimpleDraweeView) helper.getView(R.id.user_icon)).
                            setImageUrl(designerSample.getDesignerPhotoUrl(), 300, 300);
                    helper.setText(R.id.tv_nickname, designerSample.getDesignerName());
                } else {
                    helper.getView(R.id.user_icon).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv_nickname).setVisibility(View.INVISIBLE);
                    helper.setText(R.id.tv_nickname, "");
                }

                helper.setText(R.id.tv_tags, item.getLabelStr());

                // Held in a final local so the click listener below can capture it.
                final String caseId = item.getId();
                helper.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click event is recorded with the case id before navigating.
                        MainApplication.getTracker().trackButton(
                                "case_detail_recommend_click",
                                new Attachment().putObjectId(caseId));

                        Intent intent = SnapableActivity.getStarIntent(mContext, caseId, 0);
                        // Marks the opened screen with a source key for this related-cases entry
                        // point.
                        intent.putExtra("source_key", "design_case_related_page");
                        mContext.startActivity(intent);
                    }
                });
            }
        };
    }

    public static int getItemLayout() {
        return R.layout.layout_case_recmd;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Even positions get padding_4 on the right and odd positions get it on the left. When items
     * sit two per row, the pair is therefore separated by twice padding_4. Exceptions are printed
     * and leave outRect as it was.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 设置item矩形的位置偏移
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                // NO_POSITION is -1, and in Java -1 % 2 is -1, not 0, so such a view takes the
                // left-offset branch.
                int position = parent.getChildLayoutPosition(view);
                if (position % 2 == 0) {
                    outRect.right = (int) view.getResources().getDimension(R.dimen.padding_4);
                } else {
                    outRect.left = (int) view.getResources().getDimension(R.dimen.padding_4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
