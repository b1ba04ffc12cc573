/*
 * Runs the AppLauncher test class as a plain program and exits with 0 on success or 1 otherwise.
 */
package com.bradanix.bradanix;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start's main(): runs AppLauncher under Robolectric (README). */
public class RunApp {

    public static void main(String[] args) {
        // Robolectric reads this property when the run starts, so it must be set before
        // runClasses.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
