/*
 * Shows a diary read-only in a RecyclerView: the adapter lists the diary's paragraph sections
 * below a header of house facts (city, area, style, budget, house type). onCreate builds the
 * default template and then calls initView, which wires the list, header and adapter; initData is
 * a hook that does nothing here. Data arrives later through setDiaryDetail, which stores the bean,
 * looks up its display template by key, hands the sections to the adapter and refills the header.
 * setDiaryDetail depends on initView having run, because it uses the adapter that initView
 * creates. Subclasses can supply a different layout through getLayoutId.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.TemplateBean;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.adapter.LiveDiaryDetailAdapter;

import java.util.HashMap;

/**
 * Acts as its own click listener, and the adapter's edit clicks are routed to onClick as well.
 */
public class NewLiveDiaryViewActivity extends BaseActivity implements View.OnClickListener {


    protected TextView diaryTitle;
    protected View header1, header2, headerHouseInfo, infoLine1, infoLine2;

    protected TextView diaryLabel1, diaryLabel2;

    /**
     * Null until setDiaryDetail receives non-null data, and while it is null initHouserInfo leaves
     * the header blank.
     */
    DiaryDetailBean mDetailBean;
    /**
     * Template chosen by the diary's template key; it is null when templateMap has no entry for
     * that key.
     */
    protected TemplateBean mTemplate;
    protected TemplateBean templateDeault;
    /**
     * Maps template keys to templates; initTemplateMap fills it during initView, and onDestroy
     * sets it to null.
     */
    HashMap<String, TemplateBean> templateMap = new HashMap<>();
    private View backBtn;

    RecyclerView recyclerView;

    View footView;

    int paddingSize;


    /**
     * Carries no extras, because the diary content is handed over later through setDiaryDetail.
     */
    public static Intent getStartIntent(@NonNull Context context) {
        Intent intent = new Intent(context, NewLiveDiaryViewActivity.class);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        // Uses the runtime class, so a subclass reports its own simple name without overriding
        // this method.
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up recycler_view in it.
        setContentView(getLayoutId());
        // Built before initView because initTemplateMap stores this object under the "normal" key;
        // if it were created afterwards, that key would map to null.
        templateDeault = new TemplateBean(0, "", "标准", R.drawable.diary_style_normal_small, R.drawable.diary_style_normal_small, Color.parseColor("#ffffff"), Color.parseColor("#42bd56"));
        initView();
        initData();
    }

    public void initBottomView() {
        // Inflated against recyclerView so it gets that parent's layout params, but with the
        // attach flag false it is not added to it.
        footView = getLayoutInflater().inflate(R.layout.layout_diary_endview, recyclerView, false);
    }


    /**
     * Subclasses may return another layout, but it must still contain a RecyclerView with id
     * recycler_view.
     */
    public int getLayoutId() {
        return R.layout.activity_live_diary_view;
    }

    protected void initData() {
    }

    LiveDiaryDetailAdapter mAdapter;

    public void initView() {
        // Runs first so the template lookup table is ready before any detail data can arrive.
        initTemplateMap();
        // Inflated without a parent and later given to the adapter as its header view.
        headerHouseInfo = getLayoutInflater().inflate(R.layout.header_diary_house_info, null);
        diaryLabel1 = (TextView) headerHouseInfo.findViewById(R.id.diary_label1);
        diaryLabel2 = (TextView) headerHouseInfo.findViewById(R.id.diary_label2);
        infoLine1 = headerHouseInfo.findViewById(R.id.info_line1);
        infoLine2 = headerHouseInfo.findViewById(R.id.info_line2);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        paddingSize = (int) getResources().getDimension(R.dimen.padding_14);
        // Starts with no data; the sections are supplied later through setNewData in
        // setDiaryDetail.
        mAdapter = new LiveDiaryDetailAdapter(R.layout.item_diary_paragraph, null);
        // Edit clicks inside the list come back to this activity's onClick.
        mAdapter.setEditClickListener(this);
        mAdapter.addHeaderView(headerHouseInfo);
        initBottomView();
        recyclerView.setAdapter(mAdapter);
        // mDetailBean is normally still null at this point, so this call only looks up the
        // header's text views.
        initHouserInfo();
    }

    /**
     * Fills the header from mDetailBean and does nothing while it is null. City and budget are
     * shown as given, while area, style and house type are normalised first.
     */
    private void initHouserInfo() {
        TextView city = (TextView) headerHouseInfo.findViewById(R.id.tv_city);
        TextView area = (TextView) headerHouseInfo.findViewById(R.id.tv_house_area);
        TextView style = (TextView) headerHouseInfo.findViewById(R.id.tv_house_style);
        TextView budget = (TextView) headerHouseInfo.findViewById(R.id.tv_budget);
        TextView houseType = (TextView) headerHouseInfo.findViewById(R.id.tv_house_type);
        if (mDetailBean != null) {
            city.setText(mDetailBean.getCity());

            String areaStr = mDetailBean.getArea();
            if (!TextUtils.isEmpty(areaStr)) {
                // Removes any unit already present and then appends exactly one, so "120" and
                // "120㎡" both show as "120㎡".
                area.setText(areaStr.replace("㎡", "") + "㎡");
            }

            if (mDetailBean.getStyle() != null)
                style.setText(mDetailBean.getStyle().replaceAll(",", " "));

            budget.setText(mDetailBean.getBudget());

            if (mDetailBean.getHouseType() != null)
                houseType.setText(mDetailBean.getHouseType().replaceAll(",", ""));

        }
    }


    /**
     * Null input is ignored and the current content stays in place.
     */
    public void setDiaryDetail(DiaryDetailBean detailData) {
        if (detailData != null) {
            mDetailBean = detailData;
            mTemplate = templateMap.get(mDetailBean.getTemplate());
            // Sections take precedence over diarySectionList; when both are null, the adapter
            // keeps whatever it showed before.
            if (mDetailBean.getSections() != null) {
                mAdapter.setNewData(mDetailBean.getSections());
            } else if (detailData.getDiarySectionList() != null) {
                mAdapter.setNewData(detailData.getDiarySectionList());
            }
            // Refills the header now that mDetailBean is set.
            initHouserInfo();
        }
    }

    /**
     * Every key except "normal" equals the code passed as the second constructor argument; the
     * default template sits under "normal" with an empty code.
     */
    private void initTemplateMap() {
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


    @Override
    public void onClick(View v) {
        // Receives clicks from the adapter and from any view that registers this activity; only
        // back_btn triggers an action.
        switch (v.getId()) {
            case R.id.btn_attention:

                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops references, then detaches the listeners and the adapter from the RecyclerView.
        super.onDestroy();
        mDetailBean = null;
        templateDeault = null;
        templateMap = null;
        if (backBtn != null) {
            backBtn.setOnClickListener(null);
        }
        if (mAdapter != null) {
            mAdapter.setEditClickListener(null);
        }
        mAdapter.removeAllHeaderView();
        mAdapter.removeAllHeaderView();
        recyclerView.setAdapter(null);
        mAdapter = null;
    }
}
