/*
 * Shows design cases as horizontal pages, one per id in data, and PagerSnapHelper settles each
 * fling on a single page. Pages are added at either end through addDataToFirst and addDataToLast,
 * which post the change to a Handler. A scroll listener turns the accumulated horizontal offset
 * into a page index counted from firstCaseId's position, updates currCaseId, records a VIEW clue
 * and clears that id from preLoads. Loaded cases sit in a capped, newest-first history that clue
 * collection and findCaseById read. A CaseSwitchEvent from EventBus scrolls to its case or appends
 * it.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.collect_user.CollectUserInfo;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.events.CaseSwitchEvent;
import com.evvalio.jiagallery.event.CaseDetailFinishEvent;
import com.evvalio.jiagallery.home.fragment.mine.events.OpenPushEvent;
import com.evvalio.jiagallery.manager.CollectUserManager;
import com.evvalio.jiagallery.widget.recycler.BetterRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SnapableActivity extends BaseActivity {
    private static final String DESIGN_CASE_ID_KEY = "design_case_id";
    private BetterRecyclerView recyclerView;
    private BaseQuickAdapter mAdapter;
    private String firstCaseId;
    private String currCaseId;
    private static final String PIC_CLICK_ITEM = "pic_clicked_item";

    /**
     * caseId becomes the first page. picId is read as startPos and reaches only the first card
     * that gets bound.
     */
    public static Intent getStarIntent(Context context, String caseId,int picId) {
        Intent intent = new Intent();
        intent.setClass(context, SnapableActivity.class);
        intent.putExtra(DESIGN_CASE_ID_KEY, caseId);
        intent.putExtra(PIC_CLICK_ITEM, picId);
        return intent;
    }

    @Override
    protected String getObjectId() {
        // Returns the case the activity was opened with, not the page currently shown.
        return firstCaseId;
    }

    private int startPos = 0;
    private String sourceKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapable);
        // Registration lets onEvent receive CaseSwitchEvent, and it is undone in onDestroy.
        EventBus.getDefault().register(this);
        // The screen width serves as the page width in the scroll math below, so it is set before
        // the listener is added.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read. If both are present, "data" wins for firstCaseId and both ids
            // are added, so the list starts with two pages.
            if (!TextUtils.isEmpty(intent.getStringExtra(DESIGN_CASE_ID_KEY))) {
                firstCaseId = intent.getStringExtra(DESIGN_CASE_ID_KEY);
                data.add(firstCaseId);
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("data"))) {
                firstCaseId = intent.getStringExtra("data");
                data.add(firstCaseId);
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("source_key"))) {
                sourceKey = intent.getStringExtra("source_key");
            }
            // startPos is consumed by the first convert call and then reset to 0.
            startPos = intent.getIntExtra(PIC_CLICK_ITEM, 0);
        }
        recyclerView = (BetterRecyclerView) findViewById(R.id.rv_case_list);
        mAdapter = getAdapter();
        recyclerView.setAdapter(mAdapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        new Attachment().putEntity("design_case_detail").putObjectId(currCaseId == null ? firstCaseId : currCaseId);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollX sums every dx since creation, and integer division by the width gives
                // whole pages passed. With a width of 1080 and scrollX of 2200, index is 2.
                scrollX += dx;
                int index = scrollX / screenWidth;
                if (pageIndex != index) {
                    pageIndex = index;
                    // The page offset is counted from firstCaseId's slot. If firstCaseId sits at
                    // position 1 and index is 2, the id read is data.get(3).
                    int firstIndex = data.indexOf(firstCaseId);
                    if (firstIndex > -1) {
                        index = firstIndex + index;
                        if (index > -1 && index < data.size()) {
                            String id = data.get(index);
                            if (!id.equals(currCaseId)) {
                                Attachment attachment = new Attachment().putEntity("design_case_detail").putObjectId(currCaseId == null ? firstCaseId : currCaseId);
                                if (!TextUtils.isEmpty(sourceKey)) {
                                    attachment.put("source_key", sourceKey);
                                }
                                currCaseId = id;
                            }

                            // The VIEW clue and the switch of sourceKey run on every change of
                            // page index that lands in range, even when the id is unchanged.
                            collectUserClue(currCaseId, "VIEW");
                            // After the first page change, cards bound later receive "slide" as
                            // their source key.
                            sourceKey = "slide";
                            // Reaching a page removes its id from preLoads. remove(Object) drops
                            // only the first match.
                            if (preLoads.indexOf(currCaseId) > -1) {
                                preLoads.remove(currCaseId);
                            }

                        }
                    }
                }
            }

        });


    }

    /**
     * 屏宽
     */
    private int screenWidth;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra(DESIGN_CASE_ID_KEY))) {
                String caseId = intent.getStringExtra(DESIGN_CASE_ID_KEY);
                // Only data is replaced here. firstCaseId, currCaseId, scrollX and pageIndex keep
                // their earlier values, and the "data" extra is not read.
                data.clear();
                data.add(0, caseId);
                mAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("source_key"))) {
                sourceKey = intent.getStringExtra("source_key");
            }
            startPos = intent.getIntExtra(PIC_CLICK_ITEM, 0);
        }
    }

    private BaseQuickAdapter getAdapter() {
        // The adapter is built over the data list, so every change to data is followed by a notify
        // call.
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_casefragment, data) {
            @Override
            protected void convert(BaseViewHolder helper,
                                   final String item) {
                CaseDetailCardView detailCardView = (CaseDetailCardView) helper
                        .getView(R.id.case_view);
                // The card is reset before new params are set, so a recycled card does not keep
                // the previous case's content.
                detailCardView.resetView();
                detailCardView.setParams(item, startPos, sourceKey);
                // Only the first card bound receives the clicked picture position. Every later
                // card starts at 0.
                startPos = 0;
            }
        };
        return adapter;
    }


    /**
     * Caps history at 100 cases. The ArrayList capacity given below is only an initial size.
     */
    private int MaxLen = 100;
    private ArrayList<DesignCase> history = new ArrayList<>(MaxLen);
    private ArrayList<String> data = new ArrayList<>();
    private int scrollX = 0;
    private int pageIndex = 0;

    public void addDataToLast(final String data) {
        // new Handler() binds to the calling thread's Looper, so the change runs on a later turn
        // of that thread. The caller must be on a thread with a Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Ids already present are ignored, so each id appears in data at most once.
                if (!SnapableActivity.this.data.contains(data)) {
                    SnapableActivity.this.data.add(data);
                    preLoads.add(data);
                    mAdapter.notifyItemInserted(SnapableActivity.this.data.size());
                    try {
                        // The two opposite one-pixel scrolls each fire onScrolled and leave
                        // scrollX unchanged overall.
                        recyclerView.scrollBy(1, 0);
                        recyclerView.scrollBy(-1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private ArrayList<String> preLoads = new ArrayList<>();

    public void addDataToFirst(final String data) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!SnapableActivity.this.data.contains(data)) {
                    // A prepended id shifts firstCaseId's index up by one, and the scroll
                    // listener's offset math follows that shift through indexOf.
                    SnapableActivity.this.data.add(0, data);
                    preLoads.add(data);

                    mAdapter.notifyItemRangeInserted(0, 1);
                    try {
                        // Same one-pixel nudge as in addDataToLast, in the reverse order.
                        recyclerView.scrollBy(-1, 0);
                        recyclerView.scrollBy(1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 分享时上用户线索
     */
    public void collectUserClue(String id) {
        // A share is recorded only when id is the shown case. That is firstCaseId until the first
        // page change sets currCaseId.
        String firstId = currCaseId == null ? firstCaseId : currCaseId;
        if (firstId.equals(id)) {
            collectUserClue(firstId, "SHARE");
        }
    }

    /**
     * 收集用户线索
     */
    public void collectUserClue(String id, String clueType) {
        // Nothing is recorded for a case that is not in history, either because addHistory never
        // received it or because findCaseById already removed it.
        if (!TextUtils.isEmpty(id) && !history.isEmpty()) {
            for (DesignCase comData : history) {
                if (comData != null) {
                    if (comData.getId().equals(id)) {
                        try {
                            CollectUserInfo collectUserInfo = new CollectUserInfo();
                            collectUserInfo.setType(clueType);
                            collectUserInfo.setEntityType("DESIGN_CASE");
                            // The ids are parsed with Integer.valueOf. A non-numeric id throws,
                            // and the empty catch below drops that clue without a trace.
                            if (TextUtils.isEmpty(comData.getId()))
                                collectUserInfo.setEntityId(null);
                            else
                                collectUserInfo.setEntityId(Integer.valueOf(comData.getId()));
                            if (TextUtils.isEmpty(comData.getDesignerId()))
                                collectUserInfo.setEntityUserId(null);
                            else
                                collectUserInfo.setEntityUserId(Integer.valueOf(comData.getDesignerId()));
                            CollectUserManager.getInstance().collectUserClue(collectUserInfo);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    /**
     * A found case is removed from history, so a second lookup of the same id returns null until
     * addHistory adds it again. Returning right after the remove keeps the for-each from iterating
     * a modified list.
     */
    public synchronized DesignCase findCaseById(String id) {
        if (!TextUtils.isEmpty(id) && !history.isEmpty()) {
            for (DesignCase comData : history) {
                if (comData != null) {
                    if (comData.getId().equals(id)) {
                        history.remove(comData);
                        return comData;
                    }
                }
            }
        }
        return null;
    }

    public synchronized void addHistory(DesignCase comData) {
        // Duplicates are judged by DesignCase.equals, and cases without an id are rejected.
        if (comData == null || comData.getId() == null || history.contains(comData)) {
            return;
        }
        System.out.println("firstCaseId=" + firstCaseId + ",index1=" + comData.getId());
        // The newest case goes to index 0, so trimming from index MaxLen drops the oldest. At 101
        // entries, index 100 is removed.
        history.add(0, comData);
        while (history.size() > MaxLen) {
            history.remove(MaxLen);
        }
        // The first case gets its VIEW clue when its data arrives, because the scroll listener
        // only reports page changes.
        if (comData.getId().equals(firstCaseId)) {
            collectUserClue(firstCaseId, "VIEW");
        }
    }

    @Override
    public void finish() {
        // OpenPushEvent is posted before the activity finishes.
        EventBus.getDefault().post(new OpenPushEvent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The hash code identifies this activity instance to subscribers of CaseDetailFinishEvent.
        EventBus.getDefault().post(new CaseDetailFinishEvent(this.hashCode()));
        super.onDestroy();
        scrollX = 0;
        // Detaching the adapter lets the RecyclerView release its card views.
        recyclerView.setAdapter(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A known id is scrolled to. An unknown id is only appended at the end through the posted
     * runnable and is not scrolled to.
     */
    private void scrollToPage(String caseId) {
        if (caseId == null || data == null || recyclerView == null) return;
        int pos = data.indexOf(caseId);
        if (pos >= 0) {
            recyclerView.scrollToPosition(pos);
        } else {
            addDataToLast(caseId);
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        return "page_design_case_detail";
    }

    @Subscribe
    public void onEvent(Object object) {
        // instanceof is already false for null. Events of any other type are ignored.
        if (object != null && object instanceof CaseSwitchEvent) {
            CaseSwitchEvent yueliEvent = (CaseSwitchEvent) object;
            if (!TextUtils.isEmpty(yueliEvent.getNextId())) {
                scrollToPage(yueliEvent.getNextId());
                sourceKey = "design_case_image_view_quote";
            }
        }
    }
}
