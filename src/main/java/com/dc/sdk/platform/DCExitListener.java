/*
 * Single-method callback, onGameExit, for when the game exits.
 */
package com.dc.sdk.platform;

public interface DCExitListener {
    void onGameExit();
}
