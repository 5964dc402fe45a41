/*
 * Shows search suggestions, wrapping every occurrence of the current keyword in each title in a
 * coloured font tag and rendering the result as HTML.
 */
package com.evvalio.jiagallery.search.adapter;

import android.text.Html;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.search.SearchSuggestItem;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;

import java.util.List;

public class SearchSuggestListAdapter extends BaseQuickAdapter<SearchSuggestItem, BaseViewHolder> {

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchSuggestListAdapter(int layoutResId, @Nullable List<SearchSuggestItem> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchSuggestItem item) {
        // The keyword must be set before binding, since a null keyword makes String.replace throw.
        // The match is case-sensitive.
        String targetStr = "<font color=\"#42BD56\">"+ keyword+ "</font>";
        String title = item.getTitle().replace(keyword, targetStr);
        helper.setText(R.id.text_view1, Html.fromHtml(title));
    }


}
