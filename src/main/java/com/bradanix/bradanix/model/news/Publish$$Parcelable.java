/*
 * Converts a Publish to and from an Android Parcel, wrapping it as a Parcelable. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and call the static write and read. Those two must
 * stay in step: both handle an identity int first, then the same six fields in the same order. An
 * instance already seen in the collection is written as its identity alone and read back as the
 * same object.
 */
package com.bradanix.bradanix.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Publish$$Parcelable
        implements Parcelable, ParcelWrapper<Publish>
{

    private Publish publish$$0;

    public static final Creator<Publish$$Parcelable> CREATOR = new Creator<Publish$$Parcelable>() {


        @Override
        public Publish$$Parcelable createFromParcel(Parcel parcel) {
            return new Publish$$Parcelable(read(parcel, new IdentityCollection()));
        }


        @Override
        public Publish$$Parcelable[] newArray(int size) {
            return new Publish$$Parcelable[size];
        }

    }
            ;

    public Publish$$Parcelable(Publish publish$$2) {
        publish$$0 = publish$$2;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(publish$$0, parcel, flags, new IdentityCollection());
    }


    /**
     * Each nullable field is written as a marker int, -1 for null or 1 followed by the value. For
     * example, createdAt null and publishedAt 5 produce -1, 1, 5 after the identity int. Status is
     * stored as 1 for true or 0 for false.
     */
    public static void write(Publish publish, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key other than -1 means this instance was already written in this pass, so only that
        // key is written.
        int identity = identityCollection.getKey(publish);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            // The instance is registered before its fields, and its new key leads its data so read
            // can match later repeats.
            parcel.writeInt(identityCollection.put(publish));
            if (publish.getCreatedAt() == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(publish.getCreatedAt().intValue());
            }
            if (publish.getPublishedAt() == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(publish.getPublishedAt().intValue());
            }
            if (publish.getpublishOn() == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(publish.getpublishOn().intValue());
            }
            if (publish.getUnpublishOn() == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(publish.getUnpublishOn().intValue());
            }
            if (publish.getUpdatedAt() == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(publish.getUpdatedAt().intValue());
            }
            if (publish.getStatus() == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(publish.getStatus() ? 1 : 0);
            }
        }
    }


    @Override
    public Publish getParcel() {
        return publish$$0;
    }


    /**
     * A marker below zero leaves the field null, so -1 restores null and 1 consumes the following
     * value.
     */
    public static Publish read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key belongs to an object still being built, so meeting it again means a
            // cycle and reading stops with an exception.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Publish) identityCollection.get(identity));
        }
        else {
            // The empty instance is stored under a freshly reserved key before its fields are
            // read. At the end it is also stored under the parcel's identity, so later repeats of
            // that identity return it.
            int key = identityCollection.reserve();
            Publish publish = new Publish();
            identityCollection.put(key, publish);
            Integer createdAt$publish = null;
            if (parcel.readInt() >= 0) {
                createdAt$publish = parcel.readInt();
            }
            publish.setCreatedAt(createdAt$publish);
            Integer publishedAt$publish = null;
            if (parcel.readInt() >= 0) {
                publishedAt$publish = parcel.readInt();
            }
            publish.setPublishedAt(publishedAt$publish);
            Integer publishOn$publish = null;
            if (parcel.readInt() >= 0) {
                publishOn$publish = parcel.readInt();
            }
            publish.setpublishOn(publishOn$publish);
            Integer unpublishOn$publish = null;
            if (parcel.readInt() >= 0) {
                unpublishOn$publish = parcel.readInt();
            }
            publish.setUnpublishOn(unpublishOn$publish);
            Integer updatedAt$publish = null;
            if (parcel.readInt() >= 0) {
                updatedAt$publish = parcel.readInt();
            }
            publish.setUpdatedAt(updatedAt$publish);
            Boolean status$publish = null;
            if (parcel.readInt() >= 0) {
                // Any stored value other than 1 reads back as false.
                status$publish = (parcel.readInt() == 1);
            }
            publish.setStatus(status$publish);
            identityCollection.put(identity, publish);
            return publish;
        }
    }


    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
