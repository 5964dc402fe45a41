/*
 * Shows a web page listing the designers the user follows, inside the shared HTML activity. getUrl
 * reads the page path, user id and return URL from the launching intent, and show loads that page
 * itself with the user id and return URL sent as request headers. When another activity returns
 * RESULT_OK, the user id is re-read from the app's user info and the page is loaded again. handUri
 * turns links with known hosts into closing this screen or opening a native designer, case or user
 * screen.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

public class AttentionDesignerActivity extends HtmlBaseActivity {
    private String path;
    private String user_id;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            Log.e("login success");
            user_id = app.getUserInfo().user_id;
            show();
        }
    }

    private void show() {
        mHandleWebView.setHeader("userId",user_id);
        mHandleWebView.setHeader("returnUrl",url);
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }

    /**
     * Returns null because show has already started the load with its headers attached.
     */
    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        com.evvalio.jiagallery.utils.Log.i("TAG",path + "===" + user_id + "=="+url);
        show();
        return null;
    }

    @Override
    protected boolean handUri(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if ("activity_finish".equals(host)){
            finish();
            return true;
        }else if ("designer_detail".equals(host)){   //跳转到个设计师信息页
            // Drops the first ten characters of the path, so a path such as /designer/42 leaves
            // 42; Integer.valueOf throws NumberFormatException if what remains is not a number.
            String designerId = path.substring(10);
            startActivity(InfoDesignActivity.getStartIntent(getContext(),Integer.valueOf(designerId)));
            return true;
        }else if ("design_case_detail".equals(host)){   //跳转到个案例详情页
            String id = path.substring(13);
            String designId = uri.getQueryParameter("designerId");
            startActivity(SnapableActivity.getStarIntent(this, id,0));
            return true;
        }else if ("user_show_home".equals(host) && !TextUtils.isEmpty(path)){   //跳转到个人主页
            startActivity(InfoUserActivity.getStartIntent(this,path.substring(1,path.length()),null,null));
            return true;
        }
        return false;
    }
    @NonNull
    @Override
    public String getPageId() {
        return "CaredDesignerPage";
    }
}
