package com.bradanix.bradanix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app under Robolectric as on a phone, driven by one user action a line from
 * standard input: type <view id> <text> | tap <view id or visible text> | hold <view id or visible text> (a
 * long press) | item <list view id> <position> |
 * back | wait | screen | launch (the app's icon tapped again) | open <url> (a link from a mail) |
 * scroll <list view id> <position> (the item at its top) | pull <view id> (pull to refresh) |
 * pick <path>... (files of this machine picked in the picker or camera the app opened) | allow | deny (the
 * app's request for permissions). Not a test:
 * surefire's default includes don't match it; RunApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // standard input itself: Robolectric gives the test an empty System.in
        Device device = Device.start();
        System.out.println("activity: " + device.name());
        // Lines are read as UTF-8 until end of input, which ends the run.
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FileDescriptor.in), StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with "#" are skipped, so a script file can carry its
            // own notes.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The limit of 3 keeps the spaces of the last word, e.g. "type name Ann Lee" gives
            // ["type", "name", "Ann Lee"].
            String[] words = line.split("\\s+", 3);
            System.out.println("> " + line);
            try {
                switch (words[0]) {
                    case "type":
                        // "type <id>" with no text empties the field.
                        device.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "tap":
                        // Tap, hold, share, push and pick take the rest of the line after the
                        // action word, so a visible text with spaces works. The offset is the
                        // word's length plus one for the space after it; push's offset equals its
                        // word's length, and the trim removes the space.
                        device.tap(line.substring(4).trim());
                        break;
                    case "hold":
                        device.hold(line.substring(5).trim());
                        break;
                    case "item":
                        device.item(words[1], Integer.parseInt(words[2]));
                        break;
                    case "back":
                        device.back();
                        break;
                    case "scroll":
                        device.scroll(words[1], Integer.parseInt(words[2]));
                        break;
                    case "swipe":
                        device.swipeTo(words[1]);
                        break;
                    case "turn":
                        device.turn(words[1], Integer.parseInt(words[2]));
                        break;
                    case "fling":
                        // With no direction given, the finger moves left.
                        device.fling(words[1], words.length > 2 ? words[2] : "left");
                        break;
                    case "pull":
                        device.pull(words[1]);
                        break;
                    case "launch":
                        device.relaunch();
                        break;
                    case "open":
                        device.open(words[1]);
                        break;
                    case "share":
                        device.share(line.substring(5).trim());
                        break;
                    case "share-file":
                        List<File> shared = new ArrayList<>();
                        // share-file and pick split their paths on whitespace, so a path
                        // containing a space can't be given.
                        for (String path : line.substring(10).trim().split("\\s+")) {
                            shared.add(new File(path));
                        }
                        device.shareFiles(shared);
                        break;
                    case "push":
                        device.push(line.substring(4).trim());
                        break;
                    case "notification":
                        device.tapNotification();
                        break;
                    case "notifications":
                        System.out.println("  " + String.join("\n  ", device.notifications()));
                        // Actions that only look at the app go on to the next line without
                        // printing the activity again.
                        continue;
                    case "pick":
                        List<File> files = new ArrayList<>();
                        for (String path : line.substring(4).trim().split("\\s+")) {
                            files.add(new File(path));
                        }
                        device.pick(files);
                        break;
                    case "allow":
                    case "deny":
                        // The same call answers both: true for "allow", false for "deny".
                        device.permit("allow".equals(words[0]));
                        break;
                    case "wait":
                        device.waitIdle();
                        break;
                    case "dump":
                        System.out.println(device.dump());
                        continue;
                    case "screen":
                        System.out.println(device.screen());
                        continue;
                    default:
                        System.out.println("  unknown action: " + words[0]);
                        // An unknown word is reported, and the run goes on.
                        continue;
                }
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                // A missing word (ArrayIndexOutOfBoundsException) and a bad number
                // (NumberFormatException is an IllegalArgumentException) are printed like the
                // device's own refusals, and the next line is read.
                System.out.println("  " + e.getMessage());
            }
            System.out.println("activity: " + device.name());
        }
    }
}
