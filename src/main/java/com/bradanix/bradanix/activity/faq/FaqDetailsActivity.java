/*
 * Shows one FAQ entry: its question, HTML answer, author avatar and name, date, attached files and
 * a details popup, and offers edit or delete when the entry's permissions allow. The entry arrives
 * either as a wrapped object under "faq" or as an id under "faqId"; in both cases getSingleFaq
 * fetches the current copy and setupUI redraws the views from the faq field. Two broadcast
 * receivers are registered in onCreate and released in onDestroy, and they trigger a reload or
 * close the screen when entries change elsewhere. Deletion goes through a confirmation dialog,
 * then the service, then a ReloadData broadcast before the screen closes.
 */
package com.bradanix.bradanix.activity.faq;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.TextViewLinkHandler;
import com.bradanix.bradanix.common.URLParser;
import com.bradanix.bradanix.common.UlTagHandler;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.DetailsPopupView;
import com.bradanix.bradanix.customViews.ImageSliderView;
import com.bradanix.bradanix.model.faq.Faq;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.service.FaqService;
import com.bradanix.bradanix.service.ServiceConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class FaqDetailsActivity extends ServiceConsumerActivity implements INotificationReceiver, ChooseItemDialog.IChooseItemDialog,IReloadData {

    RelativeLayout imageLayout;

    ImageSliderView image;
    ImageButton playVideo;
    TextView title;
    private TextView answer;

    ImageView avatar;
    TextView nameAndUnit;
    TextView date;
    ImageView details;
    DetailsPopupView popupView;

    /**
     * Current entry. Each successful fetch replaces it, and setupUI, the permission checks and
     * both reload handlers read it.
     */
    Faq faq;

    /**
     * -1 means no id was passed in the intent; onCreate fetches by id only when the value differs
     * from -1.
     */
    int faqId = -1;

    NotificationReceiver notificationReceiver;
    ReloadData reloadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_details);

        // Parcels.unwrap gives null when the extra is absent, which sends onCreate to the id
        // branch below.
        faq = Parcels.unwrap(getIntent().getParcelableExtra("faq"));
        faqId = getIntent().getIntExtra("faqId",-1);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_faq), true);

        ImageButton action = (ImageButton) findViewById(R.id.action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptions();
            }
        });
        action.setVisibility(View.VISIBLE);

        // Listens for the FAQ-deleted and FAQ notification actions; this registration is paired
        // with the unregisterReceiver calls in onDestroy.
        notificationReceiver = new NotificationReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationReceiver.faqDeletedIntent.getAction());
        filter.addAction(NotificationReceiver.faqIntent.getAction());
        registerReceiver(notificationReceiver, filter);

        reloadReceiver = new ReloadData(this);
        registerReceiver(reloadReceiver, ReloadData.faqFilter);

        // The views must be looked up before setupUI or any fetch result touches them.
        setViews();

        // With a passed-in entry, the screen is drawn at once and refreshed when the fetch
        // returns. With only an id, nothing is drawn until the fetch succeeds. With neither, no
        // content is loaded.
        if (faq != null) {
            getSingleFaq(faq.getId());
            setupUI();
        } else if (faqId != -1) {
            getSingleFaq(faqId);
        }
    }

    private void setViews(){

        popupView = findViewById(R.id.popup);

        answer = (TextView) this.findViewById(R.id.faqAnswer);
        // Link taps in the answer go to Utils.handleUrlClick; taps on plain text do nothing.
        answer.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                Utils.handleUrlClick(FaqDetailsActivity.this, url);
            }

            @Override
            public void onNotLinkClicked() {
            }
        });

        title = (TextView) this.findViewById(R.id.title);

        playVideo = (ImageButton) this.findViewById(R.id.iconPlay);
        image = (ImageSliderView) this.findViewById(R.id.image);
        imageLayout = (RelativeLayout) this.findViewById(R.id.imageLayout);

        avatar = (ImageView) this.findViewById(R.id.avatar);
        details = (ImageView) this.findViewById(R.id.details);

        nameAndUnit = (TextView) this.findViewById(R.id.name_and_unit);

        date = (TextView) this.findViewById(R.id.date);

    }
    private void setupUI(){
        // The second argument is true only when the user has neither delete nor edit permission.
        setupRegularActionBar(getString(R.string.label_faq), !hasDeletePermission() && !hasEditPermission());

        Boolean hasImages = false;
        // The slider area becomes visible only for an uploaded file whose type contains "image" or
        // that FilesBean counts as video. An entry whose files are all documents, or not yet
        // uploaded, keeps it hidden.
        if (faq.getFiles() != null && faq.getFiles().size() > 0) {
                image.setFiles(faq.getFiles(), this);
            for (File file : faq.getFiles()) {
                if ((file.getType().contains("image") || FilesBean.isVideoTypeFile(file)) && file.isUploaded()) {
                    hasImages = true;
                    break;
                }
            }

            LinearLayout parent = (LinearLayout) this.findViewById(R.id.files);
            // Fills the files container under the answer; getSingleFaq empties that container
            // before each redraw.
            FilesBean.instance.fillFilesViewWithDataAndFilterVideosAndImages(parent, faq.getFiles(), null, null, this,null);
        }

        if (hasImages) {
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }

        title.setText(faq.getQuestion());


        Utils.getCSS(this, "FaqStyle.css");

        if (faq.getAnswer() != null) {
            String answerAuxString = faq.getAnswer();
            // Bare URLs and email addresses are turned into links first. After that, span tags are
            // rewritten as anchors and paragraphs as line breaks, so "<p>Hi</p><p>There</p>"
            // becomes "Hi<br>There<br>".
            answerAuxString = URLParser.regexParseLinksWithoutTagAsLinks(answerAuxString);
            answerAuxString = URLParser.regexParseEmailsAsLinks(answerAuxString);

            answerAuxString = answerAuxString.replace("<span","<a").replace("/span","/a").replace("<p>","").replace("</p>", "<br>");
            Spanned spanned = HtmlCompat.fromHtml(answerAuxString,0,null, new UlTagHandler());
            // Trim leading and trailing line breaks
            try {
                // Removes the trailing break left by the last </p>, so the example above renders
                // as "Hi\nThere". Any exception while trimming is swallowed, and the partly
                // trimmed text is shown.
                while (spanned.length() > 0 && spanned.charAt(spanned.length() - 1) == '\n') {
                    spanned = (Spanned) spanned.subSequence(0, spanned.length() - 1);
                }
                while (spanned.length() > 0 && spanned.charAt(0) == '\n') {
                    spanned = (Spanned) spanned.subSequence(1, spanned.length());
                }
            } catch (Exception  error){}
            answer.setText(spanned);
        }

        // The thumbnail is loaded only when the author has an uploaded avatar. If building that
        // request throws, and in every other case, the placeholder is shown with a thin, mostly
        // transparent black border.
        if (faq.getAuthor() != null && faq.getAuthor().getAvatar() != null && faq.getAuthor().getAvatar().isUploaded()) {
            try {
                Glide.with(this).load(ImageUtil.authUrl(faq.getAuthor().getAvatar().getVersions().getThumbnail())).transform(new CropCircleWithBorderTransformation(this)).placeholder(R.drawable.placeholder_user).into(avatar);
            }catch (Exception ex){
                Glide.with(this).load(R.drawable.placeholder_user).transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000"))).into(avatar);
            }
        } else {
            Glide.with(this).load(R.drawable.placeholder_user).transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000"))).into(avatar);
        }

        // Builds text such as "By Name - Unit" from label_by. With no author it stays empty; with
        // a unit but no name it becomes " - Unit".
        String finalName = "";
        if(faq.getAuthor()!=null){
            String name = "";
            if(faq.getAuthor().getName()!=null){
                name = getString(R.string.label_by) + " " + faq.getAuthor().getName();
            }

            finalName = name;
            if(faq.getAuthor().getUnit()!=null && faq.getAuthor().getUnit().getName()!=null && !faq.getAuthor().getUnit().getName().equals("")){
                finalName = name+ " - " + faq.getAuthor().getUnit().getName();
            }
        }

        nameAndUnit.setText(finalName);


        date.setText(DateTimeProcess.toFaqFormat(faq.getDate()));


        // The details icon and the author line both open the same popup.
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFaqDetailsPopup();
            }
        });

        nameAndUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickFaqDetailsPopup();
            }
        });

        // LinkedHashMap keeps the popup rows in insertion order: units, user types, then
        // categories when there are any.
        Map<String,List<?>> mDetails = new LinkedHashMap();
        if(faq.getVisibility()!=null){
            mDetails.put(getString(R.string.label_units)+":",faq.getVisibility().getAreas());
            mDetails.put(getString(R.string.label_userTypes)+":",faq.getVisibility().getUserTypes());
        }

        if(faq.getCategories().size()>0){
            mDetails.put(getString(R.string.label_categories)+":",faq.getCategories());
        }

        popupView.setData(mDetails);

    }

    private void clickFaqDetailsPopup(){
        popupView.showView();
    }
    @Override
    public void reloadData(Object data) {
        Bundle bundle = (Bundle) data;
        int faqId = bundle.getInt("faqId", 0);
        boolean delete = bundle.getBoolean("delete");

        if(faqId == faq.getId() && delete){
            finish();
        }else{
            getSingleFaq(faq.getId());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the two receivers registered in onCreate.
        super.onDestroy();
        unregisterReceiver(notificationReceiver);
        unregisterReceiver(reloadReceiver);
    }

    private void openOptions() {
        if (faq == null) {
            return;
        }
        // Edit is added before Delete, and onItemClick relies on that order.
        List<String> items = new ArrayList();
        if (hasEditPermission()) {
            items.add(getString(R.string.label_edit));
        }
        if (hasDeletePermission()) {
            items.add(getString(R.string.label_delete));
        }

        // Arrays.copyOf turns the Object[] from toArray into the String[] the dialog takes. With
        // neither permission, the dialog is shown with an empty list.
        ChooseItemDialog
                .newInstance(Arrays.copyOf(items.toArray(), items.size(), String[].class), this)
                .show(getFragmentManager(), "DIALOG");
    }

    @Override
    public void onItemClick(int requestCode, int position) {
        // Branches on requestCode as the chosen row. Row 0 is Edit when edit permission exists and
        // Delete otherwise; any other row can only be Delete. The position argument is not read.
        if (requestCode == 0) {
            if (hasEditPermission()) {
                editFaq();
            } else {
                deleteFaq();
            }
        } else {
            deleteFaq();
        }
    }
    private boolean hasEditPermission() {
        // The null checks keep a missing Boolean from being unboxed, so an absent value counts as
        // no permission.
        return faq.getPermissions() != null && faq.getPermissions().getEdit() != null && faq.getPermissions().getEdit();
    }
    private boolean hasDeletePermission() {
        return (faq.getPermissions() != null && faq.getPermissions().getDelete() != null && faq.getPermissions().getDelete());
    }
    private void editFaq() {
        Intent i = new Intent(this, CreateFaqActivity.class);
        i.putExtra("faq", Parcels.wrap(faq));
        startActivity(i);
    }
    private void deleteFaq() {
        // Permission is checked again here because onItemClick can reach deleteFaq directly.
        if (!hasDeletePermission()) {
            Utils.getAlertDialog(this, getString(R.string.label_permissionDenied));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_deleteFaq));
        builder.setMessage(getString(R.string.label_areYouSure));

        builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                performDeletion();
            }
        });

        // The No button only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
    private void performDeletion() {

        FaqService.instance.deleteFaq(this.faq.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void result) {
                // Both callbacks return early when active is false, so late responses are ignored.
                if (!active) {
                    return;
                }

                // Announces the change through ReloadData.faqIntent before closing.
                sendBroadcast(ReloadData.faqIntent);
                finish();
            }

            @Override
            public void onException(Exception ex) {
                if (!active) {
                    return;
                }
                Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
            }
        });
    }
    private void getSingleFaq(int faqId) {
        // Both callbacks hide the progress dialog, but not when they return early because active
        // is false.
        showProgressDialog();

        FaqService.instance.getSingleFaq(faqId, new ServiceConsumer<Faq>(this) {
            @Override
            public void onPostExecute(Faq faq) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                // The result replaces the current entry even when it is null; setupUI runs only
                // for a non-null entry.
                FaqDetailsActivity.this.faq = faq;

                LinearLayout parent = (LinearLayout) FaqDetailsActivity.this.findViewById(R.id.files);
                // Empties the file container so that setupUI refills it from scratch.
                parent.removeAllViews();
                if (FaqDetailsActivity.this.faq != null) {
                    setupUI();
                }
            }

            @Override
            public void onException(Exception ex) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                // When nothing has been shown yet, the error dialog closes the screen on OK. When
                // an earlier copy is on screen, the error is shown and that copy stays.
                if (FaqDetailsActivity.this.faq == null) {
                    Utils.getAlertDialogWithEvent(FaqDetailsActivity.this, ex.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                } else {
                    Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void reloadData() {
        getSingleFaq(faq.getId());
    }
}
