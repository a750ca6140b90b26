package com.fennotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void afterTheStartARewardAdCallsTheScriptBack() {
        StartedApp.start();
        assertTrue(StartedApp.logs("com.zeus.sdk.OppoAd").contains("[oppo ad sdk init success] "));

        FennoTorSdk.showExcitation("levelEnd");
        StartedApp.idle(20);

        assertEquals(1, StartedApp.scripts().stream().filter("cc.SDKApi.CallBackFunctionSuccess(1,1)"::equals).count());
    }
}
