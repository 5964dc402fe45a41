/*
 * Abstract parent type of the design-case detail page fragments; it adds nothing beyond Fragment.
 */
package com.evvalio.jiagallery.designcase;

import androidx.fragment.app.Fragment;

/**
 * 所有DesignCaseDetail页的父类
 */
public abstract class BaseCaseDetailFragment extends Fragment {

    public BaseCaseDetailFragment() {
    }
}
