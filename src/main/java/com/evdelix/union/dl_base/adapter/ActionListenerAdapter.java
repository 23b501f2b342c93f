package com.evdelix.union.dl_base.adapter;

import com.evdelix.union.dl_base.interfaces.IAccountActionListener;

/** IAccountActionListener with empty bodies, so callers override only what they need. */
public class ActionListenerAdapter implements IAccountActionListener {
    @Override
    public void onAccountLogout() {
    }
}
