/*
 * Logs in two accounts that each require a second factor: one by SMS and one by an authenticator
 * app. The SMS code is read from the last four characters of the stored message. The authenticator
 * code is computed here from the account's base32 secret with time-based HMAC-SHA1, the same way
 * an authenticator app computes it.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;

import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the password, the code panel; a wrong code shows its error, the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class SecondFactorJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void theCodeSentBySmsLogsIn() {
        // The password step succeeds, but the app stays on LoginActivity and shows the SMS code
        // panel.
        Device device = Device.start();
        Steps.logIn(device, "localhost", "sofie.madsen@bradanix.example", "Sofie-Sms-2024!");
        assertEquals("LoginActivity", device.name());
        assertTrue(device.texts().contains(context.getString(R.string.label_secondAuthTextSMS)));

        // Types a code that is sure to be wrong: "1111" if the real code is "0000", and "0000"
        // otherwise.
        device.type("inputText", "0000".equals(smsCode()) ? "1111" : "0000");
        assertTrue(Steps.tapAndSee(device, "arrowButton", context.getString(R.string.label_wrongPin)));

        device.type("inputText", smsCode());
        device.tap("arrowButton");
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
    }

    @Test
    public void theAuthenticatorAppsCodeLogsIn() throws Exception {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "mikkel.larsen@bradanix.example", "Mikkel-Otp-2024!");
        assertTrue(device.texts().contains(context.getString(R.string.label_secondAuthTextGoogle)));

        device.type("inputText", totp("JBSWY3DPEHPK3PXP"));
        device.tap("arrowButton");
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
    }

    /** The code in the SMS the site sent last. */
    private static String smsCode() {
        // Reads the first entry of the store's sms list; the code is its last four characters.
        String text = backend.Backend.store().list("sms").get(0).path("text").asText();
        return text.substring(text.length() - 4);
    }

    /** What an authenticator app shows now for a base32 secret (RFC 6238). */
    static String totp(String secret) throws Exception {
        // The standard base32 alphabet, in which each character's index gives its five bits.
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        // Five bits per character, so sixteen characters give 80 bits, or 10 key bytes; any
        // leftover bits below a whole byte are dropped.
        ByteBuffer key = ByteBuffer.allocate(secret.length() * 5 / 8);
        long buffer = 0;
        int bits = 0;
        for (char c : secret.toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                // Whenever eight or more bits are waiting, the top eight of them become the next
                // byte, and the lower bits stay in the buffer for the next character.
                key.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.array(), "HmacSHA1"));
        // The moving factor is the number of 30-second steps since the epoch, written as an 8-byte
        // big-endian value.
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000L).array());
        // Dynamic truncation: the low four bits of the last hash byte choose where a 4-byte window
        // starts, at offset 0 to 15 of the 20-byte hash.
        int offset = hash[hash.length - 1] & 0xf;
        // The top bit of the window is masked off so the value stays non-negative.
        int value = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        // The last six decimal digits, left-padded with zeros, so a value ending in 1234 gives
        // "001234".
        return String.format("%06d", value % 1000000);
    }
}
