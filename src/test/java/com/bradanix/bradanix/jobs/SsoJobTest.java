/*
 * Signs a user in through a site's external sign-in provider instead of the app's own login form.
 * The provider's page opens in a web view and the test fills its fields by name. A wrong password
 * keeps the user on that page with its error. The right one lands on the main screen, with the
 * session holding the site and the user.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.session.UserSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A site with a sign-in provider; its page in the web view signs the user in. */
@RunWith(RobolectricTestRunner.class)
public class SsoJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void theProvidersPageRefusesAWrongPasswordThenLogsTheUserIn() {
        Device device = Device.start();
        // The short site name typed here comes back from the session as the full domain asserted
        // below.
        device.type("inputText", "stores");
        device.tap("arrowButton");
        device.waitIdle();
        device.tap("Bradanix ID");
        device.waitIdle();
        assertEquals("LoginWebViewActivity", device.name());
        assertTrue(device.texts().contains("Sign in with Bradanix ID"));

        device.type("email", "emma.hansen@bradanix.example");
        device.type("password", "wrong");
        device.tap("Sign in");
        device.waitIdle();
        // The failed attempt keeps the web view open, so the same fields can simply be typed into
        // again.
        assertTrue(device.texts().contains("Wrong e-mail or password."));

        device.type("email", "emma.hansen@bradanix.example");
        device.type("password", "Emma-2024!");
        device.tap("Sign in");
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
        assertEquals("stores.site.example", UserSessionManager.getInstance().getSiteDomain());
        assertEquals("Emma", UserSessionManager.getInstance().getUser().getFirstName());
    }
}
