// Stand-in for the Alibaba Baichuan trade SDK: a shop page to open.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}
