/*
 * Shows a role picker and returns the choice to the activity that started it for a result. Tapping
 * the user or designer option finishes with RESULT_OK and an intent whose ROLE_RESULT extra holds
 * ROLE_USER (0) or ROLE_DESIGNER (1). The header back button finishes with RESULT_CANCELED and no
 * data.
 */
package com.evvalio.jiagallery.mine.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

public class RoleActivity extends BaseActivity {

    private View.OnClickListener roleUserClickListener = (v) -> {
        Intent intent = new Intent();
        intent.putExtra(ROLE_RESULT, ROLE_USER);
        finishResultOKWith(intent);
    };
    private View.OnClickListener roleDesignerClickListener = (v) -> {
        Intent intent = new Intent();
        intent.putExtra(ROLE_RESULT, ROLE_DESIGNER);
        finishResultOKWith(intent);
    };
    private View.OnClickListener backClickListener = (v) -> {
        setResult(RESULT_CANCELED);
        finish();
    };
    /**
     * Key and values that a caller reads from the returned intent; a cancelled result carries no
     * intent, so the caller has to check the result code first.
     */
    public static final String ROLE_RESULT = "role_select";
    public static final int ROLE_USER = 0;
    public static final int ROLE_DESIGNER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_role_select);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.chose_your_role);
        findViewById(R.id.header_back).setOnClickListener(backClickListener);
        findViewById(R.id.role_user).setOnClickListener(roleUserClickListener);
        findViewById(R.id.role_designer).setOnClickListener(roleDesignerClickListener);
    }

    /**
     * The result is set before finish() so that it is in place when the activity finishes and can
     * be delivered to the caller.
     */
    private void finishResultOKWith(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }
}
