/*
 * Hosts one React Native component inside a Fragment. A fresh ReactRootView is the whole view, and
 * once the view exists the subclass's component is started on the app-wide ReactInstanceManager.
 * The start route is saved across recreation and handed to JS as the only initial prop. Fragment
 * resume, pause and destroy are forwarded to the shared manager as host events. The root view is
 * unmounted whenever the view is torn down, so each new view mounts the component again.
 */
package com.evvalio.jiagallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * 承载一个 React Native 组件的 Fragment：视图是 ReactRootView，组件名由子类给出，
 * 起始路由作为初始属性 "initialRouteName" 传入；React 实例跟随 Fragment 的生命周期。
 */
public abstract class ReactFragment extends BaseFragment {

    public static final String PROP_INITIAL_ROUTE_NAME = "initialRouteName";

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private String mInitialRouteName;

    /**
     * JS 里注册的组件名。
     */
    public abstract String getMainComponentName();

    /**
     * Must be called before the view is created, since onViewCreated reads the value only once to
     * build the props.
     */
    public void setmInitialRouteName(String initialRouteName) {
        this.mInitialRouteName = initialRouteName;
    }

    public String getmInitialRouteName() {
        return mInitialRouteName;
    }

    /**
     * Returns the single manager kept by the application's React Native host, so every
     * ReactFragment shares one JS runtime; subclasses may override it to supply another.
     */
    protected ReactInstanceManager getReactInstanceManager() {
        return MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A route set by the caller before onCreate wins over the saved one; the state is read
        // only when nothing was set.
        if (savedInstanceState != null && mInitialRouteName == null) {
            mInitialRouteName = savedInstanceState.getString(PROP_INITIAL_ROUTE_NAME);
        }
        mReactInstanceManager = getReactInstanceManager();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PROP_INITIAL_ROUTE_NAME, mInitialRouteName);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mReactRootView = new ReactRootView(getContext());
        return mReactRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle props = new Bundle();
        props.putString(PROP_INITIAL_ROUTE_NAME, mInitialRouteName);
        // The route is read here, so changing it later does not reach JS until the view is
        // rebuilt.
        mReactRootView.startReactApplication(mReactInstanceManager, getMainComponentName(), props);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (mReactInstanceManager != null && activity != null) {
            // An activity that handles back presses can receive the ones JS leaves unhandled;
            // otherwise the manager is resumed without a handler.
            if (activity instanceof DefaultHardwareBackBtnHandler) {
                mReactInstanceManager.onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
            } else {
                mReactInstanceManager.onHostResume(activity);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null && getActivity() != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReactRootView != null) {
            // Unmounting lets the next onCreateView and onViewCreated pair start the component
            // again on a new root view.
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null && getActivity() != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
        }
    }
}
