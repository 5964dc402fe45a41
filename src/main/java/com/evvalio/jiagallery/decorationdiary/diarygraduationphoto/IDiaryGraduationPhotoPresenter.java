package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import com.evvalio.jiagallery.decorationdiary.IDiaryPresenter;

/**
 * 毕业图片的presenter
 *
 */
public interface IDiaryGraduationPhotoPresenter extends IDiaryPresenter {
    /**
     * 收藏毕业图片
     */
    void collect();

    /**
     * 是否已经收藏
     */
    void isCollection();

    /**
     * 检查check 更新titlebar
     */
    void setTitleStatus();
}
