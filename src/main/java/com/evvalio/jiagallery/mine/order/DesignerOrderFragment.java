package com.evvalio.jiagallery.mine.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.selsavex.android.domain.mine.order.BaseOrderPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.collection.BaseCollectionAdapter;
import com.evvalio.jiagallery.mine.collection.CollectionBaseFragment;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;
import com.evvalio.jiagallery.model.UserInfo;

/**
 * 一种状态的设计师订单列表，点一行打开订单详情。
 */
public class DesignerOrderFragment extends CollectionBaseFragment<DesignerOrder> {
    static final int REQUEST_CODE_DETAIL = 31;
    private static final String ARG_STATUS = "status";
    private static final String ARG_TITLE = "title";

    private OrderAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private IBaseCollectionPresenter<DesignerOrder> presenter;

    public static DesignerOrderFragment newInstance(int status, String title) {
        DesignerOrderFragment fragment = new DesignerOrderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    private int status() {
        return getArguments() == null ? DesignerOrder.NEW_ORDER : getArguments().getInt(ARG_STATUS);
    }

    @Override
    protected IBaseCollectionPresenter<DesignerOrder> getPresenter() {
        if (presenter == null) {
            final int status = status();
            presenter = new BaseOrderPresenter() {
                @Override
                public int getOrderType() {
                    return status;
                }
            };
        }
        return presenter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getActivity());
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<DesignerOrder> getAdapter() {
        if (adapter == null) {
            adapter = new OrderAdapter();
        }
        return adapter;
    }

    @Override
    public String getUserId() {
        // 订单按设计师查询
        UserInfo userInfo = app.getUserInfo();
        if (userInfo != null && userInfo.designer != null && userInfo.designer.getId() != null) {
            return userInfo.designer.getId();
        }
        return app.getUserId_2();
    }

    @Override
    protected String onGetTitle() {
        return getArguments() == null ? null : getArguments().getString(ARG_TITLE);
    }

    @Override
    protected String getPageId() {
        return "DesignerOrderPage";
    }

    static class OrderAdapter extends BaseCollectionAdapter<DesignerOrder> {
        static final int VIEW_TYPE_ORDER = 1;

        @Override
        public BaseCollectionViewHolder<DesignerOrder> onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ORDER) {
                return new OrderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_designer_order, parent, false));
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected int onGetItemViewType(DesignerOrder order, int position) {
            return VIEW_TYPE_ORDER;
        }
    }

    static class OrderViewHolder extends BaseCollectionViewHolder<DesignerOrder> implements View.OnClickListener {
        private final TextView name;
        private final TextView info;
        private final TextView date;
        private DesignerOrder order;

        OrderViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_order_name);
            info = (TextView) itemView.findViewById(R.id.tv_order_info);
            date = (TextView) itemView.findViewById(R.id.tv_order_date);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBindViewHolder(DesignerOrder order, int pos) {
            this.order = order;
            name.setText(order.getNickName());
            // city · area㎡ · 预算budget, leaving out what the order lacks
            StringBuilder text = new StringBuilder(TextUtils.isEmpty(order.getCity()) ? "" : order.getCity());
            if (!TextUtils.isEmpty(order.getBuildArea())) {
                text.append(" · ").append(order.getBuildArea()).append("㎡");
            }
            if (!TextUtils.isEmpty(order.getBudge())) {
                text.append(" · 预算").append(order.getBudge());
            }
            info.setText(text);
            date.setText(order.getCreateDate());
        }

        @Override
        public void onClick(View v) {
            if (order == null) {
                return;
            }
            ((Activity) v.getContext()).startActivityForResult(
                    DesignerOrderDetailActivity.getStartIntent(v.getContext(), order.getDetailId()), REQUEST_CODE_DETAIL);
        }
    }
}
