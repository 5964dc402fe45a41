package com.evvalio.jiagallery.base.core;

/**
 * 数据交互层（网络请求）的标记接口。
 */
public interface IInteractor {
}
