/*
 * Runs the screen for writing one diary entry: body text, up to 9 pictures, a decoration step and
 * a graduation mark. Intent extras prefill the text, the step and pictures that are already
 * online, and pictures picked in PickImageActivity come back through onActivityResult and are
 * added to the adapter. Submitting compresses the newly picked local pictures on a background
 * task, uploads them, and then calls the presenter, which reads the entry back through the view
 * methods (content, images, decorateLevel, isGraduation). The adapter's localPostion marks where
 * already-online pictures end and new local ones begin, and the images list is rebuilt from both
 * on each submit.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.domain.diary.BannerPresenter;
import com.selsavex.android.domain.diary.IBannerPresenter;
import com.selsavex.android.domain.diary.IWriteDiaryPresenter;
import com.selsavex.android.domain.diary.WriteDiaryPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.feedback.PickImageActivity;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.widget.parent.CustomerViewDialog;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.flowlayout.FlowLayout;
import com.evvalio.jiagallery.widget.flowlayout.TipAdapter;
import com.evvalio.jiagallery.widget.flowlayout.TipFlowLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WriteDiaryActivity extends BaseActivity implements RecyclerAdapter.OnAddImageClickListener, IWriteDiaryPresenter.IWriteDiaryView, IBannerPresenter.IBannerView {
    /**
     * Diary info id from the intent (0 when absent), reported to the presenter by diaryInfoId().
     */
    private int id = 0;
    final static int REQUEST_CODE_PICS = 1000;

    /**
     * Pictures handed to the presenter; on submit it holds the already-online prefix of the
     * adapter list, followed by the uploaded copies of the new pictures.
     */
    private final ArrayList<Picture> images = new ArrayList<>(9);
    private TextView imageCount;
    private EditText diaryInput;
    private CheckBox checkMark;
    private LinearLayout markLayout;
    private RecyclerView recyclerView;
    private Dialog exitDialog;
    private TextView submitBtn;
    private RecyclerAdapter adapter;
    private IBannerPresenter iBannerPresenter;
    private JiaSimpleDraweeView bannerView;
    private BannerClickListener bannerClickListener;


    static final String ID_KEY = "diary_info_id";//装修日记ID
    static final String IMAGE_KEY = "images";
    static final String TXT_KEY = "txt";
    static final String DECORATE_LEVEL_KEY = "decorate_level_key";
    static final String DIARY_ID_KEY = "diary_id";//日记id


    private TipAdapter tipsAdapter;
    /**
     * Zero-based index into R.array.decoration_steps; index 5 shows the graduation mark row. If a
     * level name is not in the array, indexOf yields -1 and no tip is highlighted.
     */
    private int selectStepIndex = 0;
    private TipFlowLayout tipFlowLayout;
    private TextView graduationPrompt;
    private String decorateLevel = "";
    private IWriteDiaryPresenter presenter;
    private int diaryId;
    private ProgressDialog progressDialog;
    private PromptToast toast;

    /**
     * The tag is the tip position set in getView. Reselecting the current step does nothing;
     * switching steps unchecks graduation, hides its prompt and redraws the tips so the highlight
     * moves.
     */
    private View.OnClickListener tipClickListener = v ->
    {
        if (selectStepIndex == (int) v.getTag())
        {
            return;
        }

        checkMark.setChecked(false);
        graduationPrompt.setVisibility(View.GONE);
        selectStepIndex = (int) v.getTag();
        tipsAdapter.notifyDataChanged();
        markLayout.setVisibility(selectStepIndex == 5 ? View.VISIBLE : View.GONE);
    };

    /**
     * Set by any text change or picture pick; decides whether leaving asks for confirmation
     * through the exit dialog.
     */
    private boolean isEdited;
    View.OnClickListener backListener = v ->
    {
        if (isEdited)
        {
            showExitDialog();
        }
        else
        {
            finish();
        }
    };

    TextWatcher inputTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        // The watcher is attached before initData, so prefilled text from the intent also marks
        // the entry as edited.
        @Override
        public void afterTextChanged(Editable s)
        {
            isEdited = true;
            checkCanSubmit();
        }
    };

    View.OnClickListener negativeClickListener = v ->
    {
        if (exitDialog != null && exitDialog.isShowing())
        {
            exitDialog.dismiss();
        }
    };

    /**
     * Leaving is confirmed only while the dialog is showing.
     */
    View.OnClickListener positiveClickListener = v ->
    {
        if (exitDialog != null && exitDialog.isShowing())
        {
            finish();
        }
    };
    public PromptToast getToast(){
        if(toast == null){
            toast = new PromptToast(this);
        }
        return toast;
    }
    /**
     * Packs the extras that initData reads back: diary id, diary info id, text and the pictures
     * that are already online.
     */
    public static Intent getStartIntent(Context c, int diaryId, int diaryInfoId, String txt, ArrayList<Picture> pictures)
    {
        Intent intent = new Intent(c, WriteDiaryActivity.class);
        intent.putExtra(DIARY_ID_KEY, diaryId);
        intent.putExtra(ID_KEY, diaryInfoId);
        intent.putExtra(TXT_KEY, txt);
        intent.putParcelableArrayListExtra(IMAGE_KEY, pictures);
        return intent;
    }

    /**
     * Adds a decoration level name; when it is present, initData maps it to a step index instead
     * of asking the presenter for it.
     */
    public static Intent getStartIntent(Context c, int diaryId, int diaryInfoId, String txt, ArrayList<Picture> pictures,String decorate_level_key)
    {
        Intent intent = getStartIntent(c,diaryId,diaryInfoId,txt,pictures);
        intent.putExtra(DECORATE_LEVEL_KEY, decorate_level_key);
        return intent;
    }

    /**
     * Order matters here: the presenter must exist before initData, which may call
     * getDiaryInfoLevel, and initText and initImages must create the input and the adapter that
     * initData fills. initSteps comes last so it renders the step index that initData chose.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_write_diary_part);
        presenter = new WriteDiaryPresenter();
        presenter.setView(this);
        initTitlebar();
        initBanner();
        initText();
        initImages();
        initData();
        initSteps();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Detaching the view and clearing the presenter makes a late upload callback stop in
        // onUploadImageSucess.
        presenter.setView(null);
        presenter = null;
        iBannerPresenter.setBannerView(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICS)
        {
            setPics(data);
        }
        // Runs for every result, cancelled picks included.
        checkCanSubmit();
    }

    @Override
    public void onBackPressed()
    {
        if (isEdited)
        {
            showExitDialog();
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public String userId()
    {
        return app.getUserId_2();
    }

    @Override
    public int diaryInfoId()
    {
        return id;
    }

    @Override
    public int diaryId()
    {
        return diaryId;
    }

    @Override
    public String content()
    {
        return diaryInput.getText().toString();
    }

    @Override
    public ArrayList<Picture> images()
    {
        return images;
    }

    @Override
    public void submitSuccess()
    {
        progressDialog().dismiss();
        getToast().setText(getString(R.string.submit_success));
        navigateToMyDiary();
    }

    @Override
    public void submitFailure()
    {
        progressDialog().dismiss();
        getToast().setText(getString(R.string.submit_failed));
    }

    @Override
    public void addCoin()
    {
        // Reports the diary-writing action to the gold-coin API for the current user.
        RequestUtil.userGoldCoinsApi(app.getUserId_2(),"XW00012",getString(R.string.keep_diary));
    }

    /**
     * An empty name is ignored. If the presenter answers before initSteps has built the tips, only
     * the index is stored and initSteps renders it later.
     */
    @Override
    public void setDecorateLevel(String name)
    {
        if(!TextUtils.isEmpty(name))
        {
            decorateLevel = name;
            String[] steps = getResources().getStringArray(R.array.decoration_steps);
            List<String> stepList = Arrays.asList(steps);
            selectStepIndex = stepList.indexOf(decorateLevel);
            if(tipsAdapter != null)
            {
                tipsAdapter.notifyDataChanged();
                markLayout.setVisibility(selectStepIndex == 5 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int decorateLevel()
    {
        // Reported one-based: step index 0 is level 1, and an unmatched name (-1) gives 0.
        return selectStepIndex + 1;
    }

    @Override
    public boolean isGraduation()
    {
        return checkMark.isChecked();
    }

    @Override
    public void navigateToPickImage()
    {
        Intent intent = new Intent(this, PickImageActivity.class);
        intent.putExtra("resultCode", RESULT_OK);
        // Limits the picker to the free slots, e.g. 3 pictures present gives maxCount 6.
        intent.putExtra("maxCount", 9 - adapter.getUrls().size());
        startActivityForResult(intent, REQUEST_CODE_PICS);
    }

    public void navigateToMyDiary(){
        MyDiaryActivity.startMyDiaryActivity(this);
        finish();
    }

    @Override
    public void setImageCountHit()
    {
        // Graduation needs at least one picture (see the checkMark listener), so it is unchecked
        // once the last picture is gone.
        if (adapter.getUrls().isEmpty())
        {
            checkMark.setChecked(false);
        }
        imageCount.setText(getString(R.string.upload_image_count, adapter.getUrls().size(), 9));
    }


    private void initImages()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setDrawingCacheEnabled(false);
        recyclerView.setItemAnimator(null);
        // Pictures are laid out in a 4-column grid; add-image clicks come back to this activity
        // through adapter.listener.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new RecyclerAdapter(this);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
    }

    private void initSteps()
    {
        tipFlowLayout = (TipFlowLayout) findViewById(R.id.row_tips);
        // Each tip is drawn green with the enabled background when its position is the selected
        // step, and is tagged with its position for tipClickListener.
        tipsAdapter = new TipAdapter<String>(getResources().getStringArray(R.array.decoration_steps))
        {
            @Override
            public View getView(FlowLayout parent, int position, String tip)
            {
                TextView mTvTip = (TextView) LayoutInflater.from(WriteDiaryActivity.this)
                        .inflate(R.layout.layout_tip_item, tipFlowLayout, false);
                mTvTip.setText(tip);
                mTvTip.setTextColor(ContextCompat.getColor(WriteDiaryActivity.this, selectStepIndex == position ? R.color.medium_green : R.color.txt_light_gray));
                mTvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                mTvTip.setBackgroundResource(selectStepIndex == position ? R.drawable.tip_item_enable_bg
                        : R.drawable.tip_item_disable_bg);
                mTvTip.setPadding(res.getDimensionPixelSize(R.dimen.padding_10), res.getDimensionPixelSize(R.dimen.padding_4),
                        res.getDimensionPixelSize(R.dimen.padding_10), res.getDimensionPixelSize(R.dimen.padding_4));
                mTvTip.setTag(position);
                mTvTip.setOnClickListener(tipClickListener);
                return mTvTip;
            }
        };

        tipFlowLayout.setAdapter(tipsAdapter);

        markLayout = (LinearLayout) findViewById(R.id.linear_layout1);
        markLayout.setVisibility(selectStepIndex == 5 ? View.VISIBLE : View.GONE);
        graduationPrompt = (TextView) findViewById(R.id.prompt_text);
        checkMark = (CheckBox) findViewById(R.id.checkMark);
        // Checking graduation with no pictures is reverted at once, and the prompt explaining why
        // is shown.
        checkMark.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (adapter.getUrls().isEmpty())
                {
                    checkMark.setChecked(false);
                    graduationPrompt.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initText()
    {
        diaryInput = (EditText) findViewById(R.id.diary_input);
        diaryInput.addTextChangedListener(inputTextWatcher);
        imageCount = (TextView) findViewById(R.id.image_count);
        imageCount.setText(getString(R.string.upload_image_count, 0, 9));
        // Caps the diary text at 400 characters.
        diaryInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
    }

    private void initTitlebar()
    {
        View back = findViewById(R.id.btn_back);
        back.setOnClickListener(backListener);

        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText("写日记");

        submitBtn = (TextView) findViewById(R.id.btn_right);
        submitBtn.setText("发布");
        // Stays disabled until checkCanSubmit finds enough text.
        submitBtn.setEnabled(false);
        submitBtn.setOnClickListener(submitClickListener);

    }

    private void initData()
    {
        Intent it = getIntent();
        diaryId = it.getIntExtra(DIARY_ID_KEY, 0);
        id = it.getIntExtra(ID_KEY, 0);
        String txt = it.getStringExtra(TXT_KEY);
        // May be null; TextUtils.isEmpty treats null like an empty string.
        decorateLevel = it.getStringExtra(DECORATE_LEVEL_KEY);
        if (!TextUtils.isEmpty(txt))
        {
            diaryInput.setText(txt);
        }
        if(TextUtils.isEmpty(decorateLevel))
        {
            presenter.getDiaryInfoLevel();
        }else {
            String[] steps = getResources().getStringArray(R.array.decoration_steps);
            List<String> stepList = Arrays.asList(steps);
            selectStepIndex = stepList.indexOf(decorateLevel);
        }
        ArrayList<Picture> urls = it.getParcelableArrayListExtra(IMAGE_KEY);
        if (urls != null)
        {
            int start = urls.size();
            // Pictures from the intent are already online, so localPostion is set to their count
            // and submit does not compress or upload them again.
            adapter.localPostion = urls.size();
            adapter.getUrls().addAll(urls);
            // Below 9 pictures, every picture is inserted. At exactly 9, only 8 insertions are
            // notified and position 8 is rebound as changed instead of a ninth item being
            // inserted.
            if (start < 9)
            {
                adapter.notifyItemRangeInserted(0, start);
            }else {
                if(start == 9){
                    adapter.notifyItemRangeInserted(0, start-1);
                    adapter.notifyItemChanged(8);
                }
            }
        }
    }

    private void setPics(Intent retIntent)
    {
        ArrayList<String> recv = retIntent.getStringArrayListExtra("urlList");
        if (recv != null && recv.size() != 0)
        {
            int start = adapter.getUrls().size();
            int count = recv.size();
            for (int i = 0; i < count; i++)
            {
                Picture pic = new Picture();
                pic.setUrl(String.format("file://%s", recv.get(i)));
                adapter.getUrls().add(pic);
            }

            // Example: 7 present and 2 picked gives 9, so one insertion at position 7 is notified
            // and position 8 is rebound; 3 present and 2 picked notifies 2 insertions at position
            // 3.
            if (adapter.getUrls().size() < 9)
            {
                adapter.notifyItemRangeInserted(start, count);
            } else
            {
                adapter.notifyItemRangeInserted(start, count - 1);
                adapter.notifyItemChanged(8);
            }
            imageCount.setText(getString(R.string.upload_image_count, adapter.getUrls().size(), 9));
            isEdited = true;
            // Once pictures exist, the graduation prompt raised by the checkbox no longer applies.
            if (selectStepIndex == 5 && graduationPrompt.getVisibility() == View.VISIBLE)
            {
                graduationPrompt.setVisibility(View.GONE);
            }
        }
    }

    void showExitDialog()
    {
        // The dialog is built on first use and reused afterwards.
        if (exitDialog == null)
        {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_write_diary_part_exit, null);
            view.findViewById(R.id.btn_negative).setOnClickListener(negativeClickListener);
            view.findViewById(R.id.btn_positive).setOnClickListener(positiveClickListener);
            exitDialog = new CustomerViewDialog(this, view);
        }
        exitDialog.show();
    }

    void checkCanSubmit()
    {
        if (canSubmit())
        {
            submitBtn.setEnabled(true);
        } else
        {
            submitBtn.setEnabled(false);
        }
    }

    /**
     * Requires at least two characters: "a" keeps submit disabled and "ab" enables it.
     */
    boolean canSubmit()
    {
        String content = diaryInput.getText().toString();
        return !TextUtils.isEmpty(content) && content.length() > 1;
    }

    /**
     * Number of local pictures sent for compression; onPostExecute compares it with the number of
     * files produced.
     */
    private int picCount;
    private View.OnClickListener submitClickListener = v ->
    {
        progressDialog().show();
        // 重新提交时不重复累加图片
        images.clear();
        // Keeps only the pictures that are already online; new ones are appended after their
        // upload succeeds.
        images.addAll(adapter.getUrls().subList(0, adapter.localPostion));
        if (adapter.localPostion < adapter.getUrls().size())
        {
            List<Picture> needUpload = adapter.getUrls().subList(adapter.localPostion, adapter.getUrls().size());
            picCount = needUpload.size();
            Picture[] picArray = new Picture[picCount];
            // The sublist is copied into an array before being handed to the background task.
            new CompressTask().execute(needUpload.toArray(picArray));
        } else
        {
            // With no new local pictures, the entry is submitted directly with the already-online
            // ones.
            presenter.submit();
        }
    };

    /**
     * Compresses local pictures off the main thread and then uploads them from onPostExecute on
     * the main thread.
     */
    class CompressTask extends AsyncTask<Picture, Void, ArrayList<File>>
    {

        @Override
        protected ArrayList<File> doInBackground(Picture... params)
        {
            ArrayList<File> files = new ArrayList<>(9);
            try
            {
                for (int i = 0; params != null && i < params.length; i++)
                {
                    Picture p = params[i];
                    String url = p.getUrl();
                    if (url != null && url.startsWith("file://"))
                    {
                        url = url.substring(7);
                        File compress = ImageUtil.compressByQuality(url, 100);
                        if (compress != null)
                        {
                            files.add(compress);
                        }
                    }
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            return files;
        }

        @Override
        protected void onPostExecute(ArrayList<File> files)
        {
            super.onPostExecute(files);
            // Every picked picture must have compressed: with 3 picked and 2 files, the upload is
            // skipped and the user is asked to reselect.
            if (files != null && files.size() != 0&&picCount==files.size())
            {
                RequestUtil.UpLoadImage(files, new CallBack()
                {
                    @Override
                    public void onSuccess(Object o)
                    {
                        ImageModelResult result = (ImageModelResult) o;
                        // An empty or missing result dismisses the progress dialog, shows an error
                        // and submits nothing.
                        if (result != null && result.result != null && result.result.size() > 0)
                        {
                            // Local files and returned URLs are paired by index.
                            onUploadImageSucess(getPictures(files, result.result));
                        }
                        else
                        {
                            progressDialog().dismiss();
                            Toast.makeText(WriteDiaryActivity.this, R.string.update_image_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(Object o)
                    {
                        progressDialog().dismiss();
                        Toast.makeText(WriteDiaryActivity.this, R.string.update_image_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                progressDialog().dismiss();
                Toast.makeText(WriteDiaryActivity.this, "选择图片中有无法压缩的图片，请重新选择", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds uploaded pictures from the local files and the returned URLs. inJustDecodeBounds
     * reads only each file's width and height without decoding pixels. urls must have at least as
     * many entries as files.
     */
    private ArrayList<Picture> getPictures(ArrayList<File> files, ArrayList<ImageModelResult.ImageModel> urls)
    {
        final ArrayList<Picture> pics = new ArrayList<>(9);
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        for (int i = 0, l = files.size(); i < l; i++)
        {
            BitmapFactory.decodeFile(files.get(i).getAbsolutePath(), op);
            Picture pic = new Picture();
            pic.setWidth(op.outWidth);
            pic.setHeight(op.outHeight);
            pic.setUrl(urls.get(i).fileUrl);
            pics.add(pic);
        }

        return pics;
    }

    /**
     * Created once and shared by submit and by every success and failure path that dismisses it.
     */
    private ProgressDialog progressDialog()
    {
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
        }
        return progressDialog;
    }

    /**
     * By now images holds the already-online pictures, so the uploaded ones are appended after
     * them in pick order before submitting.
     */
    private void onUploadImageSucess(ArrayList<Picture> pictures)
    {
        if (presenter == null)
        {
            return;
        }
        images.addAll(pictures);
        presenter.submit();
    }

    @Override
    public void showFailedToast()
    {

    }

    @NonNull
    @Override
    public String getPageId()
    {
        return "WriteDiary";
    }

    /**
     * The click listener is created before the banner request so that setBanner can hand it the
     * banner bean.
     */
    private void initBanner(){
        bannerView = findViewById(R.id.banner);
        bannerView.setOnClickListener(bannerClickListener = new BannerClickListener());
        iBannerPresenter =new BannerPresenter();
        iBannerPresenter.setBannerView(this);
        iBannerPresenter.getBanner();
    }

    @Override
    public void setBanner(BannerBean banner) {
        // The banner view is made visible only when a banner arrives.
        if (null == banner){
            return;
        }
        bannerClickListener.setBannerBean(banner);
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setImageUrl(banner.getBannerUrl());
    }


}
