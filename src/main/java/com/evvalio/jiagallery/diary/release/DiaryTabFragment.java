/*
 * Hosts a three-page diary editor (cover, content, template preview) in a ViewPager driven by a
 * SlideTabView. onCreate builds the page list and reuses any child fragments restored after
 * recreation. onViewCreated then wires the adapter, the tabs and the starting page. Most public
 * methods delegate to the cover and info fragments to check completeness, upload images or reload
 * data. createSubmitParams gathers the shared payload fields; release JSON and preview JSON each
 * add a status, and the preview JSON is also parsed into a DiaryDetailBean for the template page
 * whenever tab 2 is selected.
 */
package com.evvalio.jiagallery.diary.release;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.events.CheckInRefreshEvent;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.SlideTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiaryTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String EXTRA_ID = "extra_id";
    private SlideTabView tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragmentList;

    private String id;
    /**
     * May be injected through setFragment before onCreate runs, in which case onCreate adds this
     * instance to the pages instead of creating a new cover fragment.
     */
    private DiaryCoverEditFragment coverFragment;
    private DiaryInfoEditFragment infoFragment;
    private DiaryTempInfoEditFragment templeFragment;

    /**
     * Only stored and returned here; this class never sets it except through setAutoSave.
     */
    private boolean autoSave = false;

    public static DiaryTabFragment newInstance(String id, boolean isedit) {
        Bundle args = new Bundle();
        DiaryTabFragment fragment = new DiaryTabFragment();
        // The bundle is attached before it is filled; the later puts still reach getArguments
        // because the fragment keeps this same Bundle object.
        fragment.setArguments(args);
        args.putString(EXTRA_ID, id);
        args.putBoolean("isedit",isedit);
        return fragment;
    }

    public void setFragment(DiaryCoverEditFragment fragment) {
        coverFragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null, so the fragment must be built through newInstance; a
        // missing id becomes the empty string.
        id = getArguments().getString(EXTRA_ID, "");
        //生成待加入Adapter的Fragment List
        int Length = 3;
        fragmentList = new ArrayList<>(Length);
        // After recreation the child FragmentManager already holds the restored pages, so they are
        // picked up here rather than creating second copies. Each one is matched to the first type
        // in this chain that it is an instance of.
        if (savedInstanceState != null) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof DiaryTempInfoEditFragment) {
                    templeFragment = (DiaryTempInfoEditFragment) f;
                } else if (f instanceof DiaryInfoEditFragment) {
                    infoFragment = (DiaryInfoEditFragment) f;
                } else if (f instanceof DiaryCoverEditFragment) {
                    coverFragment = (DiaryCoverEditFragment) f;
                }
            }
        }
        // The add order fixes page positions: 0 is cover, 1 is info, 2 is template. The tab
        // listener, the isedit start page and the adapter titles all rely on these indexes.
        if (coverFragment != null) {
            fragmentList.add(coverFragment);
        } else {
            coverFragment = DiaryCoverEditFragment.newInstance(id);
            fragmentList.add(coverFragment);
        }
        if (infoFragment == null) {
            infoFragment = DiaryInfoEditFragment.newInstance(id);
        }
        fragmentList.add(infoFragment);

        if (templeFragment == null) {
            // The template page starts without a diary id; it receives its data later through
            // setDiaryDetail.
            templeFragment = DiaryTempInfoEditFragment.newInstance(null);
        }
        fragmentList.add(templeFragment);

    }

    public ShareModel getShareModel() {
        ShareModel model = new ShareModel();
        // Reads the nickname without a null check on getUserInfo, unlike createDiaryDetail, which
        // guards that call.
        model.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观", MainApplication.getInstance().getUserInfo().nickname);
        model.description = coverFragment.getTitle();
        model.imagePath = coverFragment.getCoverUrl();
        return model;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diary_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here but unregistered in onDestroy, so a second onViewCreated on the same
        // instance skips registering again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tabLayout = (SlideTabView) view.findViewById(R.id.tab_layout);
        tabLayout.setDirayStatus();
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragmentList));
        // A limit of 2 keeps both neighbours of any page attached, so with three pages none is
        // torn down while switching tabs.
        viewPager.setOffscreenPageLimit(3 - 1);
        viewPager.addOnPageChangeListener(this);

        // setIndexResult selects tab 0; the isedit branch below runs afterwards and may move the
        // selection to tab 1.
        setIndexResult();

        tabLayout.addOnTabSelectedListener(new SlideTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final int position) {
                // The preview is rebuilt on every selection of the template tab, so it reflects
                // the latest cover and section edits.
                if (position == 2) {
                    createDiaryDetail();
                }
            }
        });
        ///获取“是修改与否”的状态，


        if(getArguments().getBoolean("isedit",false)){
            viewPager.setCurrentItem(1);
            tabLayout.setIndex(1);
        }else{
            viewPager.setCurrentItem(0);
            tabLayout.setIndex(0);
        }
    }

    /**
     * Label ids 0 to 2 mirror the page order built in onCreate, and initTab binds these labels to
     * the pager.
     */
    private void setIndexResult() {
        ArrayList<Label> list = new ArrayList<Label>();
        Label tab = new Label();
        tab.setName("封面");
        tab.setId(0);
        Label tab1 = new Label();
        tab1.setName("内容");
        tab1.setId(1);

        Label tab2 = new Label();
        tab2.setName("皮肤");
        tab2.setId(2);
        list.add(tab);
        list.add(tab1);
        list.add(tab2);

        tabLayout.initTab(list,viewPager);
        tabLayout.setIndex(0);
    }

    public void setReleaseStatus(int status) {
        coverFragment.setReleaseStatus(status);
    }

    public int getReleaseStatus() {
        return coverFragment.getReleaseStatus();
    }

    public int getOriginalStatus() {
        return coverFragment.getOriginalStatus();
    }
    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public boolean isAutoSaved() {
        return autoSave;
    }

    /**
     * Returns true as soon as any section exists, even an unedited one, or when the cover fragment
     * reports a change.
     */
    public boolean infoChanged() {
        return diarySectionsNotEmpty() || diaryCoverInfoChanged();
    }

    public boolean diaryCoverInfoChanged() {
        return coverFragment.hasChanged();
    }

    public boolean diarySectionsNotEmpty() {
        return !infoFragment.getReleaseList().isEmpty();
    }

    /**
     * Release needs both a filled cover and an available info page, while isPreview checks only
     * the info page.
     */
    public boolean isReleasable() {
        return coverFragment.isFillIn() && infoFragment.isAvailable();
    }

    public boolean isPreview() {
        return infoFragment.isAvailable();
    }

    public boolean isCoverFillIn() {
        return coverFragment.isFillIn();
    }

    public boolean isCoverBaseFillIn() {
        return coverFragment.isBaseFillIn();
    }

    public void processSaveData() {
        infoFragment.processSaveData();
    }

    public void uploadImage() {
        coverFragment.uploadCoverImage();
        infoFragment.uploadImage();
    }

    /**
     * Most keys are added only for non-empty values. user_id is always added, and cover_url is
     * always present, as "" when there is no cover. For example, with no id, an empty title and a
     * null cover URL, the map holds just user_id, cover_url "" and any other non-empty cover
     * fields.
     */
    private HashMap<String, Object> createSubmitParams() {
        Log.e("wwww", "---------------------------getSubmitParams-----------------------");
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(coverFragment.getTitle())) {
            params.put("title", coverFragment.getTitle());
        }
        if (!TextUtils.isEmpty(coverFragment.getCoverUrl())) {
            params.put("cover_url", coverFragment.getCoverUrl());
        } else {
            params.put("cover_url", "");
        }
        params.put("user_id", app.getUserId_2());
        if (!TextUtils.isEmpty(coverFragment.getArea())) {
            params.put("area", coverFragment.getArea());
        }
        if (!TextUtils.isEmpty(app.getUserInfo().photo_url)) {
            params.put("avatar", app.getUserInfo().photo_url);
        }
        if (!TextUtils.isEmpty(coverFragment.getHouseType())) {
            params.put("house_type", coverFragment.getHouseType());
        }
        if (!TextUtils.isEmpty(coverFragment.getStyle())) {
            params.put("style", coverFragment.getStyle());
        }
        if (!TextUtils.isEmpty(coverFragment.getBudget())) {
            params.put("budget", coverFragment.getBudget());
        }
        if (!TextUtils.isEmpty(coverFragment.getLabelsName())) {
            params.put("label_names", coverFragment.getLabelsName());
        }
        if (!TextUtils.isEmpty(coverFragment.getCity())) {
            params.put("city", coverFragment.getCity());
        }
        if (!TextUtils.isEmpty(coverFragment.getTemplateName())) {
            params.put("template_style_name", coverFragment.getTemplateName());
        }
        if (!infoFragment.getReleaseList().isEmpty()) {
            params.put("live_diary_info_list", infoFragment.getReleaseList());
        }
        return params;
    }

    public String getReleaseParamsJson() {
        HashMap<String, Object> params = createSubmitParams();
        // The release payload carries the status the user chose, while getPreViewJson uses the
        // original status instead.
        params.put("status", coverFragment.getReleaseStatus());
        return Util.objectToJson(params);
    }

    public String getTitleString() {
        return coverFragment.getTitle();
    }

    public String getPreViewJson() {
        HashMap<String, Object> params = createSubmitParams();
        params.put("status", coverFragment.getOriginalStatus());
        // Preview adds the sections list on top of live_diary_info_list from createSubmitParams.
        if (!infoFragment.getSections().isEmpty()) {
            params.put("sections", infoFragment.getSections());
        }
        return Util.objectToJson(params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.e("position", "position:" + position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        /**
         * getCount uses this array's length, so the page list must hold at least three fragments;
         * onCreate adds exactly three.
         */
        private static final String[] tabs = new String[]{"封面", "内容", "皮肤"};

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }


    /**
     * Replaces only this fragment's id; unlike setDiaryId, it does not pass the new id to the
     * cover and info fragments.
     */
    @Subscribe
    public void onEvent(CheckInRefreshEvent event){
        //处理返回时的id
        id = event.getId();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated; the registration lasts for the whole
        // fragment lifetime, not only the view's.
        EventBus.getDefault().unregister(this);
    }

    public void refresh() {
        // Reloads cover data and section data from their own fragments; both must already exist,
        // which holds after onCreate.
        coverFragment.getDiaryCoverInfo();
        infoFragment.getDiarySectionInfo();
    }

    public void setDiaryId(String id){
        this.id = id;
        coverFragment.setDiaryId(id);
        infoFragment.setDiaryId(id);
    }

    private void createDiaryDetail(){
        // The preview payload is round-tripped through fastjson into the bean the template page
        // renders. User fields are filled in only when user info is present, and parseInt throws
        // NumberFormatException if identity is not numeric.
        DiaryDetailBean mInfo = JSON.parseObject(getPreViewJson(), DiaryDetailBean.class);
        if(app.getUserInfo() != null) {
            mInfo.setNickName(app.getUserInfo().nickname);
            mInfo.setTemplate(coverFragment.getTemplateName());
            mInfo.setUserIdentity(Integer.parseInt(app.getUserInfo().identity));
            mInfo.setFansCount(app.getUserInfo().fan_count);
            mInfo.setShowHomeCount(88);
        }
        templeFragment.setDiaryDetail(mInfo);
    }

    /**
     * Keeps the tab strip and the pager on the same index; both views exist only after
     * onViewCreated, so earlier calls would throw.
     */
    public void setCurTab(int index){
        tabLayout.setIndex(index);
        viewPager.setCurrentItem(index);
    }

}
