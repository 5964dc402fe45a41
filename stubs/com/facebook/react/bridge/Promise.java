// Stand-in for React Native: how a native method hands its result back to JavaScript.
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);
}
