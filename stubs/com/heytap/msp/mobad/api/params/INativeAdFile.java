/* Stand-in (stubs/) for the com.heytap.msp.mobad ad network SDK, an ad service that is not rebuilt: a creative's file. */
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
