/* Stand-in for QuickSDK (com.quicksdk), the channel sign-in and billing SDK, not available as a package. Plain: no UI, answers through the notifiers. */
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
    private static QuickSDK instance;
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;
    private boolean landScape;

    public static QuickSDK getInstance() {
        if (instance == null) {
            instance = new QuickSDK();
        }
        return instance;
    }

    public QuickSDK setInitNotifier(InitNotifier n) { initNotifier = n; return this; }
    public QuickSDK setLoginNotifier(LoginNotifier n) { loginNotifier = n; return this; }
    public QuickSDK setLogoutNotifier(LogoutNotifier n) { logoutNotifier = n; return this; }
    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier n) { switchAccountNotifier = n; return this; }
    public QuickSDK setPayNotifier(PayNotifier n) { payNotifier = n; return this; }
    public QuickSDK setExitNotifier(ExitNotifier n) { exitNotifier = n; return this; }
    public InitNotifier getInitNotifier() { return initNotifier; }
    public LoginNotifier getLoginNotifier() { return loginNotifier; }
    public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
    public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
    public PayNotifier getPayNotifier() { return payNotifier; }
    public ExitNotifier getExitNotifier() { return exitNotifier; }

    public void setIsLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public boolean isLandScape() {
        return landScape;
    }

    /** The stand-in has no exit screen of its own. */
    public boolean isShowExitDialog() {
        return false;
    }
}
