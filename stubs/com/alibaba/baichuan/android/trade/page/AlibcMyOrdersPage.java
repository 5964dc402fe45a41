// Stand-in for the Alibaba Baichuan trade SDK: the user's orders page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {

    public AlibcMyOrdersPage(int orderType, boolean allOrder) {
    }
}
