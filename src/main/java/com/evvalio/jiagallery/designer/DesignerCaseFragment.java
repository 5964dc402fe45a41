/*
 * Shows one designer's design cases as a paged, scrolling list inside a tab, and lets a tap on a
 * case open its detail screen. The fragment is the view side of a DesignerPresenter: the presenter
 * reads the designer id, page index and page size back through the getters here, then hands each
 * page to setDesignCases. The page index is shared state. It starts at 0, advances only after a
 * non-empty page arrives, and is reset by onRefresh. Because of this, the first page replaces the
 * adapter data and every later page is appended.
 */
package com.evvalio.jiagallery.designer;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.designcase.detail.HomePageCase;
import com.selsavex.android.data.entity.designcase.detail.HomePageCaseResult;
import com.selsavex.android.domain.designer.DesignerPresenter;
import com.selsavex.android.domain.designer.IDesignerPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ScrollAbleFragment;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计师界面-工作Fragment
 */
public class DesignerCaseFragment extends ScrollAbleFragment implements IDesignerPresenter.IDesignerView {
    /**
     * Tab title; callers can read it through getTitle and replace it through setTitle.
     */
    private String title = "方案";

    /**
     * Read from the arguments in onCreate; stays 0 when the fragment was built without them.
     */
    int designerId;

    private RecyclerView recyclerView;
    BaseQuickAdapter mAdapter;
    /**
     * Zero-based number of the next page to request; it also decides between replacing and
     * appending rows in setDesignCases.
     */
    int pageIndex;
    DesignerPresenter presenter;

    /**
     * Scrolls back to the top and restarts paging from page 0, so the next result replaces the
     * whole list instead of being appended.
     */
    public void onRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        pageIndex = 0;
        presenter.getDesignCaseOfDesigner();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycler_only, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_main_background));

        // The adapter starts with no data, so the empty view is the one shown until the first page
        // arrives.
        mAdapter = new CaseAdapter(R.layout.layout_designer_work, null);
        // Each load-more request asks the presenter again, and the presenter reads the current
        // pageIndex to pick the page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getDesignCaseOfDesigner();
            }
        }, recyclerView);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_default, null));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new MyItemDecoration());

        recyclerView.setAdapter(mAdapter);

        // The presenter is created only after the adapter exists, because setDesignCases uses
        // mAdapter as soon as the first result comes back.
        presenter = new DesignerPresenter();
        presenter.setView(this);
        presenter.getDesignCaseOfDesigner();

    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * Stores the id in the arguments bundle, so onCreate can restore it when the fragment is
     * recreated.
     */
    public static final DesignerCaseFragment newInstance(int designerId) {
        DesignerCaseFragment fragment = new DesignerCaseFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("designerId", designerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            designerId = getArguments().getInt("designerId");
        }
    }


    @Override
    public boolean isAttention() {
        return false;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getDesignerId() {
        return designerId;
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Five cases per request; pages are counted in units of this size.
     */
    @Override
    public int getPageSize() {
        return 5;
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(getContext());
    }

    @Override
    public void getDesignCasesFailure() {

    }

    @Override
    public void getDesignerFailure() {

    }

    @Override
    public void setDesigner(Designer designer) {

    }

    @Override
    public void setFollow(FollowResult followEntity) {

    }

    /**
     * Load-more is marked complete first, and then overridden by a fail or end state where needed.
     * A null result counts as a failure. An empty or null record list means no more pages, and the
     * index does not advance. Example: the first call runs with pageIndex 0, so setNewData runs
     * and the index becomes 1. The next load-more then fetches page 1 and appends it.
     */
    @Override
    public void setDesignCases(HomePageCaseResult data) {
        mAdapter.loadMoreComplete();

        if (data == null) {
            mAdapter.loadMoreFail();
            return;
        }

        ArrayList<HomePageCase> records = data.getRecords();
        if (records == null || records.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            if (pageIndex == 0) {
                mAdapter.setNewData(records);
            } else {
                mAdapter.addData(records);
            }
            pageIndex++;
        }
    }

    /**
     * Caps the displayed count, so 12000 shows as "9999+" while 42 shows as "42".
     */
    private static String getNumberString(int number) {
        if (number > 9999) {
            return "9999+";
        }
        return "" + number;
    }

    /**
     * Binds each HomePageCase row: title, cover, label, three counters with icon drawables, and a
     * click that opens the case.
     */
    static class CaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter {

        private int width;

        public CaseAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object object) {
            HomePageCase item = (HomePageCase) object;

            width = mContext.getResources().getDisplayMetrics().widthPixels;

            TextView titleView = (TextView) helper.getView(R.id.title);
            TextView handpickTextView = helper.getView(R.id.handpick_text);
            JiaSimpleDraweeView coverView = helper.getView(R.id.cover_image);
            TextView commentTv = helper.getView(R.id.tv_comment_count);
            TextView viewCountTv = helper.getView(R.id.tv_saw_count);
            TextView collectTv = helper.getView(R.id.tv_collect_count);
            TextView roomTv = helper.getView(R.id.tv_house_type);
            TextView typeTv = helper.getView(R.id.tv_house_style);


            // A new listener is made on every bind and given the current item below, so a recycled
            // row always opens the case it now shows.
            ItemClickListener listener = new ItemClickListener();
            helper.convertView.setOnClickListener(listener);

            // Converts 13sp into pixels for the counter icons; with a font scale factor of 2 this
            // gives 26 px. The view-count icon is drawn 2 px larger.
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, mContext.getResources().getDisplayMetrics());
            ColorStateList iconColor = mContext.getResources().getColorStateList(R.color.gray_99_99);
            commentTv.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(iconColor, "\ue7e9", textSize)), null, null, null);
            viewCountTv.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(iconColor, "\ue7e8", textSize + 2)), null, null, null);
            collectTv.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(iconColor, "\ue7f9", textSize)), null, null, null);

            titleView.setText(item.getTitle());
            // The handpick label is always hidden in this list.
            handpickTextView.setVisibility(View.GONE);
            coverView.setImageUrl(item.getCover(), 750, 750);
            listener.item = item;

            typeTv.setText(item.getLabel());

            viewCountTv.setText(getNumberString(item.getViewCount()));
            collectTv.setText(getNumberString(item.getCollectCount()));
            commentTv.setText(getNumberString(item.getCommentCount()));
        }
    }


    /**
     * Opens the detail activity for the bound case and adds a source extra so that screen can tell
     * it was opened from the designer page; a tap does nothing while no item is bound.
     */
    public static class ItemClickListener implements View.OnClickListener {

        private HomePageCase item;

        @Override
        public void onClick(View v) {
            if (item != null) {
                Intent intent = SnapableActivity.getStarIntent(v.getContext(), item.getId(), 0);
                intent.putExtra("source_key", "designer_detail"); // 区别来源
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Adds a top gap of padding_10 to every item except the first, so the list starts flush with
     * the top and items are separated. A view with no layout position (-1) also gets no gap.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                int position = parent.getChildLayoutPosition(view);
                if (position > 0) {
                    outRect.top = (int) getResources().getDimension(R.dimen.padding_10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
