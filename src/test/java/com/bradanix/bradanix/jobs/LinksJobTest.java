/*
 * Each test logs Emma in on a fresh device against a reset back end, opens site URLs as incoming
 * links, and checks which activity shows and what text it holds. The follow helper holds the steps
 * together: it opens a link, waits, checks the activity, keeps the visible texts, then goes back
 * and requires the tab bar underneath, so one test can follow several links in a row. Some tests
 * also read the back end's store to see that opening a screen recorded Emma as having seen it.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.session.UserSessionManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Emma, logged in with the app running, follows the site's links from a mail (its host on the app
 * domain, localhost.appsite.example): each opens its screen on top of the tab bar. A link of another site
 * (or another user's short link) asks whether to switch first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class LinksJobTest {

    /**
     * Links are built on this host, the app domain. The session's own site domain, checked at the
     * end, is a different host.
     */
    private static final String SITE = "https://localhost.appsite.example";

    /**
     * Resetting before each test returns the seen records, devices and site data to the seed, so
     * no test depends on what an earlier one opened or changed.
     */
    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    /**
     * Every test gets its own started device, logged in to the localhost site, so the tab bar is
     * the screen under each followed link.
     */
    private static Device emma() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        return device;
    }

    /** Follows the link and checks the screen it opens, then goes back to the tab bar under it. */
    private static List<String> follow(Device device, String url, String screen) {
        device.open(url);
        device.waitIdle();
        // The URL is the assertion message, so a failure names the link that opened the wrong
        // screen.
        assertEquals(url, screen, device.name());
        // The texts are captured before going back, because back leaves the screen they came from.
        List<String> texts = device.texts();
        device.back();
        device.waitIdle();
        // Requiring the tab bar after back shows that the link opened on top of it rather than
        // replacing it.
        assertEquals("TabBarActivity", device.name());
        return texts;
    }

    @Test
    public void postLinksOpenTheNewsTheEventAndTheDebate() {
        Device device = emma();
        // Each link's id selects a different seeded item, and the item's title or text proves the
        // right one loaded, not just the right activity.
        assertTrue(follow(device, SITE + "/news/6", "ContentDetailsActivity").contains("IT maintenance on Saturday"));
        assertTrue(follow(device, SITE + "/events/30", "ContentDetailsActivity").contains("Team breakfast"));
        assertTrue(follow(device, SITE + "/groups/3/debates/11", "ContentDetailsActivity")
                .contains("Copenhagen half marathon"));
        // These are the three content ids just opened (news 6, event 30, debate 11). The string
        // form of each item's seen_by must mention 1, Emma's user id.
        for (int id : new int[] {6, 30, 11}) {
            assertTrue(backend.Backend.store().find("content", id).path("seen_by").toString().contains("1"));
        }
    }

    @Test
    public void aConversationLinkOpensTheThread() {
        Device device = emma();
        List<String> texts = follow(device, SITE + "/conversations/3", "ConversationActivity");
        assertTrue(texts.toString(), texts.containsAll(List.of("Sofie", "At the cafe at 12?")));
        // After the thread opens, the conversation's seen map holds 10 under key "1".
        assertEquals(10, backend.Backend.store().find("conversations", 3).path("seen").path("1").asInt());
    }

    @Test
    public void aGroupLinkOpensTheGroup() {
        Device device = emma();
        List<String> texts = follow(device, SITE + "/groups/3", "GroupDetailsActivity");
        assertTrue(texts.toString(), texts.containsAll(List.of("Running team", "Copenhagen half marathon")));
    }

    @Test
    public void manualLinksOpenAChapterOrTheChapters() {
        Device device = emma();
        assertTrue(follow(device, SITE + "/manuals/1/4", "ChapterDisplayActivity")
                .contains("Be kind, be curious, and keep the coffee hot."));
        // A chapter can also be addressed by a fragment after the manual's path. The bare manual
        // path below opens the expandable chapter list instead.
        assertTrue(follow(device, SITE + "/manuals/2/#sc7", "ChapterDisplayActivity")
                .contains("Lifting safely"));
        assertTrue(follow(device, SITE + "/manuals/1", "ExpendableChaptersActivity")
                .containsAll(List.of("Your first day", "Our values", "Who to ask")));
    }

    @Test
    public void aFolderLinkOpensTheFolder() {
        Device device = emma();
        List<String> texts = follow(device, SITE + "/documents/1", "DocumentsListActivity");
        assertTrue(texts.toString(), texts.containsAll(List.of("Policies", "Team photo.png")));
    }

    @Test
    public void contactLinksOpenAPersonAUnitAndASupplier() {
        Device device = emma();
        assertTrue(follow(device, SITE + "/contacts/users/2", "UserDetailsActivity").contains("Lars Nielsen"));
        assertTrue(follow(device, SITE + "/contacts/units/4", "UnitDetailsActivity").contains("Copenhagen Store"));
        assertTrue(follow(device, SITE + "/contacts/suppliers/1", "SupplierDetailsActivity")
                .contains("Nordic Coffee Roasters"));
    }

    @Test
    public void aLinkWithTheAppClosedOpensTheTabBarAndThePost() {
        Device device = emma();
        device.back(); // Emma leaves the app: the tab bar was its last screen
        device.waitIdle();
        // With the tab bar closed by back, the device reports no current screen, so the next link
        // has to start the app itself.
        assertEquals("(none)", device.name());
        assertTrue(follow(device, SITE + "/news/6", "ContentDetailsActivity").contains("IT maintenance on Saturday"));
    }

    @Test
    public void anotherSitesLinkAsksToSwitchSite() {
        // The prompt is read from the app's string resource, so the check matches whatever text
        // that resource holds.
        String question = RuntimeEnvironment.getApplication().getString(R.string.label_dynamicLinkInfo);
        Device device = emma();
        device.open("https://l.appsite.example/link/1/localhost.appsite.example/groups/3"); // Emma's own short link
        device.waitIdle();
        // Her own short link goes straight to the group, with no question asked.
        assertEquals("GroupDetailsActivity", device.name());
        device.back();
        device.waitIdle();

        device.open("https://l.appsite.example/link/2/localhost.appsite.example/groups/3"); // Lars's
        device.waitIdle();
        // Another user's short link to the same group shows the switch prompt instead.
        assertTrue(device.texts().contains(question));
        device.tap("No");
        device.waitIdle();
        // Answering No leaves her on the tab bar.
        assertEquals("TabBarActivity", device.name());

        // A link whose host is another site also asks before switching.
        device.open("https://stores.appsite.example/news/1");
        device.waitIdle();
        assertTrue(device.texts().contains(question));
        device.tap("No");
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
        // After No, the session still points at the localhost site.
        assertEquals("localhost.site.example", UserSessionManager.getInstance().getSiteDomain());

        // The same link again, answered Yes this time.
        device.open("https://stores.appsite.example/news/1");
        device.waitIdle();
        device.tap("Yes");
        device.waitIdle();
        assertEquals("LoginActivity", device.name()); // the stores site's login, by its provider
        assertTrue(device.texts().contains("Bradanix ID"));
        // Yes moves the session to the stores site before its login screen shows.
        assertEquals("stores.site.example", UserSessionManager.getInstance().getSiteDomain());
    }
}
