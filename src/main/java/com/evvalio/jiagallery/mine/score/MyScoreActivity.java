/*
 * Shows the designer's total score and recent score records, with links to a detailed history and
 * to a rules page. On creation it builds the views, then creates the presenter, attaches itself as
 * the view and asks for the score. The answer arrives in setResult, which updates the cached user
 * info, the stored designer_score property, the score text and the record list. Taps on the two
 * link views go to the presenter, and the navigation itself happens in goToScoreDetailPage and
 * goToScoreRulesPage.
 */
package com.evvalio.jiagallery.mine.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.score.DesignerScoreResult;
import com.selsavex.android.domain.mine.score.IMyScorePresenter;
import com.selsavex.android.domain.mine.score.MyScorePresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.score.adpater.ScoreRecordListAdapter;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

public class MyScoreActivity extends BaseActivity implements View.OnClickListener,IMyScorePresenter.IMyScoreView{

    private IMyScorePresenter mPresenter;
    private TextView mScoreText;
    private RecyclerView mRecyclerView;
    private ScoreRecordListAdapter mAdapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyScoreActivity.class);
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        // Views are built before the presenter request so that the result callback finds
        // mScoreText, mRecyclerView and mAdapter already set.
        initViews();
        mPresenter = new MyScorePresenter();
        mPresenter.setView(this);
        mPresenter.getDesignerScore();
    }

    private void initViews(){
        findViewById(R.id.header_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.my_score);

        mScoreText = findViewById(R.id.text_view_1);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ScoreRecordListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.text_view_2).setOnClickListener(this);
        findViewById(R.id.text_view_3).setOnClickListener(this);
        ((TextView)findViewById(R.id.text_view_4)).setText(Html.fromHtml(getString(R.string.about_score_question)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.text_view_2:
                mPresenter.viewScoreDetail();
                break;
            case R.id.text_view_3:
                mPresenter.viewScoreRules();
                break;
            default:
                break;
        }
    }

    @Override
    public String getParamJson() {
        // Builds the JSON parameters for the score request, which carry only user_id.
        HashMap params = new HashMap();
        params.put("user_id",app.getUserId_2());
        return Util.objectToJson(params);
    }

    @Override
    public void goToScoreRulesPage() {
        Intent intent = new Intent(this,HybridActivity.class);
        intent.putExtra("url","http://mobile-site.example/v1.2.4/designer/score/rule");
        // A negative request code starts the page without expecting a result, so onActivityResult
        // is not called for it.
        startActivityForResult(intent,-1);
    }

    @Override
    public void goToScoreDetailPage() {
        startActivity(ScoreDetailActivity.getStartIntent(this));
    }

    @Override
    public void setResult(DesignerScoreResult result) {
        // The new total goes both into the in-memory user info and into the saved designer_score
        // property, so other screens that read either one see the same value as this page.
        MainApplication.getInstance().getUserInfo().designer.setScore(result.getTotalScore());
        MainApplication.getInstance().saveUserProperty("designer_score",String.valueOf(result.getTotalScore()));
        mScoreText.setText(String.valueOf(result.getTotalScore()));
        // A null or empty record list hides the list view instead of showing an empty area.
        if(result.getRecordList() != null && !result.getRecordList().isEmpty()){
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setList(result.getRecordList());
        }else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {

    }
}
