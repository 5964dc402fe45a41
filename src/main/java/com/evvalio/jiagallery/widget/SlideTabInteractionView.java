/*
 * Draws a horizontal row of tabs built from an InteractionNnReadBaen, each showing a total, a name
 * and an unread badge, with a rounded bar under the current tab that follows a bound ViewPager.
 * initTabData inflates one view per TabObject and keeps its badge TextView. bindViewPager
 * registers this view as the pager's page listener, after which onPageScrolled stores the page and
 * the swipe fraction and invalidates, so onDraw slides the bar between tabs. Selecting a page
 * hides that tab's badge and notifies the OnTabSelectedListener. Clicking a tab moves the pager,
 * so bindViewPager must run before any tab is clicked.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.interaction.beans.InteractionNnReadBaen;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SlideTabInteractionView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Index of the first tab; initTabData compares the loop index with it to keep that tab's badge
     * hidden. setDirayStatus assigns TYPE_DIARY to type.
     */
    public static final int TYPE_DESIGN_CASE = 0;
    public static final int TYPE_DIARY = 1;

    /**
     * Page at the left of the current scroll, set from onPageScrolled and, after the first layout,
     * from the pager; onDraw puts the bar under this child.
     */
    private int currIndex = 0;
    private int lastIndex = 0;
    /**
     * Fraction from 0 to 1 of the swipe from currIndex toward currIndex + 1; onDraw uses it to
     * place the bar between the two tabs.
     */
    private float offSet;
    private Paint paint;
    private List<TextView> textViews;
    private List<String> list;
    /**
     * Width of the indicator bar in pixels: 21 dp from the constructor, replaceable through
     * setIndexWidth.
     */
    private int barWidth;
    private float maxCount = 3.5f;
    /**
     * These hold color resource ids, not ARGB values; onDraw resolves offLineColor through
     * getResources().getColor, so the color setters must be passed R.color ids.
     */
    private int noCurrColor = R.color.noCurrColor;
    private int currColor = R.color.currColor;
    private int offLineColor = R.color.currColor;
    private int background = R.color.white;
    private int txtSize = 14;
    private float txtSizeSelect = 18f;
    private ViewPager viewPager;
    private Context context;
    private int mWidth;
    /**
     * One entry per tab in display order; the child view index, the view tag and the countList
     * index all follow this order.
     */
    List<TabObject> mTabObjectList = new ArrayList<>();
    private InteractionNnReadBaen mDataBean;
    /**
     * Badge TextViews indexed by tab position, so refresh can hide a badge from a page index.
     */
    private List<TextView> countList = new ArrayList<>();
    private OnTabSelectedListener mSelectedListener;
    private int type;


    public class TabObject {
        int totalCount;
        int newCount;
        String name;


        public TabObject(int totalCount, int newCount, String name) {
            this.totalCount = totalCount;
            this.newCount = newCount;
            this.name = name;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public SlideTabInteractionView(Context context) {
        this(context, null);
    }

    public SlideTabInteractionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideTabInteractionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
        barWidth = Util.dip2px(context, 21);
        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);

        // Display width in pixels, read once at construction.
        mWidth = wm.getDefaultDisplay().getWidth();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        textViews = new ArrayList();
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(background);
    }

    public void createTabData(InteractionNnReadBaen dataBean) {
        // Appends to mTabObjectList, which initTabData clears first. The order here fixes the tab
        // index: 0 comments, 1 likes, 2 collects, 3 notices.
        mTabObjectList.add(new TabObject(dataBean.getTotalcommentcount(), dataBean.getNewcommentcount(), "评论"));
        mTabObjectList.add(new TabObject(dataBean.getTotalvotecount(), dataBean.getNewvotecount(), "点赞"));
        mTabObjectList.add(new TabObject(dataBean.getTotalcollectcount(), dataBean.getNewcollectcount(), "收藏"));
        mTabObjectList.add(new TabObject(dataBean.getTotalmessagecount(), dataBean.getNewmessagecount(), "通知"));
    }

    public void initTabData(InteractionNnReadBaen bean) {
        // Child views, mTabObjectList and countList are all cleared, so a second call rebuilds
        // the tabs and badge views from the new data.
        removeAllViews();
        mTabObjectList.clear();
        countList.clear();
        mDataBean = bean;
        if (mDataBean == null) {
            return;
        }
        createTabData(mDataBean);
        for (int i = 0; i < mTabObjectList.size(); i++) {
            TabObject tabObject = mTabObjectList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_tab_interaction, null);
            // The tab index is stored as the view's tag so onClick can tell which page to open.
            view.setTag(i);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Each tab has weight 1 with MATCH_PARENT width, so every tab gets an equal share of
            // the row.
            params.weight = 1f;
            view.setLayoutParams(params);
            TextView tvCount = (TextView) view.findViewById(R.id.tv_tab_num);
            TextView tvName = (TextView) view.findViewById(R.id.tv_tab_name);
            TextView tvNewCount = (TextView) view.findViewById(R.id.tv_tab_new_count);
            view.setOnClickListener(this);
            // The first tab's badge is always hidden; the others show their unread count only when
            // it is above zero.
            if (i == TYPE_DESIGN_CASE) {
                tvNewCount.setVisibility(INVISIBLE);
            } else {
                tvNewCount.setVisibility(tabObject.getNewCount() > 0 ? VISIBLE : INVISIBLE);
            }

            // Concatenating with "" makes the int go through setText(CharSequence) instead of
            // being read as a string resource id.
            tvCount.setText("" + tabObject.getTotalCount());
            tvName.setText("" + tabObject.getName());
            tvNewCount.setText("" + tabObject.getNewCount());

            countList.add(tvNewCount);
            addView(view);
        }

    }


    private void setListener() {
        viewPager.setOnPageChangeListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout so it runs once; the
                        // removal method has a different name before Jelly Bean.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        } else {
                            getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                        }
                        // Puts the bar under the pager's page at first layout, e.g. page 2 if the
                        // pager was already on it when it was bound.
                        currIndex = viewPager.getCurrentItem();
                    }
                });
    }

    private void refresh(int position) {
        // Skips positions with no badge, e.g. before initTabData has run or after a null bean left
        // countList empty.
        if (countList.size() > 0 && countList.size() > position) {
            TextView countUnReadText = countList.get(position);
            countUnReadText.setVisibility(INVISIBLE);
        }
    }

    public void bindViewPager(ViewPager viewpager) {
        this.viewPager = viewpager;
        setListener();
    }

    /**
     * Switches to the diary style: the unselected color becomes the currColor resource, the
     * selected text size becomes 16 and type becomes TYPE_DIARY.
     */
    public void setDirayStatus() {
        noCurrColor = R.color.currColor;
        txtSize = 14;
        txtSizeSelect = 16f;
        type = TYPE_DIARY;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        paint.setColor(getResources().getColor(offLineColor));

        // With no child at currIndex, e.g. before initTabData has added tabs, nothing is drawn.
        View currentView = getChildAt(currIndex);

        if (currentView == null) {
            return;
        }
        float left = currentView.getLeft();
        float right = currentView.getRight();
        if (offSet > 0) {
            View offView = getChildAt(currIndex + 1);
            // Linear blend toward the next tab: with tab 0 spanning 0 to 100 px, tab 1 spanning
            // 100 to 200 px and offSet 0.25, left = 100*0.25 + 0*0.75 = 25 and right = 200*0.25 +
            // 100*0.75 = 125.
            left = (offView.getLeft()) * offSet + left * (1 - offSet);
            right = offView.getRight() * offSet + right * (1 - offSet);
        }

        // API 21 and later have the drawRoundRect overload that takes float coordinates; older
        // versions go through a RectF. The top of the bar is 10 dp above the bottom in the first
        // branch and 9 dp in the second, and both end 7 dp above the bottom.
        if (Build.VERSION.SDK_INT > 20) {
            // The inset centres the bar in the tab: for a 100 px tab and a 42 px bar, 29 px is cut
            // from each side.
            int offsetLeft = (currentView.getWidth() - barWidth) / 2;
            canvas.drawRoundRect(left + offsetLeft, height - Util.dip2px(context,
                    10), right - offsetLeft, height - Util.dip2px(context, 7),
                    30, 30, paint);
        } else {
            RectF rect = new RectF(left + (currentView.getWidth() - barWidth)
                    / 2, height - Util.dip2px(context, 9), right
                    - (currentView.getWidth() - barWidth) / 2, height
                    - Util.dip2px(context, 7));
            canvas.drawRoundRect(rect, 30, 30, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // position is the page at the left edge and positionOffset is how far the next page has
        // moved in; invalidate makes onDraw redraw the bar with them.
        this.currIndex = position;
        this.offSet = positionOffset;
        Log.e("offset", "values:" + offSet);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Hides the unread badge of the tab whose page is now selected, then notifies the
        // listener.
        lastIndex = position;
        refresh(position);
        if (mSelectedListener != null) {
            mSelectedListener.onTabSelected(position);
        }

    }

    public void setIndex(int posotion) {

        // Hides the badge at that position without moving the pager or notifying the listener.
        refresh(posotion);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            Log.e("TAG", "currIndex:" + currIndex);
            if (currIndex != textViews.size() - 1) {
                int index = currIndex;
            }
        }
    }

    public void setIndexWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    private int getWth() {
        // Needs an Activity context for this cast; returns the current display width in pixels.
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public void setBackground(int color) {
        background = color;
    }

    /**
     * 最大显示的tag数量，默认3.5
     *
     * @param count
     */
    public void setMaxCount(float count) {
        maxCount = count;
    }

    public void setTxtSize(int size) {
        txtSize = size;
    }

    public void setOffLineColor(int color) {
        this.offLineColor = color;
    }

    public void setCurrColor(int color) {
        this.currColor = color;
    }

    public void setNoCurrColor(int color) {
        this.noCurrColor = color;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Holds a single listener; each call replaces the one before it.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reads the tag set in initTabData; the pager must already be bound through bindViewPager.
        int position = (int) v.getTag();
        viewPager.setCurrentItem(position);
    }
}
