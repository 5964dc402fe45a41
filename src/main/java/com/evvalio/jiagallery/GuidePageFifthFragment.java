package com.evvalio.jiagallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One guide page; ivFifth is read directly by GuidePageActivity to start the scale animation.
 */
public class GuidePageFifthFragment extends BaseFragment {
    /**
     * Null until onCreateView runs, and tied to the current view; read it only after the
     * fragment's view exists.
     */
    public ImageView ivFifth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_page_fifth,
                container, false);
        ivFifth = (ImageView) view.findViewById(R.id.iv_fifth);
        return view;
    }
}
