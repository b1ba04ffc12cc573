/*
 * Drives Emma's profile screens through the UI and checks each change against the back end's
 * stored user 1. The first test edits name, phone, title, description and language and saves. It
 * then reopens the profile from the tile now showing the new first name, checks the values again
 * and uploads a generated picture. The second saves a new password twice: with a wrong current
 * password the stored one stays, and with the right one it changes. The third flips one push
 * switch in the notification settings and checks the stored flags.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CompoundButton;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.fasterxml.jackson.databind.JsonNode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My profile from the home grid's tile with my name: the fields and the language are saved and show
 * again when the profile is reopened, then a new picture is saved; a new password wants the current one. A
 * notification switch is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class ProfileJobTest {

    /**
     * The context is used to read the string resources the dialogs and buttons show, so the taps
     * match whatever those resources hold.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The rule creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void theEditedProfileShowsWhenReopened() throws Exception {
        File photo = folder.newFile("me.png");
        // A blank 64 x 64 PNG gives the photo picker a real file to hand over.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.tile(device, "Emma Hansen");
        device.tap("Edit profile");
        device.waitIdle();

        // A slash names a view inside another, here the text input inside the name field. The
        // about field, by contrast, is typed into directly.
        device.type("name/text", "Emmy");
        device.type("phone/text", "+45 99 88 77 66");
        device.swipeTo("companyTitle");
        device.type("companyTitle/text", "Floor Manager");
        device.swipeTo("etAboutYourself");
        device.type("etAboutYourself", "Runs the café.");
        device.tap("language");
        device.waitIdle();
        device.tap("Dansk");
        device.waitIdle();
        // The language field shows the chosen name before anything is saved.
        assertTrue(device.texts().contains("Dansk"));
        // Saving here sends the edited fields; the lines below read what the back end stored.
        device.tap("action");
        device.waitIdle();

        JsonNode emma = backend.Backend.store().user(1);
        assertEquals("Emmy", emma.path("first_name").asText());
        assertEquals("+45 99 88 77 66", emma.path("phone").asText());
        assertEquals("Floor Manager", emma.path("title").asText());
        assertEquals("Runs the café.", emma.path("description").asText());
        // The language is stored as its code, "da", not as the shown name.
        assertEquals("da", emma.path("settings").path("language").asText());

        assertEquals("TabBarActivity", device.name()); // a new language starts the tabs again
        // The tile is now found under "Emmy Hansen", showing that the home grid reads the saved
        // first name.
        Steps.tile(device, "Emmy Hansen");
        device.tap("Edit profile");
        device.waitIdle();
        assertTrue(device.texts().contains("Emmy"));
        assertTrue(device.texts().contains("+45 99 88 77 66"));
        device.swipeTo("companyTitle");
        assertTrue(device.texts().contains("Floor Manager"));
        assertTrue(device.texts().contains("Dansk"));

        device.swipeTo("avatar");
        device.tap("avatarButton");
        device.tap(context.getString(R.string.label_photoLibrary));
        // The picker receives the file written above, so the stored avatar name below must match
        // its file name.
        device.pick(Collections.singletonList(photo));
        device.tap("action");
        device.waitIdle();
        assertEquals("me.png", backend.Backend.store().user(1).path("avatar").path("name").asText());
    }

    @Test
    public void aNewPasswordWantsTheCurrentOne() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.tile(device, "Emma Hansen");
        device.tap("Edit profile");
        device.waitIdle();
        device.swipeTo("newPassword");
        device.type("newPassword/text", "Emma-2025!");
        // New and confirmed passwords match, so only the current-password check can stop the save.
        device.type("confirmPassword/text", "Emma-2025!");

        device.tap("action");
        // This types into whichever field has focus: the prompt for the current password that
        // saving opens.
        device.type("focused", "Emma-2023!");
        device.tap(context.getString(R.string.label_ok));
        device.waitIdle();
        assertTrue(device.texts().contains(context.getString(R.string.label_currentPasswordDontMatchText)));
        // The wrong current password shows the mismatch message, and the stored password stays the
        // seeded one.
        assertEquals("Emma-2024!", backend.Backend.store().user(1).path("password").asText());
        // The message is dismissed before saving again.
        device.tap(context.getString(R.string.label_ok));

        device.tap("action");
        device.type("focused", "Emma-2024!");
        device.tap(context.getString(R.string.label_ok));
        device.waitIdle();
        assertFalse(device.texts().contains(context.getString(R.string.label_currentPasswordDontMatchText)));
        // With the right current password, no mismatch shows and the new password is stored.
        assertEquals("Emma-2025!", backend.Backend.store().user(1).path("password").asText());
    }

    @Test
    public void aNotificationSwitchIsSaved() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.tile(device, "Emma Hansen");
        device.tap("Notifications");
        device.waitIdle();
        assertTrue(device.texts().contains(context.getString(R.string.label_groupContent)));
        // The group-content switch starts off for Emma in the seed.
        assertFalse(groupContentSwitch(device).isChecked());

        device.tap("pushGroupContent/switchButton");
        device.waitIdle();

        assertTrue(groupContentSwitch(device).isChecked());

        assertEquals(1, backend.Backend.store().user(1).path("notifications").path("push").path("GroupContent").asInt());
        // NewsPublished still reads 1 after saving, so saving one switch leaves the other flag
        // set.
        assertEquals(1, backend.Backend.store().user(1).path("notifications").path("push").path("NewsPublished").asInt());
    }

    /**
     * The switch is looked up inside the group-content row of whatever screen is current, fresh on
     * each call.
     */
    private static CompoundButton groupContentSwitch(Device device) {
        return device.current().findViewById(R.id.pushGroupContent).findViewById(R.id.switchButton);
    }
}
