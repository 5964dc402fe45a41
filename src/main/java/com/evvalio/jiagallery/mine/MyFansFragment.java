/*
 * Declares a fragment that adds nothing beyond BaseFragment's behaviour.
 */
package com.evvalio.jiagallery.mine;

import com.evvalio.jiagallery.BaseFragment;

public class MyFansFragment extends BaseFragment {

}
