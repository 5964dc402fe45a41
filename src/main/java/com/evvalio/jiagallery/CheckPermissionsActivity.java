/*
 * checkPermissions returns true when nothing is missing, so the caller goes on at once. Otherwise
 * it returns false and the caller waits: the granted subset later reaches onPermissionAuthSuccess
 * through onRequestPermissionsResult. Subclasses take part by overriding that empty hook.
 */
package com.evvalio.jiagallery;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要运行时权限的页面基类：查出未授权的权限并申请，授权结果里允许的部分交给
 * onPermissionAuthSuccess。
 */
public abstract class CheckPermissionsActivity extends BaseActivity {

    protected static final int PERMISSON_REQUESTCODE = 0;

    /**
     * @return 全部已授权时为 true；否则把这一组权限一起申请（请求码 0，结果里有整组，如定位要的粗略和精确位置）并返回 false
     */
    protected boolean checkPermissions(String... needPermissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(needPermissions);
        if (needRequestPermissonList != null && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this, needPermissions, PERMISSON_REQUESTCODE);
            return false;
        }
        return true;
    }

    /**
     * 未授权的权限。
     */
    protected List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        // Below Android 6.0, or when the app targets an older level, permissions are granted at
        // install, so the list stays empty and checkPermissions reports success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            for (String perm : permissions) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissonList.add(perm);
                }
            }
        }
        return needRequestPermissonList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODE) {
            ArrayList<String> permissionAllowed = new ArrayList<>();
            // The loop is bounded by both arrays, which are empty when the request is cancelled;
            // in that case nothing is reported.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                        && !permissionAllowed.contains(permissions[i])) {
                    permissionAllowed.add(permissions[i]);
                }
            }
            // Denied permissions are dropped silently: results {granted, denied} for {coarse,
            // fine} call back with [coarse] only, and an all-denied result makes no call.
            if (!permissionAllowed.isEmpty()) {
                onPermissionAuthSuccess(permissionAllowed);
            }
        }
    }

    /**
     * 申请后得到授权的权限。
     */
    public void onPermissionAuthSuccess(ArrayList<String> permissionAllowed) {
    }
}
