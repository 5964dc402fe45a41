/*
 * Base diary contract on top of the share contract. Its view adds user and diary ids, source,
 * entity type and login navigation.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.domain.ISharePresenter;

public interface IDiaryPresenter extends ISharePresenter {

    @SuppressWarnings("EmptyMethod")
    interface IDiaryView extends IShareView {
        String getUserId_2();

        String getDiaryId();

        int getSourceFrom();

        void navigateToLogin();

        int getDiaryCollectEntityType();
    }

}
