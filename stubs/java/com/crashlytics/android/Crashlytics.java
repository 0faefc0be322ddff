// Stand-in for the Crashlytics crash reporter (not served by any registry): nothing is sent
// anywhere; logged exceptions go to the Android log with the keys set on the core. Only the
// members this project calls.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final Crashlytics unstarted = new Crashlytics();

    private final CrashlyticsCore core = new CrashlyticsCore();
    private final Answers answers = new Answers();

    public Crashlytics() {
    }

    /**
     * The instance started by Fabric.with, or one kept here until then.
     */
    public static Crashlytics getInstance() {
        Crashlytics started = Fabric.getKit(Crashlytics.class);
        return started != null ? started : unstarted;
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal " + getInstance().core.getValues(), throwable);
    }

    public CrashlyticsCore getCore() {
        return core;
    }

    public Answers getAnswers() {
        return answers;
    }
}
