/*
 * Enumerates five named constants, BaiduCas through Weixin, with no fields.
 */
package com.evvalio.jiagallery.login;

public enum TDType {
    BaiduCas,

    Sina,

    Renren,

    QQ,

    Weixin
}
