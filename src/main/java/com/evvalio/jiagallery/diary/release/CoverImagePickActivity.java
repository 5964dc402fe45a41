/*
 * Lets the user pick an image from the device's JPEG and PNG media, the camera or an album screen,
 * previews it in a clip view in the list header, and returns a cropped file path. onCreate builds
 * two fixed tiles and the header, then asks for storage access so FindImageTask can load media
 * newest first and preview either the newest image or the one matching the passed url. Every pick
 * goes through processImageUri, which records originalUrl and rescales the clip view once the
 * image loads. Confirm clips on the main thread, writes the file on a worker thread, and the
 * handler then returns CLIP_PATH and finishes.
 */
package com.evvalio.jiagallery.diary.release;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ReleasedImageListActivity;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.diary.adapter.ImageListAdapter;
import com.evvalio.jiagallery.feedback.ImageData;
import com.evvalio.jiagallery.feedback.ImageLoader;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.PhotoBitmapUtils;
import com.evvalio.jiagallery.utils.ProviderUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaClipDraweeView;
import com.evvalio.jiagallery.widget.recycler.DividerItemDecoration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Permission-guarded methods are reached through CoverImagePickActivityPermissionsDispatcher,
 * which calls getImages, doTakePhotos or the deny callbacks; codes 2 and 3 below are separate and
 * come back through onActivityResult.
 */
