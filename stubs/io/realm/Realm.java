/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * A handle on the store of one configuration. Writes apply at once; a transaction only brackets them.
 * executeTransactionAsync runs the transaction on the calling thread, then calls onSuccess or onError.
 */
public class Realm implements Closeable {

    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        store = RealmStore.named(configuration.name);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        // No write transaction is needed here, unlike Realm, which throws IllegalStateException
        // when an object is copied in outside beginTransaction and commitTransaction.
        return store.copyIn(checkObject(object), false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        return store.copyIn(checkObject(object), true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        if (!(realmObject instanceof RealmObject) || ((RealmObject) realmObject).realmStore == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return store.copyOut(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    public void beginTransaction() {
        checkOpen();
    }

    public void commitTransaction() {
        checkOpen();
    }

    /**
     * If execute throws, writes it made before the exception stay in the store, unlike Realm,
     * which cancels the transaction and rolls them back.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                                  Transaction.OnError onError) {
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (onError != null) {
                onError.onError(e);
            }
            return new RealmAsyncTask();
        }
        if (onSuccess != null) {
            onSuccess.onSuccess();
        }
        return new RealmAsyncTask();
    }

    public void deleteAll() {
        checkOpen();
        store.deleteAll();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Marks only this handle closed, and each get call makes a new handle, unlike Realm, which
        // counts the instances open per thread and closes at zero.
        closed = true;
    }

    RealmStore store() {
        return store;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static <E> E checkObject(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return object;
    }

    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
