/*
 * Shows the cover page of a design case: the first house picture sized to screen width, a
 * page-count indicator, a shortened title, the description and a designer card. newInstance copies
 * the designer, the effect-picture count, the title, the description and the first house page out
 * of the DesignCase into the arguments, and onCreate reads them back into fields. onViewCreated
 * finds the views and sends cover and designer-card clicks to the host activity, which must
 * implement View.OnClickListener. onActivityCreated then fills every view from the fields.
 */
package com.evvalio.jiagallery.designcase;

import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.pull.PullToRefreshScrollView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * 魔法书详情页第一页Fragment
 */
public class CaseDetailFirstFragment extends BaseCaseDetailFragment {

    /**
     * Argument keys: newInstance writes each value and onCreate reads it under the same key, so a
     * key must change in both places together.
     */
    private final static String DESIGNER_KEY = "design_case";
    private final static String COUNT_KEY = "count";
    private final static String TITLE_KEY = "title";
    private final static String DESCRIPTION_KEY = "description";
    private final static String HOUSE_KEY = "house";

    /*设计师*/
    private Designer designer;
    /*内页数目*/
    private int count;
    /*魔法书标题*/
    private String title;

    /*魔法书描述*/
    private String description;

    /*封面页*/
    private DesignCasePage house;

    /*魔法书封面图*/
    private JiaTagDraweeView coverImageView;

    /*魔法书封面图右上角指示器*/
    private TextView indicatorTextView;

    /*魔法书标题*/
    private TextView titleTextView;

    /*魔法书描述*/
    private TextView descriptionTextView;

    /*设计师头像*/
    private JiaSimpleDraweeView userAvatarImageView;

    /*设计师昵称及居住城市*/
    private TextView userNameTextView;

    /*预约人数*/
    private TextView reservationTextView;

    /*设计费*/
    private TextView designFeeTextView;

    /*作品数*/
    private TextView worksNumTextView;

