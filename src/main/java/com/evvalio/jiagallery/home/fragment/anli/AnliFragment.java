/*
 * Lists design cases five per page in a pull-to-refresh list, driven by an IAnliPagePresenter that
 * takes the params as JSON and calls back through the IAnliPageView methods here. initData resets
 * the params or merges new filter values into them and starts at page 0. Refresh and load-more
 * rewrite page_index in the same map. Designer and reservation results are kept in maps keyed by
 * designer id, and the adapter looks each row up in them to fill avatar, name, fee and reservation
 * count. Tapping a row opens DesignCaseDetailActivity with a path built from the case and designer
 * ids.
 */
package com.evvalio.jiagallery.home.fragment.anli;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.home.fragment.BaseHomeFragment;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.DesignerListResult;
import com.evvalio.jiagallery.model.DesignerReservationResult;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.model.VertifyModel;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnliFragment extends BaseHomeFragment implements IAnliPageView {
    private DesignCaseAdapter adapter;
    /**
     * Zero-based page of the latest request, copied into page_index of currentParams.
     */
    private int pageIndex = 0;
    private ArrayList<DesignCaseListResult.DesignCase> designCaseList;
    private IAnliPagePresenter iPresenter;
    /**
     * Keyed by user_id from the designer list, then looked up with each case's designer_id.
     */
    private HashMap<String, VertifyModel.Designer> designers;
    /**
     * Request parameters serialized to JSON for every presenter call.
     */
    private Map<String, Object> currentParams;
    /**
     * Keyed by designer_id and created lazily. initData does not clear it, so entries persist
     * across filters.
     */
    private HashMap<String, DesignerReservationResult.DesignerReservation> reservations;


    static Fragment newInstance(Bundle args) {
        Fragment f = new AnliFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    private static final String KEY_STATUS = "status";
    private static final String KEY_PAGE_INDEX = "page_index";
    private static final String KEY_OUT_OF_STOCK = "out_of_stock";
    private static final String KEY_PAGE_SIZE = "page_size";


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mPullToRefreshListView, emptyView, noMoreView and progressbar used here are not declared
        // in this class.
        super.onViewCreated(view, savedInstanceState);
        adapter = new DesignCaseAdapter();
        mPullToRefreshListView.setAdapter(adapter);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_search_empty);
        tv.setText("\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u6848\u4f8b");
        // Loads the first page once the views exist.
        initData(null);
    }

    /**
     * A null map resets the params to their defaults at page 0. Otherwise the map is merged into
     * the current params, and page_index is reset to 0.
     */
    public void initData(Map<String, List<FilterZhuangXiuRequestParam>> mapParam) {
        // Created once, so later calls reuse the same presenter.
        if (null == iPresenter) {
            iPresenter = new AnliPagePresenter(this);
        }
        Log.d(getClass().getSimpleName(), "param-> " + Util.objectToJson(mapParam));
        if (mapParam == null) {
            // Nulling first makes getParams build a fresh map: page_size 5, status "1",
            // out_of_stock "1", page_index 0.
            currentParams = null;
            currentParams = getParams();
        } else {
            // Each value is a list of FilterZhuangXiuRequestParam, sent as a JSON array; matching
            // keys replace earlier ones.
            currentParams.putAll(mapParam);
        }
        pageIndex = 0;
        currentParams.put(KEY_PAGE_INDEX, 0);
        // Fresh case and designer collections, so the next results start from empty.
        designCaseList = new ArrayList<DesignCaseListResult.DesignCase>();
        designers = new HashMap<String, VertifyModel.Designer>();
        iPresenter.initList(Util.objectToJson(currentParams));
        // Scrolls to the top and removes the no-more footer so a new query can add it again.
        mPullToRefreshListView.getRefreshableView().setSelection(0);
        mPullToRefreshListView.getRefreshableView().removeFooterView(noMoreView);
    }

    private Map<String, Object> getParams() {
        // Defaults are set only when the map is created, but page_index is reset to 0 on every
        // call.
        if (null == currentParams) {
            currentParams = new HashMap<String, Object>();
            currentParams.put(KEY_PAGE_SIZE, 5);
            currentParams.put(KEY_STATUS, "1");
            currentParams.put(KEY_OUT_OF_STOCK, "1");
        }
        currentParams.put(KEY_PAGE_INDEX, 0);
        return currentParams;
    }


    @Override
    protected void onListRefresh() {
        // refreshing makes setDesignCaseList clear the list before adding the new page.
        refreshing = true;
        pageIndex = 0;
        currentParams.put(KEY_PAGE_INDEX, 0);
        iPresenter.initList(Util.objectToJson(currentParams));
    }

    @Override
    protected void onListLoadMore() {
        loadingMore = true;
        // Pre-increment, so the first load-more after page 0 requests page 1.
        currentParams.put(KEY_PAGE_INDEX, ++pageIndex);
        iPresenter.initList(Util.objectToJson(currentParams));
    }

    @Override
    public void setDesignCaseList(DesignCaseListResult result) {
        // A refresh clears the old rows, while load-more keeps them and appends.
        if (refreshing) {
            designCaseList.clear();
        }
        if (result != null && result.design_case_list != null) {
            designCaseList.addAll(result.design_case_list);
        } else {
            // A missing page marks "no more" only when rows already exist. With 10 rows the footer
            // is added; with 0 rows the empty view shows instead.
            isNoMore = designCaseList.size() != 0;
        }
        mPullToRefreshListView.setEmptyView(emptyView);
    }

    @Override
    public void setDesignerList(DesignerListResult result) {
        //组织成map
        if (result != null && result.designer_list != null) {
            for (VertifyModel.Designer designer : result.designer_list) {
                // A later designer with the same user_id replaces the earlier one.
                designers.put(designer.user_id, designer);
            }
        }
    }

    @Override
    public void setDesignerReservations(DesignerReservationResult result) {
        // An empty or missing result leaves the existing reservations unchanged.
        if (result == null || result.designer_reservation_list == null || result.designer_reservation_list.size() <= 0) {
            return;
        }
        if (reservations == null) {
            reservations = new HashMap<String, DesignerReservationResult.DesignerReservation>();
        }
        for (DesignerReservationResult.DesignerReservation item : result.designer_reservation_list) {
            reservations.put(item.designer_id, item);
        }
    }

    @Override
    public void updateList() {
        adapter.notifyDataSetChanged();
        // Clears both flags so the next result is neither cleared nor treated as a load-more.
        if (loadingMore || refreshing) {
            loadingMore = false;
            refreshing = false;
        }
        if (isNoMore) {
            // The footer is added once, and isNoMore is reset so a later update does not add it
            // again.
            mPullToRefreshListView.getRefreshableView().addFooterView(noMoreView);
            isNoMore = false;
        }
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void hideProgress() {
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showToast(int id) {

    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    private class DesignCaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return designCaseList == null ? 0 : designCaseList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Views are looked up once per inflated row and kept in the tag for recycled rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_design_case_items, parent, false);
                holder = new ViewHolder();
                holder.ivDesignCaseImg = (ImageView) convertView.findViewById(R.id.iv_design_case_img);
                holder.tvDesignCaseName = (TextView) convertView.findViewById(R.id.tv_design_case_name);
                holder.ivDesigner = (CircleImageView) convertView.findViewById(R.id.iv_design_case_designer);
                holder.tvDesigner = (TextView) convertView.findViewById(R.id.tv_design_case_designer);
                holder.tvDesignerFee = (TextView) convertView.findViewById(R.id.tv_designer_fee);
                holder.tvDesignReservation = (TextView) convertView.findViewById(R.id.tv_design_reservation);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final DesignCaseListResult.DesignCase designCase = designCaseList.get(position);
            int width = Util.getDeviceWidth(getActivity());
            // Square cover as wide as the device screen.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, width);
            holder.ivDesignCaseImg.setLayoutParams(rlp);
            loader.displayImage(designCase.cover_image_url, holder.ivDesignCaseImg, JiaApplication.getDefaultLoadImageOptions());

            if (!Util.isEmpty(designCase.title)) {
                // A 15-character title shows its first 11 characters plus "..."; titles of 10 or
                // fewer are shown whole.
                if (designCase.title.length() > 10) {
                    holder.tvDesignCaseName.setText(designCase.title.substring(0, 11) + "...");
                } else {
                    holder.tvDesignCaseName.setText(designCase.title);
                }
            }

            // Case defaults are set first because rows are recycled; setDesignerInfo overwrites
            // them once the designer is loaded.
            holder.tvDesigner.setText(String.format("%s [%s]", designCase.designer_name, designCase.city));
            holder.tvDesignerFee.setText(getResources().getText(R.string.un_write));
            if (designers != null && designers.get(designCase.designer_id) != null) {
                setDesignerInfo(holder, designCase);
            }

            // The text is cleared when there is no reservation, so a recycled row doesn't show a
            // stale count.
            if (reservations != null && reservations.get(designCase.designer_id) != null) {
                setReservation(holder, reservations.get(designCase.designer_id));
            } else {
                holder.tvDesignReservation.setText("");
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // E.g. case id 12 and designer 34 give "/design-case/12?designerId=34".
                    String path = "/design-case/" + designCase.id + "?designerId=" + designCase.designer_id;

                    Intent intent = new Intent(getActivity(), DesignCaseDetailActivity.class);
                    intent.putExtra("path", path);
                    // app is an inherited field.
                    intent.putExtra("userId", app.getUserId_2());
                    intent.putExtra("returnUrl", "tukuapp://activity_finish");
                    startActivity(intent);
                }

            });
            return convertView;
        }

        /**
         * Fills avatar, name and fee from the designers map; the caller checks that the entry
         * exists.
         */
        private void setDesignerInfo(ViewHolder holder, final DesignCaseListResult.DesignCase designCase) {
            String imageUrl = designers.get(designCase.designer_id).photo;
            if (imageUrl != null) {
                int index = imageUrl.lastIndexOf(".");
                // Inserts "!100x100" before the extension only when the last dot follows the last
                // slash, so "a/b/p.jpg" becomes "a/b/p!100x100.jpg" while "a.b/photo" stays
                // unchanged.
                if (index > imageUrl.lastIndexOf("/")) {
                    imageUrl = String.format("%s%s.%s", imageUrl.substring(0, index), "!100x100", imageUrl.substring(index + 1));
                }
            }
            loader.displayImage(imageUrl, holder.ivDesigner, JiaApplication.getDefaultAvatarOptions());
            holder.tvDesigner.setText(String.format("%s [%s]", designers.get(designCase.designer_id).account_name, designCase.city));
            // A fee that is non-null and not "0" shows in green with the currency and per-m²
            // strings; otherwise the grey placeholder text is shown.
            if (designers.get(designCase.designer_id).design_fee != null && !designers.get(designCase.designer_id).design_fee.equals("0")) {
                holder.tvDesignerFee.setTextColor(Color.parseColor("#689f38"));
                holder.tvDesignerFee.setText(getResources().getString(R.string.RMB) + designers.get(designCase.designer_id).design_fee + getResources().getString(R.string.m2));
            } else {
                holder.tvDesignerFee.setTextColor(Color.parseColor("#999999"));
                holder.tvDesignerFee.setText(getResources().getText(R.string.un_write));
            }
        }

        private void setReservation(ViewHolder holder, DesignerReservationResult.DesignerReservation reservation) {
            // Formats the designer_reservation string with the reservation quantity.
            holder.tvDesignReservation.setText(getString(R.string.designer_reservation, reservation.getReservation_quantity()));
        }

        class ViewHolder {
            ImageView ivDesignCaseImg;
            TextView tvDesignCaseName;
            CircleImageView ivDesigner;
            TextView tvDesigner;
            TextView tvDesignerFee;
            TextView tvDesignReservation;
        }
    }


    /**
     * Caches one fragment per tab. getName reads its string through that fragment, so
     * createFragment must run first.
     */
    public static final class AnliViewTab extends PagerItem {
        private Fragment fragment;

        public AnliViewTab(CharSequence title, int indicatorColor) {
            super(title, indicatorColor);
        }

        @Override
        public Fragment createFragment() {
            if (fragment == null) {
                fragment = AnliFragment.newInstance(null);
            }
            return fragment;
        }

        @Override
        public String getName() {
            return fragment.getString(R.string.home_anli_list);
        }

        @Override
        public String getPageId() {
            return "CaseChannelPage";
        }

    }

}
