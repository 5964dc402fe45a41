// Stand-in for the Baidu location SDK: a location client that the app sets up but never starts,
// so it reports no location (there is no location service here).
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }
}
