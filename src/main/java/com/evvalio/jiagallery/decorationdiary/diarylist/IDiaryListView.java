/*
 * View contract for the diary list screen: it receives diary content and favorite state, redraws
 * its headers and lists, and supplies the diary and user ids for requests.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import com.evvalio.jiagallery.decorationdiary.IDiaryView;
import com.evvalio.jiagallery.model.DiaryInfoResult;

public interface IDiaryListView extends IDiaryView {

    void setDiaryInfo(DiaryInfoResult.DiaryInfo info);  //设置点滴的内容信息

    void refreshDiaryList();                            //添加毕业照和内容

    void refreshCoverHeader();

    void refreshPhotoHeader();                          //毕业图片关注状态

    void setSelection(int position);                    //定位指定点滴位置

    void setbCollecting(boolean isCollecting);          //有关于收藏点滴防止重复点击(true:正在收藏点滴 false: 未收藏点滴)

    /**
     * Declared again from IDiaryView so that this interface lists it as the source of the diary
     * id.
     */
    @Override
    String getDiaryId();                                //获取点滴id

    /**
     * Updates the collected flag and the favorite count together, matching the pair that the
     * interactor's status callback delivers.
     */
    void setCollection(boolean isCollected, int favoriteCount);//设置点滴收藏状态

    boolean isDiaryCollected();                         //判断点滴是否收藏(true:收藏 false: 未收藏)

    String getUserId_2();                               //获取用户id

    void toDiaryPlayLastPage();                         //跳转到精彩点滴

    void favoriteOperate(boolean isOperateBefore);      //收藏点滴

    void refreshDrawerList();                           //刷新列表目录
}
