/*
 * Shows a single user diary as a detail page on top of BaseDiaryListActivity, mostly by supplying
 * the constant values the base class asks for. These cover the source type, reservation and quote
 * sources, like entity type, tracking target and page id. setObjectInfo tags tracking attachments
 * with this diary's id before the base class adds its own fields.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.selsavex.tjj.Attachment;

public class NewestDiaryListActivity extends BaseDiaryListActivity {
    public static Intent getNewestDiaryListIntent(Context context, int diaryId) {
        // The diary id is passed as a string, and 2 matches the default that getSourceFrom falls
        // back to when the diary_type_key extra is absent.
        return getStartIntent(context, String.valueOf(diaryId), 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the drawer button already exists when it is hidden.
        hindDrawerButton();
    }

    @Override
    protected Attachment setObjectInfo(Attachment attachment) {
        // The diary id and entity are written before the base class adds its fields to the same
        // attachment.
        attachment.putObjectId(String.valueOf(getDiaryId()));
        attachment.putEntity("user_diary");
        return super.setObjectInfo(attachment);
    }

    @Override
    public int getSourceFrom() {
        // The source type comes from the launching intent and falls back to 2 when no
        // diary_type_key extra was set.
        return getIntent().getIntExtra("diary_type_key", 2);
    }

    @Override
    protected int DesignerReservationSourceFromType() {
        return 23;
    }

    @Override
    protected int QuoteSourceFromType() {
        return 25;
    }

    @Override
    protected int ReservationFillSourceFromType() {
        return 204;
    }

    @Override
    protected String getDiaryTargetObejct() {
        return "6";
    }

    @Override
    protected String getEntity() {
        return "User_Diary";
    }

    @Override
    protected int getLikeEntityType() {
        return 10;
    }

    @NonNull
    @Override
    public String getPageId() {
        return "DecorationDiaryDetailPage";
    }
}
