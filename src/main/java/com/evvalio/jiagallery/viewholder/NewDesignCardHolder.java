/*
 * Fills a designer card with the designer's name and city, avatar, design fee, three counts and
 * two sample cases, and routes taps on it. onBindViewHolder stores the Designer that onClick later
 * reads, so a bind must come before any click. The "find a designer" button chooses between free
 * design and reservation by designer type. It uses the CaseDetailCardView helper when one was
 * given, and otherwise the hosting activity's own method. Each sample case opens SnapableActivity
 * and records a tracking event.
 */
package com.evvalio.jiagallery.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.designcase.detail.CaseSample;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.CaseDetailCardView;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

/**
 * 带两个案例的设计师卡片
 */
public class NewDesignCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context mContext;
    /**
     * May be null; onClick then falls back to casting the context to a known activity.
     */
    private CaseDetailCardView viewHelper;
    private TextView userNameTextView;//设计师名字加地址城市
    private JiaSimpleDraweeView userAvatarImageView;// 设计师头像

    private TextView askForDesign;//我要找TA装修

    private TextView designFeeTextView;//设计费
    private TextView caseCount;//方案数
    private TextView bookingCount;//预约数
    private TextView fansCount;//关注数

    private View caseSampleView;
    private JiaSimpleDraweeView caseSamplecover0,caseSamplecover1;
    private TextView caseSampleTitle0,caseSampleTitle1;
    private TextView caseSampleDescp0,caseSampleDescp1;
    /**
     * Set on each bind and read by onClick. It is null until the first bind.
     */
    private Designer designer;

    /**
     * The constructor registers click listeners only on the avatar and on button1.
     */
    public NewDesignCardHolder(View itemView, CaseDetailCardView helper) {
        super(itemView);
        mContext = itemView.getContext();
        viewHelper = helper;
        userNameTextView = (TextView) itemView.findViewById(R.id.designer_name_with_city);
        userAvatarImageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.user_icon);

        askForDesign = (TextView) itemView.findViewById(R.id.button1);
        designFeeTextView = (TextView) itemView.findViewById(R.id.design_fee);

        caseCount = (TextView) itemView.findViewById(R.id.case_count);
        bookingCount = (TextView) itemView.findViewById(R.id.booking_count);
        fansCount = (TextView) itemView.findViewById(R.id.fans_count);

        userAvatarImageView.setOnClickListener(this);
        askForDesign.setOnClickListener(this);

        caseSampleView = itemView.findViewById(R.id.case_sample);
        caseSamplecover0 = (JiaSimpleDraweeView) itemView.findViewById(R.id.case_sample_cover0);
        caseSamplecover1 = (JiaSimpleDraweeView) itemView.findViewById(R.id.case_sample_cover1);

        caseSampleTitle0 = (TextView) itemView.findViewById(R.id.sample_case_title0);
        caseSampleTitle1 = (TextView) itemView.findViewById(R.id.sample_case_title1);

        caseSampleDescp0 = (TextView) itemView.findViewById(R.id.sample_case_descp0);
        caseSampleDescp1 = (TextView) itemView.findViewById(R.id.sample_case_descp1);
    }

    /**
     * Views are filled through the caseFeeHolder parameter for the header and counts, but through
     * this instance's fields for the sample cases.
     */
    public void onBindViewHolder(final Designer designer, NewDesignCardHolder caseFeeHolder,
                                 int position) {
        this.designer = designer;

        caseFeeHolder.userAvatarImageView.setImageUrl(designer.getPhoto());
        caseFeeHolder.userNameTextView.setText(designer.getAccountName() + "/" + designer.getCity());

        mContext.getResources().getDimension(R.dimen.text_size_20);
        mContext.getResources().getColorStateList(R.color.color_other_text);
        // Prefers the local fee range and falls back to the remote range. A range that is empty or
        // exactly "0~0" counts as absent, and the fee view is hidden when both ranges are absent.
        if (TextUtils.isEmpty(designer.getDesignFeeRange())|| "0~0".equals(designer
                .getDesignFeeRange())) {
            if (TextUtils.isEmpty(designer.getRemoteDesignFeeRange())||"0~0".equals(designer
                    .getRemoteDesignFeeRange())) {
                caseFeeHolder.designFeeTextView.setVisibility(View.GONE);
            }else {//远程
                caseFeeHolder.designFeeTextView.setVisibility(View.VISIBLE);
                caseFeeHolder.designFeeTextView.setText(mContext.getString(R.string.unit_fee_format,designer.getRemoteDesignFeeRange()));
            }
        }else {
            caseFeeHolder.designFeeTextView.setVisibility(View.VISIBLE);
            caseFeeHolder.designFeeTextView.setText(mContext.getString(R.string.unit_fee_format,designer.getDesignFeeRange()));
        }

        // String concatenation turns the numeric counts into text.
        caseFeeHolder.caseCount.setText(designer.getCaseCount() + "");
        caseFeeHolder.fansCount.setText(""+designer.getFollowCount());
        caseFeeHolder.bookingCount.setText(""+designer.getReservationCount());


        ArrayList<CaseSample> caseSamples = designer.getSampleCase();
        // Samples are shown only when at least two exist, and only the first two are used. A list
        // with one sample hides the whole section.
        if (caseSamples != null && caseSamples.size()>1) {
            caseSampleView.setVisibility(View.VISIBLE);
            final CaseSample sample1 = caseSamples.get(0);
            final CaseSample sample2 = caseSamples.get(1);
            caseSamplecover0.setImageUrl(sample1.getImageUrl(),600,600);
            caseSampleTitle0.setText(sample1.getTitle());
            caseSampleDescp0.setText(sample1.getLabelStr());
            ((View)caseSampleDescp0.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainApplication.getTracker().trackButton("case_detail_designer_case_click",
                            new Attachment().putObjectId(sample1.getId()));
                    // The source_key extra marks the case as opened from the designer card.
                    Intent intent = SnapableActivity.getStarIntent(mContext, sample1.getId(), 0);
                    intent.putExtra("source_key", "design_case_designer_card");
                    mContext.startActivity(intent);
                }
            });

            caseSamplecover1.setImageUrl(sample2.getImageUrl(),600,600);
            caseSampleTitle1.setText(sample2.getTitle());
            caseSampleDescp1.setText(sample2.getLabelStr());
            ((View)caseSampleDescp1.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainApplication.getTracker().trackButton("case_detail_designer_case_click",
                            new Attachment().putObjectId(sample2.getId()));
                    Intent intent = SnapableActivity.getStarIntent(mContext, sample2.getId(), 0);
                    intent.putExtra("source_key", "design_case_designer_card");
                    mContext.startActivity(intent);
                }
            });
        }else {
            caseSampleView.setVisibility(View.GONE);
        }

    }


    /**
     * This layout must contain every id the constructor looks up.
     */
    public static int getItemLayout() {
        return R.layout.layout_designer_card_new;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            // The tracking event carries the current user's id, not the designer's. A designer of
            // type 1 goes to free design; any other type goes to reservation. Without the helper,
            // a StrategyDetailActivity host goes to goToReservation in both branches.
            case R.id.button1:
                MainApplication.getTracker().trackButton("case_detail_designer_require_click",
                        new Attachment().putObjectId(MainApplication.getInstance().getUserId_2()));
                if (designer.getType()==1) {
                    if (viewHelper != null) {
                        viewHelper.goToFreeDesign();
                    }else{
                        if (v.getContext() instanceof DesignCaseDetailActivity) {
                            ((DesignCaseDetailActivity) v.getContext()).goToFreeDesign();
                        }else if (v.getContext() instanceof StrategyDetailActivity) {
                            ((StrategyDetailActivity) v.getContext()).goToReservation();
                        }
                    }
                }else {
                    if (viewHelper != null) {
                        viewHelper.navigateToReservation();
                    }else{
                        if (v.getContext() instanceof DesignCaseDetailActivity) {
                            ((DesignCaseDetailActivity) v.getContext()).navigateToReservation();
                        }else if (v.getContext() instanceof StrategyDetailActivity) {
                            ((StrategyDetailActivity) v.getContext()).goToReservation();
                        }
                    }
                }

                break;
            case R.id.user_icon:
                // Integer.valueOf throws NumberFormatException if the designer's user id is not
                // numeric.
                Intent intent = InfoDesignActivity.getStartIntent(v.getContext(), Integer
                        .valueOf(designer.getUserId()));
                v.getContext().startActivity(intent);

                break;
            // Opens free design through the helper, or through a DesignCaseDetailActivity host
            // when there is no helper. With any other host, nothing happens.
            case R.id.button2:
                if (viewHelper != null) {
                    viewHelper.goToFreeDesign();
                }else {
                    if (v.getContext() instanceof DesignCaseDetailActivity) {
                        ((DesignCaseDetailActivity) v.getContext()).goToFreeDesign();
                    }
                }
                break;
            default:
                break;
        }

    }
}
