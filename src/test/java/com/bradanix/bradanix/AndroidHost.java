package com.bradanix.bradanix;

import android.content.ContentResolver;
import android.os.Environment;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What a phone gives the app that Robolectric doesn't: the site's back end (its stand-in in stubs/backend,
 * one per JVM), a device id (Settings.Secure.ANDROID_ID), telephony, shared storage that holds the public
 * folders, and Retrofit's Android platform, which hands the answers to the main thread. Retrofit picks its
 * platform from java.vm.name ("Dalvik" on a phone) when its Platform class loads.
 */
public final class AndroidHost {

    private static final String DEVICE_ID = "5ea1f00d5ea1f00d";

    private AndroidHost() {
    }

    public static void prepare() {
        backend.Backend.start();
        // a phone answers Settings.System's android_id from Settings.Secure; Robolectric keeps the two apart
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(settings, Settings.Secure.ANDROID_ID, DEVICE_ID);
        Settings.System.putString(settings, Settings.Secure.ANDROID_ID, DEVICE_ID);
        // a phone: it can call
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        // a phone's shared storage holds its public folders (Download...); Robolectric keeps them apart
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AndroidHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
