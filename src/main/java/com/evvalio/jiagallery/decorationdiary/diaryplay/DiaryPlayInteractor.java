/*
 * Stores the given listener both in its own field and in the inherited listener field of the base
 * interactor.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;

public class DiaryPlayInteractor extends AbsDiaryInteractor implements IDiaryPlayInteractor{

    private OnUpdateDiaryPalyListener listener;
    public DiaryPlayInteractor(OnUpdateDiaryPalyListener l){
        this.listener = l;
        super.listener = l;
    }
}
