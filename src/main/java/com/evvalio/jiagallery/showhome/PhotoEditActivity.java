/*
 * Lets the user page through a list of pictures, apply an image filter to each, and attach labels,
 * then saves the pictures and hands them on. onCreate reads the pictures, module id and start page
 * from the intent and builds one GPUImageView page for each picture with a non-empty URL. The
 * filter list and the label popup both act on the page held in currentPosition. Saving renders
 * filtered pages to files asynchronously, and setPictures counts each finished picture. Once every
 * picture is counted, the screen returns a result or opens the release screen, depending on the
 * module. Label categories are fetched once through the presenter and then cached in labelList.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.label.LabelCategory;
import com.selsavex.android.data.entity.label.LabelListResult;
import com.selsavex.android.domain.label.ILabelPresenter;
import com.selsavex.android.domain.label.LabelPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.diary.settings.DiaryInfoManager;
import com.evvalio.jiagallery.showhome.adapter.PhotoAdapter;
import com.evvalio.jiagallery.showhome.adapter.PhotoFilterAdapter;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.MyViewPager;
import com.evvalio.jiagallery.widget.popupwindow.PictureLabelPopWindow;
import com.evvalio.jiagallery.widget.popupwindow.Tips;
import com.evvalio.jiagallery.widget.recycler.DividerItemDecoration;
import com.evvalio.jiagallery.widget.recycler.RecyclerItemClickListener;
import com.evvalio.jlib.gpuimage.GPUImage;
import com.evvalio.jlib.gpuimage.GPUImageView;
import com.evvalio.jlib.gpuimage.util.GPUImageFilterTools;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 晒家 图片编辑界面
 */
public class PhotoEditActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        GPUImageView.OnPictureSavedListener, PictureLabelPopWindow.OnLabelSelectedListener, ILabelPresenter.ILabelView {

    /**
     * Marker annotation for module-id parameters. It declares no values, so it does not limit
     * which ints callers pass.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Module {
    }

    /**
     * Module ids. Only CHECK_IN_DIARY_SECTION and SHOW_HOME change what happens when saving
     * finishes; any other id just finishes the screen. The id is also reported through
     * getModuleId.
     */
    public static final int DESIGN_CASE = 1;
    public static final int INSPIRATION = 3;
    public static final int CHECK_IN_DIARY = 11;
    public static final int CHECK_IN_DIARY_SECTION = 12;
    public static final int DIARY = 6;
    public static final int SHOW_HOME = 13;

    private static final String EXTRA_PICTURES = "extra_pictures";
    private static final String EXTRA_POSITION = "extra_index";
    private static final String EXTRA_MODULE_ID = "extra_module_id";

    /**
     * Key under which the edited picture list is returned to the caller in the diary-section
     * module.
     */
    public static final String EXTRA_PHOTOS = "extra_photos";

    private PhotoFilterAdapter adapter;
    private MyViewPager viewPager;
    private TextView titleTv;
    private TextView labelsTv;
    /**
     * Page index of the visible image, set from EXTRA_POSITION and on every page change.
     */
    private int currentPosition = 0;
    /**
     * One view per picture with a non-empty URL, in picture order, so it can hold fewer entries
     * than pictures.
     */
    private List<GPUImageView> imageViews;
    private List<Picture> pictures;
    /**
     * Number of pictures finished during saving; setPictures compares it with pictures.size().
     */
    private int count = 0;
    /**
     * Read from the "campaignId" extra and passed on to the release screen.
     */
    private String campaignId;

    private ILabelPresenter presenter;
    private int moduleId;
    /**
     * Null until the presenter first delivers a non-empty category list; showLabelsFragment uses
     * null to decide whether to fetch.
     */
    private List<LabelCategory> labelList;
    private View mTag;
    private PictureLabelPopWindow popWindow;
    private View editBtn;
    private View shadow;

    /**
     * Labels chosen per page index, given to the popup so it can show the earlier selection.
     */
    private HashMap<Integer, List<Label>> labelSelectedMap = new HashMap<>();

