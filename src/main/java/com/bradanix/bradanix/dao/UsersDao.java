/*
 * Mirrors a given list of users into Realm. Saving removes stored users whose ids are not in the
 * list and then inserts or updates the rest, so the table ends up holding the users of that list.
 * Saves run asynchronously and close the caller's Realm in the callbacks; reads copy results out
 * of a per-call Realm.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.user.User;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class UsersDao
{
    public static UsersDao instance = new UsersDao();

    private UsersDao()
    {

    }


    /**
     * Returns before the write completes; exceptions from opening Realm or scheduling the
     * transaction are caught and ignored.
     */
    public void saveUsers(final List<User> users)
    {
        final Realm realm;

        try
        {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {
                    // Deletes before upserting; for example, stored ids 1, 2 and 3 with a list
                    // holding 2 and 4 delete 1 and 3, update 2 and insert 4.
                    deleteUsersIfNeeded(realm, users);
                    realm.copyToRealmOrUpdate(new RealmList<User>(users.toArray(new User[users.size()])));
                }
            }, new Realm.Transaction.OnSuccess()
            {
                @Override
                public void onSuccess()
                {
                    realm.close();
                }
            }, new Realm.Transaction.OnError()
            {
                @Override
                public void onError(Throwable error)
                {
                    realm.close();
                }
            });
        }
        catch (Exception exc)
        {

        }
    }

    public List<User> getUsers()
    {
        try(Realm realm = Realm.getDefaultInstance())
        {
            RealmResults<User> all = realm.where(User.class).findAll();
            // Detached copies, so the list stays usable once the try block closes the Realm.
            return realm.copyFromRealm(all);
        }
        catch (Exception exc)
        {
            return new ArrayList<>();
        }
    }

    public User getUser(int userId)
    {
        try(Realm realm = Realm.getDefaultInstance())
        {
            // Any exception, including one from a missing row, yields null.
            return realm.copyFromRealm(realm.where(User.class).equalTo("id", userId).findFirst());
        }
        catch (Exception exc)
        {
            return null;
        }
    }

    private void deleteUsersIfNeeded(Realm realm, List<User> users)
    {
        Integer[] userIds = new Integer[users.size()];
        for (int i = 0; i < users.size(); i++)
        {
            userIds[i] = users.get(i).getId();
        }
        // Keeps only rows whose id appears in userIds; it must run inside the caller's write
        // transaction.
        realm.where(User.class).not().in("id", userIds).findAll().deleteAllFromRealm();
    }

    public void deleteFromDB()
    {
        Realm realm = Realm.getDefaultInstance();
        // Runs a synchronous transaction on the calling thread, unlike the asynchronous saveUsers.
        realm.beginTransaction();
        realm.where(User.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }
}
