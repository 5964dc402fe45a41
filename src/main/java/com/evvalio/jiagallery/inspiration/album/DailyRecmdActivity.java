/*
 * Shows today's recommended pictures in a two-column grid under the recommendation date. onCreate
 * builds the grid and shows a progress indicator. It then asks InspirationAlbumPresenter for the
 * recommendation, and the presenter answers through setResponse. Each picture is loaded as a
 * square whose side is half the screen width.
 */
package com.evvalio.jiagallery.inspiration.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.DailyRecmdResult;
import com.selsavex.android.data.entity.PictureInfo;
import com.selsavex.android.domain.inspiration.IinspirationAlbumPresenter;
import com.selsavex.android.domain.inspiration.InspirationAlbumPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

/**
 * 每日推荐：今天推荐的灵感图，两列显示。
 */
public class DailyRecmdActivity extends BaseActivity implements IinspirationAlbumPresenter.IinspirationAlbumView {

    private BaseQuickAdapter<PictureInfo, BaseViewHolder> mAdapter;
    private TextView mDateTv;
    /**
     * Side of one grid cell in pixels, set in onCreate. It is used for both the width and height
     * of every image request.
     */
    private int mCellWidth;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DailyRecmdActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_recmd);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDateTv = (TextView) findViewById(R.id.tv_recommend_date);
        // Half the screen width matches the two grid columns; a 1080 px screen gives 540, so each
        // image is requested at 540 by 540.
        mCellWidth = getResources().getDisplayMetrics().widthPixels / 2;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts with an empty list, so the grid is empty until the response arrives.
        mAdapter = new BaseQuickAdapter<PictureInfo, BaseViewHolder>(R.layout.item_daily_recmd_pic, new ArrayList<PictureInfo>()) {
            @Override
            protected void convert(BaseViewHolder helper, PictureInfo item) {
                JiaSimpleDraweeView image = (JiaSimpleDraweeView) helper.getView(R.id.img_pic);
                image.setImageUrl(item.getImgUrl(), mCellWidth, mCellWidth);
            }
        };
        recyclerView.setAdapter(mAdapter);
        showProgress();
        // The presenter is not kept in a field; it holds this activity as its view and calls
        // setResponse when done.
        new InspirationAlbumPresenter(this).getRecommendPictures();
    }

    @Override
    public void setResponse(Object object) {
        // The progress indicator is hidden for any response, including one that is not a
        // DailyRecmdResult.
        hideProgress();
        if (object instanceof DailyRecmdResult) {
            DailyRecmdResult result = (DailyRecmdResult) object;
            mDateTv.setText(result.getRecommendDate());
            // A null list keeps the current items; setNewData replaces them all otherwise.
            if (result.getRecords() != null) {
                mAdapter.setNewData(result.getRecords());
            }
        }
    }

    @Override
    protected String getPageId() {
        return "page_daily_recommend";
    }
}
