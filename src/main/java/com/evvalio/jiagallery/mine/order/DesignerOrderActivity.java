/*
 * Shows a designer's orders as four tabs that BaseTabsActivity builds from the list filled in
 * addFragments. Each tab is a DesignerOrderFragment for one order state, with its title string and
 * index 0 to 3. getHeadTitle supplies the header text. When a page launched from here returns
 * RESULT_OK, freshAll reloads every tab.
 */
package com.evvalio.jiagallery.mine.order;

import android.content.Context;
import android.content.Intent;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.collection.BaseTabsActivity;
import com.evvalio.jiagallery.mine.collection.CollectionBaseFragment;

import java.util.List;

/**
 * 设计师的订单管理：新订单、已接单、已成交、已拒绝分栏显示，每栏标题带订单数。
 */
public class DesignerOrderActivity extends BaseTabsActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DesignerOrderActivity.class);
    }

    @Override
    protected void addFragments(List<CollectionBaseFragment> fragmentArrayList) {
        // The index given to setIndex matches each fragment's position in the list, so keep the
        // two in step when adding or reordering tabs.
        fragmentArrayList.add(DesignerOrderFragment.newInstance(DesignerOrder.NEW_ORDER, getString(R.string.order_new)).setIndex(0));
        fragmentArrayList.add(DesignerOrderFragment.newInstance(DesignerOrder.RECEIVE_ORDER, getString(R.string.order_received)).setIndex(1));
        fragmentArrayList.add(DesignerOrderFragment.newInstance(DesignerOrder.SUCCESS_ORDER, getString(R.string.order_success)).setIndex(2));
        fragmentArrayList.add(DesignerOrderFragment.newInstance(DesignerOrder.REFUSE_ORDER, getString(R.string.order_refused)).setIndex(3));
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.orders_manger);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页接单或拒绝后各栏重新加载
        if (resultCode == RESULT_OK) {
            freshAll();
        }
    }

    @Override
    public String getPageId() {
        return "DesignerOrderPage";
    }
}
