/*
 * Turns a list of items into RecyclerView rows and adds up to four kinds of fixed rows around
 * them. getItemCount and getItemViewType lay the adapter out as header row, data rows, footer row,
 * then load-more row; while the list is empty and an empty view is set, the layout is a single
 * empty-view row instead. onCreateViewHolder and onBindViewHolder then switch on those types, and
 * every conversion between adapter and data positions goes through getHeaderLayoutCount, which is
 * 0 or 1. Load-more is a small state machine held in mLoadMoreEnable, mNextLoadEnable, mLoading
 * and the LoadMoreView status. autoLoadMore starts a request when a row near the end is bound, and
 * loadMoreComplete, loadMoreEnd or loadMoreFail must be called to finish it.
 */
package com.selsavex.android.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selsavex.android.helper.loadmore.LoadMoreView;
import com.selsavex.android.helper.loadmore.SimpleLoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items with one row layout. Around the items it can show a
 * header row and a footer row (each a vertical LinearLayout holding the added views), an empty
 * view while the list is empty, and a load-more row at the end that asks the
 * {@link RequestLoadMoreListener} for the next page when it comes into view.
 * <p>
 * Adapter positions count the header row; positions handed to listeners and {@link #getItem(int)}
 * are indexes into {@link #getData()}.
 *
 * @param <T> item type
 * @param <K> holder type; a subclass of BaseViewHolder named here is created by its (View)
 *            constructor
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * These are the view types of the fixed rows. Item view types from getDefItemViewType must
     * differ from all four, or those rows would be built as header, loading, footer or empty rows.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Set from the parent in each onCreateViewHolder, so it is null until the first holder is
     * created.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * The adapter's live list. The constructor and setNewData store the caller's list object
     * itself, while replaceData and addData change it in place.
     */
    protected List<T> mData;

    private RecyclerView mRecyclerView;

    // header / footer / empty view
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    /**
     * When false, the empty view is never shown, even with an empty list.
     */
    private boolean mIsUseEmpty = true;

    // load more
    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * mNextLoadEnable means another page may be asked for and turns false after loadMoreEnd.
     * mLoadMoreEnable is the caller's on/off switch. mLoading means a request was sent and not yet
     * answered.
     */
    private boolean mNextLoadEnable = false;
    private boolean mLoadMoreEnable = false;
    private boolean mLoading = false;
    /**
     * Sets how close to the end a bound row must be to trigger a request. With 1, only the last
     * adapter position does, which is normally the load-more row itself.
     */
    private int mPreLoadNumber = 1;

    // listeners
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private SpanSizeLookup mSpanSizeLookup;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        // A null list is replaced by a new ArrayList, so mData is never null after construction.
        this.mData = data == null ? new ArrayList<T>() : data;
        // Passing 0 leaves mLayoutResId at 0; subclasses such as BaseMultiItemQuickAdapter pick
        // layouts per view type instead.
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- RecyclerView binding

    /**
     * Keeps the RecyclerView and sets this adapter on it.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Stored before setAdapter, which calls onAttachedToRecyclerView; that callback only fills
        // mRecyclerView while it is still null.
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A view set earlier by bindToRecyclerView or setOnLoadMoreListener is kept, so the first
        // RecyclerView stored stays.
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Replaces any span lookup already on the grid manager with one that gives fixed rows
            // the full width and asks mSpanSizeLookup about data rows.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (isFixedViewType(type)) {
                        return gridManager.getSpanCount();
                    }
                    if (mSpanSizeLookup != null) {
                        // The lookup gets a data index: with a header row, adapter position 3 is
                        // handed over as index 2.
                        return mSpanSizeLookup.getSpanSize(gridManager, position - getHeaderLayoutCount());
                    }
                    // Without a lookup, each data row takes one span.
                    return 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        // header, footer, empty and load-more rows take the full width of a staggered grid
        if (isFixedViewType(holder.getItemViewType())) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    /**
     * Used by both grid and staggered layouts to decide which rows span the full width.
     */
    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.mSpanSizeLookup = spanSizeLookup;
    }

    // ---------------------------------------------------------------- data

    /**
     * Replaces the list (a null list becomes an empty one) and re-opens load-more.
     */
    public void setNewData(@Nullable List<T> data) {
        // Unlike replaceData, this keeps the caller's list object itself.
        this.mData = data == null ? new ArrayList<T>() : data;
        // Load-more state is reset only when a listener is set, so a new first page can be
        // followed by more pages even after loadMoreEnd.
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the adapter's own list.
     */
    public void replaceData(Collection<? extends T> data) {
        // Passing mData itself skips the clear, which would otherwise empty the source before
        // addAll copied it.
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        // Adapter positions count the header row: inserting at data index 0 with a header shown
        // notifies position 1.
        notifyItemInserted(position + getHeaderLayoutCount());
        // If the list was empty and now holds just this item, the empty view gives way to the item
        // row, which needs a full refresh.
        compatibilityDataSizeChanged(1);
    }

    public void addData(T data) {
        mData.add(data);
        // The new last item is at data index size-1, so its adapter position is size-1 plus the
        // header count.
        notifyItemInserted(mData.size() + getHeaderLayoutCount() - 1);
        compatibilityDataSizeChanged(1);
    }

    public void addData(int position, Collection<? extends T> newData) {
        mData.addAll(position, newData);
        // Example: with 3 items and a header, adding 2 at index 1 notifies an inserted range that
        // starts at adapter position 2 and has length 2.
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        // The first added item's index is the new size minus the added count. Adding 2 to 3 items
        // gives index 5-2=3, which is adapter position 4 with a header.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    /**
     * Removes the item at this index of the data list.
     */
    public void remove(int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        // Passing 0 triggers a full refresh only when the list is now empty, which brings back the
        // empty view.
        compatibilityDataSizeChanged(0);
        // Rebinds every row from the removed spot to the end of the data, so rows that show their
        // position see the new one. Example: removing index 2 of 6 leaves 5 items, so 5-2=3 rows
        // are rebound.
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    /**
     * Replaces the item at this index of the data list.
     */
    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    /**
     * When the list went from empty to the given size (or back to empty), the empty view comes or
     * goes, so every row is rebound.
     */
    private void compatibilityDataSizeChanged(int size) {
        // Example: addData on an empty list with one item gives dataSize 1, equal to size 1, so
        // everything is refreshed.
        final int dataSize = mData == null ? 0 : mData.size();
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * The item at this index of the data list, or null outside it.
     */
    @Nullable
    public T getItem(int position) {
        // Because of this bounds check, onBindViewHolder can pass an index outside the data
        // without throwing, and convert then gets null.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * The view with this id in the row of the item at this data index, or null when that row is
     * not laid out.
     */
    @Nullable
    public View getViewByPosition(int position, @IdRes int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        // Layout positions count the header row, so the data index is shifted by the header count
        // before the lookup.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return ((BaseViewHolder) holder).getView(viewId);
    }

    /**
     * The view with this id in the row at this layout position (header rows included) of the given
     * list, or null when that row is not laid out.
     */
    @Nullable
    public View getViewByPosition(RecyclerView recyclerView, int position, @IdRes int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return ((BaseViewHolder) holder).getView(viewId);
    }

    // ---------------------------------------------------------------- counts and types

    @Override
    public int getItemCount() {
        // While the empty view shows it is the only row; the header, footer and load-more rows are
        // dropped too.
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        // Example: a header, 10 items, no footer and load-more on give 1+10+0+1 = 12 rows.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int numHeaders = getHeaderLayoutCount();
        if (position < numHeaders) {
            return HEADER_VIEW;
        }
        // adjPosition becomes a data index. With one header and 10 items, position 0 is the
        // header, 1 to 10 are items 0 to 9, and 11 is the footer if one exists.
        int adjPosition = position - numHeaders;
        int dataSize = mData.size();
        if (adjPosition < dataSize) {
            return getDefItemViewType(adjPosition);
        }
        adjPosition = adjPosition - dataSize;
        if (adjPosition < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        // Anything past the data and the footer is the load-more row, which getItemCount only
        // counts while getLoadMoreViewCount is 1.
        return LOADING_VIEW;
    }

    /**
     * View type of the item at this data index.
     */
    protected int getDefItemViewType(int position) {
        // RecyclerView.Adapter's default gives 0 for every item, so a plain adapter has a single
        // item type.
        return super.getItemViewType(position);
    }

    // ---------------------------------------------------------------- holders

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and inflater are taken from each parent, so they follow whichever
        // RecyclerView asks for the holder.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case LOADING_VIEW:
                holder = getLoadingView(parent);
                break;
            case HEADER_VIEW:
                // The header, footer and empty layouts are single views reused by every holder of
                // their type. detach first pulls each one out of its earlier parent, since a View
                // can have only one parent.
                holder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detach(mEmptyLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(mFooterLayout));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Only data rows get click and long-click listeners, and only for listeners that
                // were already set when the holder was created.
                bindViewClickListener(holder);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    /**
     * Returns the same view, now without a parent, so it can become a holder's itemView or a child
     * of another layout.
     */
    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        // Falls back to the parent's context when called before onCreateViewHolder has set an
        // inflater.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // view itself.
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /**
     * Creates the holder of the class given as K by a subclass, else a plain BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Example: for an adapter declared as extending BaseQuickAdapter<Item, MyHolder>, MyHolder
        // is found and its (View) constructor is used. If no holder class is found or building one
        // fails, a plain BaseViewHolder is made and cast to K.
        Class<?> holderClass = findHolderClass();
        K holder = null;
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            holder = newHolder(holderClass, view);
        }
        return holder != null ? holder : (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        Class<?> type = getClass();
        // Walks up from the concrete adapter class, checking each superclass's type arguments, and
        // stops at BaseQuickAdapter itself; the first argument assignable to BaseViewHolder wins.
        while (type != null && type != BaseQuickAdapter.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    Class<?> candidate = null;
                    if (argument instanceof Class) {
                        candidate = (Class<?>) argument;
                    } else if (argument instanceof ParameterizedType
                            && ((ParameterizedType) argument).getRawType() instanceof Class) {
                        // A parameterized holder such as H<X> is matched by its raw class.
                        candidate = (Class<?>) ((ParameterizedType) argument).getRawType();
                    }
                    if (candidate != null && BaseViewHolder.class.isAssignableFrom(candidate)) {
                        return candidate;
                    }
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private K newHolder(Class<?> holderClass, View view) {
        try {
            Constructor<?> constructor;
            Object holder;
            // A non-static inner class's constructor takes the enclosing instance as a hidden
            // first argument, so it is looked up as (outer, View).
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Class<?> outer = holderClass.getEnclosingClass();
                constructor = holderClass.getDeclaredConstructor(outer, View.class);
                // setAccessible lets constructors that are not public be called.
                constructor.setAccessible(true);
                // This adapter is passed as the outer instance when it is an instance of the
                // enclosing class; otherwise null is passed.
                holder = constructor.newInstance(outer.isInstance(this) ? this : null, view);
            } else {
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(view);
            }
            return (K) holder;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a missing constructor, is printed and yields null,
            // which createBaseViewHolder turns into a plain BaseViewHolder.
            e.printStackTrace();
            return null;
        }
    }

    private void bindViewClickListener(final BaseViewHolder holder) {
        if (holder == null) {
            return;
        }
        final View view = holder.itemView;
        if (mOnItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the holder is reused for other
                    // rows. Subtracting the header gives the data index, and negative values are
                    // ignored.
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    if (mOnItemClickListener != null && position >= 0) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    // Returns false, so the long press is not consumed, when there is no listener
                    // or the position falls before the data.
                    return mOnItemLongClickListener != null && position >= 0
                            && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Runs for every bound row, fixed rows included, so binding the last row can start the
        // next page request.
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            case HEADER_VIEW:
            case EMPTY_VIEW:
            case FOOTER_VIEW:
                break;
            default:
                // position minus the header count is the data index; getItem returns null when
                // that index is out of range.
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    // ---------------------------------------------------------------- header and footer

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    /**
     * 1 while the header row holds a view, else 0.
     */
    public int getHeaderLayoutCount() {
        // The row counts only while it holds at least one view, so removing its last view removes
        // the whole row from the adapter.
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    public int getFooterLayoutCount() {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    /**
     * Adds the view to the header row at this index (-1: last); returns its index there.
     */
    public int addHeaderView(View header, int index) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext());
        }
        final int childCount = mHeaderLayout.getChildCount();
        // Out-of-range indexes, negative ones included, append at the end: with 2 views, index 5
        // becomes 2.
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mHeaderLayout.addView(detach(header), index);
        // Only the first view creates the row, so only then is an insertion notified; later views
        // grow the existing row in place.
        if (mHeaderLayout.getChildCount() == 1) {
            int position = getHeaderViewPosition();
            if (position != -1) {
                // Nothing is notified while the empty view stands alone, because the header row is
                // not among the adapter positions then.
                notifyItemInserted(position);
            }
        }
        return index;
    }

    /**
     * Replaces the first view of the header row (adds it when the row is empty).
     */
    public int setHeaderView(View header) {
        return setHeaderView(header, 0);
    }

    public int setHeaderView(View header, int index) {
        // An index at or past the current view count falls back to addHeaderView, which appends.
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() <= index) {
            return addHeaderView(header, index);
        }
        // Replacing a view keeps the child count the same, so the row neither appears nor
        // disappears and no notification is sent.
        mHeaderLayout.removeViewAt(index);
        mHeaderLayout.addView(detach(header), index);
        return index;
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, -1);
    }

    public int addFooterView(View footer, int index) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer.getContext());
        }
        final int childCount = mFooterLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mFooterLayout.addView(detach(footer), index);
        if (mFooterLayout.getChildCount() == 1) {
            // The footer row sits right after the data: with a header and 10 items it is at
            // position 11.
            int position = getFooterViewPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        return index;
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        // The row leaves the adapter only once its last view is gone.
        mHeaderLayout.removeView(header);
        if (mHeaderLayout.getChildCount() == 0) {
            int position = getHeaderViewPosition();
            if (position != -1) {
                notifyItemRemoved(position);
            }
        }
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            int position = getFooterViewPosition();
            if (position != -1) {
                notifyItemRemoved(position);
            }
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        int position = getHeaderViewPosition();
        if (position != -1) {
            notifyItemRemoved(position);
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        int position = getFooterViewPosition();
        if (position != -1) {
            notifyItemRemoved(position);
        }
    }

    private LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams let the row serve directly as a holder's itemView, at full
        // width and the height of its content.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Adapter position of the header row, or -1 while the empty view stands alone.
     */
    private int getHeaderViewPosition() {
        // -1 tells callers not to notify, because no header row exists among the adapter positions
        // while the empty view shows.
        if (getEmptyViewCount() == 1) {
            return -1;
        }
        return 0;
    }

    private int getFooterViewPosition() {
        if (getEmptyViewCount() == 1) {
            return -1;
        }
        return getHeaderLayoutCount() + mData.size();
    }

    // ---------------------------------------------------------------- empty view

    /**
     * Inflates the layout into the given parent's context and shows it while the list is empty.
     */
    public void setEmptyView(@LayoutRes int layoutResId, ViewGroup viewGroup) {
        // attachToRoot is false: the parent only supplies layout params, and setEmptyView(View)
        // moves the view into its own frame.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        setEmptyView(view);
    }

    public void setEmptyView(@LayoutRes int layoutResId) {
        if (mRecyclerView == null) {
            // Needs a RecyclerView to inflate against, which bindToRecyclerView,
            // onAttachedToRecyclerView or setOnLoadMoreListener stores.
            throw new IllegalStateException("bindToRecyclerView() first");
        }
        setEmptyView(layoutResId, mRecyclerView);
    }

    public void setEmptyView(View emptyView) {
        boolean insert = false;
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            // Only on the first call: the frame fills the list unless the view already carries
            // layout params, in which case their width and height are copied to the frame.
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(layoutParams);
            insert = true;
        }
        // Only one empty view is held, so a new one replaces the previous one.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(detach(emptyView));
        // Setting a view turns empty-view use back on, even after isUseEmpty(false).
        mIsUseEmpty = true;
        // A full refresh happens only when the frame is new and the list is empty now; later calls
        // swap the content of the same frame view.
        if (insert && getEmptyViewCount() == 1) {
            notifyDataSetChanged();
        }
    }

    /**
     * The frame that holds the empty view, or null before one is set.
     */
    public View getEmptyView() {
        return mEmptyLayout;
    }

    public void isUseEmpty(boolean isUseEmpty) {
        mIsUseEmpty = isUseEmpty;
    }

    /**
     * 1 while the data list is empty and an empty view is set, else 0.
     */
    public int getEmptyViewCount() {
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0) {
            return 0;
        }
        if (!mIsUseEmpty) {
            return 0;
        }
        if (mData.size() != 0) {
            return 0;
        }
        return 1;
    }

    // ---------------------------------------------------------------- load more

    public void setLoadMoreView(LoadMoreView loadingView) {
        // Only holders created afterwards use the new view, and the old view's status is not
        // carried over to it.
        this.mLoadMoreView = loadingView;
    }

    /**
     * Turns load-more on: when the last row comes into view the listener is asked for the next
     * page; the caller answers with loadMoreComplete(), loadMoreEnd() or loadMoreFail().
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        openLoadMore(requestLoadMoreListener);
        // A RecyclerView stored earlier is kept.
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        openLoadMore(requestLoadMoreListener);
    }

    /**
     * Sets the three flags so the load-more row shows as soon as the list has data; the current
     * LoadMoreView status is left unchanged.
     */
    private void openLoadMore(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        mNextLoadEnable = true;
        mLoadMoreEnable = true;
        mLoading = false;
    }

    /**
     * 1 while the load-more row is part of the list, else 0.
     */
    public int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        // After loadMoreEnd the row stays to show the end view, unless the LoadMoreView reports
        // that an ended row should be gone.
        if (!mNextLoadEnable && mLoadMoreView.isLoadEndMoreGone()) {
            return 0;
        }
        // There is no row for an empty list, so the first page is never requested through this
        // mechanism.
        if (mData.size() == 0) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    /**
     * Shows or hides the load-more row; a request already running is not cancelled.
     */
    public void setEnableLoadMore(boolean enable) {
        // The counts are compared before and after the switch, so the row is inserted or removed
        // only when its presence really changes.
        int oldLoadMoreCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newLoadMoreCount = getLoadMoreViewCount();
        if (oldLoadMoreCount == 1) {
            if (newLoadMoreCount == 0) {
                // getLoadMoreViewPosition does not depend on mLoadMoreEnable, so it still gives
                // the slot the row has just left.
                notifyItemRemoved(getLoadMoreViewPosition());
            }
        } else if (newLoadMoreCount == 1) {
            // A row that comes back starts from the default status, ready to trigger a request.
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /**
     * The page asked for has arrived; the next one may be asked for.
     */
    public void loadMoreComplete() {
        // Ignored while there is no load-more row, so a late answer after the list was emptied or
        // load-more was turned off changes nothing.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        // Rebinding the row with STATUS_DEFAULT lets the next bind near the end request another
        // page.
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * There are no more pages: shows the end view, or removes the row when gone is true.
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        // The gone choice is recorded on the LoadMoreView, which getLoadMoreViewCount consults
        // together with mNextLoadEnable to decide whether the row still counts.
        mLoadMoreView.setLoadMoreEndGone(gone);
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /**
     * The page could not be loaded: shows the failed view; a tap on it asks again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        // mNextLoadEnable stays true, so once the failed row is reset to default, the next bind
        // can request again.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    private K getLoadingView(ViewGroup parent) {
        View view = getItemView(mLoadMoreView.getLayoutId(), parent);
        K holder = createBaseViewHolder(view);
        // Only a tap in the failed state does anything. It resets the status and rebinds the row,
        // and because that row is last, the bind calls autoLoadMore, which sends the request
        // again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                    mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    notifyItemChanged(getLoadMoreViewPosition());
                }
            }
        });
        return holder;
    }

    /**
     * Asks for the next page when a row near the end is bound and no request is running.
     */
    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // Example: with 12 rows and mPreLoadNumber 1, only position 11 passes and earlier
        // positions return here.
        if (position < getItemCount() - mPreLoadNumber) {
            return;
        }
        // Only the default status starts a request. The loading, failed and end states do not,
        // which stops repeated binds of the same row from asking twice.
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        // The status is set to loading even when mLoading is already true, so the row shows the
        // loading view.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (!mLoading) {
            mLoading = true;
            if (mRecyclerView != null) {
                // not while the RecyclerView is laying out: the listener may change the data
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read again when the posted task runs, and the call is
                        // skipped if it was cleared in the meantime.
                        if (mRequestLoadMoreListener != null) {
                            mRequestLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
            } else {
                // Without a RecyclerView, the listener is called at once from inside
                // onBindViewHolder.
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        // Listeners are read when holders are created, so one set after rows exist reaches only
        // rows created afterwards.
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        /**
         * position is a data index, with the header row already subtracted.
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * Return true to consume the long press.
         */
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        /**
         * position is a data index; the return value is the number of grid spans the row takes.
         */
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
