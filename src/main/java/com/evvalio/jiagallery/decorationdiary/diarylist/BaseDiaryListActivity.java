/*
 * Shows one decoration diary as a scrolling list, with a side drawer of jump points, bottom
 * buttons for booking and quotes, and actions to collect, like, follow and share. onCreate builds
 * the views and a DiaryListPresenter, then asks it for the diary. The presenter answers through
 * setDiary, which stores the Diary and fills the bottom buttons, the drawer entries and the list
 * adapter. Most later actions read that stored diary, together with the cached diaryId and the
 * collected flag. Subclasses supply the source-type codes, the like entity type and the comment
 * target. getStartIntent picks which subclass to open from the diary type.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.diary.Diary;
import com.selsavex.android.data.entity.diary.DiaryItem;
import com.selsavex.android.domain.diary.IDiaryListPresenter;
import com.selsavex.share.obj.ShareModel;
import com.nineoldandroids.view.ViewHelper;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.diarygraduationphoto.DiaryGraduationPhotoActivity;
import com.evvalio.jiagallery.decorationdiary.diaryplay.DiaryPlayActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.model.DiaryDecoration;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

import java.util.ArrayList;

public abstract class BaseDiaryListActivity extends AbsDiaryActivity implements IDiaryListPresenter.IDiaryListView, View.OnClickListener {

    /**
     * Intent extra keys for the diary id and diary type. getStartIntent and navigateToDiaryPlay
     * write the same keys as string literals.
     */
    private static final String DIARY_ID = "diary_id";
    private static final String DIARY_TYPE = "diary_type_key";
    /**
     * Offset added to a diary item's index to get its list position in the drawer entries. Entries
     * 0 and 1 are used by the overview and graduation-photo entries.
     */
    public static final int POSITION_CONVERSION_COUNT = 2;
    private ListView mDrawerListView;
    private DrawerLayout mDrawerLayout;
    private ImageButton mOpenDrawerButton;
    private ImageButton mBackImageButton;
    private ImageButton mShareImageButton;
    private ProgressDialog progressDialog;
    private DiaryDrawerAdapter mDiaryDrawerAdapter;
    private RecyclerView mDiaryListView;
    private DiaryListAdapter mDiaryListAdapter;
    private Diary diary;
    private LinearLayoutManager linearLayoutManager;
    private View title_bar;
    private PromptToast promptToast;
    /**
     * Local copy of the collection state. setCollection and favoriteOperate write it;
     * isDiaryCollected reads it and passes it on to the photo and play screens.
     */
    private boolean collected;
    private TextView bidButton;
    private TextView quoteButton;
    private String diaryId;
    private View mPaddingView;

    /**
     * Fades the title bar, and the status-bar padding view, in as the first list row scrolls up.
     * It also switches the back and share icons between two colour sets.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // An empty RecyclerView has no child, so there is nothing to measure yet.
            View item = recyclerView.getChildAt(0);
            if (item == null) {
                return;
            }
            int position = recyclerView.getLayoutManager().getPosition(item);
            if (position == 0) {
                // Alpha grows with how far the first row is scrolled off the top. For example,
                // height 400 and top -100 gives 100*255/400 = 63.75, truncated to alpha 63. A top
                // of 0 gives alpha 0 and the white icons.
                float offsetPercent = item.getTop() * (-1f)
                        * 255 / item.getHeight();
                changeOtherColor(item.getTop() == 0?true:false);
                title_bar.getBackground().setAlpha((int) offsetPercent);
                if(mPaddingView!=null){
                    mPaddingView.getBackground().setAlpha((int) offsetPercent);
                }
            } else {
                // Once any later row is first on screen, the bar is fully opaque and the icons use
                // the non-top colours.
                title_bar.getBackground().setAlpha(255);
                if(mPaddingView!=null){
                    mPaddingView.getBackground().setAlpha(255);
                }
                changeOtherColor(false);
            }
        }
    };

    /**
     * A type matching neither check leaves the intent with no target class, carrying only the
     * diary id.
     */
    public static Intent getStartIntent(Context context, String diaryId, int type) {
        Intent intent = new Intent();
        intent.putExtra("diary_id", diaryId);
        if (isOperationalDiary(type)) {
            intent.putExtra("diary_type_key", type);
            intent.setClass(context, DiaryListActivity.class);
        } else if (isUserDiary(type)) {
            intent.putExtra("diary_type_key", type);
            intent.setClass(context, NewestDiaryListActivity.class);
        }
        return intent;
    }


    /**
     * The order matters. initView must find the views before initEvent attaches the drawer
     * listener. initData must create both adapters before getDiaryList can lead to setDiary, which
     * fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diary_list);
        iPresenter = new DiaryListPresenter(this);
        initView();
        initEvent();
        initData();
        ((DiaryListPresenter) iPresenter).getDiaryList();
        promptToast = new PromptToast(this);
        initStatusBar();
    }

    /**
     * From API 23 the status bar is hidden. The padding view then takes the status bar's height
     * and starts transparent, so it fades in together with the title bar. On older versions it
     * collapses to zero height.
     */
    private void initStatusBar(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            StatusBarUtils.setStatusBarHid(this);
            mPaddingView = findViewById(R.id.paddingView);
            mPaddingView.getBackground().setAlpha(0);
            mPaddingView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        }else {
            mPaddingView = findViewById(R.id.paddingView);
            mPaddingView.getLayoutParams().height = 0;
        }
    }

    private void initData() {
        mDiaryListAdapter = new DiaryListAdapter(this);
        mDiaryListView.setAdapter(mDiaryListAdapter);
        mDiaryDrawerAdapter = new DiaryDrawerAdapter(this);
        mDrawerListView.setAdapter(mDiaryDrawerAdapter);
        // Tapping a drawer entry marks it selected, scrolls the list to that entry's stored
        // exact_position and closes the drawer through setSelection.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiaryDrawerAdapter adapter = (DiaryDrawerAdapter) parent.getAdapter();
                adapter.selectedPosition = position;
                setSelection(((DiaryDecoration) adapter.getItem(position)).exact_position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        mBackImageButton = (ImageButton) findViewById(R.id.ibtn_back);
        mShareImageButton = (ImageButton) findViewById(R.id.ibtn_share);
        mBackImageButton.setOnClickListener(this);
        mShareImageButton.setOnClickListener(this);
        title_bar = findViewById(R.id.rl_diary_title);
        // The title bar starts fully transparent over the cover row; the scroll listener raises
        // its alpha.
        title_bar.setBackgroundColor(getResources().getColor(R.color.color_main_title_bar));
        title_bar.getBackground().setAlpha(0);
        mDiaryListView = (RecyclerView) findViewById(R.id.lv_diary);
        linearLayoutManager = new LinearLayoutManager(this);
        mDiaryListView.setLayoutManager(linearLayoutManager);
        mDrawerListView = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawer_layout);
        // The drawer stays locked closed, so it cannot be swiped open. It opens only through
        // openDrawer, and onDrawerClosed locks it again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        mDrawerLayout.setFocusable(false);
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        mOpenDrawerButton = (ImageButton) findViewById(R.id.ibtn_open_drawer);
        mOpenDrawerButton.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        bidButton = (TextView) findViewById(R.id.button_1);
        bidButton.setOnClickListener(this);
        quoteButton = (TextView) findViewById(R.id.button_2);
        quoteButton.setOnClickListener(this);
        mDiaryListView.addOnScrollListener(onScrollListener);
        TypefaceDrawable mAppointmentDrawable = new TypefaceDrawable(
                new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.white), "\ue7db",
                        getResources().getDimension(R.dimen.padding_24)));
        mShareImageButton.setImageDrawable(mAppointmentDrawable);
    }

    private void initEvent() {
        // While the drawer slides open, the content shrinks from scale 1 to 0.8 around its
        // left-middle point and moves right by the open part of the drawer's width. The drawer's
        // alpha goes from 0.6 to 1. At slideOffset 0.5: scale 0.5, content scale 0.9, drawer alpha
        // 0.8, and the content moves half the drawer width.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = mDrawerLayout.getChildAt(0);
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;

                ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                ViewHelper
                        .setTranslationX(mContent,
                                drawerView.getMeasuredWidth() * (1 - scale));
                ViewHelper.setPivotX(mContent, 0);
                ViewHelper.setPivotY(mContent,
                        mContent.getMeasuredHeight() / 2);
                mContent.invalidate();
                ViewHelper.setScaleX(mContent, rightScale);
                ViewHelper.setScaleY(mContent, rightScale);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Locks the drawer again and brings back the open button that openDrawer hid, so
                // the drawer can only be reopened through the button.
                mDrawerLayout.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                mOpenDrawerButton.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void hindDrawerButton() {
        mOpenDrawerButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own clicks first. This switch then handles this screen's
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.ibtn_open_drawer:
                openDrawer();
                break;
            case R.id.button_1:
                navigateToBid();
                break;
            case R.id.button_2:
                navigateToQuote();
                break;
            case R.id.ibtn_share:
                ((IDiaryListPresenter) iPresenter).share();
                break;
        }
    }

    /**
     * A diary with a designer goes to the designer reservation screen. A designer whose
     * getOpenAlipay is 1 also gets extra_open_alipay set to true. For a registered designer, the
     * bid button's current label is passed as the screen title. A diary without a designer goes to
     * the fill-in reservation form.
     */
    private void navigateToBid() {
        Intent intent;
        if (diary != null && diary.getDesigner() != null) {
            Designer designer = diary.getDesigner();
            if (designer.getOpenAlipay() == 1) {
                intent = NewDesignReservationActivity2.getStartIntentFromDiary(this, designer.getUserId(), getDiaryId());
                intent.putExtra("source_from_type", DesignerReservationSourceFromType());
                intent.putExtra("extra_open_alipay", true);
                if (designer.isRegisterDesigner()) {
                    intent.putExtra("extra_title", bidButton.getText().toString());
                }
            } else {
                intent = NewDesignReservationActivity2.getStartIntentFromDiary(this, this.diary.getDesigner().getUserId(), getDiaryId());
                intent.putExtra("source_from_type", DesignerReservationSourceFromType());
                if (diary.getDesigner().isRegisterDesigner()) {
                    intent.putExtra("extra_title", bidButton.getText().toString());
                }
            }
        } else {
            intent = ReservationFillInActivity.getStartIntentFromDiary(this, getDiaryId());
            intent.putExtra("source_from_type", ReservationFillSourceFromType());
        }
        startActivity(intent);
    }

    private void navigateToQuote(){
        Intent intent = QuoteActivity.getStartIntent(this);
        intent.putExtra("source_entity_id", getDiaryId());
        intent.putExtra("source_from_type", QuoteSourceFromType());
        startActivity(intent);
    }

    /**
     * Unlocks the drawer while it is open so it can be swiped shut, and hides the open button
     * until onDrawerClosed or onBackPressed shows it again.
     */
    private void openDrawer(){
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        hindDrawerButton();
    }

    protected abstract int DesignerReservationSourceFromType();

    protected abstract int ReservationFillSourceFromType();

    protected abstract int QuoteSourceFromType();

    /**
     * Reads the id lazily and caches it. If the "diary_id" extra is empty, it reads the "data"
     * extra instead. The lookup repeats on each call until a non-empty id is found.
     */
    @Override
    public String getDiaryId() {
        if (TextUtils.isEmpty(diaryId)) {
            diaryId = getIntent().getStringExtra(TextUtils.isEmpty(getIntent().getStringExtra(DIARY_ID))
                    ? "data" : DIARY_ID);
        }
        return diaryId;
    }

    @Override
    public String getDeviceId_2() {
        return Util.getDeviceId(this);
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(this);
    }

    @Override
    public boolean isDiaryCollected() {
        return collected;
    }

    /**
     * On success, the count goes up by one, a success toast shows, and a gold-coin request is sent
     * for the user and this diary. On failure, the count goes down by one. setCollection then
     * stores the same count and flag again. This method assumes setDiary has already run.
     */
    @Override
    public void favoriteOperate(boolean success) {
        this.collected = success;
        if (success) {
            diary.setCollectionCount(diary.getCollectionCount() + 1);
            showSuccessToast(getString(R.string.collect_success));
            RequestUtil.userGoldCoinsApi(app.getUserId_2(),"XW00015",getDiaryId(),getString(R.string.collect_diary));
        } else {
            diary.setCollectionCount(diary.getCollectionCount() - 1);
            showSuccessToast(getString(R.string.uncollect_success));
        }
        setCollection(success, diary.getCollectionCount());
    }


    @Override
    public void onBackPressed() {
        // While the drawer is open, Back only closes it and shows the open button again, without
        // leaving the screen.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            mOpenDrawerButton.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }


    private void refreshDiaryList(Diary diary) {
        mDiaryListAdapter.setDiary(diary);
    }

    /**
     * Builds the drawer entries. The overview entry is always at position 0. The graduation-photo
     * entry at position 1 is added only when the diary has photos. After that comes one entry for
     * each run of items that share a decorate level, pointing at item index + 2. For levels [A, A,
     * B], the entries are A→2 and B→4. Because title starts as "毕业照", a first item with that level
     * gets no entry.
     */
    private void refreshDrawerList() {
        String title = "毕业照";
        ArrayList<DiaryDecoration> pros = new ArrayList<>();
        pros.add(new DiaryDecoration("房屋概述", 0, 0));
        if (diary.getGraduationPhotos() != null && diary.getGraduationPhotos().size() > 0) {
            pros.add(new DiaryDecoration("毕业照", 0, 1));
        }
        ArrayList<DiaryItem> diaryItems = diary.getDiaryItems();
        if (diaryItems != null) {
            for (int i = 0; i < diaryItems.size(); i++) {
                if (!title.equals(diaryItems.get(i).getDecorateLevel())) {
                    pros.add(new DiaryDecoration(diaryItems.get(i).getDecorateLevel(),
                            diaryItems.get(i).getPendingTime(), i + POSITION_CONVERSION_COUNT));
                    title = diaryItems.get(i).getDecorateLevel();
                }
            }
        }
        mDiaryDrawerAdapter.addList(pros);
    }

    @Override
    public void setDiary(Diary diary) {
        // Keeps the diary and its cover URL for sharing and navigation, then refreshes every part
        // of the screen that depends on it.
        this.diary = diary;
        Log.e("apidata", "Diary:" + diary.isFollowed());
        coverPath = diary.getImage().getUrl();
        refreshBottomButton();
        refreshFavoriteCount();
        refreshDrawerList();
        refreshDiaryList(diary);
    }

    protected abstract int getLikeEntityType();

    /**
     * A registered designer gets the "ask for design" label, another designer the free-design
     * label. With no designer, the label depends on whether JiaLocationManager includes the
     * current city.
     */
    private void refreshBottomButton() {
        quoteButton.setText(R.string.get_free_quote);
        if (diary.getDesigner() != null) {
            bidButton.setText(diary.getDesigner().isRegisterDesigner() ? R.string.ask_for_design : R.string.order_free_design);
        } else {
            bidButton.setText(JiaLocationManager.getInstance().isIncludeCity(this) ? R.string.design_reservation : R.string.order_free_design);
        }
    }

    private void refreshFavoriteCount() {
    }

    /**
     * Called by the presenter as well as by favoriteOperate. The count is stored only once a diary
     * has loaded, but the flag is stored either way.
     */
    @Override
    public void setCollection(boolean isCollect, int count) {
        if (diary != null) {
            diary.setCollectionCount(count);
        }
        this.collected = isCollect;
    }

    @Override
    public void setIsCollecting(boolean isCollecting) {
    }

    /**
     * Closes the drawer and scrolls so the target row sits just below the title bar, offset by the
     * bar's height, instead of under it.
     */
    private void setSelection(int position) {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        linearLayoutManager.scrollToPositionWithOffset(position, title_bar.getHeight());
    }


    @Override
    public ShareModel getShareModel() {
        // Adds the diary title and the cover path saved in setDiary to the model built by the
        // superclass.
        ShareModel model = super.getShareModel();
        model.title = diary.getTitle();
        model.imagePath = coverPath;
        return model;
    }


    /**
     * Hands the graduation photo list, the start position and the current collection state to the
     * photo screen, so it can show the same counts and collected flag.
     */
    @Override
    public void navigateToGraduationPhoto(int position) {
        Intent intent = new Intent(this, DiaryGraduationPhotoActivity.class);
        intent.putExtra("diary_title", diary.getTitle());
        intent.putExtra("cover_url", diary.getImage().getUrl());
        intent.putExtra("diary_id", getDiaryId());
        intent.putExtra("graduation_photo", diary.getGraduationPhotos());
        intent.putExtra("position", position);
        intent.putExtra("collected_count", diary.getCollectionCount());
        intent.putExtra("designer", diary.getDesigner());
        intent.putExtra(DIARY_TYPE, getSourceFrom());
        intent.putExtra("is_collected", isDiaryCollected());
        intent.putExtra("user_diary_share_description_key", getDiaryShareDescription());
        startActivity(intent);
    }

    /**
     * Operational diaries use a fixed string. Other diaries build text from their labels: every
     * house-type label is appended, but only the first style label. For example, house type "3室"
     * and styles X, Y give "户型：3室，风格：X，日记详情请戳". With no matching labels, the result is just
     * "日记详情请戳".
     */
    @Override
    protected String getDiaryShareDescription() {
        if (isOperationalDiary(getSourceFrom())) {
            return getString(R.string.diary_content);
        } else {
            StringBuilder houseType = new StringBuilder();
            StringBuilder style = new StringBuilder();
            for (Label label : diary.getLabels()) {
                if (getString(R.string.house_type).equals(label.getCategoryName())) {
                    houseType.append(label.getLabelName());
                } else if (getString(R.string.style).equals(label.getCategoryName())) {
                    if (style.length() == 0) {
                        style.append(label.getLabelName());
                    }
                }
            }
            if (houseType.length() > 0) {
                houseType.insert(0, "户型：");
            }
            if (style.length() > 0) {
                style.insert(0, "，风格：");
            }
            houseType.append(style);
            if (houseType.length() > 0) {
                houseType.append("，");
            }
            houseType.append("日记详情请戳");
            return houseType.toString();
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Reads straight from the loaded diary, so it assumes setDiary has run.
     */
    @Override
    public String getCoverUrl() {
        return diary.getImage().getUrl();
    }

    @Override
    public String getName() {
        return getString(R.string.decoration_diary_detail_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.decoration_diary_detail_page_id);
    }


    @Override
    public void navigateToDiaryPlay(int itemPosition) {
        Intent intent = new Intent(this, DiaryPlayActivity.class);
        DiaryPlayActivity.setDiaryList(diary.getAllImageList());
        intent.putExtra("is_collected", isDiaryCollected());
        intent.putExtra("position", itemPosition);
        intent.putExtra("diary_id", getDiaryId());
        intent.putExtra("collected_count", diary.getCollectionCount());
        intent.putExtra("diary_title", diary.getTitle());
        intent.putExtra("cover_url", diary.getImage().getUrl());
        intent.putExtra(DIARY_TYPE, getSourceFrom());
        if (diary.getDesigner() != null) {
            intent.putExtra("designer", diary.getDesigner());
        }
        intent.putExtra("user_diary_share_description_key", getDiaryShareDescription());
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Drops the diary reference before the superclass tears down.
        diary = null;
        super.onDestroy();
    }

    /**
     * true means the list is at its very top with a transparent bar, so the back arrow and share
     * glyph are white. false uses the dark arrow and the green glyph, which show on the opaque
     * bar.
     */
    private void changeOtherColor(boolean isTop){
        if(isTop){
            mBackImageButton.setImageResource(R.drawable.arrow_left_white);
            TypefaceDrawable mAppointmentDrawable = new TypefaceDrawable(
                    new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.white), "\ue7db",
                            getResources().getDimension(R.dimen.padding_24)));
            mShareImageButton.setImageDrawable(mAppointmentDrawable);
        }else {
            mBackImageButton.setImageResource(R.drawable.arrow_left);
            TypefaceDrawable mAppointmentDrawable = new TypefaceDrawable(
                    new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.color_42bd56), "\ue7db",
                            getResources().getDimension(R.dimen.padding_24)));
            mShareImageButton.setImageDrawable(mAppointmentDrawable);
        }
    }

    @Override
    protected String getObjectId() {
        // Returns the field as cached by getDiaryId, without reading the intent again.
        return diaryId;
    }

    /**
     * Creates the PromptToast if it does not exist yet, then shows the message on it.
     */
    public void showSuccessToast(String message) {
        if (promptToast == null) {
            promptToast = new PromptToast(this);
        }
        promptToast.setText(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The collection state is checked again on each resume, but only when a user id is
        // present. This keeps the flag current after logging in or after a change made on another
        // screen.
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            ((DiaryListPresenter) iPresenter).checkFavoriteStatus();
        }
    }

    private boolean isLogin() {
        return MainApplication.getInstance().getLoginStatus();
    }

    /**
     * pos indexes getDiaryItems directly. For a logged-in user, the like count and flag are
     * updated locally before the presenter is told. Otherwise the login screen opens and false is
     * returned, so the caller knows nothing changed.
     */
    public boolean onLikeChange(int pos, boolean isLike) {
        if (isLogin()) {
            DiaryItem item = diary.getDiaryItems().get(pos);
            item.setLikeCount(item.getLikeCount()+(isLike?1:-1));
            item.setIsLike(isLike);
            ((IDiaryListPresenter) iPresenter).onLikeChange(item.getId(), isLike, MainApplication
                    .getInstance().getUserId_2(), getLikeEntityType());
            return true;
        } else {
            gotoLoginActivity();
            return false;
        }
    }

    public void onAttention(String designerId, boolean isAttention) {
        //关注设计师
        ((IDiaryListPresenter) iPresenter).attention(designerId, isAttention);
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Opens comments for one diary item by its id, using the subclass's target object and the
     * diary title, and slides the comment screen up from the bottom.
     */
    public void navigateToDiaryComment(int position){
        Intent intent = CommentActivity.getCommentIntent(this, String.valueOf(diary.getDiaryItems().get(position).getId()),getDiaryTargetObejct(),diary.getTitle());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.slide_out_to_bottom);
    }

    protected abstract String getDiaryTargetObejct();

    @Override
    protected String getDiaryTitle() {
        // Returns an empty string until a diary with a title has loaded.
        return diary != null && diary.getTitle() != null ? diary.getTitle() : "";
    }

    @Override
    public void attentionSuccess(FollowResult result) {
        hideProgress();
        ((DiaryListPresenter) iPresenter).getDiaryList();
    }

    @Override
    public void attentionFail() {
        Toast.makeText(this, "关注失败", Toast.LENGTH_SHORT).show();
    }
}
