package com.evvalio.jiagallery.diary.events;

/**
 * 释放预览事件
 */
public class PreviewSubmitEvent {

}
