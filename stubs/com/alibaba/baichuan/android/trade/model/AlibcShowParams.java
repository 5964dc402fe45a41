// Stand-in for the Alibaba Baichuan trade SDK: how a shop page is shown (open type, client type).
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean backClose) {
    }

    /** No shop page opens here, so the client type is not used. */
    public void setClientType(String clientType) {
    }
}
