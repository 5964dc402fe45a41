/*
 * Lets the user choose up to maxCount JPEG or PNG images from the device, or take a photo, and
 * returns the chosen file paths. The caller supplies the "resultCode", "maxCount" and optional
 * "title" extras. Paths go back under "urlList" with the caller's result code. Storage permission
 * is checked before a background task queries MediaStore and fills the grid, and camera permission
 * is checked before the capture intent starts. Permission requests go through
 * PermissionsDispatcher. After a denial, a dialog is opened with a request code, and when it
 * returns, onActivityResult retries the action if the permission is now granted.
 */
package com.evvalio.jiagallery.feedback;

import android.Manifest.permission;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 选择图片
 */
@RuntimePermissions
public class PickImageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code for the camera intent. The two permission codes are given to the
     * missing-permission dialog and come back to onActivityResult.
     */
    private final static int CODE_TAKE_PHOTO = 9878;
    private static final int CAMERA_PERMISSION_REQCODE = 2;
    private static final int STORAGE_PERMISSION_REQCODE = 3;
    private GridView mGridView = null;
    /**
     * Selected paths in selection order. The capacity of 4 is only an initial size; the real limit
     * is maxCount.
     */
    private ArrayList<String> paths = new ArrayList<>(4);
    /**
     * Absolute path of the file the camera writes to. It is saved in the instance state so it
     * survives recreation while the camera is in front.
     */
    private String file_take_photo = null;
    private TextView tvTitle;
    private TextView btnSubmit;

    // 图片张数
    private int maxCount = 0;

    /**
     * Caller-supplied result code, default 0, used both for submit and for a taken photo.
     */
    private int resultOkCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
        initViews();
        if (savedInstanceState != null) {
            file_take_photo = savedInstanceState.getString("pic_path");
        }
        track.onPageCreate("ChoosePicturePage");
    }


    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("ChoosePicturePage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("ChoosePicturePage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paths = null;
        ImageLoader.getInstance().clearCache();
    }

    private void initViews() {
        resultOkCode = getIntent().getIntExtra("resultCode", 0);
        // With the default of 0, every selection attempt shows the limit toast.
        maxCount = getIntent().getIntExtra("maxCount", 0);
        findViewById(R.id.btn_home_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if (!Util.isEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }

        // The title shows the selected count against the maximum, starting at 0.
        tvTitle.setText(Html.fromHtml(getString(R.string.feed_back_image_select_title, 0, maxCount)));
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        mGridView = (GridView) findViewById(R.id.gv);

        mGridView.setOnItemClickListener(this);

        // The grid has no adapter until the image query task finishes.
        readImages();
    }

    @NeedsPermission(permission.READ_EXTERNAL_STORAGE)
    public void findImage() {
        new FindImageTask().execute();
    }

    public void readImages() {
        // If the permission is already held, the dispatcher runs findImage directly. Otherwise a
        // warning dialog comes first, and its callback starts the dispatcher's request.
        if (Util.hasPermission(this, permission.READ_EXTERNAL_STORAGE)) {
            PickImageActivityPermissionsDispatcher.findImageWithPermissionCheck(PickImageActivity.this);
        } else {
            DialogUtils.showWarningPermissionDialog(PickImageActivity.this,
                    R.string.permission_request_tips_storage,
                    () -> PickImageActivityPermissionsDispatcher.findImageWithPermissionCheck(PickImageActivity.this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home_back:
                finish();
                break;
            case R.id.btn_submit:
                // Returns the current selection, which may be empty.
                setResultBack(paths);
                finish();
                break;
        }
    }

    @NeedsPermission(permission.CAMERA)
    public void doTakePhotos() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named after the current time in milliseconds. If FileUtils returns null, no
        // camera is started.
        File tempFile = FileUtils.getFileForData(String.valueOf(System.currentTimeMillis()));
        if (tempFile != null) {
            file_take_photo = tempFile.getAbsolutePath();
            // The camera is told to write to this file, so the photo is read from file_take_photo
            // rather than from the result intent.
            Uri uri = Uri.fromFile(tempFile);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    uri);
            startActivityForResult(intentFromCapture, CODE_TAKE_PHOTO);
        }
    }

    public void takePhotos() {
        if (Util.hasPermission(this, permission.CAMERA)) {
            PickImageActivityPermissionsDispatcher.doTakePhotosWithPermissionCheck(PickImageActivity.this);
        } else {
            DialogUtils.showWarningPermissionDialog(PickImageActivity.this,
                    R.string.permission_request_tips_photo,
                    () -> PickImageActivityPermissionsDispatcher.doTakePhotosWithPermissionCheck(PickImageActivity.this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher routes the grant result to doTakePhotos or findImage, or to the matching
        // deny method.
        PickImageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(permission.CAMERA)
    void onCameraDeny() {
        DialogUtils.showMissingPermissionDialog(PickImageActivity.this, CAMERA_PERMISSION_REQCODE);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnPermissionDenied(permission.READ_EXTERNAL_STORAGE)
    void onReadStorageDeny() {
        DialogUtils.showMissingPermissionDialog(PickImageActivity.this, STORAGE_PERMISSION_REQCODE);
    }

    /**
     * Both overloads store the same key, which is read back in onCreate and
     * onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, @Nullable PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("pic_path", file_take_photo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pic_path", file_take_photo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            file_take_photo = savedInstanceState.getString("pic_path");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A taken photo is appended to any gallery selection and returned immediately.
        if (requestCode == CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            paths.add(file_take_photo);
            setResultBack(paths);
            finish();
        } else if (requestCode == CAMERA_PERMISSION_REQCODE) {
            List deniedPermissions = MainApplication.getInstance().findDeniedPermissions(new String[]{permission.CAMERA});
            if (deniedPermissions.isEmpty()) {
                takePhotos();
            }
        } else if (requestCode == STORAGE_PERMISSION_REQCODE) {
            List deniedPermissions = MainApplication.getInstance().findDeniedPermissions(new String[]{permission.READ_EXTERNAL_STORAGE});
            if (deniedPermissions.isEmpty()) {
                readImages();
            }
        }
    }

    /**
     * With null paths, the result intent carries no "urlList" extra.
     */
    private void setResultBack(List<String> paths) {
        Intent intent = new Intent();
        if (paths != null) {
            intent.putExtra("urlList", (Serializable) paths);
        }
        setResult(resultOkCode, intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid position 0 starts the camera; every other position toggles an image.
        if (position == 0) {
            takePhotos();
        } else {
            PickPhotoAdapter adapter = (PickPhotoAdapter) parent.getAdapter();

            ImageData data = adapter.getItem(position);
            // The row's ViewHolder comes from the view tag and is used to toggle the check mark in
            // place without rebinding.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (data.isSelected) {
                data.isSelected = false;
                // Removes the first entry equal to this path string.
                paths.remove(((ImageData) adapter.getItem(position)).uri);
                holder.getView(R.id.is_selected).setEnabled(false);
            } else {
                // Example: with maxCount 3 and three already selected, the toast shows and nothing
                // changes.
                if (paths.size() < maxCount) {
                    data.isSelected = true;
                    paths.add(((ImageData) adapter.getItem(position)).uri);
                    holder.getView(R.id.is_selected).setEnabled(true);
                } else {
                    ToastUtil.showToast(PickImageActivity.this, res.getString(R.string.pick_photo_limit, maxCount));
                }
            }

            tvTitle.setText(Html.fromHtml(getString(R.string.feed_back_image_select_title, paths.size(), maxCount)));
            // Submit is enabled only while at least one image is selected.
            btnSubmit.setEnabled(paths.size() > 0);
        }
    }

    @Override
    public String getPageId() {
        return getString(R.string.feed_back_pick_image_page_id);
    }

    @Override
    public String getName() {
        return getString(R.string.feed_back_pick_image_page);
    }

    private class FindImageTask extends AsyncTask<Void, Void, ArrayList<ImageData>> {

        @Override
        protected ArrayList<ImageData> doInBackground(Void... params) {
            ArrayList<ImageData> list = new ArrayList<>();

            // 只查询jpeg和png的图片
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = getContentResolver();
            // Selects MIME type jpeg or png, sorted by DATE_MODIFIED ascending; the list is
            // reversed later so the newest come first.
            Cursor mCursor = mContentResolver.query(mImageUri, null,
                    String.format("%s=? or %s=?",
                            MediaStore.Images.Media.MIME_TYPE,
                            MediaStore.Images.Media.MIME_TYPE),
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED);

            // A null or empty cursor yields an empty list, which still produces an empty grid.
            if (mCursor != null && mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    ImageData data = new ImageData();
                    data.uri = path;
                    list.add(data);
                }
                mCursor.close();
            }

            // Reverses the ascending order so the most recently modified images come first.
            Collections.reverse(list);
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageData> ImageData) {
            super.onPostExecute(ImageData);
            // Runs on the main thread, so the adapter is set there.
            PickPhotoAdapter adapter = new PickPhotoAdapter(PickImageActivity.this, ImageData, R.layout.layout_pick_image_item);
            mGridView.setAdapter(adapter);
        }
    }
}
