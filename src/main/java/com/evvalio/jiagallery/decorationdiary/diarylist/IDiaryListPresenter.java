/*
 * Presenter actions for the diary list screen: loading, collecting, sharing, moving to a chosen
 * entry and opening the login, graduation-photo or other screens.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Intent;

import com.evvalio.jiagallery.decorationdiary.IDiaryPresenter;
import com.evvalio.jiagallery.model.DiaryInfoResult;

import java.util.ArrayList;

public interface IDiaryListPresenter extends IDiaryPresenter {

    void getDiaryList(String diaryId);

    void collectDiary();

    /**
     * 检查是否收藏
     */
    void checkFavoriteStatus();


    void shareDiary();

    void setSelection(int position);        //设置文章的位置

    void toDiaryPlayLastPage();             //到指定文章页面

    void toLogin();                         //到登录页面

    /**
     * Passes the graduation photo list together with the index of the chosen photo, the diary id,
     * the photo count, a path string, and the Intent used to open the next screen.
     */
    void toGraduationPhoto(ArrayList<DiaryInfoResult.DiaryInfo.GraduationPhoto> mGraduationPhotos, int position, String diaryId, int photoSize, String toltalPath, Intent intent);

    void toOtherActivity(Intent intent);

}
