/* Stand-in (stubs/) for the Cocos2d-x engine's GL view: the engine is not rebuilt, so a queued event runs
 * at once on the caller's thread. */
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
    private static final Cocos2dxGLSurfaceView sInstance = new Cocos2dxGLSurfaceView();

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public void queueEvent(Runnable runnable) {
        runnable.run();
    }
}
