/*
 * Lets the user pick images from the device's JPEG and PNG media store entries, up to a limit that
 * defaults to nine. The user can also take a new photo or open a list of released images, and the
 * chosen URIs go back to the caller as a string list. onCreate fills the grid with two shortcut
 * tiles and starts a storage-gated background query that appends gallery images after them. Taps
 * toggle items in selectedList, which drops its oldest entry once the limit is reached, and
 * confirming sends the selected URIs back. Camera and storage access go through the permission
 * dispatcher, and the URI of a pending photo is kept across recreation.
 */
package com.evvalio.jiagallery.diary.release;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ReleasedImageListActivity;
import com.evvalio.jiagallery.feedback.ImageData;
import com.evvalio.jiagallery.feedback.ImageLoader;
import com.evvalio.jiagallery.showhome.adapter.ImagePickAdapter;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.ProviderUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DiaryImagePickActivity extends BaseActivity implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {
    /**
     * Maximum number of selectable images; initData reads it and falls back to DEFAULT_IMAGE_SIZE
     * when it is absent.
     */
    private static final String EXTRA_IMAGE_SIZE = "extra_image_size";
    /**
     * Result extra key: an ArrayList of the URI strings of the selected items, in selection order,
     * written by setDataResult.
     */
    public static final String EXTRA_IMG_PATH = "extra_img_path";

    private static final int DEFAULT_IMAGE_SIZE = 9;
    private static final String STATE_PHOTO_URI = "state_photo_uri";

    /**
     * Request codes given to the missing-permission dialog; onActivityResult checks them before
     * resultCode, so returning from that dialog always rechecks the permission.
     */
    private static final int CAMERA_PERMISSION_REQCODE = 2;
    private static final int STORAGE_PERMISSION_REQCODE = 3;

    /**
     * Activity result codes for the camera capture and the released-image picker.
     */
    private static final int CODE_TAKE_PHOTO = 0x2696;
    private static final int REQ_SELECT_IMG = 0x2697;

    private RecyclerView recyclerView;

    private ImagePickAdapter adapter;

    private int imageSize;

    /**
     * imageList backs the adapter: index 0 is the camera tile, index 1 is the released-list tile,
     * and photos and gallery images follow; selectedList holds chosen items oldest first.
     */
    private List<ImageData> imageList;
    private List<ImageData> selectedList;
    private TextView queryBtn;
    private RecyclerItemClickListener mItemClickListener;

    public static final Intent getStartIntent(Context context) {
        return getStartIntent(context, DEFAULT_IMAGE_SIZE);
    }

    public static final Intent getStartIntent(Context context, int imageSize) {
        Intent intent = new Intent(context, DiaryImagePickActivity.class);
        intent.putExtra(EXTRA_IMAGE_SIZE, imageSize);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_image_pick);
        // Restores the URI of a photo being captured, so a camera result that arrives after the
        // activity was recreated can still become an entry.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(STATE_PHOTO_URI);
        }

        // Order matters: initViews hands imageList and selectedList to the adapter, so initData
        // must create them first, and readImages then appends to imageList.
        initData();
        initViews();
        readImages();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PHOTO_URI, photoUri);
    }

    /**
     * When storage read permission is missing, an explanatory dialog is shown first and its
     * callback runs the dispatcher check that requests the permission; when it is held, the
     * dispatcher loads images directly.
     */
    public void readImages() {
        if (Util.hasPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            DiaryImagePickActivityPermissionsDispatcher.getImagesWithPermissionCheck(this);
        } else {
            DialogUtils.showWarningPermissionDialog(this, R.string.permission_request_tips_storage, () -> DiaryImagePickActivityPermissionsDispatcher.getImagesWithPermissionCheck(DiaryImagePickActivity.this));
        }
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void getImages() {
        // Runs the media store query off the main thread; onPostExecute appends the results.
        new FindImageTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
        // Clears the ImageLoader cache and detaches the listeners attached in initViews.
        ImageLoader.getInstance().clearCache();
        queryBtn.setOnClickListener(null);
        recyclerView.removeOnItemTouchListener(mItemClickListener);
    }

    private void initData() {
        imageSize = getIntent().getIntExtra(EXTRA_IMAGE_SIZE, DEFAULT_IMAGE_SIZE);
        imageList = new ArrayList<>();
        selectedList = new ArrayList<>();

        // First two entries are the camera and the released-image-list shortcuts
        ImageData data = new ImageData();
        // Type 0 and type 2 mark the shortcut tiles for the adapter; gallery entries created later
        // never set type.
        data.type = 0;
        data.isSelected = false;
        data.uri = "res:///2131231510";
        imageList.add(data);
        ImageData data1 = new ImageData();
        data1.type = 2;
        data1.isSelected = false;
        data1.uri = "res:///2131231561";
        imageList.add(data1);
    }

    private void initViews() {
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        queryBtn = (TextView) findViewById(R.id.right_btn);
        queryBtn.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.images_pick_rv);
        recyclerView.setHasFixedSize(true);
        mItemClickListener = new RecyclerItemClickListener(this, this);
        recyclerView.addOnItemTouchListener(mItemClickListener);
        adapter = new ImagePickAdapter(this);
        adapter.setSelectData(selectedList);
        recyclerView.setAdapter(adapter);
        adapter.setList(imageList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            setDataResult();
        }
    }

    /**
     * Collects the uri of each selected item in selection order, returns them with RESULT_OK and
     * closes the activity.
     */
    private void setDataResult() {
        ArrayList<String> list = new ArrayList<>();
        for (ImageData data : selectedList) {
            list.add(data.uri);
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_IMG_PATH, list);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Positions 0 and 1 are the shortcut tiles fixed in initData; every later position toggles
        // an image.
        if (position == 0) {
            track.trackButton("final_diary_content_camera_click");
            takePhotos();
        } else if (position == 1) {
            startActivityForResult(ReleasedImageListActivity.getStartIntent(getContext()), REQ_SELECT_IMG);
        } else {
            ImageData data = imageList.get(position);
            data.isSelected = !data.isSelected;
            if (data.isSelected) {
                // At the limit, the oldest selection is unchecked and dropped before the new one
                // is added; for example, with imageSize 9 and nine selected, tapping a tenth image
                // unchecks the first one tapped.
                if (selectedList.size() == imageSize) {
                    ImageData last = selectedList.get(0);
                    last.isSelected = false;
                    adapter.notifyItemCheckStateChanged(recyclerView, imageList.indexOf(last));
                    selectedList.remove(0);
                }
                selectedList.add(data);
            } else {
                selectedList.remove(data);
                adapter.notifyItemCheckStateChanged(recyclerView, imageList.indexOf(data));
            }
            // Refreshes the check state of every remaining selected item after any change, not
            // only the tapped one.
            for (ImageData image : selectedList) {
                int index = imageList.indexOf(image);
                adapter.notifyItemCheckStateChanged(recyclerView, index);
            }
            // Confirm is enabled only while at least one item is selected.
            if (selectedList.isEmpty()) {
                queryBtn.setEnabled(false);
            } else {
                queryBtn.setEnabled(true);
            }
        }
    }

    /**
     * Target of the pending camera capture; it is set before the camera launches and read back in
     * onActivityResult.
     */
    private Uri photoUri;

    @NeedsPermission({Manifest.permission.CAMERA})
    public void doTakePhotos() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = FileUtils.getFileForData(String.valueOf(System.currentTimeMillis()));
        // If no file can be created, the camera is not launched at all.
        if (file != null) {
            // Up to API 23 a plain file URI is handed to the camera app; later versions get a
            // content URI from the FileProvider, because exposing file URIs to other apps throws
            // there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                photoUri = Uri.fromFile(file);
            } else {
                photoUri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, CODE_TAKE_PHOTO);
        }
    }

    public void takePhotos() {
        if (Util.hasPermission(this, Manifest.permission.CAMERA)) {
            DiaryImagePickActivityPermissionsDispatcher.doTakePhotosWithPermissionCheck(this);
        } else {
            DialogUtils.showWarningPermissionDialog(this, R.string.permission_request_tips_photo, () -> DiaryImagePickActivityPermissionsDispatcher.doTakePhotosWithPermissionCheck(DiaryImagePickActivity.this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher calls doTakePhotos or getImages on a grant, and the matching deny handler
        // otherwise.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DiaryImagePickActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void onCameraDeny() {
        DialogUtils.showMissingPermissionDialog(this, CAMERA_PERMISSION_REQCODE);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onReadStorageDeny() {
        DialogUtils.showMissingPermissionDialog(this, STORAGE_PERMISSION_REQCODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These arrive back from the missing-permission dialog; the action is retried only if the
        // permission is now granted, and otherwise nothing happens.
        if (requestCode == CAMERA_PERMISSION_REQCODE) {
            if (MainApplication.getInstance().findDeniedPermissions(new String[]{Manifest.permission.CAMERA}).isEmpty()) {
                takePhotos();
            }
            return;
        } else if (requestCode == STORAGE_PERMISSION_REQCODE) {
            if (MainApplication.getInstance().findDeniedPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).isEmpty()) {
                readImages();
            }
            return;
        } else if (resultCode == RESULT_OK) {
            if (requestCode == CODE_TAKE_PHOTO) {
                // A captured photo becomes selected at once and is inserted at index 2, just after
                // the two shortcut tiles.
                ImageData dt = new ImageData();
                if (photoUri == null) {
                    ToastUtil.showToast(this, "图片保存失败！");
                    return;
                }

                dt.uri = photoUri.toString();
                dt.isSelected = true;
                selectedList.add(dt);
                // Drop the oldest selections beyond the requested limit
                for (int i = selectedList.size(); i > imageSize; i = selectedList.size()) {
                    // For example, with imageSize 9 and nine already selected, adding the photo
                    // makes ten, so one pass removes index 0 and the loop stops at nine.
                    ImageData image = selectedList.remove(0);
                    if (image != null) {
                        image.isSelected = false;
                    }
                }
                imageList.add(2, dt);
                // A full refresh is needed because the insertion shifts every later position by
                // one.
                adapter.notifyDataSetChanged();
                queryBtn.setEnabled(true);
            } else if (requestCode == REQ_SELECT_IMG) {
                // A non-empty URL from the released list is added to the selection and returned at
                // once, together with earlier selections and without the size limit being applied.
                String url = data.getStringExtra("extra_url");
                if (!TextUtils.isEmpty(url)) {
                    ImageData dt = new ImageData();
                    dt.uri = url;
                    selectedList.add(dt);
                    setDataResult();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "final_diary_content_image_select_page";
    }

    /**
     * Queries external images whose MIME type is JPEG or PNG, sorted by modification date
     * ascending, and takes each file path from the DATA column.
     */
    private class FindImageTask extends AsyncTask<Void, Void, ArrayList<ImageData>> {

        @Override
        protected ArrayList<ImageData> doInBackground(Void... params) {
            ArrayList<ImageData> list = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = getContentResolver().query(uri, null, String.format("%s=? or %s=?", MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.MIME_TYPE),
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
            // A null cursor leaves the list empty, so only the shortcut tiles and any captured
            // photos stay in the grid.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String url = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        ImageData data = new ImageData();
                        data.uri = url;
                        list.add(data);
                    }
                }
                cursor.close();
            }
            // Newest first
            Collections.reverse(list);
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageData> strings) {
            super.onPostExecute(strings);
            // Appends after the shortcut tiles and after any photos taken before the query
            // finished.
            imageList.addAll(strings);
            adapter.notifyDataSetChanged();
        }
    }
}
