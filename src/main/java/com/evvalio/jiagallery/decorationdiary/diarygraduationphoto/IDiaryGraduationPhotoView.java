/*
 * Callbacks the graduation photo presenter calls on its screen: title bar toggling, favorite state
 * and count, the pending-request flag, and opening the reservation or quote screens.
 */
package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import com.selsavex.android.domain.diary.IDiaryPresenter;

public interface IDiaryGraduationPhotoView extends IDiaryPresenter.IDiaryView {

    void setTitleAndContent();
    void changeTitleStatus();
    boolean getTitleStatus();
    boolean isCollected();
    void setCollection(boolean isCollected, int collected_count);
    void collected(boolean isCollected);
    void setbCollecting(boolean bCollecting);
    void doBid();
    void doQuote();
}
