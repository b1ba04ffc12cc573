/*
 * Stand-in for com.shockwave.pdfium.util.Size (PdfiumAndroid, whose native library can't load on a desktop JVM;
 * see PdfiumCore): a page's size in pixels, as android-pdf-viewer reads it.
 */
package com.shockwave.pdfium.util;

public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Size && ((Size) obj).width == width && ((Size) obj).height == height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int hashCode() {
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }
}
