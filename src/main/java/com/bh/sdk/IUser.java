/*
 * Declares what a channel user component must answer: account actions, role reporting, exit
 * handling, the account center and floating window, and the extra-games, music and extension
 * queries.
 */
package com.bh.sdk;

/**
 * Channel user component (component type 1).
 */
public interface IUser {
    void login();

    void logout();

    void sendRoleInfo(RoleInfo roleInfo, LTEntity entity);

    boolean isltexitgame();

    void exitgame();

    void accountcenter();

    void showwindowmanager(boolean show);

    boolean IsShowMoreGames();

    void MoreGames();

    int IsMusic();

    String Extension();
}
