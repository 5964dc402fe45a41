/*
 * Image picker screen: a four-column grid whose first cell opens the camera and whose other cells
 * list the device's JPEG and PNG images. Those images are loaded on a background task once storage
 * permission is held. imageList holds every cell and selectedList holds the picks in the order
 * they were made; both are handed to the adapter, changed in place here and redrawn with
 * notifyDataSetChanged. With maxCount 1, a tap or a new photo returns at once; otherwise picks
 * toggle up to the cap and the done button returns them. Camera and storage permissions are asked
 * for when needed, and a grant resumes the blocked action.
 */
package com.evvalio.jiagallery;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.feedback.ImageData;
import com.evvalio.jiagallery.showhome.adapter.ImagePickAdapter;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.ProviderUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 从相册选图或拍照（头像、灵感图、设计师资料用）。
 * 额外参数："maxCount" 最多选几张（默认 1），"title" 标题。
 * 返回 RESULT_OK：只选一张时 "url" 是图片的本地路径（不带 file://）；可选多张时
 * "urlList" 是路径的 ArrayList。第一格是拍照，拍好的照片按选中处理。
 */
public class PickPhotoActivity extends BaseActivity implements View.OnClickListener,
        RecyclerItemClickListener.OnItemClickListener {

    public static final String EXTRA_MAX_COUNT = "maxCount";
    public static final String EXTRA_TITLE = "title";

    /**
     * Request codes for the camera result and the two permission prompts, told apart in
     * onActivityResult and onRequestPermissionsResult.
     */
    private static final int REQ_TAKE_PHOTO = 0x1201;
    private static final int REQ_PERMISSION_STORAGE = 0x1202;
    private static final int REQ_PERMISSION_CAMERA = 0x1203;
    /** 第一格“拍照”的图 */
    private static final String CAMERA_TILE = "res:///2131231510";

    /**
     * At least 1; a value of 1 means single pick, where choosing an image returns at once.
     */
    private int maxCount;
    private final List<ImageData> imageList = new ArrayList<>();
    private final List<ImageData> selectedList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImagePickAdapter adapter;
    private TextView doneBtn;
    /**
     * The file the camera writes to, kept so onActivityResult can check that it exists and read
     * its path.
     */
    private File photoFile;

    public static Intent getStartIntent(Context context, int maxCount, String title) {
        Intent intent = new Intent(context, PickPhotoActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photo);
        // A missing, zero or negative count becomes 1; for example, maxCount -3 gives single pick.
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.pick_photo_title) : title);

        findViewById(R.id.ibtn_back).setOnClickListener(this);
        doneBtn = (TextView) findViewById(R.id.ibtn_right);
        doneBtn.setOnClickListener(this);
        // one photo is returned at the tap; the button is for picking several
        doneBtn.setVisibility(maxCount > 1 ? View.VISIBLE : View.GONE);
        // Called before any image is picked, so the button starts disabled and shows 0 picked.
        updateDoneBtn();

        ImageData camera = new ImageData();
        camera.type = 0;
        camera.uri = CAMERA_TILE;
        // The camera cell stays at position 0, which onItemClick relies on; its type is 0 and its
        // uri is the resource image.
        imageList.add(camera);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this));
        adapter = new ImagePickAdapter(this);
        adapter.setSelectData(selectedList);
        adapter.setList(imageList);
        recyclerView.setAdapter(adapter);

        if (Util.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new FindImageTask().execute();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQ_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_back) {
            finish();
        } else if (id == R.id.ibtn_right) {
            if (!selectedList.isEmpty()) {
                returnSelection();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the camera cell, so it never becomes a selection.
        if (position == 0) {
            takePhoto();
            return;
        }
        ImageData data = adapter.getItem(position);
        if (data == null) {
            return;
        }
        // Single pick replaces any earlier choice and returns right away, so the hidden done
        // button is never needed.
        if (maxCount == 1) {
            data.isSelected = true;
            selectedList.clear();
            selectedList.add(data);
            returnSelection();
            return;
        }
        if (data.isSelected) {
            data.isSelected = false;
            selectedList.remove(data);
        } else {
            // At the cap a new pick is refused with a toast; with maxCount 3 and three picked, a
            // fourth tap changes nothing.
            if (selectedList.size() >= maxCount) {
                showToast(getString(R.string.pick_photo_max, maxCount));
                return;
            }
            data.isSelected = true;
            selectedList.add(data);
        }
        // the numbers on the other selected pictures move up after a removal
        adapter.notifyDataSetChanged();
        updateDoneBtn();
    }

    private void updateDoneBtn() {
        doneBtn.setEnabled(!selectedList.isEmpty());
        // The string resource is formatted with the number picked and maxCount.
        doneBtn.setText(getString(R.string.pick_photo_done, selectedList.size(), maxCount));
    }

    private void returnSelection() {
        Intent data = new Intent();
        if (maxCount == 1) {
            // Single pick sends one path under "url"; otherwise every pick goes into "urlList" in
            // the order picked.
            data.putExtra("url", toPath(selectedList.get(0).uri));
        } else {
            ArrayList<String> urls = new ArrayList<>();
            for (ImageData imageData : selectedList) {
                urls.add(toPath(imageData.uri));
            }
            data.putExtra("urlList", urls);
        }
        // The caller may pass its own "resultCode" extra, which is sent back instead of RESULT_OK.
        setResult(getIntent().getIntExtra("resultCode", RESULT_OK), data);
        finish();
    }

    private static String toPath(String uri) {
        return uri != null && uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
    }

    private void takePhoto() {
        // Without camera permission the prompt is shown, and takePhoto runs again from
        // onRequestPermissionsResult once it is granted.
        if (!Util.hasPermission(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_PERMISSION_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = FileUtils.getFileForData("photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), photoFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // If no app can take the picture, a toast is shown instead of starting the intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQ_TAKE_PHOTO);
        } else {
            showToast(R.string.pick_photo_no_camera);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_TAKE_PHOTO) {
            // A cancelled capture, or one that left no file, is ignored.
            if (resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
                ImageData photo = new ImageData();
                photo.uri = photoFile.getAbsolutePath();
                photo.isSelected = true;
                // The new photo goes right after the camera cell, ahead of the gallery images.
                imageList.add(1, photo);
                if (maxCount == 1) {
                    selectedList.clear();
                    selectedList.add(photo);
                    returnSelection();
                    return;
                }
                // Unlike a tap, a new photo is never refused at the cap: with maxCount 3 and picks
                // [A, B, C], taking a photo gives [B, C, photo].
                if (selectedList.size() >= maxCount) {
                    // the oldest pick makes room for the new photo
                    selectedList.remove(0).isSelected = false;
                }
                selectedList.add(photo);
                adapter.notifyDataSetChanged();
                updateDoneBtn();
            }
            return;
        }
        // Other results go to BaseActivity, which forwards them to iPresenter.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request here asks for a single permission, so only the first result is read; an
        // empty result, as after a cancelled prompt, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQ_PERMISSION_STORAGE) {
            if (granted) {
                new FindImageTask().execute();
            } else {
                showToast(R.string.pick_photo_no_storage);
            }
        } else if (requestCode == REQ_PERMISSION_CAMERA) {
            if (granted) {
                takePhoto();
            } else {
                showToast(R.string.pick_photo_no_camera);
            }
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "image_select_page";
    }

    /**
     * 读相册里的 JPEG 和 PNG，新的在前，排在拍照格之后。
     */
    private class FindImageTask extends AsyncTask<Void, Void, ArrayList<ImageData>> {

        @Override
        protected ArrayList<ImageData> doInBackground(Void... params) {
            ArrayList<ImageData> images = new ArrayList<>();
            ContentResolver resolver = getContentResolver();
            // Reads only the file path column for JPEG or PNG rows, sorted by modification time in
            // SQL's default ascending order.
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped.
                    if (!TextUtils.isEmpty(path)) {
                        ImageData image = new ImageData();
                        image.uri = path;
                        images.add(image);
                    }
                }
                cursor.close();
            }
            // Reversing the ascending order puts the newest image first.
            Collections.reverse(images);
            return images;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageData> images) {
            // Results that arrive after the screen has started finishing are dropped.
            if (isFinishing()) {
                return;
            }
            // Appended after the camera cell and after any photo already taken.
            imageList.addAll(images);
            adapter.notifyDataSetChanged();
        }
    }
}
