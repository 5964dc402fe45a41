package com.evvalio.jiagallery.showhome;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.showhome.CampaignEntity;
import com.selsavex.android.data.entity.showhome.CampaignListResult;
import com.selsavex.android.data.entity.showhome.SHReleaseResult;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.domain.showhome.IReleasePresenter;
import com.selsavex.android.domain.showhome.ReleasePresenter;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.showhome.adapter.AddImageAdapter;
import com.evvalio.jiagallery.showhome.adapter.SHCampaignListAdapter;
import com.evvalio.jiagallery.showhome.events.EventType;
import com.evvalio.jiagallery.showhome.events.PostEvent;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.popupwindow.BasePopupWindow;
import com.evvalio.jiagallery.widget.recycler.RecyclerItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 晒家发布页
 */
public class ReleaseShowHomeActivity extends BaseActivity implements View.OnFocusChangeListener,
        IReleasePresenter.IReleaseView, View.OnClickListener,ShareCallBack {

    /**
     * Intent extra keys. Each static getStartIntent writes one of them, and onCreate checks the
     * entity extra first, so edit mode wins if more than one is present.
     */
    private static final String EXTRA_PHOTOS = "extra_photos";
    private static final String EXTRA_ENTITY = "extra_entity";
    private static final String EXTRA_ID = "extra_id";
    /**
     * Preference file and key for the share choice: 0 means none, 1 the first radio and 2 the
     * second. initViews reads it with a default of 1, and each radio click writes it.
     */
    private static final String SHARE_PREF="pref_share_setting";
    private static final String SHARE_SETTING="share_setting";
    private TextView campLabel;
    private EditText editText;
    private RecyclerView imageListView;
    private RecyclerView campaignListView;
    private AddImageAdapter imageAdapter;
    private SHCampaignListAdapter campaignAdapter;
    private List<Picture> imageList;
    /**
     * Picked pictures that are not uploaded yet. They are also held in imageList, and
     * onUploadImageSuccess removes them from it by equality.
     */
    private List<Picture> localImages;
    private TextView friendsRadio;
    private TextView momentsRadio;
    private TextView submitBtn;
    /**
     * Adapter position of the picture whose popup is open; the delete handler uses it as an index
     * into imageList.
     */
    private int clickPosition;
    private IReleasePresenter presenter;
    /**
     * View id of the selected share radio, or 0 for none. setReleaseState opens the share page
     * only when it is above 0.
     */
    private int checkId=0;
    /**
     * Set once a post succeeds and the share page has been started; onResume then leaves for the
     * home screen.
     */
    private boolean hasPublished=false;
    private String id;
    private BasePopupWindow popWindow;
    /**
     * Number of local pictures waiting for upload. It sizes the array given to UploadTask and must
     * equal the number of compressed files in onPostExecute.
     */
    private int pickCount;
    private SharedPreferences share;
    private SharedPreferences.Editor editor;

    /**
     * Campaign of the entity being edited. getSubmitJson sends it in place of any selection in the
     * campaign list.
     */
    private CampaignEntity oldCampaign;
    private String image2Share;
    /**
     * The list is cast to an ArrayList of Parcelable before it is stored, so callers must pass an
     * ArrayList of pictures.
     */
    public static Intent getStartIntent(Context context, List<Picture> urlList){
        Intent intent = new Intent(context, ReleaseShowHomeActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PHOTOS, (ArrayList<? extends Parcelable>) urlList);
        return intent;
    }

    /**
     * Only an id is passed here: text and pictures start empty, and initPresenter hides the
     * campaign section because the id is non-empty.
     */
    public static Intent getStartIntent(Context context, String id){
        Intent intent = new Intent(context, ReleaseShowHomeActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    /**
     * Edit mode: onCreate copies the entity's id, pictures and campaign, and initViews fills the
     * text box from it.
     */
    public static Intent getStartIntent(Context context, ShowHomeEntity entity){
        Intent intent = new Intent(context, ReleaseShowHomeActivity.class);
        intent.putExtra(EXTRA_ENTITY, entity);
        return intent;
    }

    @Override
    @NonNull
    public String getPageId() {
        return "show_home_post";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        share=getSharedPreferences(SHARE_PREF,MODE_PRIVATE);
        editor=share.edit();
        setContentView(R.layout.activity_release_show_home);
        imageList = new ArrayList<>();
        localImages=new ArrayList<>();
        ShowHomeEntity entity = getIntent().getParcelableExtra(EXTRA_ENTITY);
        if(entity != null){
            id = entity.getId();
            List<Picture> list = entity.getImageList();
            if(list != null){
                imageList.addAll(list);
            }
            oldCampaign = entity.getCampaign();
        }else {
            // New post: the picked photos become localImages and the start of imageList, and
            // pickCount counts them.
            if(getIntent().getParcelableArrayListExtra(EXTRA_PHOTOS)!=null) {
                localImages = getIntent().getParcelableArrayListExtra(EXTRA_PHOTOS);
                pickCount=localImages.size();
                imageList.addAll(localImages);
            }
            // Stays null for a fresh post unless the id-only start intent was used.
            id = getIntent().getStringExtra(EXTRA_ID);
        }

        // initViews must run first, because initPresenter hides views that initViews looks up.
        initViews(entity);
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a successful post the share page was opened. When the user returns here, the
        // activity jumps to the home tab instead of showing the filled form again.
        if(hasPublished) {
            Intent intent = new Intent(ReleaseShowHomeActivity.this, HomeActivity.class);
            intent.putExtra("data", "returnTab(2)");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent that carries more photos adds them to both lists and to pickCount, then
        // refreshes the grid.
        if(intent.getParcelableArrayListExtra(EXTRA_PHOTOS)!=null) {
            List<Picture> list = intent.getParcelableArrayListExtra(EXTRA_PHOTOS);
            pickCount+=list.size();
            localImages.addAll(list);
            imageList.addAll(list);
            imageAdapter.notifyDataSetChanged();
            // Re-checked because the picture list may have just become non-empty.
            checkSubmitBtn(getShowHomeInputContent());

        }
    }

    private void initViews(ShowHomeEntity entity){
        findViewById(R.id.left_text).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edit_text_view);
        editText.setOnFocusChangeListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button state follows every edit of the text.
                checkSubmitBtn(s.toString());
            }
        });

        imageListView = (RecyclerView) findViewById(R.id.recycler_view);
        imageListView.setHasFixedSize(true);
        imageListView.setItemAnimator(null);
        imageListView.setDrawingCacheEnabled(false);

        imageAdapter = new AddImageAdapter(this);
        imageListView.setAdapter(imageAdapter);
        imageAdapter.setList(imageList);

        imageListView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 1000：添加图片项；1001：已选图片项
                if(imageAdapter.getItemViewType(position) == AddImageAdapter.ITEM_ADD_VIEW_TYPE){
                    // Asks the picker for at most 9 minus the current count; with 3 pictures
                    // shown, up to 6 more can be picked.
                    ReleaseShowHomeActivity.this.startActivity(PickPhotoActivity.getStartIntent(ReleaseShowHomeActivity.this,9-imageList.size()));
                }else if(imageAdapter.getItemViewType(position) == AddImageAdapter.ITEM_NORMAL_VIEW_TYPE) {
                    // Remembered so the popup's delete button knows which picture to remove.
                    clickPosition = position;
                    showPopupWindow();
                }
            }
        }));

        campaignListView = (RecyclerView) findViewById(R.id.recycler_view1);
        campaignListView.setHasFixedSize(true);

        // A default of 1 preselects the first radio on first use. A stored 0 leaves both radios
        // unselected and checkId at 0.
        int toshare=share.getInt(SHARE_SETTING,1);
        friendsRadio = (TextView) findViewById(R.id.radio_btn_1);
        momentsRadio = (TextView) findViewById(R.id.radio_btn_2);
        friendsRadio.setOnClickListener(this);
        momentsRadio.setOnClickListener(this);

        if(toshare==1){
            friendsRadio.setSelected(true);
            checkId=R.id.radio_btn_1;
        }else if(toshare==2){
            momentsRadio.setSelected(true);
            checkId=R.id.radio_btn_2;
        }
        submitBtn = (TextView) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        if(entity != null) {
            //存在，表示是编辑，此时需要初始化editText的内容
            String content = entity.getContent();
            editText.setText(content);
            // Puts the cursor after the existing text; the entity's content must be non-null here.
            editText.setSelection(content.length());
        }

        campLabel = (TextView) findViewById(R.id.campa_label);

    }

    private void initPresenter(){
        presenter = new ReleasePresenter(this);

        // TextUtils.isEmpty also covers null, so both checks pass only for a fresh post.
        if(id == null || TextUtils.isEmpty(id)){
            //说明是发布，而不是编辑
            presenter.getCampaignList();
        }else {
            // With an existing id the campaign cannot be changed, so the picker and its label are
            // hidden.
            campLabel.setVisibility(View.GONE);
            campaignListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The hint shows only while the box has no focus.
        editText.setHint(hasFocus ? "" : getString(R.string.show_home_hint));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleans up the temporary edited-image files once the screen is gone.
        deleteLocalImagesFile();
    }

    @Override
    public void setCampaignList(CampaignListResult result) {
        List<CampaignEntity> campaignList = result.getList();
        // A null or empty list hides the whole campaign section.
        if(campaignList == null || campaignList.isEmpty()){
            campLabel.setVisibility(View.GONE);
            campaignListView.setVisibility(View.GONE);
        }else {
            // The adapter is created on the first non-empty result and reused for later ones.
            if(campaignAdapter == null){
                campaignAdapter = new SHCampaignListAdapter(this);
                campaignListView.setAdapter(campaignAdapter);
            }
            campaignAdapter.setList(campaignList);
            campLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPopupWindow() {
        // The popup is built once and cached. Its handlers read clickPosition at click time, so
        // they always act on the picture tapped last.
        if(popWindow == null){
            popWindow = new BasePopupWindow(this);
            popWindow.setAnimationStyle(R.style.AnimBottom_popu);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_show_home_edit_popupwindow, null);
            view.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭弹窗，且删除该张照片
                    popWindow.dismiss();
                    if(imageList.get(clickPosition).getUrl().startsWith("content://")){
                        // Removed by object. Local images are appended after any remote images
                        // taken from an entity, so clickPosition is not an index into localImages.
                        localImages.remove(imageList.get(clickPosition));
                        removeFile(new File(FileUtils.getAbsolutePathFromUri(ReleaseShowHomeActivity.this,
                                Uri.parse(imageList.get(clickPosition).getUrl()))));
                        pickCount--;
                    }
                    imageAdapter.notifyItemRemoved(clickPosition);
                    imageList.remove(clickPosition);
                    // Deleting the last picture disables submit again.
                    checkSubmitBtn(getShowHomeInputContent());
                }
            });

            view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
            popWindow.setContentView(view);
        }

        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void checkSubmitBtn(String content) {
        // Enabled only when the trimmed text is non-empty and at least one picture is present;
        // text of only spaces with two pictures keeps it disabled.
        submitBtn.setEnabled(!TextUtils.isEmpty(content.trim()) && !imageList.isEmpty());
    }

    @Override
    public String getSubmitJson() {
        // id is sent only when editing. The campaign comes from oldCampaign first, otherwise from
        // the list selection, and is left out when neither exists.
        HashMap<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("user_id", app.getUserId_2());
        params.put("content", getShowHomeInputContent());
        if(oldCampaign != null){
            params.put("campaign_id", oldCampaign.getId());
        }else {
            if(campaignAdapter != null && campaignAdapter.getSelectedItem() != null) {
                params.put("campaign_id", campaignAdapter.getSelectedItem().getId());
            }
        }
        // After an upload, imageList holds only the remote pictures, since onUploadImageSuccess
        // removed the local ones.
        params.put("image_list", imageList);
        return Util.objectToJson(params);
    }

    @Override
    public void setReleaseState(SHReleaseResult result) {
        // Any status other than success is ignored here.
        if(result.status.equals("success")){
            // Tells other screens that a post was added.
            EventBus.getDefault().post(new PostEvent(EventType.ADD,null));
            // The returned id is stored before getShareModel, which builds the detail address from
            // it.
            id = result.getId();
            // No share target was chosen: go to the home tab and close this screen with RESULT_OK.
            if(checkId<=0){
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("data", "returnTab(2)");
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }else {
                // Makes onResume close this screen when the user comes back from the share page.
                hasPublished=true;
                //跳到分享编辑页，传入分享需要的参数
                ShareModel shareModel = getShareModel();
                // Replaces image2Share with the first picture's url; submit is only enabled while
                // at least one picture exists.
                shareModel.imagePath = imageList.get(0).getUrl();
                Intent intent = ShareActivity.getStartIntent(this, shareModel);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        }
    }

    /**
     * Builds the share payload. The title uses the designer's account name when identity is "1"
     * and designer data exists, otherwise the user's nickname.
     */
    public ShareModel getShareModel() {
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_launcher;
        shareModel.sharePageName = "晒家详情页";
        shareModel.imagePath = image2Share;
        String userName;
        if("1".equals(app.getUserInfo().identity) && app.getUserInfo().designer != null){
            //设计师
            userName = app.getUserInfo().designer.getAccountName();
        }else {
            //业主
            userName = app.getUserInfo().nickname;
        }
        shareModel.title = String.format("%1$s的家又有新动态了，快来围观!", userName);
        shareModel.description = getShowHomeInputContent();
        // The detail page address joins a fixed prefix with getShowHomeId, so id must be set
        // before this runs.
        shareModel.shareUrl = String.format("%1$s/sj/detail-%2$s/", "http://share.example", getShowHomeId());
        shareModel.userId = app.getUserId_2();
        return shareModel;
    }

    @Override
    public String getShowHomeInputContent() {
        return editText.getText().toString();
    }

    @Override
    public String getShowHomeId() {
        return id;
    }

    /**
     * 删除EditImage目录下的本地图片文件
     */
    private void deleteLocalImagesFile(){
        // Posted to the UI message queue through editText, so the deletion runs after the current
        // message instead of inside onDestroy.
        editText.post(new Runnable() {
            @Override
            public void run() {
                // Removes every file in the EditImage folder under the public Pictures directory,
                // not only those picked on this screen.
                File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File path = new File(pictures,"EditImage");
                if (path.exists() && path.isDirectory()) {
                    String[] children = path.list();
                    for(int i=0;i<children.length;i++) {
                        File currentFile = new File(path, children[i]);
                        removeFile(currentFile);
                    }
                }
            }
        });
    }

    /**
     * For an existing file, removes its MediaStore row matched by the DATA path, broadcasts a
     * media scan for its uri, and then deletes it. A missing file is left alone.
     */
    private void removeFile(File currentFile){
        if(currentFile.exists()) {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = getContentResolver();
            contentResolver.delete(uri, MediaStore.Images.Media.DATA + "=?", new String[]{currentFile.getAbsolutePath()});
            Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileUri= Uri.fromFile(currentFile);
            intent.setData(fileUri);
            sendBroadcast(intent);
            currentFile.delete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_text:
                finish();
                break;
            case R.id.radio_btn_1:
                // The two radios act as an exclusive toggle pair. Tapping the selected one clears
                // the choice and stores 0; tapping the other selects it and deselects its partner.
                // commit writes the preference synchronously.
                if(friendsRadio.isSelected()){
                    friendsRadio.setSelected(false);
                    checkId=0;
                    editor.putInt(SHARE_SETTING,0);
                }else {
                    if(momentsRadio.isSelected()){
                        momentsRadio.setSelected(false);
                    }
                    friendsRadio.setSelected(true);
                    checkId=v.getId();
                    editor.putInt(SHARE_SETTING,1);
                }
                editor.commit();
                break;
            case R.id.radio_btn_2:
                if(momentsRadio.isSelected()){
                    momentsRadio.setSelected(false);
                    checkId=0;
                    editor.putInt(SHARE_SETTING,0);
                }else {
                    if(friendsRadio.isSelected()){
                        friendsRadio.setSelected(false);
                    }
                    momentsRadio.setSelected(true);
                    checkId=v.getId();
                    editor.putInt(SHARE_SETTING,2);
                }
                editor.commit();
                break;
            case R.id.submit_btn:
                // If there are local picks, upload them first, and release happens after a
                // successful upload; otherwise release right away with imageList as it is.
                if(localImages!=null&&!localImages.isEmpty()) {//有需要上传的图片
                    showProgress();
                    // The array is sized by pickCount, which delete and pick keep equal to
                    // localImages.size().
                    Picture[] files = new Picture[pickCount];
                    new UploadTask().execute(localImages.toArray(files));
                }else {//图片列表中已经没有需要上传的
                    presenter.release();
                }

                break;
        }
    }

    @Override
    public void shareSuccess() {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void shareFailed(MSG msg) {
        Toast.makeText(this, msg.msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Queries the uri and returns the DATA column of the first row. Returns null when the cursor
     * is null or empty.
     */
    private String getImagePath(Uri uri, String selection){
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }



    /**
     * Compresses the picked pictures on a background thread, then starts the upload from the main
     * thread in onPostExecute.
     */
    class UploadTask extends AsyncTask<Picture, Void, List<File>> {

        @Override
        protected List<File> doInBackground(Picture... params) {
            List<File> localImageFiles = new ArrayList<>();
            try {

                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        String url = params[i].getUrl();

                        if (!TextUtils.isEmpty(url) && url.startsWith("content://")) {
                            File file = ImageUtil.compressByQuality(getImagePath(Uri.parse(url),null),100);

                            if(file != null) {
                                localImageFiles.add(file);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return localImageFiles;
        }

        @Override
        protected void onPostExecute(final List<File> files) {
            super.onPostExecute(files);
            // Each pending pick needs one compressed file. For example, pickCount 3 with 2 files
            // shows the toast and uploads nothing.
            if (files == null || files.size() == 0 || pickCount != files.size()) {
                hideProgress();
                Toast.makeText(ReleaseShowHomeActivity.this, "选择图片中有无法压缩的图片，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }

            RequestUtil.UpLoadImage(files,new CallBack(){
                @Override
                public void onSuccess(Object o) {
                    hideProgress();
                    ImageModelResult resule = (ImageModelResult)o;

                    // A null or empty result only hides the progress, and nothing is released.
                    if(resule !=null&&resule.result!=null&&resule.result.size()>0) {
                        onUploadImageSuccess(getPictures(files,resule.result));
                    }
                }

                @Override
                public void onFailed(Object o) {
                    hideProgress();
                    Toast.makeText(ReleaseShowHomeActivity.this, R.string.update_image_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Swaps the local pictures for the uploaded ones and resets pickCount. The uploaded pictures
     * are appended after any remote pictures already present, and release then reads this list
     * through getSubmitJson.
     */
    private void onUploadImageSuccess(List<Picture> list){
        imageList.removeAll(localImages);
        localImages.clear();
        pickCount=0;
        imageList.addAll(list);
        presenter.release();
    }

    /**
     * Pairs file i with returned url i, so the result needs at least as many entries as files.
     * inJustDecodeBounds reads each file's size without building a bitmap, and every decode
     * overwrites outWidth and outHeight in the shared options.
     */
    private List<Picture> getPictures(List<File> files, ArrayList<ImageModelResult.ImageModel> urls){
        List<Picture> list = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        for(int i=0, size=files.size();i<size;i++) {
            File file = files.get(i);
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            Picture model = new Picture();
            model.setWidth(options.outWidth);
            model.setHeight(options.outHeight);
            model.setUrl(urls.get(i).fileUrl);
            list.add(model);
        }
        return list;
    }
}
