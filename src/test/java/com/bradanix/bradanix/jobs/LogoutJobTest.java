/*
 * Logs Emma in, opens her profile settings from the tile bearing her name and taps log out. The
 * back end's record for user 1 goes from one registered device to none, the login screen returns,
 * and the session manager holds no token.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.session.UserSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out from the settings: the device is unregistered and the session cleared. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void logOutUnregistersTheDeviceAndEndsTheSession() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        // Logging in alone registers exactly one device, so the later zero shows that logout
        // removed it.
        assertEquals(1, backend.Backend.store().user(1).path("registered_devices").size());

        Steps.tile(device, "Emma Hansen");
        assertEquals("UserProfileSettingsActivity", device.name());
        device.tap("btnLogout");
        device.waitIdle();

        assertEquals("LoginActivity", device.name());
        assertEquals(0, backend.Backend.store().user(1).path("registered_devices").size());
        assertNull(UserSessionManager.getInstance().getToken());
    }
}
