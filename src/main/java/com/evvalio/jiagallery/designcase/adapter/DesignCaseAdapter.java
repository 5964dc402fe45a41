/*
 * Backs a RecyclerView that shows one design case as a vertical list: a header row, one row per
 * effect picture, then an optional designer card, a comment row and an optional recommendation
 * row. setDesignCase stores the case and its comments and triggers a full refresh. getItemCount
 * and getArticleViewType then work out from that case which row type sits at each position, and
 * onBindViewHolder casts each holder to match and forwards the case to it. The nested holders
 * extend BaseDesignCaseViewHolder, which keeps the bound case and row position so that a tapped
 * picture can be opened in SnapablePicActivity.
 */
package com.evvalio.jiagallery.designcase.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.CaseDetailCardView;
import com.evvalio.jiagallery.designcase.SnapablePicActivity;
import com.evvalio.jiagallery.designcase.SpaceLableActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.viewholder.CaseDetailCommentsHolder;
import com.evvalio.jiagallery.viewholder.CaseRecmdViewHolder;
import com.evvalio.jiagallery.viewholder.NewDesignCardHolder;
import com.evvalio.jiagallery.widget.GridLayoutManager;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

// 效果图页面
public class DesignCaseAdapter extends RecyclerView.Adapter {

    /**
     * Row type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they must stay distinct.
     */
    static final int VIEW_ARTICLE_HEADER = 1;
    static final int VIEW_ARTICLE_ITEM = 2;
    static final int VIEW_DESIGNER_TIEM = 3;
    static final int VIEW_ARTICLE_COMMENT = 4;
    static final int VIEW_CASE_RECMD = 5;

    /**
     * Null until setDesignCase receives a non-null case; getItemCount reports 0 rows while it is
     * null.
     */
    private DesignCase designCase;
    /**
     * Mirrors designCase.getComments(); it is refreshed by setDesignCase and setComments.
     */
    private ArrayList<CommentResponse.CommentItem> comments;
    /**
     * Passed to every comment holder on each bind, so clicks inside the comment row reach the
     * object given to the constructor.
     */
    private CaseDetailCommentsHolder.OnCommentClickListener listener;
    /**
     * Optional card view handed to the designer and comment holders; it is null when the
     * one-argument constructor is used.
     */
    private CaseDetailCardView mCardView;

    /**
     * Delegates with no card view, so the designer and comment holders receive null for it.
     */
    public DesignCaseAdapter(Object object) {
        this(object, null);
    }

