/*
 * Shows the signed-in user's own show-home posts as a two-column grid under a header of vote,
 * collect and recommend totals. firstRequest and OwnerListRequest send JSON maps through the
 * presenter, and setResponse tells the two answers apart by type. A page response is flattened
 * into a title row per new section key, followed by that group's cards, and then passed to
 * addListData. lastKey survives between pages, so a group continuing onto the next page gets no
 * second title. The page total also goes to the listener as the tab label.
 */
package com.evvalio.jiagallery.showhome.owner;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.showhome.OwnerItem;
import com.selsavex.android.data.entity.showhome.OwnerListResult;
import com.selsavex.android.data.entity.showhome.ShowHomeOwnerResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

import java.util.ArrayList;
import java.util.HashMap;

public class DesignerShowHomeFragment extends BaseOwnerFragment {
    private View header;
    private View emptyView;
    /**
     * Key of the last section title emitted; carried across pages and cleared when page 0 arrives.
     */
    private String lastKey;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated without a parent because the adapter hosts it as its header view.
        header = LayoutInflater.from(getContext()).inflate(R.layout.header_works_showhome, null);
        emptyView = header.findViewById(R.id.empty_layout);
        LinearLayout lay = header.findViewById(R.id.head_layout);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lay.getLayoutParams();
        // Top margin padding_10 and right margin padding_14; other sides zero.
        lp.setMargins(0, (int) getResources().getDimension(R.dimen.padding_10), (int) getResources().getDimension(R.dimen.padding_14), 0);
        lay.setLayoutParams(lp);
        ((View) lay.getRootView()).setBackgroundResource(R.color.gray_eaea);
        adapter.addHeaderView(header);
        // Offsets cells by the int position in each view's tag; see GridItemDecoration.
        recyclerView.addItemDecoration(new GridItemDecoration());
        track.onPageCreate("page_my_show_home");
        recyclerView.setBackgroundResource(R.color.gray_eaea);
    }

    @Override
    protected void refresh() {
        // Restarts from page 0 and reloads the header totals as well.
        pageIndex = 0;
        firstRequest();
        OwnerListRequest();
    }

    @Override
    protected void firstRequest() {
        // With no user id, nothing is sent and no response will arrive, so the current list stays.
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
    public void setResponse(Object response) {
        // Either response type ends pull-to-refresh.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        if (response instanceof OwnerListResult) {
            OwnerListResult result = (OwnerListResult) response;
            if (listener != null) {
                int total = result.getTotalCount();
                // Capped for display: a total of 12345 shows as 9999. The 2 passed with the label
                // selects the tab.
                total = total > 9999 ? 9999 : total;
                listener.showTabName(getString(R.string.showhome_format, total), 2);
            }

            ArrayList<OwnerListResult.ShowHome> simpleShowHomeList = result.getSimpleShowHomeMapList();
            ArrayList<OwnerItem> data = new ArrayList<>();
            // a first page replaces the list, so its first section needs a title again
            if (pageIndex == 0) {
                lastKey = null;
            }
            if (simpleShowHomeList != null && simpleShowHomeList.size() > 0) {
                for (OwnerListResult.ShowHome showHome : simpleShowHomeList) {
                    String key = showHome.getKey();
                    // A title row is added whenever the key differs from the previous group's.
                    // Groups keyed A, A, B give title A, both A groups' cards, title B, B's cards;
                    // if the next page starts with B, no title is added.
                    if (TextUtils.isEmpty(lastKey) || !key.equals(lastKey)) {
                        lastKey = key;
                        OwnerItem item = new OwnerItem();
                        item.setKey(key);
                        // Type 2 marks a section title, which the click handler ignores; it spans
                        // the full row.
                        item.setItemType(2);
                        item.setSpanSizeLookup(TOTAL_SPAN_LOOK_UP);
                        // -1 sits outside the 0-based positions given to cards.
                        item.setSectionPos(-1);
                        data.add(item);
                    }


                    ArrayList<OwnerItem> items = showHome.getSimpleShowHomeList();
                    if (items == null || items.isEmpty()) {
                        continue;
                    }
                    // Positions restart at 0 in each group, so cards alternate even and odd from
                    // the start of every section.
                    int index = 0;
                    for (OwnerItem item : items) {
                        item.setSectionPos(index++);
                        data.add(item);
                    }
                }

            }
            // The data passed on includes the title rows, which count toward the page-size check.
            addListData(result.getSimpleShowHomeMapList(), data);
            // The empty view lives inside the header, so it shows even when the adapter has no
            // items.
            if (adapter.getData().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else if (response instanceof ShowHomeOwnerResult) {
            ShowHomeOwnerResult result = (ShowHomeOwnerResult) response;
            int count = result.getVoteTotal();
            // Each total is capped at 9999 and drawn with an icon-font glyph at text size 13 in
            // gray, left of the number.
            count = count > 9999 ? 9999 : count;
            TextView support = (TextView) header.findViewById(R.id.support_count);
            TypefaceDrawable drawable = new TypefaceDrawable(
                    new TypefaceIcon(ContextCompat.getColorStateList(context,R.color.gray_99_99) ,
                            "\ue838" ,
                            getResources().getDimension(R.dimen.text_size_13)));
            support.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            support.setText(count + "");
            count = result.getCollectTotal();
            count = count > 9999 ? 9999 : count;
            TextView collect = (TextView) header.findViewById(R.id.collect_count);
            collect.setText(count + "");
            drawable = new TypefaceDrawable(
                    new TypefaceIcon(ContextCompat.getColorStateList(context,R.color.gray_99_99) ,
                            "\ue7f9" ,
                            getResources().getDimension(R.dimen.text_size_13)));
            collect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            count = result.getGoodTomeTeaTotal();
            count = count > 9999 ? 9999 : count;
            TextView recmd = (TextView) header.findViewById(R.id.recmd_count);
            recmd.setText(count + "");
            drawable = new TypefaceDrawable(
                    new TypefaceIcon(ContextCompat.getColorStateList(context,R.color.gray_99_99) ,
                            "\ue85b" ,
                            getResources().getDimension(R.dimen.text_size_13)));
            recmd.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        }
    }

    @Override
    public String getJson() {
        return null;
    }

    /**
     * Paging runs through onLoadMoreRequested in the base class, so this stays empty.
     */
    @Override
    protected void loadMore() {

    }

    /**
     * An inner class so it can use the fragment's resources. A view whose tag is missing or not an
     * Integer throws inside the try and gets no offset. A negative tag also gets none; even tags
     * get padding_12 on the left and odd tags on the right, so 0 is padded left and 1 right.
     */
    public class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                int pos = (int) view.getTag();
                if (pos < 0) {
                    return;
                }
                if (pos % 2 == 0) {
                    outRect.left = (int) getResources().getDimension(R.dimen.padding_12);
                } else {
                    outRect.right = (int) getResources().getDimension(R.dimen.padding_12);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }
}
