/* Stand-in (stubs/) for the com.nearme.game.sdk game-center SDK, a sign-in and billing service: the exit confirmation. */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
