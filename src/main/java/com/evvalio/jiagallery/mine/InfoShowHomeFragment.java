/*
 * Shows one person's published works as a RecyclerView of up to four grouped sections. getInstance
 * stores the owner id and a designer flag in the arguments, and onCreateView reads them back.
 * onCreateView then builds the presenter, adapter and list, and requests either designer data or
 * general info data, using the JSON body from getParams. The presenter answers through
 * onApiSuccess, which splits the combined result into per-section beans in mList, the same list
 * the adapter was built on, and then refreshes the adapter. setAdapterParams and setDesigner are
 * called from outside and use views that only exist after onCreateView has run.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.showhome.InfoProductionBean;
import com.selsavex.android.domain.mine.info.InfoPresenter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.adapters.InfoUserAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.NewEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoShowHomeFragment extends BaseFragment implements InfoPresenter.InfoListener {
          InfoPresenter mPresenter;
          private RecyclerView mRecyclerView;
          private InfoUserAdapter mAdapter;
          /**
           * Shared with mAdapter by reference. dealResult clears and refills it in place, so the
           * adapter sees the new sections after notifyDataSetChanged without being rebuilt.
           */
          List<InfoProductionBean> mList = new ArrayList<>();
          /**
           * Chooses both the request sent and the list's bottom padding in onCreateView.
           */
          private boolean mIsdesign;
          String ownerId;

          /**
           * The keys written here must match the ones read in onCreateView. Putting them in the
           * arguments lets the fragment framework restore them when it re-creates the fragment.
           */
          public static InfoShowHomeFragment getInstance(String ownerId, boolean isdesign) {
                    InfoShowHomeFragment fragment = new InfoShowHomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("owner_id", ownerId);
                    bundle.putBoolean("isdesign",isdesign);
                    fragment.setArguments(bundle);
                    return fragment;
          }

          @Nullable
          @Override
          public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                    mPresenter = new InfoPresenter();
                    mPresenter.setView(this);
                    // getArguments() is only non-null when the fragment was made through
                    // getInstance.
                    ownerId = getArguments().getString("owner_id");
                    mIsdesign = getArguments().getBoolean("isdesign");
                    View view = inflater.inflate(R.layout.fragment_info_show_home, container, false);
                    // Must run before initView, which attaches mAdapter to the RecyclerView; in
                    // the reverse order a null adapter would be set.
                    initAdapter();
                    initView(view);
                    mRecyclerView.setNestedScrollingEnabled(true);
                    if (mIsdesign){
                              // Converts 46dp into pixels for the current screen density before
                              // using it as bottom padding.
                              mRecyclerView.setPadding(0,0,0,Util.dip2px(getActivity(),46.0F));
                              mPresenter.getDesignInfoData(getParams());
                    }else{
                              mRecyclerView.setPadding(0,0,0,0);
                              mPresenter.getInfoData(getParams());
                    }

                    return view;
          }


          /**
           * Rebuilds mList as one bean per non-empty category, in a fixed order with item types 0
           * to 3: design cases, show homes, diaries, articles. A category whose count is zero or
           * below is left out. For example, counts 2, 0, 5, 0 give two entries, of types 0 and 2.
           */
          private void dealResult(InfoProductionBean productionBean) {
                    mList.clear();
                    if (productionBean.getDesignCaseCount() > 0) {
                              InfoProductionBean bean = new InfoProductionBean();
                              bean.setItemType(0);
                              bean.setDesignCaseCount(productionBean.getDesignCaseCount());
                              bean.setDesignCaseList(productionBean.getDesignCaseList());
                              mList.add(bean);
                    }
                    if (productionBean.getShowHomeCount() > 0) {
                              InfoProductionBean bean = new InfoProductionBean();
                              bean.setItemType(1);
                              bean.setShowHomeCount(productionBean.getShowHomeCount());
                              bean.setShowHomeList(productionBean.getShowHomeList());
                              mList.add(bean);
                    }
                    if (productionBean.getDiaryCount() > 0) {
                              InfoProductionBean bean = new InfoProductionBean();
                              bean.setItemType(2);
                              bean.setDiaryCount(productionBean.getDiaryCount());
                              bean.setDiaryList(productionBean.getDiaryList());
                              mList.add(bean);
                    }
                    if (productionBean.getArticleCount() > 0) {
                              InfoProductionBean bean = new InfoProductionBean();
                              bean.setItemType(3);
                              bean.setArticleCount(productionBean.getArticleCount());
                              bean.setArticleList(productionBean.getArticleList());
                              mList.add(bean);
                    }
          }

          /**
           * owner_id is always sent; user_id is added only while logged in. For a logged-out
           * viewer of owner 42, the body carries just owner_id "42".
           */
          private String getParams() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("owner_id", ownerId);
                    if (MainApplication.getInstance().getLoginStatus()) {
                              map.put("user_id", MainApplication.getInstance().getUserId_2());
                    }
                    return Util.objectToJson(map);
          }

          private void initAdapter() {
                    mAdapter = new InfoUserAdapter(mList);
                    // The list is still empty here, so this refresh has nothing to show yet.
                    mAdapter.notifyDataSetChanged();
          }

          private void initView(View view) {
                    mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
                    mRecyclerView.setAdapter(mAdapter);
          }

          @Override
          protected String getObjectId() {
                    // Fixed values handed to BaseFragment; the object id does not depend on
                    // ownerId.
                    return "0";
          }

          @Override
          protected String getPageId() {
                    return "page_user_detail";
          }

          @Override
          public void onApiSuccess(Object data) {
                    // Results of any other type are ignored. onApiFailure is empty, so a failed
                    // request leaves the list as it was.
                    if (data instanceof InfoProductionBean) {
                              InfoProductionBean productionBean = (InfoProductionBean) data;
                              if (productionBean != null) {
                                        dealResult(productionBean);
                                        mAdapter.notifyDataSetChanged();
                              }
                              // Checked after the refresh, so the empty-state view is installed
                              // only when the adapter reports no items at all.
                              if (mAdapter.getItemCount() == 0) {
                                        NewEmptyView emptyView = new NewEmptyView(getActivity());
                                        emptyView.setTitle("TA和还没有发布过作品哦", false);
                                        mAdapter.setEmptyView(emptyView);
                              }
                    }
          }

          @Override
          public void onApiFailure() {
          }

          /**
           * May be called before onCreateView has created mAdapter; in that case the call does
           * nothing.
           */
          public void setAdapterParams(int userId, String userName) {
                    if (mAdapter != null) {
                              mAdapter.setParams(userId, userName);
                    }
          }

          /**
           * Builds the designer header, covering details button, description, service city and fee
           * row, and installs it in the adapter. It returns early when the fragment is detached.
           * It needs mAdapter and mRecyclerView, so it must follow onCreateView.
           */
          public void setDesigner(Designer designer) {
                    if (getActivity()==null){
                              return;
                    }
                    View headerView = getActivity().getLayoutInflater().inflate(R.layout.item_info_design_heard,null);
                    TextView city = headerView.findViewById(R.id.tv_area);

                    headerView.findViewById(R.id.expand_btn).setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                        Intent intent = InformationDetailsActivity.getStartIntent(getContext(),designer);
                                        startActivity(intent);
                              }
                    });

                    // The details button appears only when there is a description to open.
                    headerView.findViewById(R.id.expand_btn).setVisibility(TextUtils.isEmpty(designer.getDescription())?View.GONE:View.VISIBLE);


                    TextView tv_pay = headerView.findViewById(R.id.tv_pay);
                    TextView tvInfo = headerView.findViewById(R.id.tv_info);

                    tvInfo.setText(designer.getDescription());

                    // Only the value 1 adds the cross-city suffix to the city; any other value
                    // shows the plain city.
                    if (designer.getAcceptRemoteDesign()==1){
                              city.setText(designer.getServeCity()+" (接收跨城市)");
                    }else{
                              city.setText(designer.getServeCity());
                    }

                    View ly1 = headerView.findViewById(R.id.ly1);

                    // The fee row is hidden when there is no fee range. Inside the else branch feeRange
                    // is never empty, so only the negotiable-price text skips the format string.
                    if (TextUtils.isEmpty(designer.getDesignFeeRange())){
                              ly1.setVisibility(View.GONE);
                    }else{
                              ly1.setVisibility(View.VISIBLE);
                              StringBuffer stringBuffer = new StringBuffer();
                              String feeRange = designer.getDesignFeeRange();
                              if (TextUtils.isEmpty(feeRange))feeRange="0";
                              else if(!feeRange.equals("价格面议")) feeRange=getResources().getString(R.string.design_fee_range_format1, feeRange);

                              stringBuffer.append(feeRange);

                              tv_pay.setText(stringBuffer.toString());
                    }

                    mAdapter.setHeaderView(headerView);
                    // Scrolls back to the top so the newly set header is visible.
                    mRecyclerView.scrollToPosition(0);
          }
}
