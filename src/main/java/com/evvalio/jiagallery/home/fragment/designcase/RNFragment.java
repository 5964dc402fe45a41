/*
 * Hosts a React Native screen: newInstance stores the initial route name, and the component named
 * RNZMZX is loaded.
 */
package com.evvalio.jiagallery.home.fragment.designcase;

import com.evvalio.jiagallery.ReactFragment;

public class RNFragment extends ReactFragment {

    public static RNFragment newInstance(String name) {
        RNFragment fragment = new RNFragment();
       fragment.setmInitialRouteName(name);
        return fragment;
    }

    @Override
    public String getMainComponentName() {
        return "RNZMZX";
    }
}
