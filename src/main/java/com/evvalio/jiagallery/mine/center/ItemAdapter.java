/*
 * Binds Item rows to layout_more_setting_item, keeping a ViewHolder in each view's tag, and routes
 * clicks by the row's string resource id. Because the string id is also the action key, rows with
 * the same text do the same thing. A row whose id matches no branch does nothing when tapped.
 */
package com.evvalio.jiagallery.mine.center;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;

import java.util.List;

/**
 * 个人中心的列表：每行一个文字资源，点击按文字资源交给 IMinePresenter。
 */
class ItemAdapter extends AbsAdapter<Item> {
    private final IMinePresenter presenter;

    ItemAdapter(Context context, List<Item> list, IMinePresenter presenter) {
        super(context, list);
        this.presenter = presenter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag only when there is no view to
        // recycle.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_more_setting_item, null);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_content);
            holder.iconNew = convertView.findViewById(R.id.icon_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Item item = getItem(position);
        holder.tv.setText(item.stringId);
        if (item.icon != null) {
            holder.iv.setImageDrawable(item.icon);
        }
        holder.iconNew.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled row acts for the item it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v.getContext(), item.stringId);
            }
        });
        return convertView;
    }

    private void onItemClick(Context context, int stringId) {
        if (stringId == R.string.my_order) {
            presenter.showMyOrders();
        } else if (stringId == R.string.coin_store) {
            presenter.showCoins();
        } else if (stringId == R.string.mine_center_my_showhome) {
            presenter.showHome();
        } else if (stringId == R.string.my_quote) {
            presenter.showQuote();
        } else if (stringId == R.string.gift_center || stringId == R.string.my_gifts || stringId == R.string.my_gifts_tip) {
            presenter.toFutureHouse();
        } else if (stringId == R.string.more_settings) {
            // Opened directly, without going through the presenter and without a login check.
            context.startActivity(new Intent(context, MoreSettingActivity.class));
        }
    }

    static class ViewHolder {
        ImageView iv;
        TextView tv;
        View iconNew;
    }
}
