/*
 * Shows one inspiration album: a header with its title and description, a three-column grid of its
 * pictures loaded page by page, and footers for the picture count or an empty state. On start the
 * album detail is requested; when it arrives it triggers the first picture page, and every later
 * page is requested by the adapter's load-more callback. All presenter replies come back through
 * setResponse, which tells detail, picture page and delete replies apart by their type. The
 * toolbar opens edit, manage, share and delete; after an edit or manage returns RESULT_OK, refresh
 * resets paging and starts again from the detail request.
 */
package com.evvalio.jiagallery.inspiration.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.TypeResult;
import com.selsavex.android.data.entity.inspiration.album.InspirationAlbumDetailResult;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.data.entity.inspiration.album.InspritionAlbumShareEntity;
import com.selsavex.android.data.entity.inspiration.album.MeituListEntity;
import com.selsavex.android.domain.inspiration.IinspirationAlbumPresenter;
import com.selsavex.android.domain.inspiration.InspirationAlbumPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.SnapablePicActivity;
import com.evvalio.jiagallery.event.AlbumEvent;
import com.evvalio.jiagallery.inspiration.InspirationIndexActivity;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/*详情*/
public class InspirationAlbumDetailActivity extends BaseActivity implements IinspirationAlbumPresenter.IinspirationAlbumView
        , View.OnClickListener, AlbumEditPopFragment.OnPictureEditSelectListener {

    private InspirationAlbumPresenter mPresenter;
    private static final int REQ_CODE_CREATE = 2001;
    /**
     * Request codes that onActivityResult matches to decide which returning screen should trigger
     * a refresh.
     */
    private static final int REQ_CODE_EDIT = 2002;
    private static final int REQ_CODE_MANAGE = 2003;
    RecyclerView recyclerView;
    TextView tvTitle, tvDate, tvTips, tvBottom;
    View lyBow;
    int defaultStatus;
    /**
     * One map reused for every picture-page request; only page_index changes between calls, in
     * getParams_2.
     */
    HashMap<String, Object> paramsMap = new HashMap<>();
    BaseQuickAdapter mAdapter;
    String mId;
    /**
     * Pixel height given to every grid cell in convert, computed once in initViews.
     */
    int itemHeight;
    private View header, footer1, footer2;
    private InspirationPictureBean mDetailBean;
    /**
     * Zero-based index of the next picture page to fetch; setResponse raises it only after a
     * non-empty page.
     */
    private int space, mPageIndex = 0;
    private AlbumDeleteCheckDialog checkDialog;

    /**
     * The id extra is read back in initViews and becomes mId, used for both the detail and the
     * picture requests.
     */
    public static Intent getStarIntent(Context context, String id) {
        Intent intent = new Intent(context, InspirationAlbumDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Running sum of vertical scroll deltas, used only to decide whether the toolbar shows the
     * album title.
     */
    int scrollY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_inspiration_album_detail);
        initViews();
        initData();
    }


    protected void initViews() {
        space = Util.dip2px(getContext(), 5);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // Cell size is a third of the screen width minus 36dp, e.g. a 1080px screen at density 3
        // gives 1080 - 108 = 972 and a cell height of 324px.
        int width = outMetrics.widthPixels - Util.dip2px(getContext(), 36);
        itemHeight = Math.round((float) width / 3);
        // mId must be set before initParams, which copies it into the request map.
        mId = getIntent().getStringExtra("id");
        initParams();
        mPresenter = new InspirationAlbumPresenter(this);
        findViewById(R.id.layout_toolbar_back).setOnClickListener(this);
        findViewById(R.id.img_more).setOnClickListener(this);//图集编辑
        findViewById(R.id.img_shape).setOnClickListener(this);//图集分享
        header = View.inflate(getContext(), R.layout.header_inspiration_album_detail, null);//header
        footer1 = View.inflate(getContext(), R.layout.footer_inspiration_album_detail, null);//footer
        // footer2 is the empty-album footer; its link opens the inspiration index so the user can
        // collect pictures.
        if (footer2 == null) {
            footer2 = getLayoutInflater().inflate(R.layout.layout_inspiration_detail_footer,
                    recyclerView, false);
            TextView textView = (TextView) footer2.findViewById(R.id.tv_go_collect);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(InspirationIndexActivity.getStartIntent(InspirationAlbumDetailActivity.this, 0));
                }
            });
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDate = (TextView) header.findViewById(R.id.date_tv);
        tvTips = (TextView) header.findViewById(R.id.tips_tv);
        tvBottom = (TextView) footer1.findViewById(R.id.tv_bottom);
        lyBow = (View) footer1.findViewById(R.id.ly_bow);
        recyclerView = (RecyclerView) findViewById(R.id.pics_section);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                // 减去header占的位置
                int position = parent.getChildLayoutPosition(view) - 1;
                if (layoutManager != null) {
                    int spanCount = layoutManager.getSpanCount();
                    int column = position % spanCount;
                    // Rows after the first get a top gap of one space, so the first row sits flush
                    // under the header.
                    int top = position >= spanCount ? space : 0;
                    // Each cell gives up the same total width so the columns stay equal, e.g. with
                    // space 15px and 3 columns itemSpace is 10: the left column gets 0/10, the
                    // middle 5/5 and the right 10/0.
                    float itemSpace = space * 1.0F * (spanCount - 1) / spanCount;
                    int left;
                    int right;
                    if (column == 0) {
                        left = 0;
                        right = Math.round(itemSpace);
                    } else if (column == spanCount - 1) {
                        left = Math.round(itemSpace);
                        right = 0;
                    } else {
                        left = Math.round(itemSpace / 2.0F);
                        right = Math.round(itemSpace / 2.0F);
                    }
                    outRect.set(left, top, right, 0);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;//累加y值
                // The gap between 50 and 80 keeps the title from flickering when the scroll
                // position hovers around a single threshold.
                if (scrollY > 80) {
                    tvTitle.setText(mDetailBean.getTitle());
                } else if (scrollY < 50) {
                    tvTitle.setText("");
                }

            }
        });
    }


    private void getImageListData() {
        mPresenter.getAlbumPics(Util.objectToJson(getParams_2()));
    }

    private void getDetailData() {
        mPresenter.getAlbumDetail(mId);
    }

    /**
     * Paging restarts at 0 and load-more is enabled again; the detail reply then chains into
     * fetching the first page, which replaces the grid contents.
     */
    private void refresh() {
        mPageIndex = 0;
        mAdapter.setEnableLoadMore(true);
        getDetailData();
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<MeituListEntity.MeituBean, BaseViewHolder>(R.layout.item_gallery_recommond) {
            @Override
            protected void convert(BaseViewHolder helper, final MeituListEntity.MeituBean item) {
                // Forces every cell to itemHeight whatever the item layout declares, so rows are
                // uniform.
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                layoutParams.height = itemHeight;
                helper.itemView.setLayoutParams(layoutParams);
                JiaSimpleDraweeView img = helper.getView(R.id.img);
                img.setImageUrl(item.getThumb());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MeituListEntity meituListEntity = new MeituListEntity();
                        meituListEntity.setRecords(getData());

                        Intent intent = SnapablePicActivity.getStartIntent(InspirationAlbumDetailActivity.this.getContext(), item.getId(),
                                item.getCaseId(), item.getCategoryId(), item.getLabelId(), item.getLabelName());

                        intent.putExtra("Only_One_Pic", true);
                        intent.putExtra("Added_To_Album", true);
                        startActivity(intent);
                    }
                });
            }

        };
        // The header and footers are attached before binding; both footers start hidden until the
        // first picture reply decides which one applies.
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(footer1);
        mAdapter.addFooterView(footer2);
        footer1.setVisibility(View.GONE);
        footer2.setVisibility(View.GONE);
        mAdapter.bindToRecyclerView(recyclerView);
        // Load-more fetches the page at the current mPageIndex, which setResponse has already
        // advanced past the last loaded page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getImageListData();
            }
        }, recyclerView);

    }

    protected void initData() {
        // The adapter must exist before any reply arrives, because setResponse writes into
        // mAdapter.
        initAdapter();
        getDetailData();
        showProgress();
    }

    private void initParams() {
        // Sets the fixed query fields once; the page size asked for is 12.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        mPageIndex = 0;
        paramsMap.put("id", mId);
        paramsMap.put("user_id", MainApplication.getInstance().getUserId_2());
        paramsMap.put("page_index", mPageIndex);
        paramsMap.put("page_size", 12);

    }

    private HashMap getParams_2() {
        // Writes the current page index into the shared map just before each request serialises
        // it.
        paramsMap.put("page_index", mPageIndex);
        return paramsMap;
    }


    @Override
    public void setResponse(Object response) {
        // Dispatches on the reply type: a picture page, the album detail, or the result of a
        // delete.
        hideProgress();
        if (response instanceof MeituListEntity) {
            MeituListEntity result = (MeituListEntity) response;
            mAdapter.loadMoreComplete();
            if (result.getRecords() != null && !result.getRecords().isEmpty()) {
                // Page 0 replaces the list so that a refresh drops stale pictures; later pages are
                // appended.
                if (mPageIndex == 0) {
                    mAdapter.getData().clear();
                    mAdapter.getData().addAll(result.getRecords());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(result.getRecords());
                    // A short later page (under 9 items) is taken as the last one and stops
                    // further load-more calls.
                    if (result.getRecords().size() < 9) {
                        mAdapter.setEnableLoadMore(false);
                    }
                }

                // Advanced only for non-empty pages, so an empty reply is never counted as loaded.
                mPageIndex++;
            } else {
                // An empty first page empties the grid; any empty page turns load-more off.
                if (mPageIndex == 0) {

                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }

                mAdapter.setEnableLoadMore(false);
            }
            // A non-empty list shows the count footer and hides the empty-state footer; an empty
            // list does the reverse.
            if (mAdapter.getData().size() > 0) {
                lyBow.setVisibility(View.VISIBLE);
                footer1.setVisibility(View.VISIBLE);
                footer2.setVisibility(View.GONE);
            } else {
                footer1.setVisibility(View.GONE);
                footer2.setVisibility(View.VISIBLE);
                lyBow.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            // The count is the adapter's total across all loaded pages, not the size of this page.
            tvBottom.setText(String.format("共%d张图片", mAdapter.getData().size()));

        } else if (response instanceof InspirationAlbumDetailResult) {

            InspirationAlbumDetailResult entity = (InspirationAlbumDetailResult) response;
            // The picture list is requested only after a 200 detail reply with a result, so
            // mDetailBean is set before any pictures load.
            if (entity.getStatusCode() == 200) {
                mDetailBean = entity.getResult();
                if (mDetailBean != null) {
                    defaultStatus = mDetailBean.getDefaultStatus();
                    tvDate.setText(mDetailBean.getTitle());
                    tvTips.setText(mDetailBean.getDescription());
                    getImageListData();
                }

            }

        } else if (response instanceof TypeResult) {
            TypeResult result = (TypeResult) response;
            // A 200 delete reply notifies album listeners through EventBus and closes this screen.
            if (result.getStatusCode() == 200) {
                EventBus.getDefault().post(new AlbumEvent());
                finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_more:
                //图集编辑
                if (mDetailBean != null) {
                    AlbumEditPopFragment.newInstance(this, mDetailBean).show(getSupportFragmentManager(), "edit_picture");
                }

                break;
            case R.id.img_shape:
                //图集分享
                /*点击分享的时候图集下没有一张图片，图片数为零*/
                if (mAdapter.getData().size() == 0) {
                    ToastUtil.showToast(getContext(), "为灵感集添加图片后再来分享吧");
                } else {
                    doShare();
                }
                break;
            case R.id.layout_toolbar_back:
                finish();
                break;
            default:
                break;

        }
    }

    /*分享*/
    private void doShare() {
        // Reached only with pictures loaded, and pictures load only after mDetailBean is set, so
        // its fields are available here.
        InspritionAlbumShareEntity entity = new InspritionAlbumShareEntity();
        entity.setImageList(mAdapter.getData());
        entity.setDescription(mDetailBean.getDescription());
        entity.setTitle(mDetailBean.getTitle());
        entity.setId(mDetailBean.getId());
        entity.setPageUrl(mDetailBean.getPageUrl());
        entity.setCoverUrl(mDetailBean.getCoverUrl());
        entity.setUserName(MainApplication.getInstance().getUserInfo().nickname);
        startActivity(InspritionAlbumShareActivity.getStartIntent(getContext(), entity));
    }

    @Override
    public void edit() {
        // The current detail bean is passed so the edit screen opens filled in, in edit mode.
        startActivityForResult(InspirationAlbumEditActivity.getStartIntent(this, mDetailBean), REQ_CODE_EDIT);

    }

    @Override
    public void manage() {
        startActivityForResult(InspirationAlbumPicsEditActivity.getStarIntent(this, mId), REQ_CODE_MANAGE);
    }

    @Override
    public void delete() {
        // Deletion runs only after the user confirms in the check dialog, whose confirm button
        // calls deleteAtlas.
        showDelDialog();

    }

    private void showDelDialog() {
        checkDialog = new AlbumDeleteCheckDialog();
        checkDialog.setOnQueryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDialog.dismiss();
                deleteAtlas(mId);

            }
        });
        checkDialog.show(getSupportFragmentManager(), "delcheck");

    }

    private void deleteAtlas(String id) {
        mPresenter.delAlbum(id, MainApplication.getInstance().getUserId_2());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit and manage returns reload the page and tell other album screens to update. A result
        // of -12 is what the edit screen sets after a delete reply of type 1, so this screen
        // closes too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_EDIT:
                    refresh();
                    EventBus.getDefault().post(new AlbumEvent());
                    break;
                case REQ_CODE_MANAGE:
                    refresh();
                    EventBus.getDefault().post(new AlbumEvent());
                    break;
            }
        } else if (resultCode == -12) {
            // 灵感集已删除
            finish();
        }

    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_collect_inspiration_detail";
    }


}
