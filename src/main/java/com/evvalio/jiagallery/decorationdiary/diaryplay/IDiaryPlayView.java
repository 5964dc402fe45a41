/*
 * Extends IDiaryView with getters for the diary id, a user id and the collected state, plus
 * setters that take collection flags and a count.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import com.evvalio.jiagallery.decorationdiary.IDiaryView;

public interface IDiaryPlayView extends IDiaryView {

    boolean isCollected();

    @Override
    String getDiaryId();

    String getUserId_2();

    void setCollection(boolean bCollection, int num);

    void setbCollecting(boolean bCollecting);

    void collected(boolean bResult);

}
