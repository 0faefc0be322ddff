// Stand-in for the Crashlytics Answers event log (not served by any registry): events go to the
// Android log only. Only the members this project calls.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
