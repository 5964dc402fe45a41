/*
 * Lazily created single instance that holds a group identifier and group key, starting from
 * placeholder defaults. init asks the server for fresh values unless an earlier fetch succeeded
 * and both values are non-empty. The asynchronous callback parses the response's item value as
 * JSON. It stores both fields and sets hasUpdate only when both are present. On failure the fields
 * are reset to the placeholder defaults.
 */
package com.evvalio.jiagallery.trackid;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.QQGroupInfoResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;

public class QQGroupManager extends CommonManager {

    private final String DEFAULT_QQ_GROUP = "YOUR_QQ_GROUP";
    private final String DEFAULT_QQ_GROUP_KEY = "YOUR_QQ_GROUP_KEY";
    public static QQGroupManager instance;
    private String qqGroup = DEFAULT_QQ_GROUP;
    private String qqGroupKey = DEFAULT_QQ_GROUP_KEY;
    /**
     * Set only after a successful parse, and it gates init so that a completed fetch is not
     * repeated.
     */
    private boolean hasUpdate;


    private QQGroupManager() {

    }

    public static QQGroupManager getInstance() {

        if (instance == null)
            instance = new QQGroupManager();

        return instance;
    }

    public void init(final Context context) {

        boolean usable = checkCondition();
        if (usable) {
            return;
        }

        getQQgroupInfoFromApi(context);
    }

    public void setQQGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public void setQQGroupKey(String groupKey) {
        this.qqGroupKey = groupKey;
    }

    public String getQQGroup() {
        return qqGroup;
    }

    public String getQQGroupKey() {
        return qqGroupKey;
    }

    private boolean checkCondition() {

        // Stays false until a fetch succeeds; empty values also force a refetch, for example after
        // setQQGroup("").
        return hasUpdate && !TextUtils.isEmpty(qqGroupKey) && !TextUtils.isEmpty(qqGroup);
    }

    public void getQQgroupInfoFromApi(final Context context) {

        RequestUtil.getQQGroupInfo(new CallBack<QQGroupInfoResult>() {
            @Override
            public void onSuccess(QQGroupInfoResult response) {

                if (response != null && response.getItemValue() != null) {

                    // The item value is itself a JSON string, decoded with fastjson into the
                    // nested info type.
                    QQGroupInfoResult.QQGroupInfo groupInfo = JSON.parseObject(response.getItemValue(), QQGroupInfoResult.QQGroupInfo.class);
                    // Both fields must be non-null; a partial response leaves the current values
                    // and hasUpdate unchanged.
                    if (groupInfo != null && groupInfo.getQqGroupKey() != null && groupInfo.getQqGroup() != null) {

                        setQQGroup(groupInfo.getQqGroup());
                        setQQGroupKey(groupInfo.getQqGroupKey());
                        hasUpdate = true;
                    }
                }
            }

            @Override
            public void onFailed(Object object) {

                qqGroupKey = DEFAULT_QQ_GROUP_KEY;
                qqGroup = DEFAULT_QQ_GROUP;
            }
        });
    }

}
