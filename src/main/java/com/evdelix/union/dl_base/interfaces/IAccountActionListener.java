package com.evdelix.union.dl_base.interfaces;

/** Account events the channel raises on its own, such as a logout from its account screen. */
public interface IAccountActionListener {
    void onAccountLogout();
}
