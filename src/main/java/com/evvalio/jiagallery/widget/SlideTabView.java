/*
 * Shows a horizontal strip of text tabs tied to a ViewPager, with a rounded bar under the current
 * tab that slides as pages scroll. initTab turns the labels into names, registers this view as the
 * pager's page-change listener, and builds one equal-width TextView per name. A tap on a tab
 * restyles the tabs and moves the pager. Pager callbacks then drive all state: onPageScrolled
 * stores the position and fractional offset and redraws the bar, and onPageSelected restyles the
 * tabs and notifies the optional listener. Colors, sizes and type are read when tabs are built or
 * restyled, so set them before initTab.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.home.Label;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SlideTabView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<String> list;

    private Paint paint;

    /**
     * Fraction from 0 to 1 of the swipe from currIndex toward the next page, as given by
     * onPageScrolled; onDraw blends the bar's position by it.
     */
    private float offSet;
    private int currIndex = 0;  //当前的位置 (当viewpager滚动的页面变化了，会相应赋值相应的当前的页面)
    /**
     * Page last reported by onPageSelected.
     */
    private int lastIndex = 0;
    /**
     * Indicator bar width in pixels; onDraw centres a bar of this width under the tab, and
     * setIndexWidth overrides it.
     */
    private int barWidth;
    /**
     * Screen width in pixels; addTab splits it equally among the tabs.
     */
    private int mWidth;

    private float maxCount = 3.5f;//tab显示的个数

    private Context context;
    private List<TextView> textViews;
    private LinearLayout linearLayout;

    /**
     * These four hold color resource IDs, not color values; each is resolved through
     * getResources().getColor at the moment it is used.
     */
    private int noCurrColor = R.color.noCurrColor;//未选中的字体颜色（tab的字体颜色就设置这两个）
    private int currColor = R.color.currColor;//选中的字体颜色
    private int offLineColor = R.color.currColor;//字下划线的颜色
    private int background = R.color.white;//背景

    /**
     * Passed to the one-argument TextView.setTextSize, so both sizes are in sp.
     */
    private int txtSize = 14;//tab字体的大小
    private float txtSizeSelect = 18;//选中后tab字体的大小

    private OnTabSelectedListener mSelectedListener;

    /**
     * Only TYPE_DIARY changes behaviour: in refresh, unselected tabs also lose their bold text.
     */
    private int type;//某些页面需要自己处理这个类型
    public static final int TYPE_DESIGN_CASE = 0;
    public static final int TYPE_DIARY = 1; // 日记

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    public SlideTabView(Context context) {
        this(context, null);
    }

    public SlideTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init();

        barWidth = Util.dip2px(context, 21);
        // Read only once, here, so tabs built later keep this width even if the display changes.
        mWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }


    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        textViews = new ArrayList<>();

        // The tabs go into the inner linearLayout, not into this view; onDraw and the click
        // handlers index that inner layout's children.
        setOrientation(HORIZONTAL);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        setBackgroundResource(background);
        addView(linearLayout);
    }


    /**
     * Expects a non-null list and pager. Tabs and textViews are appended to and never cleared, so
     * this is meant to be called once.
     */
    public void initTab(List<Label> list, ViewPager viewPager) {
        List<String> strings = new ArrayList<>();
        for (Label tag : list) {
            strings.add(tag.getName());
        }
        this.list = strings;
        this.viewPager = viewPager;
        setListener();
        addTab();
    }

    private void setListener() {
        // setOnPageChangeListener keeps a single listener, so this replaces any listener set on
        // the pager the same way.
        viewPager.setOnPageChangeListener(this);
        // Runs once after the first layout pass, when the tabs have positions, to sync currIndex
        // to the pager's current page; it removes itself on that first call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onGlobalLayout() {
                            // Before API 16 the removal method has the older name; both branches
                            // do the same thing.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            } else {
                                getViewTreeObserver().removeOnGlobalLayoutListener(
                                        this);
                            }
                            currIndex = viewPager.getCurrentItem();
                            scrollToChild(currIndex, 0);
                        }
                    });
    }

    /**
     * @Title: addTab
     * @Description: 添加Tab
     */
    private void addTab() {

        // Every tab gets an equal share of the screen width, for example 1080 px over 4 labels
        // gives 270 px each. An empty list adds no tabs.
        int w = list.isEmpty() ? 0 : mWidth / (list.size());
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams params = new LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView button = new TextView(context);
            // Only the color marks tab 0 here; the larger selected size comes from refresh on the
            // first page selection.
            if (i == 0) {
                button.setTextColor(getResources().getColor(currColor));
            } else {
                button.setTextColor(getResources().getColor(noCurrColor));
            }
            // Margins are raw pixels, not dp.
            params.setMargins(0, 20, 0, 20);
            params.width = w;
            button.setLayoutParams(params);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(txtSize);
            button.setText(list.get(i));
            button.getPaint().setFakeBoldText(true);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab does nothing. Otherwise tabs are restyled at once,
                    // and moving the pager fires onPageSelected, which restyles again and notifies
                    // the listener.
                    if (currIndex != index) {
                        refresh(index);
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            textViews.add(button);
            linearLayout.addView(button);
        }
        // Redraws so the indicator appears under the new tabs.
        invalidate();
    }


    /**
     * @param position 当前选中的位置
     * @Title: refresh
     * @Description: 切换tab时，颜色也进行切换
     */
    private void refresh(int position) {
        // The tab at position gets currColor, txtSizeSelect and bold, and every other tab gets
        // noCurrColor and txtSize; a position outside the list leaves every tab unselected.
        for (int i = 0; i < textViews.size(); i++) {
            TextView tv = textViews.get(i);
            if (i != position) {
                tv.setTextColor(getResources().getColor(
                        noCurrColor));
                tv.setTextSize(txtSize);
                if(type == TYPE_DIARY){
                    tv.getPaint().setFakeBoldText(false);
                }
            } else {
                tv.setTextColor(getResources().getColor(currColor));
                tv.setTextSize(txtSizeSelect);
                tv.getPaint().setFakeBoldText(true);
            }
        }
    }

    /**
     * Gives unselected tabs the selected color resource, so diary tabs differ only in size (16
     * against 14 sp) and, through type, in bold. Takes effect on the next refresh.
     */
    public void setDirayStatus(){
        this.noCurrColor = R.color.currColor;
        this.txtSize = 14;
        this.txtSizeSelect = 16;
        this.type = TYPE_DIARY;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bar fills the bottom 6 px of this view.
        float height = getHeight();

        paint.setColor(getResources().getColor(
                offLineColor));
        // Nothing is drawn until tabs exist.
        View view = linearLayout.getChildAt(currIndex);
        if (view == null) {
            return;
        }
        float left = view.getLeft();
        float right = view.getRight();

        // Example: the current tab spans 0 to 270 and the next 270 to 540; at offset 0.5 the bar
        // spans left 135 and right 405 before centring.
        if(offSet > 0){
            View next = linearLayout.getChildAt(currIndex+1);
            float nextLeft = next.getLeft();
            float nextRight = next.getRight();
            left = nextLeft*offSet + left * (1-offSet);
            right = nextRight*offSet + right * (1-offSet);
        }
        Log.e("wwtest","lineLeft:"+left + " lineRight:"+right);

        // Shrinks both ends equally to centre the bar: with a 270 px tab and a 60 px bar, the
        // margin is (270 - 60) / 2 = 105, so the bar runs from left+105 to right-105, which is 60
        // px.
        int marginLeft = (view.getWidth() - barWidth) / 2;

        // API 21 and up has the float overload; older versions need a RectF. Both use a 10 px
        // corner radius.
        if (Build.VERSION.SDK_INT > 20) {
            canvas.drawRoundRect(left + marginLeft, height - 6,
                    right - marginLeft, height,10,10, paint);
        } else {
            canvas.drawRoundRect(new RectF(left + marginLeft,
                    height - 6, right - marginLeft, height),10,10,paint);
        }
    }


    private void scrollToChild(int position, int offset) {
        if (textViews.isEmpty()) {
            return;
        }
        int newScrollX = 0;
        if (this.lastIndex > position) {
            newScrollX = linearLayout.getChildAt(position).getLeft();
            newScrollX = newScrollX - linearLayout.getChildAt(position).getWidth();
        } else {
            newScrollX = linearLayout.getChildAt(this.lastIndex).getLeft();
            newScrollX = newScrollX - linearLayout.getChildAt(position).getWidth();
        }
        Log.e("TAG","newScrollX:"+newScrollX);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair on screen, which is why onDraw blends toward
        // position + 1.
        currIndex = position;
        offSet = positionOffset;
        Log.e("offset","values:"+offSet);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        lastIndex = position;
        this.refresh(position);
        if (mSelectedListener != null) {
            mSelectedListener.onTabSelected(position);
        }
    }

    /**
     * Restyles the tabs only; it neither moves the pager nor calls the listener.
     */
    public void setIndex(int position) {
        this.refresh(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            Log.e("TAG","currIndex:"+currIndex);
            if ((currIndex != textViews.size() - 1) && currIndex!=0) {
                scrollToChild(currIndex, 0);
            }
        }
    }

    /**
     * Takes pixels; it is used on the next draw.
     */
    public void setIndexWidth(int width) {
        barWidth = width;
    }

    private int getWth() {
        WindowManager wm = (WindowManager) ((Activity) context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setTxtSize(int txtSize) {
        this.txtSize = txtSize;
    }

    public void setOffLineColor(int offLineColor) {
        this.offLineColor = offLineColor;
    }

    public void setCurrColor(int currColor) {
        this.currColor = currColor;
    }

    public void setNoCurrColor(int noCurrColor) {
        this.noCurrColor = noCurrColor;
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one, and null turns
     * notifications off.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener mSelectedListener) {
        this.mSelectedListener = mSelectedListener;
    }
}
