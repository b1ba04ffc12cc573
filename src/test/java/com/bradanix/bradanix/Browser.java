/*
 * Keeps a Page for each WebView under the screen's root and serves it through the Robolectric
 * shadow's last loaded URL. step fetches a new http(s) address with request. A redirect goes to
 * the view's WebViewClient, or back into loadUrl, which a later step picks up. Any other answer is
 * parsed into a Page. texts, type and tap read and change that Page, and tap sends the form
 * through request again. Both maps are keyed weakly by view, so views that are gone drop out.
 */
package com.bradanix.bradanix;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's web engine for the app's WebViews, which Robolectric doesn't load: what the app asks a WebView
 * to load is fetched over HTTP, a redirect is handed to the app's WebViewClient as a browser does, and a page
 * that comes back is kept so that the user can read it, fill its form and send it.
 */
final class Browser {

    /**
     * TAG strips any tag; BUTTON's lazy group takes only the inside of the first button, across
     * lines.
     */
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern FORM = Pattern.compile("<form([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern INPUT = Pattern.compile("<input([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern BUTTON = Pattern.compile("<button[^>]*>(.*?)</button>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** A page a WebView shows: its texts and its one form. */
    private static final class Page {
        final String url;
        final List<String> texts = new ArrayList<>();
        /**
         * Insertion order keeps the inputs in document order, which is also the order of the sent
         * form body.
         */
        final Map<String, String> fields = new LinkedHashMap<>();
        /**
         * A null action means the form is sent to the page's own address; a null submit means the
         * page has no button to tap.
         */
        String action;
        String method = "GET";
        String submit;

        Page(String url) {
            this.url = url;
        }
    }

    /**
     * The address last fetched for each view, so that one loadUrl is fetched once and not on every
     * step.
     */
    private final Map<WebView, String> loaded = new WeakHashMap<>();
    private final Map<WebView, Page> pages = new WeakHashMap<>();

    /** Loads the web address a WebView on screen was last asked to load, once; true when it did. */
    boolean step(View root) {
        for (WebView view : webViews(root)) {
            String url = shadowOf(view).getLastLoadedUrl();
            // Only one view is loaded per call; the caller's loop calls again until this returns
            // false.
            if (url != null && url.startsWith("http") && !url.equals(loaded.get(view))) {
                loaded.put(view, url);
                request(view, url, "GET", null);
                return true;
            }
        }
        return false;
    }

    /** The texts of the pages shown. */
    List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (WebView view : webViews(root)) {
            Page page = pages.get(view);
            if (page != null) {
                texts.addAll(page.texts);
            }
        }
        return texts;
    }

    /** Types into the field of that name of a page shown; false when there is none. */
    boolean type(View root, String name, String text) {
        for (WebView view : webViews(root)) {
            Page page = pages.get(view);
            // The first shown page that has the field takes the text; a name the page lacks is
            // never added.
            if (page != null && page.fields.containsKey(name)) {
                page.fields.put(name, text);
                return true;
            }
        }
        return false;
    }

    /** Taps the button of that text of a page shown, which sends its form; false when there is none. */
    boolean tap(View root, String text) {
        for (WebView view : webViews(root)) {
            Page page = pages.get(view);
            // The label matches ignoring case and the surrounding spaces of the tapped text.
            if (page != null && page.submit != null && page.submit.equalsIgnoreCase(text.trim())) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> field : page.fields.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // Fields user="a b" and pw="x&y" give "user=a+b&pw=x%26y".
                    body.append(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8)).append('=')
                            .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
                }
                String action = resolve(page.url, page.action == null ? page.url : page.action);
                if ("POST".equalsIgnoreCase(page.method)) {
                    request(view, action, "POST", body.toString());
                } else {
                    // A GET form puts the body in the query, joined with & when the action already
                    // has one.
                    request(view, action + (action.contains("?") ? "&" : "?") + body, "GET", null);
                }
                return true;
            }
        }
        return false;
    }

    private void request(WebView view, String url, String method, String body) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed here, so that a 3xx reaches the app's WebViewClient as on
            // a phone.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // A 3xx without a Location header falls through and its body is shown as a page.
            if (status / 100 == 3 && connection.getHeaderField("Location") != null) {
                String location = resolve(url, connection.getHeaderField("Location"));
                // loadUrl changes the view's last loaded URL, so the next step fetches the new
                // location.
                if (client == null || !client.shouldOverrideUrlLoading(view, location)) {
                    view.loadUrl(location);
                }
                return;
            }
            // For a status of 400 or more the body comes from the error stream, which can be null
            // and then gives an empty page.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String html = in == null ? "" : read(in);
            if (client != null) {
                client.onPageStarted(view, url, null);
            }
            // The page is stored before onPageFinished, so the client already sees its texts
            // there.
            pages.put(view, parse(url, html));
            if (client != null) {
                client.onPageFinished(view, url);
            }
        } catch (UnknownHostException e) {
            if (client != null) {
                client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
            }
        } catch (IOException e) {
            if (client != null) {
                client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url);
            }
        }
    }

    private static Page parse(String url, String html) {
        Page page = new Page(url);
        Matcher form = FORM.matcher(html);
        // Only the first form's action and method are read, but the inputs are gathered from the
        // whole page.
        if (form.find()) {
            page.action = attribute(form.group(1), "action");
            String method = attribute(form.group(1), "method");
            page.method = method == null ? "GET" : method;
        }
        Matcher input = INPUT.matcher(html);
        while (input.find()) {
            String name = attribute(input.group(1), "name");
            String type = attribute(input.group(1), "type");
            // A submit input gives the button's label; when there are several, the last one wins,
            // and inputs without a name are skipped.
            if ("submit".equalsIgnoreCase(type)) {
                page.submit = attribute(input.group(1), "value");
            } else if (name != null) {
                String value = attribute(input.group(1), "value");
                page.fields.put(name, value == null ? "" : value);
            }
        }
        Matcher button = BUTTON.matcher(html);
        // A button element counts only when there is no submit input:
        // "<button><b>Send</b></button>" gives "Send".
        if (page.submit == null && button.find()) {
            page.submit = TAG.matcher(button.group(1)).replaceAll("").trim();
        }
        // Head, script and style blocks go with their content; the backreference makes each block
        // end at its own closing tag.
        String body = html.replaceAll("(?is)<(head|script|style)[^>]*>.*?</\\1>", "");
        // Tags that end a line become line breaks, then every tag is dropped, and each non-blank
        // unescaped line becomes one text.
        for (String line : TAG.matcher(body.replaceAll("(?i)<(br|/p|/div|/h\\d|/li|/label|/button|/title)[^>]*>", "\n"))
                .replaceAll("").split("\n")) {
            String text = unescape(line).trim();
            if (!text.isEmpty()) {
                page.texts.add(text);
            }
        }
        return page;
    }

    private static String attribute(String attributes, String name) {
        // Only double-quoted values match, and the name is placed into the pattern as given.
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(attributes);
        return m.find() ? unescape(m.group(1)) : null;
    }

    private static String unescape(String text) {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&amp;", "&");
    }

    private static String resolve(String base, String link) {
        try {
            // A malformed base or link leaves the link as it was given.
            return new URL(new URL(base), link).toString();
        } catch (IOException e) {
            return link;
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The body is decoded as UTF-8, whatever charset the server declares.
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static List<WebView> webViews(View root) {
        List<WebView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<WebView> found) {
        // The search stops at a WebView, so WebViews nested inside one are not collected.
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
