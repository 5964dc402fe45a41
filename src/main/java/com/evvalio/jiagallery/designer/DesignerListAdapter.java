/*
 * Binds a list of designers in which each row shows a portrait, a nickname, four counters, a
 * reservation button and a nested three-column grid of sample images. For rows whose item type is
 * 1, it also shows the city and the design-fee range. Tapping a row opens a profile screen.
 * Tapping the button passes the row's entity to whatever OnReservateListener was registered
 * through setReservaListener. Paging uses a custom load-more footer set up in the constructor.
 */
package com.evvalio.jiagallery.designer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.mine.UserListEntity;
import com.selsavex.android.data.entity.reservation.DesignerListEntity;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.loadmore.LoadMoreView;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class DesignerListAdapter extends BaseQuickAdapter<DesignerListEntity, BaseViewHolder> {

	/**
	 * May stay null; reservation taps are then ignored by ReservateClickListener.
	 */
	private OnReservateListener reservateListener;

	public DesignerListAdapter(int layoutId, List data) {
		super(layoutId, data);
		setLoadMoreView(new CsLoaderMoreView());
	}

	public void setReservaListener(OnReservateListener reservateListener) {
		this.reservateListener = reservateListener;
	}

	public interface OnReservateListener {
		void onReservate(DesignerListEntity entity);
	}

	@Override
	protected void convert(BaseViewHolder helper, DesignerListEntity item) {
		JiaSimpleDraweeView portraitImage = helper.getView(R.id.row_portrait);
		String photoUrl = item.getPhotoUrl();
		if (TextUtils.isEmpty(photoUrl)) {
			photoUrl = "res:///" + R.drawable.profile_default_avatar;
		}
		portraitImage.setImageUrl(photoUrl, 200, 200);

		TextView nicknameTv = helper.getView(R.id.user_name);
		nicknameTv.setText(item.getNickname());

		// Appending "" turns each amount into a String, so the text overload of setText is used.
		helper.setText(R.id.case_count, item.getDesignCaseAmount() + "");
		helper.setText(R.id.strategy_count, item.getArticleAmount() + "");
		helper.setText(R.id.showhome_count, item.getShowHomeAmount() + "");
		helper.setText(R.id.fans_count, item.getFanAmount() + "");

		helper.setGone(R.id.follow_date, false);
		helper.setGone(R.id.followed_you, false);

		ProfileClickListener clickListener = new ProfileClickListener(item);
		helper.convertView.setOnClickListener(clickListener);

		TextView reservateBtn = helper.getView(R.id.follow_btn);

		ReservateClickListener reservateClickListener = new ReservateClickListener(reservateListener, helper, item);
		reservateBtn.setOnClickListener(reservateClickListener);
		// An already-reserved designer gets the selected, disabled button with the "reserved"
		// text. A tap on it then cannot trigger a second reservation. Both branches set all three
		// properties because holders are recycled.
		if (item.isAlreadyCheck()) {
			reservateBtn.setText(R.string.has_reservated);
			reservateBtn.setSelected(true);
			reservateBtn.setEnabled(false);
		} else {
			reservateBtn.setText(R.string.reservate_it);
			reservateBtn.setSelected(false);
			reservateBtn.setEnabled(true);
		}

		RecyclerView imageListRv = helper.getView(R.id.recycler_view);
		imageListRv.setLayoutManager(new GridLayoutManager(mContext, 3));
		// The image grid is hidden when the list is null or empty; otherwise it gets a fresh
		// adapter for this row's pictures.
		if (item.getImageList() != null && !item.getImageList().isEmpty()) {
			imageListRv.setVisibility(View.VISIBLE);
			BaseQuickAdapter imageAdapter = getImageAdapter(item.getImageList());
			imageListRv.setAdapter(imageAdapter);
		} else {
			imageListRv.setVisibility(View.GONE);
		}

		// Only item type 1 fills city and fee; other types leave these views as the layout or a
		// previous bind left them.
		int itemType = item.getItemType();
		if (itemType == 1) {
			helper.setText(R.id.cityText, item.getCity());
			helper.setText(R.id.design_fee, mContext.getResources().getString(R.string.design_fee_range, item.getDesignFeeRange()));
		}
	}

	private BaseQuickAdapter<Picture, BaseViewHolder> getImageAdapter(List<Picture> imageList) {
		return new ImageAdapter(R.layout.drawee_view_item, imageList);
	}

	/**
	 * The field is declared as UserListEntity yet receives a DesignerListEntity, which compiles
	 * only because the latter is assignable to the former. Identity 1 opens the designer info
	 * screen by numeric user id. Any other identity opens the user info screen with the id as a
	 * string, plus photo and nickname.
	 */
	private static class ProfileClickListener implements View.OnClickListener {
		private UserListEntity item;

		public ProfileClickListener(DesignerListEntity item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if (item == null) {
				return;
			}

			if (item.getIdentity() == 1) {
				Intent intent = InfoDesignActivity.getStartIntent(v.getContext(), item.getUserId());
				v.getContext().startActivity(intent);
			} else {
				Intent intent = InfoUserActivity.getStartIntent(v.getContext(), item.getUserId() + "",
					item.getPhotoUrl(), item.getNickname());
				v.getContext().startActivity(intent);
			}
		}
	}

	private static class ImageAdapter extends BaseQuickAdapter<Picture, BaseViewHolder> {

		public ImageAdapter(int layoutResId, List<Picture> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Picture item) {
			// The item layout's root view is itself the image view. It gets a fixed height of
			// padding_55 and a right margin of padding_7. The aspect ratio of 1 then makes each
			// thumbnail square.
			JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) helper.convertView;
			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageView.getResources().getDimensionPixelSize(R.dimen.padding_55));
			layoutParams.setMargins(0, 0, imageView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_7), 0);
			imageView.setLayoutParams(layoutParams);

			imageView.setImageUrl(item.getUrl(), 300, 300);
			imageView.setAspectRatio(1f);
		}
	}

	private static class ReservateClickListener implements View.OnClickListener {
		private OnReservateListener reservateListener;
		private BaseViewHolder helper;
		private DesignerListEntity item;

		public ReservateClickListener(OnReservateListener reservateListener, BaseViewHolder helper, DesignerListEntity item) {
			this.reservateListener = reservateListener;
			this.helper = helper;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Does nothing unless a listener, holder and item are all present.
			if (reservateListener == null || helper == null || item == null) {
				return;
			}

			reservateListener.onReservate(item);
		}
	}

	/**
	 * Load-more footer that uses its own layout; the three ids select the loading, failed and
	 * ended views inside it.
	 */
	static class CsLoaderMoreView extends LoadMoreView {
		@Override
		public int getLayoutId() {
			return R.layout.quick_view_load_more3;
		}

		@Override
		protected int getLoadingViewId() {
			return R.id.load_more_loading_view;
		}

		@Override
		protected int getLoadFailViewId() {
			return R.id.load_more_load_fail_view;
		}

		@Override
		protected int getLoadEndViewId() {
			return R.id.load_more_load_end_view;
		}
	}
}
