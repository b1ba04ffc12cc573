package com.bradanix.bradanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.bradanix.bradanix.databinding.LoginTextboxBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fails when aapt's R, the resources apk or Robolectric's wiring to them breaks. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesWiringTest {

    @Test
    public void appStringAndThemedLayoutLoad() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("Bradanix", app.getString(R.string.app_name));

        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        LoginTextboxBinding binding = LoginTextboxBinding.inflate(LayoutInflater.from(themed));
        assertNotNull(binding.inputText.getTypeface());
        assertEquals(R.id.loginTextBoxLayout, binding.getRoot().getId());
    }
}
