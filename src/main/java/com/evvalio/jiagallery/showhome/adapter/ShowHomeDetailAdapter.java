/*
 * Drives the show-home detail screen as one list: position 0 is a header with author info, an
 * image grid, a campaign tag, picture labels and body text, and every later position is a comment
 * row from the entity's comment list. setDetailInfo must be called with a non-null entity before
 * binding, since it stores the entity for the header and hands its comments to the base list. The
 * hosting Context must implement both the comment and the button listener interfaces. Header
 * clicks go to OnButtonClickListener, and comment rows get the comment listener. The notify
 * methods refresh follow and like state on a header holder the caller supplies.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ShowLargeImageActivity;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.viewholder.BottomCommentsHolder1;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShowHomeDetailAdapter extends BaseRecyclerAdapter<CommentResponse.CommentItem, RecyclerView.ViewHolder> {

    /**
     * The header is always position 0; comments fill every later position.
     */
    private static final int VIEW_ITEM_HEADER = 1;
    private static final int VIEW_ITEM_COMMENT = 2;
    /**
     * Image views in the header grid carry their index as a tag; a tap opens the large-image
     * screen at that index over the entity's full image list, which must be an ArrayList for the
     * cast to succeed.
     */
    private final View.OnClickListener showImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (detailInfo.getImageList() != null && !detailInfo.getImageList().isEmpty()) { // photos must be not empty
                if (v.getTag() != null) { // index of photo must be not null
                    int photoIndex = (int) v.getTag();
                    Intent intent = ShowLargeImageActivity.getStartIntent(v.getContext(), (ArrayList<Picture>) detailInfo.getImageList(), photoIndex);
                    v.getContext().startActivity(intent);
                }
            }
        }
    };
    /**
     * Entity backing the header; its comment list becomes the adapter's item list.
     */
    private ShowHomeEntity detailInfo;
    /**
     * Built once in the constructor: the selected state maps to the green glyph, the unselected
     * state to the black one.
     */
    private StateListDrawable likeDrawable;
    private Drawable markDrawable;
    /**
     * When false, the author row is hidden and its fields are not bound.
     */
    private boolean showUserSection;
    private BottomCommentsHolder1.OnCommentClickListener listener;
    private OnButtonClickListener clickListener;

    /**
     * Casts the context to both listener types up front, so a host missing either fails at
     * construction with a ClassCastException naming the interface rather than later on a click.
     */
    public ShowHomeDetailAdapter(Context context) {
        super(context);
        try {
            listener = (BottomCommentsHolder1.OnCommentClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement OnCommentClickListener");
        }
        try {
            clickListener = (OnButtonClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement OnButtonClickListener");
        }
        likeDrawable = new StateListDrawable();
        Drawable drawableSelected = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(context, R.color.color_42bd56), "\ue839", context.getResources().getDimension(R.dimen.text_size_17)));
        Drawable drawable = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(context, R.color.color_text_black), "\ue838", context.getResources().getDimension(R.dimen.text_size_17)));
        likeDrawable.addState(new int[]{android.R.attr.state_selected}, drawableSelected);
        likeDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable);

        markDrawable = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(context, R.color.orange_ff6d), "\ue83c", context.getResources().getDimension(R.dimen.padding_14)));

    }

    public void setShowUserSection(boolean showUserSection) {
        this.showUserSection = showUserSection;
    }

    /**
     * A null entity throws here because getCommentList is called on it.
     */
    public void setDetailInfo(ShowHomeEntity detailInfo) {
        this.detailInfo = detailInfo;
        setList(this.detailInfo.getCommentList());
    }

    private boolean hasComment() {
        return mList != null && mList.size() > 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // An unknown view type yields a null holder, which onBindViewHolder skips.
        if (viewType == VIEW_ITEM_HEADER) {
            viewHolder = new TopShowHouseViewHolder(mInflater.inflate(R.layout.layout_show_home_detail_header, parent, false));
        } else if (viewType == VIEW_ITEM_COMMENT) {
            viewHolder = new BottomCommentsHolder1(mInflater.inflate(BottomCommentsHolder1.getItemLayoutId(), parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (getItemViewType(position) == VIEW_ITEM_HEADER) {
                onBindViewHolder((TopShowHouseViewHolder) holder);
            } else if (getItemViewType(position) == VIEW_ITEM_COMMENT) {
                onBindViewHolder((BottomCommentsHolder1) holder, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: with 4 comments there are 5 rows, and positions 1 to 4
        // are comments.
        return super.getItemCount() + 1;
    }

    public void onBindViewHolder(TopShowHouseViewHolder holder) {
        // The holder's follow button forwards to this listener, so it is set again on every bind.
        holder.setClickListener(clickListener);
        holder.userInfoSection.setVisibility(showUserSection ? View.VISIBLE : View.GONE);
        if (detailInfo != null) {
            if (showUserSection) {
                if (!TextUtils.isEmpty(detailInfo.getUserPhoto())) {
                    holder.portrait.setImageUrl(detailInfo.getUserPhoto());
                }

                if (!TextUtils.isEmpty(detailInfo.getUserName())) {
                    holder.userName.setText(detailInfo.getUserName());
                }
                holder.portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(detailInfo);
                    }
                });
                holder.userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(detailInfo);
                    }
                });

                // Designers get a flag and a works-count line rendered as HTML from
                // works_count_format; for others both are hidden.
                if (detailInfo.isDesigner()) {
                    holder.designerFlag.setVisibility(View.VISIBLE);
                    holder.worksCount.setVisibility(View.VISIBLE);
                    holder.worksCount.setText(Html.fromHtml(mContext.getString(R.string.works_count_format, detailInfo.getWorksCount())));
                } else {
                    holder.designerFlag.setVisibility(View.GONE);
                    holder.worksCount.setVisibility(View.GONE);
                }

                // The follow button state mirrors hasAttention; the not-followed text here is a
                // literal, whereas notifyAttentionBtnStateChanged uses R.string.follow.
                if (detailInfo.isHasAttention()) {
                    holder.btnAttention.setSelected(true);
                    holder.btnAttention.setText(R.string.followed_it);
                } else {
                    holder.btnAttention.setSelected(false);
                    holder.btnAttention.setText("＋关注");
                }


                holder.mark.setVisibility(detailInfo.isHasRecommend() ? View.VISIBLE : View.GONE);
            }

            // itemType selects one of nine grid layouts; any value outside 1 to 9 leaves
            // gridLayout null and no images are shown.
            if (detailInfo.getImageList() != null && !detailInfo.getImageList().isEmpty()) {
                GridLayout gridLayout = null;
                switch (detailInfo.getItemType()) {
                    case 1:
                        gridLayout = (GridLayout) mInflater.inflate(R.layout.layout_show_home_grid_image1, null);
                        break;
                    case 2:
                        gridLayout = (GridLayout) mInflater.inflate(R.layout.layout_show_home_grid_image2, null);
                        break;
                    case 3:
                        gridLayout = (GridLayout) mInflater.inflate(R.layout.layout_show_home_grid_image3, null);
                        break;
                    case 4:
                        gridLayout = (GridLayout) mInflater.inflate(R.layout.layout_show_home_grid_image4, null);
                        break;
                    case 5:
                        gridLayout = (GridLayout) mInflater.inflate(R.layout.layout_show_home_grid_image5, null);
                        break;
                    case 6:
                        gridLayout = (GridLayout) mInflater.inflate(R.layout.layout_show_home_grid_image6, null);
                        break;
                    case 7:
                        gridLayout = (GridLayout) mInflater.inflate(R.layout.layout_show_home_grid_image7, null);
                        break;
                    case 8:
                        gridLayout = (GridLayout) mInflater.inflate(R.layout.layout_show_home_grid_image8, null);
                        break;
                    case 9:
                        gridLayout = (GridLayout) mInflater.inflate(R.layout.layout_show_home_grid_image9, null);
                        break;
                    default:
                        break;
                }
                if (gridLayout != null) {
                    // Fills the first itemType children, so the image list must hold at least
                    // itemType pictures or get(i) throws. Each image is requested at 750 x 750 and
                    // tagged with its index for showImageClickListener.
                    for (int i = 0; i < detailInfo.getItemType(); i++) {
                        View view = gridLayout.getChildAt(i);
                        if (view != null) {
                            ((JiaSimpleDraweeView) view).setImageUrl(detailInfo.getImageList().get(i).getUrl(), 750, 750);
                            view.setTag(i);
                            view.setOnClickListener(showImageClickListener);
                        }
                    }

                    if (holder.imagesContainer != null) {
                        holder.imagesContainer.addView(gridLayout);
                    }
                }
            }

            // Mark icon and visibility are applied here whether or not the author row is shown.
            holder.mark.setCompoundDrawablesWithIntrinsicBounds(markDrawable, null, null, null);

            holder.mark.setVisibility(detailInfo.isHasRecommend() ? View.VISIBLE : View.GONE);

            SpannableStringBuilder desc = new SpannableStringBuilder();

            // A campaign title is shown wrapped in hashes, so "Spring" becomes "#Spring#"; without
            // a campaign or title the field is hidden.
            if(detailInfo.getCampaign()!=null&&!TextUtils.isEmpty(detailInfo.getCampaign().getTitle())){
                String text = String.format("#%1$s#",detailInfo.getCampaign().getTitle());
                holder.activityName.setText(text);
               holder.activityName.setVisibility(View.VISIBLE);
            }else {
                holder.activityName.setVisibility(View.GONE);
            }

            // Labels from every picture are joined with no separator between pictures.
            String labels="";

            List<Picture> pictureList=detailInfo.getImageList();
            if(pictureList!=null&&!pictureList.isEmpty()){
                for (Picture item:pictureList){
                    if(item!=null&&item.getLabels()!=null){
                        labels+=item.getLabels();

                    }
                }
            }

            // Both ASCII and full-width commas become tag breaks, so "modern,warm" turns into
            // "#modern# #warm# ", and the whole tag prefix is colored green.
            if(!TextUtils.isEmpty(labels)){
                labels=labels.replace(",","# #");
                labels=labels.replace("，","# #");
                desc.append("#").append(labels).append("# ");
                desc.setSpan(new ForegroundColorSpan(Color.parseColor("#42BD56")), 0, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            }

            // Body text follows the tags in gray; with neither tags nor content, the content view
            // gets an empty builder.
            if (!TextUtils.isEmpty(detailInfo.getContent())){
                SpannableStringBuilder builder=new SpannableStringBuilder(detailInfo.getContent());
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0,detailInfo.getContent().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                desc.append(builder);
            }
            holder.content.setText(desc);
        }
    }

    /**
     * Reads hasAttention from the current entity, so the caller must update the entity before
     * calling this.
     */
    public void notifyAttentionBtnStateChanged(TopShowHouseViewHolder holder) {
        if (detailInfo.isHasAttention()) {
            holder.btnAttention.setSelected(true);
            holder.btnAttention.setText(R.string.followed_it);
        } else {
            holder.btnAttention.setSelected(false);
            holder.btnAttention.setText(R.string.follow);
        }

    }

    /**
     * The like view's selected state comes from hasSupported, and it shows the raw support count
     * with no cap.
     */
    public void notifyLikeBtnStateChanged(TopShowHouseViewHolder holder) {
        holder.likeCount.setSelected(detailInfo.isHasSupported());
        holder.likeCount.setText(String.valueOf(detailInfo.getSupportCount()));
    }

    /**
     * The comment holder receives the whole list and the adapter position, which still counts the
     * header row.
     */
    private void onBindViewHolder(BottomCommentsHolder1 holder, int position) {
        holder.setListener(listener);
        holder.onBindViewHolder((ArrayList<CommentResponse.CommentItem>) mList, holder, position);
    }

    /**
     * Wraps any view inflated from the header layout in a header holder, for example to pass to
     * the notify methods.
     */
    public TopShowHouseViewHolder getViewHolder(View view) {
        return new TopShowHouseViewHolder(view);
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_ITEM_HEADER;
        }
        return VIEW_ITEM_COMMENT;
    }

    /**
     * Holds the header views. Only the follow button is wired to this holder's onClick, which
     * calls payAttentionOrNot on the listener set by setClickListener, so that listener must be
     * set before a click.
     */
    public static class TopShowHouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView shareBtn;
        private JiaSimpleDraweeView portrait;
        private TextView userName;
        private ImageView designerFlag;
        private TextView worksCount;
        private TextView btnAttention;
        private TextView content;
        private FrameLayout imagesContainer;
        private TextView tvCollect;
        private TextView likeCount;
        private LinearLayout userInfoSection;
        private TextView mark;
        private TextView activityName;
        private OnButtonClickListener clickListener;

        public void setClickListener(OnButtonClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public TopShowHouseViewHolder(View itemView) {
            super(itemView);
            portrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.row_portrait);
            designerFlag = (ImageView) itemView.findViewById(R.id.row_flag);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            worksCount = (TextView) itemView.findViewById(R.id.works_count);
            btnAttention = (TextView) itemView.findViewById(R.id.btn_attention);
            btnAttention.setOnClickListener(this);
            imagesContainer = (FrameLayout) itemView.findViewById(R.id.container);
            userInfoSection = (LinearLayout) itemView.findViewById(R.id.linear_layout);
            mark = (TextView) itemView.findViewById(R.id.row_mark);
            content = (TextView) itemView.findViewById(R.id.row_content);
            likeCount = (TextView) itemView.findViewById(R.id.like_count);
            tvCollect = itemView.findViewById(R.id.tv_collect);
            shareBtn = itemView.findViewById(R.id.ibtn_share);
            activityName = itemView.findViewById(R.id.activity_name);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_attention) {
                clickListener.payAttentionOrNot();
            }
        }
    }

    /**
     * Callbacks the hosting Context must implement; the code above invokes payAttentionOrNot and
     * onUserClick.
     */
    public interface OnButtonClickListener {
        void like(View v, boolean selected);

        void collect(View v, boolean selected);

        void share();

        void payAttentionOrNot();

        void onUserClick(ShowHomeEntity showHomeEntity);
    }
}
