/*
 * Lets the user crop the image named by the "imagePath" extra and returns the cropped file's path
 * to the caller. The OK button calls saveImage, which shows a progress dialog and, on a worker
 * thread, clips the bitmap by the clip view's offset, writes it as a PNG temp file and posts
 * message 1 to mHandler. The handler, back on the main thread, dismisses the dialog and setBack
 * returns avatarPath with RESULT_OK. onDestroy drops pending messages and nulls mHandler so a
 * worker that finishes late neither posts nor acts on a closed screen.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.widget.ClipImageView;
import com.evvalio.jiagallery.widget.ClipView;
import com.evvalio.jiagallery.widget.ProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ClipRoundImageActivity extends BaseActivity implements View.OnClickListener {
    private ClipImageView mImage;
    private ClipView mClipView;
    private Button ok_btn ;
    private Button cancle_btn ;

    /**
     * Created on the first showProgress call and reused for later ones.
     */
    private ProgressDialog mProgressDialog = null;


    /**
     * Written by the worker thread and read in setBack after the handler message; stays null when
     * clipping or saving did not happen, so the caller can receive a null path.
     */
    private String avatarPath = null;

    private ImageLoader imageLoader = ImageLoader.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_clip_round);
        setUpViews();
        Guide.onPageStart(this,"头像截取");
        track.onPageCreate("ClipAvatarPage");
    }

    protected void onResume() {
        super.onResume();
        track.onPageLoaded("ClipAvatarPage");
    }

    protected void onPause() {
        super.onPause();
        track.onPagePause("ClipAvatarPage");
    }

    /**
     * 显示进度框
     */
    public void showProgress()
    {
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.show();
    }

    private void dismissProgress(){
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    private void setUpViews() {
        String iamgePath = getIntent().getStringExtra("imagePath");
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.photo_cope);
        View btnLeft = findViewById(R.id.ibtn_left);
        btnLeft.setOnClickListener(this);
        mImage = (ClipImageView) findViewById(R.id.clip_image);
        imageLoader.displayImage("file://"+iamgePath,mImage);
        mClipView = (ClipView) findViewById(R.id.clip_view);
        ok_btn = (Button) findViewById(R.id.clip_button_ok);
        ok_btn.setOnClickListener(this);
        cancle_btn = (Button) findViewById(R.id.clip_button_cancle);
        cancle_btn.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the worker's null check skips sending, and handleMessage returns early for
        // anything already queued.
        mHandler.removeMessages(1);
        mHandler =null;
    }

    public void  onClick(View v){
        switch (v.getId()){
            case R.id.clip_button_ok:
                saveImage();
                track.trackButton("clip_avatar");
                break;
            case R.id.clip_button_cancle:
            // Cancel and back both finish without setResult, so the caller sees the default
            // RESULT_CANCELED.
            case R.id.ibtn_left:
                finish();
            default:
                break;
        }
    }
    private void setBack(){
        final Intent intent = new Intent();
        intent.putExtra("avatarPath",avatarPath);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void saveImage() {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Clipping errors are swallowed and leave bitmap null; the handler message is
                    // still sent, so the screen still returns RESULT_OK with avatarPath as it
                    // stands.
                    bitmap = mImage.clip(mClipView.getMoveDistande());
                } catch (Exception e) {

                }
                if(bitmap!=null) {
                    // A millisecond-timestamp name keeps successive crops from sharing a file.
                    String fileName = System.currentTimeMillis() + ".png";
                    File file = FileUtils.getFileForTemp(fileName);
                    // avatarPath is set and the PNG written only when the file FileUtils returns
                    // already exists.
                    if (file.exists()) {
                        avatarPath = file.getAbsolutePath();
                        OutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(file);
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Recycled after writing since the bitmap is not needed again; the
                            // check avoids recycling twice.
                            if (!bitmap.isRecycled()){
                                bitmap.recycle();
                            }
                        }
                    }
                }
                // Reads the field once so the null check and the send use the same reference even
                // if onDestroy clears it in between.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Covers a message delivered after onDestroy has run.
            if (mHandler == null) {
                return;
            }
            dismissProgress();
            setBack();
        }
    };

}
