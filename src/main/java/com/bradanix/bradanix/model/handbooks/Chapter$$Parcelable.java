/*
 * Converts a Chapter to an Android Parcel and back, and wraps one instance for transport.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the static write
 * and read, which other wrappers can also call with a shared collection. An object reached twice
 * is then written once and afterwards referred to only by its key. read must consume fields in
 * exactly the order write emits them: chapters, rootId, level, permissions, description, intro
 * flag, id, title, paragraphs, content type, url, order string.
 */
package com.bradanix.bradanix.model.handbooks;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.user.Permissions$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Chapter$$Parcelable implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.handbooks.Chapter> {

    /**
     * The wrapped chapter, set by the constructor or by CREATOR after read, and returned as is by
     * getParcel.
     */
    private com.bradanix.bradanix.model.handbooks.Chapter chapter$$0;

    public static final Parcelable.Creator<Chapter$$Parcelable> CREATOR = new Creator<Chapter$$Parcelable>() {


        public Chapter$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level unparcel gets its own IdentityCollection, so keys from another parcel
            // cannot match here.
            return new Chapter$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public Chapter$$Parcelable[] newArray(int size) {
            return new Chapter$$Parcelable[size];
        }

    };

    public Chapter$$Parcelable(com.bradanix.bradanix.model.handbooks.Chapter chapter$$4) {
        chapter$$0 = chapter$$4;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(chapter$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.handbooks.Chapter chapter$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1) {
        // getKey gives -1 for an instance not yet written; any other value means it was already
        // emitted, so only that key is written.
        int identity$$1 = identityCollection$$1.getKey(chapter$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // put registers the instance and returns its new key, which leads the record so read
            // can recognise later repeats.
            parcel$$1.writeInt(identityCollection$$1.put(chapter$$1));
            new RealmListParcelConverter().toParcel(chapter$$1.getChapters(), parcel$$1);
            // Nullable Integers use a marker: null writes -1, otherwise 1 then the value, e.g.
            // rootId 7 writes 1, 7.
            if (chapter$$1.getRootId() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(chapter$$1.getRootId());
            }
            if (chapter$$1.getLevel() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(chapter$$1.getLevel());
            }
            // Passes the same identity collection, so a Permissions object reached twice is
            // written once.
            Permissions$$Parcelable.write(chapter$$1.getPermissions(), parcel$$1, flags, identityCollection$$1);
            parcel$$1.writeString(chapter$$1.getDescription());
            // The primitive flag goes out as 1 or 0; read treats only 1 as true.
            parcel$$1.writeInt(chapter$$1.getIsIntroductionChapter() ? 1 : 0);
            if (chapter$$1.getId() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(chapter$$1.getId());
            }
            parcel$$1.writeString(chapter$$1.getTitle());
            new RealmListParcelConverter().toParcel(chapter$$1.getParagraphs(), parcel$$1);
            parcel$$1.writeString(chapter$$1.getContentType());
            parcel$$1.writeString(chapter$$1.getUrl());
            parcel$$1.writeString(chapter$$1.getOrderString());
        }
    }

    public com.bradanix.bradanix.model.handbooks.Chapter getParcel() {
        return chapter$$0;
    }

    /**
     * Reads one Chapter record, or returns the already rebuilt instance when the leading key was
     * seen before in this collection.
     */
    public static com.bradanix.bradanix.model.handbooks.Chapter read(Parcel parcel$$3, IdentityCollection identityCollection$$2) {
        int identity$$2 = parcel$$3.readInt();
        if (identityCollection$$2.containsKey(identity$$2)) {
            // A key that is only reserved has no finished instance to hand back, so reading stops
            // with ParcelerRuntimeException.
            if (identityCollection$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.bradanix.bradanix.model.handbooks.Chapter) identityCollection$$2.get(identity$$2);
            }
        } else {
            int identity$$3 = identityCollection$$2.reserve();
            com.bradanix.bradanix.model.handbooks.Chapter chapter$$2 = new Chapter();
            // The empty Chapter is registered before any field is read, so a nested record
            // pointing back to it resolves to this same instance.
            identityCollection$$2.put(identity$$3, chapter$$2);
            chapter$$2.setChapters(new RealmListParcelConverter().fromParcel(parcel$$3));
            // The first readInt is the null marker; the second, the value, is consumed only when
            // the marker is non-negative.
            chapter$$2.setRootId(parcel$$3.readInt() < 0 ? null : parcel$$3.readInt());
            chapter$$2.setLevel(parcel$$3.readInt() < 0 ? null : parcel$$3.readInt());
            chapter$$2.setPermissions(Permissions$$Parcelable.read(parcel$$3, identityCollection$$2));
            chapter$$2.setDescription(parcel$$3.readString());
            chapter$$2.setIsIntroductionChapter(parcel$$3.readInt() == 1);
            chapter$$2.setId(parcel$$3.readInt() < 0 ? null : parcel$$3.readInt());
            chapter$$2.setTitle(parcel$$3.readString());
            chapter$$2.setParagraphs(new RealmListParcelConverter().fromParcel(parcel$$3));
            chapter$$2.setContentType(parcel$$3.readString());
            chapter$$2.setUrl(parcel$$3.readString());
            chapter$$2.setOrderString(parcel$$3.readString());
            // Also files the chapter under the key read from the parcel, which later repeat keys
            // are looked up by.
            identityCollection$$2.put(identity$$2, chapter$$2);
            return chapter$$2;
        }
    }

    public int describeContents() {
        return 0;
    }

}
