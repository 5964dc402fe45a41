/*
 * Contract for writing a diary entry. The view supplies content, pictures, ids, decorate level,
 * graduation flag and user id. The presenter submits them and loads the decoration stage, then
 * reports success, failure, the stage text or an addCoin call back to the view.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

import java.util.ArrayList;

public interface IWriteDiaryPresenter extends IPresenter {
    interface IWriteDiaryView extends IUiView {
        String content();

        ArrayList<Picture> images();

        int diaryInfoId();

        int diaryId();

        int decorateLevel();

        boolean isGraduation();

        /**
         * 用户id
         */
        String userId();

        void submitSuccess();

        void submitFailure();

        void setDecorateLevel(String info);

        void addCoin();
    }

    /**
     * 设置界面视图
     */
    void setView(IWriteDiaryView writeDiaryView);

    /**
     * 提交日记
     */
    void submit();

    /**
     * 获取装修阶段
     */
    void getDiaryInfoLevel();
}
