/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the player's level. */
package com.zeus.analytics.entity;

public class LevelInfo {
    private int level;

    public void setLevel(int level) {
        this.level = level;
    }
}