    /**
     * 创建一个CaseDetailFirstFragment
     *
     * @param designCase 魔法书
     * @return CaseDetailFirstFragment
     */
    public static CaseDetailFirstFragment newInstance(DesignCase designCase) {
        // The case needs a non-null effect-picture list and at least one house page, because
        // get(0) throws on an empty list.
        Designer designCaseDesigner = designCase.getDesigner();
        int count = designCase.getEffectPics().size();
        String title = designCase.getTitle();
        String description = designCase.getDescription();
        DesignCasePage house = designCase.getHousePics().get(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DESIGNER_KEY, designCaseDesigner);
        bundle.putInt(COUNT_KEY, count);
        bundle.putString(TITLE_KEY, title);
        bundle.putString(DESCRIPTION_KEY, description);
        bundle.putParcelable(HOUSE_KEY, house);
        CaseDetailFirstFragment fragment = new CaseDetailFirstFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public CaseDetailFirstFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments every field keeps its default value: null, or 0 for count.
        if (args != null) {
            this.designer = args.getParcelable(DESIGNER_KEY);
            this.count = args.getInt(COUNT_KEY);
            this.title = args.getString(TITLE_KEY);
            this.description = args.getString(DESCRIPTION_KEY);
            this.house = args.getParcelable(HOUSE_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_design_case_fragment_first, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pull-to-refresh container serves only as a scroll view, since both refresh and
        // load-more are switched off.
        PullToRefreshScrollView pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.PullToRefreshScrollView);
        pullToRefreshScrollView.setLoadMoreEnable(false);
        pullToRefreshScrollView.setRefreshEnable(false);
        coverImageView = (JiaTagDraweeView) view.findViewById(R.id.cover_image);
        // The cast throws ClassCastException if the host activity does not implement
        // View.OnClickListener.
        coverImageView.setOnClickListener((View.OnClickListener) getActivity());
        indicatorTextView = (TextView) view.findViewById(R.id.page_index);
        titleTextView = (TextView) view.findViewById(R.id.design_case_title);
        descriptionTextView = (TextView) view.findViewById(R.id.description);
        userAvatarImageView = (JiaSimpleDraweeView) view.findViewById(R.id.user_icon);
        view.findViewById(R.id.design_case_designer).setOnClickListener((View.OnClickListener) getActivity());
        userNameTextView = (TextView) view.findViewById(R.id.designer_name_with_city);
        reservationTextView = (TextView) view.findViewById(R.id.reservation_num);
        designFeeTextView = (TextView) view.findViewById(R.id.design_fee);
        worksNumTextView = (TextView) view.findViewById(R.id.works_num);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onViewCreated, so every view field is already assigned when these
        // setters use it.
        setCoverImage();
        setIndicator();
        setTitle();
        setDescription();
        setDesigner();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cover's click listener so the destroyed view no longer references the
        // activity.
        coverImageView.setOnClickListener(null);
        userAvatarImageView.setOnClickListener(null);
    }

    private void setIndicator() {
        // Fills the page-count string resource with the number of effect pictures.
        String indicatorString = getString(R.string.case_page_first_indicator, count);
        indicatorTextView.setText(indicatorString);
    }

    private void setCoverImage() {
        // If the page has no picture, this only logs, and the cover keeps its layout size and no
        // image.
        Picture coverPicture = house.getPicture();
        if (coverPicture == null) {
            Log.e("coverImage is null.");
            return;
        }
        ViewGroup.LayoutParams lp = coverImageView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = 0;
        if (coverPicture.getWidth() > 0) {
            // Keeps the picture's aspect ratio at full screen width: a 1000x750 picture on a
            // 1080-pixel screen gives 750*1080/1000 = 810. Multiplying before dividing keeps
            // integer precision, and the width check avoids dividing by zero.
            screenHeight = coverPicture.getHeight() * screenWidth / coverPicture.getWidth();
            lp.height = screenHeight;
        }
        coverImageView.setLayoutParams(lp);
        String coverImageUrl = Util.getDesignCaseImageUrl(getActivity(), coverPicture);
        // When the picture width is 0, the layout height is left unchanged and 0 is passed as the
        // target height.
        coverImageView.setImageUrl(coverImageUrl, screenWidth, screenHeight);
        coverImageView.setTags(null);
    }

    private void setTitle() {
        String title = this.title;
        if (!TextUtils.isEmpty(title)) {
            // A title longer than 12 characters is cut to its first 12, with no ellipsis. An empty
            // or null title leaves the view's existing text.
            if (title.length() > 12) {
                title = title.substring(0, 12);
            }
            titleTextView.setText(title);
        }
    }

    private void setDescription() {
        descriptionTextView.setText(description);
    }

    private void setDesigner() {
        // The whole designer card is filled only when a designer was passed; otherwise the layout
        // defaults stay.
        if (designer != null) {
            String designerAvatarUrl = Util.getAvatarUrl(designer.getPhoto());
            userAvatarImageView.setImageUrl(designerAvatarUrl);

            String designerNameAndCity = getString(R.string.designer_name_and_city, designer.getAccountName(), designer.getCity());
            userNameTextView.setText(designerNameAndCity);

            String reservationNumber = getString(R.string.designer_reservation, designer.getReservationCount());
            reservationTextView.setText(reservationNumber);

            // Builds a glyph drawable from an icon-font character, with its tint and size taken
            // from resources, and places it to the left of the fee text.
            ColorStateList colorStateList = getResources().getColorStateList(R.color.icon_7cb342);
            float textSize = getResources().getDimension(R.dimen.text_size_20);
            TypefaceIcon typefaceIcon = new TypefaceIcon(colorStateList, "\ue630", textSize);
            TypefaceDrawable designFeeDrawable = new TypefaceDrawable(typefaceIcon);
            designFeeTextView.setCompoundDrawablesWithIntrinsicBounds(designFeeDrawable, null, null, null);
            // Uses the local fee range first and the remote range second. A range that is empty or
            // exactly "0~0" counts as absent, and if both are absent the fee row is hidden.
            if (!TextUtils.isEmpty(designer.getDesignFeeRange()) && !"0~0".equals(designer.getDesignFeeRange())) {
                designFeeTextView.setVisibility(View.VISIBLE);
                String designFee = getString(R.string.unit_fee_format, designer.getDesignFeeRange());
                designFeeTextView.setText(designFee);
            } else if (!TextUtils.isEmpty(designer.getRemoteDesignFeeRange()) && !"0~0".equals(designer.getRemoteDesignFeeRange())) {
                designFeeTextView.setVisibility(View.VISIBLE);
                String designFee = getString(R.string.unit_fee_format, designer.getRemoteDesignFeeRange());
                designFeeTextView.setText(designFee);
            } else {
                designFeeTextView.setVisibility(View.GONE);
            }

            // The works count adds inspirations, cases and strategies, and the row is hidden
            // unless the sum is above 0.
            int worksNum = designer.getInspirationCount() + designer.getCaseCount() + designer.getStrategyCount();
            if (worksNum > 0) {
                worksNumTextView.setVisibility(View.VISIBLE);
                worksNumTextView.setText(getString(R.string.case_page_number_of_works, worksNum));
            } else {
                worksNumTextView.setVisibility(View.GONE);
            }
        }
    }
}
