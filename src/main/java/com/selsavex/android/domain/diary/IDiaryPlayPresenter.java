/*
 * Extends the diary contract for a play screen. It adds collect and collection-state actions, and
 * view methods that report and set collection state.
 */
package com.selsavex.android.domain.diary;

public interface IDiaryPlayPresenter extends IDiaryPresenter {
    interface IDiaryPlayView extends IDiaryView {

        @SuppressWarnings("SameParameterValue")
        void collected(boolean isCollected);

        void setCollection(boolean isCollected, int i);

        boolean isCollected();

        void setbCollecting(boolean isCollected);

    }

    void collect();

    void isCollection();
}
