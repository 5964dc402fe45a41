package com.evvalio.jiagallery.home.events;

//刷新事件
public class EventDesignCaseRefresh {
}
