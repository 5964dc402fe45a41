/*
 * Binds a multi-type list of design cases through the quick-adapter helper. Type 0 rows are case
 * cards, type 2 rows hold a horizontal strip of recommended cases, and type 3 is the footer with
 * the no-more prompt and recommendations. The adapter registers itself as its own item and child
 * click handler, so taps on a row, its cover or its designer portrait all come back to onItemClick
 * and onItemChildClick. setLabel, setPraentLabel and setRecommendList supply the filter names, the
 * source value sent with launches and the footer recommendations.
 */
package com.evvalio.jiagallery.home.adapter.home.designCase;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.home.ParamFilter;
import com.selsavex.android.helper.BaseMultiItemQuickAdapter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.widget.ListLinearLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DesignCaseListAdapter extends BaseMultiItemQuickAdapter<AnliItem, BaseViewHolder>
						implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
	
    /**
     * Owned copy of the footer recommendations, filled by setRecommendList.
     */
    private List<DesignCase> recommendItemList = new ArrayList<>();
    /**
     * Filters whose label names make up the footer prompt.
     */
    private List<ParamFilter> mLabel;
	/**
	 * Supplies the source_key extra; while it is null, case launches carry no source_key.
	 */
	private Label mPraentLabel;

	public DesignCaseListAdapter(List<AnliItem> data) {
		super(data);
        // Layouts keyed by item type; convert switches on the same three values.
        addItemType(0, R.layout.item_design_case_list);
        addItemType(2, R.layout.item_design_case_list_tuijian);
        addItemType(3, R.layout.mars_footer);
        
        // The adapter handles its own clicks, so each handler looks the item up from the adapter
        // by position.
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);
    }

    /**
     * True once the data holds more than one entry; with a single entry the footer uses the
     * generic no-more text.
     */
    private boolean checkIsNoMore() {
        return mData.size() > 1;
    }
	
	@Override
	protected void convert(BaseViewHolder helper, AnliItem item) {
		switch (helper.getItemViewType()) {
            case 0:
                // Registers these views for child clicks so onItemChildClick receives them.
                helper.addOnClickListener(R.id.iv_design_case_designer);
                helper.addOnClickListener(R.id.iv_design_case_img);
                
                helper.setText(R.id.tv_desigh_title, item.getTitle());

                JiaTagDraweeView designCaseImage = helper.getView(R.id.iv_design_case_img);
                // A type 0 item without an image falls back to a square aspect ratio.
                designCaseImage.setAspectRatio(item.getImage() != null
                        && item.getImage().getWidth() > 0
                        && item.getImage().getHeight() > 0
                        ? (float) item.getImage().getWidth()
                        / (float) item.getImage().getHeight() : 1f);
                // The cover and tags are loaded only when a cover URL exists, requested at 750 by
                // 750.
                if (!TextUtils.isEmpty(item.getCaseCoverImage())) {
                    designCaseImage.setImageUrl(item.getCaseCoverImage(),750,750);
                    List<Tag> tags = item.getTags();
                    Tag[] tagsArr = tags != null && tags.size() > 0 ? tags
                            .toArray(new Tag[tags.size()]) : null;
                    designCaseImage.setTags(tagsArr);
                }

                // The editor-recommend badge wins over the new-today badge when both apply, since
                // one view shows either background.
                if (item.getEditorRecommend() == 1) {
                    helper.setVisible(R.id.today_new_updata, true);
                    helper.setBackgroundRes(R.id.today_new_updata,
                            R.drawable.icon_editor_recommend);
                } else if (item.isNewToday()) {
                    helper.setVisible(R.id.today_new_updata, true);
                    helper.setBackgroundRes(R.id.today_new_updata,
                            R.drawable.today_new_updata);
                } else {
                    helper.setVisible(R.id.today_new_updata, false);
                }
                helper.setText(R.id.tv_desigh_title, item.getTitle());
                helper.setText(R.id.tv_designer_info, getDesignerShowText(item));

                ((JiaSimpleDraweeView) helper.getView(R.id.iv_design_case_designer))
                     .setImageUrl(item.getDesignerPhotoUrl());
                break;
            case 2:
                // A new horizontal layout manager and recommendation adapter are created on each
                // bind, carrying the designer id and the row item.
                RecyclerView recyclerView = helper.getView(R.id.rv_design_case_tuijian);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);

                DesignCaseListTuijianAdapter tuijianAdapter = new DesignCaseListTuijianAdapter(item.getRecommendList()) ;
                tuijianAdapter.setDesignID(item.getDesignerId());
                tuijianAdapter.setItem(item);
                recyclerView.setAdapter(tuijianAdapter);
                tuijianAdapter.notifyDataSetChanged();
                break;
			case 3:
                if (checkIsNoMore()) {
                    helper.setText(R.id.promptText, getNoMorePrompt());
                } else {
                    helper.setText(R.id.promptText, mContext.getString(R.string.no_more_content));
                }
                
                helper.setText(R.id.groupName, mContext.getString(R.string.guess_you_like));
                // The text block is hidden when there are no recommendations; a new recommendation
                // adapter is set on each bind.
                helper.setVisible(R.id.textContainer, recommendItemList.size() > 0 ? true : false);
                ((ListLinearLayout) helper.getView(R.id.listLayout)).setAdapter(new DesignCaseRecommendListAdapter(mContext, recommendItemList));
				break;
        }
	}

	/**
	 * Copies into the owned list; the argument must be non-null, and the footer shows it only
	 * after rebinding.
	 */
	public void setRecommendList(List<DesignCase> list) {
        recommendItemList.clear();
        recommendItemList.addAll(list);
    }

    /**
     * Same quoting as the filter prompt: labels "Modern" and "Small" give "\"Modern+Small\"", and
     * no labels give an empty quoted pair.
     */
    private String getNoMorePrompt() {
        StringBuilder builder = new StringBuilder("\"");
        if (mLabel != null && mLabel.size() > 0) {
            for (ParamFilter filter: mLabel) {
                builder.append(filter.getLabelName()).append("+");
            }
            int lastIndex = builder.lastIndexOf("+");
            if (lastIndex >= 0) {
                builder.deleteCharAt(lastIndex);
            }
        }
        builder.append("\"");
        return mContext.getString(R.string.no_more_prompt, builder.toString());
    }

    /**
     * "设计师 | 南京 | 收藏数25"
     */
    private String getDesignerShowText(AnliItem item) {
        // The name is left out when empty, so an item with no name, city "Nanjing" and 25 collects
        // gives " | Nanjing | 收藏数25".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getDesignerName())) {
            builder.append(item.getDesignerName());
        }
        if (!TextUtils.isEmpty(item.getDesignerCity())) {
            builder.append(" | ").append(item.getDesignerCity());
        }
        builder.append(" | ").append("收藏数" + item.getCollectCount());

        return builder.toString();
    }

    public void setLabel(List<ParamFilter> filters) {
        this.mLabel = filters;
    }

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		Object object = adapter.getItem(position);
        if (object != null && object instanceof AnliItem) {
        	AnliItem item = (AnliItem) object;
        	// Items with local type 3 open nothing; all others open the case viewer.
        	if (item.getLocalType() != 3) {
                Intent starIntent = SnapableActivity.getStarIntent(
                		mContext, item.getDesignCaseId(), item.getPicSeqNum());
                if (mPraentLabel != null) {
                	starIntent.putExtra("source_key", mPraentLabel.getSource());
                }
                mContext.startActivity(starIntent);
        	}
        }
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Positions that do not resolve to an AnliItem are ignored.
		if (adapter.getItem(position) == null || !(adapter.getItem(position) instanceof AnliItem)) {
    		return;
    	}
		
		int viewId = view.getId();
    	AnliItem item = (AnliItem) adapter.getItem(position);
    	
    	switch (viewId) {
	    	case R.id.iv_design_case_designer:
	    		// The designer page opens without a source_key extra, unlike the cover.
	    		Intent intent = InfoDesignActivity.getStartIntent(
	    				view.getContext(), Integer.valueOf(item.getDesignerId()));
	            view.getContext().startActivity(intent);
	    		break;
	    	// Cover taps open the case viewer exactly as a row tap does.
	    	case R.id.iv_design_case_img:
	    		Intent starIntent = SnapableActivity.getStarIntent(
                		mContext, item.getDesignCaseId(), item.getPicSeqNum());
                if (mPraentLabel != null) {
                	starIntent.putExtra("source_key", mPraentLabel.getSource());
                }
                mContext.startActivity(starIntent);	
	    		break;
    	}
	}
	
	public void setPraentLabel(Label label) {
        this.mPraentLabel = label;
    }

}