    public DesignCaseAdapter(Object object, CaseDetailCardView cardView) {
        try {
            // A null object passes this cast and leaves listener null. An object of another type
            // raises ClassCastException, which is rethrown below with the object's string
            // prepended to the message.
            listener = (CaseDetailCommentsHolder.OnCommentClickListener) object;
            mCardView = cardView;
        } catch (ClassCastException e) {
            throw new ClassCastException(object.toString() + "must implement OnCommentClickListener");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown viewType, and onBindViewHolder skips such a null holder.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_ARTICLE_HEADER:
                viewHolder = new ArticleHead(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_design_case_page_first, parent, false));
                break;
            case VIEW_ARTICLE_ITEM:
                viewHolder = new ArticleItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_design_case, parent, false));
                break;
            case VIEW_DESIGNER_TIEM:
                viewHolder = new NewDesignCardHolder(LayoutInflater.from(parent.getContext()).inflate(NewDesignCardHolder.getItemLayout(), parent, false), mCardView);
                break;
            case VIEW_ARTICLE_COMMENT:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(CaseDetailCommentsHolder.getItemLayoutId(), parent, false);
                viewHolder = new CaseDetailCommentsHolder(itemView, mCardView);
                break;
            case VIEW_CASE_RECMD:
                viewHolder = new CaseRecmdViewHolder(LayoutInflater.from(parent.getContext()).inflate(CaseRecmdViewHolder.getItemLayout(), parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against the null holder that onCreateViewHolder returns for an unrecognised view
        // type.
        if (holder == null) {
            return;
        }
        // The type is recomputed from the position, not read from the holder, and the cast picks
        // which overload below runs at compile time. The row layout must therefore not change
        // between creating and binding a holder, or the cast fails.
        switch (getItemViewType(position)) {
            case VIEW_ARTICLE_HEADER:
                onBindViewHolder((ArticleHead) holder, position);
                break;
            case VIEW_ARTICLE_ITEM:
                onBindViewHolder((ArticleItem) holder, position);
                break;
            case VIEW_DESIGNER_TIEM:
                onBindViewHolder((NewDesignCardHolder) holder, position);
                break;
            case VIEW_ARTICLE_COMMENT:
                onBindViewHolder((CaseDetailCommentsHolder) holder, position);
                break;
            case VIEW_CASE_RECMD:
                onBindViewHolder((CaseRecmdViewHolder) holder, position);
        }
    }

    /**
     * Binds the designer card from the case's designer. This row only exists when getDesigner() is
     * non-null.
     */
    void onBindViewHolder(NewDesignCardHolder holder, int position) {
        Designer designer = designCase.getDesigner();
        holder.onBindViewHolder(designer, holder, position);
    }

    void onBindViewHolder(ArticleHead holder, int position) {

        holder.onBindViewHolder(designCase, holder, position);
    }

    void onBindViewHolder(ArticleItem holder, int position) {
        holder.onBindViewHolder(designCase, holder, position);
    }

    /**
     * Sets the listener again on every bind because holders are recycled. The total record count
     * lets the holder show a figure that can exceed the comments loaded so far.
     */
    void onBindViewHolder(CaseDetailCommentsHolder holder, int position) {
        holder.setListener(listener);
        holder.onBindViewHolder(comments, holder, position, designCase.getCommentTotalRecords());
    }

    void onBindViewHolder(CaseRecmdViewHolder holder, int position) {
        holder.onBindViewHolder(designCase, holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getArticleViewType(position);
    }

    /**
     * Assigns row types in a fixed order: position 0 is always the header, then the last rows are
     * checked from the end. Example with 3 effect pictures and a designer: the count is 7, giving
     * 0 header, 1 to 3 article items, 4 designer, 5 comments and 6 recommendations. Without a
     * designer the count is 5, giving 0 header, 1 to 3 items and 4 comments.
     */
    int getArticleViewType(int position) {
        int viewType = VIEW_ARTICLE_HEADER;
        int articleCount = getItemCount();
        if (position == 0) {
            viewType = VIEW_ARTICLE_HEADER;
        } else if (position == articleCount - 1) {
            if (hasRecmdCase()) {
                viewType = VIEW_CASE_RECMD;
            } else {
                viewType = VIEW_ARTICLE_COMMENT;
            }
        } else if (position == articleCount - 2) {
            if (hasDesigner() && !hasRecmdCase()) {
                viewType = VIEW_DESIGNER_TIEM;
            } else {
                if (hasRecmdCase()) {
                    viewType = VIEW_ARTICLE_COMMENT;
                } else {
                    viewType = VIEW_ARTICLE_ITEM;
                }
            }
        } else if (position == articleCount - 3 && hasRecmdCase() && hasDesigner()) {
            viewType = VIEW_DESIGNER_TIEM;
        } else {
            viewType = VIEW_ARTICLE_ITEM;
        }

        // 哪个字段为空，哪个View就不存在
        return viewType;
    }

    @Override
    public int getItemCount() {
        if (designCase == null) {
            return 0;
        }

        return getArticleItemCount();
    }

    private boolean hasComment() {
        return comments != null && comments.size() > 0;
    }

    /**
     * Decides whether the designer row is counted and typed.
     */
    private boolean hasDesigner() {
        return designCase.getDesigner() != null;
    }

    /**
     * Tests the same designer field as hasDesigner, so this is true exactly when hasDesigner is
     * true, and both rows are added or left out together.
     */
    private boolean hasRecmdCase() {
        return designCase.getDesigner() != null;
    }

    /**
     * Sums the rows: effect pictures plus one for the header (only when the list is non-null), one
     * comment row that is always present, and one each for the designer and recommendation rows.
     * Example: 3 pictures and a designer give 3 + 1 + 1 + 1 + 1 = 7. A null picture list with no
     * designer gives 1, which is just the header position.
     */
    int getArticleItemCount() {
        int count = 0;
        if (designCase.getEffectPics() != null) {
            count += designCase.getEffectPics().size() + 1;
        }
        // Counts the comment row even when there are no comments, matching getArticleViewType,
        // which always places a comment row near the end.
        count += 1;
        if (hasDesigner()) {
            count += 1;
        }
        if (hasRecmdCase()) {
            count += 1;
        }
        return count;
    }

    public void setDesignCase(DesignCase designCase) {
        // A null case is ignored, so the previous case and rows stay on screen.
        if (designCase == null) {
            return;
        }
        this.designCase = designCase;
        // Takes the comment list from the case itself so that both fields start in agreement.
        this.comments = designCase.getComments();
        this.notifyDataSetChanged();
    }

    /**
     * designCase must already be set, because hasRecmdCase and getItemCount read it.
     */
    public void setComments(ArrayList<CommentResponse.CommentItem> comments) {
        if (designCase != null) {
            designCase.setComments(comments);
            this.comments = this.designCase.getComments();
        }
        // Refreshes only the comment row, at the same index getArticleViewType gives it: second to
        // last when a recommendation row follows, otherwise last. Example: with a count of 7 and
        // recommendations, row 5 is refreshed.
        if (hasRecmdCase()) {
            this.notifyItemChanged(getItemCount() - 2);
        } else {
            this.notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Binds one effect picture row: the scaled cover image with tags, a description prefixed by a
     * clickable space label, a grid of up to three tag products, and a bottom spacer on the final
     * picture row.
     */
    static class ArticleItem extends BaseDesignCaseViewHolder implements View.OnClickListener, JiaTagDraweeView.OnTagClickListener {
        private JiaTagDraweeView coverImageView;
        private TextView description;
        private TextView tv_product_nav;
        private RecyclerView productList;
        DesignCaseProductItemAdapter adapter;
        private View vBlank;
        private int screenWidth;

        public ArticleItem(View itemView) {
            super(itemView);
            coverImageView = (JiaTagDraweeView) itemView.findViewById(R.id.cover_image);
            description = (TextView) itemView.findViewById(R.id.image_description);
            tv_product_nav = (TextView) itemView.findViewById(R.id.tv_product_nav);
            // Screen width in pixels; it is used to compute the cover height so the image fills
            // the width at its own aspect ratio.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            coverImageView.setOnClickListener(this);
            productList = (RecyclerView) itemView.findViewById(R.id.product_list);
            // Three columns, so the at most three products from initProductsView fit in one grid
            // row.
            productList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            adapter = new DesignCaseProductItemAdapter(itemView.getContext());
            productList.setAdapter(adapter);
            vBlank = (View) itemView.findViewById(R.id.blank_area);
        }

        @Override
        public void onBindViewHolder(final DesignCase designCase, BaseDesignCaseViewHolder holder, int position) {
            super.onBindViewHolder(designCase, holder, position);
            ArrayList<DesignCasePage> effectPics = designCase.getEffectPics();
            int effectPicsSize = effectPics.size();
            // Row 0 is the header, so effect picture i sits at adapter position i + 1. Example:
            // position 1 shows effectPics[0].
            final DesignCasePage designCasePage = effectPics.get(position - 1);
            initCoverImage(designCasePage);
            String desc = designCasePage.getDescription();
            final String space = designCasePage.getSpaceStyle();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(space)) {
                // Builds "#space#" plus two spaces before the description. Example: a space label
                // "Kitchen" yields "#Kitchen#  ", and the span below covers all of it, including
                // the trailing spaces.
                builder.append("#").append(space).append("#").append("  ");
                int end = builder.length();
                // Tapping the label logs a tracking event for the case and opens
                // SpaceLableActivity for this page's space category and label.
                ClickableSpan spaceSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        MainApplication.getTracker().trackButton("case_detail_space_click", new Attachment().putObjectId(designCase.getId()));
                        Intent intent = SpaceLableActivity.getIntent(getContext(), space, designCase.getId(),
                                designCasePage.getSpaceCateId(), designCasePage.getSpaceLabelId());
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        // Draws the label in a fixed color without an underline, so it reads as a
                        // tag, not a link.
                        ds.setColor(MainApplication.getInstance().getResources().getColor(R.color.color_3268b0));
                    }
                };
                // EXCLUSIVE_EXCLUSIVE keeps the description appended next from inheriting the
                // clickable span.
                builder.setSpan(spaceSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(desc)) {
                builder.append(desc);
            }
            if (TextUtils.isEmpty(builder)) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText(builder);
                // LinkMovementMethod is required for a ClickableSpan inside a TextView to receive
                // taps.
                description.setMovementMethod(LinkMovementMethod.getInstance());
            }

            initProductsView(designCasePage);
            // The spacer appears only on the row for the last effect picture. Example: with 4
            // pictures it shows at position 4 and is hidden on positions 1 to 3.
            if (effectPicsSize > 0 && position == effectPicsSize) {
                ViewGroup.LayoutParams params = vBlank.getLayoutParams();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                ArrayList<Tag> tags = designCasePage.getTags();
                if (tags == null || tags.isEmpty()) {
                    if ((!TextUtils.isEmpty(desc))) {
                        // Every branch sets 45dp. applyDimension multiplies by the display
                        // density, so at a density of 3.0 this gives 135 pixels.
                        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, dm);
                    } else {
                        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, dm);
                    }
                } else {
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, dm);
                }
                vBlank.setLayoutParams(params);
                vBlank.setVisibility(View.VISIBLE);
            } else {
                vBlank.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the product caption and grid only when the page has tags; otherwise both are
         * hidden.
         */
        private void initProductsView(DesignCasePage designCasePage) {
            List<Tag> products;
            if (designCasePage != null) {
                List<Tag> tags = designCasePage.getTags();
                if (tags != null && !tags.isEmpty()) {
                    // A page with more than three tags shows its first two (subList(0, 2) excludes
                    // index 2), while one to three tags are all shown. Example: 5 tags show 2, and
                    // 3 tags show 3. subList returns a view backed by the page's tag list.
                    if (tags.size() > 3) {
                        products = tags.subList(0, 2);
                    } else {
                        products = tags;
                    }

                    tv_product_nav.setVisibility(View.VISIBLE);
                    adapter.setList(products);
                    productList.setVisibility(View.VISIBLE);
                    return;
                }
            }
            tv_product_nav.setVisibility(View.GONE);
            productList.setVisibility(View.GONE);
        }

        /**
         * Sizes the cover to the full width with a height kept in the picture's aspect ratio, then
         * loads it at that size and attaches the page's tags.
         */
        private void initCoverImage(DesignCasePage designCasePage) {
            ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int screenHeight = 0;
            if (designCasePage.getPicture().getWidth() > 0) {
                // Example: a screen 1080 pixels wide and an 800x600 picture give 1080 * 600 / 800
                // = 810 pixels. Integer division truncates. When the width is 0 the height param
                // is left as it was and 0 is passed as the load height.
                screenHeight = screenWidth * designCasePage.getPicture().getHeight() / designCasePage.getPicture().getWidth();
                params.height = screenHeight;
            }
            coverImageView.setLayoutParams(params);
            coverImageView.setImageUrl(designCasePage.getPicture().getUrl(), screenWidth, screenHeight);
            // An empty or null tag list is passed as null, clearing any tags left from a recycled
            // binding.
            if (designCasePage.getTags() != null && designCasePage.getTags().size() != 0) {
                coverImageView.setTags(designCasePage.getTags().toArray(new Tag[designCasePage.getTags().size()]));
            } else {
                coverImageView.setTags(null);
            }
            coverImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cover_image: {
                    showImage(v.getContext());
                }
                break;

            }
        }

        @Override
        public void onClick(Context context, Tag tag) {
            // Casts the context to Activity, so tags must be tapped inside a view hosted by an
            // Activity or a ClassCastException results.
            ProductNavigateHelper.productNavigate((Activity)context, tag.getProduct(), null);
        }
    }

    /**
     * Binds the header row: the case cover (taken from the first house picture), title, designer
     * avatar, name and city, up to two style tags and a picture-type tag, owner expectations,
     * design analysis and basic house facts.
     */
    static class ArticleHead extends BaseDesignCaseViewHolder implements View.OnClickListener {
        /**
         * The case from the latest bind; the private setters and onClick read it.
         */
        private DesignCase headCase;

        private JiaTagDraweeView coverImageView;
        private View styleTag1;
        private View styleTag2;
        private View picTag;

        private ViewStub vsStyleTag1;
        private ViewStub vsStyleTag2;
        private ViewStub vsPicTag;

        private TextView titleTextView;
        private JiaSimpleDraweeView userAvatarImageView;
        private TextView userNameTextView;
        private TextView city;
        private View llTags;
        private View llOwnerExpect;
        private TextView tvOwnerExp;
        private ImageView ivOwnerExp;
        private View llDesignAnalysis;
        private TextView tvDesignAna;
        private ImageView ivDesignAna;
        private TextView tvHouseType;
        private TextView tvBuildArea;
        private TextView tvBuildStyle;
        private TextView tvBuildBudget;
        private ImageView editRecmd;
        private int screenWidth;

        public ArticleHead(View itemView) {
            super(itemView);
            coverImageView = (JiaTagDraweeView) itemView.findViewById(R.id.cover_image);
            coverImageView.setOnClickListener(this);
            // The header never shows a page index, so that view is hidden once, here.
            itemView.findViewById(R.id.page_index).setVisibility(View.GONE);
            titleTextView = (TextView) itemView.findViewById(R.id.design_case_title);
            userAvatarImageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.user_icon);
            userAvatarImageView.setOnClickListener(this);
            userNameTextView = (TextView) itemView.findViewById(R.id.designer_name);
            city = (TextView) itemView.findViewById(R.id.city);
            llTags = itemView.findViewById(R.id.ll_tags);
            vsStyleTag1 = (ViewStub) itemView.findViewById(R.id.style_tag1);
            vsStyleTag2 = (ViewStub) itemView.findViewById(R.id.style_tag2);
            vsPicTag = (ViewStub) itemView.findViewById(R.id.pic_tag);
            llOwnerExpect = itemView.findViewById(R.id.owner_expect_lay);
            tvOwnerExp = (TextView) itemView.findViewById(R.id.owner_expect);
            ivOwnerExp = (ImageView) itemView.findViewById(R.id.icon_owner_exp);
            // The owner-expectation and design-concept icons are glyphs drawn from an icon
            // typeface at a fixed color and size.
            ivOwnerExp.setImageDrawable(new TypefaceDrawable(
                    new TypefaceIcon(ContextCompat.getColorStateList(context, R.color.black_3333), "\ue686",
                            context.getResources().getDimension(R.dimen.padding_42)
                    )
            ));
            llDesignAnalysis = itemView.findViewById(R.id.design_analysis_lay);
            tvDesignAna = (TextView) itemView.findViewById(R.id.design_concept);
            ivDesignAna = (ImageView) itemView.findViewById(R.id.icon_design_concept);
            ivDesignAna.setImageDrawable(new TypefaceDrawable(
                    new TypefaceIcon(ContextCompat.getColorStateList(context, R.color.black_3333), "\ue683",
                            context.getResources().getDimension(R.dimen.padding_42)
                    )
            ));
            tvHouseType = (TextView) itemView.findViewById(R.id.tv_house_type);
            tvBuildArea = (TextView) itemView.findViewById(R.id.tv_house_area);
            tvBuildStyle = (TextView) itemView.findViewById(R.id.tv_house_style);
            tvBuildBudget = (TextView) itemView.findViewById(R.id.tv_budget);
            editRecmd = (ImageView) itemView.findViewById(R.id.icon_editor_recommend);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        /**
         * The setters run after the superclass bind has stored the case and position, and each one
         * reads headCase.
         */
        @Override
        public void onBindViewHolder(DesignCase designCase, BaseDesignCaseViewHolder holder, int position) {
            super.onBindViewHolder(designCase, holder, position);
            headCase = designCase;
            // The editor-recommend badge shows only when the flag equals 1; any other value hides
            // it.
            editRecmd.setVisibility(headCase.getEditorRecommend() == 1 ? View.VISIBLE : View.GONE);
            setDesigner();
            setTitle();
            setCoverImage();
            setTags();
            setOwnerExpect();
            setDesignAnalysis();
            setHouseBase();
        }

        /**
         * The header cover is the first house picture, not an effect picture.
         */
        private void setCoverImage() {
            Picture coverImage = null;
            ArrayList<DesignCasePage> housePics = headCase.getHousePics();
            if (housePics != null && !housePics.isEmpty()) {
                coverImage = housePics.get(0).getPicture();
            }
            // With no house picture, the image URL is cleared and the method returns before any
            // resizing.
            if (coverImage == null) {
                Log.e("coverImage is null.");
                coverImageView.setImageUrl("");
                return;
            }
            ViewGroup.LayoutParams layoutParams = coverImageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int screenHeight = 0;
            // The height uses the same width times height over width ratio as effect picture rows.
            // A zero width leaves the height param unchanged.
            if (coverImage.getWidth() > 0) {
                screenHeight = screenWidth * coverImage.getHeight() / coverImage.getWidth();
                layoutParams.height = screenHeight;
            }
            coverImageView.setLayoutParams(layoutParams);
            String url = coverImage.getUrl();
            if (!TextUtils.isEmpty(url)) {
                coverImageView.setImageUrl(url, screenWidth, screenHeight);
                coverImageView.setTags(null);
            }
        }

        private void setTitle() {
            String title = headCase.getTitle();
            if (TextUtils.isEmpty(title)) {
                titleTextView.setText("");
                return;
            }
            titleTextView.setText(title);
        }

        /**
         * Shows at most two decorate-style tags and one picture-type tag. The tag container is
         * shown only if at least one of them gets text.
         */
        private void setTags() {
            boolean hasTag = false;
            //装修风格两个
            List<String> styleTagStr = headCase.getDecorateStyle() != null ?
                    new ArrayList<String>(2) : null;
            // The list is created with capacity 2, but addAll grows it to hold every style. The
            // loop below still reads only indexes 0 and 1.
            if (styleTagStr != null) {
                styleTagStr.addAll(headCase.getDecorateStyle());
                int len = styleTagStr.size();
                if (len > 0) {
                    for (int i = 0; i < len && i <= 1; i++) {
                        String style = styleTagStr.get(i);
                        switch (i) {
                            case 0:
                                //inflate style tag1
                                if (styleTag1 == null && !TextUtils.isEmpty(style)) {
                                    // A ViewStub can be inflated only once, so the inflated view
                                    // is cached in the field and reused on later binds. Inflation
                                    // is skipped while the style is empty.
                                    styleTag1 = vsStyleTag1.inflate();
                                }
                                if (styleTag1 != null) {
                                    if (TextUtils.isEmpty(style)) {
                                        styleTag1.setVisibility(View.GONE);
                                    } else {
                                        TextView tagTextView = (TextView) styleTag1.findViewById(R.id.tag_content);
                                        styleTag1.setVisibility(View.VISIBLE);
                                        tagTextView.setText(style);
                                        hasTag = true;
                                    }
                                }
                                break;
                            case 1:
                                //inflate style tag2
                                if (styleTag2 == null && !TextUtils.isEmpty(style)) {
                                    styleTag2 = vsStyleTag2.inflate();
                                }
                                if (styleTag2 != null) {
                                    if (TextUtils.isEmpty(style)) {
                                        styleTag2.setVisibility(View.GONE);
                                    } else {
                                        TextView tagTextView = (TextView) styleTag2.findViewById(R.id.tag_content);
                                        styleTag2.setVisibility(View.VISIBLE);
                                        tagTextView.setText(style);
                                        hasTag = true;
                                    }
                                }
                                break;
                        }
                    }
                }
            }


            //实景图或效果图
            String picTagStr = null;
            // Picture type 1 maps to a real-photo label and 2 to an effect-picture label; any
            // other value leaves the label null and hides the tag.
            int type = headCase.getPictureType();
            if (type == 1) {
                picTagStr = "实景图";
            } else if (type == 2) {
                picTagStr = "效果图";
            }
            // Inflated lazily and cached for the same one-shot ViewStub reason as the style tags.
            if (picTag == null && !TextUtils.isEmpty(picTagStr)) {
                picTag = vsPicTag.inflate();
            }
            if (picTag != null) {
                if (TextUtils.isEmpty(picTagStr)) {
                    picTag.setVisibility(View.GONE);
                } else {
                    TextView tagTextView = (TextView) picTag.findViewById(R.id.tag_content);
                    picTag.setVisibility(View.VISIBLE);
                    tagTextView.setText(picTagStr);
                    hasTag = true;
                }
            }


            // hasTag is set only in branches where a tag received text, so the container hides
            // when all tags are empty.
            if (hasTag) {
                llTags.setVisibility(View.VISIBLE);
            } else {
                llTags.setVisibility(View.GONE);
            }
        }

        /**
         * With no designer, the avatar, name and city views are left unchanged.
         */
        private void setDesigner() {
            Designer designer = headCase.getDesigner();
            if (designer != null) {
                userAvatarImageView.setImageUrl(designer.getPhoto());
                userNameTextView.setText(designer.getAccountName());
                // The city is shown after a slash so it reads as a suffix to the designer name,
                // for example "/Hangzhou".
                city.setText("/" + designer.getCity());
            }
        }

        private void setOwnerExpect() {
            String ownerExpect = headCase.getHouseOwnerExcept();
            if (TextUtils.isEmpty(ownerExpect)) {
                llOwnerExpect.setVisibility(View.GONE);
            } else {
                llOwnerExpect.setVisibility(View.VISIBLE);
                tvOwnerExp.setText(ownerExpect);
            }
        }

        private void setDesignAnalysis() {
            String designAna = headCase.getDescription();
            if (TextUtils.isEmpty(designAna)) {
                llDesignAnalysis.setVisibility(View.GONE);
            } else {
                llDesignAnalysis.setVisibility(View.VISIBLE);
                tvDesignAna.setText(designAna);
            }
        }

        /**
         * House type, area and budget are set directly. The style text is set only when at least
         * one style exists.
         */
        private void setHouseBase() {
            tvHouseType.setText(headCase.getHouseType());
            List<String> decorateStyle = headCase.getDecorateStyle();
            String styleStr = null;
            if (decorateStyle != null && !decorateStyle.isEmpty()) {
                styleStr = "";
                int len = decorateStyle.size();
                // Joins the styles with single spaces and no trailing space. Example: ["A", "B",
                // "C"] becomes "A B C".
                for (int i = 0; i < len; i++) {
                    styleStr += decorateStyle.get(i);
                    if (i < len - 1) {
                        styleStr += " ";
                    }
                }
            }
            if (!TextUtils.isEmpty(styleStr)) {
                tvBuildStyle.setText(styleStr);
            }

            tvBuildArea.setText(headCase.getBuildArea());
            tvBuildBudget.setText(headCase.getDecorateBudget());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //cover image click
                case R.id.cover_image: {
                    showImage(v.getContext());
                }
                break;
                // The avatar opens the designer's profile only when the case has a designer.
                case R.id.user_icon: {
                    if (headCase.getDesigner() != null) {
                        Intent intent = InfoDesignActivity.getStartIntent(v.getContext(),
                                Integer.valueOf(headCase.getDesigner().getUserId()));
                        // Tags the launch so the profile screen can tell it was opened from a case
                        // detail.
                        intent.putExtra("source_key", "case_detail");
                        v.getContext().startActivity(intent);
                    }
                }
                break;
            }
        }

    }

    /**
     * Shared holder base: each bind records the case and adapter position that showImage needs.
     */
    public static class BaseDesignCaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on every bind, so after recycling they always describe the row currently shown.
         */
        protected DesignCase designCase;
        protected int position;
        protected Context context;

        public BaseDesignCaseViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }

        /**
         * The holder argument is not read here. Subclasses call this first so that showImage sees
         * the current case and position.
         */
        public void onBindViewHolder(DesignCase designCase, BaseDesignCaseViewHolder holder, int position) {
            this.designCase = designCase;
            this.position = position;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Combines house pictures and effect pictures into one list, maps this row's position into
         * it, and opens that single picture. Effect pictures must be non-null, because addAll
         * rejects a null collection with a NullPointerException.
         */
        public void showImage(Context context) {
            // The house pictures come first, so effect pictures are offset by the number of house
            // pictures.
            ArrayList<DesignCasePage> items = new ArrayList<DesignCasePage>();
            ArrayList<DesignCasePage> houseItems = designCase.getHousePics();
            ArrayList<DesignCasePage> effectItems = designCase.getEffectPics();
            if (houseItems != null) {
                items.addAll(houseItems);
            }
            items.addAll(effectItems);
            DesignCase clipDesignCase = new DesignCase();
            {
                clipDesignCase.setId(designCase.getId());
                clipDesignCase.setNextId(designCase.getNextId());
                clipDesignCase.setTitle(designCase.getTitle());
                clipDesignCase.setNextTitle(designCase.getNextTitle());
                clipDesignCase.setDesignerId(designCase.getDesignerId());
                clipDesignCase.setEffectPics(items);
                clipDesignCase.setCoverImage(designCase.getCoverImage());
                clipDesignCase.setCoverImageUrl(designCase.getCoverImageUrl());
                clipDesignCase.setMaterialTitle(designCase.getMaterialTitle());
                clipDesignCase.setMaterialUrl(designCase.getMaterialUrl());
                clipDesignCase.setDesigner(designCase.getDesigner());
                clipDesignCase.setBudgets(designCase.getBudgets());
                clipDesignCase.setBuildArea(designCase.getBuildArea());
                clipDesignCase.setHouseType(designCase.getHouseType());
                clipDesignCase.setTimeLabels(designCase.getTimeLabels());
                clipDesignCase.setPictureCount(designCase.getPictureCount());
                clipDesignCase.setRecommendDesignCases(designCase.getRecommendDesignCases());
                clipDesignCase.setDecorateStyle(designCase.getDecorateStyle());
            }
            // Adapter positions count the header as row 0. Without house pictures, rows 1 and
            // above are shifted down by one. Example: no house pictures and position 3 give index
            // 2, the third effect picture. With one house picture, position 0 gives the house
            // picture and position 1 the first effect picture.
            int index = position;
            // Position 0 is never decremented, so tapping the header with no house pictures opens
            // the first effect picture.
            if (index > 0 && (houseItems == null || houseItems.isEmpty())) {
                index--;
            }
            // Positions past the combined list are ignored.
            if (index >= 0 && index < items.size()) {
                DesignCasePage page = items.get(index);
                MainApplication.getTracker().trackButton("case_detail_picture_click",
                        new Attachment().putObjectId(page.getId()));
                // The page and space ids are turned into strings by concatenating them with an
                // empty string, because the intent builder takes them as text.
                Intent intent = SnapablePicActivity.getStartIntent(context, "" + page.getId(), designCase.getId(), "" +
                        page.getSpaceCateId(), "" + page.getSpaceLabelId(), page.getSpaceStyle());
                // The viewer is told to show just this one picture.
                intent.putExtra("Only_One_Pic", true);
                context.startActivity(intent);
            }
        }
    }
}
