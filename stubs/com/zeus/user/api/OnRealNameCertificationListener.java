/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the listener of a real-name check. */
package com.zeus.user.api;

public interface OnRealNameCertificationListener {
    void onCertificationSuccess(int age);

    void onCertificationFailed();
}
