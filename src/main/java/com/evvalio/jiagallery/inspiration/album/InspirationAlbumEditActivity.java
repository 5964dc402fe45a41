/*
 * Creates a new inspiration album or edits an existing one, depending on whether a picture bean
 * came in the intent. The title and description fields feed one parameter map that the presenter
 * saves; the presenter's replies come back through setResponse. A successful save returns the
 * saved album as a result, notifies album listeners through EventBus and can open its detail
 * screen. In edit mode a delete button, guarded by a confirm dialog, removes the album and reports
 * the deletion to the caller.
 */
package com.evvalio.jiagallery.inspiration.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.TypeResult;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.data.entity.inspiration.album.SaveAtlasResult;
import com.selsavex.android.domain.inspiration.IinspirationAlbumPresenter;
import com.selsavex.android.domain.inspiration.InspirationAlbumPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.event.AlbumEvent;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/*创建灵感集&编辑灵感集*/
public class InspirationAlbumEditActivity extends BaseActivity implements View.OnClickListener
        , IinspirationAlbumPresenter.IinspirationAlbumView {

    EditText mTitleEdit, mDesEdit;
    TextView mTitleTv, mSaveBtn, mDelBtn;
    HashMap<String, Object> mParams;
    private AlbumTooMuchDialog dialog;
    /**
     * When this extra holds a bean the screen is in edit mode; without it the screen creates a new
     * album.
     */
    private static final String EXTRA_BEAN = "extra_bean";
    private InspirationPictureBean mBean;
    private AlbumDeleteCheckDialog checkDialog;
    private InspirationAlbumPresenter mPresenter;
    /**
     * Read from the intent; when true, a successful save also opens the saved album's detail
     * screen.
     */
    private boolean goToDetailDirect = false;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, InspirationAlbumEditActivity.class);
        return intent;
    }

    public static Intent getStartIntent(Context context, InspirationPictureBean bean) {
        Intent intent = getStartIntent(context);
        intent.putExtra(EXTRA_BEAN, bean);
        return intent;
    }

    void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspiration_album_edit);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mSaveBtn = (TextView) findViewById(R.id.right_btn);
        mDelBtn = (TextView) findViewById(R.id.del_btn);
        mTitleEdit = (EditText) findViewById(R.id.edit_text1);
        mDesEdit = (EditText) findViewById(R.id.edit_text2);

        findViewById(R.id.click_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        initViews();
        initData();
    }

    protected void initViews() {
        mBean = getIntent().getParcelableExtra(EXTRA_BEAN);

        goToDetailDirect = getIntent().getBooleanExtra("goToDetailDirect",false);


        // Edit mode fills the fields from the bean, puts the cursor at the end of the title, and
        // shows the delete button; create mode hides the delete button.
        if (mBean != null) {
            mTitleTv.setText("编辑灵感集");
            mSaveBtn.setText("保存");
            mTitleEdit.setText(mBean.getTitle());
            mTitleEdit.setSelection(mBean.getTitle().length());
            mDesEdit.setText(mBean.getDescription());
            mDelBtn.setVisibility(View.VISIBLE);
            mSaveBtn.setEnabled(true);
        } else {
            mTitleTv.setText("创建灵感集");
            mSaveBtn.setText("创建");
            mDelBtn.setVisibility(View.GONE);
        }
        mSaveBtn.setOnClickListener(this);
        mDelBtn.setOnClickListener(this);
        mTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The save button is enabled only while the title is non-empty; the length limit
                // is enforced later by check.
                mSaveBtn.setEnabled(s != null && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean check() {
        // Accepts a trimmed title of 1 to 10 characters, e.g. "  abc  " passes as "abc", but an
        // 11-character title fails.
        String title = mTitleEdit.getText().toString().trim();
        String description = mDesEdit.getText().toString().trim();
        if (title.length() > 0 && title.length() <= 10) {
            return true;
        } else {
            return false;
        }
    }


    private HashMap getParams_2() {
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        mParams.put("title", mTitleEdit.getText().toString().trim());
        mParams.put("description", mDesEdit.getText().toString().trim());
        mParams.put("user_id", MainApplication.getInstance().getUserId_2());
        // The id is added only in edit mode, which is how the save request refers to an existing
        // album instead of a new one.
        if (mBean != null) {
            mParams.put("id", mBean.getId());
        }
        return mParams;
    }

    protected void initData() {
        mPresenter = new InspirationAlbumPresenter(this);
    }


    private void create() {
        // If check fails, nothing is sent and no message is shown.
        if (check()) {
            showProgress();
            mPresenter.saveAlbum(Util.objectToJson(getParams_2()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                create();
                break;

            case R.id.del_btn:
                // The delete button is only visible in edit mode, so mBean is set when this runs.
                checkDialog = new AlbumDeleteCheckDialog();
                checkDialog.setOnQueryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkDialog.dismiss();
                        showProgress();
                        mPresenter.delAlbum(mBean.getId(), app.getUserId_2());
                    }
                });
                checkDialog.show(getSupportFragmentManager(), "sdfsdfsd");
                break;
        }

    }

    @Override
    public void setResponse(Object response) {
      hideProgress();
        if (response instanceof SaveAtlasResult) {
            SaveAtlasResult result = (SaveAtlasResult) response;
            // The saved album goes back under the "atlas" extra with RESULT_OK, which the detail
            // screen's onActivityResult uses to refresh.
            if (result.getStatusCode() == 200) {
                Intent intent = new Intent();
                InspirationPictureBean bean = result.getResult();
                intent.putExtra("atlas", bean);
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new AlbumEvent());
                //直接跳到详情页面
                if(goToDetailDirect && bean != null){
                    startActivity(InspirationAlbumDetailActivity.getStarIntent(getContext(),bean.getId()));
                }

                finish();
            } else if (result.getStatusCode() == 500) {
                dialog = new AlbumTooMuchDialog();
                dialog.setOnQueryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        InspirationAlbumEditActivity.this.finish();
                    }
                });
                dialog.show(getSupportFragmentManager(), "toomuch");
            }
        } else if (response instanceof TypeResult) {
            TypeResult result = (TypeResult) response;
            // Type 1 sets result code -12, which the detail screen reads as "album deleted" and
            // closes as well; listeners are notified and this screen closes whatever the type.
            if (result.getType() == 1) {
                setResult(-12);
            }
            EventBus.getDefault().post(new AlbumEvent());
            finish();
        }
    }


    @NonNull
    @Override
    public String getPageId() {
        return "page_create_collection";
    }
}
