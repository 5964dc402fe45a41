/*
 * Lets the user check pictures of one album, shown in a three-column grid, and then move them to
 * another album or delete them. The album id comes from the intent extra. initViews builds the
 * grid and the album picker popup, and initData binds the adapter and requests the first page.
 * Every presenter reply comes back through setResponse: a MeituListEntity is a page of pictures,
 * and a TypeResult is the outcome of a move or delete, after which the grid reloads from page 0
 * and the checks are cleared. Check toggles all pass through dealCheckIdList, which keeps
 * mCheckIdList, the counter and both action buttons in step.
 */
package com.evvalio.jiagallery.inspiration.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.TypeResult;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.data.entity.inspiration.album.MeituListEntity;
import com.selsavex.android.domain.inspiration.IinspirationAlbumPresenter;
import com.selsavex.android.domain.inspiration.InspirationAlbumPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.inspiration.InspirationIndexActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves both as the view of its own presenter and as the listener of the album picker popup, so
 * replies and album picks both end up in this activity.
 */
public class InspirationAlbumPicsEditActivity extends BaseActivity implements View.OnClickListener, InspirationsPopupDialog.OnClickInspirationItemListener, IinspirationAlbumPresenter.IinspirationAlbumView {

    TextView tvCheckCount;
    TextView tvMove;
    TextView tvDelete;
    LinearLayout lyCheckCount;

    RecyclerView recyclerView;
    /**
     * Album being edited, read from the "id" extra; it is sent as id when loading pages and as
     * old_id when moving.
     */
    String mId;

    /**
     * Request bodies kept for the activity's lifetime; each getter overwrites its keys before the
     * map is turned into JSON, so values from an earlier call are replaced rather than merged.
     */
    HashMap<String, Object> paramsMap = new HashMap<>();
    HashMap<String, Object> paramsMoveMap = new HashMap<>();
    HashMap<String, Object> paramsDeleteMap = new HashMap<>();

    /**
     * Copy of mCheckIdList.size() refreshed only in dealCheckIdList; onClick reads it to refuse
     * move and delete while nothing is checked.
     */
    int checkCount;
    int itemHeight;

    /**
     * Next page to request: at 0 the reply replaces the grid, otherwise it is appended;
     * setResponse advances it only after a non-empty page.
     */
    private int mPageIndex = 0;
    /**
     * Ids of the checked pictures, sent as id_list for both move and delete; emptied after every
     * move or delete response.
     */
    ArrayList<String> mCheckIdList = new ArrayList<>();

    private AlbumDeletePicCheckDialog checkDialog;

    private InspirationsPopupDialog inspirationsPopupDialog;
    /**
     * Toast text naming the chosen album, shown only when the move reply has type 3.
     */
    private String moveMsg;
    InspirationAlbumPresenter mPresenter;
    BaseQuickAdapter mAdapter;
    private int space;
    String mNewId;

    /**
     * Builds the launch intent; the id must be put under "id" because initViews reads that key.
     */
    public static Intent getStarIntent(Context context, String id) {
        Intent intent = new Intent(context, InspirationAlbumPicsEditActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspiration_album_pics_edit);
        initViews();
        initData();
    }

    protected void initViews() {
        inspirationsPopupDialog = new InspirationsPopupDialog(this);
        inspirationsPopupDialog.setOnClickInspirationItemListener(this);

        space = Util.dip2px(getContext(), 5);

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Three columns share the screen width minus a fixed margin, and the result is used as
        // each cell's height. For example, on a 1080-pixel screen where Util.dip2px(…, 36) returns
        // 108, each cell is (1080 - 108) / 3 = 324 pixels tall.
        itemHeight = Math.round((float) (widthPixels - Util.dip2px(getContext(), 36)) / 3);
        mId = getIntent().getStringExtra("id");
        initParams();
        mPresenter = new InspirationAlbumPresenter(this);

        findViewById(R.id.layout_toolbar_back).setOnClickListener(this);
        tvMove = findViewById(R.id.tv_move);
        tvDelete = findViewById(R.id.tv_delete);
        tvMove.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCheckCount = findViewById(R.id.tv_check_count);
        lyCheckCount = findViewById(R.id.ly_check_count);
        recyclerView = findViewById(R.id.pics_section);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Spreads the gaps of a grid row so that outer edges get no gap and each cell gives up the
        // same total width.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                if (manager != null) {
                    int column = childLayoutPosition % manager.getSpanCount();


                    int top = 0;
                    int bottom = 0;
                    // Only rows after the first get a top gap, so the grid starts flush with the
                    // list's top.
                    if (childLayoutPosition >= manager.getSpanCount()) {
                        top = space;
                    }


                    // Total horizontal gap per cell. For 3 columns and space = 10 px it is 10 * 2
                    // / 3 ≈ 6.67, so column 0 gets right 7, column 2 gets left 7 and the middle
                    // column gets 3 on each side.
                    float allPadding = 1.0f * space * (manager.getSpanCount() - 1) / manager.getSpanCount();

                    int left = 0;
                    int right = 0;

                    if (column == 0) {
                        right = Math.round(allPadding);
                    } else if (column == manager.getSpanCount() - 1) {
                        left = Math.round(allPadding);
                    } else {
                        left = right = Math.round(allPadding / 2);
                    }


                    outRect.set(left, top, right, bottom);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
    }


