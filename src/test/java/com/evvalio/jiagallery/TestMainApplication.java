package com.evvalio.jiagallery;

/**
 * The application Robolectric starts for every test (robolectric.properties). MainApplication keeps
 * the first instance of the process as its singleton; Robolectric makes a new application per test
 * in the same process, so each one starts as the process's first. The backend stand-in is up before
 * the app starts, as the backend is for an app on a device.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        // The singleton is cleared first, so MainApplication takes this instance as the process's
        // first.
        Walker.freshApp(null);
        // The server starts before super.onCreate, so requests made while the app starts find it
        // running.
        stubserver.StubServer.start();
        super.onCreate();
    }
}
