/*
 * Persists chat conversations and messages in the default Realm database through one shared
 * instance. Each public save or delete opens a Realm on the calling thread, hands the work to an
 * asynchronous transaction, and closes that Realm from the success or error callback. Reads open a
 * Realm in try-with-resources and return detached copies, so the results stay usable after it
 * closes. Exceptions inside the try blocks are swallowed, so failed writes are silent and failed
 * reads return empty lists.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.chat.ChatUserStats;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.chat.Message;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ChatDao {

    /**
     * Single shared instance; the private constructor keeps callers from creating others.
     */
    public static ChatDao instance = new ChatDao();

    private ChatDao() {

    }

    public void saveConversations(List<Conversation> conversations) {

        try {
            // Not closed here because the transaction finishes later; the callbacks below close it
            // however the transaction ends.
            Realm pool = Realm.getDefaultInstance();
            pool.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Clearing first makes the stored set match the given list exactly, so
                    // conversations absent from it do not linger.
                    deleteAllConversations(realm);
                    // copyToRealmOrUpdate inserts new rows and overwrites rows whose primary key
                    // already exists.
                    realm.copyToRealmOrUpdate(new RealmList<Conversation>(conversations.toArray(new Conversation[conversations.size()])));
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    pool.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    pool.close();
                }
            });
        } catch (Exception e) {
        }

    }

    public List<Conversation> getConversations() {

        try (Realm pool = Realm.getDefaultInstance()) {
            // Newest first by updatedMillis; copyFromRealm detaches the objects so they remain
            // readable once the Realm closes at the end of the try.
            return pool.copyFromRealm(pool.where(Conversation.class).sort("updatedMillis", Sort.DESCENDING).findAll());
        } catch (Exception e) {

        }

        // Reached only when opening or querying the Realm throws.
        return new ArrayList<Conversation>();
    }


    public void saveMessages(List<Message> messages) {

        try {
            Realm pool = Realm.getDefaultInstance();
            pool.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The conversation id comes from the first message, so the list is taken to
                    // hold one conversation; an empty list skips pruning and writes nothing.
                    if (messages.size() > 0) {
                        deleteMessagesIfNeeded(realm, messages.get(0).getConversationId(), messages);
                    }
                    realm.copyToRealmOrUpdate(new RealmList<Message>(messages.toArray(new Message[messages.size()])));
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    pool.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    pool.close();
                }
            });
        } catch (Exception e) {
        }

    }

    public void saveMessage(final Message message) {

        try {
            Realm pool = Realm.getDefaultInstance();
            pool.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Same insert-or-overwrite by primary key as the bulk save, for a single
                    // message.
                    realm.copyToRealmOrUpdate(message);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    pool.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    pool.close();
                }
            });
        } catch (Exception e) {
        }

    }

    public void deleteMessage(final Message message) {

        try {
            Realm pool = Realm.getDefaultInstance();
            pool.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteMessage(realm, message);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    pool.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    pool.close();
                }
            });
        } catch (Exception e) {
        }

    }

    public List<Message> getMessages(int conversationId, int skipMessagesCount) {

        List<Message> results;
        try {
            results = new ArrayList<Message>();
            try (Realm pool = Realm.getDefaultInstance()) {
                // Oldest first, so the loop below trims from the newest end.
                results = pool.copyFromRealm(pool.where(Message.class).sort("dateMillis", Sort.ASCENDING).equalTo("conversationId", conversationId).findAll());
            }

            // Drop trailing messages until the one with the given id is reached
            if (skipMessagesCount != 0) {
                // Zero disables trimming; otherwise the value is matched against message ids. With
                // ids 5, 7, 9 and a value of 7, id 9 is removed and the loop stops at 7, giving 5,
                // 7; if no id matches, every message is removed.
                for (int j = results.size() - 1; j >= 0; j--) {
                    if (results.get(j).getId() != skipMessagesCount) {
                        results.remove(j);
                    } else {
                        break;
                    }
                }
            }
            return results;
        } catch (Exception e) {

        }

        return new ArrayList<Message>();
    }


    private void deleteAllConversations(Realm realm) {

        // Linked stats are deleted one by one because deleting a conversation does not remove the
        // objects it references; this must run before the bulk delete, after which these
        // conversation objects are no longer valid.
        RealmResults<Conversation> conversations = realm.where(Conversation.class).findAll();
        for (int i = 0; i < conversations.size(); i++) {
            Conversation conversation = conversations.get(i);
            ChatUserStats userStats = conversation.getUserStats();
            if (userStats != null) {
                userStats.deleteFromRealm();
            }
        }
        conversations.deleteAllFromRealm();
    }


    private void deleteMessagesIfNeeded(Realm realm, int conversationId, List<Message> messages) {

        RealmResults<Message> dbMessages = realm.where(Message.class).sort("dateMillis", Sort.ASCENDING)
                .equalTo("conversationId", conversationId).findAll();

        for (Message message : dbMessages) {
            // Stored messages of this conversation that are missing from the incoming list are
            // removed, and the copy that follows overwrites the rest; contains relies on Message's
            // equals to decide which stored ones count as present.
            if (!messages.contains(message)) {
                message.deleteFromRealm();
            }
        }

    }

    private void deleteMessage(Realm realm, final Message msg) {

        // Looks up by id instead of deleting the given object, so a detached copy such as one from
        // getMessages can be passed in; if nothing matches, nothing happens.
        Message message = realm.where(Message.class).equalTo("id", msg.getId()).findFirst();
        if (message != null) {
            message.deleteFromRealm();
        }

    }

    public void deleteFromDB() {
        // Runs synchronously on the calling thread and removes every message of every
        // conversation; conversations and their stats are left in place.
        Realm pool = Realm.getDefaultInstance();
        pool.beginTransaction();
        RealmResults<Message> bids = pool.where(Message.class).findAll();
        bids.deleteAllFromRealm();
        pool.commitTransaction();
    }

}
