/*
 * Contract used by DiaryFragment; adds two no-argument void calls, collect and isCollection, to
 * IDiaryPresenter.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import com.evvalio.jiagallery.decorationdiary.IDiaryPresenter;

public interface IDiaryPlayPresenter extends IDiaryPresenter {

    void collect();

    void isCollection();
}
