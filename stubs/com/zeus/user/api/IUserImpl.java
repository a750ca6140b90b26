/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the user plug-in that a channel implements. */
package com.zeus.user.api;

import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;

public abstract class IUserImpl {
    public abstract void login(OnChannelLoginListener listener);

    public abstract void gameForum();

    public abstract void gameRecommend(RecommendParams params, OnGameRecommendCallback callback);

    public abstract void leisureGameSubject();

    public abstract void submitPlayerInfo(ExtraPlayerInfo playerInfo);

    public abstract boolean isSupportMethod(String method);

    public abstract void realNameCertification(OnRealNameCertificationListener listener);

    public abstract void exit();
}
