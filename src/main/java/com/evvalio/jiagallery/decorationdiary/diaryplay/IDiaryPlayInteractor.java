/*
 * Declares the diary play interactor and its listener; neither adds members to the inherited diary
 * interfaces.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import com.selsavex.android.data.api.diary.IDiaryInteractor;

public interface IDiaryPlayInteractor extends IDiaryInteractor{

    interface OnUpdateDiaryPalyListener extends IDiaryInteractor.IDiaryListener{

    }
}
