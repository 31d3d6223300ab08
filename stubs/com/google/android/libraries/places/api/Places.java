// Stand-in for Google Places (com.google.android.libraries.places): only remembers that it was set up with a key.
package com.google.android.libraries.places.api;

import android.content.Context;

public class Places {
    private static String apiKey;

    public static void initialize(Context context, String key) { apiKey = key; }

    public static boolean isInitialized() { return apiKey != null; }
}
