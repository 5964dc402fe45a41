/*
 * Shows the user's inspiration albums as a paged, pull-to-refresh list backed by
 * InspirationAlbumPresenter, which answers through setResponse with either a page of albums or a
 * delete result. Requests send the shared mParams map as JSON, and mPageIndex moves forward only
 * when a non-empty page arrives. Tapping a row icon records mClickPosition and opens
 * AlbumEditPopFragment, whose edit, manage and delete callbacks act on that row. Child screens
 * report back through onActivityResult, and an AlbumEvent on EventBus reloads from page 0.
 */
package com.evvalio.jiagallery.inspiration.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.TypeResult;
import com.selsavex.android.data.entity.inspiration.album.InspirationAtlasEntity;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.domain.inspiration.IinspirationAlbumPresenter;
import com.selsavex.android.domain.inspiration.InspirationAlbumPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.event.AlbumEvent;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.CommonLoadMorView;
import com.evvalio.jiagallery.widget.recycler.LinearItemDecoration;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InspirationAlbumActivity extends BaseActivity implements IinspirationAlbumPresenter.IinspirationAlbumView, AlbumEditPopFragment.OnPictureEditSelectListener {

    PullToRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private InspirationAlbumPresenter albumPresenter;
    private BaseQuickAdapter<InspirationPictureBean, BaseViewHolder> mAdapter;

    private static final int REQ_CODE_CREATE = 2001;
    private static final int REQ_CODE_EDIT = 2002;
    private static final int REQ_CODE_MANAGE = 2003;

    /**
     * Request body reused for every search; initParams must fill it before the first getParams_2
     * call, which only overwrites page_index.
     */
    HashMap<String, Object> mParams;
    /**
     * Screen height minus 42dp, in pixels, compared against an estimated list height to choose how
     * load-more ends.
     */
    int maxHeight;

    /**
     * Adapter index of the album whose delete is in flight, read by setResponse when the
     * TypeResult arrives.
     */
    private int position;
    /**
     * Row whose icon was last tapped; stays -1 until the first tap, so edit, manage and delete do
     * nothing before then.
     */
    private int mClickPosition = -1;
    private AlbumDeleteCheckDialog checkDialog;

    /**
     * Zero-based page to request next; reset to 0 by refresh and incremented only after a
     * non-empty page.
     */
    private int mPageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_inspiration_album);
        mRefreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        findViewById(R.id.click_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPictures();
            }
        });

        // initViews runs before initData so that mParams and the adapter exist before the
        // presenter's first search response reaches setResponse.
        initViews();
        initData();

        // Paired with the unregister in onDestroy so AlbumEvent posts stop reaching a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, InspirationAlbumActivity.class);
    }

    /**
     * The new album comes back under the "atlas" extra and is appended in onActivityResult.
     */
    void createPictures() {
        startActivityForResult(InspirationAlbumEditActivity.getStartIntent(getContext()), REQ_CODE_CREATE);
    }

    protected void initViews() {
        // Resets the page to 0 and fills the fixed request fields before anything reads mParams.
        initParams();

        dealSetMaxHeight();

        mRefreshLayout.setPtrHandler(mHandler);

        mAdapter = new BaseQuickAdapter<InspirationPictureBean, BaseViewHolder>(R.layout.list_row_effect_picture_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, InspirationPictureBean item) {
                helper.setText(R.id.row_title, item.getTitle());
                helper.setText(R.id.row_subtitle, item.getDescription());
                helper.setText(R.id.row_count, item.getImageCount() + "张");
                // The icon's state depends on a default status of 1 together with a non-positive
                // image count; its clicks go to onItemChildClick below.
                helper.setGone(R.id.row_icon, !(item.getDefaultStatus() == 1 && item.getImageCount() <= 0));
                helper.addOnClickListener(R.id.row_icon);

                JiaSimpleDraweeView imageView= (JiaSimpleDraweeView) helper.getView(R.id.row_image);
                ImageView imageView1 = (ImageView)helper.getView(R.id.img);

                // With no cover URL the placeholder image is shown and the drawee gets a blank URL
                // so a recycled row drops its old cover; otherwise the cover loads at 108x64 dp.
                if(TextUtils.isEmpty(item.getCoverUrl())){
                    imageView1.setVisibility(View.VISIBLE);
                    imageView.setImageUrl(" ");
                }else {
                    imageView1.setVisibility(View.GONE);
                    imageView.setImageUrl(item.getCoverUrl(), Util.dip2px(InspirationAlbumActivity.this.getContext(), 108f), Util.dip2px(InspirationAlbumActivity.this.getContext(), 64f));
                }



            }
        };

        mAdapter.setLoadMoreView(new CommonLoadMorView());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getInspirationAtlas();
            }
        }, mRecyclerView);
        // Load-more stays off until the first page arrives, because its listener would otherwise
        // ask for pages while the first request is still pending.
        mAdapter.setEnableLoadMore(false);

        mRecyclerView.setHasFixedSize(true);
        LinearItemDecoration decoration = new LinearItemDecoration(getResources()
                , R.color.transparent, R.dimen.padding_10,
                LinearLayoutManager.VERTICAL);
        decoration.setHasFootView(true);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addOnItemTouchListener(new com.selsavex.android.helper.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the album detail screen for the tapped row's id.
                startActivity(InspirationAlbumDetailActivity.getStarIntent(InspirationAlbumActivity.this,
                        mAdapter.getData().get(position).getId()));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembering the position lets the pop fragment's edit, manage and delete
                // callbacks find the same row later.
                if(adapter.getItem(position) != null && adapter.getItem(position) instanceof InspirationPictureBean) {
                    mClickPosition = position;
                    InspirationPictureBean atlas = (InspirationPictureBean) adapter.getItem(position);
                    AlbumEditPopFragment popFragment = AlbumEditPopFragment.newInstance(InspirationAlbumActivity.this, atlas);
                    popFragment.show(getSupportFragmentManager(), "edit_picture");
                }
            }
        });

    }

    protected void initData() {
        albumPresenter = new InspirationAlbumPresenter(this);
        getInspirationAtlas();
    }

    private void initParams() {
        if(mParams == null)
            mParams = new HashMap<>();
        //清理数据
        mPageIndex = 0;
        // Each page holds 10 albums for the current user.
        mParams.put("page_index", mPageIndex);
        mParams.put("page_size", 10);
        mParams.put("user_id", MainApplication.getInstance().getUserId_2());

    }

    private HashMap getParams_2(){
        // Copies the current page into the shared map, so each request reflects mPageIndex at the
        // moment it is sent.
        mParams.put("page_index", mPageIndex);
       return mParams;
    }

    private void deleteAtlas(String id, int position) {
        // Stored rather than passed along, because the delete result comes back through
        // setResponse without the row.
        this.position = position;
        albumPresenter.delAlbum(id, MainApplication.getInstance().getUserId_2());
    }

    /**
     * Adds a footer whose text links to album creation, used when the list holds a single album.
     */
    private void addFooterView() {
        View footView = getLayoutInflater().inflate(R.layout.layout_album_rendering_footer, mRecyclerView, false);
        TextView tv = footView.findViewById(R.id.text_view);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPictures();
            }
        });
        tv.setText(Html.fromHtml(getString(R.string.create_rendering_pic_format)));
        mAdapter.addFooterView(footView);
    }

    private final PtrHandler mHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refresh();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pull-to-refresh starts only when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
        }
    };

    private void getInspirationAtlas() {
        albumPresenter.searchAlbum(Util.objectToJson(getParams_2()));
    }

    private void dealSetMaxHeight() {
        // With dip2px giving 126 px for 42dp on a 1920 px tall screen, maxHeight is 1794.
        maxHeight = getResources().getDisplayMetrics().heightPixels - Util.dip2px(getContext(), 42f);
    }

    private void dealLoadMoreEndShow() {
        mAdapter.loadMoreComplete();
        // Estimates list height at 95dp per row: at 285 px per row, 6 rows give 1710 < 1794, so
        // load-more is switched off with no end marker; 7 rows give 1995, so the end-of-list view
        // is shown.
        if (mAdapter.getData().size() * Util.dip2px(getContext(), 95) < maxHeight) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(resultCode == RESULT_OK){
            if(requestCode == REQ_CODE_CREATE){ //创建成功
                // Appends the created album to the end without reloading, and drops the create
                // footer now that the list holds more than one album.
                InspirationPictureBean data_bean = data.getParcelableExtra("atlas");
                if (mAdapter != null) {
                    mAdapter.addData(data_bean);
                    mAdapter.removeAllFooterView();
                }

            }else if(requestCode == REQ_CODE_EDIT){   //编辑成功
                InspirationPictureBean data_bean = data.getParcelableExtra("atlas");

                if (mAdapter != null) {
                    // Copies only title and description onto the row at mClickPosition, then
                    // redraws that row.
                    InspirationPictureBean bean = mAdapter.getItem(mClickPosition);
                    bean.setTitle(data_bean.getTitle());
                    bean.setDescription(data_bean.getDescription());
                    mAdapter.notifyItemChanged(mClickPosition);
                }
            }else if(requestCode == REQ_CODE_MANAGE) {
                // Managing pictures can change counts and covers, so the whole list is reloaded
                // from page 0.
                refresh();
            }


        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void edit() {
        // Passes the tapped album to the edit screen; the updated fields come back under
        // REQ_CODE_EDIT.
        if(mClickPosition!=-1)
            startActivityForResult(InspirationAlbumEditActivity.getStartIntent(getContext(),
                    mAdapter.getItem(mClickPosition)), REQ_CODE_EDIT);
    }

    @Override
    public void manage() {
        // Opens picture management for the tapped album's id; the list reloads when it returns
        // with RESULT_OK.
        if(mClickPosition!=-1)
            startActivityForResult(InspirationAlbumPicsEditActivity.getStarIntent(this,
                mAdapter.getData().get(mClickPosition).getId()), REQ_CODE_MANAGE);
    }

    @Override
    public void delete() {
        if(mClickPosition!=-1) {
            // A confirmation dialog comes first; only its confirm button dismisses it and sends
            // the delete for the row at mClickPosition.
            checkDialog = new AlbumDeleteCheckDialog();
            checkDialog.setOnQueryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkDialog.dismiss();
                    deleteAtlas(mAdapter.getItem(mClickPosition).getId(), mClickPosition);
                }
            });
            checkDialog.show(getSupportFragmentManager(), "delcheck");
        }
    }

    private void refresh() {
        // Goes back to page 0 and turns load-more off, so a scroll cannot ask for a later page
        // while the reload is pending.
        mPageIndex = 0;
        mAdapter.setEnableLoadMore(false);
        getInspirationAtlas();
    }

    @Override
    public void setResponse(Object result) {
        hideProgress();
        // A TypeResult is the answer to delAlbum; a status of 200 removes the row saved in
        // position, and the create footer returns when the adapter reports a single item.
        if (result instanceof TypeResult) {
            if (((TypeResult) result).getStatusCode() == 200) {
                mAdapter.remove(position);
                if (mAdapter.getItemCount() == 1) {
                    addFooterView();
                }
            }
        }else if(result instanceof InspirationAtlasEntity){
            InspirationAtlasEntity atlasEntity = (InspirationAtlasEntity)result;
            // A null or empty page ends paging here. On page 0 it also stops the spinner and
            // clears the list.
            if(atlasEntity.getRecords() == null || atlasEntity.getRecords().isEmpty()){
                if (mPageIndex == 0) {
                    mRefreshLayout.refreshComplete();
                    mAdapter.replaceData(new ArrayList<InspirationPictureBean>());
                }
                dealLoadMoreEndShow();
                return;
            }
            // Any non-empty page turns load-more back on; page 0 replaces the list and drops old
            // footers, while later pages are appended.
            mAdapter.setEnableLoadMore(true);
            if (mPageIndex == 0) {
                mAdapter.removeAllFooterView();
                mRefreshLayout.refreshComplete();
                mAdapter.replaceData(atlasEntity.getRecords());
                mAdapter.setEnableLoadMore(true);
                // A first page with exactly one album also gets the create footer, the same rule
                // the delete path uses.
                if(atlasEntity.getRecords().size() == 1) {
                    addFooterView();
                }
            } else {
                mAdapter.loadMoreComplete();
                mAdapter.addData(atlasEntity.getRecords());
            }

            // Advancing here, after the data is shown, means the next load-more asks for the
            // following page.
            mPageIndex++;
        }
    }

    @Subscribe
    public void onEvent(AlbumEvent event){
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public String getPageId() {
        // Fixed page id that BaseActivity asks for.
        return "InspirationAlbumActivity";
    }
}
