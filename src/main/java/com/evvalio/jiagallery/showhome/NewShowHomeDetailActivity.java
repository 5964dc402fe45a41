/*
 * Shows one show-home case: a header with an image pager, author row, follow button, labels,
 * content text, a two-comment preview and an optional designer card, above a two-column grid of
 * recommended cases loaded page by page. The presenter from the base activity calls back into
 * setDetailInfo, setSearchResult, onGetCommentSuccess and the set...State methods. These write
 * into the shared entity and isCollected fields and redraw the header through
 * initView(BaseViewHolder). initView() must run first, because it creates viewHolder, the bottom
 * bar views and the grid that every callback uses. All taps go through one onClick switch keyed on
 * view id.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selsavex.android.data.Ext;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.comment.CommentResponse.CommentItem;
import com.selsavex.android.data.entity.designcase.detail.CaseSample;
import com.selsavex.android.data.entity.showhome.CampaignEntity;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.ShowHomeDetailResult;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.comment.ICommentPresenter;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.LiveDiaryGetCaseFragment;
import com.evvalio.jiagallery.home.fragment.mine.events.OpenPushEvent;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.showhome.adapter.ShowHomeSpecialAdapter;
import com.evvalio.jiagallery.showhome.base.BaseShowHomeActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.popupwindow.Tips;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 案例精选详情页面
 */

public class NewShowHomeDetailActivity extends BaseShowHomeActivity {

    /**
     * Avatar beside the comment input. It is assigned in initCommentSection, so it stays null
     * until a detail has been drawn, and onResume checks for that.
     */
    private JiaSimpleDraweeView myAvatar;
    /**
     * Wraps the header view found in the activity layout, not an adapter item. It is created once
     * in initView() and reused by every header refresh.
     */
    protected BaseViewHolder viewHolder;
    RecyclerView mRecyclerView;
    private ShowHomeSpecialAdapter mQuickAdapter;

    private TextView tvComment;

    CheckBox tvCollect;

    private TextView tvZan;
    private TextView bottomBtn;
    /**
     * Page of recommended cases that the next request asks for. setSearchResult overwrites it with
     * the page the server reports and then adds one.
     */
    private int pageIndex = 0;
    /**
     * Passed to setGone for the designer row; it is protected so a subclass can change it before
     * the header is drawn.
     */
    protected boolean showUserInfo = true;

    /**
     * Builds the launch intent, carrying the case id under the extra "extra_id".
     */
    public static Intent getStartIntent(Context context, String id) {
        Intent intent = new Intent(context, NewShowHomeDetailActivity.class);
        intent.putExtra("extra_id", id);
        return intent;
    }

    @Override
    public void setDetailInfo(ShowHomeDetailResult result) {
        // Detail data has arrived: the mask comes off and the grid hidden in initView() is shown.
        View maskView = findViewById(R.id.mask_view);
        maskView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        entity = result.getDetail();
        if (entity != null) {
            // The collected flag is copied out of the detail so the collect box and
            // setCollectState share one value.
            isCollected = entity.isHasCollected();
        }
        // If the detail is null this redraw does nothing, and the header keeps whatever it showed
        // before.
        initView(viewHolder);
    }

    @Override
    public void setSearchResult(ShowHomeSearchResult result) {
        // The list is reset only when the server says this result is page 0.
        pageIndex = result.getPageIndex();
        if (mQuickAdapter == null) {
            return;
        }
        // Clears the adapter's loading state before its data changes.
        mQuickAdapter.loadMoreComplete();
        // The adapter was built with an ArrayList in initView(), and this cast assumes getData
        // hands back that list, so changes here change the adapter's data.
        ArrayList<ShowHomeEntity> list = (ArrayList<ShowHomeEntity>) mQuickAdapter.getData();
        // Page 0 is a fresh load, so the items already held are dropped first.
        if (pageIndex == 0) {
            list.clear();
        }

        // Size before appending, used as the start of the inserted range.
        int preSize = list.size();

        if (result.getRecords() != null) {
            list.addAll(result.getRecords());
            int nowSize = list.size();
            if (pageIndex == 0) {
                // The list was cleared, so a full refresh is needed rather than a range insert.
                mQuickAdapter.notifyDataSetChanged();
            } else {
                // The inserted range starts at preSize, the first new item. The count is the
                // number of records added; with 10 items already held and 10 new ones, it reports
                // positions 10 to 19.
                mQuickAdapter.notifyItemRangeInserted(preSize, nowSize - preSize);
            }
            // Ends paging once everything is held. With 25 total records, the third page of 10
            // brings nowSize to 25 and the footer switches to "no more".
            if (nowSize >= result.getTotalRecords()) {
                mQuickAdapter.loadMoreEnd();
            }
        }

        // Server page 0 becomes 1 here, so the next load-more request asks for the second page.
        pageIndex++;
    }

