/*
 * After Emma's login, the tab bar's news and home badges both show "2", the counts the reset back
 * end serves for her. The app-wide settings singleton has also been filled with the site's units
 * and user types.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.singletons.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen loads the site's lists and shows the badges the back end counts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void theUnseenPostsShowOnTheNewsTabAndWhatAwaitsAnAnswerOnTheHomeTab() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Activity main = device.current();
        // The badges are read from the screen that is current right after login.
        assertEquals("2", ((TextView) main.findViewById(R.id.newsBadge)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.menuBadge)).getText().toString());
        // Only non-emptiness is checked, so any seeded units and user types satisfy these lines.
        assertFalse(AppSettings.instance.units.isEmpty());
        assertFalse(AppSettings.instance.usertypes.isEmpty());
    }
}
