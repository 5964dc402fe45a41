/*
 * Lays out at most five image cells: one tall cell in the left column and up to four short cells
 * in a two-by-two block to its right. setData builds one JiaSimpleDraweeView child per item
 * through BibleGridAdapter, or re-binds the existing children when the item count is unchanged.
 * Re-binding goes through the adapter's DataSetObservable to GridDataSetObserver. onMeasure sizes
 * every cell from the available width and stores the vertical gap in mHeightMargin, which onLayout
 * then reads to place the second short row. Clicks on a cell report its index to the
 * OnItemClickListener.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.RoundingParams;
import com.selsavex.android.data.entity.home.BibleItemEntity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

/**
 *
 * 实现每行最多3个grid,总共最多5个格子
 */

public class BibleGridView extends ViewGroup implements View.OnClickListener{

    /**
     * Width-to-height ratio of the tall first cell; a 100 px wide cell becomes (int)(100 / 0.69) =
     * 144 px high.
     */
    private static final float DEFAULT_RATIO1 = 0.69f;

    /**
     * Width-to-height ratio of the short cells; a 100 px wide cell becomes (int)(100 / 1.46) = 68
     * px high.
     */
    private static final float DEFAULT_RATIO2 = 1.46f;

    /**
     * Horizontal gap between columns, passed through Util.dip2px each time it is used as a pixel
     * offset.
     */
    private static final float DEFAULT_MARGIN = 8;

    /**
     * Vertical gap between the two short rows, set in onMeasure so that two short rows plus the
     * gap match the tall cell's height; onLayout depends on measure having run first.
     */
    private int mHeightMargin;

    /**
     * Contract between the grid and its data: item access, item count, and binding one item onto
     * an existing child view.
     */
    private interface Adapter{
        // 获取数据对象
        Object getItem(int position);
        // 获取数据集合的数量
        int getCount();
        /**
         * Binds the item at position onto an existing child without creating views.
         */
        void dealItemViewWithData(View view, int position);

    }

    public interface OnItemClickListener{
        void onItemClick(int position);

    }

    /**
     * Receives notifyDataSetChanged from the adapter and re-binds every child to the item at the
     * same index. This relies on the child count matching the list size, which setData guarantees
     * before it notifies.
     */
    class GridDataSetObserver extends DataSetObserver{
        @Override
        public void onChanged() {
            if(getChildCount()>0){
                for( int i = 0; i < getChildCount();i++){
                    if(mAdapter != null)
                        mAdapter.dealItemViewWithData(getChildAt(i), i);
                }
            }
        }

    }
    private List<BibleItemEntity>mData;

    private BibleGridAdapter mAdapter;

    private GridDataSetObserver mObserver;

    private OnItemClickListener mListener;

    public BibleGridView(Context context) {
        super(context);
    }

