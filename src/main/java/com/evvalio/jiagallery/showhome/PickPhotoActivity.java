/*
 * Shows a grid of the device's JPEG and PNG images behind a leading camera cell, lets the user
 * select up to imageSize of them, and passes the selection to PhotoEditActivity. Images load on a
 * background task, and the camera is launched, only through the permissions dispatcher once
 * READ_EXTERNAL_STORAGE or CAMERA is held. selectedList holds the same ImageData objects as
 * imageList, so an item's isSelected flag and its membership in selectedList must change together.
 * photoUri is set before the camera starts and is kept in the saved state, so the capture result
 * can still be read if the activity is recreated.
 */
package com.evvalio.jiagallery.showhome;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.feedback.ImageData;
import com.evvalio.jiagallery.feedback.ImageLoader;
import com.evvalio.jiagallery.showhome.adapter.ImagePickAdapter;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.ProviderUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.DividerItemDecoration;
import com.evvalio.jiagallery.widget.recycler.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PickPhotoActivity extends BaseActivity implements View.OnClickListener,
    RecyclerItemClickListener.OnItemClickListener {

  /**
   * Intent extra carrying the selection cap; onCreate falls back to DEFAULT_IMAGE_SIZE when it is
   * absent.
   */
  private static final String EXTRA_IMAGE_SIZE = "extra_image_size";

  private static final int DEFAULT_IMAGE_SIZE = 9;

  /**
   * Request code matched in onActivityResult to handle a finished camera capture.
   */
  private static final int CODE_TAKE_PHOTO = 9878;
  /**
   * Bundle key that keeps photoUri across recreation while the camera app is in front.
   */
  private static final String STATE_PHOTO_URI = "state_photo_uri";

  /**
   * Passed to showMissingPermissionDialog; a result with this code makes onActivityResult re-check
   * CAMERA and retry takePhotos only if it is now granted.
   */
  private static final int CAMERA_PERMISSION_REQCODE = 2;


  /**
   * Storage counterpart of CAMERA_PERMISSION_REQCODE, which leads to readImages being retried.
   */
  private static final int STORAGE_PERMISSION_REQCODE = 3;
  /**
   * When the editor returns RESULT_OK under this code, this screen finishes as well.
   */
  private static final int EDIT_PHOTO_REQUEST_CODE = 10001;

  private int imageSize;
  /**
   * Selected items in the order they were picked, so index 0 is always the oldest and is the first
   * dropped when the cap is hit.
   */
  private List<ImageData> selectedList;
  private TextView continueBtn;
  private RecyclerView recyclerView;
  private ImagePickAdapter adapter;
  /**
   * Index 0 is the camera cell, so adapter positions map straight to indices in this list.
   */
  private List<ImageData> imageList;
  /**
   * Target of the pending capture, set in doTakePhotos and read in onActivityResult.
   */
  private Uri photoUri;
  private String campaignId;


  public static final Intent getStartIntent(Context context) {
    return getStartIntent(context,DEFAULT_IMAGE_SIZE);
  }

  public static final Intent getStartIntent(Context context, int size){
    Intent intent = new Intent(context, PickPhotoActivity.class);
    intent.putExtra(EXTRA_IMAGE_SIZE,size);
    return intent;
  }

  /**
   * photoUri is restored here, before initViews, so a capture result arriving after recreation
   * still finds its file.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pick_image_new);
    if (savedInstanceState != null) {
      photoUri = savedInstanceState.getParcelable(STATE_PHOTO_URI);
    }
    imageSize = getIntent().getIntExtra(EXTRA_IMAGE_SIZE, DEFAULT_IMAGE_SIZE);
    // Forwarded unchanged to the editor in setDataResult.
    campaignId = getIntent().getStringExtra("campaignId");
    initViews();
  }

  @Override protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(STATE_PHOTO_URI, photoUri);
  }

  private void initViews() {
    selectedList = new ArrayList<>(imageSize);
    imageList = new ArrayList<>();
    // First grid cell is the camera entry
    ImageData data = new ImageData();
    data.type = 0;
    data.isSelected = false;
    data.uri = "res:///2131231510";
    // The camera cell never enters selectedList, because onItemClick sends position 0 to
    // takePhotos.
    imageList.add(data);
    findViewById(R.id.ibtn_back).setOnClickListener(this);
    continueBtn = (TextView) findViewById(R.id.ibtn_right);
    continueBtn.setOnClickListener(this);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    recyclerView.setHasFixedSize(true);
    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,this));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this);
    dividerItemDecoration.setDividerDrawable(R.drawable.grid_divider);
    adapter = new ImagePickAdapter(this);
    // The adapter receives the same list that onItemClick edits.
    adapter.setSelectData(selectedList);
    recyclerView.setAdapter(adapter);
    adapter.setList(imageList);
    // Images arrive asynchronously and are appended after the camera cell.
    readImages();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ibtn_back:
        finish();
        break;
      case R.id.ibtn_right:
        setDataResult();
        break;
    }
  }

  /**
   * Builds one Picture per selected item, in selection order, using the item's uri as its url. The
   * editor is started for a result; the progress shown here is hidden again in onResume.
   */
  private void setDataResult() {
    showProgress();
    ArrayList<Picture> pictureList = new ArrayList<>();
    for (ImageData imageData : selectedList) {
      Picture picture = new Picture();
      picture.setFilterType("初始");
      picture.setUrl(imageData.uri);
      pictureList.add(picture);
    }

    Intent data = PhotoEditActivity.getStartIntent(this, pictureList, PhotoEditActivity.SHOW_HOME);
    data.putExtra("campaignId", campaignId);
    startActivityForResult(data, EDIT_PHOTO_REQUEST_CODE);
  }

  /**
   * Called only by the dispatcher, after READ_EXTERNAL_STORAGE is confirmed.
   */
  @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
  public void findImage() {
    new FindImageTask().execute();
  }

  private class FindImageTask extends AsyncTask<Void, Void, ArrayList<ImageData>> {

    /**
     * Queries only JPEG or PNG rows, sorted by DATE_MODIFIED, and reads each file path from the
     * DATA column. A null cursor gives an empty list. The local imageList shadows the field, so
     * the shared list is not touched off the main thread.
     */
    @Override protected ArrayList<ImageData> doInBackground(Void... params) {
      ArrayList<ImageData> imageList = new ArrayList<>();
      Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      ContentResolver mContentResolver = getContentResolver();
      Cursor mCursor = mContentResolver.query(mImageUri, null, String.format(
          "%s=? or %s=?", MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.MIME_TYPE),
          new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

      if (mCursor != null) {
        if (mCursor.getCount() > 0) {
          while (mCursor.moveToNext()) {
            String path =
                mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            ImageData image = new ImageData();
            image.uri = path;
            imageList.add(image);
          }
        }
        mCursor.close();
      }
      // Newest images first
      Collections.reverse(imageList);
      return imageList;
    }

    /**
     * Runs on the main thread and appends to the field imageList, so results follow the camera
     * cell.
     */
    @Override protected void onPostExecute(ArrayList<ImageData> images) {
      super.onPostExecute(images);
      imageList.addAll(images);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Names the file after the current time in milliseconds; if getFileForData returns null, no
   * camera is launched. Up to M a file URI is used, and on later versions a FileProvider content
   * URI, because file URIs passed in intents are rejected on newer Android.
   */
  @NeedsPermission(Manifest.permission.CAMERA)
  public void doTakePhotos() {
    Intent MyCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    File pictureFile =
        FileUtils.getFileForData(String.valueOf(System.currentTimeMillis()));
    if (pictureFile != null) {
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
        photoUri = Uri.fromFile(pictureFile);
      } else {
        photoUri = FileProvider.getUriForFile(this,
            ProviderUtil.getFileProviderName(this), pictureFile);
      }
      MyCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
      startActivityForResult(MyCameraIntent, CODE_TAKE_PHOTO);
    }
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Forwarding lets the dispatcher run the action or its deny handler.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // NOTE: delegate the permission handling to generated method
    PickPhotoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  /**
   * Shows the missing-permission dialog with a code that onActivityResult later checks.
   */
  @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDeny(){
      DialogUtils.showMissingPermissionDialog(this,
          CAMERA_PERMISSION_REQCODE);
  }

  @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN) void onReadStorageDeny(){
    DialogUtils.showMissingPermissionDialog(this,
        STORAGE_PERMISSION_REQCODE);
  }
  /**
   * Clears the image loader's cache along with this screen.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    hideProgress();
    ImageLoader.getInstance().clearCache();
  }

  /**
   * If CAMERA is already held it goes straight to the dispatcher; otherwise an explanatory dialog
   * comes first and the system request is made only from its callback.
   */
  public void takePhotos() {
    if (Util.hasPermission(this, Manifest.permission.CAMERA)) {
      PickPhotoActivityPermissionsDispatcher.doTakePhotosWithPermissionCheck(this);
    } else {
      DialogUtils.showWarningPermissionDialog(this,
          R.string.permission_request_tips_photo, () -> {
            PickPhotoActivityPermissionsDispatcher.doTakePhotosWithPermissionCheck(this);
          });

    }

  }

  /**
   * Same flow as takePhotos, for READ_EXTERNAL_STORAGE and image loading.
   */
  public void readImages() {
    if (Util.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
      PickPhotoActivityPermissionsDispatcher.findImageWithPermissionCheck(this);
    } else {
      DialogUtils.showWarningPermissionDialog(this,
          R.string.permission_request_tips_storage, () -> {
            PickPhotoActivityPermissionsDispatcher.findImageWithPermissionCheck(this);
          });
    }
  }

  /**
   * Position 0 opens the camera, and any other position toggles that item. Example with imageSize
   * 3 and [A, B, C] selected: tapping D clears A's flag, removes it, and leaves [B, C, D]. Every
   * selected cell and the tapped cell are then refreshed, and Continue is enabled only while
   * something is selected.
   */
  @Override public void onItemClick(View view, int position) {
    if (position == 0) {
      takePhotos();
    } else {
      ImageData data = imageList.get(position);
      data.isSelected = !data.isSelected;
      if (data.isSelected) {
        // Drop the oldest selection once the limit is reached
        if (selectedList.size() == imageSize) {
          ImageData imageData = selectedList.get(0);
          imageData.isSelected = false;
          adapter.notifyItemCheckStateChanged(recyclerView, imageList.indexOf(imageData));
          selectedList.remove(0);
        }
        selectedList.add(data);
      } else {
        // Removal here matches by equals, so it depends on ImageData equality.
        selectedList.remove(data);
        adapter.notifyItemCheckStateChanged(recyclerView, imageList.indexOf(data));
      }
      for (ImageData imageData : selectedList) {
        int index = imageList.indexOf(imageData);
        adapter.notifyItemCheckStateChanged(recyclerView, index);
      }
      adapter.notifyItemCheckStateChanged(recyclerView, position);
      if (!selectedList.isEmpty()) {
        continueBtn.setEnabled(true);
      } else {
        continueBtn.setEnabled(false);
      }
    }
  }

  /**
   * On a camera result the new image is inserted at index 1, right after the camera cell, and
   * preselected. If that pushes the selection past imageSize, the oldest items are dropped until
   * it fits: with imageSize 9 and 9 already selected, one is removed and the count stays 9.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if(resultCode == Activity.RESULT_OK && requestCode ==EDIT_PHOTO_REQUEST_CODE){
      finish();
    }
    else if(resultCode == Activity.RESULT_OK && requestCode == CODE_TAKE_PHOTO){
      ImageData imageData = new ImageData();
      // photoUri can be null if no file was created, so the result is refused with a toast.
      if (photoUri == null) {
        ToastUtil.showToast(this,"图片保存失败！");
        return;
      }
      final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      intent.setData(photoUri);
      // Asks the media scanner to index the new file so it appears in the gallery.
      sendBroadcast(intent);
      imageData.uri = photoUri.toString();
      imageData.isSelected = true;
      selectedList.add(imageData);
      // Caps the selection at imageSize, dropping the oldest entries and clearing their flag.
      while (selectedList.size() > imageSize) {
        ImageData remove = selectedList.remove(0);
        if (remove != null) {
          remove.isSelected = false;
        }
      }
      imageList.add(1, imageData);
      adapter.notifyDataSetChanged();
      continueBtn.setEnabled(true);
      // The button label shows the current selection count.
      continueBtn.setText(String.format("继续(%1$d)", selectedList.size()));
    } else if (requestCode == CAMERA_PERMISSION_REQCODE) {
      // Camera
      if (MainApplication.getInstance()
          .findDeniedPermissions(new String[] { Manifest.permission.CAMERA })
          .isEmpty()) {
        takePhotos();
      }
    } else if (requestCode == STORAGE_PERMISSION_REQCODE) {
      if (MainApplication.getInstance().findDeniedPermissions(new String[] {
          Manifest.permission.READ_EXTERNAL_STORAGE
      }).isEmpty()) {
        readImages();
      }
    } else {
      // Any other result is left to the base class.
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Hides the progress that setDataResult showed before opening the editor.
    hideProgress();
  }

  @NonNull
  @Override
  public String getPageId() {
    return "show_home_image_select_page";
  }
}
