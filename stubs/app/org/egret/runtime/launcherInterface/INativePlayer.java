// Stand-in for the Egret runtime's player interface: the part of the engine API the shell uses.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    /** What the page calls: one registered per name, given the call's string. */
    interface INativeInterface {
        void callback(String result);
    }

    void setExternalInterface(String name, INativeInterface nativeInterface);

    /** Sends a call to the page. */
    void callExternalInterface(String name, String data);
}
