/*
 * Groups a mixed list of search results by their runtime type into labelled sections and renders
 * each section as one list row. Each row holds a header, a see-all/dismiss button and a
 * LinearLayout with one child view per result. setSearchData builds the ordered section map,
 * getView picks a section by position, and fillSearchView hands each element to a type-specific
 * fill method chosen by instanceof. Clicks open detail screens through getIntentForClick or
 * openChapter, or change the feed filter through AppSettings.selectedFeedFilter and a new search
 * on the fragment. The isFiltered flag and the four "Showed" flags are state shared between
 * setSearchData, the rendered rows and the summary row for the "other" section.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.activity.contacts.SupplierDetailsActivity;
import com.bradanix.bradanix.activity.contacts.UnitDetailsActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.activity.faq.FaqDetailsActivity;
import com.bradanix.bradanix.activity.handbooks.ChapterDisplayActivity;
import com.bradanix.bradanix.activity.handbooks.ExpendableChaptersActivity;
import com.bradanix.bradanix.business.ChatBean;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.UlTagHandler;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.feed.MyFeedFragment;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.faq.Faq;
import com.bradanix.bradanix.model.handbooks.Chapter;
import com.bradanix.bradanix.model.handbooks.Manual;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.session.AppTheme;
import com.bradanix.bradanix.singletons.AppSettings;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class FeedSearchAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Files are played through this fragment. Filter clicks cast it to MyFeedFragment, so it must
     * be one whenever a see-all button or an "other" row is clicked, or the cast throws.
     */
    private ServiceConsumerFragment fragment;
    /**
     * Search results grouped by category.
     * Key is the category label and value is the list of results in that category
     */
    private LinkedHashMap<String, List<Object>> data;
    /**
     * The flat list last passed to setSearchData, held by reference. clearAdapter empties this
     * same list object, so the caller's list is emptied too.
     */
    private List<Object> searchData;
    /**
     * True while one category filter is active. It switches every section's button between see-all
     * and dismiss, and while it is true setSearchData leaves out the "other" section.
     */
    private boolean isFiltered = false;

    /**
     * These four flags are set while rows are drawn in getView and reset in setSearchData. The
     * "other" summary row reads them to skip counts for news, debates, events and messages already
     * drawn as their own rows since the last reset.
     */
    private boolean newsShowed = false;
    private boolean debateShowed = false;
    private boolean activityShowed = false;
    private boolean messageShowed = false;

    public FeedSearchAdapter(Context c, ServiceConsumerFragment fragment) {
        context = c;
        this.fragment = fragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = new LinkedHashMap<>();
    }

    @Override
    public int getCount() {
        if (data == null) return 0;

        // There is one row per category key, so the count is the number of sections, not the
        // number of results.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row inflates the same search_item layout and fills it in place, so a single view type
     * is enough.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The key set is copied into a list on each call so it can be indexed by position.
        // LinkedHashMap keeps insertion order, which is the order in which each category's first
        // result appeared in searchData, with "other" added last. For example, searchData [User,
        // Faq, User] gives the keys user then faq, so position 0 shows both users.
        String key = new ArrayList<>(data.keySet()).get(position);
        List<Object> item = data.get(key);

        View view = convertView;

        // A recycled row keeps its old children, but fillSearchView clears llItems before adding
        // new ones, so stale results are not shown.
        if (view == null)
            view = inflater.inflate(R.layout.search_item, parent, false);

        return fillSearchView(view, parent, item, key);
    }

    private View fillSearchView(View view, ViewGroup parent, List<Object> item, String key) {
        LinearLayout llItems = view.findViewById(R.id.llItems);
        TextView txtType = view.findViewById(R.id.txtType);
        txtType.setText(key.toUpperCase());
        Button btnSeeAll = view.findViewById(R.id.btnSeeAll);
        // The listener toggles the filter for this section. It reads the shared isFiltered flag at
        // click time, so a click in any section dismisses an active filter, whichever section set
        // it.
        btnSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss: this drops the filter list and searches again with isFiltered false.
                if (isFiltered) {
                    isFiltered = false;
                    AppSettings.selectedFeedFilter = new ArrayList<>();
                    ((MyFeedFragment) fragment).search(isFiltered);
                } else {
                    // The filter value is the section label in lower case, but the "Activity"
                    // label maps to "event". search is called while isFiltered is still false, and
                    // the flag turns true only after the call returns.
                    List<String> newItem = new ArrayList<>();
                    if (key.equals("Activity"))
                        newItem.add("event");
                    else
                        newItem.add(key.toLowerCase());
                    AppSettings.selectedFeedFilter = newItem;
                    ((MyFeedFragment) fragment).search(isFiltered);
                    isFiltered = true;
                }
            }
        });
        // The label depends on the shared flag, so all sections show the same button text at once.
        if (!isFiltered)
            btnSeeAll.setText(context.getString(R.string.see_all).toUpperCase());
        else
            btnSeeAll.setText(context.getString(R.string.dismiss).toUpperCase());
        // This holds the child most recently inflated in the loop. After each element it is
        // painted white, so the white background overrides whatever the item layout set.
        View cView = null;
        // Clearing here stops a recycled row from adding new results after those of a section it
        // showed earlier.
        llItems.removeAllViews();
        btnSeeAll.setVisibility(View.VISIBLE);
        // The instanceof chain decides the layout. A Content that is none of debate, event or news
        // adds no child. An object that matches no type is drawn only in the "other" section.
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i) instanceof Content) {
                Content content = (Content) item.get(i);
                // Debates reuse the news search layout but are filled from the content's group,
                // not from its own title.
                if (content.isDebateType()) {
                    cView = inflater.inflate(R.layout.item_news_search, parent, false);
                    llItems.addView(fillDebateView((Content) item.get(i), cView));
                    debateShowed = true;
                } else if (content.isEventType()) {
                    cView = inflater.inflate(R.layout.item_event_search, parent, false);
                    llItems.addView(fillEventView((Content) item.get(i), cView));
                    activityShowed = true;
                } else if (content.isNewsType()) {
                    cView = inflater.inflate(R.layout.item_news_search, parent, false);
                    llItems.addView(fillNewsView((Content) item.get(i), cView));
                    newsShowed = true;
                }
            } else if (item.get(i) instanceof Faq) {
                cView = inflater.inflate(R.layout.faq_feed_search_item, parent, false);
                llItems.addView(fillFaqView((Faq) item.get(i), cView));
            } else if (item.get(i) instanceof Conversation) {
                cView = inflater.inflate(R.layout.chat_list_item, parent, false);
                llItems.addView(fillMessageView((Conversation) item.get(i), cView));
                messageShowed = true;
            } else if (item.get(i) instanceof Supplier) {
                cView = inflater.inflate(R.layout.two_labels_arrow_item, parent, false);
                llItems.addView(fillSupplierView((Supplier) item.get(i), cView));
            } else if (item.get(i) instanceof UnitVM) {
                cView = inflater.inflate(R.layout.item_user_two_labels, parent, false);
                llItems.addView(fillUnitView((UnitVM) item.get(i), cView));
            } else if (item.get(i) instanceof User) {
                cView = inflater.inflate(R.layout.item_user_search, parent, false);
                llItems.addView(fillUserView((User) item.get(i), cView));
            } else if (item.get(i) instanceof File) {
                cView = inflater.inflate(R.layout.item_file_search, parent, false);
                llItems.addView(fillFileView((File) item.get(i), cView));
            } else if (item.get(i) instanceof Chapter) {
                cView = inflater.inflate(R.layout.item_user_two_labels, parent, false);
                llItems.addView(fillChapterView((Chapter) item.get(i), cView));
            } else if (item.get(i) instanceof Manual) {
                cView = inflater.inflate(R.layout.item_user_two_labels, parent, false);
                llItems.addView(fillManualView((Manual) item.get(i), cView));
            } else if (key.equals(context.getString(R.string.other)) && !item.isEmpty()) {
                txtType.setText(key.toUpperCase() + " (" + item.size() + ")");
                btnSeeAll.setVisibility(View.GONE);
                txtType.setText(key.toUpperCase());
                try {
                    // Only the first element is parsed. Example: {"news":3,"faq":2} gives a news
                    // row with count 3 and a faq row with count 2, but the news row is left out
                    // when newsShowed is already true.
                    JSONObject object = new JSONObject(item.get(0).toString());
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        Object key1 = iterator.next();
                        Object value = object.get(key1.toString());
                        cView = inflater.inflate(R.layout.item_with_arrow_to_select, parent, false);
                        // Keys named news, debate, event, events or messages are checked against
                        // the drawn flags. "events" passes this first test but matches none of the
                        // tests on the next line, so it is never added. Every other key is always
                        // added.
                        if (key1.equals("news") || key1.equals("debate") || key1.equals("event") || key1.equals("events") || key1.equals("messages")) {
                            if (key1.equals("news") && !newsShowed || key1.equals("debate") && !debateShowed || key1.equals("event") && !activityShowed || key1.equals("messages") && !messageShowed)
                                llItems.addView(fillOtherView(key1.toString(), value.toString(), cView));
                        } else
                            llItems.addView(fillOtherView(key1.toString(), value.toString(), cView));
                    }
                } catch (JSONException e) {
                    // When parsing fails, rows added before the failure stay and the rest of the
                    // section is empty.
                    e.printStackTrace();
                }
            }
            if (cView != null)
                cView.setBackgroundColor(Color.WHITE);
        }
        return view;
    }

    private View fillDebateView(Content content, View view) {

        ImageView newsImage = view.findViewById(R.id.newsImage);
        TextView date = view.findViewById(R.id.dateText);
        TextView title = view.findViewById(R.id.titleText);
        TextView description = view.findViewById(R.id.content);

        // A debate's image and title come from its group, so getGroup() must not be null here.
        if (content.getGroup().getImage() != null) {
            Glide.with(context)
                    .load(ImageUtil.authUrl(content.getGroup().getImage().getVersions().getThumbnail()))
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .into(newsImage);
            newsImage.setVisibility(View.VISIBLE);
        } else
            newsImage.setVisibility(View.GONE);

        date.setText(DateTimeProcess.toNewsAndDebatesDateTimeFormat(content.getDate(), context));
        title.setText(content.getGroup().getName());

        // Paragraph tags are flattened: opening <p> is removed and closing </p> becomes a line
        // break before UlTagHandler prepares list tags for parsing.
        String stringBody = content.getBody() != null ?
                UlTagHandler.prepareStringForTaging(content.getBody().replace("<p>", "")
                        .replace("</p>", "<br>")) : "";

        Spanned result = null;
        // From Android N the flagged overload is used with legacy mode. Older versions use the
        // two-argument tag-handler overload, which has no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(stringBody != null ? stringBody : "",
                    Html.FROM_HTML_MODE_LEGACY, null, new UlTagHandler());
        } else {
            result = Html.fromHtml(stringBody != null ? stringBody : "",
                    null, new UlTagHandler());
        }
        // Leading and trailing newlines left by the <br> replacements are trimmed. If trimming
        // throws, the text is kept as it was at that point.
        try {
            while (result.length() > 0 && result.charAt(result.length() - 1) == '\n') {
                result = (Spanned) result.subSequence(0, result.length() - 1);
            }
            while (result.length() > 0 && result.charAt(0) == '\n') {
                result = (Spanned) result.subSequence(1, result.length());
            }
        } catch (Exception e) {

        }
        // Text over 360 characters is cut to its first 359 and given a read-more suffix. For
        // example, a 500-character body shows characters 0 to 358 followed by the suffix. Text of
        // 360 characters or fewer is shown whole.
        description.setText(result.length() > 360
                ? Utils.concatReadMoreStringToSpanned((Spanned) result.subSequence(0, 359), context) : result);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open content details activity
                context.startActivity(getIntentForClick(content));
            }
        });

        return view;
    }

    private View fillEventView(Content content, View view) {

        TextView date = view.findViewById(R.id.date);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        View typeIndicator = view.findViewById(R.id.typeIndicator);

        // The date line is shown only when the event's first date exists and has both a start and
        // an end. Otherwise the date text is "-".
        if (content.getEvent() != null && content.getEvent().getDates() != null &&
                content.getEvent().getDates().size() > 0 && content.getEvent().getDates().get(0) != null &&
                content.getEvent().getDates().get(0).getStart() != null &&
                content.getEvent().getDates().get(0).getEnd() != null) {
            DateTime start = content.getEvent().getDates().get(0).getStart();
            DateTime end = content.getEvent().getDates().get(0).getEnd();
            if (content.getEvent().getAllDay()) {
                description.setText(DateTimeProcess.toAllDayFormat(start));
            } else {
                if (!start.withTimeAtStartOfDay().isEqual(end.withTimeAtStartOfDay()))
                    description.setText(DateTimeProcess.toCalendarFeedOver24Format(start, end));
            }
            // The row's date is the start of the first date, in chat format.
            date.setText(DateTimeProcess.toChatFormat(start, context));
        } else date.setText("-");
        description.setText(content.getBody());

        title.setText(content.getTitle());

        // The side strip takes the colour mapped to this content type in the app theme. A null
        // type or an unmapped type gives white.
        ShapeDrawable shapeDrawable =
                new ShapeDrawable(new RectShape());

        if (content.getType() != null &&
                AppTheme.instance.getTypeColor().get(content.getType().toString()) != null) {
            shapeDrawable.getPaint().setColor(AppTheme.instance.getTypeColor().get(content.getType().toString()));
            typeIndicator.setBackground(shapeDrawable);
        } else {
            shapeDrawable.getPaint().setColor(Color.WHITE);
            typeIndicator.setBackground(shapeDrawable);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open content details activity
                context.startActivity(getIntentForClick(content));
            }
        });
        return view;
    }

    private View fillFaqView(Faq faq, View view) {
        TextView question = view.findViewById(R.id.title);
        question.setText(faq.getQuestion());
        // The separator is shown because each FAQ is stacked with others inside the section's
        // LinearLayout.
        view.findViewById(R.id.separator).setVisibility(View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open faq details activity
                context.startActivity(getIntentForClick(faq));
            }
        });
        return view;
    }

    private View fillMessageView(Conversation conversation, View view) {
        ImageView image = view.findViewById(R.id.first);
        View space = view.findViewById(R.id.spacer1);
        View border = view.findViewById(R.id.roundBorder);
        LinearLayout preview = view.findViewById(R.id.secondPart);
        MaskableFrameLayout mask = view.findViewById(R.id.recipients);
        // The recipients frame gets a plain rectangle mask, and the border and preview parts are
        // hidden. This reuses the chat list layout as a single-icon row.
        mask.setMask(new ShapeDrawable(new RectShape()));
        border.setVisibility(View.GONE);
        preview.setVisibility(View.GONE);

        // The avatar slot shows the chat menu icon, padded and centred, instead of a participant
        // image.
        image.setPadding(5, 5, 5, 5);
        Glide.with(context)
                .load(R.drawable.menu_chat)
                .centerInside()
                .into(image);

        // The title helper gets a list holding only the conversation's author and writes the title
        // into this view.
        List<User> usernames = new ArrayList<>();
        usernames.add(conversation.getAuthor());
        ChatBean.instance.createChatTitleWithoutCurrentUser(usernames, view);
        TextView description = view.findViewById(R.id.description);
        TextView date = view.findViewById(R.id.date);
        // Any exception while reading or converting the message leaves the preview empty instead
        // of failing the row.
        try {
            description.setText(getLatestMessage(conversation.getMessage()));
        } catch (Exception ex) {
            description.setText("");
        }
        date.setText(DateTimeProcess.toChatFormat(conversation.getDate(), context));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open conversation activity
                context.startActivity(getIntentForClick(conversation));
            }
        });

        return view;
    }

    /**
     * A null message shows "-". Otherwise the HTML is converted to plain text through
     * Utils.html2text.
     */
    private String getLatestMessage(String message) {
        if (message == null) return "-";
        return Utils.html2text(message);
    }

    private View fillNewsView(Content content, View view) {
        ImageView newsImage = view.findViewById(R.id.newsImage);
        TextView date = view.findViewById(R.id.dateText);
        TextView title = view.findViewById(R.id.titleText);
        TextView description = view.findViewById(R.id.content);

        // Every attached file whose extension is exactly "jpg" is loaded into the same ImageView.
        // Glide replaces the earlier request on that target, so the last jpg wins. If files exist
        // but none is a jpg, visibility is left as inflated.
        if (content.getFiles() != null && content.getFiles().size() > 0) {
            for (File file : content.getFiles()) {
                if (file.getExtension().equals("jpg")) {
                    Glide.with(context)
                            .load(ImageUtil.authUrl(file.getVersions().getThumbnail()))
                            .transform(new CenterCrop(), new RoundedCorners(25))
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                            .into(newsImage);
                    newsImage.setVisibility(View.VISIBLE);
                }


            }
        } else
            newsImage.setVisibility(View.GONE);

        // Unlike debates, news rows use the content's own title. The body goes through the same
        // flatten, parse, trim and 360-character cut as fillDebateView.
        date.setText(DateTimeProcess.toNewsAndDebatesDateTimeFormat(content.getDate(), context));
        title.setText(content.getTitle());

        String stringBody = content.getBody() != null ? UlTagHandler.prepareStringForTaging(content.getBody().replace("<p>", "")
                .replace("</p>", "<br>")) : "";

        Spanned result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(stringBody != null ? stringBody : "",
                    Html.FROM_HTML_MODE_LEGACY, null, new UlTagHandler());
        } else {
            result = Html.fromHtml(stringBody != null ? stringBody : "",
                    null, new UlTagHandler());
        }
        try {
            while (result.length() > 0 && result.charAt(result.length() - 1) == '\n') {
                result = (Spanned) result.subSequence(0, result.length() - 1);
            }
            while (result.length() > 0 && result.charAt(0) == '\n') {
                result = (Spanned) result.subSequence(1, result.length());
            }
        } catch (Exception e) {

        }
        description.setText(result.length() > 360
                ? Utils.concatReadMoreStringToSpanned((Spanned) result.subSequence(0, 359), context) : result);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open content details activity
                context.startActivity(getIntentForClick(content));
            }
        });
        return view;
    }

    private View fillSupplierView(Supplier supplier, View view) {

        TextView name = view.findViewById(R.id.name);
        TextView second = view.findViewById(R.id.description);

        name.setText(supplier.getName());
        // The second label shows the supplier's content type.
        second.setText(supplier.getContentType());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open supplier details activity
                context.startActivity(getIntentForClick(supplier));
            }
        });

        return view;
    }

    private View fillUnitView(UnitVM unit, View view) {

        ImageView image = view.findViewById(R.id.image);
        TextView name = view.findViewById(R.id.name);
        TextView description = view.findViewById(R.id.description);

        // Any exception while building the image URL, such as a unit with no image, falls back to
        // the placeholder drawn with a thin-bordered circle crop.
        try {
            Glide.with(context)
                    .load(ImageUtil.authUrl(unit.getImage().getVersions().getListing()))
                    .transform(new CropCircleWithBorderTransformation(context))
                    .placeholder(R.drawable.placeholder_unit)
                    .into(image);
        } catch (Exception e) {
            Glide.with(context)
                    .load(R.drawable.placeholder_unit)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(image);
        }

        name.setText(unit.getName());

        // The description is the street-additional field of the wrapped unit, or empty when no
        // unit is attached.
        if (unit.getUnit() != null)
            description.setText(unit.getUnit().getStreetAdditional());
        else
            description.setText("");
        view.findViewById(R.id.separator).setVisibility(View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open unit details activity
                context.startActivity(getIntentForClick(unit));
            }
        });

        return view;
    }

    private View fillUserView(User user, View view) {

        ImageView userImage = view.findViewById(R.id.userImage);
        TextView userName = view.findViewById(R.id.userName);

        // Same fallback as units: any failure reading the avatar versions loads the user
        // placeholder instead.
        try {
            Glide.with(context)
                    .load(ImageUtil.authUrl(user.getAvatar().getVersions().getListing()))
                    .transform(new CropCircleWithBorderTransformation(context))
                    .placeholder(R.drawable.placeholder_user)
                    .into(userImage);
        } catch (Exception e) {
            Glide.with(context)
                    .load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(userImage);
        }

        userName.setText(user.getName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users open by id only. getIntentForClick puts no parcel in the intent.
                context.startActivity(getIntentForClick(user));
            }
        });
        return view;
    }

    private View fillFileView(final File item, View view) {

        ImageView fileIcon = view.findViewById(R.id.fileIcon);
        ImageView imageIcon = view.findViewById(R.id.imageIcon);
        TextView fileName = view.findViewById(R.id.fileName);

        fileName.setText(item.getName());

        // Only png, jpg and jpeg in lower case get a circular thumbnail. Every other extension
        // shows the generic file icon.
        if (item.getExtension().equals("png") || item.getExtension().equals("jpg") || item.getExtension().equals("jpeg")) {
            fileIcon.setVisibility(View.GONE);
            imageIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUtil.authUrl(item.getVersions().getThumbnail()))
                    .transform(new CropCircleWithBorderTransformation(context))
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .into(imageIcon);
        } else {
            fileIcon.setVisibility(View.VISIBLE);
            imageIcon.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Files are handled by FilesBean, so no intent is returned for them
                Intent intent = getIntentForClick(item);
                // getIntentForClick plays the file itself and returns null for File, so the null
                // check is needed before starting an activity.
                if (intent != null)
                    context.startActivity(intent);
            }
        });

        return view;
    }

    private View fillChapterView(final Chapter item, View view) {
        ImageView image = view.findViewById(R.id.image);
        TextView name = view.findViewById(R.id.name);
        TextView description = view.findViewById(R.id.description);
        View separator = view.findViewById(R.id.separator);
        separator.setVisibility(View.VISIBLE);
        name.setText(item.getTitle());

        // Chapters always show the generic file icon, and their description label is left as
        // inflated.
        image.setImageResource(R.drawable.icon_file);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chapters go through openChapter, because getIntentForClick has no Chapter branch
                // and would return an intent with no target class.
                openChapter(item);
            }
        });

        return view;
    }

    private View fillManualView(final Manual item, View view) {
        ImageView image = view.findViewById(R.id.image);
        TextView name = view.findViewById(R.id.name);
        TextView description = view.findViewById(R.id.description);
        View separator = view.findViewById(R.id.separator);
        separator.setVisibility(View.VISIBLE);
        name.setText(item.getTitle());
        description.setText(item.getDescription());

        // A manual with an image shows its thumbnail, with the file icon while loading and on
        // error. One without an image shows the file icon directly.
        if (item.getImage() != null) {
            Glide.with(context)
                    .load(ImageUtil.authUrl(item.getImage().getVersions().getThumbnail()))
                    .placeholder(R.drawable.icon_file)
                    .error(R.drawable.icon_file)
                    .into(image);
        } else {
            Glide.with(context).load(R.drawable.icon_file).into(image);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(getIntentForClick(item));
            }
        });

        return view;
    }

    /**
     * key is a category name from the "other" JSON and value is its count as text.
     */
    private View fillOtherView(final String key, final String value, View view) {
        TextView name = view.findViewById(R.id.name);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // The label comes from getFilterValue when it has more than one character. Otherwise the
        // raw key is capitalised. For example, key "foo" with value "4" has no match, so the row
        // reads "Foo (4)".
        String title = getFilterValue(key);
        if (title != null && title.length() > 1)
            name.setText(title.substring(0, 1).toUpperCase() + title.substring(1) + " (" + value + ")");
        else
            name.setText(key.substring(0, 1).toUpperCase() + key.substring(1) + " (" + value + ")");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click filters to this one category. isFiltered is set before the search, and
                // search is told true directly, unlike the see-all button.
                isFiltered = true;
                List<String> newList = new ArrayList<>();
                newList.add(key);
                // Plural and singular forms are both sent so either spelling matches. For example,
                // "users" gives [users, user] and "manual" gives [manual, manuals].
                if (newList.contains("users"))
                    newList.add("user");
                if (newList.contains("messages"))
                    newList.add("message");
                if (newList.contains("events"))
                    newList.add("event");
                if (newList.contains("documents"))
                    newList.add("document");
                if (newList.contains("manual"))
                    newList.add("manuals");
                AppSettings.selectedFeedFilter = newList;
                ((MyFeedFragment) fragment).search(true);
            }
        });

        return view;
    }

    /**
     * Rebuilds the sections from a flat result list. other is an optional summary object, shown as
     * the "other" section only when not filtered. The drawn flags are reset so the summary rows
     * can be decided again.
     */
    public void setSearchData(List<Object> searchData, Object other) {
        data.clear();
        newsShowed = false;
        debateShowed = false;
        activityShowed = false;
        messageShowed = false;
        this.searchData = searchData;
        //Populate data
        List<Object> debates = new ArrayList<>();
        List<Object> events = new ArrayList<>();
        List<Object> faqs = new ArrayList<>();
        List<Object> messages = new ArrayList<>();
        List<Object> news = new ArrayList<>();
        List<Object> suppliers = new ArrayList<>();
        List<Object> units = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        List<Object> files = new ArrayList<>();
        List<Object> chapters = new ArrayList<>();
        List<Object> manuals = new ArrayList<>();
        List<Object> others = new ArrayList<>();

        // Each category's list is put into the map when its first item arrives. Later puts store
        // the same list again, which keeps the key in its first-insertion position. Categories
        // with no results never get a key, so no empty section appears.
        for (Object o : searchData) {
            if (o instanceof Content) {
                if (((Content) o).isDebateType()) {
                    debates.add(o);
                    data.put(context.getString(R.string.label_debate), debates);
                } else if (((Content) o).isEventType()) {
                    events.add(o);
                    data.put(context.getString(R.string.label_event), events);
                } else if (((Content) o).isNewsType()) {
                    news.add(o);
                    data.put(context.getString(R.string.label_news), news);
                }
            } else if (o instanceof Faq) {
                faqs.add(o);
                data.put(context.getString(R.string.label_faq), faqs);
            } else if (o instanceof Conversation) {
                messages.add(o);
                data.put(context.getString(R.string.label_message), messages);
            } else if (o instanceof Supplier) {
                suppliers.add(o);
                data.put(context.getString(R.string.label_supplier), suppliers);
            } else if (o instanceof UnitVM) {
                units.add(o);
                data.put(context.getString(R.string.label_unit), units);
            } else if (o instanceof User) {
                users.add(o);
                data.put(context.getString(R.string.label_user), users);
            } else if (o instanceof File) {
                files.add(o);
                data.put(context.getString(R.string.label_file), files);
            } else if (o instanceof Chapter) {
                chapters.add(o);
                data.put(context.getString(R.string.label_chapter), chapters);
            } else if (o instanceof Manual) {
                manuals.add(o);
                data.put(context.getString(R.string.label_manual), manuals);
            } else
                others.add(o);
        }

        // Sections are keyed by localized label strings, and fillSearchView compares against the
        // same "other" string to find this section.
        if (other != null && !isFiltered) {
            others.add(other);
            data.put(context.getString(R.string.other), others);
        }
        notifyDataSetChanged();
    }

    /**
     * Maps a clicked result to the activity that shows it, wrapping models with Parceler. Contents
     * other than debate, event or news, and any unhandled type, get an intent with no class set.
     * Files are played directly and return null.
     */
    private Intent getIntentForClick(Object object) {
        Intent intent = new Intent();
        if (object instanceof Content) {
            Content content = (Content) object;
            //Open content details
            if (content.isDebateType() || content.isEventType() || content.isNewsType()) {
                intent.setClass(context, ContentDetailsActivity.class);
                intent.putExtra("content", Parcels.wrap(content));
            }
        } else if (object instanceof Faq) {
            intent.setClass(context, FaqDetailsActivity.class);
            intent.putExtra("faq", Parcels.wrap((Faq) object));
        } else if (object instanceof Conversation) {
            Conversation conversation = (Conversation) object;
            intent.setClass(context, ConversationActivity.class);
            // A conversation opens at a specific message: its own id is the message id, inside its
            // conversation.
            intent.putExtra("conversationId", conversation.getConversationId());
            intent.putExtra("messageId", conversation.getId());
        } else if (object instanceof Supplier) {
            intent.setClass(context, SupplierDetailsActivity.class);
            intent.putExtra("supplier", Parcels.wrap((Supplier) object));
            // searchMode tells the supplier screen it was opened from search.
            intent.putExtra("searchMode", true);
        } else if (object instanceof UnitVM) {
            intent.setClass(context, UnitDetailsActivity.class);
            intent.putExtra("unit", Parcels.wrap((UnitVM) object));
        } else if (object instanceof User) {
            User user = (User) object;
            intent.setClass(context, UserDetailsActivity.class);
            intent.putExtra("userId", user.getId());
        } else if (object instanceof File) {
            FilesBean.instance.playFile((File) object, fragment);
            return null;
        } else if (object instanceof Manual) {
            Manual manual = (Manual) object;
            intent.setClass(context, ExpendableChaptersActivity.class);
            intent.putExtra("manualId", manual.getId());
            // Manuals pass both the id and the full parcel to the expandable chapter list.
            intent.putExtra("manual", Parcels.wrap(manual));
        }
        return intent;
    }

    private void openChapter(Chapter chapter) {
        // The manual id is read from the chapter's extra properties under "manual_id" and cast to
        // int. That value must be present and be an Integer, or this line throws.
        int manualId = (int) chapter.getAdditionalProperties().get("manual_id");
        Intent expandable = new Intent(context, ChapterDisplayActivity.class);
        expandable.putExtra("manualId", manualId);
        expandable.putExtra("selectedChapterId", chapter.getId());
        context.startActivity(expandable);
    }

    /**
     * Maps a category key to a display label by substring match. "events" is tested before "event"
     * because contains("event") would also match "events". For example, "documents" gives the
     * documents label. Unmatched keys return "", which makes fillOtherView fall back to the key.
     */
    private String getFilterValue(String key) {
        if (key.contains("debate"))
            return context.getString(R.string.label_debate);
        else if (key.contains("message"))
            return context.getString(R.string.label_message);
        else if (key.contains("news"))
            return context.getString(R.string.label_news);
        else if (key.contains("events"))
            return context.getString(R.string.label_events);
        else if (key.contains("event"))
            return context.getString(R.string.label_event);
        else if (key.contains("document"))
            return context.getString(R.string.label_documents);
        else if (key.contains("manual"))
            return context.getString(R.string.label_chapter);
        else if (key.contains("faq"))
            return context.getString(R.string.label_faq);
        else if (key.contains("chapter"))
            return context.getString(R.string.label_chapter);
        else
            return "";
    }

    /**
     * Lets the owner set the filter state before calling setSearchData, which reads it to decide
     * whether to add the "other" section.
     */
    public void setFiltered(boolean filtered) {
        isFiltered = filtered;
    }

    /**
     * Empties both the grouped map and the caller's flat list, then redraws so the list shows no
     * sections.
     */
    public void clearAdapter() {
        if (searchData != null)
            searchData.clear();
        if (data != null)
            data.clear();
        if (searchData != null || data != null)
            notifyDataSetChanged();
    }
}
