/*
 * Lets the user pick design styles from a fixed grid of seven and returns the picks to the caller.
 * onCreate reads the limit (SELECT_SIZE, default 2) and any earlier picks (SELECT_ITEMS). getItems
 * then builds the Item list, marks earlier picks and seeds selectItems with the same instances
 * that GridAapter shows. A tap toggles an Item's enable flag, which getView draws as the enabled
 * state of the check image, and selectItems keeps picks in tap order so the oldest can be dropped
 * once the limit is passed.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;

public class StyleSelectActivity extends BaseActivity {

    public static String  SELECT_SIZE = "parcelable_select_size";
    public static String SELECT_ITEMS = "parcelable_select_array";
    public static String FROM_DESIGNER = "from_designer";
    private GridView gridView;
    private TextView submit;
    private TextView mSelectCount;
    private int selectSize;
    /**
     * Holds picks in the order they were made, using the same Item objects as the adapter, so
     * remove matches by identity because Item keeps Object's equals.
     */
    private final ArrayList<Item> selectItems = new ArrayList<>(2);
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This is the tag set in getView, and the check image's enabled state is the selection
            // shown on screen.
            ViewHolder holder = (ViewHolder) view.getTag();
            boolean isEnable =holder.selectImage.isEnabled();

            if(isEnable){
                selectItems.remove(parent.getAdapter().getItem(position));
                ((Item) parent.getAdapter().getItem(position)).enable = false;
                holder.selectImage.setEnabled(false);

            }else {
                selectItems.add((Item) parent.getAdapter().getItem(position));
                ((Item) parent.getAdapter().getItem(position)).enable = true;
                holder.selectImage.setEnabled(true);

            }
            // Submit is usable only while at least one style is picked.
            if(selectItems.size()>0){
                submit.setEnabled(true);
            }else submit.setEnabled(false);

            // When the limit is passed, the oldest pick is dropped: with selectSize 2 and picks
            // [A, B], tapping C gives [A, B, C], then A is unset and removed, leaving [B, C].
            if(selectItems.size() >selectSize){
                Item item = selectItems.get(0);
                item.enable = false;
                selectItems.remove(0);
                int firstVisibleItem = parent.getFirstVisiblePosition();
                int lastVisibleItem = parent.getLastVisiblePosition();
                // Only an on-screen row has a child view, at index position minus the first
                // visible position; rows off screen pick up the cleared flag when getView binds
                // them again.
                if(item.position >=firstVisibleItem && item.position<=lastVisibleItem){
                    ((ViewHolder)parent.getChildAt(item.position - firstVisibleItem).getTag()).selectImage.setEnabled(false);
                }
            }
        }
    };
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns the picks under SELECT_ITEMS. Leaving through backListener sets no result,
            // so the caller gets RESULT_CANCELED.
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(SELECT_ITEMS,selectItems);
            setResult(RESULT_OK,intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectSize = getIntent().getIntExtra(SELECT_SIZE,2);
        setContentView(R.layout.layout_write_diary_style_select);
        findViewById(R.id.btn_back).setOnClickListener(backListener);
        ((TextView)findViewById(R.id.txt_title)).setText(getResources().getString(R.string.select_design_style));
        // submit has to be found before getItems runs below, because getItems enables or disables
        // it.
        submit = (TextView) findViewById(R.id.btn_submit);
        submit.setOnClickListener(submitListener);
        mSelectCount = (TextView) findViewById(R.id.tv_select_count);
        mSelectCount.setText("最多选择"+selectSize+"项");
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(new GridAapter(getItems()));
        gridView.setOnItemClickListener(itemClickListener);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "StyleSelect";
    }

    /**
     * Caches one cell's views and is stored as the cell's tag, so both getView and the click
     * listener read it.
     */
    static class ViewHolder{
        ImageView backGroundimage,selectImage;
        TextView textView;
    }
    static class GridAapter extends BaseAdapter{
        private final ArrayList<Item> items = new ArrayList<>();


        /**
         * Copies the references, not the Items, so flags the activity changes show up here.
         */
        public GridAapter(ArrayList<Item> items){
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            // A null convertView means a new cell is built; otherwise the recycled cell's tag
            // already holds its views.
            if(convertView== null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_write_diary_style_select_item,parent,false);
                holder = new ViewHolder();
                holder.backGroundimage = (ImageView) convertView.findViewById(R.id.image);
                holder.selectImage = (ImageView) convertView.findViewById(R.id.is_selected);
                holder.textView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            Item item = getItem(position);

            holder.backGroundimage.setImageResource(item.icon);
            holder.textView.setText(item.title);
            // Rebinding from item.enable keeps recycled cells in step with the current picks.
            holder.selectImage.setEnabled(item.enable);
            return convertView;
        }
    }

    ArrayList<Item> getItems(){
        ArrayList<Item> items = new ArrayList<>();

        items.add(new Item(R.drawable.style_oushi, getString(R.string.perfer_style_oushi),false,0));
        items.add(new Item(R.drawable.style_tianyuan, getString(R.string.perfer_style_tianyuan),false,1));
        items.add(new Item(R.drawable.style_xiandai, getString(R.string.perfer_style_xiandai),false,2));
        items.add(new Item(R.drawable.style_zhongshi, getString(R.string.perfer_style_zhongshi),false,3));
        items.add(new Item(R.drawable.style_dizhonghai, getString(R.string.perfer_style_dizhonghai),false,4));
        items.add(new Item(R.drawable.style_yijia, getString(R.string.perfer_style_yijia),false,5));
        items.add(new Item(R.drawable.style_meishi, getString(R.string.perfer_style_meishi),false,6));
        // Only position is read from the incoming picks, and entries outside 0 to 6 are skipped.
        // The list is not trimmed to selectSize here, so trimming happens only on the next tap.
        ArrayList<Item>  select = getIntent().getParcelableArrayListExtra(SELECT_ITEMS);

        if(select!= null && select.size()>0){
            for(int i=0;i<select.size();i++){
                int postion = select.get(i).position;
                if(postion>=0 && postion<items.size()){
                    Item temp = items.get(postion);
                    temp.enable = true;
                    selectItems.add(temp);
                }
            }
        }
        if(selectItems.size()>0){
            submit.setEnabled(true);
        }else submit.setEnabled(false);
        return items;
    }
    /**
     * One grid entry, where position is its index in the grid. That index is the key used both to
     * restore earlier picks and to find the on-screen row when a pick is evicted.
     */
    public static class Item implements Parcelable{
        int icon;
        String title;
        boolean enable;
        int position;

        /**
         * Carries only a position, which is all that getItems reads from an incoming pick.
         */
        public Item(int position){
            this.position = position;
        }
        Item(int icon, String title,boolean isEnable,int position) {
            this.icon = icon;
            this.title = title;
            this.enable = isEnable;
            this.position = position;
        }

        public void setTitle(String title){
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.icon);
            dest.writeString(this.title);
            dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
            dest.writeInt(this.position);
        }

        protected Item(Parcel in) {
            this.icon = in.readInt();
            this.title = in.readString();
            this.enable = in.readByte() != 0;
            this.position = in.readInt();
        }

        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }
}
