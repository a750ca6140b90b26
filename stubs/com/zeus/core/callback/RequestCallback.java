/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: a request's callback. */
package com.zeus.core.callback;

public interface RequestCallback {
    void onSuccess(Object result);

    void onFailed(int code, String msg);
}