    /**
     * Fills the fixed listing keys: album id, user, a page size of 12 and page_index reset to 0.
     */
    private void initParams() {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        mPageIndex = 0;
        paramsMap.put("id", mId);
        paramsMap.put("page_index", mPageIndex);
        paramsMap.put("user_id", MainApplication.getInstance().getUserId_2());
        paramsMap.put("page_size", 12);
    }

    /**
     * Copies the current mPageIndex into the shared map, so every page request carries the page
     * the activity expects next.
     */
    private HashMap getParams_2() {
        paramsMap.put("page_index", mPageIndex);
        return paramsMap;
    }

    /**
     * The map holds the mCheckIdList object itself, so the ids sent are whatever is checked when
     * the JSON is built right after.
     */
    private HashMap getMoveParams(InspirationPictureBean choiceCollectBean) {
        if (paramsMoveMap == null) {
            paramsMoveMap = new HashMap<>();
        }
        paramsMoveMap.put("old_id", mId);
        paramsMoveMap.put("new_id", choiceCollectBean.getId());
        paramsMoveMap.put("id_list", mCheckIdList);
        paramsMoveMap.put("user_id", MainApplication.getInstance().getUserId_2());

        return paramsMoveMap;
    }


    private HashMap getDeleteParams() {
        if (paramsDeleteMap == null) {
            paramsDeleteMap = new HashMap<>();
        }
        paramsDeleteMap.put("id_list", mCheckIdList);
        paramsDeleteMap.put("user_id", MainApplication.getInstance().getUserId_2());
        return paramsDeleteMap;
    }

    /**
     * Restarts paging at page 0 and re-enables load-more, which an earlier short or empty page may
     * have switched off.
     */
    private void refresh() {
        mPageIndex = 0;
        mAdapter.setEnableLoadMore(true);
        getImageListData();
    }

    private void getImageListData() {
        mPresenter.getAlbumPics(Util.objectToJson(getParams_2()));
    }


    private void setAtlasMove(InspirationPictureBean choiceCollectBean) {
        mPresenter.movePicToAlbum(Util.objectToJson(getMoveParams(choiceCollectBean)));
    }

    private void setAtlasDelete() {
        mPresenter.delPicFromAlbum(Util.objectToJson(getDeleteParams()));
    }

    /**
     * A null bean only recomputes the counter and buttons; setResponse relies on this after
     * clearing the list.
     */
    private synchronized void dealCheckIdList(MeituListEntity.MeituBean bean, boolean isChecked) {
        if (bean != null) {
            if (isChecked) {
                mCheckIdList.add(bean.getId());
            } else {
                // Unchecking removes one occurrence of the id; checking always appends.
                if (mCheckIdList.contains(bean.getId())) {
                    mCheckIdList.remove(bean.getId());
                }
            }
        }
        checkCount = mCheckIdList.size();
        tvCheckCount.setText(checkCount + "");

        // One or more checks enables both buttons and switches them to the active colours; zero
        // checks greys them out.
        if (checkCount > 0) {
            tvMove.setEnabled(true);
            tvMove.setBackgroundResource(R.drawable.bg_gradient_with_corner_round);
            tvCheckCount.setTextColor(getResources().getColor(R.color.color_333333));
            tvDelete.setTextColor(getResources().getColor(R.color.color_333333));
            tvDelete.setEnabled(true);
        } else {
            tvMove.setEnabled(false);
            tvMove.setBackgroundResource(R.drawable.shape_round_f15a2c_45);
            tvCheckCount.setTextColor(getResources().getColor(R.color.color_999999));
            tvDelete.setTextColor(getResources().getColor(R.color.color_999999));
            tvDelete.setEnabled(false);
        }
    }

