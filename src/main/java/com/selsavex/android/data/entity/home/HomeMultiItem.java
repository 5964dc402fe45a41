package com.selsavex.android.data.entity.home;

import com.selsavex.android.helper.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter row that wraps one of three sources. Its view type is chosen by getItemType.
 */
public class HomeMultiItem implements MultiItemEntity {

    /**
     * Type returned only when neither a HomeItem nor a CustomItem is set.
     */
    public static final int DESIGNER_LIST_TYPE = 10101;
    private HomeItem mHomeItem;
    private List<ItemDesignerRecmd> designerList;
    private CustomItem mCustomItem;

    public HomeMultiItem(HomeItem homeItem, List<ItemDesignerRecmd> designerList, CustomItem customItem) {
        mHomeItem = homeItem;
        this.designerList = designerList;
        mCustomItem = customItem;
    }

    public HomeItem getHomeItem() {
        return mHomeItem;
    }

    public void setHomeItem(HomeItem homeItem) {
        mHomeItem = homeItem;
    }

    public List<ItemDesignerRecmd> getDesignerList() {
        return designerList;
    }

    public void setDesignerList(List<ItemDesignerRecmd> designerList) {
        this.designerList = designerList;
    }

    public CustomItem getCustomItem() {
        return mCustomItem;
    }

    public void setCustomItem(CustomItem customItem) {
        mCustomItem = customItem;
    }

    /**
     * Precedence is HomeItem, then CustomItem, then DESIGNER_LIST_TYPE. If both objects are set,
     * the CustomItem type is ignored.
     */
    @Override
    public int getItemType() {
        if (mHomeItem != null) {
            return mHomeItem.getItemType();
        }
        if (mCustomItem != null) {
            return mCustomItem.type;
        }
        return DESIGNER_LIST_TYPE;
    }
}
