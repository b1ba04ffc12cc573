package com.bradanix.bradanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's pickers and camera, and no app logic: the gallery (ACTION_PICK on MediaStore's images or
 * videos), the document picker (ACTION_GET_CONTENT, ACTION_OPEN_DOCUMENT), each also behind a chooser, and
 * the camera app (ACTION_IMAGE_CAPTURE, ACTION_VIDEO_CAPTURE, which apps find with resolveActivity). The
 * user's pick is a file of this machine: the answer is what Android's picker gives, a content:// Uri of the
 * media store ("media") or of the documents provider, that the app can query (display name, size, type) and
 * open; the camera writes the photo to the EXTRA_OUTPUT Uri the app gave (through the app's own provider)
 * and answers without data, or, asked for no output, hands back the Uri it saved to.
 */
final class Picker {

    static final String MEDIA = "media";
    static final String DOCUMENTS = "com.android.externalstorage.documents";
    private static final ComponentName CAMERA = new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity");

    private Picker() {
    }

    /** Puts the pickers' providers and the camera app on the phone. */
    static void install() {
        // One provider class under both authorities: they share the static FILES map, so ids count
        // across media and documents together.
        Robolectric.buildContentProvider(PickedFiles.class).create(MEDIA);
        Robolectric.buildContentProvider(PickedFiles.class).create(DOCUMENTS);
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The camera's filters carry CATEGORY_DEFAULT because Intent.resolveActivity matches only
        // default filters; without it the app would find no camera.
        shadowOf(pm).addActivityIfNotPresent(CAMERA);
        for (String action : new String[] {MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(pm).addIntentFilterForActivity(CAMERA, filter);
        }
    }

    /** The request a picker or the camera answers (a chooser's inner one), or null for another request. */
    static Intent asked(Intent intent) {
        Intent asked = intent;
        if (Intent.ACTION_CHOOSER.equals(asked.getAction())) {
            // A chooser with no inner EXTRA_INTENT leaves asked null, which the next check turns
            // into a null answer.
            asked = asked.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        }
        if (asked == null || asked.getAction() == null) {
            return null;
        }
        switch (asked.getAction()) {
            case Intent.ACTION_PICK:
            case Intent.ACTION_GET_CONTENT:
            case Intent.ACTION_OPEN_DOCUMENT:
            case MediaStore.ACTION_IMAGE_CAPTURE:
            case MediaStore.ACTION_VIDEO_CAPTURE:
                return asked;
            default:
                return null;
        }
    }

    /** The picker's result data for the user's files (RESULT_OK goes with it). */
    static Intent answer(Intent request, List<File> files) {
        // Every file must exist before anything is registered; an empty list is rejected right
        // after.
        for (File file : files) {
            if (!file.isFile()) {
                throw new IllegalArgumentException("no file " + file);
            }
        }
        if (files.isEmpty()) {
            throw new IllegalArgumentException("pick what?");
        }
        // The request must be one asked() accepts, otherwise asked is null here.
        Intent asked = asked(request);
        String action = asked.getAction();
        Intent result = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
            // With EXTRA_OUTPUT only the first file is written, through the app's own provider,
            // and the result carries no data.
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
            if (output != null) {
                write(files.get(0), output);
                return result;
            }
            // Without an output the camera saves only the first file to the media store, under
            // "images" for a photo and "video" for a video.
            return result.setData(PickedFiles.add(MEDIA, MediaStore.ACTION_IMAGE_CAPTURE.equals(action) ? "images" : "video", files.get(0)));
        }
        List<Uri> uris = new ArrayList<>();
        for (File file : files) {
            if (Intent.ACTION_PICK.equals(action)) {
                // The picked kind follows the request's data Uri first, then the file's type: with
                // no data Uri, "clip.mp4" goes under "video" and "notes.txt" under "images".
                String of = asked.getData() != null && asked.getData().toString().contains("/video/") ? "video"
                        : asked.getData() != null && asked.getData().toString().contains("/images/") ? "images"
                        : mime(file).startsWith("video/") ? "video" : "images";
                uris.add(PickedFiles.add(MEDIA, of, file));
            } else {
                // Every other action goes to the documents provider; kind is not used in a
                // document Uri.
                uris.add(PickedFiles.add(DOCUMENTS, "document", file));
            }
        }
        // Only picker results get the read grant; both camera answers returned above.
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // One pick travels as data; several travel only as ClipData, labelled with the first
        // file's name, and data stays unset.
        if (uris.size() == 1) {
            return result.setData(uris.get(0));
        }
        ClipData clip = ClipData.newRawUri(files.get(0).getName(), uris.get(0));
        for (int i = 1; i < uris.size(); i++) {
            clip.addItem(new ClipData.Item(uris.get(i)));
        }
        result.setClipData(clip);
        return result;
    }

    /** The camera saves its picture (the user's file) where the app asked it to. */
    private static void write(File file, Uri output) {
        // A null stream or an IOException both end as IllegalStateException, so callers need not
        // handle checked exceptions.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            if (out == null) {
                throw new IllegalStateException("cannot write " + output);
            }
            Files.copy(file.toPath(), out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + output + ": " + e, e);
        }
    }

    /**
     * Type by extension, lower-cased first, so "IMG.JPG" is looked up as "jpg"; "notes" with no
     * dot skips MimeTypeMap and, if URLConnection also finds nothing, is
     * "application/octet-stream".
     */
    static String mime(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        if (mime == null) {
            mime = URLConnection.guessContentTypeFromName(name);
        }
        return mime == null ? "application/octet-stream" : mime;
    }

    /**
     * The media store's and the documents provider's part: the files picked so far by their Uri, each with
     * its display name, size and type, opened for reading. The media store has a "_data" column (no path
     * the app could read here); a document has none.
     */
    public static class PickedFiles extends ContentProvider {

        /**
         * Keyed by the Uri's string. Nothing here removes entries, so every add() gets a new id:
         * after three picks the next is 4.
         */
        private static final Map<String, File> FILES = new HashMap<>();

        static synchronized Uri add(String authority, String kind, File file) {
            int id = FILES.size() + 1;
            Uri uri = MEDIA.equals(authority)
                    ? Uri.parse("content://" + MEDIA + "/external/" + kind + "/media/" + id)
                    : Uri.parse("content://" + DOCUMENTS + "/document/primary%3A" + id);
            // Stored absolute so opening later does not depend on the working directory.
            FILES.put(uri.toString(), file.getAbsoluteFile());
            return uri;
        }

        /**
         * Unknown Uris throw here; query and getType turn that into null, openFile passes it on.
         */
        private static synchronized File file(Uri uri) throws FileNotFoundException {
            File file = FILES.get(uri.toString());
            if (file == null) {
                throw new FileNotFoundException("no such file: " + uri);
            }
            return file;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            File file;
            try {
                file = file(uri);
            } catch (FileNotFoundException e) {
                return null;
            }
            boolean media = MEDIA.equals(uri.getAuthority());
            // Media rows carry "_data" (always null here); document rows carry "last_modified"
            // instead.
            String[] columns = media
                    ? new String[] {"_id", OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                    : new String[] {"document_id", OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "last_modified"};
            MatrixCursor cursor = new MatrixCursor(columns);
            // The id column takes the decoded last segment: "4" for media, "primary:4" for a
            // document.
            cursor.addRow(new Object[] {uri.getLastPathSegment(), file.getName(), file.length(), mime(file),
                    media ? null : file.lastModified()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            try {
                return mime(file(uri));
            } catch (FileNotFoundException e) {
                return null;
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Always read-only, whatever mode the caller asks for.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider takes no writes; picks are registered only through add().
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
