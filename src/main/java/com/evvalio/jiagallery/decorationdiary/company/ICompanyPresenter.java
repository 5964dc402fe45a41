/*
 * Declares what the company screen asks of its presenter: load the company, apply for a design,
 * fetch more cases.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.evvalio.jiagallery.decorationdiary.IDiaryPresenter;

public interface ICompanyPresenter extends IDiaryPresenter {
    /**
     * 获取公司数据
     */
    void getCompanyInfo();

    /**
     *  申请设计师
     */
    void applyDesign();

    void loadMoreDesignCase();
}
