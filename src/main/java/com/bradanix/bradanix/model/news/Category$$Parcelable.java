/*
 * Wraps a news Category for an Android Parcel, writing its identity key, name, a presence flag
 * with the id, and url, in that order. The static write and read share an IdentityCollection, so a
 * category seen twice in one pass is written once and later referred to by key. writeToParcel and
 * CREATOR each begin with a new collection, so that sharing lasts for one parcel operation. read
 * must consume values in exactly the order write produced them.
 */
package com.bradanix.bradanix.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Category$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.news.Category>
{

    /**
     * Instance held by this wrapper, returned unchanged by getParcel.
     */
    private com.bradanix.bradanix.model.news.Category category;

    public final static Parcelable.Creator<Category$$Parcelable> CREATOR = new Creator<Category$$Parcelable>() {


        public Category$$Parcelable createFromParcel(Parcel parcel) {
            return new Category$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Category$$Parcelable[] newArray(int size) {
            return new Category$$Parcelable[size] ;
        }

    }
    ;

    public Category$$Parcelable(com.bradanix.bradanix.model.news.Category category) {
        this.category = category;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(category, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.news.Category category, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means not yet written in this pass; any other value is a key, and only that key is
        // written.
        int identity = identityCollection .getKey(category);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // The new key is written before the fields so read can register the rebuilt category
            // under it.
            parcel .writeInt((identityCollection .put(category)));
            parcel .writeString(category .getName());
            // A null id is written as -1 alone, a present one as 1 then the value; id 3 becomes 1,
            // 3.
            if (category .getId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(category .getId());
            }
            parcel .writeString(category .getUrl());
        }
    }

    public com.bradanix.bradanix.model.news.Category getParcel() {
        return category;
    }

    public int describeContents() {
        return  0;
    }

    public static com.bradanix.bradanix.model.news.Category read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // A key seen before in this read points at an instance already rebuilt, which is returned
        // as is.
        if (identityCollection .containsKey(identity)) {
            // A reserved key with no finished object means a reference to an object still being
            // built, so reading is aborted.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.news.Category) identityCollection .get(identity));
        }
        // The reservation marks this category as under construction until all its fields are read.
        int reservation = identityCollection .reserve();
        com.bradanix.bradanix.model.news.Category category = new com.bradanix.bradanix.model.news.Category();
        identityCollection .put(reservation, category);
        category .setName(parcel .readString());
        // The flag is read first; the id is read only when the flag is not negative.
        category .setId(((parcel .readInt() < 0)?null:parcel .readInt()));
        category .setUrl(parcel .readString());
        // Stored under the parcel's key so later back-references in the same read resolve to this
        // instance.
        identityCollection .put(identity, category);
        return category;
    }

}
