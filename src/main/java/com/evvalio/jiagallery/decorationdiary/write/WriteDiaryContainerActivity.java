/*
 * Asks the server for the user's diary summary and routes from it: an id above 0 opens
 * WriteDiaryActivity for that diary, otherwise EditDiaryInfoActivity opens to set up the diary
 * first. The container shows only a progress indicator and always finishes after the response,
 * including on failure, where nothing else opens.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selsavex.android.data.api.CallBack;
import com.selsavex.android.data.entity.diary.SimpleUserDiaryResponse;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.network.RequestUtil;

/**
 * 判断进入发日记界面还是编辑日记基础信息
 */
public class WriteDiaryContainerActivity extends BaseActivity
{
    public static Intent getStartIntent(Context c)
    {
        Intent intent = new Intent(c, WriteDiaryContainerActivity.class);
        return intent;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Intent intent = new Intent();
        showProgress();
        RequestUtil.requestSimpleUserDiaryInfo(MainApplication.getInstance().getUserId_2(), new CallBack<SimpleUserDiaryResponse, Exception>()
        {
            @Override
            public void onApiResponse(SimpleUserDiaryResponse response)
            {
                hideProgress();
                // Only the diary id is passed, so WriteDiaryActivity starts empty and, with no
                // level extra, asks its presenter for the decoration level.
                if(response.getId()>0) {
                    intent.setClass(WriteDiaryContainerActivity.this, WriteDiaryActivity.class);
                    intent.putExtra(WriteDiaryActivity.DIARY_ID_KEY,response.getId());
                }else{
                    intent.setClass(WriteDiaryContainerActivity.this, EditDiaryInfoActivity.class);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onApiFail(Exception e)
            {
                hideProgress();
                finish();
            }
        });
    }
    @NonNull
    @Override
    public String getPageId()
    {
        return "WriteDiaryContainerActivity";
    }
}
