/*
 * Extends the diary contract with actions for collecting, checking collection state and setting
 * the title status.
 */
package com.selsavex.android.domain.diary;

public interface IDiaryGraduationPhotoPresenter extends IDiaryPresenter {

    /**
     * 收藏
     */
    void collect();

    /**
     * 收藏状态初始化
     */
    void isCollection();

    void setTitleStatus();
}
