/*
 * Lets the user pick one photo, uploads it as soon as it is chosen, and then submits it with the
 * user's profile. Choosing starts the photo picker with CHOOSE_IMAGE, and the returned local path
 * is previewed, compressed and uploaded. The first file URL from that upload is kept in
 * kitchenPhotoUrl. Save proceeds only when that URL is set and sends a KitchenPhotoRequest built
 * from the app's user info. Either outcome sets isSuccess and opens a result dialog, and a single
 * lazily created progress dialog covers both the image upload and the submission.
 */
package com.evvalio.jiagallery.lottery;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.model.KitchenPhotoRequest;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;

import java.util.List;

public class EventUploadImageActivity extends BaseActivity implements View.OnClickListener {

  private Button btnChoose;
  private Button btnSave;
  private Button btnBack;
  private ImageView mImageView;
  /**
   * Server URL of the uploaded photo; it is null while an upload is pending or after one failed,
   * which keeps Save blocked.
   */
  private String kitchenPhotoUrl;
  /**
   * Local file path returned by the picker, used for the preview and as the compression input.
   */
  private String kitchenPath;
  private ProgressDialog mProgressDialog;
  private ImageLoader imageLoader = ImageLoader.getInstance();
  /**
   * Request codes for startActivityForResult; onActivityResult acts only on CHOOSE_IMAGE.
   */
  private static final int CHOOSE_IMAGE = 10086;
  private static final int CODE_ZOOM = 10000;
  /**
   * Written by callBack and read again when the dialog button is tapped.
   */
  private boolean isSuccess;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_event_update_image);
    btnChoose = (Button) findViewById(R.id.btn_event_choose);
    btnSave = (Button) findViewById(R.id.btn_event_save);
    btnBack= (Button) findViewById(R.id.btn_back);
    mImageView = (ImageView) findViewById(R.id.iv_choose_img);
    btnChoose.setOnClickListener(this);
    btnSave.setOnClickListener(this);
    btnBack.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_event_choose:
        Util.pickPhotos(this, CHOOSE_IMAGE, -1, 1);
        break;
      case R.id.btn_event_save:
        // Save needs a finished image upload; picking a photo alone is not enough.
        if (!TextUtils.isEmpty(kitchenPhotoUrl)) {
          uploadPhoto();
        } else {
          ToastUtil.showToast(this, "请先选择图片");
        }
        break;
      case R.id.btn_back:
        finish();
        break;
    }
  }

  private void uploadPhoto() {
    showProgress();
    KitchenPhotoRequest request = new KitchenPhotoRequest();
    // Profile fields are read at submit time, so they reflect the currently logged-in user.
    UserInfo userInfo = app.getUserInfo();
    request.user_id = userInfo.user_id;
    request.user_avatar = userInfo.photo_url;
    request.user_name = userInfo.nickname;
    request.city = userInfo.city;
    request.photo_url = kitchenPhotoUrl;
    RequestUtil.uploadKitchenPhoto(request, new CallBack() {
      @Override
      public void onSuccess(Object result) {
        callBack(true);
      }

      @Override
      public void onFailed(Object result) {
        callBack(false);
      }
    });
  }

  /**
   * Shared end of both submit outcomes: it stores the result for the dialog, hides the spinner,
   * then shows the dialog.
   */
  private void callBack(boolean isSuc) {
    isSuccess = isSuc;
    dismissProgress();
    showDialog();
  }

  private void showDialog() {
    LayoutInflater inflater = getLayoutInflater();
    View layout = inflater.inflate(R.layout.view_event_upload_dialog, null);
    ImageView imageView = (ImageView) layout.findViewById(R.id.iv_picture_event_dialog);
    TextView tvPointOut = (TextView) layout.findViewById(R.id.tv_point_out_event_dialog);
    Button btnChose = (Button) layout.findViewById(R.id.btn_event_dialog);
    // On success the button acknowledges and closes the screen. On failure its tap only dismisses
    // the dialog, leaving kitchenPhotoUrl set so Save can be pressed again.
    if (isSuccess) {
      imageView.setBackgroundResource(R.drawable.img_upload_success);
      tvPointOut.setText(R.string.event_success);
      btnChose.setText(R.string.event_know);
    } else {
      imageView.setBackgroundResource(R.drawable.img_upload_fail);
      tvPointOut.setText(R.string.event_fail);
      btnChose.setText(R.string.event_upload);
    }
    AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.setView(layout);
    btnChose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isSuccess) {
          finish();
        } else {
          dialog.dismiss();
        }
      }
    });
    dialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case CHOOSE_IMAGE:
          if (data != null) {
            kitchenPath = data.getStringExtra("url");
            imageLoader.displayImage("file://" + kitchenPath, mImageView);
            // The image upload starts right after picking, not when Save is pressed.
            doUploadKitchen(kitchenPath);
          }
          break;
      }
    }
  }

  public void imageZoom(Uri uri) {
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", 500);
    intent.putExtra("outputY", 500);
    intent.putExtra("return-data", true);
    startActivityForResult(intent, CODE_ZOOM);
  }

  private void doUploadKitchen(String selectKitchenPhoto) {
    // Cleared first so Save cannot submit the previous photo while this one is compressing or
    // uploading.
    kitchenPhotoUrl = null;
    showProgress();
    FileUtils.compressPhoto(selectKitchenPhoto, new FileUtils.CompressPhotosIF() {
      @Override
      public void complete(List<String> paths) {
      }

      @Override
      public void complete(String path) {
        // Uploads the compressed file returned by FileUtils, not the original selection.
        RequestUtil.UpLoadImage(path, new CallBack() {
          @Override
          public void onSuccess(Object result) {
            dismissProgress();
            ImageModelResult tempResult = (ImageModelResult) result;
            // A null or empty result counts as failure: the preview reverts to the default image,
            // an error toast shows, and kitchenPhotoUrl stays null.
            if (null == tempResult || null == tempResult.result
                    || tempResult.result.size() <= 0) {
              mImageView.setImageBitmap(BitmapFactory.decodeResource(
                      getResources(),
                      R.drawable.bg_event_choose_default));
              ToastUtil.showToast(EventUploadImageActivity.this, R.string.update_image_error);
              return;
            }
            // Only the first returned file URL is kept, matching the single photo sent.
            kitchenPhotoUrl = tempResult.result.get(0).fileUrl;
            Log.i("kitchenPhotoUrl="+ kitchenPhotoUrl);

          }

          @Override
          public void onFailed(Object result) {
            dismissProgress();
            mImageView.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(),
                    R.drawable.bg_event_choose_default));
            ToastUtil.showToast(EventUploadImageActivity.this, R.string.update_image_error);
          }
        });
      }
    });
  }

  @Override
  public void showProgress() {
    // Created on first use and then reused; dismissProgress also handles the case where it was
    // never created.
    if (mProgressDialog == null) {
      mProgressDialog = new ProgressDialog(this);
    }
    mProgressDialog.show();
  }

  private void dismissProgress() {
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
    }
  }
}
