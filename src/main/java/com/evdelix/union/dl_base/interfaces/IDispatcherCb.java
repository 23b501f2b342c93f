package com.evdelix.union.dl_base.interfaces;

import org.json.JSONObject;

/** Result of one union call: a dispatcher code (0 success) and its data, which may be null. */
public interface IDispatcherCb {
    void onFinished(int code, JSONObject data);
}
