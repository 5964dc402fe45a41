/*
 * Edits the image sections of one diary entry. When the fragment has a diary id, the presenter
 * loads the existing sections. New images come back from DiaryImagePickActivity, and
 * PhotoEditActivity returns changed URLs and labels. Each section carries an operation code: 1 is
 * set on picked images, 2 on edited ones whose operation is not 1, and 3 on removed ones that have
 * a server id. Callers must run isAvailable or processSaveData before getReleaseList or
 * uploadImage, because both read releaseList. uploadImage compresses local images on a background
 * task, uploads them, swaps in the returned URLs and posts an UploadImageEvent with 1 or 0.
 */
package com.evvalio.jiagallery.diary.release;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.selsavex.android.data.entity.new_diary.DiarySectionListResult;
import com.selsavex.android.domain.newdiary.DiaryInfoPresenter;
import com.selsavex.android.domain.newdiary.IDiaryInfoPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.listener.OnItemChildClickListener;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.diary.adapter.DiarySectionAdapter;
import com.evvalio.jiagallery.diary.events.UploadImageEvent;
import com.evvalio.jiagallery.diary.settings.DiaryInfoManager;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.showhome.PhotoEditActivity;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.popupwindow.Tips;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * * 日记 图片编辑Fragment
 */
public class DiaryInfoEditFragment extends BaseFragment implements View.OnClickListener, IDiaryInfoPresenter.IDiaryInfoView {

    /**
     * Key under which newInstance stores the diary id. onCreate reads it back and falls back to
     * the empty string.
     */
    private static final String EXTRA_ID = "extra_id";

    /**
     * Request codes that let onActivityResult tell the picker result apart from the photo-editor
     * result.
     */
    private static final int REQ_PICK_IMG = 3000;
    private static final int REQ_EDIT_IMG = 3001;

    private View mAddBtn;
    private RecyclerView recyclerView;
    private DiarySectionAdapter sectionAdapter;
    /**
     * The same list instance is handed to DiarySectionAdapter, so adapter.remove and the notify
     * calls act on it directly; setDiaryInfo therefore clears and refills it rather than replacing
     * it.
     */
    private List<DiarySectionBean> sections;
    /**
     * Holds removed sections that had a non-empty id, each marked with operation 3, so they can be
     * appended to releaseList; removed sections without an id are not kept.
     */
    private List<DiarySectionBean> deleteSections;
    /**
     * Rebuilt by isAvailable or processSaveData, then read by getReleaseList, uploadImage and
     * handleUploadEvent.
     */
    private List<DiarySectionBean> releaseList;
    private int clickPosition;
    /**
     * Snapshot of every section's URL and labels taken when an image is tapped; the REQ_EDIT_IMG
     * result is compared against it index by index.
     */
    private ArrayList<Picture> mPictures;
    /**
     * Number of images handed to compression; onPostExecute uploads only when the returned file
     * count equals it.
     */
    private int uploadPicSize;
    private IDiaryInfoPresenter presenter;
    private View mVTag;
    private View reminder;
    private String id;


