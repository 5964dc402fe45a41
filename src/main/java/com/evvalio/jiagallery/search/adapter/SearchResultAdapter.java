/*
 * Renders mixed search results, choosing a layout from each item's type code and binding shared
 * home-item fields before a per-type switch adds titles, extra views and a click that opens the
 * matching detail screen. Article, case and live-diary rows share one layout, show-home rows use
 * another and designer rows a third. Type 0 maps to an empty layout that is left unbound. Designer
 * rows nest a horizontal list driven by a ProductionImageAdapter built on every bind. Its cells,
 * the row and the list all open the designer's page.
 */
package com.evvalio.jiagallery.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.home.HomeItem;
import com.selsavex.android.data.entity.home.ItemDesignerRecmd;
import com.selsavex.android.data.entity.home.ItemSearchResult;
import com.selsavex.android.helper.BaseMultiItemQuickAdapter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.LinearItemDecoration;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<ItemSearchResult, BaseViewHolder> {

    /**
     * Type codes compared against getItemType(); the same numbers key the layouts registered in
     * the constructor.
     */
    public static final int CASE_TYPE = 1;//案例类型
    public static final int ARTICLE_TYPE = 4;//文章类型
    public static final int LIVE_DIARY_TYPE = 15;//直播类型
    public static final int SHOW_HOME_TYPE = 14;//口碑
    public static final int DESIGNER_FOCUS_TYPE = 19;//设计师关注
    private ActivityStarter mStarter;
    private LinearItemDecoration mItemDecoration;

    public void setStarter(ActivityStarter starter) {
        mStarter = starter;
    }

    /**
     * Callback for launching a screen with a request code, supplied from outside through
     * setStarter.
     */
    public interface ActivityStarter {
        void startActivityForResult(Intent intent, int requestCode);
    }

    public SearchResultAdapter(List<ItemSearchResult> data) {
        super(data);
        // Each type code must be registered here. Three types share item_search_result1, so that
        // layout must hold every view id their cases bind.
        addItemType(ARTICLE_TYPE,R.layout.item_search_result1);
        addItemType(CASE_TYPE,R.layout.item_search_result1);
        addItemType(LIVE_DIARY_TYPE,R.layout.item_search_result1);
        addItemType(SHOW_HOME_TYPE,R.layout.item_search_result2);
        addItemType(DESIGNER_FOCUS_TYPE,R.layout.item_search_result_designer);
        addItemType(0,R.layout.layout_nothing);
    }


    @Override
    protected void convert(BaseViewHolder holder, final ItemSearchResult item) {
        if (mItemDecoration == null){
            mItemDecoration = new LinearItemDecoration(mContext.getResources(), R.color.white, R.dimen.padding_10,0);
        }
        // Type 0 skips all binding below, so layout_nothing needs none of the view ids.
        int itemViewType = item.getItemType();

        if (itemViewType == 0){
            // empty placeholder item, nothing to bind
        }else {


            // The shared fields below are bound only when the item carries a HomeItem; otherwise
            // tile and desc stay empty.
            HomeItem final_item = item.getmHomeItem();
            String tile = "";
            String desc = "";
            if (final_item != null) {
                Picture cover = final_item.image;
                tile = final_item.title;

                JiaSimpleDraweeView image = (JiaSimpleDraweeView) holder.getView(R.id.cover_image);
                if (cover != null) {
                    image.setImageUrl(cover.getUrl(), cover.getWidth(), cover.getHeight());
                }

                // desc joins style, house type and area with " | ", skipping empty parts: style A,
                // an empty house type and area 90 give "A | 90".
                String tabStr = final_item.getStyle();
                String housType = final_item.getHouseType();
                String area = final_item.getArea();
                if (!TextUtils.isEmpty(tabStr)) {
                    desc += tabStr;
                }

                if (!TextUtils.isEmpty(housType)) {
                    if (!TextUtils.isEmpty(desc)) {
                        desc += " | ";
                    }
                    desc += housType;
                }

                if (!TextUtils.isEmpty(area)) {
                    if (!TextUtils.isEmpty(desc)) {
                        desc += " | ";
                    }
                    desc += area;
                }
                final JiaSimpleDraweeView view = (JiaSimpleDraweeView) holder.getView(R.id.avatar);
                view.setImageUrl(final_item.userPhoto, 200, 200);
                holder.setText(R.id.text_view3, final_item.userName);

                // The flag shows only when the user identity is above 0, and its icon is picked by
                // golden status; the case and show-home branches redo part of this.
                holder.setGone(R.id.row_flag, final_item.getUserIdentity() > 0);
                if (final_item.isGolden()) {
                    holder.setImageResource(R.id.row_flag, R.drawable.icon_gold_medal);
                } else {
                    holder.setImageResource(R.id.row_flag, R.drawable.ic_designer_flag);
                }
            }

            // The cases read final_item without a null check, so these types are expected to carry
            // a HomeItem.
            switch (itemViewType) {
                case CASE_TYPE:
                    //案例
                    holder.setText(R.id.text_view1, Html.fromHtml(tile));
                    holder.setText(R.id.text_view2, desc);
                    View.OnClickListener snapableListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The case id is passed with a second argument of 0, and the intent is
                            // started from the clicked view's context.
                            Intent starIntent = SnapableActivity.getStarIntent(v.getContext(), final_item.id, 0);
                            v.getContext().startActivity(starIntent);
                        }
                    };

                    // Overrides the shared flag logic: golden case rows show a different medal,
                    // and the others hide the flag whatever their identity.
                    if (final_item.isGolden()) {
                        holder.setGone(R.id.row_flag, true);
                        holder.setImageResource(R.id.row_flag, R.drawable.icon_golden_designer2);
                    } else {
                        holder.setGone(R.id.row_flag, false);
                    }

                    holder.itemView.setOnClickListener(snapableListener);
                    break;
                case ARTICLE_TYPE:
                    // Articles show the sub-title in place of desc.
                    holder.setText(R.id.text_view1, Html.fromHtml(tile));
                    holder.setText(R.id.text_view2, final_item.subTitle);
                    View.OnClickListener strategyDetailClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is parsed to an Integer only on click, so a non-numeric id
                            // throws NumberFormatException then, not during binding.
                            Intent starIntent = StrategyDetailActivity.getStartIntent(v.getContext(), Integer.valueOf(final_item.id));
                            v.getContext().startActivity(starIntent);

                        }
                    };
                    holder.itemView.setOnClickListener(strategyDetailClickListener);
                    break;
                case SHOW_HOME_TYPE:
                    // Replaces the shared cover with the first picture of the image list and shows
                    // the list size followed by a fixed suffix. A null or empty list leaves the
                    // shared cover and whatever count text the view already held.
                    JiaSimpleDraweeView cover_image = (JiaSimpleDraweeView) holder.getView(R.id.cover_image);
                    List<Picture> image_list = final_item.getImageList();
                    if (image_list != null && !image_list.isEmpty()) {
                        holder.setText(R.id.pic_count, image_list.size() + "图");
                        Picture picture = image_list.get(0);
                        if (picture != null) {
                            cover_image.setImageUrl(picture.getUrl(), picture.getWidth(), picture.getHeight());
                        }
                    }

                    // Golden rows here use icon_golden_designer2 instead of the shared gold medal;
                    // the flag's visibility is left as the shared branch set it.
                    if (final_item.isGolden()) {
                        holder.setImageResource(R.id.row_flag, R.drawable.icon_golden_designer2);
                    } else {
                        holder.setImageResource(R.id.row_flag, R.drawable.ic_designer_flag);
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The intent is built from the adapter's context, while the launch
                            // uses the clicked view's context.
                            Intent startIntent = NewShowHomeDetailActivity.getStartIntent(mContext, final_item.getId());
                            v.getContext().startActivity(startIntent);
                        }
                    });
                    break;
                case LIVE_DIARY_TYPE:
                    //直播日记
                    holder.setText(R.id.text_view1, Html.fromHtml(tile));
                    holder.setText(R.id.text_view2, desc);
                    View.OnClickListener liveDiaryDetailClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same text binding as cases, but a click opens the live diary detail
                            // screen by getId().
                            Intent startIntent = NewLiveDiaryDetailActivity.getStartIntent(mContext, final_item.getId());
                            v.getContext().startActivity(startIntent);
                        }
                    };
                    holder.itemView.setOnClickListener(liveDiaryDetailClickListener);
                    break;
                case DESIGNER_FOCUS_TYPE:
                    // Designer rows read getItemDesigner(), not the HomeItem, for everything
                    // below.
                    ItemDesignerRecmd itemDesigner = item.getItemDesigner();
                    // Three thumbnails share the device width less 66 dp, and height is 3/4 of
                    // width. If getDeviceWidth gives 1080 and dip2px gives 198, width is (1080 -
                    // 198) / 3 = 294 and height is 3 * 294 / 4 = 220 after integer division.
                    final int imgWidth = (Util.getDeviceWidth(mContext) - Util.dip2px(mContext,66)) / 3;
                    int imgHeight = 3 * imgWidth / 4;
                    //名字
                    if (!Util.isEmail(itemDesigner.getDesignerName())) {
                        holder.setText(R.id.tv_name, Html.fromHtml(itemDesigner.getDesignerName()));
                    }
                    ((JiaSimpleDraweeView)holder.getView(R.id.img_head)).setImageUrl(itemDesigner.getUserPhoto());
                    // isGolden is an int flag here; only the value 1 shows the medal.
                    holder.setVisible(R.id.img_gold_medal,itemDesigner.isGolden == 1 ?true:false);
                    //预约
                    holder.setText(R.id.tv_appointment,itemDesigner.getReservationQuantity()+"");
                    holder.setText(R.id.tv_fans, itemDesigner.getFollowCount() +"");

                    //标签
                    List<String> designerLabelList = itemDesigner.getDesignerLabelList();
                    // ly_3 starts shown; only an empty or null label list hides it.
                    holder.setGone(R.id.ly_3,true);
                    if (designerLabelList != null){
                        // Sizes 1 to 3 show that many label views and sizes above 3 show all
                        // three. Size 0 hides them all, plus the ly_3 container.
                        switch (designerLabelList.size()){
                            case 1: holder.setVisible(R.id.tv1,true);
                                holder.setVisible(R.id.tv2,false);
                                holder.setVisible(R.id.tv3,false);
                                break;
                            case 2:holder.setVisible(R.id.tv1,true);
                                holder.setVisible(R.id.tv2,true);
                                holder.setVisible(R.id.tv3,false);
                                break;
                            case 3:holder.setVisible(R.id.tv1,true);
                                holder.setVisible(R.id.tv2,true);
                                holder.setVisible(R.id.tv3,true);
                                break;
                            default:if (designerLabelList.size() > 3){
                                holder.setVisible(R.id.tv1,true);
                                holder.setVisible(R.id.tv2,true);
                                holder.setVisible(R.id.tv3,true);
                            }
                                if (designerLabelList.size() <= 0){
                                    holder.setVisible(R.id.tv1,false);
                                    holder.setVisible(R.id.tv2,false);
                                    holder.setVisible(R.id.tv3,false);
                                    holder.setGone(R.id.ly_3,false);
                                }
                                break;
                        }

                        // Labels past the third are dropped; only indexes 0 to 2 reach a text
                        // view.
                        for (int i = 0; i < designerLabelList.size(); i++) {
                            if (i == 0){
                                holder.setText(R.id.tv1,designerLabelList.get(i));
                            }else if (i == 1){
                                holder.setText(R.id.tv2,designerLabelList.get(i));
                            }else if (i == 2){
                                holder.setText(R.id.tv3,designerLabelList.get(i));
                            }
                        }


                    }else {
                        holder.setGone(R.id.ly_3,false);
                    }




                    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.img_recycle_view);
                    // A new inner adapter is built on every bind, sized by imgWidth and imgHeight
                    // so that three thumbnails fit across the row.
                    ProductionImageAdapter productionImageAdapter = new ProductionImageAdapter(itemDesigner.getProductionList(), imgWidth, imgHeight);
                    // Parsed once per bind; a non-numeric designer id throws here and stops the
                    // bind.
                    final int designerId = Integer.parseInt(itemDesigner.getDesignerId());
                    productionImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            mContext.startActivity(InfoDesignActivity.getStartIntent(mContext,designerId));
                        }
                    });
                    ((LinearLayoutManager)recyclerView.getLayoutManager()).setOrientation(LinearLayoutManager.HORIZONTAL);
                    // The list is switched to horizontal just before this line, which assumes its
                    // layout manager is a LinearLayoutManager.
                    recyclerView.setAdapter(productionImageAdapter);

                    //点击事件
                    holder.getView(R.id.parent).setOnClickListener(new MyClick(mContext, designerId));
                    // The row's parent view and the list itself open the same designer page as a
                    // thumbnail tap.
                    recyclerView.setOnClickListener(new MyClick(mContext, designerId));

                    //擅长风格
                    List<String> goodAtStyles = itemDesigner.getGoodAtStyles();
                    // Styles are joined with two spaces, with no separator before the first: [A,
                    // B] gives "A  B".
                    String s = "";
                    if (goodAtStyles != null){
                        for (String goodAtStyle : goodAtStyles) {
                            if (!TextUtils.isEmpty(s)) {
                                s += "  ";
                            }
                            s += goodAtStyle;
                        }
                    }
                    // An empty result hides ly_4; this happens with a null list, an empty list or
                    // all-empty entries.
                    if (TextUtils.isEmpty(s)){
                        holder.setGone(R.id.ly_4,false);
                    }else {
                        holder.setGone(R.id.ly_4,true);
                        holder.setText(R.id.tv_good_at,s);
                    }
                    break;
            }
        }
    }


    /**
     * Click listener that opens the designer info screen for one id, using the context captured at
     * creation rather than the clicked view's.
     */
    class MyClick implements View.OnClickListener {
        private int mDesignId;
        private Context mContext;

        public MyClick(Context context, int designId) {
            mContext = context;
            mDesignId = designId;
        }

        @Override
        public void onClick(View v) {
            mContext.startActivity(InfoDesignActivity.getStartIntent(mContext,mDesignId));
        }
    }
}