    public static final Intent getStartIntent(Context context, Picture picture, @Module int moduleId) {
        ArrayList<Picture> pictures = new ArrayList<>();
        pictures.add(picture);
        return getStartIntent(context, pictures, moduleId);
    }

    /**
     * Wraps a bare URL in a Picture that has only its URL set.
     */
    public static final Intent getStartIntent(Context context, String url, @Module int moduleId) {
        Picture picture = new Picture();
        picture.setUrl(url);
        ArrayList<Picture> pictures = new ArrayList<>();
        pictures.add(picture);
        return getStartIntent(context, pictures, moduleId);
    }

    public static final Intent getStartIntent(Context context, ArrayList<Picture> pictures, @Module int moduleId) {
        Intent intent = new Intent(context, PhotoEditActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PICTURES, pictures);
        intent.putExtra(EXTRA_MODULE_ID, moduleId);
        return intent;
    }

    /**
     * Adds the page to open first; without it onCreate starts at page 0.
     */
    public static final Intent getStartIntent(Context context, ArrayList<Picture> pictures, int index, @Module int moduleId) {
        Intent intent = getStartIntent(context, pictures, moduleId);
        intent.putExtra(EXTRA_POSITION, index);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LabelPresenter(this);
        setContentView(R.layout.activity_photo_edit);
        // Falls back to CHECK_IN_DIARY_SECTION when the caller gave no module.
        moduleId = getIntent().getIntExtra(EXTRA_MODULE_ID, CHECK_IN_DIARY_SECTION);
        // The list must be present and non-empty, since initViews reads its size and
        // setCurrentPage reads its entry at the current position.
        pictures = getIntent().getParcelableArrayListExtra(EXTRA_PICTURES);
        campaignId = getIntent().getStringExtra("campaignId");
        currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mTag = findViewById(R.id.tag);
        shadow = findViewById(R.id.shadow);
        initViews();

        // The first-release tip shows only in the diary-section module when no release has been
        // recorded. It is posted on editBtn with a 300 ms delay, so it runs later on the UI
        // thread, anchored to that button.
        if (moduleId == CHECK_IN_DIARY_SECTION && !DiaryInfoManager.getInstance().hasRelease(this)) {
            editBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tips.showTips(getContext(), getString(R.string.first_release_diary_prompt), editBtn);
                }
            }, 300);
        }
    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.ibtn_right).setOnClickListener(this);
        editBtn = findViewById(R.id.edit_btn);
        editBtn.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        labelsTv = (TextView) findViewById(R.id.label_text);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        // Keeps every page attached so each GPUImageView keeps its filter and tag; for example, 4
        // pictures give a limit of 3.
        viewPager.setOffscreenPageLimit(pictures.size() - 1);

        imageViews = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            Picture picture = pictures.get(i);
            // A picture without a URL gets no page, so after it page indexes and picture indexes
            // differ; pictureIndex maps between them.
            if (!TextUtils.isEmpty(picture.getUrl())) {
                String uri = picture.getUrl();
                GPUImageView mGPUImageView = new GPUImageView(this);
                // Keeps the GL surface below the window so the label popup and other views can
                // draw above it.
                mGPUImageView.getmGLSurfaceView().setZOrderOnTop(false);
                mGPUImageView.setBackgroundColor(0.957f, 0.957f, 0.957f);
                mGPUImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mGPUImageView.setLayoutParams(params);
                imageViews.add(mGPUImageView);
                mGPUImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLabelsFragment();
                    }
                });
                if (uri.startsWith("http") || uri.startsWith("content")) {
                    mGPUImageView.setImage(Uri.parse(uri));
                } else {
                    String filePath = uri.replace("file://", "");
                    Bitmap bitmap;
                    try {
                        bitmap = ImageUtil.compressBySize(filePath, 750, 750);
                        if (bitmap != null) {
                            mGPUImageView.setImage(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        PhotoAdapter mAdapter = new PhotoAdapter(imageViews);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        // Sets the title for page 1 here, because setCurrentPage only updates it when there is
        // more than one picture.
        if (pictures.size() >= 1) {
            titleTv.setText(getString(R.string.edit_photo_format, 1, pictures.size()));
        }

        TextView filterTextTv = (TextView) findViewById(R.id.text1);
        filterTextTv.setCompoundDrawablesWithIntrinsicBounds(Util.createTypefaceDrawable(this, R.color.color_text_black, "\ue83a", R.dimen.text_size_15), null, null, null);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_filter_photo);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this);
        dividerItemDecoration.setDividerDrawable(R.drawable.photo_filter_list_divider);
        dividerItemDecoration.setOrientation(LinearLayoutManager.VERTICAL);
        rv.addItemDecoration(dividerItemDecoration);
        rv.setHasFixedSize(true);
        rv.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switchPhotoFilter(position);
            }
        }));
        adapter = new PhotoFilterAdapter(this);
        rv.setAdapter(adapter);
        // Page 0 is already current, so the pager would fire no onPageSelected and setCurrentPage
        // is called directly. Any other index goes through setCurrentItem, which reaches
        // setCurrentPage via onPageSelected.
        if (currentPosition == 0) {
            setCurrentPage(currentPosition);
        } else {
            viewPager.setCurrentItem(currentPosition);
        }
    }

    /**
     * Syncs the title, label text and highlighted filter row with the page just shown.
     */
    private void setCurrentPage(int position) {
        currentPosition = position;
        if (pictures.size() > 1) {
            titleTv.setText(getString(R.string.edit_photo_format, position + 1, pictures.size()));
        }

        // Labels are kept on the picture as one comma-separated string and shown wrapped in
        // hashes, e.g. "sofa,lamp" becomes "#sofa# #lamp#".
        if (!TextUtils.isEmpty(pictures.get(position).getLabels())) {
            String[] labels = pictures.get(position).getLabels().split(",");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < labels.length; i++) {
                String tag = String.format("#%s#", labels[i]);
                builder.append(tag);
                if (i < labels.length - 1) {
                    builder.append(" ");
                }
            }
            labelsTv.setText(builder.toString());
        } else {
            labelsTv.setText("");
        }
        int index = 0;
        // The tag holds the filter row index that switchPhotoFilter stored on the view; a missing
        // child or tag selects row 0.
        if (viewPager.getChildAt(position) != null && viewPager.getChildAt(position).getTag() != null) {
            index = (int) viewPager.getChildAt(position).getTag();
        }
        adapter.setSelected(index);
    }

    /**
     * Applies the chosen filter row to the current page and tags the view with that row, so
     * setCurrentPage can restore the highlight. The filter's type name is also recorded on the
     * matching picture, which tells saveImages to render it.
     */
    private void switchPhotoFilter(int position) {
        GPUImageView mGPUImageView = imageViews.get(currentPosition);
        mGPUImageView.setTag(position);
        mGPUImageView.setFilter(GPUImageFilterTools.createFilterForType(this, adapter.getItem(position).getType()));
        adapter.setSelected(position);
        pictures.get(pictureIndex(currentPosition)).setFilterType(adapter.getTypeName(position));
    }

    /**
     * Maps a page index to an index in pictures by counting only pictures with a URL. For URLs [a,
     * "", b], page 1 maps to 2. When no picture matches, the page index is returned unchanged.
     */
    private int pictureIndex(int page) {
        int seen = -1;
        for (int i = 0; i < pictures.size(); i++) {
            if (!TextUtils.isEmpty(pictures.get(i).getUrl()) && ++seen == page) {
                return i;
            }
        }
        return page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                setBack();
                break;
            case R.id.ibtn_right:
                saveImages();
                break;
            case R.id.edit_btn:
                showLabelsFragment();
                break;
        }
    }

    /**
     * An open label popup is closed first; only a back press without a popup finishes the screen
     * with a fade.
     */
    private void setBack() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Each picture reports to setPictures exactly once. A filtered picture with a page is rendered
     * and saved asynchronously with its picture index as the id. Every other picture reports
     * straight away with an empty path, which keeps its original URL. viewIndex advances only for
     * pictures with a page, so it stays aligned with imageViews. The file is named from the
     * current millis and the picture index, e.g. "<millis>_2.jpg".
     */
    private void saveImages() {
        int viewIndex = 0;
        for (int i = 0; i < pictures.size(); i++) {
            boolean hasView = !TextUtils.isEmpty(pictures.get(i).getUrl());
            if (hasView && !TextUtils.isEmpty(pictures.get(i).getFilterType())) {
                showProgress();
                imageViews.get(viewIndex).saveToPictures("EditImage", String.format("%1$d_%2$d.jpg", System.currentTimeMillis(), i), PhotoEditActivity.this, i);
            } else {
                setPictures("", i);
            }
            if (hasView) {
                viewIndex++;
            }
        }
    }

    /**
     * The first tap only starts the fetch, and setLabelList opens the popup when categories
     * arrive; later taps reuse the cached list.
     */
    private void showLabelsFragment() {
        if (labelList == null) {
            presenter.getLabelList();
        } else {
            popWindow = PopWindowUtil.showPictureLabelWindow(this, mTag, labelList, labelSelectedMap.get(currentPosition), shadow);
            popWindow.getContentView().bringToFront();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentPage(position);
    }

    @Override
    public void onPictureSaved(Uri uri, Object id) {
        setPictures(uri.toString(), (Integer) id);
    }

    /**
     * A non-empty path replaces the picture's URL. The screen completes when count reaches the
     * number of pictures. For example, with 3 pictures of which 1 is filtered, two calls arrive at
     * once and the third after the save, and the third one finishes.
     */
    private void setPictures(String path, int position) {
        count++;
        if (!TextUtils.isEmpty(path)) {
            pictures.get(position).setUrl(path);
        }
        if (count == pictures.size()) {
            // Modules not listed here finish without setting a result.
            switch (moduleId) {
                case CHECK_IN_DIARY_SECTION:
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra(EXTRA_PHOTOS, (ArrayList) pictures);
                    setResult(RESULT_OK, intent);
                    break;
                case SHOW_HOME:
                    // RESULT_OK goes to the caller before the release screen opens with the
                    // pictures and campaign id.
                    setResult(RESULT_OK);
                    Intent i = ShowHomeReleaseActivity.getStartIntent(this, pictures);
                    i.putExtra("campaignId", campaignId);
                    startActivity(i);
                    break;
            }
            finish();
        }
    }

    /**
     * Handles the labels chosen in the popup: they are stored for the current page, joined with
     * commas onto the picture, and shown as hashed text. For example, [sofa, lamp] gives
     * "sofa,lamp" and "#sofa# #lamp#"; an empty list clears both.
     */
    @Override
    public void onQuery(List<Label> labels) {
        StringBuilder builder = new StringBuilder();
        StringBuilder otherBuilder = new StringBuilder();
        labelSelectedMap.put(currentPosition, labels);

        for (int i = 0; i < labels.size(); i++) {
            Label label = labels.get(i);
            String tag = String.format("#%s#", label.getName());
            builder.append(tag);

            otherBuilder.append(label.getName());
            if (i < labels.size() - 1) {
                builder.append(" ");
                otherBuilder.append(",");
            }
        }
        pictures.get(currentPosition).setLabels(otherBuilder.toString());
        labelsTv.setText(builder.toString());
    }

    @Override
    public int getModuleId() {
        return moduleId;
    }


    @Override
    public void setLabelList(LabelListResult labels) {
        // With no categories, labelList stays null and no popup opens, so the next tap fetches
        // again.
        if (labels.getCategoryList() == null || labels.getCategoryList().isEmpty()) {
            return;
        }
        labelList = labels.getCategoryList();
        popWindow = PopWindowUtil.showPictureLabelWindow(this, mTag, labelList, labelSelectedMap.get(currentPosition), shadow);
        popWindow.getContentView().bringToFront();
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each view is resumed with the activity so its GL surface follows the activity lifecycle.
        for (GPUImageView gpuImageView : imageViews) {
            gpuImageView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each view is paused with the activity for the same reason.
        for (GPUImageView gpuImageView : imageViews) {
            gpuImageView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back behaves like the left title button.
        setBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress indicator that saveImages opened when the activity goes away.
        hideProgress();
    }

    @NonNull
    @Override
    public String getPageId() {
        return " page_show_home_image_edit";
    }
}
