/*
 * Shows one diary made of staged entries. It reads a diary id from the launching intent, asks
 * WholeCourseDiaryDetailPersenter for the detail, and fills the author rows, a flattened entry
 * list, photo pagers, comments, recommendations and an optional designer card when
 * setWholeCourseDiaryDetail receives the bean. A right-hand drawer lists seven fixed stages:
 * setContentData maps each stage to its first entry's index, SectionDecoration reports the group
 * in view into mCurGroupId, and opening the drawer highlights that stage so a tap can scroll the
 * list there. Vote, collect and follow taps change the cached bean and views at once and leave the
 * server call to the presenter. Comment reloads come back through setResponse, which rebinds the
 * shared footer holder.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.CaseSample;
import com.selsavex.android.data.entity.diary.AddShareCountResponse;
import com.selsavex.android.data.entity.diary.TimeLineBean;
import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.LiveDiaryRecommendListBean;
import com.selsavex.android.domain.diary.WholeCourseDiaryDetailPersenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.adapter.WholeCourseDetailRecommendAdapter;
import com.evvalio.jiagallery.diary.adapter.WholeCourseDiaryDetailAdapter;
import com.evvalio.jiagallery.diary.adapter.WholeCourseDiaryTimeLineAdapter;
import com.evvalio.jiagallery.diary.adapter.WholeCourseViewPagerAdapter;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.viewholder.LiveDiaryDetailCommentsHolder;
import com.evvalio.jiagallery.widget.recycler.SectionDecoration;
import com.evvalio.jiagallery.widget.recycler.TimeLineDecoration;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view, as the listener for the comment sheet and as the click listener
 * for comments in the footer holder. Every button tap goes through the single onClick switch.
 */
public class WholeCourseDiaryDetailActivity extends BaseActivity implements View.OnClickListener, WholeCourseDiaryDetailPersenter.IWholeCourseDiaryDetailView, CommentFragment.CommentFragmentListener, LiveDiaryDetailCommentsHolder.OnCommentClickListener
{
    /**
     * Entries of all stages flattened in server order. setContentData builds this list, and the
     * list adapter and SectionDecoration both hold the same instance, so list positions before the
     * footers index straight into it.
     */
    private List<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean> mListData;
    /**
     * The last detail received. It is null until setWholeCourseDiaryDetail runs, and most handlers
     * return early while it is null. Vote, collect, follow and comment counts are edited in place
     * on this object.
     */
    WholeCourseDiaryDetailBean mDetailBean;
    private WholeCourseDiaryDetailPersenter mPersenter;
    private RecyclerView mRecyclerView,mRecommendListView;
    private ImageButton mImgBack;
    private TextView mTitle;
    private ImageView mImgCollect;
    private TextView mTvCollectCount;
    private ImageView mImgShare;
    CheckBox mCBCollect;
    private ImageView mImgOpenCatalog;
    private DrawerLayout mDrawerLayout;
    private AppBarLayout mAppBarLayout;
    /**
     * Group id of the section currently at the top of the list. The SectionDecoration callback
     * writes it, and dealDiary2TimeLineData reads it when the drawer opens.
     */
    private String mCurGroupId;
    private View mRlUserInfo1;
    private View mRlUserInfo2;
    private JiaSimpleDraweeView mImgHead1;
    private JiaSimpleDraweeView mImgHead2;
    /**
     * Collect state copied from mDetailBean. checkAppBarStatus reads it to pick the top-bar
     * collect icon.
     */
    boolean mIsCollect;
    /**
     * Main-thread handler that moveListPosition uses for its delayed one-pixel scroll.
     */
    Handler mHandler = new Handler();


    /**
     * Request code for CommentActivity. onActivityResult reloads comments only for this code
     * combined with RESULT_OK.
     */
    protected static final int DIARY_COMMENT = 3001;
    private static final String ENTITY_TYPE= "6";
    private static final String TARGET_OBJECT="3";
    /**
     * appbar_status holds one of these two values. It starts folded, and onOffsetChanged switches
     * it only at full expansion or full collapse.
     */
    private final int APPBARL_STATUS_FOLD = 0;
    private final int APPBARL_STATUS_DEVELOP = 1;
    private int appbar_status = APPBARL_STATUS_FOLD;
    private LinearLayout mLyFollowStatus;
    private TextView mTvFollowStatus;
    private TextView mTvShowHome1;
    private TextView mTvShowHome2;
    private TextView mTvName1;
    private TextView mTvName2;
    private TextView mTvFnum1;
    private TextView mTvFnum2;
    private Toolbar mToolbar;
    private TextView mContentIndex;
    private ViewPager mContentViewPager;
    private View mRowFlag1;
    private View mRowFlag2;
    private FrameLayout mFLMemu;
    private RecyclerView mRecyclerTimeLine;
    private ViewPager mMenuViewPager;
    private TextView mMenuIndex;
    private ArrayList<TimeLineBean> mTimeLineListData;
    private WholeCourseDiaryTimeLineAdapter mTimeLineAdapter;
    private WholeCourseDiaryDetailAdapter mAdapter;
    /**
     * Request body for the detail call, serialized to JSON in onCreate. It is built from the
     * intent's diary id and the current user id.
     */
    private HashMap<String,String> mParams;
    private String mDiaryId;

    private TextView mTvCommit;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * One focus icon for each of the first six stages, in the same order as initLineData. The
     * array is handed to SectionDecoration.
     */
    int[] mDrawables = {
            R.drawable.icon_timeline_ready_focus,
            R.drawable.icon_timeline_water_focus,
            R.drawable.icon_timeline_cement_wood_focus,
            R.drawable.icon_timeline_paint_focus,
            R.drawable.icon_timeline_finish_focus,
            R.drawable.icon_timeline_in_focus};
    private ShareModel shareModel;
    CheckBox mCBVoteCount;
    CheckBox mCBCommend;
    private WholeCourseDetailRecommendAdapter mRecommendAdapter;

    /**
     * The extra key must match the one read in onCreate. A missing extra leaves mDiaryId null, and
     * that null then goes into the request parameters.
     */
    public static Intent getStartIntent(Context context, String diaryId) {
        Intent intent = new Intent(context, WholeCourseDiaryDetailActivity.class);
        intent.putExtra("diary_id", diaryId);
        return intent;
    }

