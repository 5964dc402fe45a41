/*
 * Declares a tab fragment that only inherits BaseFragment's behaviour.
 */
package com.evvalio.jiagallery.home.fragment.thirdtag;

import com.evvalio.jiagallery.BaseFragment;

public class ThirdTabFragment extends BaseFragment {
}
