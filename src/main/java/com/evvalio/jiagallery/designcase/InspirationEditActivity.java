package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;
import com.selsavex.android.domain.inspiration.IInspirationEditPresenter;
import com.selsavex.android.domain.inspiration.InspirationEditPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.write.ImageUtil;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.flowlayout.FlowLayout;
import com.evvalio.jiagallery.widget.flowlayout.TipAdapter;
import com.evvalio.jiagallery.widget.flowlayout.TipFlowLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class InspirationEditActivity extends BaseActivity implements IInspirationEditPresenter.IInspirationEditView, View.OnClickListener {
    /**
     * The reselect code is used by the picker opened after a successful submit: a picked image
     * resets the screen to add mode, and cancelling finishes it. The modify code is used when the
     * image is tapped, and only swaps the image.
     */
    private static final int REQUEST_CODE_INSPIRTION_RESELECT = 0x03e9;
    private static final int REQUEST_CODE_INSPIRTION_MODIFY = 0x03ea;
    /**
     * The shorter side of a local image must reach this size; e.g. 800×500 fails because min(800,
     * 500) = 500 < 600.
     */
    private static final int MIN_IMAGE_SIZE_PX = 600;
    /**
     * Used both by the input length filter and by the "n/100" counter text.
     */
    private static final int MAX_TEXT_LENGTH = 100;

    private EditText description;
    private JiaSimpleDraweeView image;
    private TipFlowLayout spaceTipFlowLayout;
    private TipFlowLayout styleTipFlowLayout;
    private TextView errorNote;
    private Button deleteButton, submitButton;
    private TextView textCount;

    private IInspirationEditPresenter presenter;

    /**
     * Category ids taken from the matched label categories, sent next to the chosen label ids in
     * label_info_list.
     */
    private int spageCategoryId;
    private int styleCategoryId;

    private int selectSpacePosition;//选中的空间分类项
    private int selectStyleposition;//选中的风格分类项
    private TipAdapter<FilterResult.Label> styleAdapter;
    private TipAdapter<FilterResult.Label> spaceAdapter;
    private TipFlowLayout.OnTagClickListener spaceTipListener;
    private TipFlowLayout.OnTagClickListener styleTipListener;
    /**
     * One-element lists of the picked tag position, written by LabTagClickListener and
     * setPreSelect and cleared by reset; getSubmitParams reads the layouts' own getSelectedList
     * instead.
     */
    private ArrayList<Integer> selectSpaceList = new ArrayList<>();
    private ArrayList<Integer> selectStyleList = new ArrayList<>();


    /**
     * Null in add mode, after reset, and until the edit detail arrives; changeViewState and the
     * delete/submit dialogs only act when it is set.
     */
    private InspirationDetail.InspirationPicture inspirationPicture;

    /**
     * Pixel size sent with the submission: it comes from the server detail in edit mode, from the
     * compressed file after an upload, and is -1 after reset.
     */
    private int imageWith;
    private int imageHeight;
    private String imgeUrl;
    private boolean isEdit;
    private int inspirationId;

    /**
     * Extras are added only when meaningful, so a missing id falls back to -1 (add mode) in
     * onCreate, and a missing path leaves imgeUrl unset.
     */
    private static Intent getStartIntent(Context context, int inspirationId, String filePath) {
        Intent intent = new Intent(context, InspirationEditActivity.class);

        if (inspirationId > 0) {
            intent.putExtra("inspiration_id", inspirationId);
        }

        if (!TextUtils.isEmpty(filePath)) {
            intent.putExtra("inspiration_image_url", filePath);
        }

        return intent;
    }

    /**
     * id 为-1时，新增
     *
     * @param context
     * @param filePath 本地图片资源绝对路径
     */
    public static Intent getStartIntent(Context context, String filePath) {
        return getStartIntent(context, -1, filePath);
    }

    /**
     * id 大于0时，编辑
     */
    public static Intent getStartIntent(Context context, int inspirationId) {
        return getStartIntent(context, inspirationId, null);
    }

    @Override
    @NonNull
    public String getPageId() {
        return getString(R.string.inspiration_upload_page_id);
    }

    @Override
    public String getName() {
        return getString(R.string.inspiration_upload_page_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives -1, so isEdit is true only for a positive id.
        inspirationId = getIntent().getIntExtra("inspiration_id", -1);
        isEdit = inspirationId > 0;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("inspiration_image_url"))) {
            // The prefix marks the image as local; submit, illegalImageSize and CompressTask test
            // for it, and they strip its 7 characters to get the file path.
            imgeUrl = "file://" + getIntent().getStringExtra("inspiration_image_url");
        }
        // The layout must be set before initView looks up views, and initView runs before the
        // presenter so its callbacks find the views ready.
        setContentView(R.layout.activity_inspiration_edit);
        initView();
        presenter = new InspirationEditPresenter();
        presenter.setView(this);
        // The edit detail carries its own label category list, so the filter data is requested
        // only in add mode.
        if (isEdit) {
            presenter.getInspiration(inspirationId);
        } else {
            presenter.getFilterData();
        }
    }

    private void initView() {
        errorNote = findViewById(R.id.text_view_1);
        image = findViewById(R.id.image_view);
        textCount = findViewById(R.id.text_view_2);
        description = findViewById(R.id.edit_text_view);
        spaceTipFlowLayout = findViewById(R.id.row_tips_1);
        styleTipFlowLayout = findViewById(R.id.row_tips_2);
        deleteButton = findViewById(R.id.button_1);
        submitButton = findViewById(R.id.button_2);

        // The only view routed to onClick; it closes the screen.
        findViewById(R.id.text_view_3).setOnClickListener(this);

        TypefaceDrawable drawable = new TypefaceDrawable(
                new TypefaceIcon(getResources().getColorStateList(R.color.color_red),
                        getResources().getString(R.string.examine_note), getResources().getDimension(R.dimen.text_size_12)));
        errorNote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Lets a long refuse reason scroll inside the note view.
        errorNote.setMovementMethod(new ScrollingMovementMethod());

        // The length filter truncates any input past 100 characters, including pasted text, so the
        // counter never goes above 100/100.
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_TEXT_LENGTH)};
        description.setFilters(filters);
        description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also fires for setText in setDescription and reset, so the counter follows
                // loaded or cleared text as well as typing.
                textCount.setText(editable.length() + "/" + MAX_TEXT_LENGTH);
            }
        });

        // In edit mode the image is shown later from the loaded detail instead.
        if (!isEdit && !TextUtils.isEmpty(imgeUrl)) {
            image.setImageUrl(imgeUrl);
        }

        // Each listener writes into its own activity list, so a tap replaces that category's
        // recorded selection.
        spaceTipListener = new LabTagClickListener(selectSpaceList);
        spaceTipFlowLayout.setOnTagClickListener(spaceTipListener);
        spaceAdapter = new LabTipAdapter();
        spaceTipFlowLayout.setAdapter(spaceAdapter);

        styleTipListener = new LabTagClickListener(selectStyleList);
        styleTipFlowLayout.setOnTagClickListener(styleTipListener);
        styleAdapter = new LabTipAdapter();
        styleTipFlowLayout.setAdapter(styleAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter the view is gone, after the base teardown.
        presenter.onViewDestroy();
    }

    /**
     * The note is shown only for a non-empty reason; null or empty hides it.
     */
    private void changeErrorNote(String refuseReason) {
        if (!TextUtils.isEmpty(refuseReason)) {
            errorNote.setVisibility(View.VISIBLE);
            errorNote.setText(refuseReason);
        } else {
            errorNote.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFilterResult(FilterResult filterResult) {
        // Add mode passes no saved labels, so nothing is preselected.
        setLabelList(filterResult.labelCategoryList, null);
        changeViewState();
    }


    @Override
    public void setInspirationDetail(InspirationDetail inspirationDetail) {
        // Stored before setLabelList runs, because changeViewState at its end reads the picture
        // status.
        inspirationPicture = inspirationDetail.getInspirationPicture();

        imgeUrl = inspirationPicture.getImageUrl();
        imageWith = inspirationPicture.getImgWidth();
        imageHeight = inspirationPicture.getImgHeight();

        changeErrorNote(inspirationPicture.getRefuseReason());
        setLabelList(inspirationDetail.getLabelCategoryList(), inspirationPicture.getLabelInfoObjList());
        image.setImageUrl(imgeUrl);
        setDescription();
    }

    private void setDescription() {
        if (!TextUtils.isEmpty(inspirationPicture.getDescription())) {
            description.setText(inspirationPicture.getDescription());
            // Puts the cursor at the end of the loaded text.
            description.setSelection(description.getText().length());
        }
    }

    @Override
    public void onSubmitSuccess() {
        // "Continue upload" opens the picker with the reselect code so the next image starts a
        // fresh entry; the other button closes the screen.
        DialogUtils.TwoButtonShowMessageDialog(this, R.string.inspiration_success, R.string.inspiration_success_note, R.string.continue_upload, R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        navigateToImageSelect(REQUEST_CODE_INSPIRTION_RESELECT);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }, true);
    }

    @Override
    public void onDeleteSuccess() {
        finish();
    }

    /**
     * For each saved label whose category name equals spageName, finds the position of its label
     * id in labelList and marks it in the adapter. selectList is cleared on every matching saved
     * label, so it ends with the positions for the last one only. E.g. labels [id 3, id 7] and a
     * saved label id 7 record position 1.
     */
    private void setPreSelect(List<InspirationDetail.LabelInfoObjListEntity> labelInfoObjList, ArrayList<FilterResult.Label> labelList, String spageName, ArrayList<Integer> selectList,
                              TipAdapter<FilterResult.Label> labTipAdapter) {
        for (InspirationDetail.LabelInfoObjListEntity labelInfo : labelInfoObjList) {
            if (spageName.equals(labelInfo.getCategoryName())) {
                if (selectList.size() > 0) {
                    selectList.clear();
                }
                for (int j = 0; j < labelList.size(); j++) {
                    FilterResult.Label label = labelList.get(j);
                    if (labelInfo.getLabelId() == label.getId()) {
                        selectList.add(j);
                        labTipAdapter.setSelectedList(j);
                    }
                }
            }
        }
    }

    /**
     * Categories are matched by name against the localized "space" and "style" strings. A matched
     * category with a null or empty label list returns at once, which skips any later categories
     * and the changeViewState call at the end.
     */
    private void setLabelList(ArrayList<FilterResult.LabelCategory> labelCategoryList, List<InspirationDetail.LabelInfoObjListEntity> labelInfoObjList) {
        String spageName = getString(R.string.space);//空间
        String styleName = getString(R.string.style);//风格
        for (FilterResult.LabelCategory labelCategory : labelCategoryList) {
            if (spageName.equals(labelCategory.getName())) {
                if (labelCategory.getLabel_list() == null || labelCategory.getLabel_list().size() == 0) {
                    return;
                }

                spageCategoryId = labelCategory.getId();
                spaceAdapter.setTipDatas(labelCategory.getLabel_list());

                if (labelInfoObjList != null && labelInfoObjList.size() > 0) {
                    setPreSelect(labelInfoObjList, labelCategory.getLabel_list(), labelCategory.getName(), selectSpaceList, spaceAdapter);
                }
            } else if (styleName.equals(labelCategory.getName())) {
                if (labelCategory.getLabel_list() == null || labelCategory.getLabel_list().size() == 0) {
                    return;
                }

                styleCategoryId = labelCategory.getId();
                styleAdapter.setTipDatas(labelCategory.getLabel_list());

                if (labelInfoObjList != null && labelInfoObjList.size() > 0) {
                    setPreSelect(labelInfoObjList, labelCategory.getLabel_list(), labelCategory.getName(), selectStyleList, styleAdapter);
                }
            }
        }
        // Refreshes the buttons once the labels are in place; in edit mode the picture has already
        // been stored.
        changeViewState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_view_3:
                finish();
                break;
        }
    }

    /**
     * Runs only when validation passes. In edit mode a confirmation is shown for examined or
     * refused pictures, and its positive button calls submit. No other status has a branch, so no
     * dialog appears then; the submit button is also disabled while under review.
     */
    public void onSubmitClick(View view) {
        if (checkCondition()) {
            if (isEdit) {
                if (inspirationPicture != null) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            submit();
                        }
                    };
                    if (inspirationPicture.isExamined()) {
                        // The second button has no listener, so choosing it only closes the dialog
                        // and nothing is submitted.
                        DialogUtils.TwoButtonShowMessageDialog(this,
                                0, R.string.inspiration_submit_note_pass,
                                R.string.continue_modify, R.string.abandon_modify,
                                listener,
                                null,
                                false);
                    } else if (inspirationPicture.isRefuse()) {
                        DialogUtils.TwoButtonShowMessageDialog(this, R.string.inspiration_submit_note, listener, false);
                    }
                }
            } else {
                submit();
            }
        }
    }

    /**
     * Shows progress first; the compress and upload paths hide it again on failure.
     */
    private void submit() {
        showProgress();
        // A remote URL is submitted as is. A local file goes through CompressTask, and submission
        // continues in onUploadImageSucess.
        if (!imgeUrl.startsWith("file://")) {
            String param = getSubmitParams();
            if (!TextUtils.isEmpty(param)) {
                // A null parameter string skips the presenter call.
                presenter.submit(param, isEdit);
            }
        } else {
            new CompressTask().execute(imgeUrl);
        }
    }

    /**
     * Only called from the delete confirmation, which is shown only when inspirationPicture is
     * set; nothing happens without a user id.
     */
    private void delete() {
        String userId = MainApplication.getInstance().getUserId_2();
        if (!TextUtils.isEmpty(userId)) {
            presenter.delete(MainApplication.getInstance().getUserId_2(), inspirationPicture.getId());
        }
    }

    /**
     * 编辑时，删除
     */
    public void onDeleteClick(View view) {
        // The confirmation text depends on the status; a picture under review gets no dialog, so
        // delete is not reachable then.
        if (isEdit && inspirationPicture != null) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    delete();
                }
            };

            if (inspirationPicture.isExamined()) {
                DialogUtils.TwoButtonShowMessageDialog(this, R.string.inspiration_delete_note_pass, listener, false);
            } else if (inspirationPicture.isRefuse()) {
                DialogUtils.TwoButtonShowMessageDialog(this, R.string.inspiration_delete_note, listener, false);
            }
        }
    }

    /**
     * In edit mode: an examined picture gets everything enabled and a "modify" label, a refused
     * one gets everything enabled and a "resubmit" label, and one under review gets everything
     * disabled. In edit mode with no picture loaded yet, nothing changes. In add mode the delete
     * button is hidden and everything is enabled.
     */
    private void changeViewState() {
        if (isEdit) {//修改
            if (inspirationPicture != null) {//状态
                deleteButton.setVisibility(View.VISIBLE);

                if (inspirationPicture.isExamined()) {//已审核
                    deleteButton.setEnabled(true);
                    submitButton.setEnabled(true);
                    submitButton.setText(R.string.modify);

                    description.setEnabled(true);
                    spaceTipFlowLayout.setEnabled(true);
                    styleTipFlowLayout.setEnabled(true);
                    image.setEnabled(true);

                } else if (inspirationPicture.isRefuse()) {//被拒绝
                    deleteButton.setEnabled(true);
                    submitButton.setEnabled(true);
                    submitButton.setText(R.string.resubmit);

                    description.setEnabled(true);
                    spaceTipFlowLayout.setEnabled(true);
                    styleTipFlowLayout.setEnabled(true);
                    image.setEnabled(true);

                } else if (inspirationPicture.isExamining()) {//审核中
                    deleteButton.setEnabled(false);
                    submitButton.setEnabled(false);
                    submitButton.setText(R.string.modify);

                    description.setEnabled(false);
                    spaceTipFlowLayout.setEnabled(false);
                    styleTipFlowLayout.setEnabled(false);
                    image.setEnabled(false);
                }

            }

        } else {//新增
            deleteButton.setVisibility(View.GONE);
            submitButton.setText(getString(R.string.submit));
            submitButton.setEnabled(true);

            description.setEnabled(true);
            spaceTipFlowLayout.setEnabled(true);
            styleTipFlowLayout.setEnabled(true);
            image.setEnabled(true);
        }
    }

    /**
     * Turns the screen back into add mode for the next upload after a successful submit. It clears
     * the id, picture, description, size and both selections, so the next submit creates a new
     * entry instead of editing the last one.
     */
    private void reset(String filePath) {
        inspirationId = -1;
        inspirationPicture = null;
        isEdit = false;

        description.setText("");
        imgeUrl = filePath;
        imageWith = imageHeight = -1;
        // An empty path falls back to a bundled resource URI as the placeholder.
        image.setImageUrl(TextUtils.isEmpty(imgeUrl) ? "res:///2131231051" : imgeUrl);

        selectSpaceList.clear();
        selectStyleList.clear();

        spaceAdapter.setSelectedList();
        styleAdapter.setSelectedList();

        changeViewState();
    }

    public void onImageClick(View view) {
        navigateToImageSelect(REQUEST_CODE_INSPIRTION_MODIFY);
    }

    /**
     * Asks the picker for a single image.
     */
    private void navigateToImageSelect(int requestCode) {
        Intent intent = PickPhotoActivity.getStartIntent(this, 1, getString(R.string.take_photo));
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling the picker opened after a submit closes the screen; cancelling the modify
        // picker keeps the current image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_INSPIRTION_RESELECT:
                    // The picker returns a plain path under "url", so the local-file prefix is
                    // added here.
                    String filePath = "file://" + data.getStringExtra("url");
                    if (TextUtils.isEmpty(filePath)) {
                        finish();
                    } else {
                        imgeUrl = filePath;
                        reset(filePath);
                    }
                    break;
                case REQUEST_CODE_INSPIRTION_MODIFY:
                    filePath = "file://" + data.getStringExtra("url");
                    if (!TextUtils.isEmpty(filePath)) {
                        // Only the image changes; the width and height are measured again from the
                        // compressed file after upload.
                        imgeUrl = filePath;
                        image.setImageUrl(filePath);
                    }
                    break;
            }
        } else if (requestCode == REQUEST_CODE_INSPIRTION_RESELECT) {
            finish();
        }
    }

    /**
     * Returns JSON only when exactly one tag is selected in each layout and a user id exists;
     * otherwise it returns null and callers skip the submit. The map holds picture_id in edit mode
     * only, designer_id, the trimmed description if it is not blank, image_url, the size, and two
     * label entries: the space category with its label, and the style category with its label.
     */
    public String getSubmitParams() {
        Set<Integer> spaceLabelInfoList = spaceTipFlowLayout.getSelectedList();
        Set<Integer> styleLabelInfoList = styleTipFlowLayout.getSelectedList();
        if (spaceLabelInfoList.size() == 1 && styleLabelInfoList.size() == 1) {
            String userId = MainApplication.getInstance().getUserId_2();
            if (TextUtils.isEmpty(userId)) {
                return null;
            }

            HashMap<String, Object> map = new HashMap<>();
            if (isEdit) {
                map.put("picture_id", inspirationPicture.getId());
            }
            map.put("designer_id", userId);
            if (!TextUtils.isEmpty(description.getText().toString().trim())) {
                map.put("description", description.getText().toString().trim());
            }
            map.put("image_url", imgeUrl);
            map.put("img_width", imageWith);
            map.put("img_height", imageHeight);

            // With the size already checked to be 1, next() gives the single selected position,
            // e.g. position 2 maps to spaceAdapter.getItem(2).getId().
            FilterResult.Label selectSpaceLabel = spaceAdapter.getItem(spaceLabelInfoList.iterator().next());
            FilterResult.Label selectStyleLabel = styleAdapter.getItem(styleLabelInfoList.iterator().next());

            ArrayList<FilterZhuangXiuRequestParam> labelInfoList = new ArrayList<>();
            labelInfoList.add(new FilterZhuangXiuRequestParam(spageCategoryId, selectSpaceLabel.getId(), ""));
            labelInfoList.add(new FilterZhuangXiuRequestParam(styleCategoryId, selectStyleLabel.getId(), ""));

            map.put("label_info_list", labelInfoList);

            return Util.objectToJson(map);

        } else {
            return null;
        }
    }


    /**
     * The checks run in order; the first failure shows its own message dialog and stops. Exactly
     * one tag per layout is enforced later in getSubmitParams.
     */
    private boolean checkCondition() {
        if (TextUtils.isEmpty(imgeUrl)) {
            DialogUtils.TwoButtonShowMessageDialog(this, R.string.select_image_note, null, true);
            return false;

        } else if (illegalImageSize()) {
            DialogUtils.TwoButtonShowMessageDialog(this, R.string.select_image_size_note, null, true);
            return false;
        }

        if (spaceTipFlowLayout.getSelectedList().size() <= 0) {
            DialogUtils.TwoButtonShowMessageDialog(this, R.string.select_space_note, null, true);
            return false;
        }

        if (styleTipFlowLayout.getSelectedList().size() <= 0) {
            DialogUtils.TwoButtonShowMessageDialog(this, R.string.select_style_note, null, true);
            return false;
        }
        return true;
    }

    private boolean illegalImageSize() {
        if (imgeUrl.startsWith("file://")) {
            BitmapFactory.Options options = ImageUtil.getImageOptions(imgeUrl.substring(7));
            int imageSize = Math.min(options.outWidth, options.outHeight);
            return imageSize < MIN_IMAGE_SIZE_PX;
        }
        return false;
    }

    /**
     * Replaces the local URL with the first uploaded file's URL. The size is read from the
     * compressed file, so the submitted size matches what was uploaded.
     */
    private void onUploadImageSucess(File compressedFile, ArrayList<ImageModelResult.ImageModel> result) {
        if (result != null && result.size() > 0) {
            imgeUrl = result.get(0).fileUrl;

            //获取长，宽
            BitmapFactory.Options options = ImageUtil.getImageOptions(compressedFile.getPath());
            imageWith = options.outWidth;
            imageHeight = options.outHeight;

            String params = getSubmitParams();
            if (!TextUtils.isEmpty(params)) {
                presenter.submit(params, isEdit);
            }
        }
    }

    class CompressTask extends AsyncTask<String, Void, File> {

        @Override
        protected File doInBackground(String... strings) {

            if (strings.length > 0 && strings[0].startsWith("file://")) {
                File compressedFile = null;
                try {
                    compressedFile = ImageUtil.compressByQuality(strings[0].substring(7), 100);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return compressedFile;
            }
            return null;
        }

        @Override
        protected void onPostExecute(File compressedFile) {
            super.onPostExecute(compressedFile);
            // A null file hides the progress and asks the user to choose another image.
            if (compressedFile == null) {
                hideProgress();
                Toast.makeText(InspirationEditActivity.this, "选择图片中有无法压缩的图片，请重新选择", Toast.LENGTH_SHORT).show();
            } else {
                RequestUtil.UpLoadImage(compressedFile.getPath(), new CallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        ImageModelResult result = (ImageModelResult) o;
                        // Only a non-empty upload result carries on to submission.
                        if (result != null && result.result != null && result.result.size() > 0) {
                            InspirationEditActivity.this.onUploadImageSucess(compressedFile, result.result);
                        }
                    }

                    @Override
                    public void onFailed(Object o) {
                        hideProgress();
                        Toast.makeText(InspirationEditActivity.this, R.string.update_image_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 不可多选
     */
    public static class LabTagClickListener implements TipFlowLayout.OnTagClickListener {
        /**
         * The list is shared with the activity. Each accepted tap replaces its contents with the
         * tapped position, keeping a single selection. Taps on views not tagged with a Label are
         * reported as not handled.
         */
        ArrayList<Integer> arrayList;

        public LabTagClickListener(ArrayList<Integer> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if (arrayList != null && view.getTag() != null && view.getTag() instanceof FilterResult.Label) {
                if (arrayList.size() > 0) {
                    arrayList.clear();
                }
                arrayList.add(position);
                return true;
            }
            return false;
        }
    }

    /**
     * Renders each label as a styled tip TextView tagged with its Label, which is the tag
     * LabTagClickListener checks for.
     */
    public static class LabTipAdapter extends TipAdapter<FilterResult.Label> {
        @Override
        public View getView(FlowLayout parent, int position, FilterResult.Label label) {
            Resources resources = parent.getResources();
            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_tip_item, parent, false);
            tv.setTextColor(resources.getColorStateList(R.color.tip_color));
            tv.setBackgroundDrawable(resources.getDrawable(R.drawable.tip_item_bg));
            tv.setText(label.getShowText());
            tv.setTag(label);
            tv.setClickable(false);//设置勾选不可点击状态
            tv.setPadding(
                    resources.getDimensionPixelSize(R.dimen.padding_13),
                    resources.getDimensionPixelSize(R.dimen.padding_3),
                    resources.getDimensionPixelSize(R.dimen.padding_13),
                    resources.getDimensionPixelSize(R.dimen.padding_3));
            return tv;
        }
    }
}
