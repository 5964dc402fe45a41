package com.evvalio.jiagallery.showhome;

/**
 * 全部晒家专题（首页和晒家列表里“更多专题”打开）：与 ShowHomeSpecialListActivity 是同一个列表页。
 */
public class CollectionActivitiesListActivity extends ShowHomeSpecialListActivity {
}
