/*
 * Shows one inner page of a design case: the page image scaled to screen width, an "index of
 * count" indicator, the description and up to three comment previews. newInstance packs the index,
 * the count and the page into the arguments. onCreate restores them and builds a listener that
 * opens the comment screen for this page. onViewCreated collects the three fixed comment slots,
 * tags each with a CommentViewHolder and wires the listener, and onActivityCreated binds the page.
 * Cover clicks go to the host activity, which must implement View.OnClickListener.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.designcase.detail.Comment;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.pull.PullToRefreshScrollView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

/**
 * 魔法书详情页图片内页Fragment
 */
public class CaseDetailFragment extends BaseCaseDetailFragment {

    /*内页总数*/
    private static final String COUNT_KEY = "count";
    /*内页序号*/
    private static final String INDEX_KEY = "index";
    /*内页内容*/
    private static final String DESIGN_CASE_IMAGE_KEY = "design_case_image";
    /*内页个数*/
    private int count;
    /*内页序号*/
    private int index;

    private DesignCasePage designCasePage;

    private TextView indicator;
    private JiaSimpleDraweeView coverImageView;
    private TextView descriptionText;
    /**
     * The three comment slots from the layout, in order; setComments and resetComment index them 0
     * to 2.
     */
    private ArrayList<RelativeLayout> comments = new ArrayList<RelativeLayout>(3);
    private TextView moreComment;
    /**
     * Built in onCreate only when arguments exist, so without arguments it stays null and the
     * comment views get no click handler.
     */
    private View.OnClickListener click_listener;

    /**
     * 创建一个CaseDetailFragment
     *
     * @param index     魔法书内页序号
     * @param count     魔法书内页总数
     * @param pageImage 魔法书内页的图片
     * @return CaseDetailFragment
     */
    public static CaseDetailFragment newInstance(int index, int count, DesignCasePage pageImage) {
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_KEY, index);
        bundle.putInt(COUNT_KEY, count);
        bundle.putParcelable(DESIGN_CASE_IMAGE_KEY, pageImage);
        CaseDetailFragment fragment = new CaseDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public CaseDetailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.index = bundle.getInt(INDEX_KEY);
            this.count = bundle.getInt(COUNT_KEY);
            this.designCasePage = bundle.getParcelable(DESIGN_CASE_IMAGE_KEY);

