package com.fennotor;

import android.app.Activity;
import android.os.Bundle;

import com.fennotor.nativead.NativeAdHelper;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.sdk.OppoAd;
import com.zeus.sdk.OppoSDK;
import com.zeus.sdk.OppoUser;
import com.zeus.sdk.ad.AresAdSdk;

/**
 * The start: does the host's part, handing the channel plug-ins to the host SDK, and sets the game
 * bridge going.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZeusPlatform.getInstance().init(this, new OppoUser());
        AresAdSdk.getInstance().init(this, new OppoAd(this));
        OppoSDK.getInstance().initSDK(this);
        FennoTorSdk.setContext(this);
        FennoTorSdk.hideBottomUIMenu();
        NativeAdHelper.init(this);
    }
}
