/*
 * Stores the presenter's listener and also assigns it to the base interactor's listener field, so
 * inherited favorite requests report their outcomes back to that presenter.
 */
package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;

public class DiaryGraduationPhotoInteractor extends AbsDiaryInteractor implements IDiaryGraduationPhotoInteractor {

    private IDiaryGraduationPhotoInteractor.OnUpdateDiaryGraduationPhotoListener listener;

    public DiaryGraduationPhotoInteractor(IDiaryGraduationPhotoInteractor.OnUpdateDiaryGraduationPhotoListener listener) {
        this.listener = listener;
        super.listener = listener;
    }


}