    private CommentFragment commentFragment;
    private View commendFootView;
    private LiveDiaryDetailCommentsHolder holder;
    /**
     * Backing list for mRecommendAdapter. setWholeCourseDiaryDetail appends to this same instance,
     * so notifyDataSetChanged is enough to show the new items.
     */
    List<LiveDiaryRecommendListBean> mRecommendListBeans = new ArrayList<>();
    private View footViewRecommend;
    private View designerCard;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        showProgress();
        mDiaryId = getIntent().getStringExtra("diary_id");
        setContentView(R.layout.activity_whole_course_diary_detail);
        mPersenter = new WholeCourseDiaryDetailPersenter(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            StatusBarUtils.setStatusBarHid(this);
        }
        // Order matters here. mParams needs mDiaryId, the listeners need the views from initView,
        // and the stage list and both footers must exist before the reply reaches
        // setWholeCourseDiaryDetail.
        initParams();
        initView();
        initLineData();
        initListener();
        initCommend();
        initRecommendList();
        // Starts the load. The result is delivered to setWholeCourseDiaryDetail, which also hides
        // the progress shown above.
        mPersenter.getWholeHouseDiaryList(Util.objectToJson(mParams));
    }

    /**
     * Builds the seven drawer stages, each with three icon variants and a name, all starting at
     * type 2, which the tap handler ignores. setContentData sets matching stages to 0,
     * dealDiary2TimeLineData marks the current one as 1, and initGraduationViewPagerAdapter
     * switches index 6 between 2 and 3.
     */
    private void initLineData()
    {
        mTimeLineListData = new ArrayList<>();
        mTimeLineListData.add(new TimeLineBean(new int[]{R.drawable.icon_timeline_ready,R.drawable.icon_timeline_ready_focus,R.drawable.icon_timeline_ready_no}, "准备", 2));
        mTimeLineListData.add(new TimeLineBean(new int[]{R.drawable.icon_timeline_water,R.drawable.icon_timeline_water_focus,R.drawable.icon_timeline_water_no}, "水电",2));
        mTimeLineListData.add(new TimeLineBean(new int[]{R.drawable.icon_timeline_cement_wood,R.drawable.icon_timeline_cement_wood_focus,R.drawable.icon_timeline_cement_wood_no}, "泥木",2));
        mTimeLineListData.add(new TimeLineBean(new int[]{R.drawable.icon_timeline_paint,R.drawable.icon_timeline_paint_focus,R.drawable.icon_timeline_paint_no}, "油漆",2));
        mTimeLineListData.add(new TimeLineBean(new int[]{R.drawable.icon_timeline_finish,R.drawable.icon_timeline_finish_focus,R.drawable.icon_timeline_finish_no}, "竣工",2));
        mTimeLineListData.add(new TimeLineBean(new int[]{R.drawable.icon_timeline_in,R.drawable.icon_timeline_in_focus,R.drawable.icon_timeline_in_no}, "入住",2));
        mTimeLineListData.add(new TimeLineBean(new int[]{R.drawable.icon_timeline_finish_photo,R.drawable.icon_timeline_finish_photo_focus,R.drawable.icon_timeline_finish_photo_no}, "毕业照",2));
    }

    private void initParams(){
        mParams = new HashMap<>();
        mParams.put("diary_id",mDiaryId);
        mParams.put("user_id", MainApplication.getInstance().getUserId_2());
    }

    /**
     * Sets up the header photo pager from the graduation photo list; a null list leaves the pager
     * without an adapter. This pager passes 0 to WholeCourseViewPagerAdapter, while the drawer
     * pager passes 1 with the same bean.
     */
    private void initViewPagerAdapter(){
        final List graduation_photo_list = mDetailBean.getGraduation_photo_list();
        if (graduation_photo_list == null) {
            return ;
        }

        WholeCourseViewPagerAdapter adapter = new WholeCourseViewPagerAdapter(getSupportFragmentManager(), 0,mDetailBean);
        mContentViewPager.setAdapter(adapter);
        // The index is one-based over the list size, so three photos start as 1/3. An empty list
        // shows 1/0 here.
        mContentIndex.setText("1/" + graduation_photo_list.size());
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // The captured list is final and was checked for null above, so only the empty
                // case can take this branch. That branch hides the index.
                if (graduation_photo_list == null || graduation_photo_list.size() == 0) {
                    mContentIndex.setText("0/0" );
                    mContentIndex.setVisibility(View.GONE);
                }else {
                    mContentIndex.setText((position+1) + "/" + graduation_photo_list.size());
                    mContentIndex.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    private void initListener()
    {
        mImgOpenCatalog.setOnClickListener(this);
        mImgCollect.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        mLyFollowStatus.setOnClickListener(this);
        mCBVoteCount.setOnClickListener(this);
        mCBCommend.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mCBCollect.setOnClickListener(this);
    }

    private void initCommend() {
        // Inflated once. The same view is added to the list adapter as a footer, wrapped by the
        // comment holder, and searched by initDesignerCardView through designer_card.
        commendFootView = getLayoutInflater().inflate(R.layout.layout_diary_detail_page_comments, null);
        designerCard = commendFootView.findViewById(R.id.designer_card);
    }
    public void initRecommendList() {
        // Builds the recommendation footer and its adapter over mRecommendListBeans before any
        // data arrives. The footer is attached to the main list only later, in
        // setWholeCourseDiaryDetail.
        footViewRecommend = getLayoutInflater().inflate(R.layout.footview_recommend_list_whole_course_diary_detail, null, true);
        mRecommendListView = (RecyclerView) footViewRecommend.findViewById(R.id.recommand_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecommendListView.setLayoutManager(linearLayoutManager);
        mRecommendAdapter = new WholeCourseDetailRecommendAdapter(mRecommendListBeans);
        mRecommendListView.setAdapter(mRecommendAdapter);
    }

    /**
     * Reuses one ShareModel and refills it from mDetailBean on every call. It returns null before
     * the detail loads, and it keeps any earlier userId when the current user id is empty.
     */
    private ShareModel getShareModel() {
        if (mDetailBean == null) {
            return null;
        }
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.imageUrl = mDetailBean.getImage().getUrl();
        shareModel.sharePageName = "入住日记详情页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        shareModel.shareUrl = "http://share.example/jxrj/detail-" + mDetailBean.getId();
        shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观", mDetailBean.getNick_name());
        shareModel.description = mDetailBean.getTitle();
        return shareModel;
    }

    @Override
    public void onBackPressed()
    {
        // An open stage drawer is closed first, so back leaves the page only from the list view.
        if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)){
            mDrawerLayout.closeDrawers();
        }else {
            finish();
        }
    }

    /**
     * Creates the main list with its section decoration and adapter over mListData, plus the
     * drawer's stage list. It is called from setContentData, so mListData must already be built.
     */
    private void initListAdapter()
    {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // SectionDecoration asks these callbacks for group ids by adapter position. Positions at
        // or past the size of mListData belong to the footers.
        mRecyclerView.addItemDecoration(new SectionDecoration(mListData,this, mDrawables, new SectionDecoration.DecorationCallback()
        {
            @Override
            public String getGroupId(int position)
            {
                // Inside the data this returns the entry's group id, or -1 when the entry has
                // none. Footer positions also end at -1.
                if (position < mListData.size()) {
                    if (mListData.get(position).getGroudId() != null) {
                        return mListData.get(position).getGroudId();
                    }
                } else {
                    mListData.get(mListData.size() - 1).getGroudId();
                }
                return "-1";
            }

            @Override
            public String getCurGoupId(String groupId)
            {
                // Records the group reported as current, so that opening the drawer can highlight
                // the matching stage.
                mCurGroupId = groupId;
                return mCurGroupId;
            }

            @Override
            public String getGroupFirstLine(int position)
            {
                // For footer positions this answers with the last entry's group id, so the footers
                // read as part of the final section. An entry without a group id gives an empty
                // string.
                if (position < mListData.size()) {
                    if (mListData.get(position).getGroudId() != null) {
                        return mListData.get(position).getGroudId();
                    }
                    return "";
                } else {
                    return mListData.get(mListData.size() - 1).getGroudId();
                }
            }
        }));
        mAdapter = new WholeCourseDiaryDetailAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerTimeLine.setLayoutManager(linearLayoutManager);
        mTimeLineAdapter = new WholeCourseDiaryTimeLineAdapter(mTimeLineListData);
        mRecyclerTimeLine.setAdapter(mTimeLineAdapter);
        mRecyclerTimeLine.addItemDecoration(new TimeLineDecoration(this));

        // Handles stage taps in the drawer. Index 6 only closes the drawer. Other stages need a
        // type-1 stage to exist, and a tapped stage still at type 2 does nothing.
        mRecyclerTimeLine.addOnItemTouchListener(new OnItemClickListener()
        {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                if(position==6){
                    if(mDrawerLayout!=null){
                        mDrawerLayout.closeDrawers();
                    }
                    return;
                }
                TimeLineBean timeline = mTimeLineListData.get(position);
                TimeLineBean timelineTitle = null;
                // Finds the stage highlighted by dealDiary2TimeLineData. Without one, the tap does
                // nothing and the drawer stays open.
                for (TimeLineBean timeLineBean : mTimeLineListData) {
                    if (timeLineBean.getType() == 1) {
                        timelineTitle = timeLineBean;
                        break;
                    }
                }
                if (timelineTitle == null) {
                    return;
                }
                int timelineTitlePosition = mTimeLineListData.indexOf(timelineTitle);
                if (timeline.getType() != 2) {
                    mDrawerLayout.closeDrawers();
                    int firstPostion = timeline.getFirstPostion();
                    // Stages before the highlighted one scroll to their first entry, and the
                    // others scroll one row past it. With the highlight at index 2, tapping index
                    // 4 whose first entry is 10 scrolls to 11, while tapping index 1 whose first
                    // entry is 3 scrolls to 3.
                    if (timelineTitlePosition > position) {
                        moveListPosition(firstPostion);
                    } else {
                        moveListPosition(firstPostion + 1);
                    }
                }
            }
        });
    }

    /**
     * Binds every view once. Both user rows and both head images route to headImgClick through
     * onClick; rl_user_info1 is the row that checkAppBarStatus shows only while the app bar is
     * folded.
     */
    private void initView()
    {
        mAppBarLayout = (AppBarLayout)findViewById(R.id.appbar);
        mImgBack = (ImageButton)findViewById(R.id.ibtn_back);
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawee_view);
        // Locking the drawer closed stops the user from swiping it open. It opens only through
        // openDrawer in the catalog case of onClick.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mImgCollect = (ImageView)findViewById(R.id.img_collect);
        mTvCollectCount = (TextView)findViewById(R.id.tv_collect_count);
        mImgShare = (ImageView)findViewById(R.id.img_share);
        mImgOpenCatalog = (ImageView)findViewById(R.id.open_catalog);
        mRecyclerView.setFocusable(false);
        mContentViewPager = (ViewPager)findViewById(R.id.content_viewpager);
        mContentIndex = (TextView)findViewById(R.id.content_index);
        mRlUserInfo1 = getView(R.id.rl_user_info1);
        mImgHead1 = (JiaSimpleDraweeView) getView(R.id.img_head1);
        mImgHead1.setOnClickListener(this);
        mTvName1 = (TextView) getView(R.id.tv_name1);
        mTvShowHome1 = (TextView) getView(R.id.tv_showhome_num1);
        mTvFnum1 = (TextView) getView(R.id.tv_fnum1);
        mRowFlag1=getView(R.id.row_flag1);
        mRlUserInfo1.setOnClickListener(this);
        mTitle = (TextView)getView(R.id.title);
        mRlUserInfo2 = getView(R.id.rl_user_info2);
        mImgHead2 = (JiaSimpleDraweeView) getView(R.id.img_head2);
        mImgHead2.setOnClickListener(this);
        mTvName2 = (TextView) getView(R.id.tv_name2);
        mTvShowHome2 = (TextView) getView(R.id.tv_showhome_num2);
        mTvFnum2 = (TextView) getView(R.id.tv_fnum2);
        mRowFlag2=getView(R.id.row_flag2);
        mRlUserInfo2.setOnClickListener(this);
        mLyFollowStatus = (LinearLayout)getView(R.id.ly_follow_status);
        mTvFollowStatus = (TextView)getView(R.id.tv_follow_status);
        mCBVoteCount = (CheckBox) getView(R.id.cb_zan);
        mCBCommend = (CheckBox) getView(R.id.cb_comment);
        mCBCollect = (CheckBox) getView(R.id.cb_collect);
        mTvCommit = (TextView) getView(R.id.show_register);
        mFLMemu = (FrameLayout)findViewById(R.id.fl_menu);
        mRecyclerTimeLine = (RecyclerView)findViewById(R.id.menu_timelist);
        mMenuViewPager = (ViewPager)findViewById(R.id.menu_viewpager);
        mMenuIndex = (TextView)findViewById(R.id.menu_index);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // Only the two end offsets change appbar_status. While the bar is partly scrolled,
                // the previous state and icon colours stay.
                if (verticalOffset == 0) { //展开
                    appbar_status = APPBARL_STATUS_DEVELOP;
                    checkAppBarStatus();
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) { //折叠
                    appbar_status = APPBARL_STATUS_FOLD;
                    checkAppBarStatus();
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(0f);
        }
    }

    /**
     * Collapses the app bar with animation and jumps the list to the position without smooth
     * scrolling. For position 0 only, a one-pixel smooth scroll is posted 200 ms later, so the
     * list scrolls once more after the jump.
     */
    private void moveListPosition(int position) {
        mAppBarLayout.setExpanded(false,true);
        mRecyclerView.scrollToPosition(position);
        if (position == 0) {
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mRecyclerView.smoothScrollBy(0,1);
                }
            },200);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Releases the presenter and drops the reference. Any later code path that reaches
        // mPersenter finds it null.
        super.onDestroy();
        mPersenter.clean();
        mPersenter = null;
    }

    /**
     * Supplies the diary id to BaseActivity, and the override below supplies the fixed target
     * type.
     */
    @Override
    protected String getObjectId()
    {
        return mDiaryId;
    }

    @Override
    public String getTargetObject(){return TARGET_OBJECT;}

    /**
     * Recomputes the drawer highlight. Every stage not at type 2 resets to 0, then the first stage
     * whose name appears inside mCurGroupId becomes type 1. With no current group nothing is
     * highlighted, so stage taps do nothing until the list has reported a section.
     */
    private void dealDiary2TimeLineData()
    {
        for (TimeLineBean timeLineBean : mTimeLineListData) {
            if(timeLineBean.getType() == 2) {
                continue;
            }
            timeLineBean.setType(0);
        }
        if (TextUtils.isEmpty(mCurGroupId)) {
            mTimeLineAdapter.notifyDataSetChanged();
            return;
        }
        for (TimeLineBean timeLineBean : mTimeLineListData) {
            if (mCurGroupId.contains(timeLineBean.getName())) {
                timeLineBean.setType(1);
                break;
            }
        }
        mTimeLineAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the vote optimistically: the bean and checkbox change at once, and the presenter
     * sends voteAdd or voteCancel. No reply is awaited here, and nothing in this class reverts the
     * change.
     */
    private void clickZan()
    {
        if (mDetailBean == null) {
            return ;
        }
        if (!app.getLoginStatus()) {
            navigateToLogin();
            return ;
        }
        boolean voteStatus = mDetailBean.isVote();
        int count = mDetailBean.getVoteCount();
        //已点赞 取消
        if (voteStatus){
            // Cancelling never takes the count below zero, so a cached count of 0 stays 0.
            if (count > 0) {
                count--;
            }else {
                count = 0;
            }
            mPersenter.voteCancel(ENTITY_TYPE,mDetailBean.getId()+"");

        } else{
            count++;
            //未点赞 点赞
            mPersenter.voteAdd(ENTITY_TYPE, mDetailBean.getId()+"");
        }

        voteStatus = !voteStatus;
        mDetailBean.setVote(voteStatus);
        mDetailBean.setVoteCount(count);
        mCBVoteCount.setText(count+"");
        mCBVoteCount.setChecked(voteStatus);
        // Label rule shared by vote, collect and comment counts: above 99 shows 99+, and zero
        // shows the word label instead of a number. For example, 100 votes become 101 after a tap
        // and display 99+.
        String commentCount = "99+";
        if(count<=99){
            commentCount = String.valueOf(count);
        }
        if(commentCount.equals("0"))
            commentCount = "点赞";
        mCBVoteCount.setText(commentCount);
    }



    /**
     * Same optimistic toggle as clickZan, applied to collections. It also updates mIsCollect and
     * both collect widgets, but the top-bar icon in mImgCollect changes only when
     * checkAppBarStatus next runs.
     */
    private void clickCollect()
    {
        if (mDetailBean == null) {
            return ;
        }
        if (!app.getLoginStatus()) {
            navigateToLogin();
            return ;
        }
        boolean collectStatus = mDetailBean.isCollect();
        int count = mDetailBean.getCollectionCount();

        //已收藏 取消收藏 收藏数量-1
        if (collectStatus){
            if (count > 0) {
                count--;
            }else {
                count = 0;
            }
            mPersenter.unCollectDiary(""+mDetailBean.getId());

        } else{
            count++;
            //未收藏 收藏
            mPersenter.collectDiary(""+mDetailBean.getId());
        }
        collectStatus = !collectStatus;
        mIsCollect = collectStatus;

        mDetailBean.setCollect(collectStatus);
        String collectCount = "99+";
        if(count<=99){
            collectCount = String.valueOf(count);
        }
        if(collectCount.equals("0"))
            collectCount = "收藏";
        mTvCollectCount.setText(collectCount);
        mCBCollect.setText(collectCount);
        if (mIsCollect)
        {
            mCBCollect.setButtonDrawable(R.drawable.icon_collected_black);
        } else {
            mCBCollect.setButtonDrawable(R.drawable.icon_collect_black);
        }
        mDetailBean.setCollectionCount(count);
    }

    /**
     * Opens the share screen with the refreshed ShareModel and a message made of the formatted
     * share title plus the share URL. It then asks the presenter to count the share, and does
     * nothing before the detail loads.
     */
    private void share()
    {
        if (mDetailBean != null) {
            ShareModel shareModel = getShareModel();
            shareModel.imagePath = mDetailBean.getImage().getUrl();
            startActivity(ShareActivity.getStartIntent(this, shareModel, String.format(getString(R.string.check_in_diary_share_title), mDetailBean.getTitle()) + shareModel.shareUrl));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            mPersenter.addShareCount(""+mDetailBean.getId());
        }
    }

    /**
     * Sends the follow request with the state from before the tap. It then flips the cached flag,
     * restyles the button and shows the matching toast without waiting for a reply.
     */
    private void clickFollew()
    {
        if (mDetailBean == null) {
            return;
        }
        if (!app.getLoginStatus()) {
            navigateToLogin();
            return;
        }
        boolean existFollowed = mDetailBean.isFollowed();
        mPersenter.attention(""+mDetailBean.getUser_id(),existFollowed);
        mDetailBean.setFollowed(!existFollowed);
        hasAttantion(!existFollowed);
        if (!existFollowed)
        {
            ToastUtil.showToast(this, "关注成功");
        } else {
            ToastUtil.showToast(this, "取消关注成功");
        }
    }

    /**
     * Opens the full comment screen for this diary. Its OK result is handled in onActivityResult
     * to reload the comments.
     */
    public void clickComment() {
        if (mDetailBean == null) {
            return;
        }
        startActivityForResult(CommentActivity.getCommentIntent(getContext(),""+mDetailBean.getId(),"3",mDetailBean.getTitle()), DIARY_COMMENT);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    /**
     * Users without a stored id are sent to login. Logged-in users get the comment sheet; tapping
     * their own comment opens a new top-level comment instead of a reply to themselves. When
     * LoginStatus.loginStatus returns false, nothing else happens.
     */
    public void commentOrReplay(CommentResponse.CommentItem commentItem) {
        if (TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            navigateToLogin();
        }else if (LoginStatus.loginStatus(getContext())) {
            if (commentItem != null && commentItem.getSenderId().equals(MainApplication.getInstance().getUserId_2())) {
                showCommentFragment(null);
            } else {
                showCommentFragment(commentItem);
            }
        }
    }

    /**
     * One CommentFragment is created lazily and reused. Each call re-points it at this diary: a
     * null item means a new comment titled after the diary, and a comment item means a reply that
     * uses that comment's title.
     */
    private void showCommentFragment(CommentResponse.CommentItem commentItem) {
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setCommentFragmentListener(this);
        }
        commentFragment.setTargetObject(TARGET_OBJECT);
        commentFragment.setTargetId("" + mDetailBean.getId());
        if (commentItem == null) {
            commentFragment.setTargetTitle(mDetailBean != null ? mDetailBean.getTitle() : "");
        } else {
            commentFragment.setTargetTitle(commentItem.getTargetTitle());
        }
        commentFragment.setCurrentCommentItem(commentItem);
        commentFragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onClick(View v)
    {
        // Collect and follow check LoginStatus.loginStatus before their handlers run their own
        // app.getLoginStatus check. Vote relies only on clickZan's check, and comment has none
        // here.
        switch (v.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.img_collect:
                if (!LoginStatus.loginStatus(getContext())){
                    return;
                }
                clickCollect();
                break;
            case R.id.img_share:
                share();
                break;
            case R.id.ly_follow_status:
                if(!LoginStatus.loginStatus(getContext())) {
                    return;
                }
                clickFollew();
                break;
            case R.id.cb_zan:
                clickZan();
                break;
            case R.id.cb_collect:
                if (!LoginStatus.loginStatus(getContext())){
                    return;
                }
                clickCollect();
                break;
            case R.id.cb_comment:
                clickComment();
                break;
            case R.id.show_register:
                // With a designer attached, the bottom button logs a tracking event and opens a
                // reservation. Without a designer it shows LiveDiaryGetCaseFragment for this
                // diary, and before the detail loads it does nothing.
                if(mDetailBean != null && mDetailBean.getDesigner()!=null) {
                    Attachment attachment = new Attachment();
                    attachment.putObjectId(MainApplication.getInstance().getUserId_2());
                    track.trackButton("diary_detail_bottom_require_click", attachment);
                    navigateToReservation();
                }else if (mDetailBean != null) {
                    LiveDiaryGetCaseFragment.newInstance("204","diary_id",""+mDetailBean.getId()).show(getSupportFragmentManager().beginTransaction(),"getCase");
                }
                break;
            case R.id.open_catalog:
                // The drawer opens first, then the highlight is rebuilt from the section currently
                // in view.
                mDrawerLayout.openDrawer(Gravity.RIGHT, true);
                dealDiary2TimeLineData();
                break;
            case R.id.img_head1:
                headImgClick();
                break;
            case R.id.img_head2:
                headImgClick();
                break;
            case R.id.rl_user_info1:
                headImgClick();
                break;
            case R.id.rl_user_info2:
                headImgClick();
                break;
        }
    }

    /**
     * user_identity 1 opens the designer profile. Any other value opens the ordinary user profile,
     * with the photo and nick name passed along.
     */
    private void headImgClick() {
        if (mDetailBean==null) {
            return;
        }
        if (mDetailBean.getUser_identity() == 1) {//是设计师
            startActivity(InfoDesignActivity.getStartIntent(this, mDetailBean.getUser_id()));
        }else {
            startActivity(InfoUserActivity.getStartIntent(this, mDetailBean.getUser_id() + "", mDetailBean.getPhoto(), mDetailBean.getNick_name()));
        }
    }

    /**
     * Entry point for the loaded detail. It hides the progress and stores the bean, even when
     * null, then returns on null. setContentData must run before the footers are added because it
     * creates mAdapter; without level data mAdapter stays null and no footer is attached.
     */
    @Override
    public void setWholeCourseDiaryDetail(WholeCourseDiaryDetailBean diaryDetailBean)
    {
        hideProgress();
        mDetailBean = diaryDetailBean;
        if (diaryDetailBean == null) return;
        checkAppBarStatus();
        mTitle.setText(diaryDetailBean.getTitle());
        mIsCollect = diaryDetailBean.isCollect();
        int collectionCount = diaryDetailBean.getCollectionCount();
        String collectCount = "99+";
        // A count of 0 or less shows the collect label, 1 to 99 shows the number, and anything
        // above that shows 99+.
        if (collectionCount <= 0) {
            mCBCollect.setText("收藏");
        } else {
            if (diaryDetailBean.getCollectionCount() <= 99) {
                mCBCollect.setText(diaryDetailBean.getCollectionCount() + "");
            } else {
                mCBCollect.setText(collectCount);
            }
        }

        if (mIsCollect)
        {
            mCBCollect.setButtonDrawable(R.drawable.icon_collected_black);
        } else {
            mCBCollect.setButtonDrawable(R.drawable.icon_collect_black);
        }
        setUserInfo(diaryDetailBean);
        hasAttantion(diaryDetailBean.isFollowed());
        if (diaryDetailBean.getAll_level_datas() != null) {
            setContentData(diaryDetailBean.getAll_level_datas());
        }

        // Both pagers read mDetailBean, so they are set up after it is stored. The drawer pager
        // also switches stage 6 between types 2 and 3 and shows or hides the drawer's photo area.
        initViewPagerAdapter();
        initGraduationViewPagerAdapter();
        //填充评论布局
        int commentCount = mDetailBean.getCommentCount();
        String commentCountStr = "99+";
        if(commentCount<=99){
            commentCountStr = String.valueOf(commentCount);
        }
        if(commentCountStr.equals("0"))
            commentCountStr = "评论";
        mCBCommend.setText(commentCountStr);

        // The list is cast to ArrayList, so getCommentList must return an ArrayList or null.
        ArrayList<CommentResponse.CommentItem> comments = (ArrayList<CommentResponse.CommentItem>) mDetailBean.getCommentList();
        if (mAdapter != null) {
            mAdapter.addFooterView(commendFootView);
        }
        if (holder == null) {
            holder = new LiveDiaryDetailCommentsHolder(commendFootView);
            holder.setListener(this);
        }
        // The first bind passes the server's total comment count, while setResponse later passes
        // the size of the returned list.
        if (comments != null) {
            holder.onBindViewHolder(comments, holder, 0, commentCount);
        } else {
            holder.onBindViewHolder(null, holder, 0, 0);
        }

        if (mAdapter != null) {
            mAdapter.setDetail(mDetailBean);
        }

        //处理footView推荐列表
        mRecommendListBeans.addAll(mDetailBean.getRecommend_list());
        if (mAdapter != null) {
            mAdapter.addFooterView(footViewRecommend);
        }
        mRecommendAdapter.notifyDataSetChanged();

        initDesignerCardView(diaryDetailBean.getDesigner());

        // The editor badge is shown only when getEditorRecommend() is exactly 1.
        findViewById(R.id.icon_editor_recommend).setVisibility(mDetailBean.getEditorRecommend() != 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets up the drawer photo pager. With no photos, stage 6 stays at type 2 and the photo frame
     * is hidden. Otherwise the stage becomes type 3 and the pager shows a one-based index such as
     * 2/5.
     */
    private void initGraduationViewPagerAdapter() {
        final List graduation_photo_list = mDetailBean.getGraduation_photo_list();
        if (graduation_photo_list == null || graduation_photo_list.size() == 0) {
            mTimeLineListData.get(6).setType(2);
            mFLMemu.setVisibility(View.GONE);
            return ;
        } else {
            mFLMemu.setVisibility(View.VISIBLE);
            mTimeLineListData.get(6).setType(3);
        }

        WholeCourseViewPagerAdapter adapter = new WholeCourseViewPagerAdapter(getSupportFragmentManager(), 1,mDetailBean);
        mMenuViewPager.setAdapter(adapter);
        mMenuIndex.setText("1/" + graduation_photo_list.size());
        mMenuViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                mMenuIndex.setText((position+1)+"/"+graduation_photo_list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * Folded shows the compact user row with black icons and dark count text. Expanded hides that
     * row, keeping its space with INVISIBLE, and switches to white icons. The collect icon is
     * chosen from mIsCollect on every call.
     */
    private void checkAppBarStatus() {
        switch (appbar_status)
        {
            case APPBARL_STATUS_FOLD : {
                mRlUserInfo1.setVisibility(View.VISIBLE);
                mImgShare.setImageResource(R.drawable.icon_share_black);
                mImgBack.setImageResource(R.drawable.icon_back_black);
                mTvCollectCount.setTextColor(getResources().getColor(R.color.color_333333));
                if (mIsCollect)
                {
                    mImgCollect.setImageResource(R.drawable.icon_collected_black);
                } else {
                    mImgCollect.setImageResource(R.drawable.icon_collect_black);
                }
            }
            break;
            case APPBARL_STATUS_DEVELOP: {
                mRlUserInfo1.setVisibility(View.INVISIBLE);
                mImgShare.setImageResource(R.drawable.icon_share_while);
                mImgBack.setImageResource(R.drawable.icon_back_while);
                mTvCollectCount.setTextColor(getResources().getColor(R.color.white));
                if (mIsCollect)
                {
                    mImgCollect.setImageResource(R.drawable.icon_collected_while2);
                } else {
                    mImgCollect.setImageResource(R.drawable.icon_collect_while);
                }
            }
            break;
        }
    }

    /**
     * Restyles the follow button for the given state. It is called on load and after each follow
     * tap.
     */
    private void hasAttantion(boolean hasAttantion)
    {
        if (hasAttantion)
        {
            mTvFollowStatus.setText("已关注");
            mTvFollowStatus.setTextSize(12);
            mTvFollowStatus.setTextColor(getResources().getColor(R.color.color_c1c1c1));
            mLyFollowStatus.setBackgroundResource(R.drawable.shape_f3f3f3_rectangle_50);
        } else {
            mTvFollowStatus.setText("+ 关注");
            mTvFollowStatus.setTextSize(13);
            mTvFollowStatus.setTextColor(getResources().getColor(R.color.color_333333));
            mLyFollowStatus.setBackgroundResource(R.drawable.shape_fff_e5_rectangle_50);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the comment screen triggers a reload, and the result
        // arrives in setResponse. Other results, including the login request 1002, go to the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == DIARY_COMMENT) {
            mPersenter.getComment(mDetailBean,app.getLoginStatus());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showFailedToast()
    {

    }

    @Override
    public void onApiFailed()
    {

    }

    /**
     * Acts only on CommentResponse: it stores the new count and list on mDetailBean, rebinds the
     * footer holder with the list size, and redraws the comment label. holder must already exist,
     * which setWholeCourseDiaryDetail ensures.
     */
    @Override
    public void setResponse(Object obj) {
        if (obj instanceof CommentResponse) {
            CommentResponse mCommentResponse = (CommentResponse) obj;
            mDetailBean.setCommentCount(mCommentResponse.getCount());
            mDetailBean.setCommentList(mCommentResponse.getCommentList());
            ArrayList<CommentResponse.CommentItem> comments = (ArrayList<CommentResponse.CommentItem>) mDetailBean.getCommentList();
            if (comments != null) {
                holder.onBindViewHolder(comments, holder, 0, comments.size());
            } else {
                holder.onBindViewHolder(comments, holder, 0, 0);
            }
            int commentCount = mDetailBean.getCommentCount();
            String commentCountStr = "99+";
            if(commentCount<=99){
                commentCountStr = String.valueOf(commentCount);
            }
            if(commentCountStr.equals("0"))
                commentCountStr = "评论";
            if (mCBCommend!=null){
                mCBCommend.setText(commentCountStr);
            }
        }
    }

    @Override
    public void onShareSuccess(AddShareCountResponse addShareCountResponse)
    {

    }

    public void goTest(View view){

    }

    @Override
    public void onDeleteCommentFail() {
        ToastUtil.showToast(this, "评论删除失败");
    }

    /**
     * The status must equal the literal "success"; any other value is treated as a failed delete.
     * On success the presenter reloads the comments.
     */
    @Override
    public void onDeleteCommentSuccess(BaseResult baseResult) {
        if ("success".equals(baseResult.status)) {
            ToastUtil.showToast(this, "评论删除成功");
            mPersenter.getComment(mDetailBean,app.getLoginStatus());
        } else {
            onDeleteCommentFail();
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        return "page_diary_detail";
    }

    @Override
    public String getUserId_2() {
        return MainApplication.getInstance().getUserId_2();
    }

    /**
     * Only a comment with content sends the user id and action code to
     * RequestUtil.userGoldCoinsApi and reloads the comments.
     */
    @Override
    public void onCommentFinish(boolean hasContent) {
        if (hasContent) {
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00013", getString(R.string.post_comments));
            mPersenter.getComment(mDetailBean, app.getLoginStatus());
        }
    }

    @Override
    public void onCommentItemClick(Object source, CommentResponse.CommentItem item) {
        commentOrReplay(item);
    }

    /**
     * Deletion is offered only for comments whose sender id equals the current user id. Confirming
     * calls the presenter, which answers through onDeleteCommentSuccess or onDeleteCommentFail.
     */
    @Override
    public void onCommentItemLongClick(Object source, final CommentResponse.CommentItem item) {
        if (item != null && item.getSenderId().equals(getUserId_2())) {
            // 消息为我自己的，允许删除
            DialogInterface.OnClickListener sureOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPersenter.deleteComment(getUserId_2(), item.getId());
                }
            };
            DialogUtils.TwoButtonShowMessageDialog(this,"您要删除该评论吗？", sureOnClickListener,false);
        }
    }

    /**
     * Fills both user rows with the same data and sets the vote checkbox. Designers (user_identity
     * 1) show the flag, the city after the name, fans and reservations; other users show the
     * show-home count and fans. Names come from mDetailBean, which is the argument object when
     * called from setWholeCourseDiaryDetail.
     */
    private void setUserInfo(WholeCourseDiaryDetailBean diaryDetailBean)
    {
        mImgHead1.setImageUrl(diaryDetailBean.getPhoto());
        mImgHead2.setImageUrl(diaryDetailBean.getPhoto());
        int voteCount = diaryDetailBean.getVoteCount();
        String commentCount = "99+";
        if(voteCount<=99){
            commentCount = String.valueOf(voteCount);
        }
        if(commentCount.equals("0")){
            commentCount = "点赞";
        }

        if (diaryDetailBean.isVote()) {
            mCBVoteCount.setChecked(true);
        }else {
            mCBVoteCount.setChecked(false);
        }
        mCBVoteCount.setText(commentCount);

        if (diaryDetailBean.getUser_identity()==1) {
            mRowFlag1.setVisibility(View.VISIBLE);
            mRowFlag2.setVisibility(View.VISIBLE);
            mTvName1.setText(mDetailBean.getNick_name()+"/"+mDetailBean.getCity());
            mTvName2.setText(mDetailBean.getNick_name()+"/"+mDetailBean.getCity());
            mTvShowHome2.setText(diaryDetailBean.getFansCount()+"粉丝");
            mTvFnum2.setText(diaryDetailBean.getReservationCount()+"预约");
            mTvShowHome1.setText(diaryDetailBean.getFansCount()+"粉丝");
            mTvFnum1.setText(diaryDetailBean.getReservationCount()+"预约");
        }else{
            mRowFlag1.setVisibility(View.GONE);
            mRowFlag2.setVisibility(View.GONE);
            mTvName1.setText(mDetailBean.getNick_name());
            mTvName2.setText(mDetailBean.getNick_name());
            mTvShowHome2.setText(diaryDetailBean.getShow_home_count()+"篇晒家");
            mTvFnum2.setText(diaryDetailBean.getFansCount()+"粉丝");
            mTvShowHome1.setText(diaryDetailBean.getShow_home_count()+"篇晒家");
            mTvFnum1.setText(diaryDetailBean.getFansCount()+"粉丝");
        }
    }

    /**
     * Flattens the levels into mListData. For each level, the first drawer stage whose name
     * appears in the level name becomes type 0 and stores the flattened index of that level's
     * first entry. For example, levels of 3 and 4 entries give first positions 0 and 3. Stages
     * matching no level keep type 2. The method ends by building the list through initListAdapter.
     */
    public void setContentData(List<WholeCourseDiaryDetailBean.AllLevelDatasBean> all_level_datas)
    {
        mListData = new ArrayList<>();
        for (WholeCourseDiaryDetailBean.AllLevelDatasBean levelDatasBean: all_level_datas) {
            for (WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean levelDataBean: levelDatasBean.getLevel_data()) {
                mListData.add(levelDataBean);
            }

            for (TimeLineBean timeLineBean : mTimeLineListData) {
                if (levelDatasBean.getLevel_name().contains(timeLineBean.getName())) {
                    timeLineBean.setType(0);
                    if (levelDatasBean.getLevel_data() != null && levelDatasBean.getLevel_data().size() > 0) {
                        WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean levelDataBean = levelDatasBean.getLevel_data().get(0);
                        timeLineBean.setFirstPostion(mListData.indexOf(levelDataBean));
                    }
                    break;
                }
            }
        }
        initListAdapter();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Starts LoginActivity for a result. onActivityResult does not act on this request code.
     */
    private void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 1002);
    }

    /**
     * Runs only with a loaded detail that has a designer. Registered designers open
     * NewDesignReservationActivity2 with a title, plus the two extra flags when getOpenAlipay() is
     * 1; others open ReservationFillInActivity. Every path adds the same source_key.
     */
    public void navigateToReservation() {
        WholeCourseDiaryDetailBean wholeCourseDiaryDetail = mDetailBean;
        if (wholeCourseDiaryDetail == null) {
            return;

        }
        Designer designer = wholeCourseDiaryDetail.getDesigner();
        if(designer!=null){
            Intent intent;
            String title;
            if (designer.isRegisterDesigner()) {
                title = getResources().getString(R.string.ask_for_design);
            } else {
                title = getResources().getString(R.string.order_free_design);
            }
            if (designer.isRegisterDesigner()) {
                if (designer.getOpenAlipay() == 1) {
                    intent = NewDesignReservationActivity2.getStartIntentFromDiary(this, designer.getUserId(), mDiaryId);
                    intent.putExtra("source_from_type", 306);
                    intent.putExtra("extra_open_alipay", true);
                    intent.putExtra("extra_canchange_designer", true);

                    intent.putExtra("extra_title", title);
                } else {
                    intent = NewDesignReservationActivity2.getStartIntentFromDiary(this, designer.getUserId(), mDiaryId);
                    intent.putExtra("source_from_type", 306);
                    intent.putExtra("extra_title", title);
                }
            } else {
                intent = ReservationFillInActivity.getStartIntentFromDiary(this, mDiaryId);
                intent.putExtra("source_from_type", 204);
            }
            intent.putExtra("source_key", "show_home_detail");
            startActivity(intent);
        }

    }

    /**
     * Fills the designer card inside the comment footer and renames the bottom button when the
     * detail has a designer; otherwise the card is hidden. Taps on the name and photo reach the
     * activity's onClick, whose switch has no case for those ids.
     */
    private void initDesignerCardView(Designer designer) {
        if (designerCard != null && designer != null) {
            designerCard.setVisibility(View.VISIBLE);
            mTvCommit.setText("预约TA");
            final BaseViewHolder holder = new BaseViewHolder(designerCard);
            final TextView nameCityText = (TextView) holder.getView(R.id.designer_name_with_city);
            JiaSimpleDraweeView headImg = (JiaSimpleDraweeView) holder.getView(R.id.user_icon);
            TextView bookButton = (TextView) holder.getView(R.id.button1);
            TextView designFeeNum = (TextView) holder.getView(R.id.design_fee);
            TextView case_count = (TextView) holder.getView(R.id.case_count);
            TextView booking_count = (TextView) holder.getView(R.id.booking_count);
            TextView fans_count = (TextView) holder.getView(R.id.fans_count);
            nameCityText.setOnClickListener(this);
            headImg.setOnClickListener(this);
            bookButton.setOnClickListener(this);
            // This listener replaces the activity listener set on bookButton just above, so the
            // button opens the reservation directly.
            holder.getView(R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToReservation();
                }
            });

            View sampleCaseContainer = holder.getView(R.id.case_sample);
            JiaSimpleDraweeView sampleCover0 = (JiaSimpleDraweeView) holder.getView(R.id.case_sample_cover0);
            JiaSimpleDraweeView sampleCover1 = (JiaSimpleDraweeView) holder.getView(R.id.case_sample_cover1);
            TextView sampleCoverTitle0 = (TextView) holder.getView(R.id.sample_case_title0);
            TextView sampleCoverTitle1 = (TextView) holder.getView(R.id.sample_case_title1);
            TextView sampleCoverFlag0 = (TextView) holder.getView(R.id.sample_case_descp0);
            TextView sampleCoverFlag1 = (TextView) holder.getView(R.id.sample_case_descp1);

            headImg.setImageUrl(designer.getPhoto());
            nameCityText.setText(designer.getAccountName() + "/" + designer.getCity());
            getResources().getDimension(R.dimen.text_size_20);
            getResources().getColorStateList(R.color.color_other_text);
            // The local fee range wins unless it is empty or 0~0. The remote range is then tried
            // under the same rule, and if neither qualifies the fee line is hidden.
            if (!TextUtils.isEmpty(designer.getDesignFeeRange()) && !"0~0".equals(designer.getDesignFeeRange())) {
                designFeeNum.setVisibility(View.VISIBLE);
                designFeeNum.setText(getString(R.string.unit_fee_format, designer.getDesignFeeRange()));
            } else if (!TextUtils.isEmpty(designer.getRemoteDesignFeeRange()) && !"0~0".equals(designer.getRemoteDesignFeeRange())) {
                designFeeNum.setVisibility(View.VISIBLE);
                designFeeNum.setText(getString(R.string.unit_fee_format, designer.getRemoteDesignFeeRange()));
            } else {
                designFeeNum.setVisibility(View.GONE);
            }
            case_count.setText(designer.getCaseCount() + "");
            fans_count.setText(designer.getFollowCount() + "");
            booking_count.setText(designer.getReservationCount() + "");

            final ArrayList<CaseSample> sampleCase = designer.getSampleCase();
            // Sample cases appear only with at least two entries, and only the first two are
            // shown. Tapping the parent of each label opens that case in SnapableActivity.
            if (sampleCase != null && sampleCase.size() > 1) {
                sampleCaseContainer.setVisibility(View.VISIBLE);
                final CaseSample sample0 = sampleCase.get(0);
                final CaseSample sample1 = sampleCase.get(1);

                sampleCover0.setImageUrl(sample0.getImageUrl(), 600, 600);
                sampleCoverTitle0.setText(sample0.getTitle());
                sampleCoverFlag0.setText(sample0.getLabelStr());
                ((View)sampleCoverFlag0.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = SnapableActivity.getStarIntent(WholeCourseDiaryDetailActivity.this,sample0.getId(),0);
                        startActivity(i);
                    }
                });

                sampleCover1.setImageUrl(sample1.getImageUrl(), 600, 600);
                sampleCoverTitle1.setText(sample1.getTitle());
                sampleCoverFlag1.setText(sample1.getLabelStr());
                ((View)sampleCoverFlag1.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = SnapableActivity.getStarIntent(WholeCourseDiaryDetailActivity.this,sample1.getId(),0);
                        startActivity(i);
                    }
                });
            } else {
                sampleCaseContainer.setVisibility(View.GONE);
            }
        } else if (designerCard != null) {
            designerCard.setVisibility(View.GONE);
        }
    }
}
