/*
 * Screen that shows the user's images from the server in a three-column grid of square cells and
 * returns the url of the one tapped. onCreate sizes the cells from the screen width, shows the
 * progress dialog and starts a CoverImagesInteractor request for the id from app.getUserId_2().
 * The reply arrives through onApiSuccess or onApiFailed; both hide the dialog and show the empty
 * view when no images are present. A click listener bound to each cell calls select, which sets
 * the result and finishes.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.api.diary.CoverImagesInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.diary.CoverImagesResponse;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从自己发布过的图片里选一张：列出服务器上当前用户的图片（日记封面接口的
 * user_info_image_list），点一张即带着它的地址（"extra_url"）返回 RESULT_OK。
 */
public class ReleasedImageListActivity extends BaseActivity implements View.OnClickListener, OnApiListener {

    public static final String EXTRA_URL = "extra_url";
    private static final int SPAN_COUNT = 3;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private ReleasedImageAdapter adapter;
    private CoverImagesInteractor interactor;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ReleasedImageListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_released_image_list);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        // Cells are squares one third of the screen width; a 1080 px screen gives 360 px cells.
        int itemWidth = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
        adapter = new ReleasedImageAdapter(this, itemWidth);
        recyclerView.setAdapter(adapter);

        interactor = new CoverImagesInteractor();
        interactor.setListener(this);
        showProgress();
        // The progress dialog stays up until one of the two listener callbacks runs.
        interactor.getCoverImageList(app.getUserId_2());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_back) {
            finish();
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        hideProgress();
        // A reply of any other type, or a response with a null list, ends as an empty grid, since
        // setList turns null into an empty list.
        List<String> images = null;
        if (object instanceof CoverImagesResponse) {
            images = ((CoverImagesResponse) object).getUserInfoImageList();
        }
        adapter.setList(images);
        adapter.notifyDataSetChanged();
        // The empty view is set after the list is replaced, so it matches the new data.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onApiFailed() {
        hideProgress();
        // A failure keeps whatever the grid already shows, and shows the empty view only if
        // nothing is loaded.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        showToast("图片加载失败，请稍后重试");
    }

    private void select(String url) {
        Intent data = new Intent();
        data.putExtra(EXTRA_URL, url);
        // The result is always RESULT_OK with the url under EXTRA_URL; leaving by the back button
        // sets no result.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // replies still in flight are dropped
        interactor.setListener(null);
        super.onDestroy();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "released_image_select_page";
    }

    private class ReleasedImageAdapter extends BaseRecyclerAdapter<String, ReleasedImageAdapter.Holder> {

        private final int itemWidth;

        ReleasedImageAdapter(Context context, int itemWidth) {
            super(context);
            this.itemWidth = itemWidth;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            JiaSimpleDraweeView imageView = new JiaSimpleDraweeView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
            // Padding is a sixtieth of the cell width, at least 1 px: 360 px cells get 6 px, and
            // cells under 60 px still get 1 px.
            int padding = Math.max(1, itemWidth / 60);
            imageView.setPadding(padding, padding, padding, padding);
            return new Holder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final String url = getItem(position);
            holder.image.setImageUrl(url, itemWidth, itemWidth);
            // The listener is replaced on every bind, so a recycled cell returns the url it now
            // shows.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(url);
                }
            });
        }

        class Holder extends RecyclerView.ViewHolder {
            final JiaSimpleDraweeView image;

            Holder(JiaSimpleDraweeView itemView) {
                super(itemView);
                image = itemView;
            }
        }
    }
}
