// Stand-in for React Native: the autolinked packages. No third-party React Native packages are
// linked here, so the list starts empty (and can be added to).
package com.facebook.react;

import java.util.ArrayList;
import java.util.List;

public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
