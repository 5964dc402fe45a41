/*
 * Screen where a signed-in user sets an initial password, then either finishes or, for role 1,
 * moves on to ApplyTobeDesignerActivity. The password InputLine reports every text change to
 * finishBtnObserver, which enables the finish button only while passwordValidator accepts the
 * text. Tapping finish copies the text into params, which onCreate builds once from app session
 * data, and asks the presenter to run. The presenter answers through the onInitPassword callbacks.
 * The role extra set by getStartIntent decides the button label and where both skip and success
 * lead, and any value other than 0 or 1 throws.
 */
package com.evvalio.jiagallery.login2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.login.InitPasswordParams;
import com.selsavex.android.domain.Login.IInitPasswordPresenter;
import com.selsavex.android.domain.Login.InitPasswordPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.bedesigner.ApplyTobeDesignerActivity;
import com.evvalio.jiagallery.mine.role.Role;
import com.evvalio.jiagallery.utils.Util;

import java.util.Observable;
import java.util.Observer;

public class InitPasswordActivity extends BaseActivity implements IInitPasswordPresenter.IInitPasswordView {
    static final String TITLE_KEY = "title";
    static final String USER_ROLE = "role";
    private InputLine inputLinePassword;
    private TextView txtErrorMessage;
    private TextView btnFinish;

    private IInitPasswordPresenter presenter;
    private InitPasswordParams params;

    /**
     * Accepts 6 to 15 characters and rejects null. For example, length 5 fails, 15 passes, and 16
     * fails even though the input's length filter lets it through. InputLine calls onPass and
     * onError when the field loses focus, and they hide or show txtErrorMessage.
     */
    private final Validator passwordValidator = new Validator(
            R.string.password_input_err) {
        public boolean isValid(@Nullable CharSequence input) {
            if (input == null) {
                return false;
            }
            int length = input.length();
            return length >= 6 && length < 16;
        }

        public void onPass() {
            txtErrorMessage.setVisibility(View.GONE);
        }

        public void onError(int errMsgResId) {
            txtErrorMessage.setVisibility(View.VISIBLE);
            txtErrorMessage.setText(errMsgResId);
        }
    };

    /**
     * Runs on every text change the InputLine reports, so the button's enabled state follows
     * validity keystroke by keystroke.
     */
    private final Observer finishBtnObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            btnFinish.setEnabled(inputLinePassword.validate());
        }
    };

    /**
     * Progress stays visible until one of the three presenter callbacks hides it. String.valueOf
     * copies the live editable text into a fixed string.
     */
    private final View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showProgress();
            params.setNewPassword(String.valueOf(inputLinePassword.getInput()));
            presenter.initPassword();
        }
    };

    /**
     * Skip: role 1 still opens ApplyTobeDesignerActivity, passing the user's photo URL as avatar,
     * before this screen closes with RESULT_CANCELED, while role 0 only closes. The role check
     * repeats the one in initBtnFinish, so a bad extra throws here too.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int role = getIntent().getIntExtra(USER_ROLE, 0);

            if (role != 0 && role != 1) {
                throw new IllegalArgumentException("error role value,must be 0 or 1");
            }

            if (role == 1) {
                Intent intent = new Intent(v.getContext(), ApplyTobeDesignerActivity.class);
                intent.putExtra("avatar", app.getUserInfo().photo_url);
                startActivity(intent);
            }

            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    };

    /**
     * Builds the only intent shape this screen reads; role must be 0 or 1, or initBtnFinish throws
     * during onCreate.
     */
    public static Intent getStartIntent(Context context, String title, @Role int role) {
        Intent intent = new Intent(context, InitPasswordActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(USER_ROLE, role);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_init_password);

        // The views and params are all set before the presenter receives this view.
        // txtErrorMessage can be looked up after the input line is wired because the validator
        // only touches it on later focus changes.
        initTitleLine();
        initPasswordInputLine();
        initBtnFinish();
        initParams();
        txtErrorMessage = (TextView) findViewById(R.id.text_error_message);

        presenter = new InitPasswordPresenter();
        presenter.setView(this);
    }

    private void initTitleLine() {
        findViewById(R.id.btn_skip).setOnClickListener(closeClickListener);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getIntent().getStringExtra(TITLE_KEY));
    }

    private void initParams() {
        params = new InitPasswordParams();
        // Session fields are read once here, so they reflect the app state when the screen was
        // created.
        params.setUserId(app.getUserId_2());
        params.setDeviceId(Util.getDeviceId());
        params.setClientIp(Util.getHostIp());
        params.setSession(app.getSession());
    }

    private void initBtnFinish() {
        btnFinish = (TextView) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(finishClickListener);

        // Role 1 gets a different label because success leads on to another screen instead of just
        // closing.
        int role = getIntent().getIntExtra(USER_ROLE, 0);
        if (role == 0) {
            btnFinish.setText("完成");
        } else if (role == 1) {
            btnFinish.setText("下一步");
        } else {
            throw new IllegalArgumentException("error role value,must be 0 or 1");
        }

    }

    private void initPasswordInputLine() {
        View line = findViewById(R.id.input_password);
        EditText editText = (EditText) line.findViewById(android.R.id.input);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setHint(R.string.password);
        // Caps input at 16 characters, one more than passwordValidator accepts.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        inputLinePassword = new InputLine(line, R.drawable.icon_password);
        inputLinePassword.setValidator(passwordValidator);
        inputLinePassword.addObserver(finishBtnObserver);
    }

    @Override
    @NonNull
    public String getPageId() {
        // Yields "InitPasswordActivity".
        return getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter once it is destroyed.
        presenter.setView(null);
    }

    @Override
    public InitPasswordParams getInitPasswordParams() {
        // Refreshes the password from the field, so the returned params match the current text and
        // not only what was copied at the last click.
        params.setNewPassword(String.valueOf(inputLinePassword.getInput()));
        return params;
    }

    @Override
    public void onInitPasswordSuccess() {
        hideProgress();
        int role = getIntent().getIntExtra(USER_ROLE, 0);
        if (role != 0 && role != 1) {
            throw new IllegalArgumentException("error role value,must be 0 or 1");
        }

        if (role == 1) {
            Intent intent = new Intent(this, ApplyTobeDesignerActivity.class);
            intent.putExtra("avatar", app.getUserInfo().photo_url);
            startActivity(intent);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onInitPasswordFailure(String err) {
        hideProgress();
        // Reuses the validator's error text view for the message passed in.
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(err);
    }

    @Override
    public void onInitPasswordError() {
        // An error without a message gets a fixed toast instead.
        hideProgress();
        Toast.makeText(this, "密码设置失败!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFailedToast() {
    }
}
