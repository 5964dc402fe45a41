/*
 * Shows a diary passed in the launch intent as it will look once published, lets the user pick a
 * display template from a list sorted by id, and publishes it. Tapping the right-hand button
 * starts two independent halves: the cover image and the section images that are still local. Each
 * half may post MSG_UPLOAD_SUCCESS to the shared handler, which counts them and calls
 * presenter.release() once both have arrived. Local section images are first compressed on an
 * AsyncTask and then uploaded together, and their paths are replaced with the returned server URLs
 * before the count advances.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiaryReleaseResult;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.selsavex.android.data.entity.new_diary.TemplateBean;
import com.selsavex.android.domain.newdiary.IReleasePresenter;
import com.selsavex.android.domain.newdiary.ReleasePresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.LinearItemDecoration;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * '发布'页面状态下,预览效果
 */
public class LiveDiaryPreviewActivity extends LiveDiaryViewActivity implements IReleasePresenter.IReleaseView {
    /**
     * Created in initData(); the handler calls its release() only after both upload halves report
     * success.
     */
    private IReleasePresenter presenter;
    /**
     * Message codes posted to the handler by each upload half.
     */
    private static final int MSG_UPLOAD_SUCCESS = 200;
    private static final int MSG_UPLOAD_FAILED = 201;
    /**
     * Sections whose picture is not an http URL, rebuilt on each attempt; UploadImageTask reads it
     * back to check that every one compressed and to swap in server URLs.
     */
    private List<DiarySectionBean> uploadImageSections;
    private RecyclerView recyclerView1;
    private TemplateAdapter mTemplateAdapter;

    /**
     * Number of halves that succeeded in the current attempt; reset to 0 by uploadImages(), by an
     * upload failure and by releaseFailed().
     */
    private int count = 0;

