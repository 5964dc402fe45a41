/*
 * Shows a user's works in four tabs held in a pager with swiping turned off, so a radio group is
 * the only way to change page. A checked radio id goes to the presenter, and
 * queryCurrentTabFragment maps ids to pages 0 to 3 and shows the header controls each tab uses.
 * The bottom and write buttons need a login and storage read permission before the photo picker
 * opens; the permission request, denial dialog and retry pass through the dispatcher and the
 * activity's result callbacks. currentIndex is saved on pause and restored on resume, so the same
 * page is shown on return.
 */
package com.evvalio.jiagallery.mine.works;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selsavex.android.domain.mine.works.IMyWorksPresenter;
import com.selsavex.android.domain.mine.works.MyWorksPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.diary.CheckInDiaryListSwipeFragment;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.works.fragment.BaseRecyclerViewFragment;
import com.evvalio.jiagallery.mine.works.fragment.MyDesignCaseFragment;
import com.evvalio.jiagallery.mine.works.fragment.MyStrategyFragment;
import com.evvalio.jiagallery.showhome.PickPhotoActivity;
import com.evvalio.jiagallery.showhome.owner.DesignerShowHomeFragment;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ControllableViewPager;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MyWorksActivity extends BaseActivity implements View.OnClickListener, IMyWorksPresenter.IMyWorksView, BaseRecyclerViewFragment.DealListener {


    /**
     * Request code handed to the missing-permission dialog; a result with this code makes
     * onActivityResult check storage access again. It differs from the dispatcher's own request
     * code.
     */
    private static final int STORAGE_PERMISSION_REQCODE = 3;
    private TextView mViewCreate;
    private ImageButton writeBtn;
    private RadioGroup tabGroup;
    private Button bottomButton;
    private ControllableViewPager viewPager;
    private IMyWorksPresenter presenter;
    /**
     * Pages in tab order: design cases, strategies, show home, diary. TabPagerAdapter reads them
     * by position.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    View remindView;
    TextView remindText;
    ImageView remindIcon;
    /**
     * Index of the shown page. It is set on each tab switch and on pause, restored on resume, and
     * starts at 0, the first tab.
     */
    private int currentIndex;
    private static final int REQUEST_CODE_MYWORK_TO_SELECT = 1003;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyWorksActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_works);
        // The presenter exists before initViews registers the radio listener that calls it.
        presenter = new MyWorksPresenter();
        presenter.setView(this);
        initViews();
    }

    @Override
    @NonNull
    public String getPageId() {
        return "page_my_work";
    }

    private void initViews() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_right)).setText(getString(R.string.my_works));
        bottomButton = findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(this);
        tabGroup = findViewById(R.id.radio_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                presenter.switchTab(checkedId);
            }
        });
        viewPager = findViewById(R.id.view_pager);
        // Swiping is off, so the page changes only through the radio group and stays in step with
        // the checked tab.
        viewPager.setPagingEnabled(false);
        // A limit of 4 covers all four pages, so none of them is torn down when another tab is
        // shown.
        viewPager.setOffscreenPageLimit(4);
        // The adapter is attached before the fragment list is filled at the end of this method.
        // The list must hold four fragments before the pager first asks for a page.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        mViewCreate = findViewById(R.id.tv_create);
        mViewCreate.setOnClickListener(this);
        mViewCreate.setVisibility(View.GONE);
        writeBtn = (ImageButton) findViewById(R.id.ibtn_right);
        writeBtn.setImageDrawable(FontIconUtil.getDrawable(getContext(),R.color.green_a2d007,"\ue83d",R.dimen.padding_20));
        writeBtn.setOnClickListener(this);
        // Clears the write button's margins by editing its layout params in place.
        RelativeLayout.LayoutParams dems = (RelativeLayout.LayoutParams) writeBtn.getLayoutParams();
        dems.setMargins(0, 0, 0, 0);
        remindView = findViewById(R.id.reminder_container);
        remindView.setBackgroundColor(Color.parseColor("#f8fff4"));
        remindIcon = findViewById(R.id.reminder_icon);
        remindText = findViewById(R.id.reminder_text);
        // setTextSize without a unit takes scaled pixels, so this is 11sp.
        remindText.setTextSize(11);
        remindIcon.setImageDrawable(FontIconUtil.getDrawable(this, R.color.color_42bd56,"\ue856",R.dimen.text_size_11));
        remindText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_42bd56));
        remindText.setText("用电脑登录i.works.example，管理您的作品！");
        fragmentArrayList.add(MyDesignCaseFragment.newInstance());
        // Takes the user id from the application. This fragment and the diary fragment report back
        // through this activity as their listener.
        MyStrategyFragment fragment = MyStrategyFragment.newInstance(MainApplication.getInstance().getUserId_2());//作品-攻略TAB
        fragment.setListener(this);
        fragmentArrayList.add(fragment);
        fragmentArrayList.add(new DesignerShowHomeFragment());
        CheckInDiaryListSwipeFragment diaryFragment = new CheckInDiaryListSwipeFragment();
        diaryFragment.setListener(this);
        fragmentArrayList.add(diaryFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This guard keeps a page index from being set while the pager has no adapter.
        if (viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewPager.getAdapter() != null) {
            // Remembers the shown page so onResume returns to it.
            currentIndex = viewPager.getCurrentItem();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Both buttons share this path. A logged-out user is sent to login; otherwise the
            // storage check runs before the picker opens.
            case R.id.bottom_button://展位图
            case R.id.ibtn_right:
                if(MainApplication.getInstance().getLoginStatus()) {
                    readImages();
                } else {
                    startActivity(LoginActivity.getStartIntent(this));
                }
                break;
            case R.id.tv_create:
                startActivity(DiaryReleaseActivity.getStartIntent(this));
                break;
            default:
                break;
        }
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void toShowHome() {
        startActivity(PickPhotoActivity.getStartIntent(this));
    }

    public void readImages() {
        // When permission is already held, the dispatcher opens the picker at once. Otherwise a
        // warning dialog explains the need first, and its callback starts the system request.
        if (Util.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MyWorksActivityPermissionsDispatcher.toShowHomeWithPermissionCheck(this);
        } else {
            DialogUtils.showWarningPermissionDialog(this,R.string.permission_request_tips_storage,()->{
                MyWorksActivityPermissionsDispatcher.toShowHomeWithPermissionCheck(this);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the denial dialog, the flow retries only if storage read is no longer denied;
        // otherwise nothing happens.
        if (requestCode == STORAGE_PERMISSION_REQCODE) {
            if (MainApplication.getInstance().findDeniedPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).isEmpty()) {
                readImages();
            }
        } else if (RESULT_OK == resultCode && REQUEST_CODE_MYWORK_TO_SELECT == requestCode) {
            startActivity(InspirationEditActivity.getStartIntent(this, data.getStringExtra("url")));
        }
    }

    @Override
    public void queryCurrentTabFragment(int checkedId) {
        switch (checkedId) {
            case R.id.radio_btn_1:
                currentIndex = 0;
                viewPager.setCurrentItem(0);//作品-作品
                writeBtn.setVisibility(View.GONE);
                remindView.setVisibility(View.GONE);
                mViewCreate.setVisibility(View.GONE);
                break;
            case R.id.radio_btn_2:
                currentIndex = 1;
                viewPager.setCurrentItem(1);//作品-攻略
                writeBtn.setVisibility(View.GONE);
                remindView.setVisibility(View.GONE);
                mViewCreate.setVisibility(View.GONE);
                break;
            case R.id.radio_btn_3:
                currentIndex = 2;
                viewPager.setCurrentItem(2);//作品-灵感
                writeBtn.setVisibility(View.VISIBLE);
                remindView.setVisibility(View.VISIBLE);
                mViewCreate.setVisibility(View.GONE);
                break;
            case R.id.radio_btn_4:
                currentIndex = 3;
                writeBtn.setVisibility(View.GONE);
                remindView.setVisibility(View.GONE);
                viewPager.setCurrentItem(3);//作品-日志
                mViewCreate.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void dismissProgressDialog() {
        hideProgress();
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void showTabName(String charSequence, int index) {
        ((RadioButton) tabGroup.getChildAt(index)).setText(charSequence);
    }

    @Override
    public void hideBottomButton() {
        bottomButton.setVisibility(View.GONE);
    }

    @Override
    public void showBottomButton() {
        bottomButton.setVisibility(View.VISIBLE);
    }

    /**
     * Inner rather than static, so getItem can read the activity's fragment list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixed at four to match the four fragments initViews adds; a shorter list would make
         * getItem throw.
         */
        private static final int PAGE_COUNT = 4;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so the dispatcher can match its own request code.
        MyWorksActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageDeny() {
        DialogUtils.showMissingPermissionDialog(this, STORAGE_PERMISSION_REQCODE);
    }

}
