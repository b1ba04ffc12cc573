/*
 * Checks that generated resources and view bindings work under Robolectric. One test reads the app
 * name string and inflates a single binding through an AppTheme-wrapped context. The other lists
 * the compiled binding classes in the binding package, inflates each one by reflection, and
 * collects every failure before asserting.
 */
package com.bradanix.bradanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bradanix.bradanix.databinding.LoginTextboxBinding;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fails when aapt's R, the resources apk or Robolectric's wiring to them breaks, or a layout its binding. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesWiringTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Wrapping the application in AppTheme lets layouts that use theme attributes resolve them
     * when inflated.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));

    @Test
    public void appStringAndThemedLayoutLoad() {
        assertEquals("Bradanix", app.getString(R.string.app_name));

        LoginTextboxBinding binding = LoginTextboxBinding.inflate(inflater);
        assertNotNull(binding.inputText.getTypeface());
        assertEquals(R.id.loginTextBoxLayout, binding.getRoot().getId());
    }

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        // a layout holding a <fragment> inflates only inside one of the app's activities
        Activity activity = Robolectric.buildActivity(ServiceConsumerActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        String pkg = LoginTextboxBinding.class.getPackage().getName();
        // Resolves the binding package to a class path directory, so that listing its files finds
        // each generated binding class.
        File folder = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/')).toURI());
        List<String> broken = new ArrayList<>();
        for (String file : folder.list()) {
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            // Strips ".class" to get the class name, so "LoginTextboxBinding.class" becomes
            // "LoginTextboxBinding".
            Class<?> binding = Class.forName(pkg + "." + file.substring(0, file.length() - ".class".length()));
            try {
                try {
                    binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (NoSuchMethodException merge) {
                    // Bindings with no one-argument inflate are given a new FrameLayout as their
                    // parent.
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(app));
                }
            } catch (InvocationTargetException e) {
                // Follows the chain down to its last cause, so the report names the underlying
                // inflation error rather than the reflection wrapper.
                Throwable cause = e.getCause();
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                broken.add(binding.getSimpleName() + ": " + cause);
            }
        }
        // Comparing against an empty list makes one failure message show every broken binding at
        // once.
        assertEquals(new ArrayList<String>(), broken);
    }
}
