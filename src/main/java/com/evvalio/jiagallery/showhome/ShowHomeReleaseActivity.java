package com.evvalio.jiagallery.showhome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.showhome.CampaignEntity;
import com.selsavex.android.data.entity.showhome.CampaignListResult;
import com.selsavex.android.data.entity.showhome.SHReleaseResult;
import com.selsavex.android.domain.showhome.IReleasePresenter;
import com.selsavex.android.domain.showhome.ReleasePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.showhome.adapter.AddImageAdapter;
import com.evvalio.jiagallery.showhome.adapter.SHCampaignListAdapter;
import com.evvalio.jiagallery.showhome.events.EventType;
import com.evvalio.jiagallery.showhome.events.PostEvent;
import com.evvalio.jiagallery.showhome.events.SpecialPostEvent;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 发布晒家：照片编辑页编辑完的照片（最多 9 张）加一段文字，可选参加一个晒家专题。
 * 本地照片先上传，换成服务器地址后再提交晒家。
 */
@RuntimePermissions
public class ShowHomeReleaseActivity extends BaseActivity implements IReleasePresenter.IReleaseView,
        View.OnClickListener {

    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CAMPAIGN_ID = "campaignId";
    /**
     * Cap on photos in one post. addPictures drops anything past it, and the picker is asked only
     * for the remaining count.
     */
    private static final int MAX_IMAGE_COUNT = 9;

    private EditText editText;
    private TextView submitBtn;
    private TextView campLabel;
    private RecyclerView campaignListView;
    private AddImageAdapter imageAdapter;
    private SHCampaignListAdapter campaignAdapter;
    private final List<Picture> imageList = new ArrayList<>();
    private IReleasePresenter presenter;
    private String campaignId;
    private String id;

    /**
     * Photos are copied into a new ArrayList because putParcelableArrayListExtra takes an
     * ArrayList.
     */
    public static Intent getStartIntent(Context context, List<Picture> pictures) {
        Intent intent = new Intent(context, ShowHomeReleaseActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PHOTOS, new ArrayList<Parcelable>(pictures));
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
        setContentView(R.layout.activity_show_home_release);
        // A campaign id in the intent ties the post to that campaign and hides the campaign
        // picker.
        campaignId = getIntent().getStringExtra(EXTRA_CAMPAIGN_ID);
        // Pictures go into imageList before initViews hands the list to the adapter.
        addPictures(getIntent());
        initViews();
        // The presenter is made after initViews because the campaign list it loads is shown in
        // views created there.
        presenter = new ReleasePresenter(this);
        // 从专题页进来时专题已定，不再让用户选
        if (TextUtils.isEmpty(campaignId)) {
            presenter.getCampaignList();
        } else {
            campLabel.setVisibility(View.GONE);
            campaignListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 再次选图后回到这里，新照片接在后面
        addPictures(intent);
        // The grid is refreshed and submit rechecked because the photo count changed.
        imageAdapter.notifyDataSetChanged();
        checkSubmitBtn(getShowHomeInputContent());
    }

    /**
     * Appends in order and drops photos once imageList holds MAX_IMAGE_COUNT. For example, 7 held
     * plus 4 new keeps only the first 2 new ones. A missing extra adds nothing.
     */
    private void addPictures(Intent intent) {
        ArrayList<Picture> list = intent.getParcelableArrayListExtra(EXTRA_PHOTOS);
        if (list != null) {
            for (Picture picture : list) {
                if (imageList.size() < MAX_IMAGE_COUNT) {
                    imageList.add(picture);
                }
            }
        }
    }

    private void initViews() {
        findViewById(R.id.left_text).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edit_text_view);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtn(s.toString());
            }
        });

        RecyclerView imageListView = (RecyclerView) findViewById(R.id.recycler_view);
        // Four photos per row.
        imageListView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new AddImageAdapter(this);
        imageListView.setAdapter(imageAdapter);
        imageAdapter.setList(imageList);
        imageListView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add cell opens the picker for only the slots left, for example 9 - 6 = 3.
                if (imageAdapter.getItemViewType(position) == AddImageAdapter.ITEM_ADD_VIEW_TYPE) {
                    ShowHomeReleaseActivityPermissionsDispatcher.toShowHomeWithPermissionCheck(
                            ShowHomeReleaseActivity.this, MAX_IMAGE_COUNT - imageList.size());
                } else if (imageAdapter.getItemViewType(position) == AddImageAdapter.ITEM_NORMAL_VIEW_TYPE
                        && position < imageList.size()) {
                    // 点已选的照片就把它移出
                    imageList.remove(position);
                    imageAdapter.notifyDataSetChanged();
                    checkSubmitBtn(getShowHomeInputContent());
                }
            }
        }));

        campLabel = (TextView) findViewById(R.id.campa_label);
        campaignListView = (RecyclerView) findViewById(R.id.recycler_view1);
        campaignListView.setLayoutManager(new GridLayoutManager(this, 2));
        submitBtn = (TextView) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        // Starts disabled, since empty text fails the check whatever the photos are.
        checkSubmitBtn("");
    }

    /**
     * 选更多照片（type 为还能选的张数），要先有读存储的权限。
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void toShowHome(int type) {
        Intent intent = PickPhotoActivity.getStartIntent(this, type);
        intent.putExtra(EXTRA_CAMPAIGN_ID, campaignId);
        startActivity(intent);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageDeny() {
        showToast(R.string.permission_request_tips_storage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which then calls toShowHome or
        // onReadStorageDeny.
        ShowHomeReleaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.left_text) {
            finish();
        } else if (viewId == R.id.submit_btn) {
            submit();
        }
    }

    /**
     * Only local photos are uploaded; photos already on the server are sent as they are. Any
     * unreadable local photo stops the whole submit before anything is uploaded.
     */
    private void submit() {
        List<File> files = new ArrayList<>();
        for (Picture picture : imageList) {
            if (isLocal(picture.getUrl())) {
                String path = localPath(picture.getUrl());
                if (path == null || !new File(path).isFile()) {
                    showToast(R.string.image_unreadable);
                    return;
                }
                files.add(new File(path));
            }
        }
        // With nothing local to upload, the post is released straight away with the current urls.
        if (files.isEmpty()) {
            presenter.release();
            return;
        }
        showProgress();
        // uploading keeps the order of the local photos in imageList, and the reply is matched to
        // them by index.
        final List<File> uploading = files;
        RequestUtil.UpLoadImage(files, new CallBack() {
            @Override
            public void onSuccess(Object o) {
                hideProgress();
                ImageModelResult result = (ImageModelResult) o;
                // The reply must hold one url per uploaded file. Otherwise nothing is replaced and
                // no post is made.
                if (result == null || result.result == null || result.result.size() != uploading.size()) {
                    showToast(R.string.update_image_error);
                    return;
                }
                // 本地照片按顺序换成服务器返回的地址
                int next = 0;
                for (Picture picture : imageList) {
                    if (isLocal(picture.getUrl())) {
                        File file = uploading.get(next);
                        // Only the bounds are decoded, so width and height are read without
                        // loading the bitmap.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        picture.setWidth(options.outWidth);
                        picture.setHeight(options.outHeight);
                        // After this the url is no longer local, so a later submit does not upload
                        // this photo again.
                        picture.setUrl(result.result.get(next).fileUrl);
                        next++;
                    }
                }
                // Release only after every local url is replaced, since getSubmitJson sends
                // imageList.
                presenter.release();
            }

            @Override
            public void onFailed(Object o) {
                hideProgress();
                showToast(R.string.update_image_error);
            }
        });
    }

    private static boolean isLocal(String url) {
        // A content or file uri, or an absolute path, counts as local. Null is not local.
        return url != null && (url.startsWith("content://") || url.startsWith("file://") || url.startsWith("/"));
    }

    /**
     * Turns a local url into a file path. For content uris the result may be null, which submit
     * treats as unreadable.
     */
    private String localPath(String url) {
        if (url.startsWith("content://")) {
            return FileUtils.getAbsolutePathFromUri(this, Uri.parse(url));
        }
        return url.startsWith("file://") ? Uri.parse(url).getPath() : url;
    }

    @Override
    public void checkSubmitBtn(String input) {
        // Submit needs non-blank text and at least one photo. Text of only whitespace does not
        // count.
        submitBtn.setEnabled(!TextUtils.isEmpty(input.trim()) && !imageList.isEmpty());
    }

    @Override
    public void showPopupWindow() {
    }

    @Override
    public void setCampaignList(CampaignListResult result) {
        // A null result or an empty list hides the whole campaign section.
        List<CampaignEntity> campaignList = result == null ? null : result.getList();
        if (campaignList == null || campaignList.isEmpty()) {
            campLabel.setVisibility(View.GONE);
            campaignListView.setVisibility(View.GONE);
            return;
        }
        // The adapter is created once and reused on later calls.
        if (campaignAdapter == null) {
            campaignAdapter = new SHCampaignListAdapter(this);
            campaignListView.setAdapter(campaignAdapter);
        }
        campaignAdapter.setList(campaignList);
        campLabel.setVisibility(View.VISIBLE);
        campaignListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setReleaseState(SHReleaseResult result) {
        // Only a status of exactly "success" counts. Otherwise the server message is shown, or a
        // generic failure if there is none.
        if (result != null && "success".equals(result.status)) {
            id = result.getId();
            EventBus.getDefault().post(new PostEvent(EventType.ADD, null));
            // SpecialPostEvent is posted only when the post belongs to a campaign, whether from
            // the intent or picked in the list.
            if (!TextUtils.isEmpty(getCampaignId())) {
                EventBus.getDefault().post(new SpecialPostEvent());
            }
            showToast(R.string.release_success);
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(result != null && !TextUtils.isEmpty(result.message) ? result.message
                    : getString(R.string.release_fail));
        }
    }

    /**
     * The campaign from the intent wins over one picked in the list. Returns null when neither is
     * set.
     */
    private String getCampaignId() {
        if (!TextUtils.isEmpty(campaignId)) {
            return campaignId;
        }
        if (campaignAdapter != null && campaignAdapter.getSelectedItem() != null) {
            return campaignAdapter.getSelectedItem().getId();
        }
        return null;
    }

    @Override
    public String getShowHomeInputContent() {
        return editText.getText().toString();
    }

    @Override
    public String getSubmitJson() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", app.getUserId_2());
        params.put("content", getShowHomeInputContent());
        // campaign_id is left out entirely when there is no campaign.
        if (!TextUtils.isEmpty(getCampaignId())) {
            params.put("campaign_id", getCampaignId());
        }
        // image_list is sent as the Picture objects themselves, so uploaded photos must already
        // carry server urls here.
        params.put("image_list", imageList);
        return Util.objectToJson(params);
    }

    @Override
    public String getShowHomeId() {
        return id;
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.release_fail);
    }
}
