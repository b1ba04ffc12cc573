/*
 * Checks that the home grid's tiles depend on the site and the user, on a reset backend. One test
 * scrolls the grid to an integration tile and checks that tapping it sends a view intent to that
 * integration's login URL with a token appended. The other signs in on a second site through its
 * e-mail login option and checks that the scrolled grid has a documents tile but none for FAQ,
 * handbooks or shifts.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home grid's tiles follow the site's modules and the user's integrations. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void anIntegrationsTileOpensItsLinkInTheBrowser() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        // Scrolling to position 6 lays out the integration tile so texts() can find it.
        device.scroll("recyclerView", 6);
        assertTrue(device.texts().contains("Learning Bank"));

        device.tap("Learning Bank");
        // device.outside() collects the intents sent out of the app; the last one is the intent
        // this tap produced.
        List<Intent> outside = device.outside();
        Intent link = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Only the prefix is compared, so the token's own value is not asserted.
        assertTrue(link.getDataString().startsWith("https://localhost.site.example/api/integrations/1/login?token="));
    }

    @Test
    public void aSiteWithoutFaqAndHandbooksHasNoTilesForThem() {
        Device device = Device.start();
        device.type("inputText", "stores");
        device.tap("arrowButton");
        device.waitIdle();
        // On this site the e-mail login is a separate choice that has to be tapped before an
        // e-mail can be entered.
        device.tap(RuntimeEnvironment.getApplication().getString(R.string.label_loginWithEmail));
        device.type("inputText", "lars.nielsen@bradanix.example");
        device.tap("arrowButton");
        device.waitIdle();
        device.type("inputText", "Lars-Admin-2024!");
        device.tap("arrowButton");
        device.waitIdle();
        // Scrolling to position 4 lays out the later tiles before the grid's texts are read.
        device.scroll("recyclerView", 4);
        List<String> texts = device.texts();
        assertTrue(texts.contains("Documents"));
        assertFalse(texts.contains("Faq"));
        assertFalse(texts.contains("Handbooks"));
        assertFalse(texts.contains("My shifts"));
    }
}
