package com.bradanix.bradanix.common;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.bradanix.bradanix.session.UserSessionManager;

import java.io.File;

/**
 * Helpers for the images the app shows and uploads.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Adds the user's token to an image address of the site, so that the image request (Glide cannot send the
     * Authorization header) is authorised like the site's other token links (?token=&lt;jwt&gt;).
     * Addresses of other hosts are returned as they are.
     *
     * @param url image address, may be null
     * @return the address with the token, or url itself
     */
    public static String authUrl(String url) {
        String token = UserSessionManager.getInstance().getToken();
        if (url == null || token == null)
            return url;

        Uri uri = Uri.parse(url);
        if (!UserSessionManager.getInstance().getSiteDomain().equalsIgnoreCase(uri.getEncodedAuthority()))
            return url;

        return uri.buildUpon()
                .appendQueryParameter("token", token.replace("Bearer ", ""))
                .build()
                .toString();
    }

    /**
     * Tells whether a local file is an image, by the mime type of its extension.
     */
    public static boolean fileIsImage(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0)
            return false;

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return mimeType != null && mimeType.startsWith("image/");
    }
}
