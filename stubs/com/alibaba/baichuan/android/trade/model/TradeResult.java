// Stand-in for the Alibaba Baichuan trade SDK: what a finished trade reports (never made here).
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
