package com.bradanix.bradanix.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns plain web addresses and e-mail addresses of an HTML body into links, so that the text views
 * (which show the body through HtmlCompat.fromHtml and a TextViewLinkHandler) can open them.
 * Text inside tags (attributes) and inside existing &lt;a&gt; elements is left as it is.
 */
public class URLParser {

    private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>");
    private static final Pattern ANCHOR_OPEN_PATTERN = Pattern.compile("(?i)<a(\\s[^>]*)?>");
    private static final Pattern ANCHOR_CLOSE_PATTERN = Pattern.compile("(?i)</a\\s*>");
    private static final Pattern LINK_PATTERN = Pattern.compile("(?i)\\b(?:https?://|www\\.)(?:(?!&nbsp;|&lt;|&gt;|&quot;)[^\\s<>\"'])+");
    private static final Pattern EMAIL_PATTERN = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final String TRAILING_PUNCTUATION = ".,;:!?)]}";

    private URLParser() {
    }

    /**
     * Wraps every e-mail address that is not already part of a link in a mailto link.
     */
    public static String regexParseEmailsAsLinks(String text) {
        return parseOutsideOfTags(text, EMAIL_PATTERN, true);
    }

    /**
     * Wraps every http(s):// or www. address that is not already part of a link in a link.
     */
    public static String regexParseLinksWithoutTagAsLinks(String text) {
        return parseOutsideOfTags(text, LINK_PATTERN, false);
    }

    private static String parseOutsideOfTags(String text, Pattern pattern, boolean email) {
        StringBuilder result = new StringBuilder();
        Matcher tagMatcher = TAG_PATTERN.matcher(text);
        int anchorDepth = 0;
        int position = 0;

        while (tagMatcher.find()) {
            String textPart = text.substring(position, tagMatcher.start());
            result.append(anchorDepth > 0 ? textPart : makeLinks(textPart, pattern, email));

            String tag = tagMatcher.group();
            if (ANCHOR_OPEN_PATTERN.matcher(tag).matches()) {
                anchorDepth++;
            } else if (ANCHOR_CLOSE_PATTERN.matcher(tag).matches() && anchorDepth > 0) {
                anchorDepth--;
            }
            result.append(tag);
            position = tagMatcher.end();
        }

        String textPart = text.substring(position);
        result.append(anchorDepth > 0 ? textPart : makeLinks(textPart, pattern, email));
        return result.toString();
    }

    private static String makeLinks(String text, Pattern pattern, boolean email) {
        StringBuilder result = new StringBuilder();
        Matcher matcher = pattern.matcher(text);
        int position = 0;

        while (matcher.find()) {
            String address = matcher.group();
            int end = matcher.end();
            if (!email) {
                // Punctuation closing a sentence is not part of the address
                while (address.length() > 0 && TRAILING_PUNCTUATION.indexOf(address.charAt(address.length() - 1)) >= 0) {
                    address = address.substring(0, address.length() - 1);
                    end--;
                }
            }

            String href;
            if (email) {
                href = "mailto:" + address;
            } else if (address.toLowerCase().startsWith("www.")) {
                href = "http://" + address;
            } else {
                href = address;
            }

            result.append(text, position, matcher.start());
            result.append("<a href=\"").append(href).append("\">").append(address).append("</a>");
            position = end;
        }

        result.append(text.substring(position));
        return result.toString();
    }
}
