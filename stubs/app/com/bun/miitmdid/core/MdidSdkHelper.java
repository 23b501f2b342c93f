/* Stand-in for the MSA device-id library (com.bun.miitmdid / com.bun.supplier), not available as a package. Plain: this device offers no OAID. */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** Answers at once that no identifier is supported. */
    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 0;
    }
}