    /**
     * Builds the grid adapter. Each cell is forced to itemHeight, its check box reflects
     * item.isCheck(), and check changes are written back to the item and to mCheckIdList.
     */
    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<MeituListEntity.MeituBean, BaseViewHolder>(R.layout.item_inspiration_eidt) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, @NonNull MeituListEntity.MeituBean item) {
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                layoutParams.height = itemHeight;
                helper.itemView.setLayoutParams(layoutParams);
                JiaSimpleDraweeView simpleDraweeView = helper.getView(R.id.img);
                simpleDraweeView.setImageUrl(item.getThumb());

                CheckBox checkBox = helper.getView(R.id.ck_choose);
                // drop the listener of a recycled view so restoring the state does not touch its old item
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isCheck());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setCheck(isChecked);
                        dealCheckIdList(item, isChecked);
                    }
                });
                // A tap on the image flips the check box, which fires the listener above, so image
                // taps and box taps follow the same path.
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
            }
        };
        mAdapter.bindToRecyclerView(recyclerView);
        // The adapter asks for the next page when the user scrolls to the end; mPageIndex already
        // points at it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getImageListData();
            }
        }, recyclerView);
    }

    /**
     * The adapter must exist before the first request, because setResponse writes into mAdapter.
     */
    protected void initData() {
        initAdapter();
        getImageListData();
        showProgress();
    }

    /**
     * The delete runs only after the user confirms in the dialog; the progress indicator stays up
     * until setResponse.
     */
    private void showDelDialog() {
        checkDialog = new AlbumDeletePicCheckDialog();
        checkDialog.setOnQueryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkDialog.dismiss();
                showProgress();
                setAtlasDelete();
            }
        });
        checkDialog.show(getSupportFragmentManager(), "picdel");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_toolbar_back: {
                finish();
                break;
            }

            case R.id.tv_move: {
                // Moving needs a signed-in user and otherwise opens login; deleting has no such
                // check.
                if (MainApplication.getInstance().getLoginStatus() == false) {
                    startActivity(LoginActivity.getStartIntent(getContext()));
                } else {
                    // With nothing checked, a short toast is shown and no picker opens.
                    if (checkCount == 0) {
                        Toast.makeText(this, "未选中内容", Toast.LENGTH_SHORT).show();
                    } else {
                        inspirationsPopupDialog.show();
                    }
                }
                break;
            }
            case R.id.tv_delete: {
                if (checkCount == 0) {
                    Toast.makeText(this, "未选中内容", Toast.LENGTH_SHORT).show();
                } else {
                    showDelDialog();
                }
                break;
            }

        }
    }

    @Override
    public void onClickItemonInspiration(InspirationPictureBean choiceCollectBean) {
        showProgress();
        setAtlasMove(choiceCollectBean);
        moveMsg = String.format("已移动到「 %s 」", choiceCollectBean.getTitle());
    }

    @Override
    public void setResponse(Object data) {
        hideProgress();
        if (data instanceof MeituListEntity) {
            MeituListEntity meituListEntity = (MeituListEntity) data;
            // Ends the adapter's loading state whether or not the page had records.
            mAdapter.loadMoreComplete();
            if (meituListEntity.getRecords() != null && !meituListEntity.getRecords().isEmpty()) {
                // Page 0 replaces the whole list, which is how refresh after a move or delete
                // drops pictures that left this album.
                if (mPageIndex == 0) {
                    mAdapter.getData().clear();
                    mAdapter.getData().addAll(meituListEntity.getRecords());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(meituListEntity.getRecords());
                    // A later page with fewer than 9 records is taken as the last one, and
                    // load-more stops.
                    if (meituListEntity.getRecords().size() < 9) {
                        mAdapter.setEnableLoadMore(false);
                    }
                }
                mPageIndex++;
            } else {
                // An empty first page clears the grid; an empty later page only stops load-more.
                if (mPageIndex == 0) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.setEnableLoadMore(false);
            }
            // With no pictures left, a footer is shown whose button opens
            // InspirationIndexActivity; once pictures exist, any footer is removed.
            if (mAdapter.getData().size() < 1) {
                View view = getLayoutInflater().inflate(R.layout.layout_inspiration_detail_footer, recyclerView, false);
                view.findViewById(R.id.tv_go_collect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(InspirationIndexActivity.getStartIntent(InspirationAlbumPicsEditActivity.this, 0));
                    }
                });
                mAdapter.addFooterView(view);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.removeAllFooterView();
            }
        } else if (data instanceof TypeResult) {
            // A move or delete reply closes the picker, reloads from page 0 and marks the result
            // as OK for the caller.
            inspirationsPopupDialog.dismiss();
            TypeResult result = (TypeResult) data;
            refresh();
            setResult(RESULT_OK);
            // Only type 3 shows the move message and closes this screen; other types stay on the
            // reloaded grid.
            if (result.getType() == 3) {
                ToastUtil.showToast(getContext(), moveMsg);
                finish();
            }
        }
        // Checks are dropped after a move or delete response, and the counter and buttons
        // follow.
        if (data instanceof TypeResult) {
            mCheckIdList.clear();
        }
        // Runs after every reply so the counter and buttons match mCheckIdList, which is now empty
        // after a move or delete.
        dealCheckIdList(null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == InspirationsPopupDialog.CREATE_REQ_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                InspirationPictureBean choiceAtlas = data.getParcelableExtra("atlas");
                if (choiceAtlas != null) {
                    onClickItemonInspiration(choiceAtlas);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "InspirationAlbumPicsEditActivity";
    }

    @Override
    public void onInspirationCreate() {

    }

    @Override
    public void onInspirationDialogDismiss() {

    }
}
