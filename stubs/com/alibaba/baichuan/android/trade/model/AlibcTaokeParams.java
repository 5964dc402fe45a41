// Stand-in for the Alibaba Baichuan trade SDK: the affiliate (Taoke) ids sent with a shop page.
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
