/*
 * Shows the signed-in user's level page as one list. The list header carries the level name,
 * score, next-level hint and a progress bar, the rows are the user's tasks, and the footer links
 * to two rule pages. Lazy getters inflate, look up and fill the header and footer widgets from
 * cached user info on their first call. onCreate wires the presenter and builds the list once.
 * Each onResume asks the presenter to reload the tasks, which come back through setJobType and
 * setUserTasks. Tapping a task resolves its behavior id against string resources to pick the
 * screen to open.
 */
package com.evvalio.jiagallery.mine.lv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.mine.LvHtmlActivity;
import com.evvalio.jiagallery.mine.record.ScoreRecordActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.model.UserTask;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 我的等级
 */
public class UserLvActivity extends BaseActivity implements IUserLvView, View.OnClickListener, AdapterView.OnItemClickListener {

    private View header;
    private TextView lvName;
    private TextView lv;
    private TextView score;
    private TextView nextLvMessage;

    private TextView currentLv;
    private TextView nextLv;
    private ProgressBar progressBar;
    private View footer;
    private TextView integrationRule;
    private TextView descriptionLv;
    private ListView joblistView;
    private TextView jobsType;
    private PullToRefreshListView pullToRefreshListView;
    private AbsAdapter<UserTask> adapter;
    private TextView recordTv;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_lv);
        init();
    }

    private void init() {
        // The presenter needs this activity as its view before getJobMessage runs. That call first
        // happens in onResume, which comes after onCreate.
        iPresenter = new UserLvPresenter();
        ((UserLvPresenter) iPresenter).setView(this);

        // Header and footer widgets are built here before initListView attaches the header and
        // footer views to the list. Every getter caches its view, so both steps share the same
        // instances.
        initTitle();
        initHeader();
        initFooter();
        initListView();
    }

    private void initTitle() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_lvl);
        ((TextView) findViewById(R.id.tv_right)).setText(getString(R.string.record));
    }

    private void initHeader() {
        lvName = getLvName();
        lv = getLv();
        score = getScore();
        nextLvMessage = getNextLvMessage();
        currentLv = getCurrentLv();
        nextLv = getNextLv();
        progressBar = getProgressBar();

        // Progress is the part of the current level's span already earned, and the span width is
        // scoreLeft plus score minus levelScore. With score 150, levelScore 100 and scoreLeft 50,
        // the span is 100 and progress is 10*50/100*10 = 50. Integer division truncates after the
        // first multiply, so results move in steps of ten. Score strings that are not integers
        // throw NumberFormatException, and a span of zero throws ArithmeticException.
        UserInfo userInfo = getUserInfo();
        UserScore userScore = userInfo.userScore;
        int scoreInt = Integer.valueOf(userScore.getScore());
        int levelScoreInt = Integer.valueOf(userScore.getLevelScore());
        int totleScore = (Integer.valueOf(userScore.getScoreLeft()) + scoreInt - levelScoreInt);

        int progress = 10 * (scoreInt - levelScoreInt) / totleScore * 10;
        progressBar.setProgress(progress);
    }

    /**
     * Calling these getters is what registers this activity as the click listener on the two
     * footer links. The returned views are not otherwise needed here.
     */
    private void initFooter() {
        integrationRule = getIntegrationRule();
        descriptionLv = getDescriptionLv();
    }

    private void initListView() {
        adapter = new JobTaskAdapter(this);

        getJoblistView().setAdapter(adapter);
        getJoblistView().addHeaderView(getHeader());
        getJoblistView().addFooterView(getFooter());
        getJoblistView().setOnItemClickListener(this);
    }

    /**
     * Both footer links open the same HTML page activity. They differ only in the title, the
     * bundled HTML file name and the rows string passed as extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.integration_rule:
                Intent intent = new Intent();
                intent.setClass(this, LvHtmlActivity.class);
                intent.putExtra("titlename", getString(R.string.integration_rule));
                intent.putExtra("filename", "integration_rule.html");
                intent.putExtra("rows", getString(R.string.rows2));
                startActivity(intent);
                break;
            case R.id.lv_desc:
                intent = new Intent();
                intent.setClass(this, LvHtmlActivity.class);
                intent.putExtra("titlename", getString(R.string.description_lv_rule));
                intent.putExtra("filename", "lv_description.html");
                intent.putExtra("rows", getString(R.string.rows1));
                startActivity(intent);
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, ScoreRecordActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Task rows start at list position 2, so the check skips the first two positions and
        // anything after the last task, such as the footer. With 3 tasks, positions 2 to 4 map to
        // adapter items 0 to 2.
        if (position >= 2 && position <= adapter.getCount() + 1) {
            UserTask userTask = adapter.getItem(position - 2);
            toPage(userTask);
        }
    }

    private void toPage(UserTask userTask) {
        String behavidorId = userTask.getBehaviorId();
        // A string resource named after the behavior id holds the target activity's class name. A
        // pipe and a value may follow it, and that value is passed as the "js" extra. When no such
        // resource exists, nothing is opened.
        int nameId = getResources().getIdentifier(userTask.getBehaviorId(), "string", getPackageName());
        if (nameId > 0) {
            String name = getResources().getString(nameId);
            String[] valuses = name.split("\\|");
            Intent intent = new Intent();
            intent.setClassName(this, valuses[0]);
            if (valuses.length == 2)
                intent.putExtra("js", valuses[1]);
            startActivity(intent);
        }

        // Apart from navigation, a string resource named btn_ plus the behavior id supplies the
        // label sent to the button tracker, when that resource exists.
        String btnId = String.format("btn_%s", userTask.getBehaviorId());
        int trackId = getResources().getIdentifier(btnId, "string", getPackageName());
        if (trackId > 0)
            track.trackButton(getResources().getString(trackId));
    }


    /**
     * The task list is requested on every resume, so it reloads whenever the user comes back to
     * this page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((IUserLvPresenter) iPresenter).getJobMessage();
    }

    @Override
    public String getUserid() {
        return getUserInfo().user_id;
    }

    @Override
    public void setJobType(String jobType) {
        getJobsType().setVisibility(View.VISIBLE);
        getJobsType().setText(jobType);
    }

    @Override
    public void setUserTasks(ArrayList<UserTask> userTasks) {
        // Replaces the adapter's whole list, then redraws the rows.
        adapter.setList(userTasks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getName() {
        return getString(R.string.user_lv_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.user_lv_page_id);
    }

    public View getHeader() {
        if (null == header) {
            header = getLayoutInflater().inflate(R.layout.layout_user_lv_header, null);
        }
        return header;
    }

    /**
     * Each header getter looks up its view on the first call and fills it once from the user's
     * score data. Later calls return the cached view without refreshing its text.
     */
    public TextView getLvName() {
        if (null == lvName) {
            lvName = (TextView) getHeader().findViewById(R.id.lv_name);
            UserInfo userInfo = getUserInfo();
            lvName.setText(userInfo.userScore.getLevelDesignation());
        }
        return lvName;
    }

    public TextView getLv() {
        if (null == lv) {
            lv = (TextView) getHeader().findViewById(R.id.user_lvl);
            UserInfo userInfo = getUserInfo();
            lv.setText(userInfo.userScore.getLevelName());
        }
        return lv;
    }

    public TextView getScore() {
        if (null == score) {
            score = (TextView) getHeader().findViewById(R.id.user_score);
            UserInfo userInfo = getUserInfo();
            score.setText(String.format(" %s", userInfo.userScore.getScore()));
        }
        return score;
    }

    public TextView getNextLvMessage() {
        if (null == nextLvMessage) {
            nextLvMessage = (TextView) getHeader().findViewById(R.id.nextLvMessage);
            UserInfo userInfo = getUserInfo();
            // The lv_up_message format receives the next level name first and the remaining score
            // second.
            nextLvMessage.setText(String.format(getString(R.string.lv_up_message), userInfo.userScore.getNextLevelName(), userInfo.userScore.getScoreLeft()));
        }
        return nextLvMessage;
    }

    public TextView getNextLv() {
        if (null == nextLv) {
            nextLv = (TextView) getHeader().findViewById(R.id.nextLv);
            UserInfo userInfo = getUserInfo();
            nextLv.setText(userInfo.userScore.getNextLevelName());
        }
        return nextLv;
    }

    public TextView getCurrentLv() {
        if (null == currentLv) {
            currentLv = (TextView) getHeader().findViewById(R.id.currentLv);
            UserInfo userInfo = getUserInfo();
            currentLv.setText(userInfo.userScore.getLevelName());
        }
        return currentLv;
    }

    public ProgressBar getProgressBar() {
        if (null == progressBar) {
            progressBar = (ProgressBar) getHeader().findViewById(R.id.progressbar);
        }
        return progressBar;
    }

    public View getFooter() {
        if (null == footer) {
            footer = getLayoutInflater().inflate(R.layout.layout_user_lv_footer, null);
        }
        return footer;
    }

    public ListView getJoblistView() {
        if (null == joblistView) {
            joblistView = getPullToRefreshListView().getRefreshableView();
        }
        return joblistView;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        if (null == pullToRefreshListView) {
            pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.PullToRefreshListView);
            // Refresh and load-more are turned off on the first lookup, which leaves a plain
            // scrolling list.
            pullToRefreshListView.setRefreshEnable(false);
            pullToRefreshListView.setLoadMoreEnable(false);
        }
        return pullToRefreshListView;
    }

    public TextView getJobsType() {
        if (null == jobsType) {
            jobsType = (TextView) getHeader().findViewById(R.id.jobsType);
        }
        return jobsType;
    }

    public TextView getIntegrationRule() {
        if (null == integrationRule) {
            integrationRule = (TextView) getFooter().findViewById(R.id.integration_rule);
            integrationRule.setOnClickListener(this);
        }
        return integrationRule;
    }

    public TextView getDescriptionLv() {
        if (null == descriptionLv) {
            descriptionLv = (TextView) getFooter().findViewById(R.id.lv_desc);
            descriptionLv.setOnClickListener(this);
        }
        return descriptionLv;
    }

    /**
     * The application's user info is read on first use and then reused by every header getter and
     * by getUserid.
     */
    public UserInfo getUserInfo() {
        if (null == userInfo) {
            userInfo = app.getUserInfo();
        }
        return userInfo;
    }

}
