/*
 * Integer codes for order-list filters passed to BaiChuanManger.showMyOrdersPage.
 */
package com.evvalio.jiagallery.ali;

/**
 * 订单状态参数
 */
public @interface AliOrderType {
    int ALL_ORDER = 0;
    int WAIT_PAY_ORDER = 1;
    int WAIT_SEND_ORDER = 2;
    int WIAT_GET_ORDER = 3;
    int WAIT_COMMENT_ORDER = 4;
}