    /**
     * Shows a tip anchored on the first row's image view. It is posted 300 ms after a pick when
     * DiaryInfoManager reports no earlier picture additions, and it is removed in onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Tips.showTips(getContext(), "点击图片\n添加滤镜和标签", sectionAdapter.getViewByPosition(recyclerView, 0, R.id.row_image));
        }
    };
    /**
     * Hides the bottom add button while isContentEmpty is true. It is posted to the RecyclerView,
     * so the check runs on a later main-thread pass rather than at once.
     */
    private Runnable mRunnableAdd = new Runnable() {
        @Override
        public void run() {
            if (isContentEmpty) {
                mAddBtn.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Starts true, so a fragment without an id hides the add button; setDiaryInfo updates it from
     * the loaded records.
     */
    boolean isContentEmpty = true;

    public static DiaryInfoEditFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        DiaryInfoEditFragment fragment = new DiaryInfoEditFragment();
        bundle.putString(EXTRA_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDiaryId(String id) {
        this.id = id;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty id here makes onViewCreated skip loading and treat the diary as new.
        id = getArguments().getString(EXTRA_ID, "");
        sections = new ArrayList<>();
        deleteSections = new ArrayList<>();
        releaseList = new ArrayList<>();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The presenter takes this fragment as its view and calls back through getDiaryId,
        // setDiaryInfo and the progress methods.
        presenter = new DiaryInfoPresenter(this);
        track.onPageCreate("page_diary_image_edit");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_info_edit, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reminder = view.findViewById(R.id.container);
        ImageView imageView = view.findViewById(R.id.image_view);
        imageView.setImageDrawable(FontIconUtil.getDrawable(getContext(), R.color.color_999999, "\ue856", R.dimen.text_size_13));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mVTag = view.findViewById(R.id.v_tag);
        recyclerView.setHasFixedSize(true);
        // The empty layout appears while sections is empty, and its choose button routes through
        // onClick to the picker.
        sectionAdapter = new DiarySectionAdapter(getContext(), sections);
        sectionAdapter.setEmptyView(R.layout.layout_empty_release, recyclerView);
        sectionAdapter.getEmptyView().findViewById(R.id.btn_choose).setOnClickListener(this);
        recyclerView.setAdapter(sectionAdapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                DiarySectionBean bean = (DiarySectionBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.row_image:
                        Util.hideSoftInput(view);
                        clickPosition = position;
                        // The picture list is rebuilt from all sections, not only the tapped one,
                        // so the editor receives every image plus the tapped index; the result is
                        // mapped back by the same indices.
                        mPictures = new ArrayList<>();
                        for (DiarySectionBean section : sections) {
                            Picture picture = new Picture();
                            picture.setUrl(section.getPicUrl());
                            if (section.getLabelNames() != null) {
                                picture.setLabels(section.getLabelNames());
                            }
                            mPictures.add(picture);
                        }

                        startActivityForResult(PhotoEditActivity.getStartIntent(getContext(), mPictures, clickPosition, 12),
                                REQ_EDIT_IMG);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                    case R.id.row_button:
                        // Only sections with a server id get a delete record. For example, a
                        // freshly picked image has no id and simply disappears.
                        if (!TextUtils.isEmpty(bean.getId())) {
                            bean.setOperation(3);
                            deleteSections.add(bean);
                        }
                        // adapter.remove shrinks sections itself, because it is the shared list,
                        // so the emptiness check below sees the updated size.
                        adapter.remove(position);
                        // With no rows left, the reminder and the bottom button are hidden and the
                        // adapter's empty view with its own choose button takes over.
                        if (sections.isEmpty()) {
                            reminder.setVisibility(View.GONE);
                            mAddBtn.setVisibility(View.GONE);
                        } else {
                            mAddBtn.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.linear_layout1:
                        sectionAdapter.notifyItemFocusedChanged(recyclerView, position);
                        break;
                }
            }
        });
        mAddBtn = view.findViewById(R.id.bottom_button);
        mAddBtn.setOnClickListener(this);
        // An existing diary loads its sections through the presenter; a new one only queues
        // mRunnableAdd to hide the add button.
        if (!TextUtils.isEmpty(id)) {
            getDiarySectionInfo();
        } else {
            recyclerView.post(mRunnableAdd);
        }
    }

    public void getDiarySectionInfo() {
        presenter.getDiaryInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback and the presenter stops upload or load results from reaching this
        // fragment after destruction.
        upLoadCallBack = null;
        presenter.clean();
        recyclerView.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty view's button and the bottom button both open the same picker.
            case R.id.btn_choose:
            case R.id.bottom_button:
                track.onPageCreate("final_diary_add_photo");
                startActivityForResult(DiaryImagePickActivity.getStartIntent(getContext()), REQ_PICK_IMG);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are passed to super, and nothing in the sections changes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_PICK_IMG) {
                if (data == null) return;
                if (data.getStringArrayListExtra("extra_img_path") == null) return;
                ArrayList<String> imgPaths = data.getStringArrayListExtra("extra_img_path");
                // Emptiness is captured before adding. The first fill triggers a full refresh so
                // the empty view is swapped for rows, while later picks use a range insert at the
                // old end. For example, 3 existing sections plus 2 picks insert 2 items at
                // position 3.
                boolean isEmpty = sections.isEmpty();
                if (!imgPaths.isEmpty()) {
                    int oldSize = sections.size();
                    DiarySectionBean first = null;
                    for (String path : imgPaths) {
                        DiarySectionBean bean = new DiarySectionBean();
                        bean.setOperation(1);
                        if (path.startsWith("http")) {
                            bean.setPicUrl(path);
                        } else if (path.startsWith("content")) {
                            bean.setPicUrl(path);
                        } else {
                            bean.setPicUrl("file://" + path);
                        }
                        if (first == null) {
                            first = bean;
                        }
                        sections.add(bean);
                    }
                    if (isEmpty) {
                        sectionAdapter.notifyDataSetChanged();
                    } else {
                        sectionAdapter.notifyItemRangeInserted(oldSize, imgPaths.size());
                    }
                    if (first != null) {
                        // Index of the first newly added section. The post defers focusing and
                        // scrolling until after the adapter has processed the insert.
                        final int index = sections.indexOf(first);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                sectionAdapter.notifyItemFocusedChanged(recyclerView, index);
                                recyclerView.scrollToPosition(index);
                            }
                        });

                    }
                    // The reminder and the add button may have been hidden by a previous removal
                    // of every row, so they are shown again.
                    if (reminder.getVisibility() == View.GONE) {
                        reminder.setVisibility(View.VISIBLE);
                        mAddBtn.setVisibility(View.VISIBLE);
                    }
                }

                if (!DiaryInfoManager.getInstance().hasAddPictures(getContext())) {
                    recyclerView.postDelayed(runnable, 300);
                }
            } else if (requestCode == REQ_EDIT_IMG) {
                // The editor returns pictures in the order it received them. A difference in URL
                // or labels at index i updates section i and redraws only that row.
                ArrayList<Picture> photos = data.getParcelableArrayListExtra("extra_photos");
                if (photos == null || photos.isEmpty()) return;
                for (int i = 0; i < mPictures.size(); i++) {
                    Picture photo = mPictures.get(i);
                    Picture newper = photos.get(i);
                    if (!photo.getUrl().equals(newper.getUrl()) || !photo.getLabels().equals(newper.getLabels())) {
                        // newly added sections keep their "add" operation
                        if (sections.get(i).getOperation() != 1) {
                            sections.get(i).setOperation(2);
                        }
                        sections.get(i).setPicUrl(photos.get(i).getUrl());
                        sections.get(i).setLabelNames(photos.get(i).getLabels());
                        sectionAdapter.notifyItemChanged(i);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Collects sections with operation 1 or 2 plus all delete records into releaseList, and
     * returns true when any section remains. For example, sections with operations 1, 2 and 0 plus
     * one deleted section give three entries and true.
     */
    public boolean isAvailable() {
        releaseList.clear();
        for (DiarySectionBean bean : sections) {
            if (bean.getOperation() == 1 || bean.getOperation() == 2) {
                releaseList.add(bean);
            }
        }
        boolean result = !sections.isEmpty();
        if (!deleteSections.isEmpty()) {
            releaseList.addAll(deleteSections);
        }
        return result;
    }

    /**
     * Performs the same releaseList rebuild as isAvailable without the emptiness result.
     */
    public void processSaveData() {
        releaseList.clear();
        for (DiarySectionBean bean : sections) {
            if (bean.getOperation() == 1 || bean.getOperation() == 2) {
                releaseList.add(bean);
            }
        }
        if (!deleteSections.isEmpty()) {
            releaseList.addAll(deleteSections);
        }
    }

    /**
     * Returns the live list the adapter displays, so changes by callers show up in the adapter's
     * data.
     */
    public List<DiarySectionBean> getSections() {
        return sections;
    }

    public List<DiarySectionBean> getReleaseList() {
        Log.e("wwww", "releaseList:" + releaseList.size());
        return releaseList;
    }

    private List<DiarySectionBean> uploadImageList;

    /**
     * Picks the releaseList entries whose URL does not start with http. If there are none,
     * UploadImageEvent(1) is posted at once and no progress is shown.
     */
    public void uploadImage() {
        uploadImageList = new ArrayList<>();
        for (DiarySectionBean bean : releaseList) {
            if (!bean.getPicUrl().startsWith("http")) {
                uploadImageList.add(bean);
            }

        }
        Log.e("wwww", "uploadImageList:" + uploadImageList.size());
        if (!uploadImageList.isEmpty()) {
            uploadPicSize = uploadImageList.size();
            // The array is sized to the list, so toArray fills it in place and the task receives
            // exactly uploadPicSize beans.
            DiarySectionBean[] beans = new DiarySectionBean[uploadPicSize];
            showProgress();
            new UploadImageTask().execute(uploadImageList.toArray(beans));
        } else {
            EventBus.getDefault().post(new UploadImageEvent(1));
        }
    }

    class UploadImageTask extends AsyncTask<DiarySectionBean, Void, List<File>> {

        @Override
        protected List<File> doInBackground(DiarySectionBean... diarySectionBeans) {
            List<File> localImageFiles = new ArrayList<>();
            for (DiarySectionBean bean : diarySectionBeans) {
                File filePre = null;
                String path = bean.getPicUrl();
                try {
                    if (bean.getPicUrl().startsWith("content://")) {
                        String imagePath = getImagePath(Uri.parse(path), null);
                        filePre = ImageUtil.compressByQuality(imagePath, 100);

                    } else {
                        if (path.startsWith("file://")) {
                            path = path.replace("file://", "");
                        }
                        filePre = ImageUtil.compressByQuality(path, 100);
                    }
                    if (filePre != null) {
                        bean.setPicUrl(filePre.getPath());
                        localImageFiles.add(filePre);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.e("wwww", "localImageFiles:" + localImageFiles.size());
            return localImageFiles;
        }

        @Override
        protected void onPostExecute(List<File> files) {
            super.onPostExecute(files);
            // Uploads are all or nothing. If even one image failed to compress, the counts differ,
            // progress is hidden and a toast asks for a new selection.
            if (!files.isEmpty() && uploadPicSize == files.size()) {
                RequestUtil.UpLoadImage(files, upLoadCallBack);
            } else {
                hideProgress();
                ToastUtil.showToast(getContext(), "选择图片中有无法压缩的图片，请重新选择");
            }

        }
    }

    /**
     * For each returned image, the callback updates the first bean whose local path contains its
     * originName, replacing it with the returned fileUrl. Models with an empty originName are
     * skipped.
     */
    CallBack upLoadCallBack = new CallBack<ImageModelResult>() {
        @Override
        public void onSuccess(ImageModelResult o) {
            if (o != null && o.result != null && !o.result.isEmpty()) {
                for (ImageModelResult.ImageModel imageModel : o.result) {
                    for (DiarySectionBean bean : uploadImageList) {
                        if (!TextUtils.isEmpty(imageModel.originName)) {
                            if (bean.getPicUrl().contains(imageModel.originName)) {
                                bean.setPicUrl(imageModel.fileUrl);
                                break;
                            }
                        }
                    }
                }
                // After the URL swap, handleUploadEvent decides between event 1 and 0 by checking
                // the whole releaseList.
                handleUploadEvent();
            } else {
                hideProgress();
                EventBus.getDefault().post(new UploadImageEvent(0));
            }
        }

        @Override
        public void onFailed(Object o) {
            hideProgress();
            EventBus.getDefault().post(new UploadImageEvent(0));
        }
    };

    /**
     * The isAdded check drops calls that arrive after the fragment is detached; the cast requires
     * the host activity to be a BaseActivity.
     */
    @Override
    public void showProgress() {
        if (!isAdded()) {
            return;
        }
        ((BaseActivity) getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {
        if (!isAdded()) {
            return;
        }
        ((BaseActivity) getActivity()).hideProgress();
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public String getDiaryId() {
        return id;
    }

    @Override
    public void setDiaryInfo(DiarySectionListResult result) {
        // A null or empty record list leaves sections untouched and hides the add button both now
        // and through the posted runnable.
        if (result.getRecords() == null || result.getRecords().isEmpty()) {
            isContentEmpty = true;
            recyclerView.post(mRunnableAdd);
            mAddBtn.setVisibility(View.GONE);
        } else {
            isContentEmpty = false;
            if (reminder.getVisibility() == View.GONE) {
                reminder.setVisibility(View.VISIBLE);
            }
            sections.clear();
            sections.addAll(result.getRecords());
            sectionAdapter.notifyDataSetChanged();
            mAddBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the DATA column of the first row that the content resolver returns for the URI. It
     * returns null when the query yields no cursor or no rows, and it always closes the cursor it
     * receives.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Posts UploadImageEvent(0) as soon as any release entry still lacks an http URL, for example
     * because no upload result matched it; otherwise it posts 1.
     */
    private void handleUploadEvent() {
        for (DiarySectionBean bean : releaseList) {
            if (!bean.getPicUrl().startsWith("http")) {
                EventBus.getDefault().post(new UploadImageEvent(0));
                return;
            }
        }
        EventBus.getDefault().post(new UploadImageEvent(1));
    }
}
