/*
 * Splits a mixed feed into news, debates and events and hands each group to ContentDao under tab
 * "feed". It rebuilds the feed by merging the cached lists and sorting them by updatedAt, newest
 * first. Feed entries that are not Content, or are Content of none of the three types, are not
 * saved.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.feed.Feed;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeedDao {

    public static FeedDao instance = new FeedDao();

    private FeedDao() {
    }


    public void saveFeed(List<Feed> feedList) {
        List<Content> debateContent = new ArrayList<>();
        List<Content> newItemsContent = new ArrayList<>();
        List<Content> eventContent = new ArrayList<>();
        for (Feed feedItem : feedList) {
            if (feedItem instanceof Content) {
                Content content = (Content) feedItem;
                if (content.isNewsType()) {
                    newItemsContent.add(content);
                } else if (content.isDebateType()) {
                    debateContent.add(content);
                } else if (content.isEventType()) {
                    eventContent.add(content);
                }
            }
        }
        // A type with no items in this batch is skipped, so its cached rows are not pruned against
        // an empty list.
        if (debateContent.size() > 0) {
            ContentDao.instance.saveFeedDebates(debateContent, "feed");
        }
        if(eventContent.size() > 0) {
            // Null dates are accepted because ContentDao never reads them for tab "feed".
            ContentDao.instance.saveEvents(eventContent, null, null, "feed");
        }
        if (newItemsContent.size() > 0) {
            ContentDao.instance.saveNews(newItemsContent, "feed");
        }

    }

    public List<Feed> getFeed() {
        try {
            List<Feed> feedList = new ArrayList<>();
            // Feed debates come first, then news from every tab, then feed events. The final order
            // is set by the sort below.
            List<Content> newsItems = ContentDao.instance.getFeedDebates();
            List<Content> mainItems = ContentDao.instance.getNews();
            List<Content> eventItems = ContentDao.instance.getEvents(null, null, "feed");
            feedList.addAll(newsItems);
            feedList.addAll(mainItems);
            feedList.addAll(eventItems);

            // Newest first by updatedAt
            Collections.sort(feedList, new Comparator<Feed>() {

                @Override
                public int compare(Feed f1, Feed f2) {
                    // Sorts by updatedAt descending: with values 100 and 200, compare returns 1,
                    // so the 200 item comes first. If a cast fails, the pair is treated as equal.
                    try {
                        Content c1 = ((Content) f1);
                        Content c2 = ((Content) f2);
                        if (c1.getUpdatedAt() < c2.getUpdatedAt()) {
                            return 1;
                        } else if (c1.getUpdatedAt() > c2.getUpdatedAt()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    } catch (Exception e) {
                        return 0;
                    }
                }
            });
            return feedList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Removes every Content row of any type and any tab.
     */
    public void deleteFromDB() {
        Realm realm = Realm.getDefaultInstance();
        realm.where(Content.class).findAll().deleteAllFromRealm();
    }
}