            click_listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CommentActivity.class);
                    // Sends the page id, the page title and the fixed target-object value "5" to
                    // CommentActivity.
                    intent.putExtra("targetId", designCasePage.getId());
                    intent.putExtra("targetObject", "5");
                    intent.putExtra("title", designCasePage.getTitle());
                    // The activity starts CommentActivity, not the fragment, so the result for
                    // request code 1005 arrives in the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 1005);
                }
            };
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_design_case_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PullToRefreshScrollView pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.PullToRefreshScrollView);
        pullToRefreshScrollView.setLoadMoreEnable(false);
        pullToRefreshScrollView.setRefreshEnable(false);
        coverImageView = (JiaSimpleDraweeView) view.findViewById(R.id.cover_image);
        coverImageView.setOnClickListener((View.OnClickListener) getActivity());
        indicator = (TextView) view.findViewById(R.id.page_index);
        descriptionText = (TextView) view.findViewById(R.id.image_description);
        // The list is a field that outlives the view, so it is cleared first; otherwise a
        // recreated view would add three more slots, and indexes 0 to 2 would point at the old
        // views.
        comments.clear();
        comments.add((RelativeLayout) view.findViewById(R.id.comment_item_1));
        comments.add((RelativeLayout) view.findViewById(R.id.comment_item_2));
        comments.add((RelativeLayout) view.findViewById(R.id.comment_item_3));
        // Each slot gets its holder tag and click listener here, before setCommentView reads the
        // tag.
        bindViewHolder(comments.get(0));
        bindViewHolder(comments.get(1));
        bindViewHolder(comments.get(2));
        moreComment = (TextView) view.findViewById(R.id.more_comment);
        moreComment.setOnClickListener(click_listener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If no page was passed, binding only logs, and the views keep their layout defaults.
        bindDesignCasePageToView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        coverImageView.setOnClickListener(null);
    }

    private void bindDesignCasePageToView() {
        if (designCasePage == null) {
            Log.w(getClass().getSimpleName(), "designCasePage is null.");
            return;
        }
        setCoverImageView();
        setIndicator();
        setDescriptionText();
        setCommentTitle();
        setComments();
    }

    /**
     * Returns the value read from the arguments, or 0 if there were none.
     */
    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    private void setCoverImageView() {
        Picture coverPicture = designCasePage.getPicture();
        if (coverPicture == null) {
            Log.e("coverImage is null.");
            return;
        }
        ViewGroup.LayoutParams lp = coverImageView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = 0;
        if (coverPicture.getWidth() > 0) {
            // Same aspect-ratio scaling as on the cover page: height = picture height * screen
            // width / picture width, and only when the width is positive.
            screenHeight = coverPicture.getHeight() * screenWidth / coverPicture.getWidth();
            lp.height = screenHeight;
        }
        coverImageView.setLayoutParams(lp);
        String coverImageUrl = Util.getDesignCaseImageUrl(getActivity(), coverPicture);
        coverImageView.setImageUrl(coverImageUrl, screenWidth, screenHeight);
    }

    private void setIndicator() {
        // Formats with index first and count second, for example page 2 of 5.
        String indicatorString = getString(R.string.case_page_indicator, index, count);
        indicator.setText(indicatorString);
    }

    private void setDescriptionText() {
        descriptionText.setText(designCasePage.getDescription());
    }

    private void setCommentTitle() {
        designCasePage.getCommentTotalCount();
        designCasePage.getCommentTotalCount();
    }

    private void setComments() {
        ArrayList<Comment> mComments = designCasePage.getComments();
        // Hides every slot and the more-comments row first, so a page with fewer comments shows no
        // stale slots.
        resetComment();
        if (mComments == null || mComments.size() == 0) {
            return;
        }
        // Cases fall through, so three comments fill slots 2, 1 and 0, two fill slots 1 and 0, and
        // one fills slot 0; each of these also shows the more-comments row. A list of more than
        // three reaches default, so every slot stays hidden.
        switch (mComments.size()) {
            case 3:
                setCommentView(comments.get(2), mComments.get(2));
            case 2:
                setCommentView(comments.get(1), mComments.get(1));
            case 1:
                setCommentView(comments.get(0), mComments.get(0));
                ((View) moreComment.getParent()).setVisibility(View.VISIBLE);
            default:
                break;
        }

    }

    private void resetComment() {
        comments.get(0).setVisibility(View.GONE);
        comments.get(1).setVisibility(View.GONE);
        comments.get(2).setVisibility(View.GONE);
        ((View) moreComment.getParent()).setVisibility(View.GONE);
    }

    private void setCommentView(View view, Comment comment) {
        // Relies on the CommentViewHolder tag that bindViewHolder set.
        CommentViewHolder holder = (CommentViewHolder) view.getTag();
        view.setVisibility(View.VISIBLE);
        // The avatar changes only when a URL is present; otherwise the slot keeps its previous
        // image.
        if (!TextUtils.isEmpty(comment.getSenderAvatarUrl())) {
            String avatarUrl = Util.getAvatarUrl(comment.getSenderAvatarUrl());
            holder.userAvatar.setImageUrl(avatarUrl);
        }

        String name = comment.getSenderNickname();
        // A nickname of 9 or more characters becomes its first 8 plus "...", so 10 characters give
        // 8 + "...". A sender identity of 1 wraps the name in a formatted string resource.
        if (!TextUtils.isEmpty(name) && name.length() >= 9) {
            name = String.format("%s...", name.substring(0, 8));
        }
        holder.userName.setText(comment.getSenderIdentity() == 1 ?
                getString(R.string.case_page_comment_sender_name, name) : name);
        holder.commentTime.setText(Util.getCommentTimeStamp(comment.getSendTime()));

        String content = comment.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Content longer than 100 characters is cut to 100 plus "...". A reply (receiver id
            // not 0) puts the receiver's nickname and the content into an HTML string resource,
            // which is rendered with Html.fromHtml.
            if (content.length() > 100) {
                content = String.format("%s...", content.substring(0, 100));
            }
        }
        if (comment.getReceiverId() != 0) {
            holder.commentContent.setText(Html.fromHtml(getString(R.string.case_page_reply_content, comment.getReceiverNickname(), content)));
        } else {
            holder.commentContent.setText(content);
        }
    }

    /**
     * A plain holder stored as a view tag that caches the four child views of one comment slot.
     */
    static class CommentViewHolder {
        public JiaSimpleDraweeView userAvatar;
        public TextView userName;
        public TextView commentTime;
        public TextView commentContent;
    }

    /**
     * Reuses an existing holder tag or creates one, then looks up all four children again, so a
     * second call on the same view only refreshes the references.
     */
    private void bindViewHolder(View convertView) {
        convertView.setOnClickListener(click_listener);
        CommentViewHolder holder = null;
        Object tag = convertView.getTag();
        if (tag == null) {
            holder = new CommentViewHolder();
        } else {
            holder = (CommentViewHolder) tag;
        }
        holder.userAvatar = (JiaSimpleDraweeView) convertView.findViewById(R.id.user_icon);
        holder.userName = (TextView) convertView.findViewById(R.id.user_name);
        holder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
        holder.commentContent = (TextView) convertView.findViewById(R.id.comment_content);
        convertView.setTag(holder);
    }
}
