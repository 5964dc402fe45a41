/*
 * Shows a paged list of designers for the city passed in the intent and lets the user reserve one
 * of them. onCreate reads the city and an optional designer id, then asks the presenter for the
 * first page using the body from getJson. Each page comes back through setDesignerList, which
 * appends it and advances pageIndex, and the adapter's load-more callback asks for the next page
 * with the same getJson. Reserving a listed designer opens NewDesignReservationActivity2 for that
 * designer; the bottom button opens NewDesignReservationActivity1 with no designer. Both routes
 * pass the city on and close this page.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.reservation.DesignerListEntity;
import com.selsavex.android.data.entity.reservation.DesignerListResult;
import com.selsavex.android.domain.reservate.FindDesignerPresenter;
import com.selsavex.android.domain.reservate.IFindDesignerPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.DesignerListAdapter;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindDesignerActivity extends BaseActivity implements IFindDesignerPresenter.IFindDesignerView, View.OnClickListener{

    private static final int DEFAULT_PAGE_SIZE = 10;

    public static final String EXTRA_CITY = "extra_city";

    private LinearLayout noDesignerLayout;
    private RecyclerView recyclerView;
    private IFindDesignerPresenter presenter;
    private DesignerListAdapter adapter;
    private List<DesignerListEntity> designerList;
    private Button bottomButton ;
    private int totalCount;
    /**
     * Zero-based index of the next page to request; it only moves forward after a non-empty page
     * arrives.
     */
    private int pageIndex = 0;
    private String city;

    private String designerId;

    public static Intent getStartIntent(Context context , String city , String designerId){
        Intent _intent = new Intent(context , FindDesignerActivity.class);
        _intent.putExtra(EXTRA_CITY, city);
        _intent.putExtra("designer_id" ,designerId) ;
        return _intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_designer);
        city = getIntent().getStringExtra(EXTRA_CITY);
        // Defaults to "" so getJson leaves designer_id out when the intent has none.
        designerId = "";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("designer_id"))){
            designerId = getIntent().getStringExtra("designer_id");
        }
        initViews();

        presenter = new FindDesignerPresenter();
        presenter.setView(this);
        showProgress();
        presenter.getDesigners(getJson());
    }

    private void initViews() {
        findViewById(R.id.back_button_layout).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_text)).setText(getString(R.string.find_designer));
        designerList = new ArrayList<>();
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DesignerListAdapter(R.layout.item_care_follow_designer, designerList);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getDesigners(getJson());
            }
        }, recyclerView);
        adapter.setReservaListener(new DesignerListAdapter.OnReservateListener() {
            @Override
            public void onReservate(DesignerListEntity designer) {
                // Converts the user id to a string, passes the city on, and returns RESULT_OK
                // before closing, so the caller learns that a designer was picked.
                if (designer != null){
                    Intent _intent = NewDesignReservationActivity2.getStartIntent(FindDesignerActivity.this, designer.getUserId() + "", designer.isOpenAlipay(),true);
                    _intent.putExtra(EXTRA_CITY, city);
                    startActivity(_intent);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        noDesignerLayout = (LinearLayout) findViewById(R.id.no_designer_layout);
        bottomButton = (Button) findViewById(R.id.submit_btn);
        bottomButton.setOnClickListener(this);
    }

    @Override
    public void setDesignerList(DesignerListResult designerListResult) {
        // Ends the load-more spinner on every result, whether the page has rows or not.
        adapter.loadMoreComplete();
        if(designerListResult.getDesignerList() != null && designerListResult.getDesignerList().size() > 0){
            totalCount = designerListResult.getTotalCount();
            // The first page replaces any existing rows and swaps the empty-state layout for the
            // list.
            if (pageIndex == 0){
                designerList.clear();
                recyclerView.setVisibility(View.VISIBLE);
                noDesignerLayout.setVisibility(View.GONE);
            }
            designerList.addAll(designerListResult.getDesignerList());

            if(pageIndex==0){
                adapter.notifyDataSetChanged();
            }else{
                // The whole new page is reported as inserted at the end of the list.
                int addedCount = designerListResult.getDesignerList().size();
                adapter.notifyItemRangeInserted(designerList.size() - addedCount, addedCount);
            }
            pageIndex++;
        }else{
            // An empty first page shows the no-designer layout and enables the bottom button; any
            // empty result tells the adapter that no more pages follow.
            if(pageIndex==0){
                recyclerView.setVisibility(View.GONE);
                noDesignerLayout.setVisibility(View.VISIBLE);
                bottomButton.setEnabled(true);
            }
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public String getJson() {
        Map<String,Object> params = new HashMap<>() ;
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2()) ;
        }
        if (!TextUtils.isEmpty(designerId)){
            params.put("designer_id",designerId);
        }
        // city is always sent, even when the intent had none.
        params.put("city", city);
        // The page index sent is the current pageIndex, so after two loaded pages the next request
        // asks for page 2 with a size of 10.
        params.put("page_index", pageIndex);
        params.put("page_size",DEFAULT_PAGE_SIZE);
        return Util.objectToJson(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button_layout:
                finish();
                break;
            case R.id.submit_btn:
                // Logs the tap, then starts the reservation form with a null designer and the same
                // city.
                track.trackButton("Designate_Designer_System_click");
                Intent _intent = NewDesignReservationActivity1.getStartIntent(this,null,false, true);
                _intent.putExtra(EXTRA_CITY, city);
                startActivity(_intent);
                finish();
                break;
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "DesignateDesignerListPage";
    }

}
