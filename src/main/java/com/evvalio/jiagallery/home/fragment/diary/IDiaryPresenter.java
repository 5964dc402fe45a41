/*
 * Presenter contract: attach the view first, then load the page that view reports.
 */
package com.evvalio.jiagallery.home.fragment.diary;

public interface IDiaryPresenter {
    void getDiaryList();
    void setIDiaryView(IDiaryView view);
}
