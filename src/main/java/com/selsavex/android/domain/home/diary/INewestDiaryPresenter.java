/*
 * Contract for the newest diary list: setView attaches the view, getNewestDiaryList starts a
 * request, and onViewDestroy detaches the view.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.entity.home.NewestDiaryResponse;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface INewestDiaryPresenter extends  IPresenter{

    void setView(NewestDiaryView view);

    void onViewDestroy();

    void getNewestDiaryList(String condition);

    interface NewestDiaryView extends IUiView{

        void onGetNewestDiaryFailed();

        /**
         * NewestDiaryPresenter always passes false for cleanList.
         */
        void setNewestDiaryResult(NewestDiaryResponse result,boolean cleanList);
    }

}
