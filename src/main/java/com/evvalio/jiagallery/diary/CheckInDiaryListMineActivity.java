/*
 * Hosts the current user's diary list in one fragment under a title bar. The back control finishes
 * the screen, and the create control opens DiaryReleaseActivity to write a new diary. Both clicks
 * go through the activity's single onClick, which dispatches on view id.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;

/**
 * 个人中心的“我的日记”：自己的全部日记（已发表、草稿、已下架），可在列表里编辑、删除，右上角写新日记。
 */
public class CheckInDiaryListMineActivity extends BaseActivity implements View.OnClickListener {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CheckInDiaryListMineActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_diary_list_mine);
        ((TextView) findViewById(R.id.title)).setText(R.string.my_check_in_diary);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second list on top.
        if (savedInstanceState == null) {
            // Created without arguments, the list shows the logged-in user's own diaries.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, new CheckInDiaryListSwipeFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_create) {
            startActivity(DiaryReleaseActivity.getStartIntent(this));
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_my_diary";
    }
}
