/*
 * Contract for writing diary entries: creating one, modifying one, and fetching decoration levels.
 * Each call takes its own OnApiListener rather than using a stored one, so results go only to the
 * listener passed with that call.
 */
package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.diary.DecorateLevelResponse;

import java.util.ArrayList;

public interface IWriteDiaryInteractor {
    /**
     * The result comes back typed as String, to the listener given in this call.
     */
    void diaryInfoCreate(String userId, int userDiaryId, String diaryContent,
                               ArrayList<Picture> pictures, int level, boolean isGraduationPhoto,
                               OnApiListener<String> listener);

    /**
     * This also takes id, the diary entry to update, which diaryInfoCreate does not take.
     */
    void diaryInfoModify(String userId, int userDiaryId, int id,
                               String diaryContent, ArrayList<Picture> pictures, int level,
                               boolean isGraduationPhoto, OnApiListener<String> listener);

    /**
     * Needs only userId; the reply is typed as DecorateLevelResponse.
     */
    void diaryInfoLevelRequest(String userId, OnApiListener<DecorateLevelResponse> listener);
}
