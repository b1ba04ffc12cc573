/*
 * Feeds an expandable list with one supplier's detail page, split into six fixed sections by group
 * position: contact details, categorisation, payment, contacts, agreement and files. Every adapter
 * callback branches on that position. Group headers are built fresh on each call, and getGroupView
 * runs sortData first so that its emptiness checks use the current supplier. A section with
 * nothing to show keeps its header, but the title is squeezed to one pixel. Child rows are always
 * newly inflated and filled by per-section helpers, and rows whose field is missing are collapsed
 * by hideConvertView. The files section first registers any video sources with the video helpers
 * and then hands the layout to FilesBean.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.business.ContactsBean;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.supplier.Contact;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.video.VideUrlProcessor;
import com.bradanix.bradanix.video.VideoImagesCache;

import java.util.ArrayList;
import java.util.List;

public class SupplierDetailsAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, look up label strings and start browser intents. When files exist,
     * getChildView casts it to ServiceConsumerActivity, so it must be that activity.
     */
    Context context;
    /**
     * Read directly by every callback. setSupplier only swaps this reference, so the list shows
     * the new supplier only when it next asks for its views.
     */
    Supplier supplier;
    /**
     * Rebuilt by sortData before each header is drawn. It holds at most one entry, the
     * comma-joined category names, and is read only for its size, which decides whether the
     * categorisation header gets a title.
     */
    private List<String> categorisation = new ArrayList<>();
    /**
     * Also rebuilt by sortData. It holds each non-empty payment field, so up to seven entries, and
     * is read only for its size, which decides whether the payment header gets a title.
     */
    private List<String> payment = new ArrayList<>();

    public SupplierDetailsAdapter(Supplier supplier, Context context) {
        this.supplier = supplier;
        this.context = context;
    }

    /**
     * Row counts are fixed per section: seven for contact details, one for categorisation, seven
     * for payment, one per contact, one agreement row and a single row for all files. Empty fields
     * inside the fixed-size sections are hidden when drawn rather than left out of the count. The
     * contacts and files sections return 0 when their list is null or empty, so getChildView never
     * indexes into an empty list.
     */
    @Override
    public int getChildrenCount(final int groupPosition) {
        if (groupPosition == 0) {
            return 7;
        } else if (groupPosition == 1) {
            return 1;
        } else if (groupPosition == 2) {
            return 7;
        } else if (groupPosition == 3) {
            if (contactsExist()) {
                return supplier.getContacts().size();
            } else {
                return 0;
            }
        } else if (groupPosition == 4) {
            // Only null is checked here, so an empty agreement string still gives one row, which
            // getChildView then hides.
            if (supplier.getAgreement() == null) {
                return 0;
            }
            return 1;
        } else {
            // Every position above 4 counts as the files section. getGroupCount limits that to
            // position 5, where all files share one row.
            if (filesExist()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Builds a new CustomHeaderView on every call and ignores convertView. When the supplier is
     * null, the header comes back with its default text and size.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CustomHeaderView customHeaderView = new CustomHeaderView(context, null);
        if (supplier != null) {
            TextView header = new TextView(new ContextThemeWrapper(context, R.style.Roboto_Light));
            TextView textView = (TextView) customHeaderView.findViewById(R.id.textView);
            // Refreshes categorisation and payment from the current supplier so the size checks
            // for groups 1 and 2 below do not use stale lists.
            sortData();
            if (groupPosition == 0) {
                // The contact-details section never shows a title. A height of 1 pixel hides the
                // title while the group stays in the list.
                textView.getLayoutParams().height = 1;
            } else if (groupPosition == 1) {
                if (categorisation.size() > 0) {
                    textView.setText(context.getString(R.string.label_categorisation));
                } else {
                    textView.getLayoutParams().height = 1;
                }
            }  else if (groupPosition == 2) {
                if (payment.size() > 0) {
                    textView.setText(context.getString(R.string.label_payment));
                } else {
                    textView.getLayoutParams().height = 1;
                }
            } else if (groupPosition == 3) {
                if (contactsExist()) {
                    textView.setText(context.getString(R.string.label_contacts));
                } else {
                    textView.getLayoutParams().height = 1;
                }
            }  else if (groupPosition == 4) {
                // Unlike getChildrenCount, this check also treats an empty agreement as absent, so
                // the title is collapsed in both cases.
                if (supplier.getAgreement() == null || supplier.getAgreement().isEmpty()) {
                    textView.getLayoutParams().height = 1;
                } else {
                    textView.setText(context.getString(R.string.label_agreement));
                }
            } else {
                if (filesExist()) {
                    textView.setText(context.getString(R.string.label_download));
                } else {
                    textView.getLayoutParams().height = 1;
                }
            }
        }
        return customHeaderView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each branch inflates a new row and never reuses convertView. A row collapsed earlier by
        // hideConvertView has its layout params replaced, and inflating fresh keeps that state
        // from carrying over to another position.
        if (groupPosition == 0) {
            convertView = infalInflater.inflate(R.layout.two_labels_vertically, parent, false);
            // Shows the divider between rows and removes it on the section's last child. It runs
            // before the fill helper, which may hide the whole row anyway.
            dividerCheck(isLastChild, convertView);
            fillFirstGroup(convertView, childPosition);
        } else if (groupPosition == 1) {
            convertView = infalInflater.inflate(R.layout.two_labels_vertically, parent, false);
            dividerCheck(isLastChild, convertView);
            fillCategorisationGroup(convertView, childPosition);
        }  else if (groupPosition == 2) {
            convertView = infalInflater.inflate(R.layout.two_labels_vertically, parent, false);
            dividerCheck(isLastChild, convertView);
            fillPaymentGroup(convertView, childPosition);
        } else if (groupPosition == 3) {
            // A contact row shows the name and, below it, the title of the contact at
            // childPosition. The index is within range because getChildrenCount returns the
            // contact list's size for this group.
            convertView = infalInflater.inflate(R.layout.two_labels_arrow_item, parent, false);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView description = (TextView) convertView.findViewById(R.id.description);
            Contact contact = supplier.getContacts().get(childPosition);
            name.setText(contact.getName());
            description.setText(contact.getTitle());
            dividerCheck(isLastChild, convertView);
        } else if (groupPosition == 4) {
            convertView = infalInflater.inflate(R.layout.agreement_list_item, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            // Needed because getChildrenCount still counts one row for an empty agreement string.
            if (supplier.getAgreement() == null || supplier.getAgreement().isEmpty()) {
                hideConvertView(convertView);
            } else {
                textView.setText(supplier.getAgreement());
            }
        } else {
            convertView = infalInflater.inflate(R.layout.item_files, parent, false);

            // Before the files are drawn, each file whose mime type names a video source is
            // registered. The match is a case-insensitive substring test, and files with a null
            // mime are skipped. "youtube" sources go into VideoImagesCache.videos and "vimeo"
            // sources go to VideUrlProcessor. mp4, 3gp, quicktime or webm types, or any file with
            // a non-empty parsed stream, are cached under that parsed stream. For example, a mime
            // of "video/MP4" lowercases to "video/mp4", contains "mp4" and takes the third branch.
            for (File file : supplier.getFiles()) {
                if (file.getMime() != null) {
                    if (file.getMime().toLowerCase().contains("youtube")) {
                        VideoImagesCache.videos.put(file.getSource(), file.getSource());
                    } else if (file.getMime().toLowerCase().contains("vimeo")) {
                            VideUrlProcessor.instance.processVimeoUrl(file.getSource(), null, context);
                    } else if (file.getMime().toLowerCase().contains("mp4") || file.getMime().toLowerCase().contains("3gp") ||
                            file.getMime().toLowerCase().contains("quicktime")
                            || file.getMime().toLowerCase().contains("webm") || (file.getStreamParsed() != null && !file.getStreamParsed().isEmpty())) {

                        VideoImagesCache.videos.put(file.getStreamParsed(), file.getStreamParsed());
                    }
                }
            }
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.files);
            // Clears any views left in the container before FilesBean fills it with one view per
            // supplier file.
            layout.removeAllViews();
            // The cast throws ClassCastException if the adapter was built with any context other
            // than a ServiceConsumerActivity.
            FilesBean.instance.fillFilesViewWithDataForSupplier(layout, supplier.getFiles(), null, null, (ServiceConsumerActivity) context, null);
        }
        return convertView;
    }

    /**
     * No group or child objects are exposed; callers read the data from the supplier instead.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Six sections, always, in the positional order that every branch in this class relies on.
        return 6;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0, which is why hasStableIds reports false.
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Fills one of the seven contact-detail rows by child position: phone, email, address,
     * website, webshop, registration number and VAT number. A missing address or payment object, a
     * null field or an empty field collapses the row.
     */
    private void fillFirstGroup(View convertView, int position) {
        TextView label = (TextView) convertView.findViewById(R.id.label);
        final TextView description = (TextView) convertView.findViewById(R.id.description);
        // The row's root layout is the click target for the website and webshop rows.
        LinearLayout root = (LinearLayout) convertView.findViewById(R.id.two_labels_vertically_root);
        if (position == 0) {
            label.setText(context.getString(R.string.label_phone));
            if (supplier.getAddress() == null || supplier.getAddress().getPhone() == null || supplier.getAddress().getPhone().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getAddress().getPhone());
            }
        } else if (position == 1) {
            label.setText(context.getString(R.string.label_Email));
            if (supplier.getAddress() == null || supplier.getAddress().getEmail() == null || supplier.getAddress().getEmail().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getAddress().getEmail());
            }
        } else if (position == 2) {
            label.setText(context.getString(R.string.label_address));
            // The address may span several lines, so this row wraps its content and, below, lifts
            // the description's line limit.
            convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (supplier.getAddress() == null) {
                hideConvertView(convertView);
            } else {
                    // makeAddress builds the displayed address text from the address object. An
                    // empty result hides the row, just as a null address does.
                    String address = ContactsBean.instance.makeAddress(supplier.getAddress());
                    if (!address.isEmpty()) {
                        description.setText(address);
                        description.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        hideConvertView(convertView);
                    }
            }
        } else if (position == 3) {
            label.setText(context.getString(R.string.label_website));
            if (supplier.getWebpage() == null || supplier.getWebpage().getUrl() == null || supplier.getWebpage().getUrl().equals("http://")
                    || supplier.getWebpage().getUrl().equals("https://") || supplier.getWebpage().getUrl().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getWebpage().getUrl());
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read from the description at click time, not captured when
                        // the row is filled.
                        String text = description.getText().toString();
                        if (Uri.parse(text).getScheme() == null) text = "http://" + text;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                        context.startActivity(browserIntent);
                    }
                });
            }
        } else if (position == 4) {
            label.setText(context.getString(R.string.label_webshop));
            if (supplier.getWebshop() == null || supplier.getWebshop().getUrl() == null || supplier.getWebshop().getUrl().equals("http://")
                    || supplier.getWebshop().getUrl().equals("https://") || supplier.getWebshop().getUrl().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getWebshop().getUrl());
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = description.getText().toString();
                        if (Uri.parse(text).getScheme() == null) text = "http://" + text;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                        context.startActivity(browserIntent);
                    }
                });
            }
        } else if (position == 5) {
            label.setText(context.getString(R.string.label_regNumber));
            if (supplier.getAddress() == null || supplier.getAddress().getRegistrationNumber() == null || supplier.getAddress().getRegistrationNumber().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getAddress().getRegistrationNumber());
            }
        } else if (position == 6) {
            label.setText(context.getString(R.string.label_VATNumber));
            if (supplier.getAddress() == null || supplier.getAddress().getVatNumber() == null || supplier.getAddress().getVatNumber().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getAddress().getVatNumber());
            }
        }
    }

    /**
     * Fills the seven payment rows by child position: bank, branch, account number, IBAN (read
     * from getEban), BIC, delivery terms and payment terms. This is the same order sortData
     * collects them in. A row is hidden when the payment object, or that one field, is null or
     * empty.
     */
    private void fillPaymentGroup(View convertView, int position) {
        TextView label = (TextView) convertView.findViewById(R.id.label);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        if (position == 0) {
            label.setText(context.getString(R.string.label_bank));
            if (supplier.getPayment() == null || supplier.getPayment().getBank() == null || supplier.getPayment().getBank().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getPayment().getBank());
            }
        } else if (position == 1) {
            label.setText(context.getString(R.string.label_branchNumber));
            if (supplier.getPayment() == null || supplier.getPayment().getBranch() == null || supplier.getPayment().getBranch().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getPayment().getBranch());
            }
        } else if (position == 2) {
            label.setText(context.getString(R.string.label_accountNumber));
            if (supplier.getPayment() == null || supplier.getPayment().getAccountNumber() == null || supplier.getPayment().getAccountNumber().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getPayment().getAccountNumber());
            }
        } else if (position == 3) {
            label.setText(context.getString(R.string.label_iban));
            if (supplier.getPayment() == null || supplier.getPayment().getEban() == null || supplier.getPayment().getEban().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getPayment().getEban());
            }
        } else if (position == 4) {
            label.setText(context.getString(R.string.label_bic));
            if (supplier.getPayment() == null || supplier.getPayment().getBic() == null || supplier.getPayment().getBic().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getPayment().getBic());
            }
        } else if (position == 5) {
            label.setText(context.getString(R.string.label_deliveryTerms));
            if (supplier.getPayment() == null || supplier.getPayment().getDelivery() == null || supplier.getPayment().getDelivery().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getPayment().getDelivery());
            }
        } else if (position == 6) {
            label.setText(context.getString(R.string.label_payment));
            if (supplier.getPayment() == null || supplier.getPayment().getPayment() == null || supplier.getPayment().getPayment().isEmpty()) {
                hideConvertView(convertView);
            } else {
                description.setText(supplier.getPayment().getPayment());
            }
        }
    }

    /**
     * Group 1 has a single row that joins the category names with ", " in list order. Null names
     * are skipped, so names ["A", null, "C"] produce "A, C". A null or empty category list hides
     * the row.
     */
    private void fillCategorisationGroup(View convertView, int position) {
        TextView label = (TextView) convertView.findViewById(R.id.label);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        if (position == 0) {
            label.setText(context.getString(R.string.label_supplierCategory));
            if (supplier.getCategories() == null || supplier.getCategories().size() <= 0) {
                hideConvertView(convertView);
            } else {
                String text = "";
                for (int i = 0; i < supplier.getCategories().size(); i++) {
                    if (i == 0) {
                        if (supplier.getCategories().get(i).getName() != null) {
                            text = supplier.getCategories().get(i).getName();
                        }
                    } else {
                        if (supplier.getCategories().get(i).getName() != null) {
                            text += ", " + supplier.getCategories().get(i).getName();
                        }
                    }
                }
                description.setText(text);
            }
        }
        if (!description.getText().toString().isEmpty()) {
            String text = description.getText().toString();
            if (text.equals("-")) {
            }
        }
    }

    /**
     * Null and empty contact lists both count as absent. getChildrenCount and getGroupView share
     * this check, so the row count and the header title agree.
     */
    private boolean contactsExist() {
        return (supplier.getContacts() != null && supplier.getContacts().size() != 0);
    }

    /**
     * Null and empty file lists both count as absent, for both the row count and the header title.
     */
    private boolean filesExist() {
        return (supplier.getFiles() != null && supplier.getFiles().size() != 0);
    }

    /**
     * Only replaces the supplier reference. The list re-renders with the new data only when it
     * next asks for its views.
     */
    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Shows the divider between rows and removes it after the last row, with GONE so it takes up
     * no space.
     */
    private void dividerCheck(Boolean isLastChild, View convertView) {
        if (!isLastChild) {
            View divider = convertView.findViewById(R.id.divider);
            divider.setVisibility(View.VISIBLE);
        } else {
            View divider = convertView.findViewById(R.id.divider);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Both lists are cleared first, so repeated header renders do not pile up entries.
     * Categorisation gains one joined string whenever the supplier has any categories, even when
     * every name is null. In that case the string is empty but the list size is still 1. Payment
     * gains each non-empty field in the same order fillPaymentGroup uses. For example, a payment
     * with only a bank and a BIC gives a list of two entries, so the payment header gets its
     * title.
     */
    private void sortData() {
        payment.clear();
        categorisation.clear();
        if (supplier.getCategories() == null || supplier.getCategories().size() <= 0) {
        } else {
            String text = "";
            for (int i = 0; i < supplier.getCategories().size(); i++) {
                if (i == 0) {
                    if (supplier.getCategories().get(i).getName() != null) {
                        text = supplier.getCategories().get(i).getName();
                    }
                } else {
                    if (supplier.getCategories().get(i).getName() != null) {
                        text += ", " + supplier.getCategories().get(i).getName();
                    }
                }
            }
            categorisation.add(text);
        }
        if (supplier.getPayment() == null || supplier.getPayment().getBank() == null || supplier.getPayment().getBank().isEmpty()) {
        } else {
            payment.add(supplier.getPayment().getBank());
        }

        if (supplier.getPayment() == null || supplier.getPayment().getBranch() == null || supplier.getPayment().getBranch().isEmpty()) {
        } else {
            payment.add( supplier.getPayment().getBranch());
        }

        if (supplier.getPayment() == null || supplier.getPayment().getAccountNumber() == null || supplier.getPayment().getAccountNumber().isEmpty()) {
        } else {
            payment.add(supplier.getPayment().getAccountNumber());
        }

        if (supplier.getPayment() == null || supplier.getPayment().getEban() == null || supplier.getPayment().getEban().isEmpty()) {
        } else {
            payment.add(supplier.getPayment().getEban());
        }

        if (supplier.getPayment() == null || supplier.getPayment().getBic() == null || supplier.getPayment().getBic().isEmpty()) {
        } else {
            payment.add(supplier.getPayment().getBic());
        }

        if (supplier.getPayment() == null || supplier.getPayment().getDelivery() == null || supplier.getPayment().getDelivery().isEmpty()) {
        } else {
            payment.add(supplier.getPayment().getDelivery());
        }

        if (supplier.getPayment() == null || supplier.getPayment().getPayment() == null || supplier.getPayment().getPayment().isEmpty()) {
        } else {
            payment.add(supplier.getPayment().getPayment());
        }
    }

    /**
     * Collapses a row by replacing its params with list params one pixel high and setting it GONE.
     * Because the params are replaced, getChildView inflates every row afresh instead of reusing
     * one.
     */
    private void hideConvertView(View convertView) {
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        convertView.setVisibility(View.GONE);
    }
}
