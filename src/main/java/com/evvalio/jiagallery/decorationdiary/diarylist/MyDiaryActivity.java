/*
 * Shows one user's own diary list by reusing the AbsNewestDiaryListActivity screen with a
 * MyDiaryListAdapter, and adds handling for rejected entries and for the cover image. Loading
 * starts in fresh, which asks the presenter for the diary of the user id held by MainApplication.
 * setDiaryData then shows the share and floating buttons and hands the diary header to the
 * adapter. The adapter's click listeners call back into onRefuse and onContentRefuse, which open a
 * note dialog with the rejection reason and a button to the matching edit screen. Changing the
 * cover starts a picker for a result, and the returned image URL goes to the adapter.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.EditDiaryInfoActivity;
import com.evvalio.jiagallery.decorationdiary.write.WriteDiaryActivity;
import com.evvalio.jiagallery.reservation.widget.parent.CustomerViewDialog;
import com.evvalio.jiagallery.utils.Util;

public class MyDiaryActivity extends AbsNewestDiaryListActivity {
    /**
     * Used by onCoverImageChange to start the cover picker, and checked in onActivityResult to
     * tell that picker's result apart from others.
     */
    public static final int COVER_LIST_REQUEST_CODE = 102;

    public static void startMyDiaryActivity(Context context) {
        context.startActivity(new Intent(context, MyDiaryActivity.class));
    }

    public static void startMyDiaryActivityForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, MyDiaryActivity.class), requestCode);
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, MyDiaryActivity.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance receives a new intent, this reloads the diary so the reused
        // screen shows current data instead of what it loaded at creation.
        fresh();
    }

    /**
     * Entry point for the header's fail icon, which the adapter only shows when the diary has a
     * refuse reason.
     */
    public void onRefuse(NewestDiaryListResponse.UserDiary userDiary) {
        showNoteDialog(userDiary);
    }

    public void onContentRefuse(NewestDiaryListResponse.UserDiaryInfo userDiaryInfo) {
        showNoteDialog(userDiaryInfo);
    }

    @Override
    public void init() {
        super.init();
        // The adapter is created after super.init and before it is attached, and it receives the
        // presenter so the header row can ask for a cover change.
        adapter = new MyDiaryListAdapter(this, presenter);
        fab.setOnClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Expects getRefuseReason to be non-null; callers reach this only from the fail icon, which is
     * visible only in that case.
     */
    private void showNoteDialog(final NewestDiaryListResponse.UserDiary userDiary) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_note_diary, null);
        final Dialog noteDialog = new CustomerViewDialog(this, view);
        TextView dialogContent= (TextView) view.findViewById(R.id.dialog_content);
        dialogContent.setText(getString(R.string.update_diary_note,
                userDiary.getRefuseReason().getRefuseContent()));
        view.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefills the diary info editor with the diary's current title, area, styles,
                // house data, city and budget, with the budget formatted by Util.formatNumber.
                Intent intent = EditDiaryInfoActivity.getStartIntent(
                        view.getContext(), userDiary.getId(), userDiary.getTitle(),
                        userDiary.getArea(), userDiary.getStyleValues(),
                        userDiary.getHouseTypeValuse(), getHouseStructure(userDiary), userDiary.getCity(),
                        Util.formatNumber(userDiary.getBudget()));
                view.getContext().startActivity(intent);
                // The dialog is dismissed after the editor is launched, so returning to this
                // screen does not show it again.
                noteDialog.dismiss();
            }
        });
        noteDialog.show();
    }

    /**
     * Works like the diary-level dialog, but for one entry: the update button opens
     * WriteDiaryActivity with the entry's diary id, entry id, text and images.
     */
    private void showNoteDialog(final NewestDiaryListResponse.UserDiaryInfo userDiaryInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_note_diary, null);
        final Dialog noteDialog = new CustomerViewDialog(this, view);
        TextView dialogContent= (TextView) view.findViewById(R.id.dialog_content);
        dialogContent.setText(getString(R.string.update_diary_note,
                userDiaryInfo.getRefuseReason().getRefuseContent()));
        view.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = WriteDiaryActivity.getStartIntent(view.getContext(),
                        userDiaryInfo.getUserDiaryId(), userDiaryInfo.getId(),
                        userDiaryInfo.getDiaryContent(), userDiaryInfo.getImageDetailList());
                view.getContext().startActivity(intent);
                noteDialog.dismiss();
            }
        });
        noteDialog.show();
    }

    @Override
    protected void setDiaryData(NewestDiaryListResponse data) {
        super.setDiaryData(data);
        // A null response leaves the share and floating buttons and the adapter header unchanged.
        if (data != null) {
            shareButton.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            adapter.setUserDiary(data.getUserDiary());
        }
    }

    @Override
    protected void fresh() {
        // TextUtils.isEmpty covers both null and an empty string, so no request is made without a
        // user id.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            presenter.getUserDiary(MainApplication.getInstance().getUserId_2());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra is read only when both the request code and RESULT_OK match, so a cancelled
        // picker leaves the cover unchanged.
        if (resultCode == RESULT_OK && requestCode == COVER_LIST_REQUEST_CODE) {
            adapter.setCoverImageUrl(data.getStringExtra("imageUrl"));
        }
    }

    @Override
    public void onCoverImageChange() {
        // Reads the diary id from the last loaded response, so this requires setDiaryData to have
        // received data first.
        startActivityForResult(CoverImageListActivity.getStartPageActivity(this,
                diaryListResponse.getUserDiary().getId()), COVER_LIST_REQUEST_CODE);
    }

    @Override
    public void navigateToWriteDairy() {
        // finish removes this list from the back stack, so leaving the editor does not return
        // here.
        startActivity(new Intent(this, EditDiaryInfoActivity.class));
        finish();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "MyDiaryPage";
    }
}
