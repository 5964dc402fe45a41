/*
 * Shows a design-case fragment under a title bar, with a top drawer that holds a four-column grid
 * of filter labels. Tapping the right-hand title button posts an EventClickDesignSelect over the
 * default EventBus. The activity in turn listens for EventDesignFilterChoose and switches that
 * button's icon between the unselected and selected drawables. Label taps go from FilterAdapter's
 * row click listener to onRecyclerViewItemClick, which moves the single checked flag and closes
 * the drawer. The activity is registered with EventBus from the end of onCreate until onDestroy,
 * so it receives events only in that span.
 */
package com.evvalio.jiagallery.designcase;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.events.EventClickDesignSelect;
import com.evvalio.jiagallery.home.events.EventDesignFilterChoose;
import com.evvalio.jiagallery.home.fragment.designcase.NewDesignCaseFragment;
import com.evvalio.jiagallery.widget.BackEnabledNavigationDrawer;
import com.evvalio.jiagallery.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DesignCaseIndexActivity extends BaseActivity {

    private BackEnabledNavigationDrawer drawerLayout;
    private RecyclerView filterListView;
    private FilterAdapter mAdapter;
    private ArrayList<FilterResult.Label> filterList;
    /**
     * Index of the checked label in filterList; starts at 0 and is updated by the click handler
     * to the clicked label.
     */
    private int selectPosition;
    private NewDesignCaseFragment mCaseFragment;
    private View mTag;
    private ImageView ibtnRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_index);
        // The button starts with the unselected icon; onEvent swaps it once a filter choice
        // arrives.
        ibtnRight = (ImageView) findViewById(R.id.ibtn_right);
        ibtnRight.setImageResource(R.drawable.ic_select);
        ibtnRight.setVisibility(View.VISIBLE);
        mTag = findViewById(R.id.tag);
        ibtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag view travels inside the event, and the activity does nothing else on
                // this tap, so any visible reaction comes from subscribers.
                EventBus.getDefault().post(new EventClickDesignSelect(mTag));
            }
        });
        // The fragment is declared in the layout, so it exists once setContentView returns; the
        // cast throws if that id holds another fragment type.
        mCaseFragment = (NewDesignCaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_case);
        mCaseFragment.setShadowView(findViewById(R.id.shadow));
        findViewById(R.id.ibtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("方案");
        drawerLayout = (BackEnabledNavigationDrawer) findViewById(R.id.id_drawer_layout);
        filterListView = (RecyclerView) findViewById(R.id.filter_list);
        filterListView.setHasFixedSize(false);
        filterListView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new FilterAdapter();
        // This field aliases the adapter's list, so click handling changes the same Label objects
        // that onBindViewHolder reads.
        filterList = mAdapter.filterList;
        filterListView.setAdapter(mAdapter);
        // Locked closed means swipes cannot open the drawer; it opens or closes only through code,
        // such as the calls below and in onBackPressed.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mAdapter.setItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onRecyclerViewItemClick(position);
            }
        });
        // Registering here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    public void onRecyclerViewItemClick(int position) {
        // Example: label 0 is checked and label 2 is tapped, so 0 is unchecked, 2 is checked,
        // selectPosition becomes 2 and every row rebinds; tapping 2 again skips this block.
        if (selectPosition != position) {
            // filterList is the adapter's own list, which setList fills in place.
            filterList.get(selectPosition).setCheck(false);
            filterList.get(position).setCheck(true);
            selectPosition = position;
            mAdapter.notifyDataSetChanged();
        }

        // This runs on every tap, including a tap on the label that is already checked.
        drawerLayout.closeDrawer(Gravity.TOP);
    }


    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it; a second back press then leaves the
        // activity.
        if (drawerLayout.isDrawerOpen(Gravity.TOP)) {
            drawerLayout.closeDrawer(Gravity.TOP);
        } else {
            super.onBackPressed();
        }
    }

    public static class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
        /**
         * The adapter keeps this one list instance for its whole life, because setList copies into
         * it rather than replacing it, so outside references such as the activity's filterList
         * stay current.
         */
        ArrayList<FilterResult.Label> filterList = null;

        private OnItemClickListener itemClickListener;


        public static interface OnItemClickListener {
            void onItemClick(int position);
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;

            public ViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.filter_text_view);
            }
        }

        public FilterAdapter() {
            filterList = new ArrayList<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_filter_item, parent, false);
            final ViewHolder vh = new ViewHolder(view);
            // The listener is attached once per holder, and it reads getLayoutPosition at click
            // time, so a recycled holder reports the row it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(vh.getLayoutPosition());
                    }
                }
            });
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FilterResult.Label info = filterList.get(position);
            // A null entry is skipped, so the holder keeps whatever text and selected state it
            // last had.
            if (info != null) {
                if (info.isCheck()) {
                    // The selected flag lets state-based drawables and colours on the text view
                    // mark the checked label.
                    holder.textView.setSelected(true);
                } else {
                    holder.textView.setSelected(false);
                }
                final String[] labelName = {"风格", "户型", "空间"};
                String showText = info.getShowText();
                // When a label's text equals one of the three category names in labelName, the row
                // shows the fixed catch-all text instead; any other text is shown as is.
                if (Arrays.asList(labelName).contains(showText)) {
                    holder.textView.setText("全部");
                } else {
                    holder.textView.setText(showText);
                }
            }
        }

        public void setList(ArrayList<FilterResult.Label> filterList) {
            // Clearing and then adding keeps the same list object, and one notifyDataSetChanged
            // rebinds every row.
            this.filterList.clear();
            this.filterList.addAll(filterList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return filterList.size();
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }


    /**
     * Because the parameter is Object, this subscriber receives every event posted on the default
     * bus, and the instanceof check picks out filter choices.
     */
    @Subscribe
    public void onEvent(Object message) {
        if (message instanceof EventDesignFilterChoose) {
            // An empty label_info_list means no filter is active, so the plain icon returns; one
            // or more labels switches to the selected icon.
            if (((EventDesignFilterChoose) message).getLabel_info_list().size() == 0) {
                ibtnRight.setImageResource(R.drawable.ic_select);
            } else {
                ibtnRight.setImageResource(R.drawable.ic_selected);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to this finished activity and
        // delivering further events to it.
        EventBus.getDefault().unregister(this);
    }
}
