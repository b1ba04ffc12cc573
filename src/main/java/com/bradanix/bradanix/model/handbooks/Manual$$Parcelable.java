/*
 * Converts a Manual to an Android Parcel and back, and wraps one instance for transport.
 * writeToParcel and CREATOR start a fresh IdentityCollection; the static write and read can share
 * one, so an object reached twice is written once and then referred to by key. read must follow
 * write's order exactly: image, chapters, description, id, type, title, paragraphs, url. The image
 * goes through File$$Parcelable with the same collection, and chapters and paragraphs go through
 * RealmListParcelConverter.
 */
package com.bradanix.bradanix.model.handbooks;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.news.File$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Manual$$Parcelable implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.handbooks.Manual> {

    private com.bradanix.bradanix.model.handbooks.Manual manual$$0;

    public static final Parcelable.Creator<Manual$$Parcelable> CREATOR = new Creator<Manual$$Parcelable>() {


        public Manual$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Manual$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public Manual$$Parcelable[] newArray(int size) {
            return new Manual$$Parcelable[size];
        }

    };

    public Manual$$Parcelable(com.bradanix.bradanix.model.handbooks.Manual manual$$4) {
        manual$$0 = manual$$4;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(manual$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.handbooks.Manual manual$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1) {
        // -1 means this manual is not yet in the collection; otherwise only its existing key is
        // written.
        int identity$$1 = identityCollection$$1.getKey(manual$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // put registers the manual and returns the key that leads its record.
            parcel$$1.writeInt(identityCollection$$1.put(manual$$1));
            File$$Parcelable.write(manual$$1.getImage(), parcel$$1, flags, identityCollection$$1);
            new RealmListParcelConverter().toParcel(manual$$1.getChapters(), parcel$$1);
            parcel$$1.writeString(manual$$1.getDescription());
            // Null id writes -1; otherwise 1 then the value, e.g. id 12 writes 1, 12.
            if (manual$$1.getId() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(manual$$1.getId());
            }
            parcel$$1.writeString(manual$$1.getType());
            parcel$$1.writeString(manual$$1.getTitle());
            new RealmListParcelConverter().toParcel(manual$$1.getParagraphs(), parcel$$1);
            parcel$$1.writeString(manual$$1.getUrl());
        }
    }

    public com.bradanix.bradanix.model.handbooks.Manual getParcel() {
        return manual$$0;
    }

    public static com.bradanix.bradanix.model.handbooks.Manual read(Parcel parcel$$3, IdentityCollection identityCollection$$2) {
        int identity$$2 = parcel$$3.readInt();
        if (identityCollection$$2.containsKey(identity$$2)) {
            // A reserved key has no finished Manual to return, so reading stops with
            // ParcelerRuntimeException.
            if (identityCollection$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.bradanix.bradanix.model.handbooks.Manual) identityCollection$$2.get(identity$$2);
            }
        } else {
            int identity$$3 = identityCollection$$2.reserve();
            com.bradanix.bradanix.model.handbooks.Manual manual$$2 = new Manual();
            // Registered before its fields are read, so a nested record pointing back to this
            // manual gets this same instance.
            identityCollection$$2.put(identity$$3, manual$$2);
            manual$$2.setImage(File$$Parcelable.read(parcel$$3, identityCollection$$2));
            manual$$2.setChapters(new RealmListParcelConverter().fromParcel(parcel$$3));
            manual$$2.setDescription(parcel$$3.readString());
            // The marker is read first; the id is read only when the marker is non-negative, else
            // id stays null.
            manual$$2.setId(parcel$$3.readInt() < 0 ? null : parcel$$3.readInt());
            manual$$2.setType(parcel$$3.readString());
            manual$$2.setTitle(parcel$$3.readString());
            manual$$2.setParagraphs(new RealmListParcelConverter().fromParcel(parcel$$3));
            manual$$2.setUrl(parcel$$3.readString());
            // Files the manual under the key read from the parcel, which later repeat keys resolve
            // against.
            identityCollection$$2.put(identity$$2, manual$$2);
            return manual$$2;
        }
    }

    public int describeContents() {
        return 0;
    }

}
