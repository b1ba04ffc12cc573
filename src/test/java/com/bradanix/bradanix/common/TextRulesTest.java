/*
 * Checks three text helpers against Android's framework under Robolectric. The first turns a
 * stored recurrence rule into readable text, the second turns plain web and mail addresses in an
 * answer into links without wrapping an existing anchor again, and the third strips HTML down to
 * plain text.
 */
package com.bradanix.bradanix.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;

import androidx.core.text.HtmlCompat;

import com.bradanix.bradanix.model.calendar.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text rules the feed, the event details and the FAQ answers rest on. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    /**
     * The Robolectric application, passed to getRecurrenceString along with the parsed rule.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recurrenceRuleOfAnEventReadsAsText() {
        assertEquals("Weekly: Monday, Friday", recurrence("FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,FR"));
        // BYSETPOS=-1 with a single BYDAY reads as "last Friday of the month", and INTERVAL=2
        // turns the "Monthly" prefix into "Every 2 month(s)".
        assertEquals("Every 2 month(s): last Friday of the month",
                recurrence("FREQ=MONTHLY;INTERVAL=2;BYDAY=FR;BYSETPOS=-1"));
        assertEquals("Monthly: 15. of the month", recurrence("FREQ=MONTHLY;BYMONTHDAY=15"));
    }

    @Test
    public void plainLinksAndAddressesOfAnAnswerBecomeLinksOnce() {
        String answer = "See www.bradanix.example/faq, write to help@bradanix.example or "
                + "<a href=\"https://intra.example/guide\">the guide</a>.";
        // Web addresses are wrapped first and mail addresses second; legacy HTML parsing then
        // turns each anchor into one URLSpan.
        String html = URLParser.regexParseEmailsAsLinks(URLParser.regexParseLinksWithoutTagAsLinks(answer));

        Spanned shown = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
        List<String> urls = new ArrayList<>();
        for (URLSpan span : shown.getSpans(0, shown.length(), URLSpan.class)) {
            urls.add(span.getURL());
        }
        assertEquals(Arrays.asList("http://www.bradanix.example/faq", "mailto:help@bradanix.example",
                "https://intra.example/guide"), urls);
        // The visible text keeps the addresses as written and shows only the anchor's label.
        assertEquals("See www.bradanix.example/faq, write to help@bradanix.example or the guide.", shown.toString());
    }

    @Test
    public void htmlOfAPostReadsAsPlainText() {
        assertEquals("Coffee & cake at 3 in the canteen",
                Utils.html2text("<p>Coffee &amp; cake <b>at 3</b> in the canteen</p>"));
    }

    /**
     * The rule string is set on an Event, and the map that Event parses from it is what gets
     * formatted.
     */
    private String recurrence(String rrule) {
        Event event = new Event();
        event.setRepeatRules(rrule);
        return Utils.getRecurrenceString(context, event.getRepeatMap());
    }
}
