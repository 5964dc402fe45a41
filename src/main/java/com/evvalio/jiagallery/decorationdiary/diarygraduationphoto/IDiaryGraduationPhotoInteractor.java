/*
 * Narrows the shared diary interactor and listener types to the graduation photo screen, adding no
 * methods.
 */
package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import com.selsavex.android.data.api.diary.IDiaryInteractor;

public interface IDiaryGraduationPhotoInteractor extends IDiaryInteractor{

    interface OnUpdateDiaryGraduationPhotoListener extends IDiaryInteractor.IDiaryListener {
    }
}
