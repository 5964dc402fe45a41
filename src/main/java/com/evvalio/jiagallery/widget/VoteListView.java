/*
 * Shows a list of vote options as one comma-joined line of text inside a vertical layout with a
 * rounded gray background, and stays hidden until it has data. Each setData call clears the
 * children. On a non-empty list it inflates the item layout into this view, keeps its name text
 * and divider line, and fills in the text. setShowLine affects the divider only once such a layout
 * exists.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;

import java.util.List;

/**
 *  @describe 投票选项
 *
 */

public class VoteListView extends LinearLayout {

    private TextView mTvName;
    private View mLine;
    List<String> voteList;
    private Context mContext;

    public VoteListView(Context context) {
        this(context, null);
    }

    public VoteListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.shape_round_hui_full);
        // Hidden by default, so an empty widget takes no space before setData is called.
        setVisibility(GONE);
    }

    public void setData(List<String> voteList) {
        // Clearing first keeps repeated setData calls from stacking a second inflated layout under
        // the first.
        removeAllViews();
        this.voteList = voteList;
        if(voteList == null || voteList.size() == 0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        initView(mContext);
    }

    public void setShowLine(boolean show){
        // mLine stays null until setData has received a non-empty list, so calls before that do
        // nothing.
        if(mLine != null){
            if(show) {
                mLine.setVisibility(VISIBLE);
            } else {
                mLine.setVisibility(INVISIBLE);
            }
        }

    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout directly as a child of this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_vote_list_view,this);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mLine = view.findViewById(R.id.v_line);
        mTvName.setText(getShowString());
    }

    private String getShowString(){
        if(voteList != null && voteList.size() != 0){
            StringBuffer sb = new StringBuffer();
            for (String vote : voteList
            ) {
                sb.append(vote).append(",");
            }
            // Drops the trailing separator: for ["A","B"] the buffer holds "A,B," and the
            // substring gives "A,B".
            return sb.toString().substring(0,sb.length() - 1);
        } else {
            return "";
        }
    }
}
