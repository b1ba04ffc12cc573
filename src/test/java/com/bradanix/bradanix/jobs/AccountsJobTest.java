/*
 * Drives the drawer's account switcher on a simulated device against the test back end. One
 * account logs in and a second is added, which becomes the session user. The test switches back by
 * tapping the first account's address, then deletes an account in edit mode and checks the stored
 * user list.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.dao.UserDao;
import com.bradanix.bradanix.session.UserSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer adds a second account, switches between the two and removes one. */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobTest {

    @Before
    public void freshSite() {
        // Resetting the back end before each test keeps an earlier test's data out of the user
        // counts below.
        backend.Backend.reset();
    }

    @Test
    public void addSwitchAndRemoveAnAccount() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.addAccount(device, "lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        assertEquals(2, UserDao.instance.getUsers().size());
        assertEquals("Lars", UserSessionManager.getInstance().getUser().getFirstName());

        // The tile is found by the label from the app's string resource, so the tap matches the
        // text the drawer actually shows.
        Steps.tile(device, RuntimeEnvironment.getApplication().getString(R.string.label_changeAccount));
        device.tap("emma.hansen@bradanix.example");
        device.waitIdle();
        // After a switch the app lands on the tab screen with the chosen account as the session
        // user.
        assertEquals("TabBarActivity", device.name());
        assertEquals("Emma", UserSessionManager.getInstance().getUser().getFirstName());

        Steps.tile(device, RuntimeEnvironment.getApplication().getString(R.string.label_changeAccount));
        device.tap("Edit");
        device.tap("delete_button");
        device.tap("Yes");
        device.waitIdle();
        // Only the first account remains, so the deletion removed the account that was not in use.
        assertEquals(1, UserDao.instance.getUsers().size());
        assertEquals("emma.hansen@bradanix.example", UserDao.instance.getUsers().get(0).getUserEmail());
    }
}
