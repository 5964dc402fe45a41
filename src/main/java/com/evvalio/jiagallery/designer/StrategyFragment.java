/*
 * Adapts a parent strategy list fragment for a designer's page: newInstance stores the designer id
 * under "designerId", and onViewCreated restyles the inherited recyclerView, hides item titles
 * through the adapter and finds the empty-state text. The parent's empty-view hooks then toggle
 * that text.
 */
package com.evvalio.jiagallery.designer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.works.fragment.MyStrategyFragment;

public class StrategyFragment extends MyStrategyFragment {
	private TextView emptyView;

	public static StrategyFragment newInstance(String designerId) {
		StrategyFragment fragment = new StrategyFragment();
		Bundle bundle = new Bundle();
		bundle.putString("designerId", designerId);
		fragment.setArguments(bundle);
		return fragment;
	}

	public RecyclerView getRecycleView() {
		return recyclerView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// With clipping off, items scroll through the top padding instead of being cut at it.
		recyclerView.setClipToPadding(false);
		recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.padding_4), 0, 0);
		recyclerView.setBackgroundDrawable(getResources().getDrawable(R.color.color_main_background));
		adapter.setIsHideTitle(true);
		emptyView=(TextView)view.findViewById(R.id.text_view_10);

	}

	/**
	 * Relies on onViewCreated having found emptyView before the parent calls these hooks.
	 */
	@Override
	protected void setEmptyViewGone() {
		emptyView.setVisibility(View.GONE);
	}

	@Override
	protected void setEmptyViewVisible() {
		emptyView.setVisibility(View.VISIBLE);
	}
}
