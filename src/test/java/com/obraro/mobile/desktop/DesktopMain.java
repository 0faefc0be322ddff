package com.obraro.mobile.desktop;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The desktop start's main(): runs DesktopLauncher.run under Robolectric's runner. */
public final class DesktopMain {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(DesktopLauncher.class, "run"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric leaves a non-daemon main thread running: without exit the JVM would not end.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
