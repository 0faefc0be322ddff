// Stand-in for the Crashlytics crash reporter (not served by any registry): keeps the keys and
// the user that reports would carry. Only the members this project calls.
package com.crashlytics.android.core;

import java.util.Map;
import java.util.TreeMap;

public class CrashlyticsCore {
    private final Map<String, String> values = new TreeMap<>();

    public synchronized void setString(String key, String value) {
        values.put(key, value);
    }

    public synchronized void setUserIdentifier(String identifier) {
        values.put("userIdentifier", identifier);
    }

    public synchronized void setUserName(String name) {
        values.put("userName", name);
    }

    public synchronized Map<String, String> getValues() {
        return new TreeMap<>(values);
    }
}
