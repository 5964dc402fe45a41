package com.selsavex.android.track;

import com.selsavex.tjj.Attachment;

/**
 * Entry point for tracking. TrackFactory returns either a TJJTracker or an all-no-op
 * implementation, so callers never need a null check.
 */
@SuppressWarnings("unused")
public interface PhantomTracker {
    /**
     * 单页面中统计点击事件Entry.
     *
     * @param eventName 事件名称.
     *                  <p>
     *                  因为一般包含页面引用，处理较为方便，该接口后续版本中将废弃, 请使用 {@link #trackButton(String, String, Attachment)}
     */
    @Deprecated
    void trackButton(String eventName);

    /**
     * 单页面中统计点击事件Entry.
     *
     * @param eventName  事件名称.
     * @param attachment 事件附加的参数.
     *                   <p>
     *                   因为一般包含页面引用，处理较为方便，该接口后续版本中将废弃, 请使用 {@link #trackButton(String, String, Attachment)}
     */
    @Deprecated
    void trackButton(String eventName, Attachment attachment);

    /**
     * 多页面中统计点击事件Entry，需要指定当前操作页面.
     *
     * @param eventName  事件名称.
     * @param attachment 事件附加的参数.
     */
    void trackButton(String eventName, String page, Attachment attachment);

    /**
     * 用户行为大事件Entry.
     *
     * @param eventName  事件名称.
     * @param attachment 事件附加的参数.
     */
    void trackUserAction(String eventName, Attachment attachment);

    /**
     * 多页面中统计用户行为大事件Entry，需要指定当前操作页面.
     *
     * @param eventName  事件名称.
     * @param attachment 事件附加的参数.
     */
    void trackUserAction(String eventName, String page, Attachment attachment);

    /**
     * 当前页面组件加载完成时调用.
     *
     * @param pageName 当前页面名称.
     */
    void onPageLoaded(String pageName);

    /**
     * 当前页面OnCreate时调用.
     *
     * @param pageName 当前页面名称.
     *                 <p>
     *                 一般页面前后关系不用处理，该接口后续版本中将废弃, 请使用 {@link #onPageCreate(String, String, Attachment)}
     */
    @Deprecated
    void onPageCreate(String pageName);

    /**
     * 当前页面OnCreate时调用.
     *
     * @param pageName   当前页面名称.
     * @param referrer   当前页面所在的父页面.
     * @param attachment 当前页面附加信息.
     */
    void onPageCreate(String pageName, String referrer, Attachment attachment);

    /**
     * 当前页面OnPause时调用.
     *
     * @param pageName 当前页面名称.
     */
    void onPagePause(String pageName);

    /**
     * 当前页面OnPause时调用.Attachment使用方法参考 {@link PhantomTracker#onPageCreate(String, String, Attachment)}
     *
     * @param pageName   当前页面名称.
     * @param attachment 当前页面附加信息.
     */
    void onPagePause(String pageName, Attachment attachment);

    /**
     * 设置用户id，一般用于在DEBUG下或其他需要包含用户信息的统计情况.
     *
     * @param userId 当前用户id.
     */
    void setUserId(String userId);

    /**
     * 设置用户的角色，一般用于在DEBUG下或其他需要包含用户身份统计情况.
     *
     * @param role 当前用户的角色描述.
     */
    void setUserRole(String role);

    /**
     * 设置城市信息.
     *
     * @param cityTag 当前城市标签.
     */
    void setCityTag(String cityTag);

    /**
     * 设置是否是调试模式.
     *
     * @param isDebug 是否调试模式.
     */
    void setIsDebug(boolean isDebug);

    /**
     * 设置channel.
     *
     * @param channelId 当前channel.
     */
    void setChannel(String channelId);

    /**
     * 商智 store 使用的 sessionId
     */
    void setZMZXSessionId(String uuid);
}
