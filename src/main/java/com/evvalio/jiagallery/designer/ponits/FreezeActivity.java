/*
 * Hosts the freeze or unfreeze page for a designer inside R.id.linear_layout. On creation it reads
 * the app-wide freeze flag once, sets the matching title and adds UnFreezeFragment when the
 * designer is frozen, or FreezeFragment otherwise. The two public change methods let a hosted
 * fragment swap in the other page and retitle the activity.
 */
package com.evvalio.jiagallery.designer.ponits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;

public class FreezeActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_freeze_layout);
        titleTextView = (TextView) findViewById(R.id.title_bar);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        // Read once here; later switches go through changeToFreezeFragment or
        // changeToUnFreezeFragment.
        boolean isFreqze = MainApplication.getInstance().isDesignerFreeze();
        changeTitle(isFreqze);
        // After recreation the FragmentManager restores the fragment it already holds, so adding
        // only on a fresh start keeps a second copy from stacking in the container.
        if (savedInstanceState == null) {
            changeFragment(isFreqze);
        }
    }

    private void changeFragment(boolean isFreqze) {
        Fragment fragment;
        if (isFreqze) {
            fragment = UnFreezeFragment.getFragment();
        } else {
            fragment = FreezeFragment.getFragment();
        }
        // Uses add rather than replace, since the container is empty on a fresh start.
        getSupportFragmentManager().beginTransaction().add(R.id.linear_layout, fragment).commit();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FreezeActivity.class);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "冻结解冻操作页面";
    }

    private void changeTitle(boolean isFreqze) {
        // true selects the unfreeze title and false the freeze-explanation title, matching the
        // fragment chosen in changeFragment.
        titleTextView.setText(!isFreqze ? "为什么要冻结接单资格" : "取消冻结");
    }

    /**
     * The title is set first, then replace swaps out whatever fragment is in the container;
     * UnFreezeFragment calls this when the state says the designer is not frozen.
     */
    public void changeToFreezeFragment() {
        changeTitle(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.linear_layout, FreezeFragment.getFragment()).commit();
    }
    public void changeToUnFreezeFragment() {
        changeTitle(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.linear_layout, UnFreezeFragment.getFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
        }
    }
}
