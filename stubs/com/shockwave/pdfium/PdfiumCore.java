/*
 * Stand-in for com.shockwave.pdfium.PdfiumCore (PdfiumAndroid 1.9.2, the PDF engine under android-pdf-viewer),
 * whose native pdfium library can't load on a desktop JVM: the same calls, served by Apache PDFBox. It opens a
 * document from a file or bytes, counts its pages, gives their sizes in pixels at the screen's density, renders
 * a page into the android Bitmap the viewer hands over (PDFBox draws into a BufferedImage, whose pixels are
 * copied with Bitmap.setPixels), and reads the meta data, bookmarks and link annotations.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.RenderDestination;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {

    /** Pages are measured in pixels at the screen's density, as pdfium does (a PDF point is 1/72 inch). */
    private final int mCurrentDpi;

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // the descriptor stays open until closeDocument, as pdfium keeps it
        byte[] bytes = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
        PdfDocument document = newDocument(bytes, password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        document.document = password == null ? Loader.loadPDF(data) : Loader.loadPDF(data, password);
        document.renderer = new PDFRenderer(document.document);
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /** pdfium loads the page here; PDFBox reads it when it is drawn, so the page's index is its handle. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        int width = (int) (box.getWidth() * mCurrentDpi / 72);
        int height = (int) (box.getHeight() * mCurrentDpi / 72);
        return page.getRotation() % 180 == 0 ? new Size(width, height) : new Size(height, width);
    }

    /**
     * Draws page pageIndex scaled to drawSizeX x drawSizeY pixels with its top left corner at (startX, startY)
     * of the bitmap (the viewer renders a page in tiles, so the corner may lie outside), on white as pdfium does.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE);
        graphics.setColor(Color.WHITE);
        graphics.fillRect(startX, startY, drawSizeX, drawSizeY);
        graphics.translate(startX, startY);
        PDPage page = doc.document.getPage(pageIndex);
        boolean turned = page.getRotation() % 180 != 0;
        float widthPt = turned ? page.getCropBox().getHeight() : page.getCropBox().getWidth();
        float heightPt = turned ? page.getCropBox().getWidth() : page.getCropBox().getHeight();
        synchronized (doc) {
            doc.renderer.setAnnotationsFilter(annotation -> renderAnnot);
            try {
                doc.renderer.renderPageToGraphics(pageIndex, graphics, drawSizeX / widthPt, drawSizeY / heightPt,
                        RenderDestination.VIEW);
            } catch (IOException e) {
                throw new IllegalStateException("page " + pageIndex + " can't be rendered", e);
            } finally {
                graphics.dispose();
            }
        }
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
            if (doc.parcelFileDescriptor != null) {
                doc.parcelFileDescriptor.close();
            }
        } catch (IOException ignored) {
            // pdfium closes without a word too
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        PDDocumentInformation info = doc.document.getDocumentInformation();
        PdfDocument.Meta meta = new PdfDocument.Meta();
        meta.title = info.getTitle();
        meta.author = info.getAuthor();
        meta.subject = info.getSubject();
        meta.keywords = info.getKeywords();
        meta.creator = info.getCreator();
        meta.producer = info.getProducer();
        meta.creationDate = info.getCOSObject().getString(COSName.CREATION_DATE);
        meta.modDate = info.getCOSObject().getString(COSName.MOD_DATE);
        return meta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<PdfDocument.Bookmark> bookmarks = new ArrayList<>();
        PDOutlineNode outline = doc.document.getDocumentCatalog().getDocumentOutline();
        if (outline != null) {
            addBookmarks(bookmarks, doc, outline);
        }
        return bookmarks;
    }

    private void addBookmarks(List<PdfDocument.Bookmark> bookmarks, PdfDocument doc, PDOutlineNode node) {
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = item.getTitle();
            try {
                PDPage page = item.findDestinationPage(doc.document);
                bookmark.pageIdx = page == null ? 0 : doc.document.getPages().indexOf(page);
            } catch (IOException e) {
                bookmark.pageIdx = 0;
            }
            addBookmarks(bookmark.children, doc, item);
            bookmarks.add(bookmark);
        }
    }

    /** The page's link annotations, their bounds in page points (left, top, right, bottom) as pdfium gives them. */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        List<PdfDocument.Link> links = new ArrayList<>();
        try {
            for (PDAnnotation annotation : doc.document.getPage(pageIndex).getAnnotations()) {
                if (!(annotation instanceof PDAnnotationLink)) {
                    continue;
                }
                PDAnnotationLink link = (PDAnnotationLink) annotation;
                PDAction action = link.getAction();
                String uri = action instanceof PDActionURI ? ((PDActionURI) action).getURI() : null;
                PDDestination destination = action instanceof PDActionGoTo
                        ? ((PDActionGoTo) action).getDestination() : link.getDestination();
                if (destination instanceof PDNamedDestination) {
                    destination = doc.document.getDocumentCatalog()
                            .findNamedDestinationPage((PDNamedDestination) destination);
                }
                Integer page = destination instanceof PDPageDestination
                        ? ((PDPageDestination) destination).retrievePageNumber() : null;
                PDRectangle r = link.getRectangle();
                links.add(new PdfDocument.Link(new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(),
                        r.getLowerLeftY()), page != null && page >= 0 ? page : null, uri));
            }
        } catch (IOException e) {
            // a page whose annotations can't be read has no links to tap
        }
        return links;
    }

    /** Maps a rectangle in page points to the bitmap of renderPageBitmap's arguments (the viewer passes rotate 0). */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        PDRectangle box = doc.document.getPage(pageIndex).getCropBox();
        float left = startX + (coords.left - box.getLowerLeftX()) * sizeX / box.getWidth();
        float right = startX + (coords.right - box.getLowerLeftX()) * sizeX / box.getWidth();
        float top = startY + (box.getUpperRightY() - coords.top) * sizeY / box.getHeight();
        float bottom = startY + (box.getUpperRightY() - coords.bottom) * sizeY / box.getHeight();
        return new RectF(left, top, right, bottom);
    }
}
