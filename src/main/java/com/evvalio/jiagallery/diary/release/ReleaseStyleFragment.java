/*
 * Shows a dialog with seven style tiles in a four-column grid, lets the user pick up to selectSize
 * of them (default 2) and posts the picks in a ReleaseStyleEvent on submit. newInstance puts
 * earlier picks and the limit into the arguments. getItems turns those picks into enabled tiles
 * and seeds selectItems. The adapter's click handler edits selectItems in tap order, drops the
 * oldest pick when over the limit, and redraws every selected tile so its order badge stays right.
 * The submit button is enabled only while at least one tile is picked. The fragment registers with
 * EventBus when its dialog is built and unregisters in onDestroy.
 */
package com.evvalio.jiagallery.diary.release;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.events.ReleaseStyleEvent;
import com.evvalio.jiagallery.widget.GridLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReleaseStyleFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key for the earlier picks; getItems reads only each Item's position from this list.
     */
    public static final String EXTRA_DATA = "select_list";
    public static String SELECT_ITEMS = "parcelable_select_array";
    public static String SELECT_SIZE = "parcelable_select_size";
    public static String FROM_DESIGNER = "from_designer";
    private Dialog dialog;
    private RecyclerView mRecyclerView;
    private TextView mSelectCount;
    /**
     * Maximum number of picks, read from the arguments in onCreateDialog.
     */
    private int selectSize;
    /**
     * Picks in tap order, shared by the adapter and submitListener; index 0 is the oldest pick and
     * is dropped first, and index + 1 is the badge number shown on a tile.
     */
    private final ArrayList<Item> selectItems = new ArrayList<>(2);
    private TextView submit;


    /**
     * onCreateDialog and getItems call getArguments() without a null check, so the fragment must
     * get its arguments here.
     */
    public static ReleaseStyleFragment newInstance(int selectSize, ArrayList<Item> selectedItems) {
        Bundle argument = new Bundle();
        ReleaseStyleFragment fragment = new ReleaseStyleFragment();
        argument.putParcelableArrayList(EXTRA_DATA, selectedItems);
        argument.putInt(SELECT_SIZE, selectSize);
        fragment.setArguments(argument);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // EventBus register requires the class to have at least one @Subscribe method, and onEvent
        // provides it.
        EventBus.getDefault().register(this);
        dialog = new Dialog(getActivity(), R.style.UpdataDialogFragment);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_release_style, null, false);
        // Falls back to 2 when no limit was passed.
        selectSize = getArguments().getInt(SELECT_SIZE, 2);
        dialog.setContentView(view);
        submit = (TextView) view.findViewById(R.id.btn_submit);
        // A tap on this view closes the dialog without posting any event.
        view.findViewById(R.id.view).setOnClickListener(this);
        // submitListener is a field initializer, so it already exists when the dialog is built.
        submit.setOnClickListener(this.submitListener);
        mSelectCount = (TextView) view.findViewById(R.id.tv_select_count);
        mSelectCount.setText("最多选择" + selectSize + "项");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.grid);
        // getItems calls submit.setEnabled, so it must run after submit is assigned above.
        GridAapter aapter = new GridAapter(getActivity(), getItems());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(aapter);
        aapter.notifyDataSetChanged();
        return dialog;
    }

    /**
     * Builds the seven tiles so that each tile's position equals its list index, then enables the
     * tiles named in the arguments. Example: passed items with positions 5 and 2 enable tiles 5
     * and 2 and leave selectItems as [tile5, tile2], which gives badges 1 and 2. The selectSize
     * cap is applied only when a tile is tapped.
     */
    ArrayList<Item> getItems() {
        ArrayList<Item> items = new ArrayList<>();
        items.add(new Item(R.drawable.style_oushi, getString(R.string.perfer_style_oushi), false,0));
        items.add(new Item(R.drawable.style_tianyuan, getString(R.string.perfer_style_tianyuan), false,1));
        items.add(new Item(R.drawable.style_xiandai, getString(R.string.perfer_style_xiandai), false,2));
        items.add(new Item(R.drawable.style_zhongshi, getString(R.string.perfer_style_zhongshi), false,3));
        items.add(new Item(R.drawable.style_dizhonghai, getString(R.string.perfer_style_dizhonghai), false,4));
        items.add(new Item(R.drawable.style_yijia, getString(R.string.perfer_style_yijia), false,5));
        items.add(new Item(R.drawable.style_meishi, getString(R.string.perfer_style_meishi), false,6));

        //get selected data if has
        final ArrayList<Item> selectList = getArguments().getParcelableArrayList(EXTRA_DATA);
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                int position = selectList.get(i).position;
                // Positions outside 0..6 are skipped.
                if (position >= 0 && position < items.size()) {
                    Item item = items.get(position);
                    item.enable = true;
                    selectItems.add(item);
                }
            }
        }
        if (selectItems.size() > 0) submit.setEnabled(true);
        else submit.setEnabled(false);
        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty subscriber; it only satisfies EventBus registration.
     */
    @Subscribe
    public void onEvent(Object object) {

    }


    /**
     * Inner adapter over the fixed tile list; it reads and changes the fragment's selectItems and
     * submit.
     */
    class GridAapter extends BaseRecyclerAdapter<Item, StyleViewHolder> {
        private ArrayList<Item> mItems;

        public GridAapter(Context context, ArrayList<Item> items) {
            super(context);
            this.mItems = items;
        }

        @Override
        public Item getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StyleViewHolder(mInflater.inflate(R.layout.layout_release_style_item, parent, false));
        }

        @Override
        public void onBindViewHolder(StyleViewHolder holder, final int position) {

            final Item item = getItem(position);
            holder.backGroundimage.setImageResource(item.icon);
            holder.textView.setText(item.title);
            holder.selectImage.setEnabled(item.enable);
            if(item.enable){
                holder.selectImage.setEnabled(item.enable);
                holder.bgSelect.setImageResource(R.drawable.shape_rectangle_42bd56_5_transparent);
            }else{
                holder.bgSelect.setImageResource(R.drawable.shape_rectangle_efedee_5_transparent);
            }
            // INVISIBLE rather than GONE, so the badge keeps its space in the tile layout.
            holder.selectImage.setVisibility(item.enable ? View.VISIBLE : View.INVISIBLE);
            if (item.enable) {
                // Item does not override equals, so indexOf matches by identity; this works
                // because selectItems holds the same instances as mItems.
                int index = selectItems.indexOf(item);
                holder.selectImage.setText((index + 1) + "");
            }
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the tile, then adds it to or removes it from the pick order.
                    item.enable =!item.enable;
                    if (item.enable) {
                        selectItems.add(item);
                    } else {
                        selectItems.remove(item);
                    }
                    // Uses the position captured at bind time, which is valid because the tile
                    // list never changes.
                    notifyItemChanged(position);
                    // Drops the oldest pick once the limit is passed. Example with limit 2: picks
                    // [A, B], tap C gives [A, B, C], then A is turned off and removed, leaving [B,
                    // C].
                    if (selectItems.size() > selectSize) {
                        Item item = selectItems.get(0);
                        item.enable = false;
                        int index = mItems.indexOf(item);
                        selectItems.remove(0);
                        notifyItemChanged(index);
                    }
                    // Redraws every selected tile because a removal shifts the badge numbers of
                    // the later picks.
                    for (Item i : selectItems) {
                        int index = mItems.indexOf(i);
                        notifyItemChanged(index);
                    }
                    if (selectItems.size() > 0) submit.setEnabled(true);
                    else submit.setEnabled(false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Ids are the positions, which stay stable because the list is fixed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }


    }

    /**
     * Holds the views of one tile; parent is the view that takes the tap.
     */
    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        ImageView backGroundimage;
        TextView selectImage;
        TextView textView;
        ImageView bgSelect;
        View parent;

        public StyleViewHolder(View itemView) {
            super(itemView);
            backGroundimage = (ImageView) itemView.findViewById(R.id.image);
            selectImage = (TextView) itemView.findViewById(R.id.is_selected);
            textView = (TextView) itemView.findViewById(R.id.title);
            bgSelect = (ImageView) itemView.findViewById(R.id.bg_select);
            parent = itemView.findViewById(R.id.parent);
        }
    }


    /**
     * Passes the fragment's selectItems list itself to ReleaseStyleEvent, then closes the dialog.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //返回所选的风格数据
            EventBus.getDefault().post(new ReleaseStyleEvent(selectItems));
            dismiss();
        }
    };

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Both ids close the dialog without posting a selection.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.view:
            case R.id.show_register:
                dismiss();
                break;
        }

    }

    /**
     * One style tile; position is the key used to match earlier picks, and enable marks the tile
     * as picked.
     */
    public static class Item implements Parcelable {
        int icon;
        String title;
        boolean enable;
        int position;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }

        public Item(int icon, String title, boolean enable, int position) {
            this.icon = icon;
            this.title = title;
            this.enable = enable;
            this.position = position;
        }

        /**
         * Sets only position, which is the only field getItems reads from passed picks.
         */
        public Item(int position) {
            this.position = position;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields are written in the same order the Parcel constructor reads them; enable is stored
         * as one byte, 1 or 0.
         */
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
