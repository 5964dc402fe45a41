/*
 * Renders a vote list with comment lines beneath it, rebuilt from scratch on every setData.
 * setData stores the lists and the count, removes earlier children, and initView inflates
 * item_view_comment, attaches a fresh adapter to its RecyclerView and shows or hides each part by
 * whether its data is empty. Each comment line bolds the sender name and, when present, the
 * receiver name. A footer link is appended when the total comment count exceeds three, and row
 * clicks go to the listener set through setOnItemClickListener.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

import java.util.List;

public class CommentView extends LinearLayout {
    private Context mContext;
    private List<String> voteList;
    private int commentCount;
    private OnClickListener listener;
    /**
     * Replaced on every getAdapter call; initView relies on that call having set it.
     */
    BaseQuickAdapter adapter;
    List<CommentResponse.CommentItem> commentData;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * list must be non-null because its size is logged first, while datas may be null or empty.
     */
    public void setData(List<String> list, List<CommentResponse.CommentItem> datas, int commentCount) {
        Log.e("wwww","votelist:"+list.size());
        this.voteList = list;
        this.commentCount = commentCount;
        this.commentData = datas;
        // Clearing first keeps repeated calls from stacking copies of the inflated layout.
        this.removeAllViews();
        initView(mContext);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_comment, null);
        VoteListView voteListView = (VoteListView) view.findViewById(R.id.votelist);
        voteListView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.commentlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // getAdapter also assigns the adapter field that the null checks below test.
        recyclerView.setAdapter(getAdapter());
        adapter.notifyDataSetChanged();

        addView(view);
        // The vote list is hidden when empty, and its line is shown only when comments follow it.
        if (voteList == null || voteList.isEmpty()) {
            voteListView.setVisibility(GONE);
        } else if (adapter != null) {
            voteListView.setVisibility(VISIBLE);
            voteListView.setData(voteList);
        }
        if (commentData == null || commentData.size() == 0) {
            recyclerView.setVisibility(GONE);
            voteListView.setShowLine(false);
        } else {
            recyclerView.setVisibility(VISIBLE);
            voteListView.setShowLine(true);
            // The footer depends on the total count rather than the list size, e.g. a count of 5
            // adds the link and a count of 3 does not.
            if (commentCount > 3) {
                if (adapter != null) {
                    adapter.addFooterView(getAllCommentLy());
                }
            }
        }
    }

    /**
     * Builds a new adapter over commentData on each call, so the rows follow whatever setData last
     * passed.
     */
    public BaseQuickAdapter getAdapter() {
        adapter = new BaseQuickAdapter<CommentResponse.CommentItem, BaseViewHolder>(R.layout.item_attention_comment, commentData) {
            @Override
            protected void convert(BaseViewHolder helper, CommentResponse.CommentItem item) {

                // The line is the sender name, then a fixed connector and the receiver name only
                // when receiverId is non-empty, then a colon and the content.
                StringBuffer sb = new StringBuffer();
                sb.append(item.getSenderNickName() + "");
                if (!TextUtils.isEmpty(item.getReceiverId())) {
                    sb.append(" \u56de\u590d " + item.getReceiverNickName());
                }
                sb.append(": " + item.getContent());
                SpannableString spannableString = new SpannableString(sb.toString());
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // The line begins with the sender name, so its bold span starts at index 0.
                int startIndex = sb.indexOf(item.getSenderNickName());
                if (sb.toString().contains(item.getSenderNickName())) {
                    spannableString.setSpan(styleSpan, startIndex, startIndex + item.getSenderNickName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                StyleSpan receiverStyleSpan = new StyleSpan(Typeface.BOLD);
                // The receiver name is checked for null because the reply part may be absent; its
                // span covers the first place that name occurs in the line.
                if (item.getReceiverNickName() != null) {
                    int startInd = sb.indexOf(item.getReceiverNickName());

                    if (sb.toString().contains(item.getReceiverNickName())) {
                        spannableString.setSpan(receiverStyleSpan, startInd, startInd + item.getReceiverNickName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                helper.setText(R.id.txt_title, spannableString);
            }

        };
        // Row clicks pass only the clicked row view to the listener; the position is not
        // forwarded.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(listener!=null){
                    listener.onClick(view);
                }
            }
        });
        return adapter;
    }

    private VoteListView getVoteListView() {
        VoteListView voteListView = new VoteListView(mContext);
        voteListView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        voteListView.setData(voteList);
        return voteListView;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the footer as a horizontal, vertically centered row of a text and a right-arrow
     * image, with 3dp vertical spacing converted by Util.dip2px.
     */
    private LinearLayout getAllCommentLy() {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.parseColor("#11C287"));
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, Util.dip2px(mContext, 3f), 0, Util.dip2px(mContext, 3f));
        textView.setLayoutParams(layoutParams);
        textView.setText("\u67e5\u770b\u5168\u90e8\u8bc4\u8bba");

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(textView);

        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.arrow_right_green);
        LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLayoutParams.setMargins(Util.dip2px(mContext, 6f), Util.dip2px(mContext, 3f), 0, Util.dip2px(mContext, 3f));
        imageView.setLayoutParams(imageLayoutParams);
        linearLayout.addView(imageView);
        linearLayout.setPadding(0,Util.dip2px(mContext, 3f), 0,Util.dip2px(mContext, 3f));
        return linearLayout;

    }
}
