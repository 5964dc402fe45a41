/*
 * Implements the cover-images view for CoverImagesPresenter. onCreate builds the grid and starts
 * the first fetch, setCoverImageList fills the grid, and each tap or uploaded image goes back to
 * the presenter through selectCoverImage. The presenter calls back into setCoverImage,
 * getUpdateJson and setBack, and these share selectedUrl. So the URL recorded by setCoverImage is
 * the one sent in the update JSON and returned to the caller.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.selsavex.android.data.entity.diary.CoverImagesResponse;
import com.selsavex.android.domain.diary.CoverImagesPresenter;
import com.selsavex.android.domain.diary.ICoverImagesPresenter;
import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

/**
 * 选日记封面：推荐封面和日记里自己的图排成网格，点一张就保存为封面，把选中的地址带回我的日记。
 */
public class CoverImageListActivity extends BaseActivity implements ICoverImagesPresenter.ICoverImagesView,
        View.OnClickListener {

    /**
     * Intent key for the diary id, written by getStartPageActivity and read back by getExtraId.
     */
    private static final String EXTRA_DIARY_ID = "diary_id";

    private ICoverImagesPresenter presenter;
    private CoverAdapter adapter;
    private TextView emptyText;
    /**
     * Last URL passed to setCoverImage; it stays null until then, so getUpdateJson and setBack
     * would carry null.
     */
    private String selectedUrl;

    public static Intent getStartPageActivity(Context context, int diaryId) {
        Intent intent = new Intent(context, CoverImageListActivity.class);
        intent.putExtra(EXTRA_DIARY_ID, diaryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_image_list);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        GridView gridView = (GridView) findViewById(R.id.gv_cover);
        adapter = new CoverAdapter(this);
        gridView.setAdapter(adapter);
        // The listener reads the presenter field at click time, so assigning presenter after this
        // line still works.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.selectCoverImage(adapter.getItem(position));
            }
        });
        // The view is attached before getCoverImages, the first call made on the presenter.
        presenter = new CoverImagesPresenter();
        presenter.setView(this);
        presenter.getCoverImages();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_back) {
            finish();
        }
    }

    @Override
    public String getUserId_2() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public void setCoverImage(String path) {
        selectedUrl = path;
    }

    @Override
    public void setCoverImageList(CoverImagesResponse coverImagesResponse) {
        // Recommended covers come first, then the diary's own images, so grid positions follow
        // that order. A null list is skipped, and if both are null the grid is empty and the empty
        // text shows.
        ArrayList<String> urls = new ArrayList<>();
        if (coverImagesResponse.getRecommendCoverList() != null) {
            urls.addAll(coverImagesResponse.getRecommendCoverList());
        }
        if (coverImagesResponse.getUserInfoImageList() != null) {
            urls.addAll(coverImagesResponse.getUserInfoImageList());
        }
        adapter.setList(urls);
        emptyText.setVisibility(urls.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getUpdateJson() {
        JSONObject json = new JSONObject();
        // Diary id, user id and chosen URL go under snake_case keys; diary_id is 0 when the intent
        // had no id.
        json.put("diary_id", getExtraId());
        json.put("user_id", getUserId_2());
        json.put("cover_image_url", selectedUrl);
        return json.toJSONString();
    }

    @Override
    public void setBack() {
        // Returns selectedUrl under the extra imageUrl with RESULT_OK, then closes the page.
        Intent data = new Intent();
        data.putExtra("imageUrl", selectedUrl);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void uploadCoverImage(String path) {
        // Only the first uploaded file's URL is used. An empty or null result counts as failure
        // and, like a network failure, hides progress and shows the network error toast.
        RequestUtil.UpLoadImage(path, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                ImageModelResult result = (ImageModelResult) data;
                if (result.result != null && !result.result.isEmpty()) {
                    presenter.selectCoverImage(result.result.get(0).fileUrl);
                } else {
                    hideProgress();
                    showFailedToast();
                }
            }

            @Override
            public void onFailed(Object data) {
                hideProgress();
                showFailedToast();
            }
        });
    }

    @Override
    public int getExtraId() {
        // Falls back to 0 when the page was started without the extra.
        return getIntent().getIntExtra(EXTRA_DIARY_ID, 0);
    }

    @Override
    public void setClipImage(String path) {
        // A clipped local image is handed to the presenter as the cover path rather than uploaded
        // here.
        presenter.setCoverImagePath(path);
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.network_error);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "DiaryCoverListPage";
    }

    private static class CoverAdapter extends AdapterBase<String> {

        CoverAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused as given; with no holder, the image view is looked up again on every
            // bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cover_image, parent, false);
            }
            ((JiaSimpleDraweeView) convertView.findViewById(R.id.iv_cover)).setImageUrl(getItem(position));
            return convertView;
        }
    }
}
