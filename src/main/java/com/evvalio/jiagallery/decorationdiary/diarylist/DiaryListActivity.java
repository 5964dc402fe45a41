/*
 * Subclass that only supplies fixed values to BaseDiaryListActivity: the start intents pass source
 * type 1, and the overrides return this page's source numbers, target object, entity names and
 * like type.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.selsavex.tjj.Attachment;

/**
 * 运营日记（精选日记）详情：和用户日记共用 BaseDiaryListActivity，来源类型为 1，带阶段目录抽屉。
 */
public class DiaryListActivity extends BaseDiaryListActivity {

    public static Intent getStartIntent(Context context, String diaryId) {
        return getStartIntent(context, diaryId, 1);
    }

    /**
     * Int ids are turned into strings so both overloads reach the same base getStartIntent.
     */
    public static Intent getStartIntent(Context context, int diaryId) {
        return getStartIntent(context, String.valueOf(diaryId), 1);
    }

    @Override
    protected Attachment setObjectInfo(Attachment attachment) {
        // Object id and entity are filled in before the attachment is passed on to the base
        // implementation.
        attachment.putObjectId(String.valueOf(getDiaryId()));
        attachment.putEntity("diary");
        return super.setObjectInfo(attachment);
    }

    @Override
    public int getSourceFrom() {
        // 链接、首页推荐等入口不带类型时按运营日记打开
        return getIntent().getIntExtra("diary_type_key", 1);
    }

    // 运营日记的预约/报价来源号，与用户日记（23/25/204）相邻
    @Override
    protected int DesignerReservationSourceFromType() {
        return 22;
    }

    @Override
    protected int QuoteSourceFromType() {
        return 24;
    }

    @Override
    protected int ReservationFillSourceFromType() {
        return 203;
    }

    @Override
    protected String getDiaryTargetObejct() {
        // Returned as a string, unlike the int source values.
        return "5";
    }

    @Override
    protected String getEntity() {
        return "Diary";
    }

    @Override
    protected int getLikeEntityType() {
        return 9;
    }

    @NonNull
    @Override
    public String getPageId() {
        return "DecorationDiaryPage";
    }
}
