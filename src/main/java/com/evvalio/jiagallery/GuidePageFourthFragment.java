/*
 * Inflates the fourth guide page and exposes its image view through ivFourth, which
 * GuidePageActivity animates when this page is selected.
 */
package com.evvalio.jiagallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class GuidePageFourthFragment extends BaseFragment {
    /**
     * Assigned in onCreateView and stays null until the view exists.
     */
    public ImageView ivFourth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_page_fourth,
                container, false);
        ivFourth = (ImageView) view.findViewById(R.id.iv_fourth);
        return view;
    }
}
