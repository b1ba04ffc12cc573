/*
 * Shows a PDF file passed in the intent extras, with a page counter and a share button that hands
 * the file to other apps through a FileProvider URI. A download button appears only when a
 * non-empty source string is given, and it saves that source under a name derived from the local
 * file name. Tapping a link in the document either opens its URI or jumps to its destination page
 * through the inner link handler. The back gesture is replaced by a slide that starts at the
 * screen edge.
 */
package com.bradanix.bradanix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.ImageViewCompat;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;

import java.io.File;

public class PdfViewerActivity extends ServiceConsumerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        getSupportActionBar().hide();
        // The "file" extra must hold a File and must be present, since its name is read right
        // away. "pdfSource" is optional.
        File pdfFile = (File) getIntent().getExtras().get("file");
        String pdfSource = getIntent().getStringExtra("pdfSource");
        String fileName;
        // "_downloaded" goes before the first ".pdf": "report.pdf" becomes "report_downloaded.pdf"
        // and "a.pdf.pdf" becomes "a_downloaded.pdf.pdf". A name without ".pdf" gets
        // "_downloaded.pdf" appended, so "scan" becomes "scan_downloaded.pdf".
        if (pdfFile.getName().contains(".pdf")) {
            fileName = pdfFile.getName().substring(0, pdfFile.getName().indexOf(".pdf")) +
                    "_downloaded" + pdfFile.getName().substring(pdfFile.getName().indexOf(".pdf"));
        } else {
            fileName = pdfFile.getName() + "_downloaded.pdf";
        }

        TextView pdfPageNumber = findViewById(R.id.pdfPageNumber);

        setupRegularActionBar(pdfFile != null ? pdfFile.getName() : "PDF file", false);
        PDFView pdfView = findViewById(R.id.pdfView);
        CustomLinkHandler linkHandler = new CustomLinkHandler(pdfView);
        // Pages are drawn 15 apart. The page index reported on change is zero-based, so the label
        // shows page + 1 out of pageCount; the first of 12 pages reads 1 and 12.
        pdfView.fromFile(pdfFile)
                .spacing(15)
                .onPageChange((page, pageCount) -> pdfPageNumber.setText(String.format(MyApplication.getContext().getString(R.string.label_pdfPageNumber), page + 1, pageCount)))
                .linkHandler(linkHandler)
                .load();

        ImageButton shareButton = findViewById(R.id.action);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                // The share type is the MIME type that FileService derives from the file path.
                sendIntent.setType(FileService.instance.getMimeType(Uri.parse(pdfFile.getPath()), MyApplication.getContext()));
                // The authority is the package name plus ".fileprovider", which has to match the
                // app's declared provider. The read-permission flag lets the receiving app open
                // the content URI.
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PdfViewerActivity.this, getPackageName() + ".fileprovider", pdfFile));
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Sharing File...");

                startActivity(Intent.createChooser(sendIntent, "Share File"));
            }
        });
        shareButton.setImageResource(R.drawable.icon_share);
        shareButton.setScaleType(ImageView.ScaleType.CENTER);
        ImageViewCompat.setImageTintList(shareButton, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));

        ImageButton downloadButton = findViewById(R.id.downloadButton);
        // Visibility depends only on the source string. The click listener below is attached
        // either way.
        if (pdfSource != null && !pdfSource.equals("")) {
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileService.instance.downloadFile(pdfSource, fileName, new ServiceConsumer<File>(PdfViewerActivity.this) {
                    @Override
                    public void onPostExecute(File file) {
                        // A result that arrives when the consumer is no longer active is dropped,
                        // with no toast.
                        if (!active) {
                            return;
                        }
                        Toast.makeText(PdfViewerActivity.this, getString(R.string.label_downloadComplete), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Exception e) {
                        // A failure that arrives when the consumer is no longer active is also
                        // dropped, so no dialog is shown.
                        if (!active) {
                            return;
                        }
                        Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                    }
                });
            }
        });
        downloadButton.setScaleType(ImageView.ScaleType.CENTER);
        ImageViewCompat.setImageTintList(downloadButton, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
    }

    @Override
    public void createBackSlider() {
        // Overrides the base slider so that the slide-to-close gesture only starts at the screen
        // edge.
        SlidrConfig slidrConfig = new SlidrConfig.Builder().edge(true).build();
        Slidr.attach(this, slidrConfig);
    }

    /**
     * Routes link taps: a non-empty URI takes precedence over a destination page, and a link with
     * neither does nothing.
     */
    public class CustomLinkHandler implements LinkHandler {

        private final String TAG = CustomLinkHandler.class.getSimpleName();
        private final PDFView pdfView;

        public CustomLinkHandler(PDFView pdfView) {
            this.pdfView = pdfView;
        }

        @Override
        public void handleLinkEvent(LinkTapEvent event) {
            String uri = event.getLink().getUri();
            Integer page = event.getLink().getDestPageIdx();
            if (uri != null && !uri.isEmpty()) {
                handleUri(uri);
            } else if (page != null) {
                handlePage(page);
            }
        }

        private void handleUri(String uri) {
            Uri parsedUri = Uri.parse(uri);
            Intent intent;
            // Links to the app's own domain are opened inside the app
            String host = parsedUri.getHost();
            // The host must equal the fixed domain or end with a dot followed by it. A host that
            // merely ends with the same text without the dot goes to the generic view intent
            // instead.
            if (host != null && (host.equalsIgnoreCase("ziik.io") || host.toLowerCase().endsWith(".ziik.io"))) {
                intent = new Intent(PdfViewerActivity.this, DomainActivity.class);
                intent.setData(parsedUri);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, parsedUri);
            }
            Context context = pdfView.getContext();
            // Checking resolveActivity first means a URI that no app can handle only logs a
            // warning instead of starting an activity that does not exist.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Log.w(TAG, "No activity found for URI: " + uri);
            }
        }

        private void handlePage(int page) {
            // The destination index from the link is passed straight to the view as a page index.
            pdfView.jumpTo(page);
        }
    }
}
