// Stand-in for React Native: a native view type offered to JavaScript (the app offers none).
package com.facebook.react.uimanager;

/**
 * This stub is empty and not generic, while React Native's ViewManager has type parameters and
 * abstract methods.
 */
public abstract class ViewManager {
}
