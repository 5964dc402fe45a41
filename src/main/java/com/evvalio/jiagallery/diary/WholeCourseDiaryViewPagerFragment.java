/*
 * Shows one image page loaded from a URL. Tapping the page opens the whole-course diary browser
 * with that URL and the diary bean set through setDetailBean. getInstance packs the URL, position
 * and type into the arguments bundle, and onCreateView reads them back before inflating the page.
 */
package com.evvalio.jiagallery.diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;

import java.util.ArrayList;

public class WholeCourseDiaryViewPagerFragment extends BaseFragment {

    private JiaTagDraweeView mImg;
    private int mPosition;
    ArrayList<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean> mLevelDataBeans;
    WholeCourseDiaryDetailBean mDetailBean;

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_GRADUATION = 1;
    public static final int TYPE_LABEL = 2;

    private int mType;

    /**
     * The values live in the fragment's arguments bundle, so they are restored when the system
     * recreates the fragment.
     */
    public static WholeCourseDiaryViewPagerFragment getInstance(String url, int position, int type) {
        WholeCourseDiaryViewPagerFragment pagerFragment = new WholeCourseDiaryViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("type",type);
        bundle.putInt("position",position);
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    /**
     * The click passes along whatever bean is held at that moment, or null if this was never
     * called.
     */
    public void setDetailBean(WholeCourseDiaryDetailBean bean){
        mDetailBean = bean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final String url = getArguments().getString("url");
        mPosition = getArguments().getInt("position");
        // A missing type falls back to 0, which is TYPE_BANNER.
        mType = getArguments().getInt("type",0);

        View view = inflater.inflate(R.layout.fragment_whole_course_diary_vp_layout, container, false);

        mImg = view.findViewById(R.id.img);
        mImg.setImageUrl(url);
        // The listener is set on the whole page view, so a tap anywhere on the page opens the
        // browser.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(DiaryBrowseWholeCourDiaryActivity.getStartPageIntent(getActivity(),url,mDetailBean));

            }
        });
        return view;
    }

}
