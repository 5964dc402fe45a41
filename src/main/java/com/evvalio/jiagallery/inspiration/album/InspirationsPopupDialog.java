/*
 * Acts as an album picker overlay that is added to and removed from the host activity's content
 * view rather than shown as a window. It loads the signed-in user's albums through its own
 * presenter on construction, on each show and on every AlbumEvent posted to EventBus, then sizes
 * its list to hold one to three rows. Picking an album, asking to create one and dismissing are
 * reported to the OnClickInspirationItemListener. Creating opens the album editor with
 * CREATE_REQ_CODE, so the result arrives in the host activity's onActivityResult. EventBus
 * registration starts in the constructor, is dropped in dismiss and is restored in show.
 */
package com.evvalio.jiagallery.inspiration.album;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.inspiration.album.InspirationAtlasEntity;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.domain.inspiration.IinspirationAlbumPresenter;
import com.selsavex.android.domain.inspiration.InspirationAlbumPresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Tracker;
import com.evvalio.jiagallery.event.AlbumEvent;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.collection.CollectionActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InspirationsPopupDialog implements
        View.OnClickListener, InspirationFavoriteAdapter.OnClickItemListener, IinspirationAlbumPresenter.IinspirationAlbumView {

    public static final String TAG = "com.evvalio.jiagallery.inspiration.album.InspirationsPopupDialog";

    /**
     * Request code for the album-create screen; the host activity compares against it to pick up
     * the new album.
     */
    public static final int CREATE_REQ_CODE = 10001;
    private Activity mActivity;
    private OnClickInspirationItemListener listener;

    private RecyclerView rlList;

    private View rootView;

    /**
     * Copy of the last album list, used only to size the list and to decide whether to scroll back
     * to the top.
     */
    private final ArrayList<InspirationPictureBean> dataList = new ArrayList<>();

    private ViewGroup rootViewGrout;
    private SharePreferenceUtil sharePreferenceUtil;
    private final Tracker track;
    private InspirationAlbumPresenter myPresenter;
    private InspirationFavoriteAdapter myAdapter;
    private View backView;

    public InspirationsPopupDialog(Activity activity) {
        // Registers on construction; dismiss unregisters and show registers again.
        EventBus.getDefault().register(this);
        mActivity = activity;
        track = MainApplication.getInstance().getTrack();
        track.onPageCreate("page_create_collection");
        initView(activity);
        initData(activity);
    }

    private void initData(Activity activity) {
        myPresenter = new InspirationAlbumPresenter(this);

        myAdapter = new InspirationFavoriteAdapter(activity, this);

        rlList.setAdapter(myAdapter);
        apiListAlbum();
    }


    @Subscribe
    public void onEvent(AlbumEvent event) {
        apiListAlbum();
    }

    /**
     * Aims the list at 50 units per album, from 1 to 3 rows, by changing backView's height by the
     * gap between that target and the list's current height. For example, with 5 albums the target
     * is 3 rows (Util.dip2px of 150); if that is 450 px and the list is 150 px tall, backView
     * grows by 300 px.
     */
    private void reLayoutHeight() {
        int size = dataList.size();
        size = size >= 3 ? 3 : size;
        size = size == 0 ? 1 : size;
        int height = Util.dip2px(mActivity, size * 50);
        int listHeight = rlList.getHeight();
        ViewGroup.LayoutParams lp = backView.getLayoutParams();
        lp.height += height - listHeight;
        backView.setLayoutParams(lp);
    }

    /**
     * Does nothing while signed out, so the list keeps its previous contents.
     */
    private void apiListAlbum() {
        if (MainApplication.getInstance().getLoginStatus()) {
            myPresenter.getAlbumList(MainApplication.getInstance().getUserId_2());
        }
    }

    private void initView(Activity activity) {
        sharePreferenceUtil = new SharePreferenceUtil(activity);

        // The overlay is attached to the activity's content frame, which is also where isShowing
        // looks for it.
        rootViewGrout = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = activity.getLayoutInflater().inflate(R.layout.dialog_inspiration_pop, null);
        rootView.findViewById(R.id.view7).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_album).setOnClickListener(this);
        rootView.findViewById(R.id.view6).setOnClickListener(this);
        rootView.setOnClickListener(this);
        rlList = rootView.findViewById(R.id.rl_list);
        rlList.setLayoutManager(new LinearLayoutManager(activity));
        backView = rootView.findViewById(R.id.view5);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the background root view closes the overlay.
            case R.id.root_view:
                dismiss();
                break;
            case R.id.tv_my_album: {
                if (MainApplication.getInstance().getLoginStatus()) {
                    mActivity.startActivity(new Intent(mActivity, CollectionActivity.class));
                } else {
                    mActivity.startActivity(LoginActivity.getStartIntent(mActivity));
                }
                break;
            }
            case R.id.view6:
            // Both create views lead to the album editor, started for a result on the host
            // activity; the listener is told first.
            case R.id.view7: {
                if (!MainApplication.getInstance().getLoginStatus()) {
                    mActivity.startActivity(LoginActivity.getStartIntent(mActivity));
                } else {
                    if (listener != null) {
                        listener.onInspirationCreate();
                    }
                    mActivity.startActivityForResult(InspirationAlbumEditActivity.getStartIntent(mActivity), CREATE_REQ_CODE);
                }
                break;
            }
        }
    }


    /**
     * Re-registers with EventBus if an earlier dismiss dropped it, attaches the overlay only when
     * it is not already attached and reloads the albums. The create-album tip is shown the first
     * time only and hides itself after 5000 ms.
     */
    public void show() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(!isShowing()) {
            if (!dataList.isEmpty()) {
                rlList.scrollToPosition(0);
            }
            rootViewGrout.addView(rootView);
            apiListAlbum();
        }
        if (sharePreferenceUtil.firstShowAlbumPopWin()) {
            sharePreferenceUtil.setHasShowAlbumPopwin();
            rootView.findViewById(R.id.tip_create_album).setVisibility(View.VISIBLE);
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.findViewById(R.id.tip_create_album).setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Notifies the listener and unregisters from EventBus even when the overlay was not attached.
     */
    public void dismiss() {
        if (isShowing()) {
            rootViewGrout.removeView(rootView);
        }
        if (listener != null) {
            listener.onInspirationDialogDismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Searches the content view for the root view's id, so it only finds the overlay while it is
     * added there.
     */
    public boolean isShowing() {
        return rootViewGrout.findViewById(rootView.getId()) != null;
    }

    @Override
    public void onItemClick(View view, int position, InspirationPictureBean entity) {
        if (listener != null) {
            listener.onClickItemonInspiration(entity);
        }
    }

    public interface OnClickInspirationItemListener {
        void onClickItemonInspiration(InspirationPictureBean entity);

        void onInspirationCreate();

        void onInspirationDialogDismiss();
    }

    public void setOnClickInspirationItemListener(OnClickInspirationItemListener listener) {
        this.listener = listener;
    }

    /**
     * Each reply is treated as an album list and replaces dataList in full, so the list shows only
     * the latest reply; the height is adjusted before the adapter gets the records.
     */
    @Override
    public void setResponse(Object data) {
        InspirationAtlasEntity albumListBean = (InspirationAtlasEntity) data;
        dataList.clear();
        List<InspirationPictureBean> records = albumListBean.getRecords();
        if (records != null && !records.isEmpty()) {
            dataList.addAll(records);
        }
        reLayoutHeight();
        myAdapter.setList(records);
    }
}
