/*
 * Wraps either a HomeItem or an ItemDesignerRecmd so that both kinds can appear in one multi-type
 * list, and reports which view type the row needs through getItemType.
 */
package com.selsavex.android.data.entity.home;

import com.selsavex.android.helper.entity.MultiItemEntity;

public class ItemSearchResult implements MultiItemEntity {
    private HomeItem mHomeItem;
    private ItemDesignerRecmd itemDesigner;


    public ItemSearchResult() {

    }

    public ItemSearchResult(HomeItem homeItem) {
        this.mHomeItem = homeItem;
    }
    public ItemSearchResult(ItemDesignerRecmd itemDesignerRecmd) {
        this.itemDesigner = itemDesignerRecmd;
    }
    public HomeItem getmHomeItem() {
        return mHomeItem;
    }

    public void setmHomeItem(HomeItem mHomeItem) {
        this.mHomeItem = mHomeItem;
    }

    public ItemDesignerRecmd getItemDesigner() {
        return itemDesigner;
    }

    public void setItemDesigner(ItemDesignerRecmd itemDesigner) {
        this.itemDesigner = itemDesigner;
    }


    @Override
    public int getItemType() {
        // The HomeItem takes precedence when both are set, and its own type is returned. A wrapper
        // holding only a designer gives 19, and an empty wrapper gives -1.
        if (mHomeItem!=null){
            return mHomeItem.getItemType();
        }else if(itemDesigner!=null){
            // item type of a designer entry
            return 19;
        }
        return -1;
    }


}
