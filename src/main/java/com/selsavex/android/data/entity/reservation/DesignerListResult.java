/*
 * Carries one page of a designer list reply. fastjson fills totalCount from total_records and
 * designerList from records, so neither field name matches its JSON key.
 */
package com.selsavex.android.data.entity.reservation;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * Page of designers to reserve, with the total over all pages.
 */
public class DesignerListResult extends BaseResult {

    /**
     * Count over all pages, not the size of designerList, so it can be larger than that list. A
     * missing key leaves it at 0, not null.
     */
    @JSONField(name = "total_records")
    private int totalCount;

    @JSONField(name = "records")
    private List<DesignerListEntity> designerList;

    public DesignerListResult() {
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DesignerListEntity> getDesignerList() {
        return designerList;
    }

    public void setDesignerList(List<DesignerListEntity> designerList) {
        this.designerList = designerList;
    }
}
