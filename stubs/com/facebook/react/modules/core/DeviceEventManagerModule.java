// Stand-in for React Native: device events sent to JavaScript (RCTDeviceEventEmitter.emit).
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {

    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
