/*
 * Adapts the Zeus IUserImpl user interface to the OppoSDK singleton: each overridden method
 * forwards directly to OppoSDK.getInstance(), and isSupportMethod reports which calls this channel
 * handles.
 */
package com.zeus.sdk;

import com.zeus.core.utils.ParamsUtils;
import com.zeus.core.utils.StringUtils;
import com.zeus.user.api.IUserImpl;
import com.zeus.user.api.OnChannelLoginListener;
import com.zeus.user.api.OnGameRecommendCallback;
import com.zeus.user.api.OnRealNameCertificationListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;

public class OppoUser extends IUserImpl {

    /**
     * isSupportMethod checks these names only, so overridden methods missing from the array, such
     * as gameForum, are reported as unsupported.
     */
    private String[] supportedMethods = {"login", "switchLogin", "submitExtraData", "exit", "realNameCertification"};

    /**
     * Constructing an OppoUser also creates the OppoSDK singleton if it does not exist yet.
     */
    public OppoUser() {
        OppoSDK.getInstance().onActivityCreate();
    }

    @Override
    public void login(OnChannelLoginListener onChannelLoginListener) {
        OppoSDK.getInstance().login(onChannelLoginListener);
    }

    @Override
    public void gameForum() {
        OppoSDK.getInstance().gameForum();
    }

    @Override
    public void gameRecommend(RecommendParams params, OnGameRecommendCallback callback) {
        OppoSDK.getInstance().gameRecommend(params, callback);
    }

    @Override
    public void leisureGameSubject() {
        OppoSDK.getInstance().leisureGameSubject();
    }

    @Override
    public void submitPlayerInfo(ExtraPlayerInfo playerInfo) {
        OppoSDK.getInstance().submitPlayerInfo(playerInfo);
    }

    @Override
    public boolean isSupportMethod(String method) {
        // exit is refused only when GameOrApp is exactly "false". Any other value, including a
        // missing one, falls through to the array lookup.
        if ("exit".equals(method)) {
            // 如果是应用而非游戏，不支持退出接口
            if ("false".equals(ParamsUtils.getString("GameOrApp"))) {
                return false;
            }
        }
        return StringUtils.contain(supportedMethods, method);
    }

    /**
     * 实名认证接口
     */
    @Override
    public void realNameCertification(OnRealNameCertificationListener listener) {
        OppoSDK.getInstance().realNameCertification(listener);
    }

    @Override
    public void exit() {
        OppoSDK.getInstance().sdkExit();
    }
}
