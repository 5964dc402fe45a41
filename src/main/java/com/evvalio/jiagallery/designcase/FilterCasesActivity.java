/*
 * Shows a filtered list of design cases. Callers build the launch intent with getStarIntent, which
 * stores the ParamFilter list under "label_info_list". onCreate reads that list back and adds a
 * DesignCaseFilterListFragment seeded with a catch-all Label of id 0 and those filters. The page
 * title is the first filter's label name.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.home.ParamFilter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.designcase.DesignCaseFilterListFragment;

import java.util.ArrayList;

public class FilterCasesActivity extends BaseActivity {

    ArrayList<ParamFilter> mParamFilters;

    public static Intent getStarIntent(Context context, ArrayList<ParamFilter> mParamFilters) {
        Intent intent = new Intent();
        intent.setClass(context, FilterCasesActivity.class);
        Bundle bundle = new Bundle(1);
        // This key must match the one read in onCreate; a null list is stored as is.
        bundle.putParcelableArrayList("label_info_list", mParamFilters);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtercase);
        findViewById(R.id.ibtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Without extras mParamFilters stays null, and the fragment is still created with a null
        // filter list.
        if (intent != null && intent.getExtras() != null) {
            mParamFilters = intent.getExtras().getParcelableArrayList("label_info_list");
        }
        // A local label with id 0 and the catch-all name is what the fragment receives as its
        // label.
        Label labelInfo = new Label();
        labelInfo.setName("全部");
        labelInfo.setId(0);
        Fragment mDesignCaseFragment = DesignCaseFilterListFragment.newInstance(labelInfo, mParamFilters);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.fragment_container, mDesignCaseFragment);
        // commitAllowingStateLoss lets the add go ahead even if the activity's state has already
        // been saved.
        mFragmentTransaction.commitAllowingStateLoss();

        // With no filters the title keeps the layout's text; otherwise only the first filter names
        // the page, e.g. the filters [A, B] give the title A.
        if (mParamFilters != null && !mParamFilters.isEmpty()) {
            String labelName = mParamFilters.get(0).getLabelName();
            TextView title = (TextView) findViewById(R.id.tv_title);
            title.setText(labelName);
        }
    }
    @NonNull
    @Override
    public String getPageId() {
        // A fixed string identifies this page to whatever reads getPageId.
        return "FilterCasesActivity";
    }
}
