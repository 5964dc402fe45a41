/*
 * Screen where a user writes feedback and attaches up to four images before submitting. The submit
 * button enables only once the trimmed text reaches five characters. Images come back from
 * PickImageActivity, are de-duplicated into SendFeedbackImageAdapter's list, and a count label
 * tracks that list. With images attached, submitting compresses and uploads them, pairs each
 * returned URL with its file's pixel size in picUrls, then asks the presenter to submit; without
 * images the presenter submits at once. The presenter reads data back through the view getters and
 * reports through onSubmitSuccess or onSubmitFailure, each of which shows a dialog.
 */
package com.evvalio.jiagallery.feedback;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.domain.feedback.ISendFeedbackPresenter;
import com.selsavex.android.domain.feedback.SendFeedbackPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.QQGroupManager;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SendFeedbackActivity extends BaseActivity implements ISendFeedbackPresenter.ISendFeedbackView
{
    /**
     * Request code for the image picker; onActivityResult acts only on results that carry this
     * code together with RESULT_OK.
     */
    static final int REQUEST_CODE_PICS = 1000;

    private EditText contentTextView;

    private ProgressDialog progress;

    private TextView submitBtn;

    private TextView imageCountTextView;

    private SendFeedbackImageAdapter adapter;

    /**
     * Set only after a successful upload, so it stays null for text-only feedback, and getImages
     * then returns null.
     */
    private ArrayList<com.selsavex.android.data.entity.Picture> picUrls;

    ISendFeedbackPresenter presenter;

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parent, View view,int position, long id)
        {
            int size = adapter.getImageUris().size();
            // The adapter's add tile sits at index size while fewer than four images are held, so
            // only a tap on that tile opens the picker. At four images getCount is 4, and no
            // position equals size.
            if (position == size)
            {
                Intent intent = new Intent(view.getContext(), PickImageActivity.class);
                intent.putExtra("resultCode", RESULT_OK);
                // The picker may return at most the remaining slots; for example, two images
                // attached gives a maxCount of 2.
                intent.putExtra("maxCount", 4 - size);
                startActivityForResult(intent, REQUEST_CODE_PICS);
            }
        }
    };

    private android.view.View.OnClickListener backBtnListener = new android.view.View.OnClickListener() {
        public void onClick(View v)
        {
            finish();
        }
    };

    private android.view.View.OnClickListener submitBtnListener = new android.view.View.OnClickListener() {
        public void onClick(View v)
        {
            submit();
        }
    };

    private TextWatcher contentTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public void afterTextChanged(Editable s)
        {
            // Length is checked after trimming, so "  ab  " keeps the button disabled even though
            // it is six characters long.
            submitBtn.setEnabled(!TextUtils.isEmpty(s) && s.toString().trim().length() >= 5);
        }

    };

    private DataSetObserver imageDataSetObserver = new DataSetObserver() {
        public void onChanged()
        {
            // Keeps the label in step with deletions made inside the adapter, which only notify
            // the adapter's observers.
            imageCountTextView.setText(getString(R.string.upload_image_count, adapter.getImageUris().size(), 4));
        }

    };

    private android.view.View.OnClickListener closeDialog = new android.view.View.OnClickListener() {
        public void onClick(View v)
        {
            if (alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }

             // Closing the success dialog always finishes the screen as well.
             finish();
             track.trackButton("close_dialog_feedback");
        }
    };

    private android.view.View.OnClickListener closeDialogOnSubmitFailure = new android.view.View.OnClickListener() {
        public void onClick(View v)
        {
            // After a failure only the dialog closes, and the screen stays open so the user can
            // edit and submit again.
            if (alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }
        }
    };

    private android.view.View.OnClickListener joinGroup = new android.view.View.OnClickListener() {
        public void onClick(View v)
        {
            if (alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }
            joinQQGroup();
            track.trackButton("join_qq_feedback");
        }

    };

    private AlertDialog alertDialog;

    private android.view.View.OnClickListener resubmit = new android.view.View.OnClickListener() {
        public void onClick(View v)
        {
            if (alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }

            // Retries the whole submit path, including compressing and uploading any attached
            // images again.
            submit();
        }
    };


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_publish_feed);
        initView();
        presenter = new SendFeedbackPresenter();
        presenter.setView(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICS)
        {
            setPics(data);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // The view is detached before the presenter is dropped; the upload callback checks
        // presenter for null so that results arriving after this are ignored.
        presenter.setView(null);
        presenter = null;
    }

    void initView()
    {
        findViewById(R.id.back).setOnClickListener(backBtnListener);
        ((TextView)findViewById(R.id.title)).setText(R.string.new_feed_back);

        submitBtn = (TextView)findViewById(R.id.tv_right);
        submitBtn.setText(R.string.submit);
        submitBtn.setOnClickListener(submitBtnListener);
        // Starts disabled because the content is empty; the text watcher enables it.
        submitBtn.setEnabled(false);

        contentTextView = (EditText)findViewById(R.id.content);
        contentTextView.addTextChangedListener(contentTextWatcher);

        imageCountTextView = (TextView)findViewById(R.id.image_count);
        imageCountTextView.setText(getString(R.string.upload_image_count, 0, 4));

        GridView gridView = (GridView)findViewById(R.id.gridview);
        adapter = new SendFeedbackImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);
        // The observer refreshes the count label whenever the adapter reports a change.
        adapter.registerDataSetObserver(imageDataSetObserver);

        progress = new ProgressDialog(this);
        progress.setCancelable(false);
    }

    public String getContent()
    {
        return contentTextView.getText().toString();
    }

    public ArrayList<com.selsavex.android.data.entity.Picture> getImages()
    {
        return picUrls;
    }

    public String getUserId_2()
    {
        return app.getUserId_2();
    }

    public void uploadImages()
    {
        // Compresses the attached images, turns each resulting path into a File, and passes the
        // list to uploadImage. Only the list form of complete acts; the String form does nothing.
        FileUtils.compressPhotos(adapter.getImageUris(), new FileUtils.CompressPhotosIF()
        {
            public void complete(String s)
            {
            }

            public void complete(List list)
            {
                ArrayList arrayList = new ArrayList<>();
                File f;
                // The loop's update clause adds the File built in the body, so each path yields
                // one File, in order.
                for(Iterator iterator = list.iterator(); iterator.hasNext(); arrayList.add(f))
                {
                    String path = (String)iterator.next();
                    f = new File(path);
                }

                uploadImage(arrayList);
            }

        });
    }

    public String getPhone()
    {
        return app.getUserInfo().phone;
    }

    public String getUserName()
    {
        return app.getUserInfo().nickname;
    }

    public void onSubmitSuccess()
    {
        // setResult(RESULT_OK) lets the calling screen see that feedback went through once this
        // screen finishes.
        submitBtn.setEnabled(true);
        progress.dismiss();
        setResult(RESULT_OK);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_feed_back_success_dialog, null);
        TextView actionButton = (TextView)view.findViewById(R.id.btn_right);
        TextView closeButton = (TextView)view.findViewById(R.id.btn_left);
        closeButton.setOnClickListener(closeDialog);
        TextView textView = (TextView)view.findViewById(R.id.text_content);
        textView.setText(Html.fromHtml(getString(R.string.feed_back_submit_success_msg, QQGroupManager.getInstance().getQQGroup())));
        // If the app is installed, the dialog offers joining the group plus a close button;
        // otherwise it shows a single acknowledge button that also closes the screen.
        if (isInstallQQ())
        {
            actionButton.setText(R.string.join_qq_group);
            actionButton.setOnClickListener(joinGroup);
            closeButton.setVisibility(View.VISIBLE);
        } else
        {
            closeButton.setVisibility(View.GONE);
            actionButton.setText(R.string.i_know);
            actionButton.setOnClickListener(closeDialog);
        }
        alertDialog = (new android.app.AlertDialog.Builder(this)).setView(view).create();
        alertDialog.show();
    }

    private void joinQQGroup()
    {
        // Asks the Tencent SDK to join the group whose key QQGroupManager holds, then closes this
        // screen.
        Tencent.createInstance("YOUR_QQ_APP_ID", this).joinQQGroup(this, QQGroupManager.getInstance().getQQGroupKey());
        finish();
    }

    private boolean isInstallQQ()
    {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        // The package counts as installed only if the package manager returns a launch intent for
        // it.
        return launchIntent != null;
    }

    public void onSubmitFailure()
    {
        submitBtn.setEnabled(true);
        progress.dismiss();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_feed_back_failure_dialog, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.icon);
        imageView.setImageDrawable(new TypefaceDrawable(new TypefaceIcon(getContext().getResources().getColorStateList(R.color.icon_ffb71e), "\uE611",
                getContext().getResources().getDimension(R.dimen.text_size_38))));
        TextView resubmitButton = (TextView)view.findViewById(R.id.btn_right);
        TextView closeButton = (TextView)view.findViewById(R.id.btn_left);
        closeButton.setOnClickListener(closeDialogOnSubmitFailure);
        resubmitButton.setOnClickListener(resubmit);
        // The dialog is skipped when the activity is already finishing, while the button and the
        // progress dialog are still reset.
        if (!isFinishing())
        {
            alertDialog = (new android.app.AlertDialog.Builder(this)).setView(view).create();
            alertDialog.show();
        }
    }

    private void submit()
    {
        // The button stays disabled and the progress dialog shown for the whole path. The success,
        // failure and empty-upload-result ends each dismiss the progress dialog and re-enable the
        // button.
        submitBtn.setEnabled(false);
        progress.show();
        if (adapter.getImageUris().size() > 0)
        {
            uploadImages();
        } else
        {
            presenter.submit();
        }
    }

    private void uploadImage(ArrayList<File> picFiles)
    {
        RequestUtil.UpLoadImage(picFiles, new CallBack() {
            public void onSuccess(Object data)
            {
                ImageModelResult result = (ImageModelResult) data;
                // The screen may already be destroyed when the upload returns.
                if (presenter == null)
                {
                    return;
                }
                // An empty or null upload result does not submit; the progress dialog is
                // dismissed and the button enabled again.
                if (result != null && result.result != null && result.result.size() > 0)
                {
                    // picUrls must be set before presenter.submit, because the presenter reads it
                    // back through getImages.
                    picUrls = getPictures(picFiles, result.result);
                    presenter.submit();
                } else
                {
                    progress.dismiss();
                    submitBtn.setEnabled(true);
                }
            }

            public void onFailed(Object data)
            {
                submitBtn.setEnabled(true);
                progress.dismiss();
                // An upload failure shows a toast instead of the resubmit dialog.
                Toast.makeText(SendFeedbackActivity.this, R.string.update_image_error, Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void setPics(Intent data)
    {
        // Paths arrive in the "urlList" string-list extra; a missing or empty list leaves the
        // attached images unchanged.
        ArrayList uris = data.getStringArrayListExtra("urlList");
        if (uris != null && uris.size() != 0)
        {
            adapter.getImageUris().addAll(uris);
            // Merging and then de-duplicating means a re-picked image is not added twice; for
            // example, [a, b] plus [b, c] becomes [a, b, c].
            removeDuplicateWithOrder(adapter.getImageUris());
            imageCountTextView.setText(getString(R.string.upload_image_count, adapter.getImageUris().size(), 4));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the first occurrence of each value, in original order: the HashSet rejects repeats,
     * and the survivors are written back into the same list object, so anyone holding that list
     * sees the change.
     */
    public void removeDuplicateWithOrder(ArrayList<String> list)
    {
        Set set = new HashSet();
        List newList = new ArrayList();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            if(set.add(element)){
                newList.add(element);
            }
        }
        list.clear();
        list.addAll(newList);
    }

    /**
     * Pairs files and upload results by index, so images needs an entry for each file, in the same
     * order. Decoding with inJustDecodeBounds reads only the image bounds, filling outWidth and
     * outHeight without building a bitmap.
     */
    ArrayList<com.selsavex.android.data.entity.Picture> getPictures(ArrayList<File> picFiles, ArrayList<ImageModelResult.ImageModel> images)
    {
        ArrayList<com.selsavex.android.data.entity.Picture> urls = new ArrayList<>(4);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        int i = 0;
        for(int length = picFiles.size(); i < length; i++)
        {
            File picFile = picFiles.get(i);
            String path = picFile.getAbsolutePath();
            // The same Options object is reused; each decode overwrites outWidth and outHeight
            // before they are read.
            BitmapFactory.decodeFile(path, opts);
            com.selsavex.android.data.entity.Picture p = new com.selsavex.android.data.entity.Picture();
            p.setWidth(opts.outWidth);
            p.setHeight(opts.outHeight);
            p.setUrl(images.get(i).fileUrl);
            urls.add(p);
        }

        return urls;
    }

    public String getPageId()
    {
        return getString(R.string.send_feed_back_page_id);
    }

    public String getName()
    {
        return getString(R.string.send_feed_back_page);
    }
}
