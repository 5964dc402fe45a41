/*
 * Shows a pull-to-refresh, paged list of comment replies for one user and opens related screens
 * when parts of a row are tapped. The activity serves as the IReplyView for ReplyPresenter. It
 * supplies the page index, loaded count, user id and app version, and the presenter feeds pages
 * back through clearList, updateList and setNoMore. pageIndex counts pages appended, and hasNoMore
 * blocks load-more until a refresh resets both. Rows are drawn by ReplyCommentAdapter, whose
 * ViewHolder keeps one click listener per row view and points it at the current CommentItem on
 * each bind.
 */
package com.evvalio.jiagallery.comment.reply;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavex.android.data.entity.comment.CommentResponse.CommentItem;
import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyActivity extends BaseActivity implements IReplyView,
        PullToRefreshBase.OnRefreshListener {

    private PullToRefreshListView pullToRefreshListView;

    private ReplyCommentAdapter adapter;
    private List<CommentItem> commentItemList;
    /**
     * Pages appended since the last refresh; it is also sent as the 0-based page to request next.
     */
    private int pageIndex;
    /**
     * Set once the loaded count reaches the server total; cleared only by onRefresh.
     */
    private boolean hasNoMore;
    public ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        init();
    }

    private void init() {
        // Starting at 0 makes the first request ask for page 0, which also lets the presenter
        // clear the list on its first result.
        pageIndex = 0;
        commentItemList = new ArrayList<CommentItem>();
        // The presenter must exist before initView, because initView ends in initData, which calls
        // it.
        iPresenter = new ReplyPresenter(this);
        initView();
    }

    private void initView() {
        // Created before showProgress, which dereferences it.
        mProgressDialog = new ProgressDialog(this);
        showProgress();
        findViewById(R.id.action_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView textView = (TextView) findViewById(R.id.title_bar);
        textView.setText(R.string.reply_comment);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listView);
        pullToRefreshListView.getRefreshableView().setSelector(
                android.R.color.transparent);
        pullToRefreshListView.setOnRefreshListener(this);
        adapter = new ReplyCommentAdapter(this);
        ListView listView = pullToRefreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.bg_btn_disable_stroke)));
        // Converts 1dp to pixels, e.g. at density 2.0 the divider is 2 px; the int cast truncates
        // fractions.
        listView.setDividerHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                        .getDisplayMetrics()));
        listView.setAdapter(adapter);

        initData();
    }

    private void initData() {
        ((ReplyPresenter) iPresenter).getRequestData();
    }

    @Override
    public void onRefresh() {
        // The list is not cleared here; the presenter clears it only when page 0 returns items, so
        // an empty refresh leaves old rows shown.
        pageIndex = 0;
        hasNoMore = false;
        pullToRefreshListView.setLoadMoreEnable(true);
        ((ReplyPresenter) iPresenter).getRequestData();
    }

    @Override
    public void onLoadMore() {
        // The presenter also checks getNoMore, so this guard and that one stop the same request.
        if (!hasNoMore) {
            ((ReplyPresenter) iPresenter).getRequestData();
        }
    }

    @Override
    public void updateList(List<CommentItem> list) {
        // Runs only for a non-empty page, because the presenter skips updateList otherwise, so
        // pageIndex advances once per page received.
        pageIndex ++;
        commentItemList.addAll(list);
        // The adapter gets the same list object each time, now holding all pages so far.
        adapter.setList(commentItemList);
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void setNoMore() {
        hasNoMore = true;
        pullToRefreshListView.setLoadMoreEnable(false);
    }

    @Override
    public boolean getNoMore() {
        return hasNoMore;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getCommentCount() {
        // Total rows loaded across pages; the presenter compares it with the server's count.
        return commentItemList.size();
    }

    @Override
    public String getUserId_2() {
        // Returns null when neither "userId" nor "data" is present.
        String userId = getIntent().getStringExtra("userId");
        // A web page's link (open/native "review_list") hands the user id on as "data".
        if (TextUtils.isEmpty(userId)) {
            userId = getIntent().getStringExtra("data");
        }
        return userId;
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(this);
    }

    @Override
    public void clearList() {
        commentItemList.clear();
    }

    //跳转评论界面
    static void gotoCommentActivity(Context context, CommentItem commentItem) {
        // A null item is ignored; the target id is passed on as a String extra whatever its type
        // in CommentItem.
        if (commentItem == null)
            return;
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("title", commentItem.getTargetTitle());
        intent.putExtra("targetId", String.valueOf(commentItem.getTargetId()));
        intent.putExtra("targetObject", commentItem.getTargetObject());
        context.startActivity(intent);
    }

    //跳转设计师面
    static void gotoDesignerFace(Context context, String senderId) {
        // senderId must be integer text, since Integer.valueOf throws NumberFormatException on
        // anything else.
        if (TextUtils.isEmpty(senderId))
            return;
        Intent intent = InfoDesignActivity.getStartIntent(context, Integer.valueOf(senderId).intValue());
        context.startActivity(intent);
    }

    //跳转页面的链接
    static void gotoPageLinkActivity(Context context, CommentItem commentItem) {
        if (commentItem == null)
            return;
        // Case pages open SnapableActivity tagged with source_key "message_sender"; topic and
        // article targets both open StrategyDetailActivity; any other target does nothing.
        if (commentItem.isAnLiPageTaget()) {//案例
            Intent intent = SnapableActivity.getStarIntent(context, commentItem.getPageId(), 0);
            intent.putExtra("source_key", "message_sender");
            context.startActivity(intent);
        } else if (commentItem.isArticleTarget() || commentItem.isTopicTarget()) { //其他
            Intent intent = null;
            if (commentItem.isTopicTarget()) {
                // The page id must be integer text here too, or Integer.valueOf throws.
                intent = StrategyDetailActivity.getStartIntent(context, Integer.valueOf(commentItem.getPageId()));
            } else if (commentItem.isArticleTarget()) {
                intent = StrategyDetailActivity.getStartIntent(context, Integer.valueOf(commentItem.getPageId()));
            }
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 列表应adapter
     */
    final static class ReplyCommentAdapter extends
            AdapterBase<CommentItem> {

        private LayoutInflater layoutInflater;

        protected ReplyCommentAdapter(Context context) {
            super(context);
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows come from the list last passed to setList.
            CommentItem item = list.get(position);


            ViewHolder viewHolder = null;
            // Inflates and looks up child views only for a new row; recycled rows reuse the holder
            // kept in the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(
                        R.layout.item_reply_comment_list, parent, false);

                viewHolder.userIcon = (JiaSimpleDraweeView) convertView
                        .findViewById(R.id.user_icon);

                viewHolder.commentText = (TextView) convertView
                        .findViewById(R.id.reply_text);
                viewHolder.dateText = (TextView) convertView
                        .findViewById(R.id.reply_date_text);
                viewHolder.senderNickName = (TextView) convertView
                        .findViewById(R.id.sender_nick_name);
                viewHolder.pageImage =(JiaSimpleDraweeView) convertView
                                .findViewById(R.id.page_image);

                // One listener per row view, created once and kept in the holder, rather than a
                // new one for each bind.
                viewHolder.listener = new ItemContentOnclickListener(context);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Rebinding is required because a recycled row view would otherwise still open the
            // item it showed before.
            viewHolder.listener.setCommentItem(list.get(position));

            viewHolder.userIcon.setImageUrl(item.getSenderPhotoUrl());
            // The size hint is read from the view as it stands; before its first layout, width and
            // height are 0.
            viewHolder.pageImage.setImageUrl(item.getPageImage(), viewHolder.pageImage.getWidth(),viewHolder.pageImage.getHeight());
            viewHolder.commentText.setTag(position);
            viewHolder.commentText.setOnClickListener(viewHolder.listener);
            viewHolder.senderNickName.setOnClickListener(viewHolder.listener);
            viewHolder.userIcon.setOnClickListener(viewHolder.listener);
            viewHolder.pageImage.setOnClickListener(viewHolder.listener);


            String nickName = "";
            // Designer senders get their name wrapped in the designer_nick_name format; others
            // show the raw nickname.
            if (item.isSenderDesigner()) {
                nickName = context.getString(R.string.designer_nick_name,item.getSenderNickName());
            } else {
                nickName = item.getSenderNickName();
            }

            viewHolder.senderNickName.setText(nickName);
            viewHolder.commentText.setText(getCommentText(item));
            viewHolder.dateText.setText(Util.getCommentTimeStamp(item
                    .getSendTime()));

            return convertView;
        }

        /**
         * Picks the row text: a reply push formats receiver name and content through
         * replay_someone, and a comment push shows only the content. Otherwise it formats only
         * when a receiver nickname exists, e.g. receiver "Ann" with content "ok" passes ("Ann",
         * "ok"), while no receiver shows "ok".
         */
        String getCommentText(CommentItem item){
            String commentText = null;
            if (item.isReplyPush() || item.isCommentPush()) {
                if (item.isReplyPush())
                    commentText = context.getString(R.string.replay_someone, item.getReceiverNickName(), item.getContent());
                else {
                    commentText = item.getContent();
                }
                return commentText;
            }
            if (!TextUtils.isEmpty(item.getReceiverNickName())) {
                commentText = context.getString(R.string.replay_someone, item.getReceiverNickName(), item.getContent());
            }else {
                commentText = item.getContent();
            }
            return commentText;
        }
    }

    /**
     * 列表项控件持有者
     */
    static class ViewHolder {
        /**
         * Child views of one inflated row, stored in its tag.
         */
        JiaSimpleDraweeView userIcon;
        TextView commentText;
        TextView dateText;
        TextView senderNickName;
        JiaSimpleDraweeView pageImage;
        ItemContentOnclickListener listener;

    }

    /**
     * 各个控件的onclick子类
     */
    static final class ItemContentOnclickListener implements View.OnClickListener {

        /**
         * Set by setCommentItem on every bind; a click before any bind would dereference null in
         * the profile case.
         */
        private CommentItem commentItem;

        private Context context;

        public ItemContentOnclickListener(Context context) {
            super();
            this.context = context;
        }

        @Override
        public void onClick(View v) {

            // One listener serves all four child views and dispatches on the tapped view's id.
            switch (v.getId()) {
                case R.id.reply_text:
                    gotoCommentActivity(context, commentItem);
                    break;
                case R.id.sender_nick_name:
                case R.id.user_icon:
                    // Only a designer sender with a non-empty id opens a profile; taps on other
                    // senders do nothing.
                    if (commentItem.isSenderDesigner() && !TextUtils.isEmpty(commentItem.getSenderId()))
                        gotoDesignerFace(context, commentItem.getSenderId());
                    break;
                case R.id.page_image:
                    gotoPageLinkActivity(context, commentItem);
                    break;
            }
        }

        public void setCommentItem(CommentItem commentItem) {
            this.commentItem = commentItem;
        }

    }

    @Override
    public void showProgress() {
        // Shown from initView before the first request; only the presenter's success and failure
        // handlers dismiss it.
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    @Override
    public String getPageId() {
        // Page id and name come from string resources and are reported through IUiView.
        return getString(R.string.comment_center_page_id);
    }

    @Override
    public String getName() {
        return getString(R.string.comment_center);
    }

}
