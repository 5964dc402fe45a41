/*
 * Shows a diary as a RecyclerView list of sections, topped by two alternative author headers and a
 * house-info header, with an end footer. onCreate first builds the default template, then initView
 * registers all templates, inflates the headers, attaches them and the footer to the adapter, and
 * renders them from mDetailBean, which is still null at that point, so they stay at layout
 * defaults. setDiaryDetail later stores the bean, resolves its template key through templateMap,
 * passes the sections to the adapter and re-runs the header setup. switchHeaderView reads
 * mTemplate to choose between the plain header1 and the styled header2 and to recolour the shared
 * views.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.TemplateBean;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.adapter.LiveDiaryDetailAdapter;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.HashMap;

public class LiveDiaryViewActivity extends BaseActivity implements View.OnClickListener {
    protected View header1;
    protected View header2;
    protected TemplateBean mTemplate;
    DiaryDetailBean mDetailBean;
    LiveDiaryDetailAdapter mAdapter;
    private View backBtn;
    RecyclerView recyclerView;
    private TextView diaryTitle, diaryLabel1, diaryLabel2;

    HashMap<String, TemplateBean> templateMap = new HashMap<>();
    protected TemplateBean templateDeault;

    View footView;

    private View headerHouseInfo;
    int paddingSize;

    /**
     * 构造开始的Intent
     *
     * @return Intent
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, LiveDiaryViewActivity.class);
    }

    /**
     * Uses the runtime class name, so a subclass reports its own name rather than this one's.
     */
    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must be built before initView, because initTemplateMap stores this object under
        // "normal"; creating it later would register null for that key.
        templateDeault = new TemplateBean(0, "", "标准", R.drawable.diary_style_normal_small, R.drawable.diary_style_normal_small,
                Color.parseColor("#ffffff"), Color.parseColor("#42bd56"));
        initView();
        initData();
    }

    public int getLayoutId() {
        return R.layout.activity_live_diary_view;
    }


    /**
     * Inflating against recyclerView with attachToRoot false gives the footer layout params suited
     * to the list without adding it there; the adapter attaches it afterwards.
     */
    public void initBottomView() {
        footView = getLayoutInflater().inflate(R.layout.layout_diary_endview, recyclerView, false);
    }

    protected void initData() {

    }


    public void initView() {
        backBtn = getView(R.id.back);
        backBtn.setOnClickListener(this);


        initTemplateMap();

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, so this view has no layout params until the adapter attaches
        // it; switchHeaderView depends on that attachment having happened.
        headerHouseInfo = layoutInflater.inflate(R.layout.header_diary_house_info, null);
        //标签
        diaryLabel1 = (TextView) headerHouseInfo.findViewById(R.id.diary_label1);
        diaryLabel2 = (TextView) headerHouseInfo.findViewById(R.id.diary_label2);

        header1 = layoutInflater.inflate(R.layout.header_diary_without_style, null);
        header2 = layoutInflater.inflate(R.layout.header_diary_with_style, null);

        // Only header2's title is kept here, because switchHeaderView recolours that title alone;
        // header1's title is looked up locally in initHeader1.
        diaryTitle = (TextView) header2.findViewById(R.id.dialy_title);

        recyclerView = (RecyclerView) findViewById(R.id.recyle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        paddingSize = (int) getResources().getDimension(R.dimen.padding_14);

        // Starts with no sections; setDiaryDetail supplies them later through setNewData.
        mAdapter = new LiveDiaryDetailAdapter(R.layout.item_diary_paragraph, null);
        // Edit clicks from list items come back to onClick in this activity.
        mAdapter.setEditClickListener(this);
        mAdapter.addHeaderView(headerHouseInfo);
        mAdapter.addHeaderView(header1, 0);
        mAdapter.addHeaderView(header2, 0);
        initBottomView();
        mAdapter.addFooterView(footView);
        recyclerView.setAdapter(mAdapter);

        // These run while mDetailBean is still null, so they only attach click listeners;
        // setDiaryDetail calls them again once data arrives.
        initHeader1();
        initHeader2();
        initHouserInfo();
        // Has to follow the addHeaderView calls, since it casts headerHouseInfo's layout params,
        // which exist only after the view has been attached.
        switchHeaderView();
    }

    protected void switchHeaderView() {
        // mTemplate is null before any data arrives and when the diary's key is missing from
        // templateMap, and it is the same object as templateDeault for "normal". All three cases
        // take the plain branch. For example, "rishi" picks the styled header2, while "normal" or
        // an unknown key keeps header1.
        if (mTemplate != null && mTemplate != templateDeault) {
            header1.setVisibility(View.GONE);
            header2.setVisibility(View.VISIBLE);
            headerHouseInfo.setBackgroundResource(R.color.white_pc_88);
            ((LinearLayout.LayoutParams) headerHouseInfo.getLayoutParams()).setMargins(paddingSize, 0, paddingSize, 0);
            header2.setBackgroundResource(mTemplate.getBgResid());
            diaryTitle.setTextColor(mTemplate.getTextColor());
            diaryLabel1.setTextColor(mTemplate.getTextColor());
            diaryLabel2.setTextColor(mTemplate.getTextColor());
            recyclerView.setBackgroundColor(mTemplate.getBgColor());
        } else {
            header2.setVisibility(View.GONE);
            header1.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) headerHouseInfo.getLayoutParams()).setMargins(0, 0, 0, 0);
            headerHouseInfo.setBackgroundResource(R.color.white);
            diaryTitle.setTextColor(getResources().getColor(R.color.color_text_black));
            diaryLabel1.setTextColor(getResources().getColor(R.color.color_text_black));
            diaryLabel2.setTextColor(getResources().getColor(R.color.color_text_black));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
            // Resource id 0 removes any template background left from an earlier styled render, so
            // switching back to plain leaves no stale image.
            header2.setBackgroundResource(0);
        }
        // The adapter gets the same template, possibly null, so list items can follow the header
        // styling.
        mAdapter.setTemplateBean(mTemplate);
    }

    private void initHeader1() {

        JiaSimpleDraweeView cover = (JiaSimpleDraweeView) header1.findViewById(R.id.cover_image);
        JiaSimpleDraweeView portrait = (JiaSimpleDraweeView) header1.findViewById(R.id.row_portrait);
        ImageView identifyImg = (ImageView) header1.findViewById(R.id.row_flag);
        TextView name = (TextView) header1.findViewById(R.id.dialy_title);
        TextView userName = (TextView) header1.findViewById(R.id.user_name);
        TextView works = (TextView) header1.findViewById(R.id.works_count);
        TextView attention = (TextView) header1.findViewById(R.id.btn_attention);

        // With no bean the views keep their layout defaults, but the listeners below are still
        // attached.
        if (mDetailBean != null) {
            if (!TextUtils.isEmpty(mDetailBean.getCoverUrl())) {
                if (mDetailBean.getCoverUrl().startsWith("http"))
                    cover.setImageUrl(mDetailBean.getCoverUrl());
                else
                    cover.setImageUrl("file://" + mDetailBean.getCoverUrl());
            }
            portrait.setImageUrl(mDetailBean.getAvatar());
            name.setText(mDetailBean.getTitle());
            userName.setText(mDetailBean.getNickName());
            // Combines two counts into one line, so 3 and 20 give "3篇晒家  20粉丝".
            works.setText(mDetailBean.getShowHomeCount() + "篇晒家  " + mDetailBean.getFansCount() + "粉丝");
            renderAttentionBtn(attention, mDetailBean.isHasAttention());
            // An identity value of exactly 1 shows the flag icon; any other value hides it.
            if (mDetailBean.getUserIdentity() == 1) {
                identifyImg.setVisibility(View.VISIBLE);
            } else {
                identifyImg.setVisibility(View.GONE);
            }
        }
        attention.setOnClickListener(this);
        header1.findViewById(R.id.author_info).setOnClickListener(this);
    }

    /**
     * Mirrors initHeader1 for the styled header, which has no cover image to fill.
     */
    private void initHeader2() {
        JiaSimpleDraweeView portrait = (JiaSimpleDraweeView) header2.findViewById(R.id.row_portrait);
        ImageView identifyImg = (ImageView) header2.findViewById(R.id.row_flag);
        TextView name = (TextView) header2.findViewById(R.id.dialy_title);
        TextView userName = (TextView) header2.findViewById(R.id.user_name);
        TextView works = (TextView) header2.findViewById(R.id.works_count);
        TextView attention = (TextView) header2.findViewById(R.id.btn_attention);

        if (mDetailBean != null) {
            works.setText(mDetailBean.getShowHomeCount() + "篇晒家  " + mDetailBean.getFansCount() + "粉丝");
            portrait.setImageUrl(mDetailBean.getAvatar());
            name.setText(mDetailBean.getTitle());
            userName.setText(mDetailBean.getNickName());
            renderAttentionBtn(attention, mDetailBean.isHasAttention());
            if (mDetailBean.getUserIdentity() == 1) {
                identifyImg.setVisibility(View.VISIBLE);
            } else {
                identifyImg.setVisibility(View.GONE);
            }
        }
        attention.setOnClickListener(this);
        header2.findViewById(R.id.author_info).setOnClickListener(this);
    }


    /**
     * 设置关注样式
     */
    public void renderAttentionBtn(TextView view, boolean isAttention) {
        if (isAttention) {
            view.setText(R.string.followed_it);
        } else {
            view.setText(R.string.follow);
        }
        // The selected state follows the flag, so a state-based drawable or colour on the button
        // can match the followed or unfollowed text.
        view.setSelected(isAttention);
    }


    /**
     * 初始化房子信息
     */
    private void initHouserInfo() {
        TextView city = (TextView) headerHouseInfo.findViewById(R.id.tv_city);
        TextView houseArea = (TextView) headerHouseInfo.findViewById(R.id.tv_house_area);
        TextView houseStyle = (TextView) headerHouseInfo.findViewById(R.id.tv_house_style);
        TextView budget = (TextView) headerHouseInfo.findViewById(R.id.tv_budget);
        TextView houseType = (TextView) headerHouseInfo.findViewById(R.id.tv_house_type);
        if (mDetailBean != null) {
            city.setText(mDetailBean.getCity());
            String area = mDetailBean.getArea();
            if (!TextUtils.isEmpty(area)) {
                // Strips any unit already present before adding one, so "89" and "89㎡" both
                // display as "89㎡".
                houseArea.setText(area.replace("㎡", "") + "㎡");
            }
            if (mDetailBean.getStyle() != null) {
                // Comma-separated styles are shown with spaces, so "a,b" becomes "a b". House type
                // commas are removed entirely instead.
                houseStyle.setText(mDetailBean.getStyle().replaceAll(",", " "));
            }
            budget.setText(mDetailBean.getBudget());
            if (mDetailBean.getHouseType() != null) {
                houseType.setText(mDetailBean.getHouseType().replaceAll(",", ""));
            }
        }
    }

    /**
     * Must run after initView and before onDestroy, because it uses mAdapter, which is created in
     * initView and set to null in onDestroy. A null argument is ignored.
     */
    public void setDiaryDetail(DiaryDetailBean diaryDetail) {
        if (diaryDetail != null) {
            //保存数据
            mDetailBean = diaryDetail;
            // Returns null for a key that is not in the map; switchHeaderView treats that the same
            // as the default template.
            mTemplate = templateMap.get(mDetailBean.getTemplate());
            // When the bean has no section list, the adapter keeps whatever data it already held.
            if (diaryDetail.getDiarySectionList() != null) {
                mAdapter.setNewData(diaryDetail.getDiarySectionList());
            }
            switchHeaderView();
            initHeader1();
            initHeader2();
            initHouserInfo();
        }
    }


    /**
     * Keys are matched against DiaryDetailBean.getTemplate(). Each entry bundles a numeric id, its
     * key, a display name, a large and a small drawable, and two colours that switchHeaderView
     * reads through the bean's getters.
     */
    private void initTemplateMap() {
        templateMap.put("normal", templateDeault);
        templateMap.put("chuanshi", new TemplateBean(2, "chuanshi", "传世", R.drawable.diary_style_chuanshi, R.drawable.diary_style_chuanshi_small,
                Color.parseColor("#82bb8f"), Color.parseColor("#466259")));
        templateMap.put("chuxin", new TemplateBean(3, "chuxin", "初心", R.drawable.diary_style_chuxin, R.drawable.diary_style_chuxin_small,
                Color.parseColor("#5d4b43"), Color.parseColor("#5d4b43")));
        templateMap.put("weidao", new TemplateBean(1, "weidao", "味道", R.drawable.diary_style_weidao, R.drawable.diary_style_weidao_small, Color.parseColor("#303038"),
                Color.parseColor("#3d4e7b")));
        templateMap.put("jiating", new TemplateBean(7, "jiating", "家庭", R.drawable.diary_style_jiating, R.drawable.diary_style_jiating_small,
                Color.parseColor("#e9e9e9"), Color.parseColor("#466158")));
        templateMap.put("zhuangshi", new TemplateBean(9, "zhuangshi", "装饰", R.drawable.diary_style_zhuangshi, R.drawable.diary_style_zhuangshi_small,
                Color.parseColor("#d5d6db"), Color.parseColor("#3c5a88")));
        templateMap.put("pingdan", new TemplateBean(10, "pingdan", "平淡", R.drawable.diary_style_pingdan, R.drawable.diary_style_pingdan_small,
                Color.parseColor("#e5e5e7"), Color.parseColor("#7e7065")));
        templateMap.put("rishi", new TemplateBean(4, "rishi", "日式", R.drawable.diary_style_rishi, R.drawable.diary_style_rishi_small, Color.parseColor("#c7c9bf"),
                Color.parseColor("#797949")));
        templateMap.put("jiangnan", new TemplateBean(13, "jiangnan", "江南", R.drawable.diary_style_jiangnan, R.drawable.diary_style_jiangnan_small,
                Color.parseColor("#e5e5e7"), Color.parseColor("#9e897b")));
        templateMap.put("wenxin", new TemplateBean(8, "wenxin", "温馨", R.drawable.diary_style_wenxin, R.drawable.diary_style_wenxin_small,
                Color.parseColor("#d8c6b1"), Color.parseColor("#804d11")));
        templateMap.put("wenxindejia", new TemplateBean(14, "wenxindejia", "温馨的家", R.drawable.diary_style_wenxindejia, R.drawable.diary_style_wenxindejia_small,
                Color.parseColor("#f2f0eb"), Color.parseColor("#685136")));
        templateMap.put("yanyu", new TemplateBean(6, "yanyu", "烟雨", R.drawable.diary_style_yanyu, R.drawable.diary_style_yanyu_small,
                Color.parseColor("#8b8283"), Color.parseColor("#636261")));
        templateMap.put("yashua", new TemplateBean(12, "yashua", "牙刷", R.drawable.diary_style_yashua, R.drawable.diary_style_yashua_small,
                Color.parseColor("#ffffff"), Color.parseColor("#1e8570")));
        templateMap.put("shenghuo", new TemplateBean(11, "shenghuo", "生活", R.drawable.diary_style_shenghuo, R.drawable.diary_style_shenghuo_small,
                Color.parseColor("#f6f2ef"), Color.parseColor("#3f3f3f")));
        templateMap.put("tangguo", new TemplateBean(5, "tangguo", "糖果", R.drawable.diary_style_tangguo, R.drawable.diary_style_tangguo_small,
                Color.parseColor("#faefec"), Color.parseColor("#38535c")));
        templateMap.put("meishi", new TemplateBean(15, "meishi", "美式", R.drawable.diary_style_meishi, R.drawable.diary_style_meishi_small,
                Color.parseColor("#0b2926"), Color.parseColor("#2a5a4e")));

    }

    @Override
    public void onClick(View v) {
        // Header author areas and follow buttons route here too, since initHeader1 and initHeader2
        // register this activity on them.
        switch (v.getId()) {
            case R.id.btn_attention:
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Removes every click listener that initView and the header setup registered on this activity,
     * then drops the adapter and data so the views no longer reference it. It assumes initView has
     * run, because header1 and header2 are dereferenced without checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backBtn != null) {
            backBtn.setOnClickListener(null);
        }

        if (mAdapter != null) {
            mAdapter.setEditClickListener(null);
        }

        header1.findViewById(R.id.author_info).setOnClickListener(null);
        header1.findViewById(R.id.btn_attention).setOnClickListener(null);
        header2.findViewById(R.id.author_info).setOnClickListener(null);
        header2.findViewById(R.id.btn_attention).setOnClickListener(null);


        mAdapter.removeAllHeaderView();

        mAdapter.removeAllHeaderView();
        // Detaching the adapter from the RecyclerView before clearing the field breaks the link
        // between the view and the adapter's headers.
        recyclerView.setAdapter(null);
        mAdapter = null;
        mDetailBean = null;
    }
}
