package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.session.UserSessionManager;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts on the site form, or with a saved session straight on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void withoutASavedSessionTheSiteFormShows() {
        Device device = Device.start();
        // With no saved session, the app opens on the site form.
        assertEquals("DomainActivity", device.name());
        assertTrue(device.texts().contains(RuntimeEnvironment.getApplication().getString(
                com.bradanix.bradanix.R.string.label_forgotDomain)));
    }

    @Test
    public void withASavedValidTokenTheMainScreenOpens() {
        // what an earlier login left in the app's session: the site and a token valid for 30 days
        UserSessionManager.initializeManager(RuntimeEnvironment.getApplication());
        UserSessionManager session = UserSessionManager.getInstance();
        session.setSiteDomain("localhost");
        // The expiry lies 30 days ahead, so the token is still valid whenever the test runs.
        session.createUserLoginSession("seed-emma-valid", DateTime.now().plusDays(30).getMillis(), "Emma-2024!");

        Device device = Device.start();
        // The app's start-up work finishes before the screen is checked.
        device.waitIdle();

        assertEquals("TabBarActivity", device.name());
        assertEquals("Emma", UserSessionManager.getInstance().getUser().getFirstName());
    }
}
