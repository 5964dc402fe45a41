package com.evvalio.jiagallery.home.fragment;

import com.evvalio.jiagallery.BaseFragment;

/**
 * 第三个tabfrangment
 */
public class ThirdTabFragment extends BaseFragment {
}
