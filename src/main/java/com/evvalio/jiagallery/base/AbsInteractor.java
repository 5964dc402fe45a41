package com.evvalio.jiagallery.base;

import com.evvalio.jiagallery.base.core.IInteractor;

/**
 * 数据交互层基类。
 */
public abstract class AbsInteractor implements IInteractor {
}
