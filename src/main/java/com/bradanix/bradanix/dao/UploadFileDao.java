/*
 * Persists upload records in Realm, reads them back as detached copies, and can raise an upload
 * notification after a successful save. Both save overloads run the same asynchronous transaction:
 * every stored row with the record's id is removed, then the record is inserted. Each success
 * callback closes the caller's Realm before it decides on a notification. The longer overload also
 * drops the record's entry from ServiceFileUpload.uploadModelsHashmap once it is stored. Reads
 * open a Realm per call and copy results out, so callers never hold live Realm objects.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.notifications.UploadNotifications;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.singletons.MyApplication;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class UploadFileDao
{
    /**
     * Single shared instance; the constructor is private, so every caller goes through this field.
     */
    public static UploadFileDao instance = new UploadFileDao();

    /**
     * Values for chooseNotification; any other value, including 0, means no notification is
     * created.
     */
    public static final int CREATE_FINAL_NOTIFICATION = 1;
    public static final int CREATE_NOTIFICATION = 2;

    private UploadFileDao()
    {

    }


    /**
     * Returns before the write is done, so a read made right after the call may not yet see the
     * new record.
     */
    public void saveUploadFile(final UploadFileModel newUploadFile, final boolean createNotification, final int chooseNotification)
    {
        final Realm realm;

        // Exceptions from opening Realm or scheduling the transaction are caught below and
        // ignored, and then neither callback runs.
        try
        {
            // This instance stays open until one of the transaction callbacks closes it; the
            // transaction body receives its own Realm in execute.
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {
                    // Clearing every row with this id first leaves exactly one record for that id
                    // after the insert.
                    deleteIfExist(realm, newUploadFile.getId());
                    realm.insertOrUpdate(newUploadFile);
                }
            }, new Realm.Transaction.OnSuccess()
            {
                @Override
                public void onSuccess()
                {
                    realm.close();

                    // A notification needs all three: the flag set, a nonzero content id and a
                    // known choice; for example flag true, content id 17 and choice 2 calls
                    // createNotification, while content id 0 skips both branches.
                    if (createNotification && newUploadFile.getContentId() != 0 && chooseNotification != 0)
                    {
                        if (chooseNotification == CREATE_FINAL_NOTIFICATION)
                        {
                            UploadNotifications.instance.createFinalNotification(MyApplication.getContext(), newUploadFile.getContentId());
                        }
                        else if (chooseNotification == CREATE_NOTIFICATION)
                        {
                            UploadNotifications.instance.createNotification(MyApplication.getContext(), newUploadFile.getContentId());
                        }
                    }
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

    /**
     * Same save as the overload above; removeUploadModels decides whether the in-memory upload
     * entry keyed by this record's id is dropped after the write succeeds.
     */
    public void saveUploadFile(final UploadFileModel newUploadFile, final boolean createNotification, final int chooseNotification, final boolean removeUploadModels)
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
                    deleteIfExist(realm, newUploadFile.getId());
                    realm.insertOrUpdate(newUploadFile);
                }
            }, new Realm.Transaction.OnSuccess()
            {
                @Override
                public void onSuccess()
                {
                    realm.close();

                    if (createNotification && newUploadFile.getContentId() != 0 && chooseNotification != 0)
                    {
                        if (chooseNotification == CREATE_FINAL_NOTIFICATION)
                        {
                            UploadNotifications.instance.createFinalNotification(MyApplication.getContext(), newUploadFile.getContentId());

                        }
                        else if (chooseNotification == CREATE_NOTIFICATION)
                        {
                            UploadNotifications.instance.createNotification(MyApplication.getContext(), newUploadFile.getContentId());
                        }

                    }

                    // Runs only on success, so after a failed write the map entry stays.
                    if(removeUploadModels)
                    {
                        ServiceFileUpload.uploadModelsHashmap.remove(newUploadFile.getId());
                    }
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

    public List<UploadFileModel> getUploadFiles()
    {
        try(Realm realm = Realm.getDefaultInstance())
        {
            // Newest first by createdDate; copyFromRealm detaches the results so they stay usable
            // after the try block closes the Realm.
            RealmResults<UploadFileModel> all = realm.where(UploadFileModel.class).sort("createdDate", Sort.DESCENDING).findAll();
            return realm.copyFromRealm(all);
        }
        catch (Exception exc)
        {
            // Any failure gives an empty list rather than null.
            return new ArrayList<>();
        }
    }

    public UploadFileModel getUploadFile(int id)
    {
        try(Realm realm = Realm.getDefaultInstance())
        {
            // Any exception while opening, querying or copying, including when no row has this id,
            // becomes a null return.
            return realm.copyFromRealm(realm.where(UploadFileModel.class).equalTo("id", id).findFirst());
        }
        catch (Exception exc)
        {
            return null;
        }
    }

    public void deleteFromDB()
    {
        Realm realm = Realm.getDefaultInstance();
        // Removes every upload record on the calling thread, using the instance opened here.
        realm.where(UploadFileModel.class).findAll().deleteAllFromRealm();
    }

    /**
     * Must run inside a write transaction, as it does in both save methods; it deletes all
     * matches, so duplicate ids are cleared too.
     */
    private void deleteIfExist(Realm realm, int fileUploadId)
    {
        realm.where(UploadFileModel.class).equalTo("id", fileUploadId).findAll().deleteAllFromRealm();
    }
}
