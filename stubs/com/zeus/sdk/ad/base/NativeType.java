/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the native creative kinds. */
package com.zeus.sdk.ad.base;

public enum NativeType {
    NONE, TEXT, IMAGE, TEXT_IMAGE, VIDEO
}
