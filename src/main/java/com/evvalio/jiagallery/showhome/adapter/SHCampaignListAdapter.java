/*
 * Lists campaigns with title, join count and reward label, and lets the user toggle one selected
 * campaign at a time. On first bind each holder receives the adapter's list and the adapter
 * itself, and both the row and the join-count view carry the bound position as their tag. A click
 * on either reads that tag, flips the campaign's selected flag through updateByPosition, then
 * notifies the change listener. selectPosition is the single record of the selected index, with -1
 * meaning none. updateByPosition reads the list through the most recently created holder, so at
 * least one holder must exist before it is called.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.showhome.CampaignEntity;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;

import java.util.List;

public class SHCampaignListAdapter extends BaseRecyclerAdapter<CampaignEntity, SHCampaignListAdapter.CampaignItemViewHolder> {

    public interface CampaingnChangeListener{
        /**
         * Called after each click, with the index and the entity whose selected flag has already
         * been updated.
         */
        void onCampainChange(int position, CampaignEntity campaign);
    }

    private int selectPosition = -1;
    /**
     * Holds only the last holder created; updateByPosition takes its item list from it.
     */
    private CampaignItemViewHolder viewHolder;
    private CampaingnChangeListener changeListener;

    public SHCampaignListAdapter(Context context){
        super(context);
    }

    @Override
    public CampaignItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        viewHolder = new CampaignItemViewHolder(mInflater.inflate(R.layout.list_show_home_campaign_item_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CampaignItemViewHolder holder, int position) {
        CampaignEntity data = getItem(position);

        // Set once per holder, so a holder keeps the list reference it first received.
        if (holder.getItems() == null) {
            holder.setItems(mList);
        }
        if (holder.getAdapter() == null){
            holder.setAdapter(this);
        }
        holder.campaignName.setText(data.getTitle());
        // onClick reads this tag back as the list index, and every rebind refreshes it.
        holder.itemView.setTag(position);
        boolean selected = data.isSelected();

        if (selected) {
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
        // The join count is formatted into the label, and the label's selected state follows the
        // campaign's flag.
        holder.rowName.setText(String.format("已有%d人参与", data.getJoinCount()));
        holder.rowName.setSelected(selected);
        holder.rowName.setTag(position);

        // A negative reward status hides the label. A status of 1 shows one text, and any other
        // non-negative value shows the other.
        if (data.getRewardStatus() > -1){
            holder.rewardStatus.setVisibility(View.VISIBLE);
            if (data.getRewardStatus() == 1){
                holder.rewardStatus.setText("有奖征集");
            } else {
                //正在进行
                holder.rewardStatus.setText("正在征集");
            }
        } else {
            holder.rewardStatus.setVisibility(View.GONE);
        }
    }

    public void setSelectPosition(int position){
        this.selectPosition = position;
    }

    public int getSelectPosition(){
        return selectPosition;
    }


    public CampaignEntity getSelectedItem() {
        // Returns null when nothing is selected, otherwise the item at selectPosition.
        return  selectPosition == -1 ? null : getItem(selectPosition);
    }

    /**
     * Toggling the selected row sets its flag to state and clears selectPosition when the flag
     * ends up false. Selecting a different row clears and refreshes the old one and moves
     * selectPosition. A false state on an unselected row changes nothing except a refresh.
     * Example: with 1 selected, clicking 3 marks 3, clears and refreshes 1, sets selectPosition to
     * 3, then refreshes 3.
     */
    public void updateByPosition(int position, boolean state) {
        List<CampaignEntity> items = viewHolder.items;
        int size = items.size();
        if (size > position) {
            CampaignEntity campaign = items.get(position);
            if (getSelectPosition() == position) {
                campaign.setSelected(state);
                setSelectPosition(campaign.isSelected() ? position : -1);
            } else {
                if (state) {
                    if (getSelectPosition() == -1) {
                        campaign.setSelected(true);
                        setSelectPosition(position);
                    } else {
                        campaign.setSelected(true);
                        items.get(getSelectPosition()).setSelected(false);
                        notifyItemChanged(getSelectPosition());
                        setSelectPosition(position);
                    }
                }
            }
            notifyItemChanged(position);
        } else {
            // For a position past the end of the list, only a current selection above index 0 is
            // cleared. Index 0 or none falls through to a full refresh.
            if (getSelectPosition() > 0 && getSelectPosition() < size) {
                items.get(getSelectPosition()).setSelected(false);
                notifyItemChanged(getSelectPosition());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public CampaignItemViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setChangeListener(CampaingnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public static class CampaignItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private List<CampaignEntity> items;

        public void setItems(List<CampaignEntity> items) {
            this.items = items;
        }

        public List<CampaignEntity> getItems() {
            return items;
        }

        public void setAdapter(SHCampaignListAdapter adapter) {
            this.adapter = adapter;
        }

        public SHCampaignListAdapter getAdapter() {
            return adapter;
        }

        private SHCampaignListAdapter adapter;
        private TextView campaignName;
        private TextView rewardStatus;
        private TextView rowName;
        private ImageView status;

        public CampaignItemViewHolder(View itemView) {
            super(itemView);
            campaignName = (TextView) itemView.findViewById(R.id.campaign_name);
            rewardStatus = (TextView) itemView.findViewById(R.id.reward_status);
            status = (ImageView) itemView.findViewById(R.id.icon_status);
            itemView.setOnClickListener(this);

            rowName = (TextView) itemView.findViewById(R.id.row_name);
            rowName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag must be the Integer set during bind. The same handler serves both the row
            // and the join-count view.
            int position = (int) v.getTag();

            CampaignEntity campaign = items.get(position);
            boolean state = campaign.isSelected();

            // The flag is read before the update, so negating it asks for the opposite state. The
            // listener then receives the same entity with its new flag.
            adapter.updateByPosition(position, !state);

            if (adapter.changeListener != null) {
                adapter.changeListener.onCampainChange(position, campaign);
            }
        }
    }
}
