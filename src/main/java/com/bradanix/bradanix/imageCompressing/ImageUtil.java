/*
 * Turns an image file into a resized, upright, re-encoded copy. Each compress method creates the
 * destination's parent directories, decodes through its matching decode method, writes the bitmap
 * with the given format and quality, and returns a File for destinationPath. The WithOrientation
 * variant also reports whether the EXIF turn was a quarter turn. Each decode method reads the full
 * bitmap, scales it to exactly reqWidth by reqHeight, and then rotates it by the angle the EXIF
 * orientation tag calls for.
 */
package com.bradanix.bradanix.imageCompressing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageUtil {
    /**
     * Scales and rotates the image file, then writes it compressed to destinationPath.
     */
    static File compressImage(File imageFile, int reqWidth, int reqHeight,
                              Bitmap.CompressFormat compressFormat, int quality, String destinationPath) throws IOException {
        FileOutputStream fileOutputStream = null;
        // Parent directories must exist before FileOutputStream can create the destination file.
        File file = new File(destinationPath).getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            fileOutputStream = new FileOutputStream(destinationPath);
            decodeSampledBitmapFromFile(imageFile, reqWidth, reqHeight).compress(compressFormat, quality, fileOutputStream);
        } finally {
            // The stream is flushed and closed even when decoding or compressing throws, and the
            // exception still reaches the caller.
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
        return new File(destinationPath);
    }

    static Pair<File, Boolean> compressImageWithOrientation(File imageFile, int reqWidth, int reqHeight,
                              Bitmap.CompressFormat compressFormat, int quality, String destinationPath) throws IOException {
        FileOutputStream fileOutputStream = null;
        File file = new File(destinationPath).getParentFile();
        boolean orientationRotated = false;
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            fileOutputStream = new FileOutputStream(destinationPath);
            // Decoding, scaling and rotating all finish before any bytes are written, and the flag
            // is copied only after compress returns.
            Pair<Bitmap, Boolean> ret = decodeSampledBitmapFromFileWithOrientation(imageFile, reqWidth, reqHeight);
            ret.first.compress(compressFormat, quality, fileOutputStream);
            orientationRotated = ret.second;
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
        return new Pair<>( new File(destinationPath), orientationRotated);
    }

    static Bitmap decodeSampledBitmapFromFile(File imageFile, int reqWidth, int reqHeight) throws IOException {
        Bitmap scaledBitmap = null;
        Bitmap unscaledBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        // The bitmap is stretched to exactly reqWidth by reqHeight with no aspect ratio kept, and
        // false skips filtering; for example, a 4000x3000 photo with 800 by 800 requested becomes
        // 800x800.
        scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, reqWidth, reqHeight, false);

        ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());
        // A missing tag yields ORIENTATION_UNDEFINED, which matches none of the cases below, so
        // the identity matrix leaves the bitmap as it is.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix = new Matrix();
        // EXIF orientations 6, 3 and 8 are the rotated-by-90, 180 and 270 cases; mirrored
        // orientations fall through unrotated.
        if (orientation == 6) {
            matrix.postRotate(90);
        } else if (orientation == 3) {
            matrix.postRotate(180);
        } else if (orientation == 8) {
            matrix.postRotate(270);
        }
        // Rotation runs after scaling, so a 90 or 270 turn swaps the output size: with 800 by 600
        // requested, the file comes out 600x800.
        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                matrix, false); // rotating bitmap

        return scaledBitmap;
    }

    static Pair<Bitmap, Boolean> decodeSampledBitmapFromFileWithOrientation(File imageFile, int reqWidth, int reqHeight) throws IOException {
        Bitmap scaledBitmap;
        Bitmap unscaledBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, reqWidth, reqHeight, false);

        ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix = new Matrix();
        boolean orientationRotated = false;
        if (orientation == 6) {
            matrix.postRotate(90);
            // Only the quarter turns set the flag, because they swap width and height; a 180 turn
            // keeps the size and reports false.
            orientationRotated = true;
        } else if (orientation == 3) {
            matrix.postRotate(180);
        } else if (orientation == 8) {
            matrix.postRotate(270);
            orientationRotated = true;
        }
        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                matrix, false); // rotating bitmap

        return new Pair<>(scaledBitmap, orientationRotated);
    }
}
