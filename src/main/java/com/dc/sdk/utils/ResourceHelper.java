package com.dc.sdk.utils;

import android.content.Context;

public class ResourceHelper {
    /**
     * The app's resource id for a name written "R.type.name", 0 when there is none.
     */
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
