/*
 * Typed result for one page of message records, adding the record list to the fields inherited
 * from BaseRecordsResult. toString prints only the records, and getStatus exposes the inherited
 * status field.
 */
package com.evvalio.jiagallery.interaction.beans;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class InteractionMessageResult extends BaseRecordsResult {
    List<InteractionMessageBean> records;

    public List<InteractionMessageBean> getRecords() {
        return records;
    }

    public void setRecords(List<InteractionMessageBean> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "InteractionMessageResult{" +
                "records=" + records +
                '}';
    }

    public String getStatus() {
        return status;
    }
}
