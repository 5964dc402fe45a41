/*
 * Shows a read-only preview of a diary entry and lets the user pick a visual template for it from
 * a horizontal list. The diary bean comes in through the fragment arguments, and its template name
 * is looked up in a fixed map built in onCreate. After the views are bound, setDiaryDetail fills
 * the header and the paragraph list, then switchThome restyles the page. dealTemplate then builds
 * the picker sorted by id and marks the current template. Tapping a template writes its name back
 * into the bean, passes it to DiaryCoverEditFragment and restyles the preview again.
 */
package com.evvalio.jiagallery.diary.release;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.selsavex.android.data.entity.new_diary.TemplateBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.adapter.LiveDiaryDetailAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DiaryTempInfoEditFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the parcelled bean and onCreate reads it back.
     */
    private static final String EXTRA_bean = "extra_bean";

    LiveDiaryDetailAdapter mAdapter;
    DiaryDetailBean mDetailBean;
    /**
     * The same list instance is handed to mAdapter, so setDiaryDetail refreshes the rows by
     * clearing and refilling it and then notifying the adapter, never by replacing it.
     */
    List<DiarySectionBean> mDatas = new ArrayList<>();
    /**
     * Keyed by template name as stored in the diary bean; setDiaryDetail resolves mTemplate
     * through this map, so an unknown or null name yields a null mTemplate.
     */
    HashMap<String, TemplateBean> templateMap = new HashMap<String, TemplateBean>();
    /**
     * The entry stored under "normal"; switchThome compares mTemplate to it by identity, so
     * choosing it gives the plain white layout rather than a themed one.
     */
    protected TemplateBean templateDeault;
    private TemplateBean mTemplate;
    private TemplateAdapter mTemplateAdapter;
    private int paddingSize;
    /**
     * True only when mTemplate is non-null and is not templateDeault; checkHasTemplate picks the
     * themed or the plain styling from it.
     */
    private boolean mHasTemplate;
    private RecyclerView mTemplateRecyclerView;
    private LinearLayout mLyHeadTitle;
    private JiaSimpleDraweeView mImgHeadCover;
    private NestedScrollView mSVContent;
    private LinearLayout mLyContent;
    private TextView mTitle;
    private JiaSimpleDraweeView mImgHead2;
    private TextView mTvName2;
    private TextView mTvShowHome2;
    private TextView mTvFnum2;
    RecyclerView recyclerView;
    private View headerHouseInfo;
    private TextView mCity;
    private TextView mHouseArea;
    private TextView mFavouriteStyle;
    private TextView mDecorateBudget;
    private TextView mHouseType;
    private View infoLine1;
    private View infoLine2;
    private TextView diaryLabel1;
    private TextView diaryLabel2;
    private View reminder;


    /**
     * Putting the bean in the arguments rather than a field lets it be restored when the system
     * recreates the fragment; onCreate assumes arguments exist, so create instances only through
     * this method.
     */
    public static DiaryTempInfoEditFragment newInstance(DiaryDetailBean bean) {
        Bundle bundle = new Bundle();
        DiaryTempInfoEditFragment fragment = new DiaryTempInfoEditFragment();
        bundle.putParcelable(EXTRA_bean, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map must be filled before the view is built, because setDiaryDetail and dealTemplate
        // both read it from onViewCreated.
        initTemplateMap();

        mDetailBean = getArguments().getParcelable(EXTRA_bean);
        paddingSize = (int) getResources().getDimension(R.dimen.padding_14);

        // Applied to the host activity's window, so the pan-on-keyboard behaviour affects the
        // whole screen, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        track.onPageCreate("final_diary_content_page");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diary_edit_temple, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        reminder = rootView.findViewById(R.id.container);
        mLyHeadTitle = (LinearLayout) rootView.findViewById(R.id.ly_head_title);
        mImgHeadCover = (JiaSimpleDraweeView) rootView.findViewById(R.id.img_head_show);
        mSVContent = (NestedScrollView) rootView.findViewById(R.id.sv_content);
        mLyContent = (LinearLayout) rootView.findViewById(R.id.ly_content);
        mTitle = (TextView) rootView.findViewById(R.id.tv_diary_title);
        mImgHead2 = (JiaSimpleDraweeView) rootView.findViewById(R.id.img_head2);
        mTvName2 = (TextView) rootView.findViewById(R.id.tv_name2);
        mTvShowHome2 = (TextView) rootView.findViewById(R.id.tv_showhome_num2);
        mTvFnum2 = (TextView) rootView.findViewById(R.id.tv_fnum2);
        // The paragraph list sits inside the NestedScrollView, so its own nested scrolling is
        // turned off and the outer view scrolls everything; it is also kept unfocusable so it does
        // not take focus when laid out.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_diary_paragraphs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new LiveDiaryDetailAdapter(R.layout.item_diary_paragraph, mDatas);
        // Preview mode tells the shared diary adapter to render the paragraphs for display in this
        // preview.
        mAdapter.setIsPreview(true);
        // Must run after mAdapter exists, since it adds the header to it, and before
        // setDiaryDetail, which writes into the header's text views.
        initHeadView();
        recyclerView.setAdapter(mAdapter);
        mTemplateRecyclerView = rootView.findViewById(R.id.recycler_view1);
        // At this point mTemplateAdapter is still null, so setDiaryDetail returns before its
        // picker-selection loop; dealTemplate, called next, does that selection instead.
        setDiaryDetail(mDetailBean);
        dealTemplate();
    }

    /**
     * Builds the template picker: copies the map's values into an array, sorts them by ascending
     * id, wraps them in a fixed-size list for TemplateAdapter, installs the click handler and
     * selects the row matching mTemplate.
     */
    private void dealTemplate() {
        final TemplateBean[] arrays = new TemplateBean[templateMap.size()];
        // The array passed in has exactly the map's size, so toArray fills and returns that same
        // array.
        TemplateBean[] arrays1 = templateMap.values().toArray(arrays);
        // The ids in initTemplateMap run 0 to 15 with no gaps or repeats, so after sorting the row
        // at position i holds the template with id i; for example "weidao" (id 1) lands at
        // position 1 and "chuanshi" (id 2) at position 2.
        Arrays.sort(arrays1, new Comparator<TemplateBean>() {
            @Override
            public int compare(TemplateBean o1, TemplateBean o2) {
                if (o1 == null || o2 == null)
                    return 0;
                if (o1.getId() < o2.getId())
                    return -1;
                else
                    return 1;
            }
        });
        final List<TemplateBean> arrayList = Arrays.asList(arrays1);
        mTemplateAdapter = new TemplateAdapter(arrayList);
        mTemplateRecyclerView.setAdapter(mTemplateAdapter);
        // A tap selects the template, records its name on the current bean and on the cover
        // editor, then reruns switchThome so the preview restyles at once.
        mTemplateRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mTemplate = arrayList.get(position);
                mTemplateAdapter.setSelectPosition(position);
                mDetailBean.setTemplate(mTemplate.getName());
                DiaryCoverEditFragment.setTemplate(mTemplate.getName());
                switchThome();
            }
        });
        // With no current template nothing is selected and the loop stops on its first pass;
        // otherwise every row whose name matches is highlighted and scrolled to.
        for (int i = 0; i < arrayList.size(); i++) {
            final TemplateBean template = arrayList.get(i);
            if (mTemplate != null) {
                if (mTemplate.getName().equals(template.getName())) {
                    mTemplateAdapter.setSelectPosition(i);
                    final int finalI = i;
                    // Posting through a header view queues the scroll on the UI thread 200 ms
                    // later, so it runs after the picker has been given its new adapter rather
                    // than during this call.
                    mHouseArea.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTemplateRecyclerView.smoothScrollToPosition(finalI);
                        }
                    }, 200);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Recomputes mHasTemplate, gives the paragraph adapter the current template (which may be
     * null) and reapplies the page styling; setDiaryDetail and the picker tap both call it.
     */
    private void switchThome() {
        mHasTemplate = mTemplate != null && mTemplate != templateDeault;
        mAdapter.setTemplateBean(mTemplate);
        checkHasTemplate();
    }

    /**
     * Switches every styled view between the two looks, and each branch resets what the other
     * changes so the page can flip back and forth. The themed branch insets the content by
     * paddingSize and fills the scroll view with the template colour. The plain branch removes
     * those margins and restores white backgrounds.
     */
    private void checkHasTemplate() {
        if (mHasTemplate) {
            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) mLyContent.getLayoutParams();
            lineParams.setMargins(paddingSize, 0, paddingSize, Util.dip2px(getActivity(), 33));
            LinearLayout.LayoutParams recyclerViewParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerViewParams.setMargins(0, 0, 0, Util.dip2px(getActivity(), 14));
            recyclerView.setLayoutParams(recyclerViewParams);
            mLyContent.setLayoutParams(lineParams);
            // Only reached when mHasTemplate is true, which implies mTemplate is non-null, so the
            // template getters here are not called on null.
            mSVContent.setBackgroundColor(mTemplate.getBgColor());

            mLyHeadTitle.setPadding(Util.dip2px(getActivity(), 14), 0, 0, 0);
            mLyContent.setBackgroundResource(R.color.white_pc_88);
            mLyHeadTitle.setBackgroundResource(R.color.white_pc_88);

            // The cover photo is replaced by a transparent image so that only the template's
            // background drawable shows behind the title.
            mImgHeadCover.setImageResource(R.drawable.transparent);
            mImgHeadCover.setBackgroundResource(mTemplate.getBgResid());
            //TODO 设置模板背景大小
            RelativeLayout.LayoutParams lineParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The cover gets fresh wrap-content parameters here; the plain branch sets its height
            // back to 202 dp, otherwise it would keep this size after switching back.
            mImgHeadCover.setLayoutParams(lineParams2);

            mTitle.setTextColor(mTemplate.getTextColor());
            mTitle.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams headTitleParam = (RelativeLayout.LayoutParams) mLyHeadTitle.getLayoutParams();
            // An anchor of 0 removes the BELOW rule, so the title block is no longer placed under
            // the cover and overlaps it; the plain branch adds the rule back.
            headTitleParam.addRule(RelativeLayout.BELOW, 0);
            mLyHeadTitle.setLayoutParams(headTitleParam);
            infoLine1.setBackgroundColor(mTemplate.getTextColor());
            infoLine2.setBackgroundColor(mTemplate.getTextColor());
            diaryLabel1.setTextColor(mTemplate.getTextColor());
            diaryLabel2.setTextColor(mTemplate.getTextColor());
        } else {
            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) mLyContent.getLayoutParams();
            lineParams.setMargins(0, 0, 0, Util.dip2px(getActivity(), 14));
            LinearLayout.LayoutParams recyclerViewParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerViewParams.setMargins(0, 0, 0, 0);
            recyclerView.setLayoutParams(recyclerViewParams);
            mLyHeadTitle.setPadding(0, 0, 0, 0);
            mLyContent.setLayoutParams(lineParams);
            mLyContent.setBackgroundResource(R.color.white);
            mLyHeadTitle.setBackgroundResource(R.color.white);
            mSVContent.setBackgroundResource(R.color.white);

            if (!TextUtils.isEmpty(mDetailBean.getCoverUrl())) {
                if (mDetailBean.getCoverUrl().startsWith("http"))
                    mImgHeadCover.setImageUrl(mDetailBean.getCoverUrl());
                else
                    mImgHeadCover.setImageUrl("file://" + mDetailBean.getCoverUrl());
            } else {
                mImgHeadCover.setBackgroundResource(templateDeault.getBgResid());
            }
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            titleParams.setMargins(0, Util.dip2px(getActivity(), 18), 0, 0);
            mTitle.setLayoutParams(titleParams);
            mTitle.setTextColor(getResources().getColor(R.color.color_text_black));
            mTitle.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams headTitleParam = (RelativeLayout.LayoutParams) mLyHeadTitle.getLayoutParams();
            headTitleParam.addRule(RelativeLayout.BELOW, R.id.img_head_show);
            mLyHeadTitle.setLayoutParams(headTitleParam);
            mLyHeadTitle.setBackgroundResource(R.color.white_pc_88);

            ViewGroup.LayoutParams params = mImgHeadCover.getLayoutParams();
            params.height = Util.dip2px(getActivity(), 202);
            mImgHeadCover.setLayoutParams(params);
            infoLine1.setBackgroundResource(R.color.color_text_black);
            infoLine2.setBackgroundResource(R.color.color_text_black);
            diaryLabel1.setTextColor(getResources().getColor(R.color.color_text_black));
            diaryLabel2.setTextColor(getResources().getColor(R.color.color_text_black));
        }
    }

    /**
     * Replaces the shown diary and refreshes everything from it. It relies on the views from
     * onViewCreated and the header from initHeadView, because it writes into them without null
     * checks. A null diary leaves the page unchanged.
     */
    public void setDiaryDetail(DiaryDetailBean diary) {
        this.mDetailBean = diary;
        if (mDetailBean != null) {
            // Resolving the template here means a bean naming "normal" gets templateDeault and the
            // plain layout, while an unlisted name gives null and also the plain layout.
            mTemplate = templateMap.get(mDetailBean.getTemplate());
            mDatas.clear();
            if (mDetailBean.getSections() != null) {
                // A bean with no sections shows an empty paragraph list instead of keeping the
                // previous diary's rows.
                mDatas.addAll(mDetailBean.getSections());
            }
            mAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(mDetailBean.getCoverUrl())) {
                if (mDetailBean.getCoverUrl().startsWith("http"))
                    mImgHeadCover.setImageUrl(mDetailBean.getCoverUrl());
                else
                    mImgHeadCover.setImageUrl("file://" + mDetailBean.getCoverUrl());
            }
            mImgHead2.setImageUrl(mDetailBean.getAvatar());
            mTitle.setText(mDetailBean.getTitle());
            mTvName2.setText(mDetailBean.getNickName());
            // Fan and post counts are concatenated with fixed suffixes; a null count would print
            // as "null" followed by the suffix.
            mTvFnum2.setText(mDetailBean.getFansCount() + "粉丝");
            mTvShowHome2.setText(mDetailBean.getShowHomeCount() + "篇晒家");

            mCity.setText(mDetailBean.getCity());
            String area = mDetailBean.getArea();
            if (!TextUtils.isEmpty(area)) {
                // Any unit symbol already in the text is stripped before exactly one is appended,
                // so "120" and "120㎡" both display as "120㎡".
                area = area.replace("㎡","")+"㎡";
                mHouseArea.setText(area);
            }
            if (mDetailBean.getStyle() != null) {
                // Comma-separated styles are shown space-separated, so "a,b" becomes "a b";
                // house-type parts are joined with no separator, so "3,2" becomes "32".
                mFavouriteStyle.setText(mDetailBean.getStyle().replaceAll(",", " "));
            }
            mDecorateBudget.setText(mDetailBean.getBudget());
            if (mDetailBean.getHouseType() != null) {
                mHouseType.setText(mDetailBean.getHouseType().replaceAll(",", ""));
            }
            mAdapter.notifyDataSetChanged();
            switchThome();
            // Only once dealTemplate has built the picker can the selection be synced; on the
            // first call from onViewCreated this returns here.
            if (mTemplateAdapter == null || mTemplateAdapter.getData().size() <= 0) {
                return;
            }
            for (int i = 0; i < mTemplateAdapter.getData().size(); i++) {
                final TemplateBean template = mTemplateAdapter.getData().get(i);
                if (mTemplate != null) {
                    if (mTemplate.getName().equals(template.getName())) {
                        mTemplateAdapter.setSelectPosition(i);
                        final int finalI = i;
                        mHouseArea.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTemplateRecyclerView.smoothScrollToPosition(finalI);
                            }
                        }, 200);
                    }
                } else {
                    break;
                }
            }
        }
    }

    private void initHeadView() {
        // Inflated with no parent because the adapter adds it as a header; its label, divider and
        // text views are kept in fields so checkHasTemplate and setDiaryDetail can recolour and
        // refill them.
        headerHouseInfo = getLayoutInflater().inflate(R.layout.header_diary_house_info, null);
        diaryLabel1 = headerHouseInfo.findViewById(R.id.diary_label1);
        diaryLabel2 = headerHouseInfo.findViewById(R.id.diary_label2);
        infoLine1 = headerHouseInfo.findViewById(R.id.info_line1);
        infoLine2 = headerHouseInfo.findViewById(R.id.info_line2);
        mCity = (TextView) headerHouseInfo.findViewById(R.id.tv_city);
        mHouseArea = (TextView) headerHouseInfo.findViewById(R.id.tv_house_area);
        mFavouriteStyle = (TextView) headerHouseInfo.findViewById(R.id.tv_house_style);
        mDecorateBudget = (TextView) headerHouseInfo.findViewById(R.id.tv_budget);
        mHouseType = (TextView) headerHouseInfo.findViewById(R.id.tv_house_type);
        // mDetailBean is already set from onCreate here, so the same house fields are filled again
        // by setDiaryDetail right after; both blocks apply the same area, style and house-type
        // formatting.
        if (mDetailBean != null) {
            mCity.setText(mDetailBean.getCity());
            String area = mDetailBean.getArea();
            if (!TextUtils.isEmpty(area)) {
                area = area.replace("㎡","")+"㎡";
                mHouseArea.setText(area);
            }
            if (mDetailBean.getStyle() != null) {
                mFavouriteStyle.setText(mDetailBean.getStyle().replaceAll(",", " "));
            }
            mDecorateBudget.setText(mDetailBean.getBudget());
            if (mDetailBean.getHouseType() != null) {
                mHouseType.setText(mDetailBean.getHouseType().replaceAll(",", ""));
            }
        }

        mAdapter.addHeaderView(headerHouseInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        // Once detached, getActivity returns null, so the call is skipped; when attached, the host
        // must be a BaseActivity or the cast fails.
        if (!isAdded())
            return;
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showProgress();
    }

    private void initTemplateMap() {
        // Each template bundles an id for ordering, the key name, a display name, two drawables
        // and two colours; checkHasTemplate uses the background colour for the page and the text
        // colour for the title, labels and divider lines.
        templateDeault = new TemplateBean(0, "", "标准", R.drawable.bg_select_pic, R.drawable.bg_select_pic, Color.parseColor("#ffffff"), Color.parseColor("#42bd56"));
        templateMap.put("normal", templateDeault);
        templateMap.put("chuanshi", new TemplateBean(2, "chuanshi", "传世", R.drawable.diary_style_chuanshi, R.drawable.diary_style_chuanshi_small, Color.parseColor("#82bb8f"), Color.parseColor("#466259")));
        templateMap.put("chuxin", new TemplateBean(3, "chuxin", "初心", R.drawable.diary_style_chuxin, R.drawable.diary_style_chuxin_small, Color.parseColor("#5d4b43"), Color.parseColor("#5d4b43")));
        templateMap.put("weidao", new TemplateBean(1, "weidao", "味道", R.drawable.diary_style_weidao, R.drawable.diary_style_weidao_small, Color.parseColor("#303038"), Color.parseColor("#3d4e7b")));
        templateMap.put("jiating", new TemplateBean(7, "jiating", "家庭", R.drawable.diary_style_jiating, R.drawable.diary_style_jiating_small, Color.parseColor("#e9e9e9"), Color.parseColor("#466158")));
        templateMap.put("zhuangshi", new TemplateBean(9, "zhuangshi", "装饰", R.drawable.diary_style_zhuangshi, R.drawable.diary_style_zhuangshi_small, Color.parseColor("#d5d6db"), Color.parseColor("#3c5a88")));
        templateMap.put("pingdan", new TemplateBean(10, "pingdan", "平淡", R.drawable.diary_style_pingdan, R.drawable.diary_style_pingdan_small, Color.parseColor("#e5e5e7"), Color.parseColor("#7e7065")));
        templateMap.put("rishi", new TemplateBean(4, "rishi", "日式", R.drawable.diary_style_rishi, R.drawable.diary_style_rishi_small, Color.parseColor("#c7c9bf"), Color.parseColor("#797949")));
        templateMap.put("jiangnan", new TemplateBean(13, "jiangnan", "江南", R.drawable.diary_style_jiangnan, R.drawable.diary_style_jiangnan_small, Color.parseColor("#e5e5e7"), Color.parseColor("#9e897b")));
        templateMap.put("wenxin", new TemplateBean(8, "wenxin", "温馨", R.drawable.diary_style_wenxin, R.drawable.diary_style_wenxin_small, Color.parseColor("#d8c6b1"), Color.parseColor("#804d11")));
        templateMap.put("wenxindejia", new TemplateBean(14, "wenxindejia", "温馨的家", R.drawable.diary_style_wenxindejia, R.drawable.diary_style_wenxindejia_small, Color.parseColor("#f2f0eb"), Color.parseColor("#685136")));
        templateMap.put("yanyu", new TemplateBean(6, "yanyu", "烟雨", R.drawable.diary_style_yanyu, R.drawable.diary_style_yanyu_small, Color.parseColor("#8b8283"), Color.parseColor("#636261")));
        templateMap.put("yashua", new TemplateBean(12, "yashua", "牙刷", R.drawable.diary_style_yashua, R.drawable.diary_style_yashua_small, Color.parseColor("#ffffff"), Color.parseColor("#1e8570")));
        templateMap.put("shenghuo", new TemplateBean(11, "shenghuo", "生活", R.drawable.diary_style_shenghuo, R.drawable.diary_style_shenghuo_small, Color.parseColor("#f6f2ef"), Color.parseColor("#3f3f3f")));
        templateMap.put("tangguo", new TemplateBean(5, "tangguo", "糖果", R.drawable.diary_style_tangguo, R.drawable.diary_style_tangguo_small, Color.parseColor("#faefec"), Color.parseColor("#38535c")));
        templateMap.put("meishi", new TemplateBean(15, "meishi", "美式", R.drawable.diary_style_meishi, R.drawable.diary_style_meishi_small, Color.parseColor("#0b2926"), Color.parseColor("#2a5a4e")));
    }

    /**
     * Renders each template as a thumbnail with its display name and highlights the row at
     * selectPosition. Selection starts at position 0, which after sorting is the template with id
     * 0, until setSelectPosition is called.
     */
    public static class TemplateAdapter extends BaseQuickAdapter<TemplateBean, BaseViewHolder> {
        HashMap<Integer, Boolean> mBooleanHashMap = new HashMap<>();
        int selectPosition = 0, oldselectPosition = 0;

        public TemplateAdapter(List<TemplateBean> list) {
            super(R.layout.item_template_view1, list);
            for (int i = 0; i < list.size(); i++) {
                mBooleanHashMap.put(i, false);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, TemplateBean item) {
            JiaSimpleDraweeView drawee_view = (JiaSimpleDraweeView) helper.getView(R.id.drawee_view);
            CardView parent = (CardView) helper.getView(R.id.parent);
            RelativeLayout rl = (RelativeLayout) helper.getView(R.id.rl);
            drawee_view.setImageUrl(Uri.parse("res:///" + item.getThumbnail()).toString(), 300, 300);
            helper.setText(R.id.text_view, item.getNameCn());
            RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            // Matching is by object identity against the item at selectPosition, so exactly one
            // row gets the selected background and all others the unselected one.
            if (mData.get(selectPosition) == item) {
                rl.setBackgroundResource(R.drawable.shape_rectangle_42bd56_5);
            } else {
                rl.setBackgroundResource(R.drawable.shape_rectangle_efedee_5);
            }
        }

        /**
         * Redraws only the previously selected and the newly selected rows instead of the whole
         * list; the old position is captured before being overwritten so both rows are refreshed.
         */
        public void setSelectPosition(int selectPosition) {
            initStatus();
            this.oldselectPosition = this.selectPosition;
            this.selectPosition = selectPosition;
            mBooleanHashMap.put(this.selectPosition, false);
            notifyItemChanged(oldselectPosition);
            notifyItemChanged(this.selectPosition);
        }

        private void initStatus() {
            for (Integer i : mBooleanHashMap.keySet()) {
                mBooleanHashMap.put(i, false);
            }
        }
    }
}