    /**
     * Built without a Looper argument, so its messages run on the thread that constructs the
     * activity.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPLOAD_SUCCESS) {
                count++;
                // Example: an empty cover posts one success at once (count 1); when the section
                // images finish, the second success makes count 2 and release starts. A third
                // message in the same attempt would make 3 and would not release again.
                if (count == 2) {//封面图片和详情图片都成功了
                    presenter.release();
                }
            } else if (msg.what == MSG_UPLOAD_FAILED) {
                // A failure from either half clears the tally, so a success already counted from
                // the other half is lost and release needs a new tap.
                count = 0;
            }
        }
    };

    /**
     * The bean travels as a Parcelable under "bean", which initView() reads back.
     */
    public static Intent getStartIntent(Context context, DiaryDetailBean diaryDetailBean) {
        Intent intent = new Intent(context, LiveDiaryPreviewActivity.class);
        intent.putExtra("bean", diaryDetailBean);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_diary_preview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued, so a pending success cannot call presenter.release() after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initView() {
        // Read before super.initView() runs, so the bean is already set while the base class sets
        // up its views.
        mDetailBean = getIntent().getParcelableExtra("bean");
        super.initView();
        recyclerView1 = getView(R.id.recycler_view1);

        TemplateBean[] beans = new TemplateBean[templateMap.size()];
        TemplateBean[] values = templateMap.values().toArray(beans);
        // Orders templates by ascending id, e.g. ids 2, 0, 1 become 0, 1, 2; a null entry compares
        // equal to anything, and equal ids return 1 rather than 0.
        Arrays.sort(values, new Comparator<TemplateBean>() {
            @Override
            public int compare(TemplateBean o1, TemplateBean o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                } else {
                    return o1.getId() < o2.getId() ? -1 : 1;
                }
            }
        });

        // Fixed-size list backed by the sorted array; click positions index into it, so its order
        // must match the adapter's.
        final List<TemplateBean> list = Arrays.asList(values);
        recyclerView1.addItemDecoration(new LinearItemDecoration(getResources(), R.color.transparent, R.dimen.padding_10, 0));
        mTemplateAdapter = new TemplateAdapter(R.layout.item_template_view, list);
        recyclerView1.setAdapter(mTemplateAdapter);

        recyclerView1.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen name is stored in the bean, which getReleaseJson() later serialises;
                // then the highlight moves and the header is redrawn.
                mTemplate = list.get(position);
                mDetailBean.setTemplate(mTemplate.getName());
                mTemplateAdapter.setSelectView(view);
                switchHeaderView();
            }
        });

        TextView floatButton = getView(R.id.float_btn);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                track.trackButton("final_diary_review_template");
                if (recyclerView1.getVisibility() == View.GONE) {
                    recyclerView1.setVisibility(View.VISIBLE);
                } else {
                    recyclerView1.setVisibility(View.GONE);
                }
            }
        });


        TextView textView = getView(R.id.tv_right);
        // Status 1 labels the button as save and any other status as release.
        if (mDetailBean.getStatus() == 1) {
            textView.setText(R.string.save);
        } else {
            textView.setText(R.string.release);
        }
        textView.setTextSize(11.0f);
        textView.setTextColor(getResources().getColor(R.color.white));

        // Dimensions are truncated to whole pixels for setPadding.
        final int paddingX = (int) getResources().getDimension(R.dimen.padding_17);
        final int paddingY = (int) getResources().getDimension(R.dimen.padding_6);
        textView.setPadding(paddingX, paddingY, paddingX, paddingY);
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, (int) getResources().getDimension(R.dimen.padding_14), 0);
        textView.setBackgroundResource(R.color.color_42bd56);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                track.trackButton("final_diary_review_post");
                // Release itself runs only once both halves have reported success to the handler.
                uploadImages();
            }
        });

        if (mDetailBean != null) {
            // Looks the current template up by the name stored in the bean, then fills the list
            // with the bean's sections.
            mTemplate = templateMap.get(mDetailBean.getTemplate());
            mAdapter.setNewData(mDetailBean.getSections());
            switchHeaderView();
        }

        header1.findViewById(R.id.btn_attention).setVisibility(View.GONE);
        header2.findViewById(R.id.btn_attention).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        presenter = new ReleasePresenter(this);
    }

    private void uploadImages() {
        // Every attempt starts from zero; each half can then post at most one success.
        count = 0;
        uploadCoverImage();
        uploadInfoImages();
    }

    private void uploadCoverImage() {
        // With no cover URL there is nothing to upload, so this half counts as successful at
        // once.
        if (mDetailBean == null) {
            // With no bean neither half posts anything, so count stays at 0.
            return;
        }
        if (TextUtils.isEmpty(mDetailBean.getCoverUrl())) {
            handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
            return;
        }
        // A cover already on the server (the http prefix also matches https) counts as done
        // without an upload.
        if (mDetailBean.getCoverUrl().startsWith("http")) {
            handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
        } else {
            // The bean's cover is replaced by the first returned file URL before this half counts
            // as done.
            showProgress();
            RequestUtil.UpLoadImage(mDetailBean.getCoverUrl(), new CallBack() {
                @Override
                public void onSuccess(Object result) {
                    ImageModelResult imageResult = (ImageModelResult) result;
                    if (imageResult != null && imageResult.result != null && imageResult.result.size() > 0) {
                        mDetailBean.setCoverUrl(imageResult.result.get(0).fileUrl);
                        handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
                    } else {
                        // An empty or missing result is treated as a failure and resets the tally.
                        ToastUtil.showToast(getContext(), R.string.update_image_error);
                        handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                    }
                }

                @Override
                public void onFailed(Object tag) {
                    hideProgress();
                    ToastUtil.showToast(getContext(), R.string.update_image_error);
                    handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                }
            });
        }
    }


    /**
     * 将详情中所有图片都上传
     */
    private void uploadInfoImages() {
        if (mDetailBean == null) {
            return;
        }
        // No sections at all counts as a finished half.
        if (mDetailBean.getDiarySectionList() == null || mDetailBean.getDiarySectionList().isEmpty()) {
            handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
            return;
        }
        uploadImageSections = new ArrayList<>();
        for (DiarySectionBean section : mDetailBean.getDiarySectionList()) {
            // Any section whose picture does not start with http is treated as local and queued
            // for upload.
            if (!section.getPicUrl().startsWith("http")) {//本地缓存图片
                uploadImageSections.add(section);
            }
        }

        // Nothing local to send means this half is done; otherwise compression and upload run in
        // UploadImageTask.
        if (uploadImageSections == null || uploadImageSections.isEmpty()) {
            handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
        } else {
            DiarySectionBean[] array = new DiarySectionBean[uploadImageSections.size()];
            showProgress();
            new UploadImageTask().execute(uploadImageSections.toArray(array));
        }
    }

    @Override
    public String getReleaseJson() {
        if (mDetailBean != null) {
            // Status 2 is rewritten to 1 on the bean itself before serialising; a missing bean
            // yields an empty string.
            if (mDetailBean.getStatus() == 2) {
                mDetailBean.setStatus(1);
            }
            return Util.objectToJson(mDetailBean);
        } else {
            return "";
        }
    }

    @Override
    public void releaseSuccess(DiaryReleaseResult result) {
        // Hands the release result back to the caller under "data" with RESULT_OK and closes the
        // preview.
        Intent intent = new Intent();
        intent.putExtra("data", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void releaseFailed() {
        count = 0;
        ToastUtil.showToast(getContext(), "发布失败！");
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Keeps one highlighted row view; when nothing is selected yet, the first bound template with
     * id 0 is highlighted.
     */
    private static class TemplateAdapter extends BaseQuickAdapter<TemplateBean, BaseViewHolder> {
        private View selectView = null;

        public TemplateAdapter(int layoutResId, List<TemplateBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TemplateBean item) {
            JiaSimpleDraweeView view = helper.getView(R.id.drawee_view);
            String url = Uri.parse("res:///" + item.getThumbnail()).toString();
            view.setImageUrl(url,300, 300);
            helper.setText(R.id.text_view, item.getNameCn());
            if (selectView == null && item.getId() == 0) {
                selectView = helper.convertView;
                selectView.setSelected(true);
            }
        }

        public void setSelectView(View selectView) {
            // Moves the selected state from the previous view to the tapped one; tapping the
            // current view changes nothing.
            if (this.selectView != selectView) {
                this.selectView.setSelected(false);
                selectView.setSelected(true);
                this.selectView = selectView;
            }
        }
    }

    @Override
    public String getPreviewJson() {
        return null;
    }

    private class UploadImageTask extends AsyncTask<DiarySectionBean, Void, List<File>> {

        @Override
        protected List<File> doInBackground(DiarySectionBean... params) {
            List<File> result = new ArrayList<>();
            for (DiarySectionBean param : params) {
                String path;
                String url = param.getPicUrl();
                File file = null;
                try {
                    if (param.getPicUrl().startsWith("content://")) {
                        Uri uri = Uri.parse(url);
                        path = getImagePath(uri, null);
                        file = ImageUtil.compressByQuality(path, 100);
                    } else {
                        if (url.startsWith("file://")) {
                            url = url.replace("file://", "");
                        }
                        file = ImageUtil.compressByQuality(url, 100);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file != null) {
                    // The section now points at the compressed file, so the later match against
                    // upload results uses this path.
                    param.setPicUrl(file.getPath());
                    result.add(file);
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<File> files) {
            super.onPostExecute(files);
            // Uploads only if every queued section produced a file; otherwise a toast asks the
            // user to choose other pictures and no message reaches the handler.
            if (!files.isEmpty() && uploadImageSections.size() == files.size()) {
                RequestUtil.UpLoadImage(files, new CallBack<ImageModelResult>() {
                    @Override
                    public void onSuccess(ImageModelResult result) {
                        if (result != null && result.result != null && !result.result.isEmpty()) {
                            for (ImageModelResult.ImageModel model : result.result) {
                                for (DiarySectionBean section : uploadImageSections) {
                                    // Each returned model goes to the first section whose path
                                    // contains its originName, e.g. originName a.jpg matches a
                                    // compressed path ending in a.jpg, and that section takes the
                                    // server fileUrl.
                                    if (!TextUtils.isEmpty(model.originName) && section.getPicUrl().contains(model.originName)) {
                                        section.setPicUrl(model.fileUrl);
                                        break;
                                    }
                                }
                            }
                            // Only a non-empty result list counts this half as successful.
                            handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
                        }
                    }

                    @Override
                    public void onFailed(Object tag) {
                        // This failure hides progress and shows a toast; count is left unchanged.
                        hideProgress();
                        ToastUtil.showToast(getContext(), R.string.update_image_error);
                    }
                });
            } else {
                hideProgress();
                ToastUtil.showToast(getContext(), "选择图片中有无法压缩的图片，请重新选择");
            }
        }
    }

    /**
     * Returns the MediaStore DATA column of the first row the URI yields, or null when the query
     * gives no cursor or no rows; the cursor is closed either way.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

}
