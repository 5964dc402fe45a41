// Stand-in for React Native: the host of the React Native instance. There is no JavaScript engine
// here: creating the context builds the ReactApplicationContext and the packages' native modules
// (so the app's bridge modules exist and run), follows the host activity's lifecycle, and passes
// back presses straight to the default handler (no JavaScript takes them).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private ReactApplicationContext currentContext;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages == null ? Collections.<ReactPackage>emptyList() : packages;
    }

    /** Builds the context and its native modules once (at once, as there is no bundle to load). */
    public void createReactContextInBackground() {
        if (currentContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            nativeModules.addAll(reactPackage.createNativeModules(context));
            reactPackage.createViewManagers(context);
        }
        currentContext = context;
        if (currentActivity != null) {
            currentContext.onHostResume(currentActivity);
        }
    }

    public boolean hasStartedCreatingInitialContext() {
        return currentContext != null;
    }

    /** null until createReactContextInBackground has run. */
    public ReactContext getCurrentReactContext() {
        return currentContext;
    }

    /** The activity becomes the back handler when it is one. */
    public void onHostResume(Activity activity) {
        onHostResume(activity, activity instanceof DefaultHardwareBackBtnHandler
                ? (DefaultHardwareBackBtnHandler) activity : null);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        backBtnHandler = defaultBackButtonImpl;
        if (currentContext != null) {
            currentContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        if (activity == currentActivity && currentContext != null) {
            currentContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backBtnHandler = null;
            if (currentContext != null) {
                currentContext.onHostDestroy();
            }
        }
    }

    /** No JavaScript handles back: the default handler runs. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    /** Developer support is off in this app: no dev menu. */
    public void showDevOptionsDialog() {
    }

    /** No module here waits for activity results. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
