/*
 * Attaches a generated PNG to a comment through the gallery picker and checks both ends. On
 * screen, the comment's text and image view must appear. In the back-end store, the newest upload
 * must be finalised with the file's exact bytes, and the comment must carry a file record with its
 * name and width.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;
import com.fasterxml.jackson.databind.JsonNode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A photo picked from the gallery goes with a comment: the app uploads it to the address
 * the back end gives (POST api/upload, PUT, finalise), the stand-in keeps its bytes and the comment has
 * the file; the comment shows the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPhotoJobTest {

    /**
     * Provides a fresh directory per test, removed afterwards, for the picture handed to the
     * picker.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void aPhotoFromTheGalleryGoesUpWithTheComment() throws Exception {
        File photo = folder.newFile("photo.png");
        // A blank 64 by 48 image; its width is what the comment's stored file record must report.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        // The news tab is opened first so the post's title is on screen to tap.
        device.tap("newsTab");
        device.waitIdle();
        device.tap("IT maintenance on Saturday");
        device.waitIdle();

        device.tap("openFiles");
        device.tap("Photo library");
        // The picker returns this one file, as if chosen from the photo library.
        device.pick(Collections.singletonList(photo));
        device.type("message", "The sign at the door");
        device.tap("sendButton");
        device.waitIdle();

        assertTrue(device.texts().contains("The sign at the door"));
        // Matches the dump line for the comment's image view, which must be both shown and
        // visible.
        assertTrue(device.dump().contains("ThreeImagesView commentImage shown=true vis=true"));
        // The newest stored upload is taken as the one this comment's send created.
        JsonNode upload = backend.Backend.store().list("uploads").get(backend.Backend.store().list("uploads").size() - 1);
        assertTrue(upload.path("finalised").asBoolean());
        // The stored bytes must equal the file on disk byte for byte, so the PUT carried the whole
        // picture.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), upload.path("bytes").binaryValue());
        JsonNode file = CommentsJobTest.comment("The sign at the door").path("files").get(0);
        assertEquals("photo.png", file.path("name").asText());
        // 64 matches the image width written above, so the app reported the picture's real size.
        assertEquals(64, file.path("width").asInt());
    }
}
