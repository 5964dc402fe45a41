package com.evvalio.jiagallery.mine.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.selsavex.android.data.entity.mine.ScoreRecordResult;
import com.selsavex.android.data.entity.mine.ScoreRecordResult.ScoreRecordItem;
import com.selsavex.android.domain.mine.record.IScoreRecordPresenter;
import com.selsavex.android.domain.mine.record.ScoreRecordPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

/**
 * 积分记录: the user's score history, newest first, a page of 20 at a time; scrolling to the end
 * loads the next page.
 */
public class ScoreRecordActivity extends BaseActivity implements IScoreRecordPresenter.ScoreRecordView {

    private static final int PAGE_SIZE = 20;

    private IScoreRecordPresenter presenter;
    private final RecordAdapter adapter = new RecordAdapter();
    private TextView emptyView;
    private int pageIndex = 1;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_record);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.record);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!loading && hasMore && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load();
                }
            }
        });
        presenter = new ScoreRecordPresenter();
        presenter.setView(this);
        load();
    }

    private void load() {
        loading = true;
        presenter.getScoreRecordRequest(getUserId_2(), pageIndex, PAGE_SIZE);
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void setRecords(ScoreRecordResult result) {
        loading = false;
        if (result != null && result.getUserScoreHistory() != null && !result.getUserScoreHistory().isEmpty()) {
            if (pageIndex == 1) {
                adapter.items.clear();
                adapter.items.addAll(result.getUserScoreHistory());
                adapter.notifyDataSetChanged();
            } else {
                adapter.items.addAll(result.getUserScoreHistory());
                adapter.notifyDataSetChanged();
            }
            hasMore = result.getUserScoreHistory().size() >= PAGE_SIZE;
            pageIndex++;
        } else {
            hasMore = false;
        }
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed() {
        loading = false;
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.not_null_network);
    }

    @Override
    protected String getPageId() {
        return "page_score_record";
    }

    /** One row a record: what earned the score, when, and the points. */
    private static class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<ScoreRecordItem> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ScoreRecordItem item = items.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(
                    item.getBehaviorName() + "  " + (item.getScore() >= 0 ? "+" : "") + item.getScore());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.getCreateDate());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