    public BibleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BibleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BibleGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Null or empty data is ignored. The first non-empty call, or one with a different number of
     * items, builds the children anew; later calls of the same size re-bind the images from the
     * new list.
     */
    public void setData(List<BibleItemEntity> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // mAdapter is null only before the first non-empty call, so that call always takes the
        // rebuild branch.
        if (mAdapter == null || getChildCount() != data.size()){
            removeAllViews();
            mData = data;
            createViews();
        } else {
            mData = data;
            // The adapter's list is replaced in place and the observer re-binds the URLs, so the
            // existing child views and their click tags are kept.
            mAdapter.setList(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the adapter and the children, then registers a fresh observer and requests a new
     * measure and layout pass.
     */
    private void createViews(){
        mAdapter = new BibleGridAdapter(mData);
        // Five is the number of positions onLayout can place. The check runs after removeAllViews
        // and after mData has already been replaced.
        if(mAdapter.getCount()>5){
            throw new IllegalArgumentException("Contain most 5 child views");
        }
        addChildViews();
        mObserver = new GridDataSetObserver();
        mAdapter.registerDataSetObserver(mObserver);
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    /**
     * Each child gets a placeholder, 5 dp corner rounding, its image URL and its index stored
     * under R.id.position_tag, which onClick reads back.
     */
    private void addChildViews(){
        for( int i = 0; i < mAdapter.getCount();i++){
            JiaSimpleDraweeView view = new JiaSimpleDraweeView(getContext());
            view.getHierarchy().setPlaceholderImage(ContextCompat.getDrawable(getContext(),R.drawable.default_empty_mid_bg));
            view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(Util.dip2px(getContext(),5)));
            view.setImageUrl(mAdapter.getItem(i).getImageUrl());
            view.setTag(R.id.position_tag, i);
            view.setOnClickListener(this);
            addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        if(mListener !=null){
            mListener.onItemClick((int)v.getTag(R.id.position_tag));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Three equal columns share the width left after two gaps. For example, 330 px of content
        // width with a 15 px gap gives (330 - 30) / 3 = 100 px per cell.
        int singleWidthSpec = MeasureSpec.makeMeasureSpec((totalSize - Util.dip2px(getContext(), DEFAULT_MARGIN) * 2) / 3, MeasureSpec.EXACTLY);
        int singleHeight1 = (int) (MeasureSpec.getSize(singleWidthSpec) / DEFAULT_RATIO1);
        int singleHeight2 = (int) (MeasureSpec.getSize(singleWidthSpec) / DEFAULT_RATIO2);
        // With 100 px cells this is 144 - 2 * 68 = 8 px, so the second short row ends level with
        // the tall cell.
        mHeightMargin = singleHeight1 - singleHeight2 *2;
        int singleHeight1Spec = MeasureSpec.makeMeasureSpec(singleHeight1, MeasureSpec.EXACTLY);
        int singleHeight2Spec = MeasureSpec.makeMeasureSpec(singleHeight2,MeasureSpec.EXACTLY);
        for( int i = 0; i < getChildCount();i++){
            View view = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = MeasureSpec.getSize(singleWidthSpec);
            // Only child 0 is tall; every other child gets the short height.
            if(i==0){
                layoutParams.height = singleHeight1;
                measureChild(view,singleWidthSpec,singleHeight1Spec);
            }else {
                layoutParams.height = singleHeight2;
                measureChild(view,singleWidthSpec,singleHeight2Spec);
            }
            view.setLayoutParams(layoutParams);
        }
        // The height is overridden only when the cells have a positive height; otherwise the size
        // from super.onMeasure is kept.
        if(singleHeight1>0) {
            setMeasuredDimension(totalSize + getPaddingLeft() + getPaddingRight(), singleHeight1 + getPaddingBottom() + getPaddingTop());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(getChildCount()>0){
            int mLeft = getPaddingLeft();
            int mTop = getPaddingTop();
            int mRight = 0;
            int mBottom = 0;
            for( int i = 0; i < getChildCount();i++){
                View view = getChildAt(i);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                // Child 0 sits at the top-left padding corner. Each later case builds on the
                // mRight and mBottom left by the previous child, so the children must be placed in
                // index order.
                if(i==0){
                    mRight = mLeft+ width;
                    mBottom = mTop + height;
                    view.layout(mLeft,mTop,mRight,mBottom);
                }else if(i==1||i==2){
                    mLeft = mRight + Util.dip2px(getContext(),DEFAULT_MARGIN);
                    mRight = mLeft + width;
                    mBottom = mTop + height;
                    view.layout(mLeft,mTop,mRight,mBottom);
                }else if(i==3){
                    // Child 3 starts the second short row in the middle column, one cell width and
                    // one gap right of the left padding, and mHeightMargin below the first row.
                    mLeft = getPaddingLeft() + width + Util.dip2px(getContext(),DEFAULT_MARGIN);
                    mTop = mBottom + mHeightMargin;
                    mRight = mLeft + width;
                    mBottom = mTop + height;
                    view.layout(mLeft,mTop,mRight,mBottom);
                }else if(i==4){
                    mLeft = mRight + Util.dip2px(getContext(),DEFAULT_MARGIN);
                    mRight = mLeft + width;
                    mBottom = mTop + height;
                    view.layout(mLeft,mTop,mRight,mBottom);
                }
            }
        }
    }

    /**
     * Supplies observer registration and change notification on top of the Adapter interface
     * through a DataSetObservable.
     */
    private abstract static class AbsAdapter implements Adapter{

        private final DataSetObservable mDataSetObservable = new DataSetObservable();

        public void registerDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.unregisterObserver(observer);
        }

        public void notifyDataSetChanged() {
            mDataSetObservable.notifyChanged();
        }
    }

    private abstract static class BaseAdapter<T> extends AbsAdapter{

        protected List<T> list;

        public BaseAdapter() {
        }

        public void setList(List<T> list){
            this.list= list;
        }

        @Override
        public T getItem(int position) {
            return list.get(position);
        }

        /**
         * A null list counts as empty, so no children are created for it.
         */
        @Override
        public int getCount() {
            if(list!=null){
                return list.size();
            }else {
                return 0;
            }
        }
    }

    private static class BibleGridAdapter extends BaseAdapter<BibleItemEntity>{
        BibleGridAdapter(List<BibleItemEntity>list){
            setList(list);
        }

        @Override
        public void dealItemViewWithData(View view, int position) {
            // Views that are not JiaSimpleDraweeView are skipped; the instanceof test also rejects
            // null on its own.
            if(view!=null && view instanceof JiaSimpleDraweeView){
                ((JiaSimpleDraweeView) view).setImageUrl(getItem(position).getImageUrl());
            }
        }

    }

}
