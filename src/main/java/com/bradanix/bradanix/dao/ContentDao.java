/*
 * Caches news, event and debate Content rows in the default Realm, grouped by a tab string, and
 * reads them back as detached copies. Each save stamps items with the tab and a contentId built
 * from id plus tab. It then opens a Realm and runs one async transaction that prunes stale rows
 * for that scope through a deleteXIfNeeded helper and upserts the new list; the success or error
 * callback closes the Realm. Readers open a Realm in try-with-resources, copy results out so they
 * outlive the close, and return an empty list on any exception. FeedDao calls these methods with
 * tab "feed".
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.calendar.EventDate;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.groups.Debate;
import com.bradanix.bradanix.model.groups.Group;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ContentDao {

    /**
     * Single shared instance; the constructor is private, so callers go through this field.
     */
    public static ContentDao instance = new ContentDao();



    /********************************* NEWS *************************************************/
    public void saveNews(final List<Content> newsList, final String tab) {
        // Only news items get the tab and contentId. For tab "feed", an item with id 42 gets
        // contentId "42feed", so the same item saved under another tab becomes a separate row.
        // This stamping runs on the caller's thread before the transaction reads the list.
        for (Content c : newsList) {
            if (c.isNewsType()) {
                c.setTab(tab);
                c.setContentId(c.getId() + tab);
            }
        }

        try {
            // This instance is not closed here because it must stay open until the async
            // transaction reports back, and both callbacks close it. If anything throws before
            // that, the empty catch silently skips the save.
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Pruning runs before the upsert in the same transaction, so rows about to be
                    // rewritten lose their old child objects first and the new copies bring fresh
                    // ones.
                    deleteNewsIfNeeded(realm, newsList, tab);
                    // copyToRealmOrUpdate inserts or overwrites by the model's primary key, so
                    // saving the same item again replaces it instead of adding a second row.
                    realm.copyToRealmOrUpdate(new RealmList<Content>(newsList.toArray(new Content[newsList.size()])));
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        } catch (Exception e) {
        }
    }

    public List<Content> getNews() {
        try (Realm realm = Realm.getDefaultInstance()) {

            // Returns news from every tab, unsorted. copyFromRealm detaches the rows, so they
            // remain usable after the try block closes the Realm.
            return realm.copyFromRealm(realm
                    .where(Content.class)
                    .equalTo("contentType", "news")
                    .findAll());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    /********************************* EVENTS **********************************************/

    public void saveEvents(final List<Content> eventList, final DateTime fromDate, final DateTime toDate, final String tab) {
        // An event whose event payload is null keeps its existing tab and contentId.
        for (Content c : eventList) {
            if (c.isEventType() && c.getEvent() != null) {
                c.setTab(tab);
                c.setContentId(c.getId() + tab);
            }
        }

        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // fromDate and toDate are read only by the "calendarView" branch of
                    // generateEventQuery, which is why FeedDao can pass null with tab "feed".
                    deleteEventsIfNeeded(realm, eventList, fromDate, toDate, tab);
                    realm.copyToRealmOrUpdate(new RealmList<Content>(eventList.toArray(new Content[eventList.size()])));
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * For tabs "feed" and "calendarNew" the ternary picks the query that returns every cached
     * event in the tab and never touches the dates, so nulls are fine there. Any other tab filters
     * event.dates.startMillis against fromDate and toDate, both inclusive.
     */
    public List<Content> getEvents(DateTime fromDate, DateTime toDate, String tab) {
        List<Content> eventList = new ArrayList<>();
        try  (Realm realm = Realm.getDefaultInstance()) {
            eventList = realm.copyFromRealm(
            (
                "feed".equals(tab) || "calendarNew".equals(tab) ? realm
                .where(Content.class)
                .equalTo("contentType", "event")
                .and()
                .equalTo("tab", tab) : realm
                .where(Content.class)
                .equalTo("contentType", "event")
                .and()
                .greaterThanOrEqualTo("event.dates.startMillis", fromDate.getMillis())
                .and()
                .lessThanOrEqualTo("event.dates.startMillis", toDate.getMillis())
                .and()
                .equalTo("tab", tab)
            ).findAll());
            // All-day events get their dates rebuilt from the date strings on the detached copies
            // only; nothing is written back to Realm.
            adjustAllDayEvents(eventList);
            return eventList;
        } catch (Exception e) {
            // Any failure yields an empty list, including a null date passed with a date-filtered
            // tab.
            return new ArrayList<>();
        }
    }




    /********************************* DEBATES **********************************************/

    public void saveDebates(final List<Content> debateList, final String tab, final int groupId) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The group is looked up inside the transaction and copied out, so one
                    // detached Group can be attached to every debate. If no row has this groupId,
                    // the debates keep whatever group they arrived with.
                    final RealmQuery<Group> groupQuery = realm.where(Group.class).equalTo("id", groupId);

                    final Group group = groupQuery.count() > 0 && groupQuery.findFirst() != null ?
                            realm.copyFromRealm(groupQuery.findFirst()) : null;

                    // Unlike the other list saves, every item is stamped without a type check, and
                    // the stamping happens inside the transaction rather than on the caller's
                    // thread.
                    for (Content c : debateList) {
                        c.setTab(tab);
                        c.setContentId(c.getId() + tab);
                        if(group != null) { c.setGroup(group); }
                    }
                    // Pruning is scoped by generateDebateQuery to this tab and group.
                    deleteDebatesIfNeeded(realm, debateList, tab, groupId);
                    realm.copyToRealmOrUpdate(new RealmList<Content>(debateList.toArray(new Content[debateList.size()])));
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Returns debates for one tab and group id, with the newest updatedAt first.
     */
    public List<Content> getDebates(String tab, int id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm
                    .where(Content.class)
                    .equalTo("contentType", "debate")
                    .and()
                    .equalTo("tab", tab)
                    .and().equalTo("group.id", id)
                    .sort("updatedAt", Sort.DESCENDING)
                    .findAll());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void saveFeedDebates(final List<Content> debateList, final String tab) {
        // Debate items are stamped here on the caller's thread; the transaction below then stamps
        // every item again, whatever its type.
        for (Content c : debateList) {
            if (c.isDebateType()) {
                c.setTab(tab);
                c.setContentId(c.getId() + tab);
            }
        }
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Each debate's embedded group is replaced by the stored Group with the same
                    // id when such a row exists. There is no prune step, so feed debates missing
                    // from this list stay cached.
                    for (Content ct : debateList) {
                        Group group = null;
                        if (ct.getGroup() != null) {
                            RealmQuery<Group> realmQuery = realm.where(Group.class).equalTo("id", ct.getGroup().getId());
                            group = realmQuery.count() > 0 ? realm.copyFromRealm(realmQuery.findFirst()) : null;
                        }
                        ct.setTab(tab);
                        ct.setContentId(ct.getId() + tab);
                        if(group != null) ct.setGroup(group);
                    }

                    realm.copyToRealmOrUpdate(new RealmList<Content>(debateList.toArray(new Content[debateList.size()])));
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns feed-tab debates newest first; FeedDao re-sorts the merged feed afterwards.
     */
    public List<Content> getFeedDebates() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm
                    .where(Content.class)
                    .equalTo("tab", "feed")
                    .and()
                    .equalTo("contentType", "debate")
                    .sort("updatedAt", Sort.DESCENDING)
                    .findAll());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    /**
     * Upserts one item with no type check and no pruning; contentId follows the same id-plus-tab
     * rule as the list saves.
     */
    public void saveEvent(final Content event, final String tab) {
        event.setTab(tab);
        event.setContentId(event.getId() + tab);
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(event);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Runs synchronously on the caller's thread. The item's interaction and its dates list are
     * deleted before the row itself, because deleting a Realm object does not delete the objects
     * it links to.
     */
    public void deleteEvent(int id, String tab) {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmQuery<Content> realmQuery = realm
                    .where(Content.class)
                    .equalTo("contentType", "event");
            // RealmQuery methods add conditions to the same query object, so realmQuery is
            // narrowed even though the return value is discarded.
            realmQuery
                    .equalTo("id", id)
                    .and()
                    .equalTo("tab", tab);
            Content event = realmQuery.findFirst();
            // The transaction is opened even when nothing matched, and in that case it commits
            // with no changes.
            realm.beginTransaction();

            if (event != null){
                if (event.getInteraction() != null) event.getInteraction().deleteFromRealm();

                if (event.getEvent() != null && event.getEvent().getDates() != null) event.getEvent().getDates().deleteAllFromRealm();

                event.deleteFromRealm();
            }
            realm.commitTransaction();

        }
    }

    /**
     * Synchronously removes every Content row from all tabs. Linked child objects are not deleted
     * here.
     */
    public void deleteAllFromDB() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(Content.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }



    /************ Helpers ****************/

    private ContentDao() {
    }

    /**
     * Scans news in every tab, not only this one. Each row is stamped with the new tab, and its
     * stats, confirm and latest-comment child objects are deleted because the upsert that follows
     * brings fresh copies. Rows that match no item in newsList under Content's equals are then
     * deleted outright.
     */
    private void deleteNewsIfNeeded(Realm realm, List<Content> newsList, String tab) {
        RealmResults<Content> content = realm
                .where(Content.class)
                .equalTo("contentType", "news")
                .findAll();
        for (Content c : content) {
            c.setTab(tab);
            c.setContentId(c.getId() + tab);
            if (c.getStats() != null) c.getStats().deleteFromRealm();
            if (c.getConfirm() != null) c.getConfirm().deleteFromRealm();
            if (c.getLatestComment() != null && c.getLatestComment().getStats() != null) {
                c.getLatestComment().getStats().deleteFromRealm();
            }
            if (c.getLatestComment() != null && c.getLatestComment().getUserStats() != null) {
                c.getLatestComment().getUserStats().deleteFromRealm();
            }

            if (!newsList.contains(c)) {
                c.deleteFromRealm();
            }
        }
    }

    /**
     * Clears the stats and date lists of events in the scope chosen by generateEventQuery, then
     * deletes events that are not in eventList. Kept rows get fresh dates from the upsert that
     * follows.
     */
    private void deleteEventsIfNeeded(Realm realm, List<Content> eventList, DateTime startDate, DateTime endDate, String tab) {
        RealmResults<Content> content = generateEventQuery(realm, startDate, endDate, tab).findAll();
        for (Content c : content) {
            if (c.getStats() != null) c.getStats().deleteFromRealm();
            if (c.getEvent() != null && c.getEvent().getDates() != null) {
                c.getEvent().getDates().deleteAllFromRealm();
            }
            if (!eventList.contains(c)) {
                c.deleteFromRealm();
            }
        }
    }

    /**
     * Within the scope from generateDebateQuery, deletes each debate's stats, its latest-comment
     * stats and its group's stats, since the upsert replaces them. It then deletes the debates
     * that are not in debateList.
     */
    private void deleteDebatesIfNeeded(Realm realm, List<Content> debateList, String tab, int groupId) {
        RealmResults<Content> content = generateDebateQuery(realm, tab, groupId).findAll();

        for (Content c : content) {
            if (c.getStats() != null) c.getStats().deleteFromRealm();
            if (c.getLatestComment() != null && c.getLatestComment().getStats() != null) {
                c.getLatestComment().getStats().deleteFromRealm();
            }
            if (c.getLatestComment() != null && c.getLatestComment().getUserStats() != null) {
                c.getLatestComment().getUserStats().deleteFromRealm();
            }
            if(c.getGroup() != null) {
                if(c.getGroup().getUserStats() != null) c.getGroup().getUserStats().deleteFromRealm();
                if(c.getGroup().getStats() != null) c.getGroup().getStats().deleteFromRealm();
            }

            if (!debateList.contains(c)) {
                // Only drop the latest comment when no other copy of this debate still references it
                int size = realm
                        .where(Content.class)
                        .equalTo("contentType", "debate")
                        .and()
                        .equalTo("id", c.getId())
                        .findAll()
                        .size();
                if(size == 1 && c.getLatestComment() != null)
                {
                    c.getLatestComment().deleteFromRealm();
                }

                c.deleteFromRealm();
            }
        }
    }

    /**
     * Only "calendarView" narrows by start date, inclusive at both ends. Any other tab, including
     * "calendarNew" and "feed", matches every event in that tab, so a save replaces the tab's
     * whole event set. The first findAll only serves to reach the same Realm through getRealm.
     */
    private RealmQuery<Content> generateEventQuery(Realm realm, DateTime startDate, DateTime endDate, String tab) {
        RealmResults<Content> eventList = realm
                .where(Content.class)
                .equalTo("contentType", "event")
                .findAll();

        return "calendarView".equals(tab) ? eventList
                .getRealm()
                .where(Content.class)
                .equalTo("contentType", "event")
                .and()
                .greaterThanOrEqualTo("event.dates.startMillis", startDate.getMillis())
                .and()
                .lessThanOrEqualTo("event.dates.startMillis", endDate.getMillis())
                .and()
                .equalTo("tab", tab) : realm.where(Content.class).equalTo("contentType", "event").and().equalTo("tab", tab);
    }

    /**
     * For "feed" the scope is every debate in that tab. For any other tab it is every row in the
     * tab whose group.id equals groupId, with no contentType condition.
     */
    private RealmQuery<Content> generateDebateQuery(Realm realm, String tab, int groupId) {
        RealmResults<Content> debateList = realm
                .where(Content.class)
                .equalTo("contentType", "debate")
                .findAll();

        return "feed".equals(tab) ? debateList
                .getRealm()
                .where(Content.class)
                .equalTo("contentType", "debate")
                .and()
                .equalTo("tab", tab) : debateList.getRealm().where(Content.class)
                .equalTo("tab", tab)
                .and()
                .equalTo("group.id", groupId);
    }

    /**
     * Replaces each all-day event's dates with a single EventDate parsed from dateStart and
     * dateEnd using the YYYY-MM-dd pattern. If either string fails to parse, the exception is
     * swallowed before setDates runs, so that event keeps its stored dates.
     */
    private void adjustAllDayEvents(List<Content> eventList) {
        for (Content c : eventList) {
            if (c.getEvent() != null && c.getEvent().getAllDay()) {
                try {
                    EventDate eventDate = new EventDate();
                    eventDate.setStart(DateTimeFormat.forPattern("YYYY-MM-dd")
                            .withLocale(Locale.getDefault())
                            .parseDateTime(c.getEvent().getDateStart()));
                    eventDate.setEnd(DateTimeFormat.forPattern("YYYY-MM-dd")
                            .withLocale(Locale.getDefault())
                            .parseDateTime(c.getEvent().getDateEnd()));
                    c.getEvent().setDates(new RealmList<>(eventDate));
                } catch (Exception e) {
                }

            }
        }
    }

}
