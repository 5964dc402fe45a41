/*
 * Caches home-screen JSON responses in Realm, reads them back, and loads a bundled JSON asset.
 * Each writer fills a PO object, derives its primary key from the request parameters and upserts
 * it through DataBaseUtil.addOrUpdate, so repeating a request replaces the earlier entry. Each
 * reader rebuilds the same key from the same parameters, looks it up with queryFirst and returns
 * null on a miss. The keys of both page caches include appVersion, so entries written under a
 * different app version are never found.
 */
package com.selsavex.android.data.database;

import android.content.Context;

import com.selsavex.android.data.database.Constant.ColumnConstant;
import com.selsavex.android.data.database.PO.HomeFilterableDataPO;
import com.selsavex.android.data.database.PO.HomeUnfilterableDataPO;
import com.selsavex.android.data.database.PO.TopCommendDataPO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class HomeDBUtil {


    /**
     * Key example: type 1, pageIndex 0 and appVersion "a" give "type:1,pageIndex:0,appVersion:a",
     * the same string that getUnFilterJason builds for lookup.
     */
    public static void unFilterCache(int type, String appVersion, int pageIndex, String unFilterDataJson) {
        HomeUnfilterableDataPO po = new HomeUnfilterableDataPO();
        po.setType(type);
        po.setUnFilterDataJson(unFilterDataJson);
        po.setAppVersion(appVersion);
        po.setPageIndex(pageIndex);
        po.setCurrentPrimaryKey(HomeUnfilterableDataPO.regularKey(type, pageIndex, appVersion));
        DataBaseUtil.addOrUpdate(po);
    }

    public static void filterCache(int type, String appVersion, int pageIndex, String filterAbleResultJson, String labelIdListJson) {
        HomeFilterableDataPO po = new HomeFilterableDataPO();
        po.setType(type);
        po.setLabelIdListJson(labelIdListJson);
        po.setFilterAbleResultJson(filterAbleResultJson);
        po.setAppVersion(appVersion);
        po.setPageIndex(pageIndex);
        po.setCurrentPrimaryKey(HomeFilterableDataPO.regularKey(type, pageIndex, labelIdListJson, appVersion));
        DataBaseUtil.addOrUpdate(po);
    }

    public static void topCommendCache(int type, String dataString) {
        TopCommendDataPO po = new TopCommendDataPO();
        // The key is the type as a decimal string, so 3 becomes "3"; getTopCommendJson rebuilds it
        // the same way.
        po.setCurrentPrimaryKey(type + "");
        po.setDataString(dataString);
        DataBaseUtil.addOrUpdate(po);
    }


    public static String getTopCommendJson(int type) {
        TopCommendDataPO po = DataBaseUtil.queryFirst(TopCommendDataPO.class, "currentPrimaryKey", type + "");
        if (po != null) {
            return po.getDataString();
        }
        return null;
    }


    public static String getUnFilterJason(int type, String appVersion, int pageIndex) {
        HomeUnfilterableDataPO po = DataBaseUtil.queryFirst(HomeUnfilterableDataPO.class, ColumnConstant.HomeDataPO.CURRENT_PRIMARY_KEY, HomeUnfilterableDataPO.regularKey(type, pageIndex, appVersion));
        if (po != null) {
            return po.getUnFilterDataJson();
        }
        return null;
    }

    public static String getFilterJason(int type, String appVersion, int pageIndex, String labelIdListJson) {
        HomeFilterableDataPO po = DataBaseUtil.queryFirst(HomeFilterableDataPO.class, ColumnConstant.HomeDataPO.CURRENT_PRIMARY_KEY, HomeFilterableDataPO.regularKey(type, pageIndex, labelIdListJson, appVersion));
        if (po != null) {
            return po.getFilterAbleResultJson();
        }
        return null;
    }


    /**
     * Joins the asset's lines with no separator, so line breaks are dropped. On an IOException it
     * returns whatever was read so far, which is an empty string if the open itself failed.
     */
    public static String getBibleJson(Context c) {
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(c.getAssets().open("bible_release.json"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
    }


}
