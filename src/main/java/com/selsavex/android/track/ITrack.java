package com.selsavex.android.track;

/**
 * Contract for page-view tracking; the javadoc on pageBegin shows the required onResume order:
 * allowTrack before pageBegin.
 */
public interface ITrack {
    /**
     * PV统计需在BaseActivity添加如下代码：
     *
     * @Override public void onResume() {
     * super.onResume();
     * ((ITrack)this).allowTrack();
     * ((ITrack)this).pageBegin();
     * }
     * ----------------------------------------------------------------------------------------------
     */
    void pageBegin();

    void pageClose();

    /**
     * 允许某处统计
     */
    void allowTrack();

    /**
     * 禁止某处统计
     */
    void forbidTrack();
}
