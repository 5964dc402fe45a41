/*
 * Shows one good-home-tea issue. onCreate reads the id and list position from the launching
 * Intent, titles the page with position plus one, then asks ShowHomeInteractor for the detail with
 * this activity as listener. The reply arrives in onApiSuccess or onApiFailed. Each of these hides
 * the progress shown before the call and decides whether the empty text is visible.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.showhome.ShowHomeInteractor;
import com.selsavex.android.data.entity.showhome.GoodHomeTeaDetailResult;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

/**
 * 好家茶详情：按 id 取 /ght/detail，position 是它在好家茶列表里的位置（标题里显示第几期）。
 */
public class GoodHomeTeaDetailActivity extends BaseActivity implements OnApiListener {

    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_POSITION = "extra_position";

    private String id;
    private TextView emptyText;

    /**
     * Builds the Intent this page expects. Position is zero-based, so the item at index 2 is
     * titled as the third issue.
     */
    public static Intent getStartIntent(Context context, String id, int position) {
        Intent intent = new Intent(context, GoodHomeTeaDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_good_home_tea_detail";
    }

    @Override
    protected String getObjectId() {
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_home_tea_detail);
        id = getIntent().getStringExtra(EXTRA_ID);
        // A missing position falls back to 0, which gives the title number 1.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.good_home_tea_title, position + 1));
        emptyText = (TextView) findViewById(R.id.tv_empty);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity is registered as listener before the request so the reply reaches
        // onApiSuccess or onApiFailed here.
        ShowHomeInteractor interactor = new ShowHomeInteractor();
        interactor.setListener(this);
        showProgress();
        interactor.goodHomeTeaDetail(id, app.getUserId_2());
    }

    @Override
    public void onApiSuccess(Object result) {
        hideProgress();
        // The empty text shows when the result is of another type or carries no tea entry; only a
        // non-null entry hides it.
        boolean found = result instanceof GoodHomeTeaDetailResult
                && ((GoodHomeTeaDetailResult) result).getGoodHomeTea() != null;
        emptyText.setVisibility(found ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onApiFailed() {
        hideProgress();
        emptyText.setVisibility(View.VISIBLE);
    }
}