@RuntimePermissions
public class CoverImagePickActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which photoUri is saved, so a camera result can still be located if the activity
     * is recreated while the camera app is in front.
     */
    private static final String STATE_PHOTO_URI = "state_photo_uri";
    /**
     * Codes passed to the missing-permission dialog; onActivityResult matches them before looking
     * at resultCode, re-checks the permission and retries the action.
     */
    private static final int CAMERA_PERMISSION_REQCODE = 2;
    private static final int STORAGE_PERMISSION_REQCODE = 3;
    /**
     * Result extra holding the absolute path of the clipped image file, set by the handler.
     */
    public static final String CLIP_PATH = "clip_path";

    private List<ImageData> imageList;
    private JiaClipDraweeView clipView;
    private ImageListAdapter mAdapter;
    /**
     * Item currently flagged as selected; the click and result paths clear its flag before moving
     * the selection.
     */
    private ImageData selectedItem;
    /**
     * Scale handed to the clip view, recomputed for each loaded image and kept from the previous
     * image when the loaded size is zero.
     */
    private float scaleRatio = 1;
    /**
     * Path of the last written clip file; the handler only returns a result when it is non-empty.
     */
    private String clipPath = "";
    /**
     * URI last sent to the preview; while it is empty the confirm button does nothing.
     */
    private String originalUrl = "";

    private RecyclerView recyclerView;
    private static final int CODE_TAKE_PHOTO = 9878;
    private static final int REQ_SELECT_IMG = 9879;

    /**
     * Optional url from the start intent; once media load, the item with an equal uri is selected
     * instead of the newest.
     */
    private String mUrl;
    /**
     * Output URI given to the camera app and read back when CODE_TAKE_PHOTO returns.
     */
    private Uri photoUri;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgress();
            if (!TextUtils.isEmpty(clipPath)) {
                Intent intent = new Intent();
                intent.putExtra(CLIP_PATH, clipPath);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    };

    /**
     * Without a url the newest media image is previewed first.
     */
    public static Intent getStartIntent(Context context, float clipRatio) {
        Intent intent = new Intent(context, CoverImagePickActivity.class);
        intent.putExtra("clipratio", clipRatio);
        return intent;
    }

    public static Intent getStartIntent(Context context, float clipRatio, String url) {
        Intent intent = new Intent(context, CoverImagePickActivity.class);
        intent.putExtra("clipratio", clipRatio);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_image_pick);
        // photoUri is restored before a camera result can be delivered to the recreated activity.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(STATE_PHOTO_URI);
        }
        initData();
        initViews();
        initRecyclerView();
        // Starts the asynchronous media load; until it returns, the list shows only the two fixed
        // tiles.
        readImages();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PHOTO_URI, photoUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress left showing when the user returns to this screen.
        hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        ImageLoader.getInstance().clearCache();
    }

    @Override
    @NonNull
    public String getPageId() {
        return "final_diary_cover_select_page";
    }

    private void initData() {
        // The two fixed entries take list indexes 0 and 1, which the click handler treats as the
        // camera and album tiles; a camera photo is inserted right after them at index 2.
        imageList = new ArrayList<>();
        ImageData image = new ImageData();
        image.type = 0;
        image.isSelected = false;
        image.uri = "res:///2131231510";
        imageList.add(image);

        image = new ImageData();
        image.type = 2;
        image.isSelected = false;
        image.uri = "res:///2131231561";
        imageList.add(image);
    }

    private void initViews() {
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.image_list);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext());
        decoration.setDividerDrawable(R.drawable.grid_divider);
        recyclerView.addItemDecoration(decoration);

        //header
        View header = LayoutInflater.from(this).inflate(R.layout.layout_diary_cover_clip, recyclerView, false);
        clipView = header.findViewById(R.id.clip_image);
        clipView.getHierarchy().setPlaceholderImage(ContextCompat.getDrawable(this, R.drawable.default_empty_large_bg));
        // The header clip view is 180:167, about 1.078 units wide per unit of height.
        clipView.setAspectRatio((float) 180 / 167);

        mAdapter = new ImageListAdapter(this, imageList);
        recyclerView.setAdapter(mAdapter);
        // The header sits before the data, so row notifications add getHeaderLayoutCount to list
        // indexes.
        mAdapter.addHeaderView(header);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 opens the camera and 1 the album screen. Any other position moves the
                // selection only when its uri differs from the current one, refreshing both rows
                // and previewing the new image.
                if (position == 0) {
                    track.trackButton("final_diary_cover_camera_click");
                    takePhotos();
                } else if (position == 1) {
                    startActivityForResult(ReleasedImageListActivity.getStartIntent(getContext()), REQ_SELECT_IMG);
                } else {
                    ImageData item = imageList.get(position);
                    if (!selectedItem.uri.equals(item.uri)) {
                        selectedItem.isSelected = false;
                        int index = imageList.indexOf(selectedItem);
                        mAdapter.notifyItemCheckStateChanged(recyclerView, index);

                        selectedItem = item;
                        selectedItem.isSelected = true;
                        mAdapter.notifyItemCheckStateChanged(recyclerView, position);

                        processImageUri(item.uri);
                    }
                }
            }
        });

        // Defaults to 2 when the intent carries no ratio.
        float clipRatio = getIntent().getFloatExtra("clipratio", 2F);
        mUrl = getIntent().getStringExtra("url");
        clipView.setClipRatio(clipRatio);
    }

    public void readImages() {
        // With the permission held, the dispatcher runs getImages at once; otherwise an
        // explanation dialog is shown first and its callback goes to the dispatcher, which asks
        // the system.
        if (Util.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            CoverImagePickActivityPermissionsDispatcher.getImagesWithPermissionCheck(this);
        } else {
            DialogUtils.showWarningPermissionDialog(this, R.string.permission_request_tips_storage,
                    () -> CoverImagePickActivityPermissionsDispatcher.getImagesWithPermissionCheck(CoverImagePickActivity.this));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void getImages() {
        // The media query runs off the main thread; results are applied in onPostExecute.
        new FindImageTask().execute();
    }

    private void processImageUri(String uri) {
        // Setting originalUrl here is what enables the confirm button.
        originalUrl = uri;
        // Posted so the scroll runs after pending layout and brings the header clip view back into
        // sight.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        clipView.setImageUrl(uri, null, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // Landscape or square images use width/height, e.g. 1200x800 gives 1.5. Portrait
                // images use height/width times 360/334, e.g. 800x1200 gives 1.5*360/334 ≈ 1.62. A
                // zero size keeps the old scaleRatio.
                if (imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                    if (imageInfo.getWidth() >= imageInfo.getHeight()) {
                        scaleRatio = (float) imageInfo.getWidth() / imageInfo.getHeight();
                    } else {
                        scaleRatio = (float) imageInfo.getHeight() / imageInfo.getWidth() * 360 / 334;
                    }
                }
                // Posted so the scale is applied to the view after the new image has been set.
                clipView.post(new Runnable() {
                    @Override
                    public void run() {
                        clipView.setScale(scaleRatio);
                    }
                });
            }
        });
    }

    private void clipImage() {
        // The bitmap is taken from the view on the main thread; only encoding and writing run on
        // the worker thread.
        showProgress();
        Bitmap temp = clipView.clip();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = FileUtils.getFileForTemp(System.currentTimeMillis() + ".jpg");
                // clipPath is set only when the temp file exists. The bitmap is written as PNG at
                // quality 100 and recycled in finally, whether or not the stream opened.
                if (file.exists()) {
                    clipPath = file.getAbsolutePath();
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        temp.compress(Bitmap.CompressFormat.PNG, 100, out);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!temp.isRecycled()) {
                            temp.recycle();
                        }
                    }
                }
                // Sent after the write attempt, even when the file was missing, so progress is
                // hidden; if no path was ever set, the handler does not finish.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.right_btn:
                // With no previewed image there is nothing to clip, so the tap is ignored.
                if (!TextUtils.isEmpty(originalUrl)) {
                    clipImage();
                }
                break;
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void doTakePhotos() {
        // The photo goes to a data file named by the current time; nothing is launched if that
        // file cannot be obtained.
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tempImage = FileUtils.getFileForData(String.valueOf(System.currentTimeMillis()));
        if (tempImage != null) {
            // SDK 23 and below get a plain file URI; newer versions get a FileProvider content URI
            // for the same file.
            if (Build.VERSION.SDK_INT <= 23) {
                photoUri = Uri.fromFile(tempImage);
            } else {
                photoUri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), tempImage);
            }
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePhotoIntent, CODE_TAKE_PHOTO);
        }

    }

    public void takePhotos() {
        // Same pattern as readImages: an explanation dialog comes first when the camera permission
        // is missing.
        if (Util.hasPermission(this, Manifest.permission.CAMERA)) {
            CoverImagePickActivityPermissionsDispatcher.doTakePhotosWithPermissionCheck(CoverImagePickActivity.this);
        } else {
            DialogUtils.showWarningPermissionDialog(this, R.string.permission_request_tips_photo,
                    () -> CoverImagePickActivityPermissionsDispatcher.doTakePhotosWithPermissionCheck(CoverImagePickActivity.this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards grant results so the dispatcher can run the guarded method or its deny
        // callback.
        CoverImagePickActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDeny() {
        // onActivityResult handles this code by calling takePhotos again once CAMERA is no longer
        // denied.
        DialogUtils.showMissingPermissionDialog(this, CAMERA_PERMISSION_REQCODE);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageDeny() {
        DialogUtils.showMissingPermissionDialog(this, STORAGE_PERMISSION_REQCODE);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Permission codes are matched before resultCode because their outcome is judged by
        // re-checking the permission, not by the result.
        if (requestCode == CAMERA_PERMISSION_REQCODE) {
            if (MainApplication.getInstance().findDeniedPermissions(new String[]{Manifest.permission.CAMERA}).isEmpty()) {
                takePhotos();
            }
        } else if (requestCode == STORAGE_PERMISSION_REQCODE) {
            if (MainApplication.getInstance().findDeniedPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).isEmpty()) {
                readImages();
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == CODE_TAKE_PHOTO) {
                ImageData data1 = new ImageData();
                if (photoUri == null) {
                    ToastUtil.showToast(getContext(), "图片保存失败！");
                    return;
                }
                // The content URI is mapped back to a file path by swapping the provider prefix
                // for the external storage root; amendRotatePhoto then returns the uri that is
                // stored.
                String photoUrl = photoUri.toString()
                    .replace("content://com.evvalio.jiagallery.provider/external_files", "/storage/emulated/0");
                data1.uri = PhotoBitmapUtils.amendRotatePhoto(photoUrl, getContext());
                data1.isSelected = true;
                // The old selection's row is its list index plus the header count.
                if (selectedItem != null) {
                    selectedItem.isSelected = false;
                    mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + imageList.indexOf(selectedItem));
                }
                selectedItem = data1;
                // The new photo goes in right after the camera and album tiles and becomes the
                // selection.
                imageList.add(2, data1);
                mAdapter.notifyItemInserted(mAdapter.getHeaderLayoutCount() + 2);

                try {
                    File file = ImageUtil.compressByQuality(data1.uri.replace("content://com.evvalio.jiagallery.provider/external_files", "/storage/emulated/0"),100);
                    if (file != null && file.getPath() != null) {
                        data1.uri = "file://" + file.getPath();
                        processImageUri(data1.uri);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQ_SELECT_IMG) {
                // The album screen returns its choice under extra_url. The choice is previewed
                // without being added to the list, and an empty url changes nothing.
                String url = data.getStringExtra("extra_url");
                if (!TextUtils.isEmpty(url)) {
                    if (null != selectedItem) {
                        selectedItem.isSelected = false;
                        mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + imageList.indexOf(selectedItem));
                    }
                    processImageUri(url);
                }
            }
        } else {
            // Only results that are neither permission codes nor RESULT_OK reach the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class FindImageTask extends AsyncTask<Void, Void, ArrayList<ImageData>> {
        @Override
        protected ArrayList<ImageData> doInBackground(Void... voids) {
            ArrayList<ImageData> list = new ArrayList<>();

            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = getContext().getContentResolver();
            // Selects JPEG and PNG rows sorted by DATE_MODIFIED ascending, and the reverse below
            // puts the newest first. A null or empty cursor gives an empty list.
            Cursor cursor = mContentResolver.query(mImageUri, null,
                    String.format("%s=? or %s=?", MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.MIME_TYPE),
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    ImageData image = new ImageData();
                    image.uri = "file://" + path;
                    list.add(image);
                }
                cursor.close();
            }

            Collections.reverse(list);
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageData> list) {
            super.onPostExecute(list);
            // By default the newest image is selected and previewed; with no images nothing is
            // selected and confirm stays inactive.
            if (!list.isEmpty()) {
                selectedItem = list.get(0);
                selectedItem.isSelected = true;
                processImageUri(selectedItem.uri);
            }

            // Media are appended after the two fixed tiles, so media index i sits at list index
            // i+2.
            mAdapter.addData(list);
            // This replaces the selection flags by matching mUrl, including clearing the newest
            // image's flag; a matching item becomes selectedItem and is previewed.
            if (!TextUtils.isEmpty(mUrl)) {
                List<ImageData> data = mAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    ImageData item = data.get(i);
                    item.isSelected = item.uri.equals(mUrl);
                    if (item.isSelected && item != selectedItem) {
                        selectedItem = item;
                        processImageUri(item.uri);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
