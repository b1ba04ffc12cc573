/*
 * Checks that a relaunch resumes the saved session instead of asking to log in. A session whose
 * token expires within a day is renewed on start, and one that expired twenty days ago sends the
 * app to the login screen.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.session.UserSessionManager;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Restore: the app started again on the saved session; a token about to expire is renewed first. */
@RunWith(RobolectricTestRunner.class)
public class RestoreJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void afterALoginTheIconOpensTheMainScreenAgain() {
        // Logs in through the screens so the session is saved the same way as in real use.
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        assertEquals("TabBarActivity", device.name());

        device.relaunch();
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
    }

    @Test
    public void aTokenThatExpiresWithinThreeDaysIsRenewedAndAnExpiredOneAsksToLogIn() {
        // Writes the session directly, without any screens, and with an expiry only one day away.
        UserSessionManager.initializeManager(RuntimeEnvironment.getApplication());
        UserSessionManager session = UserSessionManager.getInstance();
        session.setSiteDomain("localhost");
        session.createUserLoginSession("seed-emma-expiring", DateTime.now().plusDays(1).getMillis(), "Emma-2024!");
        Device device = Device.start();
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
        // The stored token carries a "Bearer " prefix; once that is stripped it must differ from
        // the seeded token, which shows a renewal happened.
        assertNotEquals("seed-emma-expiring", UserSessionManager.getInstance().getToken().replace("Bearer ", ""));

        // Back leaves the main screen before the expired session replaces the renewed one.
        device.back();
        session.createUserLoginSession("seed-emma-expired", DateTime.now().minusDays(20).getMillis(), "Emma-2024!");
        device.relaunch();
        device.waitIdle();
        assertEquals("LoginActivity", device.name());
    }
}
