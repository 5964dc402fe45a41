package com.evvalio.jiagallery.designcase;

import android.support.v4.app.Fragment;

/**
 * 所有DesignCaseDetail页的父类
 */
public abstract class BaseCaseDetailFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * process death.
     */
    public BaseCaseDetailFragment() {
    }
}
