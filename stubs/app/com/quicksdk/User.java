/* Stand-in for QuickSDK (com.quicksdk), the channel sign-in and billing SDK, not available as a package. Plain: no UI, answers through the notifiers. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static User instance;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    /** Signs in this device's account of the product: the same uid each time, a new token per login. */
    public void login(Activity activity) {
        String uid = "qk" + Math.abs((Sdk.getInstance().getProductCode() + android.os.Build.FINGERPRINT).hashCode());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo(uid, "player_" + uid, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    /** Keeps the role and whether it was reported as just created. */
    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
        this.gameRoleInfo = info;
        this.createRole = isCreateRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
