/*
 * Builds a share card for one stage of a whole-course diary, turns that card into an image file,
 * and passes the image to the inherited share flow. getStartIntent puts the diary, the current
 * stage and a ShareModel into the Intent. onCreate reads them back before super.onCreate, fills
 * the card, and 1500 ms later draws view_toshare into a bitmap on the main thread.
 * createImgRunnable compresses that bitmap on a worker thread, stores the path in shareImagePath
 * and messages mHandler, which previews the file and calls updateShareImage. codePath comes from
 * the passed model's shareUrl and feeds the copy-link button and the Weibo text.
 */
package com.evvalio.jiagallery.showhome;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.share.BaseShareActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.TextUtil;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ShowLargeDiaryShareActivity extends BaseShareActivity implements View.OnClickListener{
    WholeCourseDiaryDetailBean mEntity;
    JiaSimpleDraweeView mDraweeView;
    JiaSimpleDraweeView avatar;
    TextView content;
    TextView userName;
    private JiaSimpleDraweeView mImg;
    private String shareImagePath;
    /**
     * Starts as "" and initGetIntent overwrites it with shareUrl of the passed model. It is
     * appended to the Weibo text, used as the Qzone target and copied by the copy-link button.
     */
    private String codePath = "";
    private View flag;
    TextView worksText;
    View viewShare;
    /**
     * The stage whose cover URL and content fill the card; initView reads it only when mEntity is
     * non-null.
     */
    WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean mCurBean;

    /**
     * The diary goes in as a direct extra, and the stage and share model go in through a Bundle,
     * under the same keys initGetIntent reads, so a key changed here must change there too.
     */
    public static Intent getStartIntent(Context context, WholeCourseDiaryDetailBean entity, WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean curbean, ShareModel shareModel) {

        Intent intent = new Intent(context, ShowLargeDiaryShareActivity.class);
        intent.putExtra("ExtraData", entity);
        Bundle bundle = new Bundle();
        bundle.putParcelable("curbean", curbean);
        bundle.putParcelable("com.selsavex.sharemoedl",shareModel);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * onCreate calls this before super.onCreate, so mShareModel and codePath are set while the
     * base class initializes. If the share model extra is absent, reading shareUrl throws
     * NullPointerException.
     */
    private void initGetIntent() {
        this.mEntity = getIntent().getParcelableExtra("ExtraData");
        this.mShareModel = getIntent().getParcelableExtra("com.selsavex.sharemoedl");
        this.codePath = mShareModel.shareUrl;
        mCurBean = getIntent().getParcelableExtra("curbean");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_show_large_diary_share;
    }

    /**
     * The page id is the simple class name, "ShowLargeDiaryShareActivity", while getClassFrom
     * returns the fully qualified name.
     */
    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String getClassFrom() {
        return this.getClass().getName();
    }

    /**
     * Returns a new model on each call instead of mShareModel. It has a fixed logo and page name,
     * and a user id only when the user's id is non-empty. The title is showhome_share_title
     * formatted with the nickname and the description is the diary title. imagePath is
     * shareImagePath, which stays null until the worker thread has written the snapshot.
     */
    @Override
    public ShareModel getShareModel() {

        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "晒家首页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        shareModel.imagePath = shareImagePath;
        shareModel.title = getString(R.string.showhome_share_title, mEntity.getNick_name());
        shareModel.description = mEntity.getTitle();
        return shareModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initGetIntent();
        super.onCreate(savedInstanceState);
        mDraweeView = (JiaSimpleDraweeView) getView(R.id.drawee_view);
        viewShare = getView(R.id.view_toshare);
        mImg = (JiaSimpleDraweeView) getView(R.id.img);
        avatar = (JiaSimpleDraweeView) getView(R.id.row_portrait);
        content = (TextView) getView(R.id.text_view);
        userName = (TextView) getView(R.id.user_name);
        flag = getView(R.id.row_flag);
        worksText = (TextView) getView(R.id.works_count);

        getView(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.ly_share_copyline).setOnClickListener(this);
        getView(R.id.outside).setOnClickListener(this);
        getView(R.id.ly_anim).setOnClickListener(this);

        initView();

        showProgress();

        // The capture waits 1500 ms, past the first layout pass, because Bitmap.createBitmap
        // throws on a view whose width or height is still 0. Only the drawing runs here on the
        // main thread; compression moves to a new thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mShareBitmap = convertViewToBitmap(viewShare);
                new Thread(createImgRunnable).start();

            }
        }, 1500);

    }

    /**
     * After the base setup, replaces the Weibo text with the formatted nickname title followed
     * directly by codePath, with no separator.
     */
    @Override
    protected void initWbSsoHandler() {
        super.initWbSsoHandler();
        mWeiboMultiMessage.textObject.text = getString(R.string.showhome_share_weibo_title, mEntity.getNick_name()) + codePath;
    }

    /**
     * Cover image and text come from the current stage, and avatar and name come from the diary.
     * When getUser_identity() is 1, the counter line shows fans then reservations and row_flag is
     * visible: 12 fans and 3 reservations give "12粉丝 3预约". Any other value shows diary count then
     * fans and hides the flag with INVISIBLE, which keeps its space in the layout.
     */
    private void initView(){
        if(mEntity !=null){
            mImg.setImageUrl(mCurBean.getCover_url());
            avatar.setImageUrl(mEntity.getPhoto());
            SpannableStringBuilder spanText = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(mCurBean.getContent())) {
                spanText.append(mCurBean.getContent());
            }
            content.setMaxLines(3);
            content.setText(spanText);
            TextUtil.addEllipsis(content, 2);
            StringBuilder sb = new StringBuilder();
            sb.append("最美装修屋主  ");
            sb.append(mEntity.getNick_name());
            userName.setText(sb.toString());
            if(mEntity.getUser_identity() ==1){
                String text =
                        mEntity.getFansCount() +
                        "粉丝 " +
                        mEntity.getReservationCount() +
                        "预约";
                worksText.setText(text);
                flag.setVisibility(View.VISIBLE);
            }else{
                String texta =
                        mEntity.getShow_home_count() +
                        "篇晒家 " +
                        mEntity.getFansCount() +
                        "粉丝";
                worksText.setText(texta);
                flag.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Created during construction on the main thread, so messages run on the main looper. Only
     * what 0 is handled; createImgRunnable sends it once shareImagePath is set. It shows the saved
     * file at 750 by 750 and hands the path to updateShareImage.
     */
    Handler mHandler     = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    mDraweeView.setImageUrl("file://" + shareImagePath, 750, 750);

                    updateShareImage(shareImagePath);

                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Written on the main thread just before the worker thread starts and read once by it;
     * Thread.start makes that write visible to the new thread.
     */
    private Bitmap mShareBitmap;

    /**
     * This runs on a worker thread, on the capture taken on the main thread. If compressByQuality
     * throws, imgFile stays null and only the progress is hidden. The Qzone and QQ params are
     * filled in after the main-thread message has been posted.
     */
    Runnable               createImgRunnable = new Runnable() {
        @Override
        public void run() {
            Bitmap shareBitmap = mShareBitmap;

            File imgFile = null;
            try {
                imgFile = ImageUtil.compressByQuality(FileUtils.getTempFileDir(), shareBitmap, 300);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imgFile == null) {
                viewShare.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                return;
            }
            // Set before the message is sent, so the handler and the params below read the new
            // path.
            shareImagePath = imgFile.getAbsolutePath();
            Message message = new Message();
            message.what = 0;
            mHandler.sendMessage(message);

            // Qzone gets req_type 1, a one-item image list and codePath as target. QQ gets
            // req_type 5 and the local file path. Each is skipped while the base class has not
            // created it.
            if (mQzoneParams != null) {
                mQzoneParams.putInt("req_type", 1);

                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(shareImagePath);
                mQzoneParams.putStringArrayList("imageUrl", imageList);
                mQzoneParams.putString("targetUrl", codePath);
            }
            if (mQQShareParams != null) {
                mQQShareParams.putInt("req_type", 5);
                mQQShareParams.putString("imageLocalUrl", shareImagePath);
            }

            // Posted through viewShare because hideProgress must run on the main thread and this
            // code runs on the worker.
            viewShare.post(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });
        }
    };

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size: 600 by 900 pixels gives
     * 2,160,000 bytes at 4 bytes per pixel. The layout call reapplies the existing bounds before
     * draw.
     */
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Unlike the other exits, this one finishes without the fade transition.
     */
    public void onCloseClick(View view) {
        finish();
    }

    /**
     * outside and btn_cancle close with a fade. ly_anim has a listener but falls to default, so
     * taps on the card are consumed without closing. The copy-link button puts codePath on the
     * clipboard and shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.outside:
            case R.id.btn_cancle:
                finish();
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.ly_share_copyline:
                track.trackButton("share_link");
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(codePath);
                Toast.makeText(this, "已将链接复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;

        }

    }

    /**
     * After the base class handles a successful share, closes with the same fade as the cancel
     * button.
     */
    @Override
    public void shareSuccessFinish() {
        super.shareSuccessFinish();
        finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }



    /**
     * Only the first back event, with repeat count 0, finishes with the fade; the event is still
     * passed to super.onKeyDown afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
