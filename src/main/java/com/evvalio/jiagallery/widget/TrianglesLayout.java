/*
 * Horizontal tab bar that drives a top-opening VerticalDrawerLayout: each Tab is a model rendered
 * by a TrianglesTabView child of equal width, and a tab click opens, closes or switches the drawer
 * through onClick. The drawer listener callbacks keep drawerRightState, the slide timestamp and
 * the active tab's icon progress and text color in step with the drawer. onVerticalDrawerClosed
 * finishes a tab switch by reopening the drawer for the pending tab. Tab setters push changes back
 * through updateTab, so a Tab's position must equal its child index. Clicks do nothing until
 * setDrawerLayout is called, and horizontal drags past the touch slop are intercepted.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.Iterator;

public class TrianglesLayout extends LinearLayout implements VerticalDrawerLayout.VerticalDrawerListener,View.OnClickListener {

    /**
     * Tab whose drawer content is shown or being opened; its icon progress and text color follow
     * the drawer callbacks.
     */
    private TrianglesTabView operateView;
    /**
     * Tab clicked while another tab's drawer was open; it becomes operateView once the drawer
     * finishes closing with isAutoOpen set.
     */
    private TrianglesTabView tempOperateView;
    private VerticalDrawerLayout drawerLayout;
    /**
     * Told which tab is about to open, just before openDrawer is called, so the drawer content can
     * be prepared for that tab.
     */
    private TrianglesLayoutClickListener listener;

    public interface TrianglesLayoutClickListener{
        void onTrianglesTabViewClickToOpen(TrianglesTabView tabView);
    }
    public static final int CLOSE_STATE = 0;
    public static final int SLIDING_STATE = 1;
    public static final int OPEN_STATE = 2;
    /**
     * The drawer state as seen through the callbacks and onClick; onClick uses it to choose
     * between ignoring, opening and closing.
     */
    private int drawerRightState = CLOSE_STATE;
    /**
     * Milliseconds after the last slide callback beyond which a click during SLIDING_STATE is
     * treated as a stalled slide instead of being ignored.
     */
    private int TimeThreshold = 1000;
    /**
     * Wall-clock time of the most recent slide callback, reset to 0 when the drawer settles open
     * or closed.
     */
    private long TimeStart = 0;
    private boolean isAutoOpen;//点击到另一个tab时，触发自动打开

    /**
     * Tab models in display order; index i matches child view i and Tab position i.
     */
    private final ArrayList<Tab> mTabs = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so callers that change it skip the renumbering
     * done in configureTab.
     */
    public ArrayList<Tab> getTabs(){
        return mTabs;
    }

    public void setTrianglesLayoutClickListener(TrianglesLayoutClickListener listener){
        this.listener = listener;
    }

    public TrianglesTabView getOperateView(){
        return operateView;
    }

    public TrianglesLayout(Context context) {
        super(context);
        init(context);
    }

    public TrianglesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrianglesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TrianglesLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Caches the device touch slop that onInterceptTouchEvent uses to tell a drag from a tap.
     */
    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Puts the active tab back to its closed look and state without moving the drawer; the
     * operateView reference is kept.
     */
    public void resetTabState() {
        drawerRightState = CLOSE_STATE;
        if (operateView != null){
            operateView.getTab().setSlidingProgress(0);
            if (operateView.mTextView != null)
            operateView.mTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.black_3333));
        }
    }

    @Override
    public void onVerticalDrawerStateChanged(int newState) {
    }


    @Override
    public void onVerticalDrawerSlide(View drawerView, float slideOffset) {
        drawerRightState = SLIDING_STATE;
        TimeStart = System.currentTimeMillis();
        if (operateView != null){
            operateView.getTab().setSlidingProgress(Math.min(1.0f, Math.max(0.0f,slideOffset)));
        }
    }

    @Override
    public void onVerticalDrawerOpened(View drawerView) {
        drawerRightState = OPEN_STATE;
        TimeStart = 0;
        if (operateView != null){
            operateView.getTab().setSlidingProgress(1);
            if (operateView.mTextView != null)
            operateView.mTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_42bd56));
        }
    }

    @Override
    public void onVerticalDrawerClosed(View drawerView) {
        drawerRightState = CLOSE_STATE;
        TimeStart = 0;
        if (operateView != null){
            operateView.getTab().setSlidingProgress(0);
            if (operateView.mTextView != null)
            operateView.mTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.black_3333));
        }
        // A pending switch from onClick: the previous tab was reset just above, so the clicked tab
        // takes over and the drawer reopens for it. The listener is told before opening so the
        // content matches the new tab.
        if (isAutoOpen){
            operateView = tempOperateView;
            if(listener != null){
                listener.onTrianglesTabViewClickToOpen(operateView);
            }
            drawerLayout.openDrawer(Gravity.TOP);
            isAutoOpen = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TrianglesTabView){
            TrianglesTabView tabView = (TrianglesTabView) view;

            if (drawerLayout == null){
                return;
            }
            if (drawerRightState == SLIDING_STATE){
                // Example with the 1000 ms threshold: last slide at 5000 ms and a click at 5400 ms
                // gives 400, so the click is ignored; a click at 6200 ms gives 1200, so the drawer
                // is forced closed and the clicked tab opens below.
                if (TimeStart <=0 || System.currentTimeMillis() - TimeStart < TimeThreshold){
                    return;
                }else{
                    TimeStart = 0;
                    drawerLayout.closeDrawer(Gravity.TOP);
                    drawerRightState = CLOSE_STATE;
                }
            }
            // This branch leaves drawerRightState at CLOSE_STATE, so the open branch below does
            // not also run for this click; the state only changes when the drawer callbacks
            // arrive.
            if (drawerRightState == CLOSE_STATE){
                operateView = tabView;
                if(listener != null){
                    listener.onTrianglesTabViewClickToOpen(tabView);
                }
                drawerLayout.openDrawer(Gravity.TOP);
            }
            // Clicking the tab that is already open just closes the drawer; clicking another tab
            // closes it too and leaves the reopening to onVerticalDrawerClosed.
            if (drawerRightState == OPEN_STATE){
                //另一个tabview的点击事件
                if (operateView != tabView) {
                    tempOperateView = tabView;
                    isAutoOpen = true;
                }
                drawerLayout.closeDrawer(Gravity.TOP);
            }
        }
    }

    public void setDrawerLayout(VerticalDrawerLayout drawerLayout){
        this.drawerLayout = drawerLayout;
    }

    /**
     * Relies on the tab position equalling its child index; a position with no child gives null
     * from getChildAt and is skipped.
     */
    private void updateTab(int position){
        final TrianglesTabView view = (TrianglesTabView) getChildAt(position);
        if (view != null){
            view.update();
        }
    }

    private void updateAllTabs(){
        for (int i =0,z = getChildCount();i<z;i++){
            updateTab(i);
        }
    }

    /**
     * Inserts the model at the given index and renumbers every later tab, e.g. inserting at 1 into
     * three tabs moves the old tabs 1 and 2 to positions 2 and 3.
     */
    private void configureTab(Tab tab,int position){
        tab.setPosition(position);
        mTabs.add(position,tab);

        for (int i =position + 1,z = mTabs.size();i < z;i++){
            mTabs.get(i).setPosition(i);
        }
    }

    /**
     * Only tabs built with this layout as parent are accepted. The view is appended before the
     * model, so the tab's position equals its new child index.
     */
    public void addTab(@NonNull Tab tab){
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        addTabView(tab);
        configureTab(tab, mTabs.size());
    }

    /**
     * Inserts the view and the model at the same index so child order and mTabs stay aligned.
     */
    public void addTab(@NonNull Tab tab,int position){
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        addTabView(tab,position);
        configureTab(tab, position);
    }

    private void addTabView(Tab tab) {
        final TrianglesTabView view = createTabView(tab);

        addView(view, createLayoutParamsForTabs());
    }

    /**
     * Zero width with weight 1 splits the bar's width equally among all tabs.
     */
    private LinearLayout.LayoutParams createLayoutParamsForTabs() {
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        return lp;
    }

    private void addTabView(Tab tab,int position) {
        final View view = createTabView(tab);
        addView(view, position, createLayoutParamsForTabs());
    }

    @NonNull
    private TrianglesTabView createTabView(@NonNull Tab tab) {
        TrianglesTabView tabView = new TrianglesTabView(getContext(), tab);

        tabView.setOnClickListener(this);
        return tabView;
    }


    /**
     * Each removed Tab is set to INVALID_POSITION, so later setter calls on it no longer reach
     * updateTab.
     */
    public void removeAllTabs(){
        // Remove all the views
        if (getChildCount() > 0){
            removeAllViews();
        }
        for (final Iterator<Tab> i = mTabs.iterator(); i.hasNext();) {
            final Tab tab = i.next();
            tab.setPosition(Tab.INVALID_POSITION);
            i.remove();
        }
    }

    /**
     * Replaces all tabs with tabsize blank tabs; a count of zero or less leaves the bar empty.
     */
    public void addTabs(int tabsize){
        removeAllTabs();
        for (int i = 0;i<tabsize;i++){
            addTab(new Tab(this));
        }
    }

    /**
     * The view must carry DrawerLayout.LayoutParams or the cast fails; vertical gravity bits are
     * masked off, so RIGHT combined with TOP still counts as right.
     */
    boolean isRightGravityView(View drawerView) {
        int gravity = ((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity;
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
    }

    /**
     * Model behind one tab: text, icon, optional custom view and ids, and its index in the parent.
     * Setters refresh the matching TrianglesTabView only while the position is 0 or more.
     */
    public static final class Tab {

        public static final int INVALID_POSITION = -1;

        private final TrianglesLayout mParent;

        private Drawable mIcon;
        private CharSequence mText;
        private View mCustomView;
        private int mPosition = INVALID_POSITION;
        private Object mTag;

        /**
         * Defaults shared by every tab without a custom view: the background, the layout, and the
         * text and icon view ids inside that layout.
         */
        private static final int background;
        private static final int layoutId;
        private static final int textViewId;
        private static final int iconViewId;

        /**
         * Custom resource and view ids where 0 means unset, since each use checks for a value
         * above 0.
         */
        private int customerBackground;
        private int customerTextViewId;
        private int customerIconViewId;

        static{
            background = R.drawable.bottom_gray_border;
            layoutId = R.layout.default_triangles_layout;
            textViewId = R.id.trianglesLayout_textview;
            iconViewId = R.id.trianglesLayout_drawable_view;
        }

        Tab(TrianglesLayout parent) {
            mParent = parent;
        }


        /**
         * Only icons implementing ToggleDrawableAction react to drawer progress; any other icon
         * ignores it.
         */
        public void setSlidingProgress(float progress){
            if (mIcon instanceof ToggleDrawableAction){
                final ToggleDrawableAction action = (ToggleDrawableAction) mIcon;
                action.setSlidingProgress(progress);
            }
        }

        /**
         * -1 signals that the icon has no progress to report.
         */
        public float getSlidingProgress(){
            if (mIcon instanceof ToggleDrawableAction){
                final ToggleDrawableAction action = (ToggleDrawableAction) mIcon;
                return action.getSlidingProgress();
            }else{
                return -1;
            }
        }


        public Tab setPosition(int position){
            mPosition = position;
            return this;
        }



        @Nullable
        public Object getTag() {
            return mTag;
        }


        @NonNull
        public Tab setTag(@Nullable Object tag) {
            mTag = tag;
            return this;
        }


        @Nullable
        public View getCustomView() {
            return mCustomView;
        }


        @NonNull
        public Tab setCustomView(@Nullable View view,@IdRes int customerTextViewId,@IdRes int customerIconViewId, CharSequence text,Drawable drawable,@DrawableRes int background) {
            this.customerTextViewId = customerTextViewId;
            this.customerIconViewId = customerIconViewId;
            mCustomView = view;
            mText = text;
            mIcon = drawable;
            customerBackground = background;
            if (mPosition >= 0) {
                mParent.updateTab(mPosition);
            }
            return this;
        }

        @NonNull
        public Tab setCustomView(@LayoutRes int layoutRes,@IdRes int customerTextViewId,@IdRes int customerIconViewId, CharSequence text,Drawable drawable,@DrawableRes int background) {
            return setCustomView(LayoutInflater.from(mParent.getContext())
                    .inflate(layoutRes, null),customerTextViewId,customerIconViewId,text,drawable,background);
        }

        @Nullable
        public Drawable getIcon() {
            return mIcon;
        }


        @NonNull
        public Tab setIcon(@DrawableRes int resId) {
            return setIcon(ContextCompat.getDrawable(mParent.getContext(), resId));
        }


        public Tab setIcon(@Nullable Drawable icon) {
            mIcon = icon;
            if (mPosition >= 0) {
                mParent.updateTab(mPosition);
            }
            return this;
        }

        @Nullable
        public CharSequence getText() {
            return mText;
        }

        @NonNull
        public Tab setText(@Nullable CharSequence text) {
            mText = text;
            if (mPosition >= 0) {
                mParent.updateTab(mPosition);
            }
            return this;
        }


        @NonNull
        public Tab setText(@StringRes int resId) {
            return setText(mParent.getResources().getText(resId));
        }

        public int getCustomerTextViewId() {
            return customerTextViewId;
        }

        public int getCustomerIconViewId() {
            return customerIconViewId;
        }

        public int getPosition() {
            return mPosition;
        }

        public int getCustomerBackground() {
            return customerBackground;
        }

        /**
         * Values of 0 or less are ignored, so this cannot clear a custom background once it is
         * set.
         */
        public Tab setCustomerBackground(@DrawableRes int customerBackground) {
            if (customerBackground > 0){
                this.customerBackground = customerBackground;
                if (mPosition >= 0) {
                    mParent.updateTab(mPosition);
                }
            }
            return this;
        }

        public int getTextViewId() {
            return TrianglesLayout.Tab.textViewId;
        }

        public int getIconViewId() {
            return TrianglesLayout.Tab.iconViewId;
        }

        public int getLayoutId() {
            return TrianglesLayout.Tab.layoutId;
        }

        public static int getBackground() {
            return TrianglesLayout.Tab.background;
        }


    }

    /**
     * Centered container that renders one Tab, either through the tab's custom view or through the
     * default inflated layout.
     */
    public static  final class TrianglesTabView extends LinearLayout {

        private final Tab mTab;
        private TextView mTextView;
        private ImageView mIconView;
        private View mCustomView;

        public TrianglesTabView(Context context,Tab tab) {
            super(context);
            mTab = tab;
            setGravity(Gravity.CENTER);
            update();
        }

        /**
         * A custom view is moved here from any earlier parent after this view's children and
         * cached text and icon views are dropped. The default layout is inflated only while no
         * custom, text or icon view is cached, so after the first inflation later updates just
         * refresh the text and icon.
         */
        final void update() {
            final TrianglesLayout.Tab tab = mTab;
            final View custom = tab.getCustomView();
            if (custom != null) {
                final ViewParent customParent = custom.getParent();
                if (customParent != this) {
                    if (customParent != null) {
                        ((ViewGroup) customParent).removeView(custom);
                    }
                    removeAllViews();
                    mTextView = null;
                    mIconView = null;
                    addView(custom);
                }
                mCustomView = custom;
                // Looked up again on each update, so ids changed through setCustomView take
                // effect.
                if (tab.getCustomerTextViewId() > 0){
                    mTextView = (TextView) custom.findViewById(tab.getCustomerTextViewId());
                }
                if (tab.getCustomerIconViewId() > 0) {
                    mIconView = (ImageView) custom.findViewById(tab.getCustomerIconViewId());
                }
                if (tab.getCustomerBackground() > 0) {
                    setBackgroundDrawable(getResources().getDrawable(tab.getCustomerBackground()));
                }
            }

            if (mCustomView == null && mTextView == null && mIconView == null) {

                final View tabView = LayoutInflater.from(getContext())
                        .inflate(tab.getLayoutId(), this, true);

                mTextView = (TextView) tabView.findViewById(tab.getTextViewId());
                mIconView = (ImageView) tabView.findViewById(tab.getIconViewId());
                //默认
                setBackgroundDrawable(getResources().getDrawable(TrianglesLayout.Tab.getBackground()));
            }

            updateTextAndIcon(tab, mTextView, mIconView);
        }

        /**
         * A null icon or empty text hides that child as GONE and clears it; showing a hidden child
         * also makes this tab view visible.
         */
        private void updateTextAndIcon(@NonNull final Tab tab,
                                       final TextView textView,final ImageView iconView) {
            final Drawable icon = tab.getIcon();
            final CharSequence text = tab.getText();
            if (iconView != null) {
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                    if (iconView.getVisibility() != VISIBLE) {
                        iconView.setVisibility(VISIBLE);
                        setVisibility(VISIBLE);
                    }
                } else {
                    iconView.setVisibility(GONE);
                    iconView.setImageDrawable(null);
                }
            }

            final boolean hasText = !TextUtils.isEmpty(text);
            if (textView != null) {
                if (hasText) {
                    textView.setText(text);
                    if (textView.getVisibility() != VISIBLE) {
                        textView.setVisibility(VISIBLE);
                        setVisibility(VISIBLE);
                    }
                } else {
                    textView.setVisibility(GONE);
                    textView.setText(null);
                }
            }

        }

        public Tab getTab() {
            return mTab;
        }
    }

    /**
     * Implemented by tab icons that animate with the drawer; progress runs from 0 when closed to 1
     * when open.
     */
    public interface ToggleDrawableAction {
        void setSlidingProgress(float progress);

        float getSlidingProgress();
    }


    /**
     * Drag tracking for onInterceptTouchEvent: the x at touch down or at the last drag step, and
     * whether the current gesture is a horizontal drag.
     */
    private int mLastMotionX;
    private boolean mIsBeingDragged;
    private int mTouchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action){
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mLastMotionX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) ev.getX();
                final int xDiff = Math.abs(x - mLastMotionX);
                if (xDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                mLastMotionX = (int) ev.getX();
                mIsBeingDragged = false;
                break;
        }

        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
