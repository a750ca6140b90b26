/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: an activity lifecycle callback with empty defaults. */
package com.zeus.sdk.ad.base.lifecycle;

public class ActivityLifecycleAdapter {
    public void onCreate() {
    }
}
