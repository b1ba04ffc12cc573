package com.bradanix.bradanix.imageCompressing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import java.io.File;
import java.io.IOException;

/**
 * Compresses the images the user picks before they are uploaded: scales them to the size asked for, turns
 * them upright as their EXIF orientation says and writes them as JPEG into the app's cache.
 */
public class Compressor {

    private static final int QUALITY = 80;

    private final String destinationDirectoryPath;

    public Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    /**
     * Writes imageFile scaled to reqWidth x reqHeight (and turned upright) as a JPEG file of the same name in
     * the cache; second: whether the image was turned a quarter, so that width and height swapped.
     */
    public Pair<File, Boolean> compressToFile(File imageFile, int reqWidth, int reqHeight) throws IOException {
        return ImageUtil.compressImageWithOrientation(imageFile, reqWidth, reqHeight, Bitmap.CompressFormat.JPEG,
                QUALITY, destinationDirectoryPath + File.separator + imageFile.getName());
    }
}
