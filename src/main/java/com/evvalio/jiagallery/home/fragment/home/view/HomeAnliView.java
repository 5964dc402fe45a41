/*
 * Vertical section of design-case cards under a title: child 0 is the title, and children 1 to n
 * are AnliViews bound to the inherited entities list. addItemView reuses or creates cards and
 * trims extras. onMeasure records the title and card heights, and onScroll turns the scroll offset
 * into a per-card degree passed to setScrollScale.
 */
package com.evvalio.jiagallery.home.fragment.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evvalio.jiagallery.home.fragment.home.bean.AnliBean;

public class HomeAnliView extends HomeItemView<AnliBean> {

    /**
     * Card index seen on the previous scroll event, used to reset a card when scrolling back.
     */
    private int preItem;
    private int curItem;
    private int height;
    private int titleHeight;

    public HomeAnliView(Context context) {
        super(context);
        initView();
    }

    public HomeAnliView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeAnliView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeAnliView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        addView(getTxtTitle());
        getTxtTitle().setText("精选案例");

    }

    @Override
    protected void addItemView() {
        LinearLayout.LayoutParams layoutParams;
        final int size = entities.size();
        for (int i=0; i<size; i++) {
            AnliView anliView = (AnliView)getChildAt(i+1);
            if (anliView == null) {
                anliView = new AnliView(getContext());
                // Each new card is a square as wide as the screen.
                layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels);

                anliView.setLayoutParams(layoutParams);
                addView(anliView);
            }
            anliView.fillData(entities.get(i));
        }
        final int childCount = getChildCount();
        // Removes cards left over from a longer earlier list, keeping the title and the first size
        // cards.
        if (childCount > size+1) {
            removeViews(size+1, childCount-size-1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() >= 2) {
            // All cards share one size, so the first card's height serves as the step per card in
            // onScroll.
            height = getChildAt(1).getMeasuredHeight();
        }
        titleHeight = getChildAt(0).getMeasuredHeight();
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        // Acts only while the offset t lies between this section's top and bottom, and inside the
        // title band it resets the first card to full size.
        if (getChildCount() >= 2 && t >= getTop() && t <= getBottom()) {
            if (t < (getTop() + titleHeight)) {
                AnliView anliView = (AnliView)getChildAt(1);
                anliView.setScrollScale(0);
                return;
            }

			/*
             * The index of item in scroll view.
			 */
            curItem = (t - getTop() - getTxtTitle().getMeasuredHeight()) / height;

			/*
             * If the item in scroll view changed,then reset preItem's anliView
			 * scale.
			 */
            if (preItem != curItem) {
                // Only a step back of exactly one card resets the card that had been scaling.
                if (curItem + 1 == preItem) {
                    AnliView anliView = (AnliView)getChildAt(preItem+1);
                    if (anliView!=null) {
                        anliView.setScrollScale(0);
                    }
                }
                preItem = curItem;
            }

            // Example: top 500, title 100, card height 1080 and t 1700 give curItem 1, so card 1
            // is fully scaled and card 2 gets degree 20/1080, about 0.019.
            if (curItem < (getChildCount() - 1)) {

				/*
				 * Fully scale the items scrolled past.
				 */
                for (int i = 1; i < curItem + 1; i++) {
                    AnliView anliView = (AnliView)getChildAt(i);
                    if (anliView != null) {
                        anliView.setScrollScale(1);
                    }
                }

				/*
				 * Set curItem's scroll degree.
				 */
                float curItemDegree = (t - getTop() - (curItem * height) - titleHeight) * 1.0f / height;
                AnliView anliView = (AnliView)getChildAt(curItem+1);
                if (anliView != null) {
                    anliView.setScrollScale(curItemDegree);
                }
            }

        }
    }

}
