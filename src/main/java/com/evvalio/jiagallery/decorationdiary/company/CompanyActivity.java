/*
 * Shows a decoration company's page: a hidden header for logo, name, city, star level and services
 * above a list of design cases that grows as the user scrolls. It builds its views, then asks
 * CompanyPresenter for the company. The presenter answers through the ICompanyView methods here,
 * which fill the header and append each page of cases. The field index holds the page number last
 * requested. onLoadMore raises it before each request, and an empty or failed page lowers it again
 * so the same page is asked for next time. Title-bar and reservation clicks either close the
 * screen or go to the presenter.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.widget.CompanyServiceLayout;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CompanyActivity extends AbsDiaryActivity implements ICompanyView,
                                                                 View.OnClickListener, AdapterView.OnItemClickListener,
                                                                 PullToRefreshBase.OnRefreshListener {

    /**
     * 装修公司ID
     */
    public static final String COMPANY_ID = "company_id";
    private TextView title;
    private TextView btnShare;

    /**
     * 头部
     */
    private View header;
    private ImageView companyIcon;
    private TextView companyName;
    private TextView companyReservation;
    private TextView companyLevel;
    private CompanyServiceLayout serviceLayout;

    private CompanyServiceLayout.ServiceAdapter serviceAdapter;
    private ListView listView;
    private AbsAdapter<WorkModel> workAdapter;
    private PullToRefreshListView refreshListView;

    /**
     * Page 0 is requested by the presenter itself right after the company loads, so the first
     * load-more asks for page 1.
     */
    private int index = 0;

    private TextView btnReservation;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        iPresenter = new CompanyPresenter(this);
        progressDialog = new ProgressDialog(this);
        // Views must exist before the company request, because its callbacks write into the header
        // and list built here.
        init();
        ((ICompanyPresenter)iPresenter).getCompanyInfo();
    }

    private void init() {
        initTitle();
        initListView();
        btnReservation = (TextView)findViewById(R.id.btn_reservation);
        btnReservation.setOnClickListener(this);

    }

    private void initTitle() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        title = (TextView)findViewById(R.id.tv_title);
        title.setText(getString(R.string.company_title));
        btnShare = (TextView)findViewById(R.id.tv_right);

        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
        // applied first when the drawable is found.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_share_green);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        btnShare.setCompoundDrawables(drawable, null, null, null);
        btnShare.setOnClickListener(this);
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView)findViewById(R.id.company_list);
        // Pull-down refresh is off and onRefresh is empty; only load-more at the bottom fetches
        // data.
        refreshListView.setRefreshEnable(false);
        refreshListView.setLoadMoreEnable(true);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        initHead();
    }

    private void initHead() {
        header = View.inflate(this, R.layout.company_head, null);
        // Kept hidden until setCompanyInfo has data, so a failed or skipped company load shows no
        // empty header.
        header.setVisibility(View.GONE);
        companyIcon = (ImageView)header.findViewById(R.id.icon_company);
        companyName = (TextView)header.findViewById(R.id.company_name);
        companyLevel = (TextView)header.findViewById(R.id.company_lv);
        companyReservation = (TextView)header.findViewById(R.id.company_reservation);
        serviceLayout = (CompanyServiceLayout)header.findViewById(R.id.company_service);
        // Starts empty; setCompanyInfo replaces its list once the company arrives.
        serviceAdapter = new CompanyServiceAdapter(null);

        // The header takes list positions ahead of the case rows, which is why onItemClick
        // subtracts an offset.
        listView.addHeaderView(header);
        workAdapter = new WorkAdapter(this);
        listView.setAdapter(workAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The base class sees every click first; only the ids below get extra handling here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_right:
                ((ICompanyPresenter)iPresenter).share();
                break;
            case R.id.btn_reservation:
                ((ICompanyPresenter)iPresenter).applyDesign();
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public String getCompanyID() {
        return getIntent().getStringExtra(COMPANY_ID);
    }

    @Override
    public void setCompanyInfo(final CompanyModel company) {
        // Reveals and fills the header; the service adapter is given to the layout only here,
        // after its list has been replaced.
        header.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(company.getLogoUrl(), companyIcon);
        companyReservation.setText(getString(R.string.company_reservation, company.getReservationCount()));
        companyName.setText(getString(R.string.company_name, company.getName(), company.getCity()));
        setCompanyLevel(company.getStartLevel());
        serviceAdapter.setList(company.getServiceList());
        serviceLayout.setAdapter(serviceAdapter);
        serviceLayout.requestLayout();
    }

    @Override
    public void setDesignCaseList(final List<WorkModel> list) {
        // Ends the load-more spinner whether or not rows arrived.
        refreshListView.onRefreshComplete();

        if (list != null && list.size() > 0) {
            workAdapter.getList().addAll(list);
            workAdapter.notifyDataSetChanged();
        } else {
            // An empty page undoes onLoadMore's increment, so the next scroll retries it: index 2,
            // scroll makes 3, page 3 is empty, back to 2.
            index--;
        }
    }

    @Override
    public void onDesignCaseListFailure() {
        refreshListView.onRefreshComplete();
        // Same rollback as for an empty page, so a failed page is requested again on the next
        // scroll.
        index--;
    }

    @Override
    public int getIndex() {
        return index;
    }

    private void setCompanyLevel(final int lv) {
        // Levels outside 1 to 5, including 0, fall through the default case and keep one star.
        int drawable = R.drawable.star_1;
        switch (lv) {
            case 1:
                drawable = R.drawable.star_1;
                break;
            case 2:
                drawable = R.drawable.star_2;
                break;
            case 3:
                drawable = R.drawable.star_3;
                break;
            case 4:
                drawable = R.drawable.star_4;
                break;
            case 5:
                drawable = R.drawable.star_5;
                break;
            default:
                break;
        }
        Drawable right = getResources().getDrawable(drawable);

        // Bounds are required before setCompoundDrawables, as in initTitle.
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        companyLevel.setCompoundDrawables(null, null, right, null);
    }

    @Override
    public String getName() {
        return getString(R.string.company_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.company_page_id);
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Positions 0 and 1 are not case rows, so adapter item = position - 2: position 2 opens
        // item 0, position 5 opens item 3.
        if (position > 1) {
            WorkModel model = workAdapter.getItem(position - 2);
            Intent intent = new Intent("com.evvalio.jiagallery.action.DESIGNCASEDETAIL");
            // The detail page is addressed by case id and designer id; case 7 by designer 3 gives
            // /design-case/7?designerId=3.
            String path = String.format("/design-case/%s?designerId=%s", model.getId(), model.getDesignerId());
            intent.putExtra("path", path);
            intent.putExtra("userId", app.getUserId_2());
            intent.putExtra("returnUrl", "tukuapp://activity_finish");
            startActivity(intent);
        }
    }

    @Override
    public String getDiaryId() {
        return getIntent().getStringExtra("diary_id");
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Must rise before the call, because loadMoreDesignCase reads the page number back through
        // getIndex.
        index++;
        ((ICompanyPresenter)iPresenter).loadMoreDesignCase();
    }

    /**
     * Holds service names for CompanyServiceLayout in its own list; the constructor and setList
     * copy entries in, and null or empty input leaves the list empty.
     */
    private static class CompanyServiceAdapter implements CompanyServiceLayout.ServiceAdapter {

        private final List<String> list = new ArrayList<>();

        /**
         * 创建含有初始数据的适配器
         *
         * @param list
         *            数据
         */
        public CompanyServiceAdapter(final List<String> list) {
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(final int position) {
            return list.get(position);
        }

        @Override
        public List<String> getList() {
            // Returns the internal list itself, not a copy.
            return list;
        }

        @Override
        public void setList(final List<String> newList) {
            // Clearing first makes each call replace the services rather than append to them.
            this.list.clear();
            if (newList != null && newList.size() > 0) {
                this.list.addAll(newList);
            }
        }
    }
}
