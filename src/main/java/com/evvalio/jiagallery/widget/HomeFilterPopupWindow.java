/*
 * Builds a drop-down filter with two tabs, each showing a three-column grid of single-choice
 * options for one attribute type named by the titles. Callers fill the grids with setDateMap or
 * setDateList, and each prepends a checked "all" entry with ALL_DEFAULT_ID. Tapping an option
 * moves the check in that grid's adapter and dismisses the window. The getters then read each
 * adapter's current item, skip "all", and return null when neither tab has a real choice, while
 * isTextChange and onChanged track whether a selection moved since the last reset.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.AbFilterResult;
import com.evvalio.jiagallery.model.AnLiOrGonglueFilterResult;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.model.LingganFilterResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeFilterPopupWindow extends PopupWindow{
    private PopupFilterAdapter adapterAbove;
    private PopupFilterAdapter adapterBelow;
    private Context mContext;
    private RadioButton radioButtonAbove;
    private RadioButton radioButtonBelow;
    private RecyclerView recyclerViewAbove;
    private RecyclerView recyclerViewBelow;
    private String titleAbove;
    private String titleBelow;
    private static final int GRID_SPAN_COUNT = 3;
    /**
     * Id given to the prepended "all" entry in both grids; every getter treats an item with this
     * id as no filter.
     */
    private static final int ALL_DEFAULT_ID = -0x7fffffff;
    private static final String ALL_TEXT = "全部";
    /**
     * Category ids of the above and below tabs, set only by setDateList and sent with the chosen
     * label ids in the request params.
     */
    private int categoryId_1;
    private int categoryId_2;

    public HomeFilterPopupWindow(Context context,String titleAbove,String titleBelow) {
        mContext = context;
        this.titleAbove = titleAbove;
        this.titleBelow = titleBelow;
        View view = LayoutInflater.from(context).inflate(R.layout.home_filter_popup_window,null);
        this.radioButtonAbove = (RadioButton)view.findViewById(R.id.radioButton_1);
        this.radioButtonBelow = (RadioButton)view.findViewById(R.id.radioButton_2);
        this.recyclerViewAbove = (RecyclerView)view.findViewById(R.id.recyclerView);
        this.recyclerViewBelow = (RecyclerView)view.findViewById(R.id.recyclerView_1);
        this.radioButtonAbove.setBackgroundResource(R.drawable.popup_radio_background);
        this.radioButtonBelow.setBackgroundResource(R.drawable.popup_radio_background);
        // Icons are looked up by title, so a title that matches none of the known types leaves the
        // button without a top icon.
        this.radioButtonAbove.setCompoundDrawables(null,getIconIdAccordingTypeName(titleAbove),null,null);
        this.radioButtonBelow.setCompoundDrawables(null,getIconIdAccordingTypeName(titleBelow),null,null);
        this.radioButtonAbove.setText(titleAbove);
        this.radioButtonBelow.setText(titleBelow);
        this.adapterAbove = new PopupFilterAdapter(context,this);
        this.adapterBelow = new PopupFilterAdapter(context,this);
        this.recyclerViewAbove.setAdapter(adapterAbove);
        this.recyclerViewBelow.setAdapter(adapterBelow);
        this.recyclerViewAbove.setLayoutManager(new GridLayoutManager(context,GRID_SPAN_COUNT));
        this.recyclerViewBelow.setLayoutManager(new GridLayoutManager(context,GRID_SPAN_COUNT));
        // Only this button's state drives the swap: checking it shows the above grid and
        // unchecking it shows the below grid. INVISIBLE keeps the hidden grid's space, so the
        // window height stays the same between tabs.
        this.radioButtonAbove.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    recyclerViewAbove.setVisibility(View.VISIBLE);
                    recyclerViewBelow.setVisibility(View.INVISIBLE);
                }else{
                    recyclerViewAbove.setVisibility(View.INVISIBLE);
                    recyclerViewBelow.setVisibility(View.VISIBLE);
                }
            }
        });
        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        // Outside touch together with the background drawable and focus lets a touch outside the
        // window close it.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    /**
     * Single-choice adapter: it clears the flag at preCheckPosition before setting the new one,
     * and currentCheckItem holds the checked item for the popup's getters. preCheckPosition starts
     * at 0 because both fill methods put the checked "all" entry there.
     */
    private static final class PopupFilterAdapter extends BaseRecyclerAdapter<AbFilterResult, PopupFilterViewHolder>{
        private int preCheckPosition = 0;
        private AbFilterResult currentCheckItem = null;
        public AbFilterResult getCurrentCheckItem(){
            return this.currentCheckItem;
        }
        /**
         * Selects a position programmatically as a click would, but without the checked-state
         * guard; selecting the current position leaves isTextChange false and re-marks the same
         * item. Example: with preCheckPosition 2 and argument 5, item 2 is unchecked, item 5 is
         * checked, rows from 2 on are rebound, and preCheckPosition becomes 5.
         */
        public void setCurrentCheckItem(int currentCheckItem){
            isTextChange = currentCheckItem != preCheckPosition;
            mList.get(preCheckPosition).setCheck(false);
            mList.get(currentCheckItem).setCheck(true);
            this.currentCheckItem = mList.get(currentCheckItem);
            notifyItemRangeChanged(Math.min(this.preCheckPosition,currentCheckItem),mList.size());
            this.preCheckPosition = currentCheckItem;
        }
        /**
         * True when the last click or programmatic selection changed the checked position; cleared
         * through the popup's onChanged.
         */
        private boolean isTextChange = false;
        private PopupWindow mPopupWindow;
        public PopupFilterAdapter(Context context) {
            super(context);
        }

        public PopupFilterAdapter(Context context,PopupWindow popupWindow){
            super(context);
            this.mPopupWindow = popupWindow;
        }
        @Override
        public PopupFilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final PopupFilterViewHolder viewHolder = new PopupFilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_popup_item,viewGroup,false));
            viewHolder.mRadioButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // CompoundButton toggles to checked before the click listener runs, so the
                    // isChecked test passes for a newly tapped row; tapping the already-checked
                    // row only clears isTextChange and closes the window.
                    int position = viewHolder.getLayoutPosition();
                    isTextChange = position != preCheckPosition;
                    if (position != preCheckPosition && viewHolder.mRadioButton.isChecked()) {
                        mList.get(preCheckPosition).setCheck(false);
                        mList.get(position).setCheck(true);
                        currentCheckItem = mList.get(position);
                        notifyItemRangeChanged(Math.min(preCheckPosition, position), mList.size());//item的changeRange范围，有可能preCheckPosition为1，checkPosition为4
                        preCheckPosition = position;
                    }
                    // The window closes on every tap, whether or not the selection moved.
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(PopupFilterViewHolder popupFilterViewHolder, int position) {
            AbFilterResult abFilterResult = mList.get(position);
            // Checked state comes from the model flag, so rows rebound after the range change show
            // the moved check.
            popupFilterViewHolder.mRadioButton.setChecked(abFilterResult.isCheck());
            popupFilterViewHolder.mRadioButton.setText(abFilterResult.getShowText());
            // Binding the checked row also sets currentCheckItem, which is how the "all" entry
            // becomes current before any tap.
            if(abFilterResult.isCheck()){
                this.currentCheckItem = abFilterResult;
            }
        }
    }
    private static final class PopupFilterViewHolder extends RecyclerView.ViewHolder{
        public RadioButton mRadioButton;
        public PopupFilterViewHolder(View itemView) {
            super(itemView);
            mRadioButton = (RadioButton)itemView.findViewById(R.id.radio_3);
        }
    }
    /**
     * Each map value is matched to a tab by the type name of its first element, not by its key,
     * and a list matching neither title is ignored. The "all" entry is inserted into the passed
     * list itself, and the adapter then gets a copy.
     */
    public void setDateMap(Map<String, ArrayList<LingganFilterResult.AttributeInfo>> attributeInfoMap){
        Set<Map.Entry<String,ArrayList<LingganFilterResult.AttributeInfo>>> entrySet = attributeInfoMap.entrySet();
        Iterator<Map.Entry<String,ArrayList<LingganFilterResult.AttributeInfo>>> iterator = entrySet.iterator();
        while(iterator.hasNext()){
            Map.Entry<String,ArrayList<LingganFilterResult.AttributeInfo>> mapEntry = iterator.next();
            ArrayList<LingganFilterResult.AttributeInfo> list = mapEntry.getValue();
            if(list != null && list.get(0).getTypeName().equals(titleAbove)){
                LingganFilterResult.AttributeInfo attributeInfo = new LingganFilterResult.AttributeInfo();
                attributeInfo.attributeName = "全部";
                attributeInfo.attributeId = ALL_DEFAULT_ID;
                // Copies the type name from the first real item so the entry carries the same type
                // as its grid.
                attributeInfo.typeName = list.get(0).getTypeName();
                attributeInfo.setCheck(true);
                list.add(0, attributeInfo);
                adapterAbove.setList(new ArrayList<AbFilterResult>(list));
            }else if(list != null && list.get(0).getTypeName().equals(titleBelow)){
                LingganFilterResult.AttributeInfo attributeInfo = new LingganFilterResult.AttributeInfo();
                attributeInfo.attributeName = "全部";
                attributeInfo.attributeId = ALL_DEFAULT_ID;
                attributeInfo.typeName = list.get(0).getTypeName();
                attributeInfo.setCheck(true);
                list.add(0, attributeInfo);
                adapterBelow.setList(new ArrayList<AbFilterResult>(list));
            }
        }
    }

    /**
     * 案例或攻略筛选
     * @param labelCategoryList
     */
    public void setDateList(ArrayList<AnLiOrGonglueFilterResult.LableCategory> labelCategoryList){
        // Matches each category to a tab by name and records its id for the request params; a null
        // list leaves both grids unchanged.
        if(labelCategoryList != null) {
            for (AnLiOrGonglueFilterResult.LableCategory lableCategory : labelCategoryList) {
                if (lableCategory.name.equals(titleAbove)) {
                    categoryId_1 = lableCategory.id;
                    AnLiOrGonglueFilterResult.Label label = new AnLiOrGonglueFilterResult.Label();
                    label.id = ALL_DEFAULT_ID;
                    label.label_name = ALL_TEXT;
                    label.setCheck(true);
                    List<AnLiOrGonglueFilterResult.Label> list = lableCategory.label_list;
                    // Inserted into the category's own label_list, so that list holds the "all"
                    // entry from now on.
                    list.add(0, label);
                    adapterAbove.setList(new ArrayList<AbFilterResult>(list));
                } else if (lableCategory.name.equals(titleBelow)) {
                    categoryId_2 = lableCategory.id;
                    AnLiOrGonglueFilterResult.Label label = new AnLiOrGonglueFilterResult.Label();
                    label.id = ALL_DEFAULT_ID;
                    label.label_name = ALL_TEXT;
                    label.setCheck(true);
                    List<AnLiOrGonglueFilterResult.Label> list = lableCategory.label_list;
                    list.add(0, label);
                    adapterBelow.setList(new ArrayList<AbFilterResult>(list));
                }
            }
        }
    }
    public void onChanged(){
        // Clears the change flags of both grids so the next isTextChange reflects only later
        // selections.
        adapterAbove.isTextChange = false;
        adapterBelow.isTextChange = false;
    }
    /**
     * Titles other than style, house type and space get no icon (null).
     */
    private Drawable getIconIdAccordingTypeName(String titleAttributeName){
        int id = 0;
        Drawable drawable = null;
        if(mContext.getString(R.string.style).equals(titleAttributeName)){
            id = R.drawable.fengge_draw;
        }else if(mContext.getString(R.string.house_type).equals(titleAttributeName)){
            id = R.drawable.huxing_draw;
        }else if(mContext.getString(R.string.space).equals(titleAttributeName)){
            id = R.drawable.kongjian_draw;
        }

        //建造一个可以设置的drawable
        if (id != 0) drawable = mContext.getResources().getDrawable(id);//取出资源
        if (drawable != null) {
            int height = drawable.getIntrinsicHeight();
            int width = drawable.getIntrinsicWidth();
            // setCompoundDrawables draws a drawable within its own bounds, so these intrinsic
            // bounds are what give the icon a size.
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

    /**
     * Returns null unless at least one tab has a real choice; otherwise it returns one
     * "label_info_list" entry holding up to two params, above first. Example: if above has id 12
     * and below is "all", the list holds one param built from categoryId_1, 12 and titleAbove.
     */
    public Map<String, List<FilterZhuangXiuRequestParam>> getAnLiOrZhuangXiuParams(){
        Map<String, List<FilterZhuangXiuRequestParam>> map = null;
        List<FilterZhuangXiuRequestParam> list = null;
        if(adapterAbove.getCurrentCheckItem() != null
                && adapterAbove.getCurrentCheckItem().getId() != ALL_DEFAULT_ID){
            list = new ArrayList<FilterZhuangXiuRequestParam>();
            list.add(new FilterZhuangXiuRequestParam(categoryId_1,adapterAbove.getCurrentCheckItem().getId(), titleAbove));
        }
        if(adapterBelow.getCurrentCheckItem() != null
                && adapterBelow.getCurrentCheckItem().getId() != ALL_DEFAULT_ID){
            if(list == null){
                list = new ArrayList<FilterZhuangXiuRequestParam>();
            }
            list.add(new FilterZhuangXiuRequestParam(categoryId_2, adapterBelow.getCurrentCheckItem().getId(), titleBelow));
        }
        if(list != null){
            map = new HashMap<String,List<FilterZhuangXiuRequestParam>>();
            map.put("label_info_list", list);
        }
        return map;
    }

    /**
     * 获取灵感的筛选参数
     * @return
     */
    public Map<String,Integer> getLingGanParams(){
        // Same skip rules as getAnLiOrZhuangXiuParams, but with fixed keys: the above tab's id
        // goes under "style_id" and the below tab's under "house_id"; null when neither applies.
        Map<String,Integer> map = null;
        if(adapterAbove.getCurrentCheckItem() != null
                && adapterAbove.getCurrentCheckItem().getId() != ALL_DEFAULT_ID){
            map = new HashMap<String,Integer>();
            map.put("style_id", adapterAbove.getCurrentCheckItem().getId());
        }
        if(adapterBelow.getCurrentCheckItem() != null
                && adapterBelow.getCurrentCheckItem().getId() != ALL_DEFAULT_ID){
            if(map == null){
                map = new HashMap<String,Integer>();
            }
            map.put("house_id", adapterBelow.getCurrentCheckItem().getId());
        }
        return map;
    }
    /**
     * Joins the show texts with no separator, above first: choices "A" and "B" give "AB", one real
     * choice gives just its text, and the result is null when both are "all" or unset.
     */
    public String getTitleShowText(){
        StringBuilder stringBuilder = null;
        if(adapterAbove.getCurrentCheckItem() != null
                && adapterAbove.getCurrentCheckItem().getId() != ALL_DEFAULT_ID){
            stringBuilder = new StringBuilder();
            stringBuilder.append(adapterAbove.getCurrentCheckItem().getShowText());
        }
        if(adapterBelow.getCurrentCheckItem() != null
                && adapterBelow.getCurrentCheckItem().getId() != ALL_DEFAULT_ID){
            if(stringBuilder == null){
                stringBuilder = new StringBuilder();
            }
            stringBuilder.append(adapterBelow.getCurrentCheckItem().getShowText());
        }
        return stringBuilder == null ? null : stringBuilder.toString();
    }

    /**
     * Below-tab-only counterpart of getAnLiOrZhuangXiuParams, using categoryId_2 and titleBelow.
     */
    public Map<String, List<FilterZhuangXiuRequestParam>> getBelowParams(){
        Map<String, List<FilterZhuangXiuRequestParam>> map = null;
        List<FilterZhuangXiuRequestParam> list = null;
        if(adapterBelow.getCurrentCheckItem() != null
                && adapterBelow.getCurrentCheckItem().getId() != ALL_DEFAULT_ID){
            list = new ArrayList<FilterZhuangXiuRequestParam>();
            list.add(new FilterZhuangXiuRequestParam(categoryId_2, adapterBelow.getCurrentCheckItem().getId(), titleBelow));
        }
        if(list != null){
            map = new HashMap<String,List<FilterZhuangXiuRequestParam>>();
            map.put("label_info_list", list);
        }
        return map;
    }

    /**
     * The below tab's show text, or null when it holds "all" or nothing is current yet.
     */
    public String getTitleBelowText(){
        StringBuilder stringBuilder = null;
        if(adapterBelow.getCurrentCheckItem() != null
                && adapterBelow.getCurrentCheckItem().getId() != ALL_DEFAULT_ID){
            if(stringBuilder == null){
                stringBuilder = new StringBuilder();
            }
            stringBuilder.append(adapterBelow.getCurrentCheckItem().getShowText());
        }
        return stringBuilder == null ? null : stringBuilder.toString();
    }

    /**
     * Forwards only to the above grid; the position must lie within that grid's list.
     */
    public void setCurrentCheckItem(int currentCheckItem){
        adapterAbove.setCurrentCheckItem(currentCheckItem);
    }

    /**
     * 描述：是否文字发生改变
     * @return 如果标题名字发生改变起返回true
     */
    public boolean isTextChange(){
        // True if the last selection in either grid moved the check since the last onChanged.
        return adapterAbove.isTextChange || adapterBelow.isTextChange;
    }

}
