/*
 * Adapts the home fragment to a header with exactly two filter tabs, each drawn with a triangle
 * icon and labelled from R.string.all_style and R.string.all_space. Opening a tab hands that
 * side's label list and current selection to the listener. A choice coming back is stored against
 * the tab being operated, shown as that tab's text and followed by a new request. After the base
 * class handles new filter data, each tab is enabled only while its label list has entries.
 */
package com.evvalio.jiagallery.home.fragment.base;

import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.TriangleDrawable;
import com.evvalio.jiagallery.widget.TrianglesLayout;

import java.util.ArrayList;

public abstract class BaseHomeTwoTabFragment extends BaseHomeFragment {


    @Override
    protected void initTrianglesView() {
        // Creates exactly two tabs; positions 0 and 1 must match the left and right data used by
        // the click and filter handlers below.
        trianglesLayout.addTabs(2);

        trianglesLayout.getTabs().get(0).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_8),
                getResources().getDimensionPixelSize(R.dimen.padding_4)))
                .setText(getString(R.string.all_style));

        trianglesLayout.getTabs().get(1).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_8),
                getResources().getDimensionPixelSize(R.dimen.padding_4)))
                .setText(getString(R.string.all_space));
    }

    @Override
    public void onTrianglesTabViewClickToOpen(TrianglesLayout.TrianglesTabView v) {
        // Position 0 opens the left label data and position 1 the right; any other position does
        // nothing.
        int i = v.getTab().getPosition();
        switch (i) {
            case 0:
                mBaseHomeFragmentListener.onHeadTabSelect(leftLabelListData, leftSelectPosition);
                break;
            case 1:
                mBaseHomeFragmentListener.onHeadTabSelect(rightLabelListData, rightSelectPosition);
                break;
            default:
                break;

        }
    }


    /**
     * 筛选器里面的条件选中以后，设置数据
     *
     * @param datas
     * @param selectItem
     */
    @Override
    public void setFilterData(ArrayList<FilterResult.Label> datas, int selectItem) {
        // The operate view is the tab whose filter was opened, so the choice is stored on the same
        // side it came from. selectItem must be a valid index into datas, since its label becomes
        // the tab text.
        int i = trianglesLayout.getOperateView().getTab().getPosition();
        switch (i) {
            case 0:
                leftLabelListData = datas;
                leftSelectPosition = selectItem;
                trianglesLayout.getOperateView().getTab().setText(datas.get(selectItem).getShowText());
                requestAccordingCondition();
                break;
            case 1:
                rightLabelListData = datas;
                rightSelectPosition = selectItem;
                trianglesLayout.getOperateView().getTab().setText(datas.get(selectItem).getShowText());
                requestAccordingCondition();
                break;
            default:
                break;
        }
    }


    @Override
    protected void setDateList(FilterResult data, String sortStr, String jsonStr) {
        super.setDateList(data,sortStr,jsonStr);
        // Runs after the super call so the enable state reflects the left and right lists as they
        // stand after it; a null or empty list disables that tab so it cannot open an empty
        // filter.
        if (leftLabelListData != null && leftLabelListData.size() > 0) {
            trianglesLayout.getChildAt(0).setEnabled(true);
        } else {
            trianglesLayout.getChildAt(0).setEnabled(false);
        }

        if (rightLabelListData != null && rightLabelListData.size() > 0) {
            trianglesLayout.getChildAt(1).setEnabled(true);
        } else {
            trianglesLayout.getChildAt(1).setEnabled(false);
        }
    }
}
