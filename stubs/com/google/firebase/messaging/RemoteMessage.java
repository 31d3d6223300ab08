// Stand-in for Firebase Messaging's RemoteMessage: a push message made from a Bundle ("from" is the sender, every other key a data entry).
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }

    public String getFrom() { return bundle.getString("from"); }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) if (!key.equals("from")) data.put(key, String.valueOf(bundle.get(key)));
        return data;
    }
}
