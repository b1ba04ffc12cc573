/*
 * Turns lists of JSON-decoded maps from the server into typed model objects, using a
 * CustomObjectMapper. mapToFeedList keeps only event, news and debate entries and turns them into
 * Content. mapToSearchFeedList sorts each entry into one of several model types by looking at its
 * url and content_type. After the search mapping, all-day events are rewritten in place so that
 * each carries a single date range parsed from its start and end strings.
 */
package com.bradanix.bradanix.business;

import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.EventDate;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.faq.Faq;
import com.bradanix.bradanix.model.feed.Feed;
import com.bradanix.bradanix.model.handbooks.Chapter;
import com.bradanix.bradanix.model.handbooks.Manual;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.model.user.User;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;

public class FeedBean {

    /**
     * Created when the class loads; the private constructor leaves this as the only instance.
     */
    public static FeedBean instance = new FeedBean();

    private FeedBean() {
    }

    /**
     * Each element must be a LinkedHashMap, as produced when JSON is read into untyped objects, or
     * the cast throws. Entries whose content_type is missing or is not exactly event, news or
     * debate are dropped, and the rest keep their input order.
     */
    public List<Feed> mapToFeedList(List<Object> data) {
        List<Feed> feedList = new ArrayList<>();
        ObjectMapper objectMapper = new CustomObjectMapper();
        for (Object item : data) {
            LinkedHashMap object = ((LinkedHashMap)item);
            String contentType = (String) object.get("content_type");
            if (contentType!=null && (contentType.equals("event") || contentType.equals("news") || contentType.equals("debate"))){
                Content content = objectMapper.convertValue(item, Content.class);
                feedList.add(content);
            }
        }

        return feedList;
    }

    /**
     * Returns a mixed list of User, UnitVM, Supplier, Conversation, Content, Faq, File, Chapter
     * and Manual objects in input order. The tests run in a fixed order and the first match wins.
     * Each test is a substring match on either field, so an entry whose url contains "unit"
     * becomes a UnitVM even if its content_type is "event". Entries that match none of the words
     * are left out.
     */
    public List<Object> mapToSearchFeedList(List<Object> data) {
        List<Object> feedList = new ArrayList<>();
        ObjectMapper objectMapper = new CustomObjectMapper();
        for (Object item : data) {
            LinkedHashMap object = ((LinkedHashMap)item);
            String url = (String) object.get("url");
            String contentType = (String) object.get("content_type");
            // Entries without a url are skipped even when content_type alone would identify them.
            if (url == null){
                continue;
            }
            if (url.contains("user") || (contentType !=null && contentType.contains("user"))){
                User user = objectMapper.convertValue(item, User.class);
                feedList.add(user);
            }else if (url.contains("unit") || (contentType !=null && contentType.contains("unit"))){
                UnitVM unit = objectMapper.convertValue(item, UnitVM.class);
                feedList.add(unit);
            }else if (url.contains("supplier") || (contentType !=null && contentType.contains("supplier"))){
                Supplier supplier = objectMapper.convertValue(item, Supplier.class);
                feedList.add(supplier);
            }else if (url.contains("message") || (contentType !=null && contentType.contains("message"))){
                Conversation conversation = objectMapper.convertValue(item, Conversation.class);
                feedList.add(conversation);
            }else if (url.contains("event") || (contentType !=null && contentType.contains("event"))){
                Content content = objectMapper.convertValue(item, Content.class);
                feedList.add(content);
            }else if (url.contains("news") || (contentType !=null && contentType.contains("news"))){
                Content content = objectMapper.convertValue(item, Content.class);
                feedList.add(content);
            }else if (url.contains("faq") || (contentType !=null && contentType.contains("faq"))){
                Faq faq = objectMapper.convertValue(item, Faq.class);
                feedList.add(faq);
            }else if (url.contains("debate") || (contentType !=null && contentType.contains("debate"))){
                Content content = objectMapper.convertValue(item, Content.class);
                feedList.add(content);
            }else if (url.contains("document") || (contentType !=null && contentType.contains("document"))){
                // Documents are built from the nested "file" map rather than from the whole entry.
                File doc = objectMapper.convertValue(object.get("file"), File.class);
                feedList.add(doc);
            }else if (url.contains("chapter") || (contentType !=null && contentType.contains("chapter"))){
                Chapter chapter = objectMapper.convertValue(item, Chapter.class);
                feedList.add(chapter);
            }else if (url.contains("manual") || (contentType !=null && contentType.contains("manual"))){
                Manual manual = objectMapper.convertValue(item, Manual.class);
                feedList.add(manual);
            }

        }

        // Runs after all conversions, so every Content in the result is checked, whichever branch
        // produced it.
        adjustAllDayEvents(feedList);

        return feedList;
    }

    /**
     * For each Content whose event is marked all-day, replaces the event's date list with one
     * EventDate spanning its dateStart and dateEnd strings, read with the year-month-day pattern.
     * The objects are changed in place and nothing is returned. If either string fails to parse,
     * the exception is swallowed before setDates runs, so that event keeps the dates it already
     * had.
     */
    private void adjustAllDayEvents(List<Object> feedList) {
        for (Object item : feedList) {

            if (item instanceof Content){
                Content itemAsContent = (Content)item;
                if (itemAsContent.getEvent()==null || !itemAsContent.getEvent().getAllDay()){
                    continue;
                }
                try {
                    Event event = itemAsContent.getEvent();
                    EventDate eventDate = new EventDate();
                    // Both ends are parsed with the same pattern under the device's default
                    // locale, so the two strings must share that day-only format.
                    eventDate.setStart(DateTimeFormat.forPattern("YYYY-MM-dd").withLocale(Locale.getDefault()).parseDateTime(event.getDateStart()));
                    eventDate.setEnd(DateTimeFormat.forPattern("YYYY-MM-dd").withLocale(Locale.getDefault()).parseDateTime(event.getDateEnd()));
                    event.setDates(new RealmList<EventDate>(eventDate));
                    itemAsContent.setEvent(event);
                } catch (Exception e){

                }
            }
        }
    }
}