    @Override
    public void showFailedToast() {
        // Marks a failure only while a load-more is running, so another failed request does not
        // change the grid footer.
        if (mQuickAdapter != null && mQuickAdapter.isLoading()) {
            mQuickAdapter.loadMoreFail();
        }
    }

    @Override
    public String getSearchParams() {
        // JSON body for the recommendation request: ten items per page, the current page, this
        // case's id, the user id and the device id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_size", 10);
        params.put("page_index", pageIndex);
        params.put("show_home_id", getId());
        params.put("user_id", app.getUserId_2());
        params.put("device_token", Ext.getInstance().getDeviceId());
        return Util.objectToJson(params);
    }


    @Override
    public void initView() {
        // These bottom bar views are shared by all header refreshes and are routed to this
        // activity's onClick.
        tvZan = (TextView) findViewById(R.id.cb_zan);
        tvComment = (TextView) findViewById(R.id.cb_comment);
        tvCollect = (CheckBox) findViewById(R.id.cb_collect);
        tvZan.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvCollect.setOnClickListener(this);

        bottomBtn = (TextView) findViewById(R.id.show_register);
        bottomBtn.setOnClickListener(this);

        // The header is part of the activity layout. Its own comment bar is hidden because the
        // bottom bar plays that role.
        View headerView = findViewById(R.id.header_showhomedetail_new);
        headerView.findViewById(R.id.comment_bar).setVisibility(View.GONE);
        viewHolder = new BaseViewHolder(headerView);

        // Runs before any detail has loaded, so with entity still null it draws nothing;
        // setDetailInfo calls it again later.
        initView(viewHolder);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Kept invisible, not gone, until setDetailInfo reveals it.
        mRecyclerView.setVisibility(View.INVISIBLE);

        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mQuickAdapter = new ShowHomeSpecialAdapter(R.layout.item_showhome_special_sample, new ArrayList<>());
        // Grid like taps call doLike when the tapped case's supported flag is true and doNotLike
        // when it is false.
        mQuickAdapter.setZanListener(new ShowHomeSpecialAdapter.ZanListener() {
            @Override
            public void zan(ShowHomeEntity entity) {
                if (entity.isHasSupported()) {
                    presenter.doLike(entity);
                } else {
                    presenter.doNotLike(entity);
                }
            }
        });
        // Each load-more request sends getSearchParams, so it uses the current pageIndex.
        mQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getRecmdShowHomes(getSearchParams());
            }
        });


        mQuickAdapter.bindToRecyclerView(mRecyclerView);


        // Padding of 26 px on each side, plus the 20 px the decoration adds around every item.
        mRecyclerView.setPadding(26, 0, 26, 0);
        SpacesItemDecoration decoration = new SpacesItemDecoration(20);
        mRecyclerView.addItemDecoration(decoration);

        // Back and right buttons fall to the default branch of onClick and are handled by the base
        // class.
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.ibtn_right).setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the comment avatar on return, so a login done elsewhere shows at once.
        if (myAvatar != null) {
            if (app.getLoginStatus()) {
                myAvatar.setImageUrl(app.getUserInfo().photo_url, 300, 300);
            } else {
                myAvatar.setImageUrl("");
            }
        }
    }

    @Override
    public void finish() {
        // The event is posted before the activity finishes.
        EventBus.getDefault().post(new OpenPushEvent());
        super.finish();
    }

    /**
     * Fills the header from entity and does nothing while entity is null. Both initView() and
     * setDetailInfo call it, so every step must tolerate running more than once.
     */
    private void initView(BaseViewHolder viewHolder) {
        if (entity != null) {
            RecyclerView recyclerView1 = viewHolder.getView(R.id.recycler_view1);

            // The image pager is set up only when there are images. PagerSnapHelper snaps to one
            // image per swipe.
            if (entity.getImageList() != null && !entity.getImageList().isEmpty()) {
                recyclerView1.setAdapter(getPicAdapter(entity.getImageList()));
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(recyclerView1);
            }

            // The collect icon follows isCollected, which setCollectState also updates.
            if (isCollected) {
                tvCollect.setButtonDrawable(R.drawable.icon_collected_black);
            } else {
                tvCollect.setButtonDrawable(R.drawable.icon_collect_black);
            }

            // The designer row's visibility follows showUserInfo. A tap on it opens the author's
            // page through onClick.
            viewHolder.setGone(R.id.layout_designer, showUserInfo);
            viewHolder.setOnClickListener(R.id.layout_designer, this);

            viewHolder.setText(R.id.user_name, entity.getUserName());


            // Label for the collect count. Below 1 the word label is shown, above 99 it is capped:
            // 150 gives "99+" and 42 gives "42".
            int collectCount = entity.getCollectCount();
            if (collectCount < 1) {
                tvCollect.setText("收藏");
            } else if (collectCount > 99) {
                tvCollect.setText("99+");
            } else {
                tvCollect.setText(collectCount + "");
            }

            JiaSimpleDraweeView portrait = viewHolder.getView(R.id.row_portrait);
            portrait.setImageUrl(entity.getUserPhoto());
            // The same view as tvZan, cast as a CheckBox so it can show whether the viewer already
            // liked the case.
            CheckBox cbZan = (CheckBox) findViewById(R.id.cb_zan);
            cbZan.setChecked(entity.isHasSupported());

            // Designers get the flag row and a works count formatted from an HTML string resource.
            if (entity.isDesigner()) {
                viewHolder.setGone(R.id.row_flag, true);
                viewHolder.setGone(R.id.works_count, false);
                viewHolder.setText(R.id.works_count, Html.fromHtml(getString(R.string.works_count_format, entity.getWorksCount())));
            } else {
                viewHolder.setGone(R.id.row_flag, false);
                viewHolder.setGone(R.id.works_count, false);
            }

            // The follow button is styled by attention state: a light background and grey text
            // when following, a darker background and dark text otherwise.
            TextView guant = (TextView) viewHolder.getView(R.id.btn_attention);
            if (entity.isHasAttention()) {
                viewHolder.setBackgroundRes(R.id.ly_follow_status, R.drawable.shape_f3f3f3_rectangle_50);
                guant.setText(R.string.followed_it);
                guant.setTextColor(this.getResources().getColor(R.color.color_c1c1c1));
            } else {
                viewHolder.setBackgroundRes(R.id.ly_follow_status, R.drawable.shape_e5e5e5_rectangle_50);
                guant.setText("＋关注");
                guant.setTextColor(this.getResources().getColor(R.color.color_333333));
            }
            guant.setSelected(entity.isHasAttention());
            // Compares the author's id with the signed-in user's id, so the author's user id must
            // not be null. The follow button is removed for the viewer's own case.
            if (entity.getUserId().equals(MainApplication.getInstance().getUserId_2())) {
                viewHolder.setGone(R.id.ly_follow_status, false);
            } else {
                viewHolder.setGone(R.id.ly_follow_status, true);
            }
            viewHolder.getView(R.id.ly_follow_status).setOnClickListener(this);


            // Bottom bar like and comment counts are redrawn from the same entity.
            updateVoteView();

            updateCommentView();

            // Icon-font glyph drawn at padding_14 size in orange, placed left of the
            // recommendation mark. The mark is shown only for recommended cases.
            TypefaceDrawable titleIcon = new TypefaceDrawable(new TypefaceIcon(
                    ContextCompat.getColorStateList(this, R.color.orange_ff6d), "\ue83c",
                    this.getResources().getDimension(R.dimen.padding_14)));
            final TextView tvMark = (TextView) viewHolder.getView(R.id.row_mark);
            tvMark.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
            tvMark.setVisibility(entity.isHasRecommend() ? View.VISIBLE : View.GONE);

            // Campaign title wrapped in # marks, so "Spring" shows as "#Spring#". An empty title
            // hides the view. A tap opens the campaign page by the campaign's id.
            final CampaignEntity campaignEntity = entity.getCampaign();
            if (campaignEntity != null) {
                viewHolder.setGone(R.id.activity_name, true);
                String text = campaignEntity.getTitle();
                if (!TextUtils.isEmpty(text)) {
                    viewHolder.setText(R.id.activity_name, "#" + text + "#");
                } else {
                    viewHolder.setGone(R.id.activity_name, false);
                }
                viewHolder.getView(R.id.activity_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(ShowHomeSpecialDetailActivity.getStartIntent(getContext(), campaignEntity.getId()));
                    }
                });
            } else {
                viewHolder.setGone(R.id.activity_name, false);
            }


            // Offsets for the content spans. The expanding span's click applies its span from
            // pos[1] to the end.
            int[] pos = new int[]{
                    0,
                    0
            };


            // Content is trimmed so surrounding whitespace does not show.
            String content = entity.getContent();
            if (!TextUtils.isEmpty(content)) {
                content = content.trim();
            }

            // Labels from every image are joined with commas, skipping null images and empty
            // labels.
            String allLabels = "";
            List<Picture> images = entity.getImageList();
            if (images != null && !images.isEmpty()) {
                for (Picture image : images) {
                    if (image != null) {
                        if (!TextUtils.isEmpty(image.getLabels())) {
                            if (!TextUtils.isEmpty(allLabels)) {
                                allLabels += ",";
                            }
                            allLabels += image.getLabels();
                        }
                    }
                }
            }
            SpannableStringBuilder sbLabel = new SpannableStringBuilder("");
            if (!TextUtils.isEmpty(allLabels)) {
                // ASCII and full-width commas both become " #". Labels "a,b" and "c" join to
                // "a,b,c", become "a #b #c", and are shown as "#a #b #c ".
                allLabels = allLabels.replace(",", " #");
                allLabels = allLabels.replace("，", " #");
                sbLabel.append("#").append(allLabels).append(" ");
                viewHolder.setVisible(R.id.label_content, true);
                viewHolder.setText(R.id.label_content, sbLabel);
            } else {
                viewHolder.setGone(R.id.label_content, false);
            }

            // Two builders in final arrays so the anonymous spans can reach them. [0] holds the
            // plain content and [1] a copy that receives a span when expanded.
            final SpannableStringBuilder builder[] = new SpannableStringBuilder[]{null, null};
            builder[0] = new SpannableStringBuilder("");
            builder[1] = new SpannableStringBuilder("");
            if (!TextUtils.isEmpty(content)) {
                builder[0].append(content);
                builder[1].append(builder[0]);
            }

            final TextView tvContent = viewHolder.getView(R.id.row_content);
            // The header first shows the plain content.
            tvContent.setText(builder[0]);

            // Black span whose click puts builder[0] back into the content view.
            final ClickableSpan[] clickableSpan = {null, null};
            clickableSpan[0] = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(getResources().getColor(R.color.color_text_black));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    tvContent.setText(builder[0]);
                }
            };


            // Green span whose click drops the view's click listener, marks builder[1] from pos[1]
            // to the end with the black span, and shows builder[1].
            clickableSpan[1] = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(getResources().getColor(R.color.color_0DB065));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    widget.setOnClickListener(null);
                    builder[1].setSpan(clickableSpan[0], pos[1], builder[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(builder[1]);
                }
            };
            // Without LinkMovementMethod, ClickableSpans in the text would not receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());


            // Comment preview, rebuilt again by onGetCommentSuccess.
            initCommentSection(viewHolder);

            // With a designer, the card is filled and the bottom button's text becomes the
            // reservation label. Otherwise the card is hidden and the bottom button keeps its
            // layout text; onClick picks the matching action.
            if (entity.getDesigner() != null) {
                initDesignerCardView(entity.getDesigner());
                bottomBtn.setText("预约TA");
            }

            else {
                viewHolder.setGone(R.id.layout_designer_card_new, false);
            }
        }
    }

    /**
     * Draws up to two comment previews into existing container children, adding or removing child
     * views so their number matches. Repeated calls reuse views instead of inflating new ones.
     */
    private void initCommentSection(BaseViewHolder viewHolder) {
        View commentSection = viewHolder.getView(R.id.comment_section_new);
        ViewGroup commentContainer = (ViewGroup) commentSection.findViewById(R.id.comments_container);

        viewHolder.setOnClickListener(R.id.more_comment, this);
        commentSection.findViewById(R.id.tv_comment).setOnClickListener(this);
        myAvatar = (JiaSimpleDraweeView) commentSection.findViewById(R.id.my_avatar);

        // Signed-in users see their own photo at 300x300; others get an empty url.
        if (app.getLoginStatus()) {
            myAvatar.setImageUrl(app.getUserInfo().photo_url, 300, 300);
        } else {
            myAvatar.setImageUrl("");
        }

        List<CommentItem> comments = entity.getCommentList();
        int commentCount = entity.getCommentCount();

        // With no comments, both the container and the "view all" link are hidden.
        if (comments == null || comments.isEmpty()) {
            commentContainer.setVisibility(View.GONE);
            viewHolder.setGone(R.id.more_comment, false);
        } else {
            commentContainer.setVisibility(View.VISIBLE);
            // The "view all" link appears only above two comments; a count of 5 reads "查看全部5条评论".
            if (commentCount > 2) {
                viewHolder.setGone(R.id.more_comment, true);
                viewHolder.setText(R.id.more_comment, "查看全部" + commentCount + "条评论");
            } else {
                viewHolder.setGone(R.id.more_comment, false);
            }

            // The loop is bounded by the list size, so at most two previews are shown even when
            // the reported count differs from the list.
            int count = Math.min(2, comments.size());
            for (int i = 0; i < count; i++) {
                CommentItem item = comments.get(i);
                if (item != null) {
                    // An existing child at this index is reused; a view is inflated only when the
                    // container has fewer children.
                    View v = commentContainer.getChildAt(i);
                    if (v == null) {//new comment
                        v = getLayoutInflater().inflate(R.layout.comment_simple_item1, null);
                        commentContainer.addView(v);
                    }
                    updateCommentView(v, item);
                }
            }

            //remove comment item view remained
            for (int j = commentContainer.getChildCount(); j > count; j = commentContainer.getChildCount()) {
                // Trims leftover children from the end. Two old rows with one comment now gives
                // count 1, so the child at index 1 is removed.
                commentContainer.removeViewAt(j - 1);
            }
        }
    }


    /**
     * Returns the url of the image at this index of the detail's image list, or null before a
     * detail has loaded. The list must exist and the index must be in range.
     */
    public String getImageUrl(int position) {
        if (entity != null) {
            Picture picture = entity.getImageList().get(position);
            return picture.getUrl();
        }

        return null;
    }

    /**
     * Builds "sender 回复 receiver：content". The sender name is cut to 8 characters by Util. Without
     * a receiver, start stays 0 and one bold dark span covers the sender and colon. With a
     * receiver, the sender is bold on its own, " 回复 " stays plain, and a second bold span runs
     * from the receiver through the colon.
     */
    private void updateCommentView(View view, final CommentItem item) {
        if (view != null) {
            TextView commentView = (TextView) view.findViewById(R.id.comment_tv);
            if (item != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder(Util.getSpecifiedLengthString(item.getSenderNickName(), 8));
                int len = builder.length();
                int start = 0;

                if (!TextUtils.isEmpty(item.getReceiverId())) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(" 回复 ");
                    start = builder.length();
                    builder.append(item.getReceiverNickName());
                }

                builder.append("：");
                len = builder.length();
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(item.getContent());

                commentView.setText(builder);
            }
            // The tag carries the comment to onClick's comment_tv branch, which starts a reply to
            // it.
            commentView.setTag(item);
            commentView.setOnClickListener(this);
            commentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The pressed comment is kept in a shared field that the dialog callback reads
                    // when deletion is confirmed.
                    currentLongPressItem = item;
                    // Only the author of a comment is offered deletion. Returning true consumes the
                    // long press, so the click does not also fire.
                    if (currentLongPressItem != null && currentLongPressItem.getSenderId().equals(app.getUserId_2())) {
                        DialogUtils.TwoButtonShowMessageDialog(getContext(), "您要删除该评论吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((ICommentPresenter) iPresenter).deleteComment(getUserId_2(), currentLongPressItem.getId());
                            }
                        }, false);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Fills the designer card in the header. Name, photo and reserve button all route to onClick.
     */
    private void initDesignerCardView(Designer designer) {
        TextView tvUserName = (TextView) viewHolder.getView(R.id.designer_name_with_city);
        JiaSimpleDraweeView ivDesignerIcon = (JiaSimpleDraweeView) viewHolder.getView(R.id.user_icon);
        TextView btnReserve = (TextView) viewHolder.getView(R.id.button1);
        TextView tvDesignFee = (TextView) viewHolder.getView(R.id.design_fee);
        TextView tvCaseCount = (TextView) viewHolder.getView(R.id.case_count);
        TextView tvBooking = (TextView) viewHolder.getView(R.id.booking_count);
        TextView tvFans = (TextView) viewHolder.getView(R.id.fans_count);
        tvUserName.setOnClickListener(this);
        ivDesignerIcon.setOnClickListener(this);
        btnReserve.setOnClickListener(this);
        viewHolder.getView(R.id.button1).setOnClickListener(this);

        View caseSample = viewHolder.getView(R.id.case_sample);
        JiaSimpleDraweeView imageCover0 = (JiaSimpleDraweeView) viewHolder.getView(R.id.case_sample_cover0);
        JiaSimpleDraweeView imageCover1 = (JiaSimpleDraweeView) viewHolder.getView(R.id.case_sample_cover1);

        TextView caseSampleTitle0 = (TextView) viewHolder.getView(R.id.sample_case_title0);
        TextView caseSampleTitle1 = (TextView) viewHolder.getView(R.id.sample_case_title1);

        TextView caseSampleDescp0 = (TextView) viewHolder.getView(R.id.sample_case_descp0);
        TextView caseSampleDescp1 = (TextView) viewHolder.getView(R.id.sample_case_descp1);


        ivDesignerIcon.setImageUrl(designer.getPhoto());
        tvUserName.setText(designer.getAccountName() + "/" + designer.getCity());
        this.getResources().getDimension(R.dimen.text_size_20);
        this.getResources().getColorStateList(R.color.color_other_text);

        // Shows the local fee range unless it is empty or "0~0". Otherwise it shows the remote
        // range under the same rule, and hides the fee if neither qualifies.
        if (!TextUtils.isEmpty(designer.getDesignFeeRange())
                && !"0~0".equals(designer.getDesignFeeRange())) {
            tvDesignFee.setVisibility(View.VISIBLE);
            tvDesignFee.setText(this.getString(R.string.unit_fee_format,
                    designer.getDesignFeeRange()));
        } else if (!TextUtils.isEmpty(designer.getRemoteDesignFeeRange())
                && !"0~0".equals(designer.getRemoteDesignFeeRange())) {
            tvDesignFee.setVisibility(View.VISIBLE);
            tvDesignFee.setText(this.getString(R.string.unit_fee_format,
                    designer.getRemoteDesignFeeRange()));
        } else {
            tvDesignFee.setVisibility(View.GONE);
        }

        // Case, fan and reservation counts are shown as plain numbers.
        tvCaseCount.setText(designer.getCaseCount() + "");
        tvFans.setText(designer.getFollowCount() + "");
        tvBooking.setText(designer.getReservationCount() + "");


        // Sample cases appear only when there are at least two, and only the first two are used.
        ArrayList<CaseSample> list = designer.getSampleCase();
        if (list != null && list.size() > 1) {

            caseSample.setVisibility(View.VISIBLE);

            final CaseSample sample0 = list.get(0);
            final CaseSample sample1 = list.get(1);
            imageCover0.setImageUrl(sample0.getImageUrl(), 600, 600);
            caseSampleTitle0.setText(sample0.getTitle());
            caseSampleDescp0.setText(sample0.getLabelStr());
            ((View) caseSampleDescp0.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = SnapableActivity.getStarIntent(NewShowHomeDetailActivity.this,
                            sample0.getId(), 0);
                    intent.putExtra("source_key", "show_home_detail");
                    startActivity(intent);
                }
            });

            imageCover1.setImageUrl(sample1.getImageUrl(), 600, 600);
            caseSampleTitle1.setText(sample1.getTitle());
            caseSampleDescp1.setText(sample1.getLabelStr());
            ((View) caseSampleDescp1.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = SnapableActivity.getStarIntent(NewShowHomeDetailActivity.this,
                            sample1.getId(), 0);
                    intent.putExtra("source_key", "show_home_detail");
                    startActivity(intent);
                }
            });
        } else {
            caseSample.setVisibility(View.GONE);
        }

    }

    /**
     * After a comment list refresh, the count and list on entity are replaced, then the preview
     * and the bottom comment label are redrawn. A null response changes nothing.
     */
    @Override
    public void onGetCommentSuccess(CommentResponse response) {
        if (response != null) {
            entity.setCommentCount(response.getCount());
            entity.setCommentList(response.getCommentList());
            initCommentSection(viewHolder);
            updateCommentView();
        }
    }

    /**
     * One handler for every header, bottom bar and comment view registered with this; ids not
     * listed go to the base class.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                // Designer type 1 is tracked and sent to the free design form; other types go to
                // the direct reservation.
                if (entity.getDesigner().getType() == 1) {
                    Attachment attachment = new Attachment();
                    attachment.putObjectId(MainApplication.getInstance().getUserId_2());
                    track.trackButton("show_home_detail_designer_require_click", attachment);
                    goToFreeDesign();
                } else {
                    navigateToReservation();
                }
                break;
            case R.id.button2:
                goToFreeDesign();
                break;
            case R.id.sender_nick_name:
            case R.id.iv_user_icon:
                // Taps on a comment's sender open the designer page, using the sender id as an
                // integer, or the user page with id, photo and nickname.
                if (view.getTag() != null && view.getTag() instanceof CommentItem) {
                    CommentItem item = (CommentItem) view.getTag();

                    Intent intent;
                    if (item.isSenderDesigner()) {
                        intent = InfoDesignActivity.getStartIntent(view.getContext(),
                                Integer.valueOf(item.getSenderId()));
                    } else {
                        intent = InfoUserActivity.getStartIntent(view.getContext(),
                                item.getSenderId(),
                                item.getSenderPhotoUrl(), item.getSenderNickName());
                    }
                    view.getContext().startActivity(intent);
                }
                break;

            case R.id.ly_follow_status:
                // Following needs a login; the handler stops early when the login check fails.
                if (!LoginStatus.loginStatus(getContext())) {
                    return;
                }
                payAttentionOrNot();
                break;
            case R.id.cb_zan:
                if (entity == null) {
                    break;
                }
                // Like state is toggled locally before the request. Five likes, not yet liked,
                // becomes six and liked, and the label shows "6" at once.
                boolean newSupported = !entity.isHasSupported();
                if (newSupported) {
                    entity.setSupportCount(entity.getSupportCount() + 1);
                    entity.setHasSupported(true);
                    updateVoteView();
                } else {
                    entity.setSupportCount(entity.getSupportCount() - 1);
                    entity.setHasSupported(false);
                    updateVoteView();
                }
                like(view, newSupported);
                break;
            case R.id.cb_collect:
                if (!LoginStatus.loginStatus(getContext())) {
                    return;
                }

                // Share tip shown at most once: only while the setup count is below 3 and no click
                // has been recorded. Raising the click count to 1 blocks it afterwards. It is
                // anchored to the share button beside the collect box.
                int click = MainApplication.getInstance().getClickCount();
                if (MainApplication.getInstance().getSetupCount() < 3 && click == 0) {
                    View rightMenu = (View) view.getParent();
                    MainApplication.getInstance().setClickCount(click + 1);
                    Tips.showTips(view.getContext(), getString(R.string.share_showhome_tip), rightMenu.findViewById(R.id.ibtn_share));
                }

                doCollect();
                break;
            // Tapping a comment starts a reply to the comment held in its tag.
            case R.id.comment_tv:
                if (view.getTag() != null && view.getTag() instanceof CommentItem) {
                    commentOrReplay(entity, (CommentItem) view.getTag());
                }
                break;
            case R.id.tv_comment:
                // A null item means a new comment on the case rather than a reply.
                commentOrReplay(entity, null);
                break;
            case R.id.cb_comment:
            case R.id.more_comment://查看更多评论
                // The full comment screen opens for result with request code 3001;
                // onActivityResult reloads the comments when it returns RESULT_OK.
                startActivityForResult(CommentActivity.getCommentIntent(getContext(), entity.getSourceId() + "", entity.getSourceCommentFrom(), ""), 3001);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                break;
            case R.id.designer_name_with_city:
            case R.id.user_icon:
            case R.id.layout_designer:
                onUserClick(entity);
                break;
            case R.id.show_register:
                // With a designer this is a reservation; otherwise a case form is shown with
                // source code 215. Nothing happens while entity is null.
                if (entity != null && entity.getDesigner() != null) {
                    Attachment attachment = new Attachment();
                    attachment.putObjectId(MainApplication.getInstance().getUserId_2());
                    track.trackButton("show_home_bottom_require_click", attachment);
                    navigateToReservation();
                } else if (entity != null) {
                    LiveDiaryGetCaseFragment f =
                            LiveDiaryGetCaseFragment.newInstance("215", "entity_id", entity.getId() + "");
                    f.show(getSupportFragmentManager().beginTransaction(), "show_home_detail");
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }


    /**
     * An empty user id sends the user to login. Otherwise the login check must pass before
     * commentUtil posts a comment (item null) or a reply to item.
     */
    public void commentOrReplay(Object model, CommentItem item) {
        if (TextUtils.isEmpty(app.getUserId_2())) {
            navigateToLogin();
        } else {
            if (!LoginStatus.loginStatus(getContext())) {
                return;
            }
            commentUtil.commentOrReplay(model, item);
        }
    }

    /**
     * Opens the comment screen without waiting for a result, passing the case id and comment
     * source type.
     */
    public void navigateToComment() {
        Intent intent = new Intent();
        intent.setClass(this, CommentActivity.class);
        intent.putExtra("targetId", entity.getId());
        intent.putExtra("targetObject", entity.getSourceCommentFrom());
        intent.putExtra("title", "");
        startActivity(intent);
    }


    /**
     * Free design form for this case, tagged with source type 215.
     */
    public void goToFreeDesign() {
        Intent intent = ReservationFillInActivity.getStartIntentFromShowHome(getContext(), entity.getId());
        intent.putExtra("source_from_type", 215);
        startActivity(intent);
    }

    //直接预约设计师
    public void navigateToReservation() {
        // Registered designers get the reservation screen with source type 311 and a title asking
        // for design; those with Alipay open (value 1) also get the Alipay and change-designer
        // flags. Other designers get the fill-in form with source type 215. Every path adds the
        // same source key, and nothing opens without a designer.
        Designer designer = entity.getDesigner();
        if (designer != null) {
            final String title;
            if (designer.isRegisterDesigner()) {
                title = getResources().getString(R.string.ask_for_design);
            } else {
                title = getResources().getString(R.string.order_free_design);
            }

            Intent intent;
            if (designer.isRegisterDesigner()) {
                if (designer.getOpenAlipay() == 1) {
                    intent = NewDesignReservationActivity2.getStartIntentFromShowHome(this, designer.getUserId(), "");

                    intent.putExtra("source_from_type", 311);
                    intent.putExtra("extra_open_alipay", true);
                    intent.putExtra("extra_canchange_designer", true);
                    intent.putExtra("extra_title", title);
                } else {
                    intent = NewDesignReservationActivity2.getStartIntentFromShowHome(this, designer.getUserId(), "");
                    intent.putExtra("source_from_type", 311);
                    intent.putExtra("extra_title", title);
                }

            } else {
                intent = ReservationFillInActivity.getStartIntentFromShowHome(this, entity.getId());
                intent.putExtra("source_from_type", 215);
            }
            intent.putExtra("source_key", "show_home_detail");
            startActivity(intent);
        }
    }

    @Override
    public void setAttentionState(Boolean isSuccess) {
        // The base class handles the result first. The button style and toast are then picked from
        // the attention flag on entity.
        super.setAttentionState(isSuccess);
        TextView guant = (TextView) viewHolder.getView(R.id.btn_attention);
        if (entity.isHasAttention()) {
            viewHolder.setBackgroundRes(R.id.ly_follow_status, R.drawable.shape_f3f3f3_rectangle_50);
            guant.setText(R.string.followed_it);
            guant.setTextColor(this.getResources().getColor(R.color.color_c1c1c1));
            ToastUtil.showToast(this, "关注成功");
        } else {
            viewHolder.setBackgroundRes(R.id.ly_follow_status, R.drawable.shape_e5e5e5_rectangle_50);
            guant.setText("＋关注");
            guant.setTextColor(this.getResources().getColor(R.color.color_333333));
            ToastUtil.showToast(this, "取消关注成功");
        }
        guant.setSelected(entity.isHasAttention());
    }

    @Override
    public void setVoteState(VoteResult result) {
        // The vote result is not applied here; like state on entity was already updated when the
        // tap happened.
        result.isSuccess();
    }

    @Override
    public void setCollectState(CollectResult result) {
        // On success, a result type of 0 means the case is now collected and any other type means
        // it is not. Toast, icon and count label follow, with the count read from entity under the
        // same capping as the header.
        super.setCollectState(result);
        if (result.isSuccess()) {
            isCollected = result.getType() == 0;
            if (isCollected) {
                new PromptToast(getContext()).setText(getString(R.string.collect_success));
            } else {
                new PromptToast(getContext()).setText(getString(R.string.uncollect_success));
            }

            if (isCollected) {
                tvCollect.setButtonDrawable(R.drawable.icon_collected_black);
            } else {
                tvCollect.setButtonDrawable(R.drawable.icon_collect_black);
            }
            int collectCount = entity.getCollectCount();
            if (collectCount < 1) {
                tvCollect.setText("收藏");
            } else if (collectCount > 99) {
                tvCollect.setText("99+");
            } else {
                tvCollect.setText(collectCount + "");
            }
        }
    }

    private void updateVoteView() {
        // Same capping as the collect label: 0 shows the like word, 100 shows "99+", 7 shows "7".
        int voteCount = entity.getSupportCount();
        if (tvZan != null && entity != null) {
            if (voteCount > 0) {
                if (voteCount > 99) {
                    tvZan.setText("99+");
                } else {
                    tvZan.setText(voteCount + "");
                }
            } else {
                tvZan.setText("点赞");
            }
        }
    }

    private void updateCommentView() {
        // Comment label on the bottom bar, capped the same way as the like label.
        int commentCount = entity.getCommentCount();
        if (tvComment != null && tvComment != null) {
            if (commentCount > 0) {
                if (commentCount > 99) {
                    tvComment.setText("99+");
                } else {
                    tvComment.setText(commentCount + "");
                }
            } else {
                tvComment.setText("评论");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the comment screen (request 3001) reloads the comment list,
        // which then comes back through onGetCommentSuccess.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3001:
                    ((ICommentPresenter) iPresenter).getCommentList();
                    break;
            }
        }
    }


    /**
     * Adapter for the header image pager. Each page shows an index label of position plus one over
     * the total, so the second of five images reads "2/5".
     */
    private BaseQuickAdapter<Picture, BaseViewHolder> getPicAdapter(final List<Picture> images) {
        return new BaseQuickAdapter<Picture, BaseViewHolder>(R.layout.item_drawee_view, images) {
            @Override
            protected void convert(BaseViewHolder helper, Picture item) {

                // The position is captured at bind time, so a tap opens the large-image screen at
                // that index together with the whole entity.
                final int position = helper.getPosition();
                JiaSimpleDraweeView headimage = helper.getView(R.id.drawee_view);
                headimage.setImageUrl(item.getUrl());
                helper.setText(R.id.tv_index, (helper.getPosition() + 1) + "/" + images.size());

                headimage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(ShowHomeLargeImageViewActivity.getStartPageIntent(mContext, position, "", entity));
                    }
                });


            }
        };
    }

    /**
     * Spacing for the recommendation grid: 20 px on every side of each item.
     */
    static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
            // The first two adapter positions form the top row of the two-column grid, so they get
            // 60 px above them instead.
            if (parent.getChildAdapterPosition(view) < 2) {
                outRect.top = 60;
            }
        }
    }

    @Override
    protected String getEntity() {
        return "show_home";
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_showdetail_new;
    }
}
