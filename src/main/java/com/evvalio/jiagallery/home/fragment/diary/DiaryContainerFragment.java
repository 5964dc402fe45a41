/*
 * Hosts a HomeDiaryFragment and a NewestFragment in two FrameLayouts and shows one at a time.
 * switchChildFragment adds each child through the child fragment manager the first time it is
 * chosen; after that it only toggles container visibility, so each child keeps its state.
 * onViewCreated must run first: it finds the containers, wires the floating button to the photo
 * picker and opens the diary child, which the filter and drawer forwarding methods need.
 * DiaryContainerViewTab lets a pager build this fragment and name its two child pages.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsavex.android.data.api.CallBack;
import com.selsavex.android.data.entity.diary.SimpleUserDiaryResponse;
import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.write.EditDiaryInfoActivity;
import com.evvalio.jiagallery.decorationdiary.write.WriteDiaryActivity;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.showhome.PickPhotoActivity;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.VerticalDrawerLayout;

import java.util.ArrayList;

public class DiaryContainerFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays null until switchChildFragment first selects position 0. Each forwarding method below
     * does nothing while it is null.
     */
    private HomeDiaryFragment diaryFragment;
    private Fragment newestFragment;
    private FrameLayout diaryContainer;
    private FrameLayout newestContainer;
    /**
     * Positions accepted by switchChildFragment. The tab's lookups treat any non-zero position as
     * the second child.
     */
    public static final int FIRST_CHILD_POSITION = 0;
    public static final int SECOND_CHILD_POSITION = 1;

    public void setFilterData(ArrayList<FilterResult.Label> filters, int position) {
        if (diaryFragment != null) {
            diaryFragment.setFilterData(filters, position);
        }
    }

    public void changeDrawerListener(VerticalDrawerLayout drawerLayout) {
        if (diaryFragment != null) {
            diaryFragment.changeDrawerListener(drawerLayout);
        }
    }

    public void unRegisterDrawerListener(VerticalDrawerLayout drawerLayout) {
        if (diaryFragment != null) {
            diaryFragment.unRegisterListener(drawerLayout);
        }
    }

    public void requestAccordingCondition() {
        if (diaryFragment != null) {
            diaryFragment.requestAccordingCondition();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_container, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        diaryContainer = (FrameLayout) view.findViewById(R.id.frameLayout_1);
        newestContainer = (FrameLayout) view.findViewById(R.id.frameLayout_2);
        ImageView fab = (ImageView) view.findViewById(R.id.fab);
        // Draws the button icon from a font glyph, tinted with the icon_white colour list and
        // sized at text_size_20.
        fab.setImageDrawable(new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_white),
                "\ue62f", getResources().getDimension(R.dimen.text_size_20))));
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(this);
        // Opens the first child right away, so diaryFragment is assigned before any filters or
        // drawer listeners are forwarded.
        switchChildFragment(FIRST_CHILD_POSITION);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of DiaryContainerFragment.
     */
    private static Fragment newInstance(Bundle args) {
        // Private, but still reachable from the nested DiaryContainerViewTab. Null args leave the
        // fragment without arguments.
        Fragment fragment = new DiaryContainerFragment();
        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Relies on the containers found in onViewCreated. A child is created and committed only once,
     * into its own container; later calls just hide one container and show the other. Values other
     * than 0 and 1 change nothing.
     */
    public void switchChildFragment(int childFragmentPosition) {
        switch (childFragmentPosition) {
            case FIRST_CHILD_POSITION:
                if (diaryFragment == null) {
                    diaryFragment = HomeDiaryFragment.newInstance(null);
                    getChildFragmentManager().beginTransaction().add(R.id.frameLayout_1, diaryFragment).commit();
                }
                newestContainer.setVisibility(View.GONE);
                diaryContainer.setVisibility(View.VISIBLE);
                break;
            case SECOND_CHILD_POSITION:
                if (newestFragment == null) {
                    newestFragment = NewestFragment.newInstance(null);
                    getChildFragmentManager().beginTransaction().add(R.id.frameLayout_2, newestFragment).commit();
                }
                diaryContainer.setVisibility(View.GONE);
                newestContainer.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * isLogin comes from the caller. For a logged-in user, the diary info is fetched: an id above
     * 0 opens WriteDiaryActivity for that diary, and any other id opens EditDiaryInfoActivity. A
     * failed request starts nothing. Without a login, the login screen opens instead.
     */
    public void gotoAddNewDiary(final Context context,boolean isLogin) {
        if (isLogin) {// 登陆
            RequestUtil.requestSimpleUserDiaryInfo(MainApplication.getInstance().getUserId_2(), new CallBack<SimpleUserDiaryResponse, Exception>() {
                @Override
                public void onApiResponse(SimpleUserDiaryResponse body) {
                    if(body.getId()>0){
                        Intent intent = WriteDiaryActivity.getStartIntent(context, body.getId(), 0, null, null);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, EditDiaryInfoActivity.class);
                        context.startActivity(intent);
                    }

                }

                @Override
                public void onApiFail(Exception error) {

                }
            });
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Only the floating button is handled; it opens the photo picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                startActivity(PickPhotoActivity.getStartIntent(getActivity()));
                break;
            default:
                break;
        }
    }


    /**
     * Pager entry for this fragment; PagerItem.createFragment caches the instance that
     * getNewInstance builds. The name, page id and action object type lookups map child position 0
     * to the diary child and every other position to NewestFragment.
     */
    public final static class DiaryContainerViewTab extends PagerItem {
        /**
         * Used only to resolve the child page names.
         */
        private Context context;

        public DiaryContainerViewTab(Context context, CharSequence title, int indicatorColor) {
            super(title, indicatorColor);
            this.context = context;
        }


        @Override
        public Fragment getNewInstance() {
            return DiaryContainerFragment.newInstance(null);
        }

        @Override
        public String getName(int childPosition) {
            String name;
            if (childPosition == 0) {
                name = HomeDiaryFragment.getName(context);
            } else {
                name = NewestFragment.getName(context);
            }
            return name;
        }

        @Override
        public String getPageId(int childPosition) {
            String pageId;
            if (childPosition == 0) {
                // HomeDiaryFragment's page id is an instance member; its value is the same fixed name.
                pageId = "DiaryChannelPage";
            } else {
                pageId = NewestFragment.getPageId();
            }
            return pageId;
        }

        @Override
        public String getActionObjectType(int childPosition) {

            return childPosition == 0 ? HomeDiaryFragment.getActionObjectType() : NewestFragment.getActionObjectType();
        }
    }

}
