package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.diary.DecorateLevelResponse;

import java.util.ArrayList;

/**
 * Each call takes its own listener instead of one set beforehand, so each request reports only to
 * the listener passed with it.
 */
public interface IWriteDiaryInteractor {
    void diaryInfoCreate(String title, int category, String content,
                               ArrayList<Picture> pictures, int id, boolean isOrginal,
                               OnApiListener<String> listener);

    /**
     * This takes diaryId as a String and isCanEdit as an int, while diaryInfoCreate takes neither.
     */
    void diaryInfoModify(String diaryId, int category, int isCanEdit,
                               String title, ArrayList<Picture> pictures, int id,
                               boolean isOrginal, OnApiListener<String> listener);

    /**
     * The result is delivered as a DecorateLevelResponse to the listener passed with this call.
     */
    void diaryInfoLevelRequest(String type, OnApiListener<DecorateLevelResponse> listener);
}
