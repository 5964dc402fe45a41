/*
 * Contract the hybrid activity casts its Application to: a shared list of open activities, login
 * state, user id, sign token, app version, encoded city, coordinates and a cid value.
 */
package com.selsavex.android.hybrid.core;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public interface IApplication {
  List<FragmentActivity> getActivityList();

  void addActivity(FragmentActivity hybridActivity);

  String getUserId_2();

  //登录状态
  boolean getLoginStatus();

  String getUserSignToken();

  String getAppVersionName();

  String getEncodeLocaltionCity();

  String getLatitude();

  String getLongitude();

  String getCid();
}
