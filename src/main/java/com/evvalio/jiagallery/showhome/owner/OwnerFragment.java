/*
 * Shows the user's own show-home posts in a two-column grid under a header of post, vote and
 * collect counts. It follows the same request and response flow as its sibling: firstRequest
 * fetches the totals, and OwnerListRequest fetches pages that setResponse turns into section title
 * rows and cards before calling addListData. When the adapter has no data, the empty view replaces
 * head_layout, and onActivityResult re-applies that rule from the current list. Touching the
 * header or the list makes that view focusable and gives it focus.
 */
package com.evvalio.jiagallery.showhome.owner;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.showhome.OwnerItem;
import com.selsavex.android.data.entity.showhome.OwnerListResult;
import com.selsavex.android.data.entity.showhome.ShowHomeOwnerResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class OwnerFragment extends BaseOwnerFragment {

    private View header;
    private View emptyView;
    /**
     * Hidden while there are no items, and shown again when items arrive.
     */
    private View headLay;
    private String lastKey;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public OwnerFragment() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        header = LayoutInflater.from(getContext()).inflate(R.layout.owner_header, null);
        emptyView = header.findViewById(R.id.empty_layout);
        headLay = header.findViewById(R.id.head_layout);
        adapter.addHeaderView(header);
        recyclerView.addItemDecoration(new GridItemDecoration());
        header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false below lets the touch carry on to normal handling after focus
                // moves.
                header.setFocusable(true);
                header.setFocusableInTouchMode(true);
                header.requestFocus();
                return false;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same focus grab as the header, again passing the touch on.
                recyclerView.setFocusable(true);
                recyclerView.setFocusableInTouchMode(true);
                recyclerView.requestFocus();
                return false;
            }
        });
    }

    @Override
    protected void refresh() {
        // Restarts from page 0 and reloads the header counts.
        pageIndex = 0;
        firstRequest();
        OwnerListRequest();
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    protected void firstRequest() {
        // Without a user id, nothing is requested, so setResponse is never called.
        if (TextUtils.isEmpty(getUserId_2())) {
            return;
        }
        HashMap map = new HashMap();
        map.put("user_id", getUserId_2());
        map.put("owner_id", getUserId_2());
        presenter.showHomeIndexRequestWithOwner(Util.objectToJson(map));
    }

    @Override
    protected void OwnerListRequest() {
        if (TextUtils.isEmpty(getUserId_2())) {
            return;
        }
        HashMap map = new HashMap();
        map.put("owner_id", getUserId_2());
        // Sends 10, the same value as PAGE_SIZE, which addListData uses to judge fullness.
        map.put("page_size", 10);
        map.put("page_index", pageIndex);
        presenter.getOwnerList(Util.objectToJson(map));
    }

    @Override
    protected void loadMore() {

    }

    @Override
    public void setResponse(Object response) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        if (response instanceof OwnerListResult) {
            OwnerListResult result = (OwnerListResult) response;
            ArrayList<OwnerListResult.ShowHome> simpleShowHomeList = result.getSimpleShowHomeMapList();
            ArrayList<OwnerItem> data = new ArrayList<>();
            // a first page replaces the list, so its first section needs a title again
            if (pageIndex == 0) {
                lastKey = null;
            }
            if (simpleShowHomeList != null && simpleShowHomeList.size() > 0) {
                for (OwnerListResult.ShowHome showHome : simpleShowHomeList) {
                    // Null group entries are skipped, so they add neither a title nor cards.
                    if (showHome == null) {
                        continue;
                    }
                    String key = showHome.getKey();
                    // Emits a title when the key changes; lastKey carries over pages, so a group
                    // split across two pages gets one title.
                    if (TextUtils.isEmpty(lastKey) || !key.equals(lastKey)) {
                        lastKey = key;
                        OwnerItem item = new OwnerItem();
                        item.setKey(key);
                        // Type 2 title rows span both columns and are ignored by the click
                        // handler.
                        item.setItemType(2);
                        item.setSpanSizeLookup(TOTAL_SPAN_LOOK_UP);
                        item.setSectionPos(-1);
                        data.add(item);
                    }


                    ArrayList<OwnerItem> items = showHome.getSimpleShowHomeList();
                    if (items == null || items.isEmpty()) {
                        continue;
                    }
                    int index = 0;
                    for (OwnerItem item : items) {
                        item.setSectionPos(index++);
                        data.add(item);
                    }
                }

            }
            // The data includes title rows, which count toward the page-size check in addListData.
            addListData(result.getSimpleShowHomeMapList(), data);
            if (adapter.getData().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                headLay.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                headLay.setVisibility(View.VISIBLE);
            }
        } else if (response instanceof ShowHomeOwnerResult) {
            ShowHomeOwnerResult result = (ShowHomeOwnerResult) response;
            int count = result.getShowHomeCount();
            // Capped for display: 12345 shows as 9999.
            count = count > 9999 ? 9999 : count;
            TextView homeCount = (TextView) header.findViewById(R.id.text_view_2);
            homeCount.setText("" + count);

            count = result.getVoteTotal();
            count = count > 9999 ? 9999 : count;
            TextView support = (TextView) header.findViewById(R.id.text_view_3);
            support.setText("" + count);

            count = result.getCollectTotal();
            count = count > 9999 ? 9999 : count;
            TextView collect = (TextView) header.findViewById(R.id.text_view_4);
            collect.setText("" + count);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after every result, whatever the request code, and reads list as it is at this
        // moment.
        if (list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            headLay.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            headLay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (header != null) {
            // Clears the touch listeners set in onViewCreated; the base class handles the bus and
            // the other listeners.
            header.setOnTouchListener(null);
        }
        if (recyclerView != null) {
            recyclerView.setOnTouchListener(null);
        }
    }

    /**
     * Static, so it reads padding_12 through the view's own context. A missing or non-Integer tag
     * throws inside the try and leaves no offset; negative tags get none; even tags are padded
     * left and odd tags right.
     */
    public static class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                int pos = (int) view.getTag();
                if (pos < 0) {
                    return;
                }
                if (pos % 2 == 0) {
                    outRect.left = (int) view.getContext().getResources().getDimension(R.dimen.padding_12);
                } else {
                    outRect.right = (int) view.getContext().getResources().getDimension(R.dimen.padding_12);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
