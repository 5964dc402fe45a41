/*
 * Shows one page of a design case: a cover image with clickable product tags, a page indicator, a
 * description, and a tab strip of up to four lists (analysis, materials, furniture, comments) that
 * share one RecyclerView. newInstance packs the page into arguments and onCreate reads them back.
 * onViewCreated finds the views and wires the listeners. onActivityCreated then binds the page,
 * splits its tags into principal and renovation lists, hides empty tabs and checks the first
 * non-empty one. Checking a tab swaps the RecyclerView's adapter, creating each adapter on first
 * use, and scrolling hides or shows the host activity's title.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.hybrid.core.common.Log;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.MyScrollView;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;

public class HomeCaseDetailFragment extends BaseCaseDetailFragment {
    private static final String INDEX_KEY = "index";
    private static final String COUNT_KEY = "count";
    private static final String DESIGN_CASE_IMAGE_KEY = "design_case_image";

    /**
     * Keys for the material title and URL, written by newInstance and read in onCreate; unlike the
     * other keys they are visible to the rest of the package.
     */
    static final String MATERIAL_TITLE_KEY="materialTitle";
    static final String MATERIAL_URL_KEY="materialUrl";

    /**
     * Page position and total shown by setIndicator; index 1 also reveals the case info text and
     * divider.
     */
    private int index;
    private int count;

    private DesignCasePage designCasePage;
    private JiaTagDraweeView coverImageView;
    private TextView indicator;
    private TextView descriptionText;

    private RadioGroup radioGroup;
    private RecyclerView recyclerView;

    private MaterialAdapter materialAdapter;
    private CaseAnalysisAdapter caseAnalysisAdapter;
    private FurnitureAdapter furnitureAdapter;
    private CommentAdapter commentAdapter;

    /**
     * Filled by intData from the page's tags; both stay null when the page or its tag list is
     * null.
     */
    private ArrayList<Tag> principalTags;
    private ArrayList<Tag> renovationTags;

    private View dividerLine;
    private TextView caseInfoText;
    private View nestView;
    private String materialTitle;
    private String materialUrl;


    /**
     * Swaps the adapter on the single RecyclerView by tab id. It runs both on user taps and when
     * initView calls radioGroup.check, so recyclerView must already be set by onViewCreated.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Log.i("TAG","groud1="+group.getChildAt(0).getId()+"checkId="+checkedId);
            switch (checkedId){

                case R.id.radio_button_1:{
                    if(caseAnalysisAdapter ==null){
                        caseAnalysisAdapter =new CaseAnalysisAdapter(getActivity());
                    }
                    // The analysis list is set again on every check, not only when the adapter is
                    // created.
                    caseAnalysisAdapter.setList(designCasePage.getAnalyzeItems());
                    recyclerView.setAdapter(caseAnalysisAdapter);
                }
                break;
                case R.id.radio_button_2:{
                    if(materialAdapter==null){
                        // Built once from the principal tags and material strings present at first
                        // selection; later checks reuse it unchanged.
                        materialAdapter=new MaterialAdapter(principalTags,materialTitle,materialUrl);
                    }
                    recyclerView.setAdapter(materialAdapter);
                }
                break;
                case R.id.radio_button_3:{
                    if(furnitureAdapter==null){
                        furnitureAdapter=new FurnitureAdapter(getActivity());
                        // Unlike the analysis and comment tabs, the furniture list is set only
                        // when the adapter is first created.
                        furnitureAdapter.setList(renovationTags);
                    }
                    recyclerView.setAdapter(furnitureAdapter);
                }
                break;
                case R.id.radio_button_4:{
                    if(commentAdapter==null){
                        commentAdapter=new CommentAdapter(getActivity());
                    }
                    commentAdapter.setList(designCasePage.getComments());
                    recyclerView.setAdapter(commentAdapter);
                }
                break;
            }
        }
    };
    /**
     * Opens the product detail page for the tapped tag's product, passing this page's material
     * title and URL; the Context argument is ignored in favour of getActivity().
     */
    private JiaTagDraweeView.OnTagClickListener tagClickListener=new JiaTagDraweeView.OnTagClickListener() {
        @Override
        public void onClick(Context context, Tag tag) {
            Intent intent= ProductDetailPageActivity.getStartPageIntent(getActivity(),tag.getProduct(),materialTitle,materialUrl);
            startActivity(intent);
        }
    };
    /**
     * The page goes in as a Parcelable so it survives in the arguments Bundle; onCreate restores
     * every value under the same keys.
     */
    public static HomeCaseDetailFragment newInstance(int index, int count,
                                                     DesignCasePage designCasePage, String materialTitle,String materialUrl) {
        Bundle args = new Bundle();
        args.putInt(INDEX_KEY, index);
        args.putInt(COUNT_KEY, count);
        args.putParcelable(DESIGN_CASE_IMAGE_KEY, designCasePage);
        args.putString(MATERIAL_TITLE_KEY,materialTitle);
        args.putString(MATERIAL_URL_KEY,materialUrl);
        HomeCaseDetailFragment fragment = new HomeCaseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded; the layout is inflated with attachToRoot false
        // because the fragment host attaches the returned view itself.
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater
                .inflate(R.layout.layout_design_case_fragment, container, false);
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults (index 0, count 0, null page), and the
        // later binding steps then do nothing.
        if (bundle != null) {
            index = bundle.getInt(INDEX_KEY);
            count = bundle.getInt(COUNT_KEY);
            designCasePage = bundle.getParcelable(DESIGN_CASE_IMAGE_KEY);
            materialTitle=bundle.getString(MATERIAL_TITLE_KEY);
            materialUrl=bundle.getString(MATERIAL_URL_KEY);
        }
    }

    /**
     * Tabs are matched by child position 0 to 3 (analysis, materials, furniture, comments). Each
     * shows only if its list is non-empty, and the first visible one in that order is checked.
     * Example: no analysis items but some principal tags, so child 0 is hidden, child 1 is checked
     * and the material adapter loads. Depends on intData having filled the tag lists first.
     */
    private void initView(){
        boolean isInitCheckRadioButton=false;//是否初始化默认选中的RadioButton
        if(designCasePage!=null) {
            //资料
            if (designCasePage.getAnalyzeItems()!=null&&designCasePage.getAnalyzeItems().size()>0) {
                radioGroup.getChildAt(0).setVisibility(View.VISIBLE);
                radioGroup.check(radioGroup.getChildAt(0).getId());
                isInitCheckRadioButton=true;
            }else{
                radioGroup.getChildAt(0).setVisibility(View.GONE);
            }

            //材料
            if(principalTags!=null&&principalTags.size()>0){
                radioGroup.getChildAt(1).setVisibility(View.VISIBLE);
                if(!isInitCheckRadioButton){
                    radioGroup.check(radioGroup.getChildAt(1).getId());
                    isInitCheckRadioButton=true;
                }
            }else{
                radioGroup.getChildAt(1).setVisibility(View.GONE);
            }
            //家具

            if(renovationTags!=null&&renovationTags.size()>0){
                radioGroup.getChildAt(2).setVisibility(View.VISIBLE);
                if(!isInitCheckRadioButton){
                    radioGroup.check(radioGroup.getChildAt(2).getId());
                    isInitCheckRadioButton=true;
                }
            }else{
                radioGroup.getChildAt(2).setVisibility(View.GONE);
            }
            //评论
            if(designCasePage.getComments()!=null&&designCasePage.getComments().size()>0){
                radioGroup.getChildAt(3).setVisibility(View.VISIBLE);
                if(!isInitCheckRadioButton){
                    radioGroup.check(radioGroup.getChildAt(3).getId());
                    isInitCheckRadioButton=true;
                }
            }else{
                radioGroup.getChildAt(3).setVisibility(View.GONE);
            }
            // The list area stays hidden when no tab had anything to show.
            if(isInitCheckRadioButton){
                nestView.setVisibility(View.VISIBLE);
            }else{
                nestView.setVisibility(View.GONE);
            }
            // Tags are copied into an array sized to the list because setTags takes Tag[].
            if(designCasePage.getTags()!=null&&designCasePage.getTags().size()>0){
                coverImageView.setTags(designCasePage.getTags().toArray(new Tag[designCasePage.getTags().size()]));
            }
        }
    }
    /**
     * Splits tags by product type. Principal is tested first, so a product flagged both ways lands
     * only in principalTags, and one flagged neither way is dropped. Every tag is expected to
     * carry a product.
     */
    private void intData(){
        if(designCasePage!=null&&designCasePage.getTags()!=null){
            principalTags=new ArrayList<Tag>();
            renovationTags=new ArrayList<Tag>();
            for(Tag tag : designCasePage.getTags()){
                if(tag.getProduct().isPrincipal()){
                    principalTags.add(tag);
                }else if(tag.getProduct().isRenovation()){
                    renovationTags.add(tag);
                }
            }
        }
    }
    /**
     * The cover's click listener is the host activity cast to View.OnClickListener, so the host
     * must implement it. The custom scroll view is told which view is its header, which one
     * scrolls and which nested area to manage.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyScrollView scrollView=(MyScrollView)view.findViewById(R.id.pull_to_refresh_recycle);
        scrollView.setOnScrollChangeListener(scrollChangeListener);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        coverImageView = (JiaTagDraweeView) view.findViewById(R.id.cover_image);
        coverImageView.setOnClickListener((View.OnClickListener)getActivity());
        coverImageView.setListener(tagClickListener);
        indicator=(TextView)view.findViewById(R.id.page_index) ;
        descriptionText=(TextView)view.findViewById(R.id.image_description) ;
        radioGroup=(RadioGroup)view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        scrollView.setHeader(radioGroup);
        scrollView.setScrollingView(recyclerView);
        nestView=view.findViewById(R.id.frame_layout);
        ((MyScrollView)view.findViewById(R.id.pull_to_refresh_recycle)).setNestView(nestView);
        caseInfoText=(TextView)view.findViewById(R.id.caseInfoText);
        dividerLine=view.findViewById(R.id.divider_line);
        // The case info text and its divider appear only on the page whose index is 1.
        if(index==1){
            caseInfoText.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }else{
            caseInfoText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }


    }

    /**
     * Order matters: all views exist by now, binding fills the header views, and intData must run
     * before initView, which reads the tag lists it builds.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindDesignCasePageToView();
        intData();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the activity that onViewCreated installed as the cover's click
        // listener.
        coverImageView.setOnClickListener(null);
    }

    /**
     * Content moving down (scrollY above oldScrollY) hides the title; any other change, including
     * equal values, shows it. The host must be DesignCaseDetailActivity.
     */
    private NestedScrollView.OnScrollChangeListener scrollChangeListener=new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if(scrollY>oldScrollY){
                ((DesignCaseDetailActivity)getActivity()).hideTitle();
            }else{
                ((DesignCaseDetailActivity)getActivity()).showTitle();
            }
        }
    };
    private void bindDesignCasePageToView() {
        if (designCasePage != null) {
            setCoverImageView();
            setIndicator();
            setDescriptionText();
        }
    }

    /**
     * Scales the cover to screen width while keeping the picture's aspect ratio. Example: an
     * 800x600 picture on a 1080-pixel-wide screen gives 600*1080/800 = 810. When the picture width
     * is 0 or less, the layout height is left as it was and 0 is passed as the height for loading.
     */
    private void setCoverImageView() {
        Picture picture = designCasePage.getPicture();
        if (picture != null) {
            ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
            int coverWidth = getResources().getDisplayMetrics().widthPixels;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int coverHeight = 0;
            if (picture.getWidth() > 0) {
                coverHeight = picture.getHeight() * coverWidth / picture.getWidth();
                params.height = coverHeight;
            }
            coverImageView.setLayoutParams(params);
            coverImageView.setImageUrl(Util.getDesignCaseImageUrl(getActivity(), picture),
                    coverWidth, coverHeight);
        }
    }

    private void setIndicator() {
        // Formats index and count into the case_page_indicator string resource.
        indicator.setText(getString(R.string.case_page_indicator, index, count));
    }

    private void setDescriptionText() {
        descriptionText.setText(designCasePage.getDescription());
    }
}
