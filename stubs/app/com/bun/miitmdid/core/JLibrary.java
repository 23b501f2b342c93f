/* Stand-in for the MSA device-id library (com.bun.miitmdid / com.bun.supplier), not available as a package. Plain: this device offers no OAID. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
