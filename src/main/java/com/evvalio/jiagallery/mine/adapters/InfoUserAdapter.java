/*
 * Builds a user's profile list, where each row is one section (design cases, show-homes, diaries
 * or strategy articles) assembled by hand from that row's sub-list. convert picks the branch by
 * view type, clears the row's container and adds one child view per entry. In every section except
 * show-homes, the entries are added in reverse order and a trailing "more" tile appears only when
 * the section's total count is above 3. goListClickListener opens the section's full list using
 * the user id and name stored by setParams. goDetailClickListener opens one entry's detail screen.
 * Until setParams runs, the list screens receive 0 and null.
 */
package com.evvalio.jiagallery.mine.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.new_diary.DiaryListBean;
import com.selsavex.android.data.entity.showhome.InfoCaseEntity;
import com.selsavex.android.data.entity.showhome.InfoProductionBean;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.helper.BaseMultiItemQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.diary.WholeCourseDiaryDetailActivity;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;
import com.evvalio.jiagallery.mine.InfoListCaseActivity;
import com.evvalio.jiagallery.mine.InfoListDiaryActivity;
import com.evvalio.jiagallery.mine.InfoListShowHomeActivity;
import com.evvalio.jiagallery.mine.InfoListStrategyActivity;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.InfoMoreView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class InfoUserAdapter extends BaseMultiItemQuickAdapter<InfoProductionBean, BaseViewHolder> {

    /**
     * View-type keys. The constructor maps each one to a row layout, and goListClickListener
     * compares item types against the same values to pick the list screen.
     */
    public static final int TYPE_CASE = 0;// "设计方案", Case
    public static final int TYPE_SHOWHOME = 1;// "晒家", ShowHome
    public static final int TYPE_DIARY = 2;// "日记", Diary
    public static final int TYPE_STRATEGY = 3;// "攻略", Strategy

    /**
     * Set only through setParams and read by goListClickListener when a tap happens, not when the
     * row is bound.
     */
    private String mName;//userName
    private int mId;//userId

    /**
     * Each type is registered with its own layout, so a row is inflated from the layout matching
     * its item's type; a type with no registered layout is not covered here.
     */
    public InfoUserAdapter(List<InfoProductionBean> loadMoreDataList) {
        super(loadMoreDataList);

        addItemType(TYPE_CASE, R.layout.item_info_user_case);
        addItemType(TYPE_SHOWHOME, R.layout.item_info_user_showhome);
        addItemType(TYPE_DIARY, R.layout.item_info_user_diary);
        addItemType(TYPE_STRATEGY, R.layout.item_info_user_strategy);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return super.getItemView(layoutResId, parent);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoProductionBean item) {
        // The position comes from indexOf, which returns the first equal element, so with
        // duplicate equal items only the first is treated as that position. Every one of the four
        // type branches below sets R.id.line again from the section count, so this first setting
        // only stands for other types.
        int pos = mData.indexOf(item);
        if (pos == mData.size() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

        TextView tvCount = helper.getView(R.id.tv_content_conut);

        // The arrow opens the full list for this row's section, the same target as the count link
        // and the "more" tile.
        helper.getView(R.id.img_arrow_get_all).setOnClickListener(new goListClickListener(mContext, item));

        switch (helper.getItemViewType()) {
            case TYPE_CASE:
                LinearLayout linearlayout = helper.getView(R.id.linearlayout);
                // Rows are recycled, so the previous row's children are removed before rebuilding;
                // without this, entries would pile up on each bind.
                linearlayout.removeAllViews();
                List<InfoCaseEntity> mCaseEntityItem = item.getDesignCaseList();//设计方案item

                // The loop runs from the end, so the sub-list [A, B, C] is shown as C, B, A.
                // size() is called directly, so the sub-list must be non-null.
                for (int i = mCaseEntityItem.size() - 1; i >= 0; i--) {
                    InfoCaseEntity data = mCaseEntityItem.get(i);
                    // Inflating with a null parent means the root's layout_* attributes from the
                    // XML are not applied when the view is added to the container.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_info_user_ct_case, null);
                    JiaSimpleDraweeView img = (JiaSimpleDraweeView) view.findViewById(R.id.img);
                    TextView title = (TextView) view.findViewById(R.id.tv_title);
                    TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
                    img.setImageUrl(data.getImageUrl());

                    title.setText(data.getTitle());
                    tvInfo.setText(formatString(data));
                    // The image and the whole entry view both open the same case detail.
                    img.setOnClickListener(new goDetailClickListener(mContext, data));
                    view.setOnClickListener(new goDetailClickListener(mContext, data));
                    linearlayout.addView(view);
                }

                // The total from getDesignCaseCount decides this, not the number of entries shown.
                // A count of 3 hides the count link and divider. A count of 5 appends a "more"
                // tile labelled 5 and shows both.
                if (item.getDesignCaseCount() <= 3) {
                    helper.setGone(R.id.tv_content_conut, false);
                    helper.setVisible(R.id.line, false);
                } else {
                    //更多显示
                    final InfoMoreView imgMore = new InfoMoreView(mContext);
                    // The tile is 110 by 260 dp, converted to pixels for the current screen
                    // density.
                    imgMore.setSize(Util.dip2px(mContext, 110), Util.dip2px(mContext, 260));
                    imgMore.setShowContent("全部方案", "" + item.getDesignCaseCount());
                    imgMore.setOnClickListener(new goListClickListener(mContext, item));
                    linearlayout.addView(imgMore);

                    helper.setGone(R.id.tv_content_conut, true);
                    helper.setVisible(R.id.line, true);
                }
                // The text is set in both branches. For 12 cases it reads "显示全部12组方案". When the
                // count is 3 or less the view is gone, so the text is not seen.
                tvCount.setText(String.format("显示全部%d组方案", item.getDesignCaseCount()));
                tvCount.setOnClickListener(new goListClickListener(mContext, item));

                break;

            case TYPE_SHOWHOME:

                // Show-homes use a grid inside a CardView instead of a horizontal run of entries,
                // and keep list order rather than reversing it.
                CardView cardView = (CardView) helper.getView(R.id.cardView);
                cardView.removeAllViews();
                final List<ShowHomeEntity> showHomeList = item.getShowHomeList();
                // size is the number of entries delivered, while getShowHomeCount is the total
                // used for the count link; the two can differ.
                int size = item.getShowHomeList().size();
                tvCount.setText(String.format("显示全部%d组晒家", item.getShowHomeCount()));
                tvCount.setOnClickListener(new goListClickListener(mContext, item));
                if (item.getShowHomeCount() <= 3) {
                    helper.setGone(R.id.tv_content_conut, false);
                    helper.setVisible(R.id.line, false);
                } else {
                    helper.setGone(R.id.tv_content_conut, true);
                    helper.setVisible(R.id.line, true);
                }

                // Only 1 to 9 entries build a grid. With 0 or more than 9, the card stays empty
                // after being cleared. The layout is found by name: 4 entries look up
                // "layout_info_show_home_grid_image4", so each of the nine names must exist as a
                // layout resource.
                if (size > 0 && size <= 9) {
                    // grid layouts and their views are looked up by name, one layout per item count
                    String layout_view_name = String.format("layout_info_show_home_grid_image%s", size);
                    int layout_id = mContext.getResources().getIdentifier(layout_view_name, "layout", mContext.getPackageName());
                    GridLayout mGridLayout = (GridLayout) LayoutInflater.from(mContext).inflate(layout_id, null);
                    cardView.addView(mGridLayout);
                    // Cell views are also looked up by name. Entry i = 0 uses img1 and tv_count1,
                    // and entry i = 2 uses img3 and tv_count3, so each grid layout must define as
                    // many cells as its number.
                    for (int i = 0; i < size; i++) {
                        String img_view_name = String.format("img%s", (i + 1));
                        int img_view_id = mContext.getResources().getIdentifier(img_view_name, "id", mContext.getPackageName());
                        String tv_id_name = String.format("tv_count%s", (i + 1));
                        int tv_view_id = mContext.getResources().getIdentifier(tv_id_name, "id", mContext.getPackageName());

                        JiaSimpleDraweeView showHomeImg = (JiaSimpleDraweeView) mGridLayout.findViewById(img_view_id);
                        TextView view = (TextView) mGridLayout.findViewById(tv_view_id);

                        final ShowHomeEntity showHomeEntity = showHomeList.get(i);//晒家Item
                        // A null image list shows a count of 0.
                        view.setText("" + (showHomeEntity.getImageList() == null ? 0 : showHomeEntity.getImageList().size()));
                        // The image view is tagged with the show-home id.
                        showHomeImg.setTag(showHomeEntity.getId());
                        String url = "";
                        if (showHomeEntity != null) {
                            List<Picture> images = showHomeEntity.getImageList();
                            // Only the first picture of the entry is shown. With no pictures, url
                            // stays "".
                            if (images != null && images.size() > 0) {
                                url = images.get(0).getUrl();
                            }
                        }
                        // The same fixed query suffix is added to every url, including the empty
                        // one.
                        showHomeImg.setImageUrl(url + "?imageView2/2/w/750");
                        showHomeImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The final local showHomeEntity is captured, so each cell opens
                                // its own entry's id no matter when it is tapped.
                                Intent intent = NewShowHomeDetailActivity.getStartIntent(mContext, showHomeEntity.getId());
                                mContext.startActivity(intent);
                            }
                        });
                    }

                }
                break;

            case TYPE_DIARY:
                LinearLayout ll = (LinearLayout) helper.getView(R.id.linearlayout);
                // This is the same clear-and-rebuild as the case section, again in reverse list
                // order, using the shared diary/strategy entry layout.
                ll.removeAllViews();
                //日记导航信息
                List<DiaryListBean> mDiaryListItem = item.getDiaryList();
                for (int i = mDiaryListItem.size() - 1; i >= 0; i--) {
                    final DiaryListBean diaryListBean = mDiaryListItem.get(i);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_info_user_ct_diary_and_strategy, null, false);
                    JiaSimpleDraweeView img = (JiaSimpleDraweeView) view.findViewById(R.id.img);
                    TextView title = (TextView) view.findViewById(R.id.tv_title);
                    TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
                    img.setImageUrl(diaryListBean.getCoverUrl());

                    title.setText(diaryListBean.getTitle());
                    tvInfo.setText(formatString(diaryListBean));
                    View isRecommend = view.findViewById(R.id.is_recommend);
                    // The recommend marker shows only when the status is exactly 1; any other
                    // value removes it from the layout.
                    if (diaryListBean.getPopularityRecommendStatus() == 1) {
                        isRecommend.setVisibility(View.VISIBLE);
                    } else {
                        isRecommend.setVisibility(View.GONE);
                    }

                    img.setOnClickListener(new goDetailClickListener(mContext, diaryListBean));
                    view.setOnClickListener(new goDetailClickListener(mContext, diaryListBean));

                    ll.addView(view);
                }

                // Unlike the other sections, the count text and its listener are set only when the
                // count is above 3. When it is 3 or less the link is gone, so stale text from a
                // recycled row is not shown.
                if (item.getDiaryCount() <= 3) {
                    helper.setGone(R.id.tv_content_conut, false);
                    helper.setVisible(R.id.line, false);
                } else {
                    tvCount.setText(String.format("显示全部%d组日记", item.getDiaryCount()));
                    tvCount.setOnClickListener(new goListClickListener(mContext, item));

                    // The diary and strategy tiles share the size 89 by 210 dp, which is smaller
                    // than the case tile.
                    final InfoMoreView imgMoer = new InfoMoreView(mContext);
                    imgMoer.setSize(Util.dip2px(mContext, 89), Util.dip2px(mContext, 210));
                    imgMoer.setShowContent("全部日记", "" + item.getDiaryCount());
                    imgMoer.setOnClickListener(new goListClickListener(mContext, item));
                    ll.addView(imgMoer);
                    helper.setGone(R.id.tv_content_conut, true);
                    helper.setVisible(R.id.line, true);
                }

                break;

            case TYPE_STRATEGY:
                LinearLayout linear = (LinearLayout) helper.getView(R.id.linearlayout);
                List<Strategy> mStrategyItem = item.getArticleList();//攻略item
                // Clearing here comes after fetching the list but still before any entry is added,
                // so the order makes no difference.
                linear.removeAllViews();

                for (int i = mStrategyItem.size() - 1; i >= 0; i--) {
                    Strategy data = mStrategyItem.get(i);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_info_user_ct_diary_and_strategy, null);

                    JiaSimpleDraweeView img = (JiaSimpleDraweeView) view.findViewById(R.id.img);
                    TextView title = (TextView) view.findViewById(R.id.tv_title);
                    TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
                    img.setImageUrl(data.getCoverImageUrl());

                    title.setText(data.getTitle());
                    // INVISIBLE keeps the marker's space, so strategy entries line up with diary
                    // entries that share this layout. Strategies never show the marker.
                    view.findViewById(R.id.is_recommend).setVisibility(View.INVISIBLE);
                    img.setOnClickListener(new goDetailClickListener(mContext, data));
                    view.setOnClickListener(new goDetailClickListener(mContext, data));
                    // The info line shows the subtitle rather than formatString. When the subtitle
                    // is null or empty, the line is hidden with GONE and takes no space.
                    if (!TextUtils.isEmpty(data.getSubTitle())) {
                        tvInfo.setText(data.getSubTitle());
                        tvInfo.setVisibility(View.VISIBLE);
                    } else {
                        tvInfo.setVisibility(View.GONE);
                    }
                    linear.addView(view);
                }

                tvCount.setText(String.format("显示全部%d组攻略", item.getArticleCount()));
                tvCount.setOnClickListener(new goListClickListener(mContext, item));
                // The same threshold as the other sections: a tile and the count link appear only
                // for totals above 3, taken from getArticleCount.
                if (item.getArticleCount() <= 3) {
                    helper.setGone(R.id.tv_content_conut, false);
                    helper.setVisible(R.id.line, false);
                } else {
                    //更多显示
                    final InfoMoreView infoMore = new InfoMoreView(mContext);
                    infoMore.setSize(Util.dip2px(mContext, 89), Util.dip2px(mContext, 210));
                    infoMore.setShowContent("全部攻略", "" + item.getArticleCount());
                    linear.addView(infoMore);
                    infoMore.setOnClickListener(new goListClickListener(mContext, item));
                    helper.setGone(R.id.tv_content_conut, true);
                    helper.setVisible(R.id.line, true);

                }

                break;

            default:
                break;

        }

    }

    /**
     * Joins style, type and area with " | ". StringBuffer.append turns a null String into "null",
     * and the replace then swaps every "null" for "未填". So style "A", type null and area "90"
     * gives "A | 未填 | 90". A real value containing "null" is replaced the same way. Any object
     * other than the two handled types yields "".
     */
    private String formatString(Object object) {
        String result = "";

        if (object instanceof InfoCaseEntity) {
            InfoCaseEntity caseEntity = (InfoCaseEntity) object;
            String style = caseEntity.getHouseStyle();
            String type = caseEntity.getHouseType();
            String area = caseEntity.getArea();
            result = new StringBuffer().append(style).append(" | ").append(type).append(" | ").append(area).toString().replace("null", "未填");
        } else if (object instanceof DiaryListBean) {
            DiaryListBean bean = (DiaryListBean) object;
            String style = bean.getStyle();
            String type = bean.getHouseType();
            String area = bean.getArea();
            result = new StringBuffer().append(style).append(" | ").append(type).append(" | ").append(area).toString().replace("null", "未填");
        }

        return result;
    }

    /**
     * Listeners read these fields when tapped, so a call made after binding also changes the
     * targets of rows that are already shown.
     */
    public void setParams(int userId, String userName) {
        this.mId = userId;
        this.mName = userName;
    }

    /**
     * This is a non-static inner class, so it reads the adapter's current mId and mName at click
     * time. It routes by the row item's type, and an item type outside the four keys does nothing.
     */
    class goListClickListener implements View.OnClickListener {
        private Context mContext;
        private InfoProductionBean mItem;

        public goListClickListener(Context context, InfoProductionBean item) {
            mContext = context;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mItem.getItemType() == TYPE_CASE) {//方案
                mContext.startActivity(InfoListCaseActivity.getStartIntent(mContext, mId, mName));
            } else if (mItem.getItemType() == TYPE_DIARY) {//日记
                mContext.startActivity(InfoListDiaryActivity.getStartIntent(mContext, mId, mName));
            } else if (mItem.getItemType() == TYPE_STRATEGY) {//攻略
                mContext.startActivity(InfoListStrategyActivity.getStartIntent(mContext, mId, mName));
            } else if (mItem.getItemType() == TYPE_SHOWHOME) {//晒家
                mContext.startActivity(InfoListShowHomeActivity.getStartIntent(mContext, mId, mName));
            }
        }
    }

    /**
     * Dispatches on the runtime class of the stored entry, so one listener class serves cases,
     * diaries and strategies. Any other object is ignored.
     */
    class goDetailClickListener implements View.OnClickListener {
        private Context mContext;
        private Object mItem;

        public goDetailClickListener(Context context, Object item) {
            mContext = context;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mItem instanceof InfoCaseEntity) {//方案
                // The numeric case id is turned into a String by concatenating it with "".
                Intent detailIntent = SnapableActivity.getStarIntent(mContext, "" + ((InfoCaseEntity) mItem).getId(), 0);
                mContext.startActivity(detailIntent);

            } else if (mItem instanceof DiaryListBean) {//日记

                // A diary of type 1 always opens the whole-course detail. Any other type is routed
                // by status: 1 or 3 opens the live diary detail with true, and every other status
                // opens DiaryReleaseActivity for that id.
                if (((DiaryListBean) mItem).getDiaryType() == 1) {
                    mContext.startActivity(WholeCourseDiaryDetailActivity.getStartIntent(mContext, ((DiaryListBean) mItem).getId()));
                } else {
                    if (((DiaryListBean) mItem).getStatus() == 1 || ((DiaryListBean) mItem).getStatus() == 3) {
                        Intent intent = NewLiveDiaryDetailActivity.getStartIntent(mContext, ((DiaryListBean) mItem).getId(), true);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = DiaryReleaseActivity.getStartIntent(mContext, ((DiaryListBean) mItem).getId());
                        mContext.startActivity(intent);
                    }
                }

            } else if (mItem instanceof Strategy) {//攻略
                Intent intent = null;
                // The strategy id passes through Integer.valueOf before it reaches the detail
                // screen.
                intent = StrategyDetailActivity.getStartIntent(mContext, Integer.valueOf(((Strategy) mItem).getId()));
                mContext.startActivity(intent);

            }
        }
    }


}
