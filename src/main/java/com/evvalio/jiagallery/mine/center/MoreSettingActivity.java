/*
 * Shows the "more settings" screen as a non-refreshing list of labelled rows and routes row taps
 * through a presenter back into this activity's view callbacks. initView builds the rows once,
 * choosing the longer list when a user id is present, and onResume re-fetches the user so the
 * "new" badge on the second row can change after leaving the screen. Each row's click listener
 * forwards the row's resolved label text to IMoreSettingPresenter.optionSelect. The
 * MoreSettingView methods then open pages, show dialogs or start account cancellation.
 */
package com.evvalio.jiagallery.mine.center;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selsavex.android.domain.mine.settings.IMoreSettingPresenter;
import com.selsavex.android.domain.mine.settings.MoreSettingPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.mine.setting.CancelActivity;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.other.AboutActivity;
import com.evvalio.jiagallery.other.CopyRightActivity;
import com.evvalio.jiagallery.other.ShareActivity;
import com.evvalio.jiagallery.utils.DataCleanManager;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.dialogfragmnet.JiaUpdateDialogFragment;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingActivity extends BaseActivity
                implements IMoreSettingPresenter.MoreSettingView {

    private ListView mListView;

    private IMoreSettingPresenter presenter;
    private ItemAdapter adapter;

    /**
     * Row labels in display order. The logged-in array is the same five plus the account
     * cancellation row at index 5. Index 1 has to stay the about-us entry, because initView and
     * onResume both put the unread-feedback badge on position 1.
     */
    private final static int[] stringIdsUnLogin = {R.string.other_version, R.string.other_about_us, R.string.other_banquanshengming, R.string.other_share, R.string.other_clear_cache};
    private final static int[] stringIds = {R.string.other_version, R.string.other_about_us, R.string.other_banquanshengming, R.string.other_share, R.string.other_clear_cache,R.string.account_cancel};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        // The presenter has to exist before initView runs, since ItemAdapter captures this
        // reference and hands it to every row's click listener.
        presenter = new MoreSettingPresenter();
        presenter.setView(this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.header_text)).setText(R.string.more_settings);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        PullToRefreshListView refreshListView = (PullToRefreshListView) findViewById(R.id.PullToRefreshListView);
        refreshListView.setRefreshEnable(false);
        refreshListView.setLoadMoreEnable(false);
        mListView = refreshListView.getRefreshableView();
        List<Item> items = new ArrayList<>();
        // Whether someone is logged in is decided here by a non-empty user id. openWebActivity
        // decides it with MainApplication's login status instead.
        if(!TextUtils.isEmpty(app.getUserId_2())) {
            for(int i = 0; i < stringIds.length; i++) {
                // Only the row at index 1 gets a badge: it is shown when the cached user info has
                // an unread feedback count above zero, so a count of 0 hides it.
                if(i == 1) {
                    final Item item = new Item(null, stringIds[i]);
                    item.isNew = app.getUserInfo().un_read_feedback_count > 0;
                    items.add(item);
                } else {
                    items.add(new Item(null, stringIds[i]));
                }
            }
        } else {
            for(int i = 0; i < stringIdsUnLogin.length; i++) {
                if(i == 1) {
                    final Item item = new Item(null, stringIdsUnLogin[i]);
                    item.isNew = app.getUserInfo().un_read_feedback_count > 0;
                    items.add(item);
                } else {
                    items.add(new Item(null, stringIdsUnLogin[i]));
                }
            }
        }
        adapter = new ItemAdapter(this, items, presenter);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no user id, no request is made and the badge keeps the value initView set.
        if(!TextUtils.isEmpty(app.getUserId_2())) {
            RequestUtil.getUser(app.getUserId_2(), new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    // Reads the count from app.getUserInfo() again rather than from the callback
                    // argument. It assumes position 1 exists, which holds for both label arrays.
                    adapter.getList().get(1).isNew = app.getUserInfo().un_read_feedback_count > 0;
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(Object e) {

                }
            }, Util.getVersionName(this));
        }
    }

    /**
     * page is compared against three fixed titles, so it matches only when it is exactly one of
     * them. For a matching title, a tracking event is recorded before the page is started.
     */
    @Override
    public void toNextPage(String page) {
        Class target = null;
        switch (page) {
            case "关于我们":
                target = AboutActivity.class;
                track.trackButton("about_us");
                break;
            case "把最美装修分享给好友":
                target = ShareActivity.class;
                track.trackButton("share");
                break;
            case "版权声明":
                target = CopyRightActivity.class;
                track.trackButton("copy_right");
                break;
        }
        startActivity(new Intent(this, target));
    }

    @Override
    public void showClearCacheDialog() {
        // The tracking event is recorded as soon as the dialog is requested, before the user
        // confirms or cancels.
        track.trackButton("clear_cache");
        DialogUtils.TwoButtonShowMessageDialog(this, R.string.clean_cache, R.string.clean_cache_warning,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cache cleaning runs only from the confirm button's listener, after that
                        // dialog is dismissed.
                        dialogInterface.dismiss();
                        DataCleanManager.cleanData(MoreSettingActivity.this, 0);
                    }
                });
        // Button colours are set after the helper call, because the buttons are read from the
        // dialog the helper keeps through getDialog().
        DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this , R.color.red_dd_00));
        DialogUtils.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public void showNoLatestDialog() {
        new JiaUpdateDialogFragment().show(getSupportFragmentManager(), null);
    }

    @Override
    public void openWebActivity() {
        //首先判断有没有账号登陆
        if (isLogin()) {
            startActivity(new Intent(MoreSettingActivity.this, CancelActivity.class));
        } else {
            ToastUtil.showToast("当前没有账户登录");
        }
    }

    private boolean isLogin() {
        return MainApplication.getInstance().getLoginStatus();
    }

    /**
     * ListView adapter that renders each Item as a label plus an optional "new" marker and makes
     * the whole row clickable.
     */
    static class ItemAdapter extends AbsAdapter<Item> {
        private IMoreSettingPresenter presenter;

        public ItemAdapter(Context context, List<Item> list, IMoreSettingPresenter presenter) {
            super(context, list);
            this.presenter = presenter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A fresh row view gets its holder and a single click listener, both stored on the
            // view, so recycled views reuse them instead of creating new ones.
            if(convertView == null){
                convertView = View.inflate(context, R.layout.layout_more_setting_item, null);
                holder = new ViewHolder();
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.tv = (TextView) convertView.findViewById(R.id.tv_content);
                holder.iconNew = convertView.findViewById(R.id.icon_new);
                holder.listener = new OnItemClickListener();
                holder.listener.setPresenter(presenter);
                convertView.setOnClickListener(holder.listener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Item item = getItem(position);
            // The listener's option is reset on every bind, so a recycled row reports the label of
            // the item it currently shows, resolved through the context in the current locale.
            holder.listener.setOption(context.getString(item.stringId));
            holder.tv.setText(item.stringId);
            holder.iconNew.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
            return convertView;
        }

        static class ViewHolder {
            ImageView iv;
            TextView tv;
            OnItemClickListener listener;
            View iconNew;
        }

        /**
         * One instance per row view. It needs setPresenter before the first click, because onClick
         * calls the presenter directly.
         */
        static class OnItemClickListener implements View.OnClickListener {

            private String option;

            IMoreSettingPresenter presenter;
            public void setOption(final String option) {
                this.option = option;
            }

            public void setPresenter(IMoreSettingPresenter presenter) {
                this.presenter = presenter;
            }

            @Override
            public void onClick(View v) {
                presenter.optionSelect(option);
            }
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "MoreSettingPage";
    }
}
