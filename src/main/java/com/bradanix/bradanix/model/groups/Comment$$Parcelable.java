/*
 * Wraps a Comment so Android can pass it in a Parcel, flattening it field by field and rebuilding
 * it in the same order. The static write and read do the work; writeToParcel and the CREATOR only
 * start each of them with a fresh IdentityCollection. Nested objects are handed to their own
 * wrappers' write and read with that same collection. The collection numbers each object once, so
 * an object met again is written as its number only and read back as the same instance, which lets
 * a Comment and its Comments summary point at each other. The field order in write and read must
 * stay identical.
 */
package com.bradanix.bradanix.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.news.Interaction$$Parcelable;
import com.bradanix.bradanix.model.news.Publish$$Parcelable;
import com.bradanix.bradanix.model.user.Permissions$$Parcelable;
import com.bradanix.bradanix.model.user.User$$Parcelable;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Comment$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.groups.Comment>
{

    /**
     * The wrapped comment, written out by writeToParcel and returned by getParcel.
     */
    private com.bradanix.bradanix.model.groups.Comment comment$$0;

    public final static Parcelable.Creator<Comment$$Parcelable> CREATOR = new Creator<Comment$$Parcelable>() {


        public Comment$$Parcelable createFromParcel(Parcel parcel$$2) {
            // A new IdentityCollection on each call means shared references are restored only
            // within one parcel read.
            return new Comment$$Parcelable(Comment$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public Comment$$Parcelable[] newArray(int size) {
            return new Comment$$Parcelable[size] ;
        }

    }
    ;

    public Comment$$Parcelable(com.bradanix.bradanix.model.groups.Comment comment$$2) {
        comment$$0 = comment$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(comment$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.groups.Comment comment$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an object not yet written; any other value is the object's number,
        // and only that number is written.
        int identity$$0 = identityMap$$0 .getKey(comment$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put assigns the next number, which the reader sees first and uses to register the
            // rebuilt object.
            parcel$$1 .writeInt(identityMap$$0 .put(comment$$1));
            // The date comes from getDate, so it reflects the publish timestamp rather than the
            // stored date field.
            parcel$$1 .writeSerializable(comment$$1 .getDate());
            // Nullable values get a marker int first: -1 for null, otherwise 1 followed by the
            // value, so a true isNew is written as 1 then 1.
            if (comment$$1 .isNew() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(comment$$1 .isNew() ?1 : 0);
            }
            Comments$$Parcelable.write(comment$$1 .getComments(), parcel$$1, flags, identityMap$$0);
            User$$Parcelable.write(comment$$1 .getAuthor(), parcel$$1, flags, identityMap$$0);
            UserStats$$Parcelable.write(comment$$1 .getUserStats(), parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(comment$$1 .getBody());
            parcel$$1 .writeString(comment$$1 .getUrl());
            if (comment$$1 .getDateMillis() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(comment$$1 .getDateMillis());
            }
            Replies$$Parcelable.write(comment$$1 .getReplies(), parcel$$1, flags, identityMap$$0);
            Stats$$Parcelable.write(comment$$1 .getStats(), parcel$$1, flags, identityMap$$0);
            Permissions$$Parcelable.write(comment$$1 .getPermissions(), parcel$$1, flags, identityMap$$0);
            Publish$$Parcelable.write(comment$$1 .getPublish(), parcel$$1, flags, identityMap$$0);
            // Mentions and files go through RealmListParcelConverter rather than an identity-aware
            // wrapper.
            new RealmListParcelConverter() .toParcel(comment$$1 .getMentions(), parcel$$1);
            Interaction$$Parcelable.write(comment$$1 .getInteraction(), parcel$$1, flags, identityMap$$0);
            new RealmListParcelConverter() .toParcel(comment$$1 .getFiles(), parcel$$1);
            if (comment$$1 .getId() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(comment$$1 .getId());
            }
        }
    }

    public com.bradanix.bradanix.model.groups.Comment getParcel() {
        return comment$$0;
    }

    public static com.bradanix.bradanix.model.groups.Comment read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A number already in the collection is a back-reference; if its slot is still only
        // reserved there is no built instance to return, so reading stops with an exception.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.groups.Comment) identityMap$$1 .get(identity$$1));
        } else {
            int reservation$$0 = identityMap$$1 .reserve();
            com.bradanix.bradanix.model.groups.Comment comment$$4;
            com.bradanix.bradanix.model.groups.Comment comment$$3 = new com.bradanix.bradanix.model.groups.Comment();
            // Registering the empty instance before reading its fields lets a nested reference
            // back to this comment, such as its Comments' latest, resolve to this same object.
            identityMap$$1 .put(reservation$$0, comment$$3);
            // setDate also sets dateMillis (to the current time when the date is null), but the
            // dateMillis read further on overwrites it.
            comment$$3 .setDate(((DateTime) parcel$$3 .readSerializable()));
            int int$$0 = parcel$$3 .readInt();
            // Any negative marker means null; otherwise the next int is 1 for true.
            comment$$3 .setNew(((Boolean)(int$$0 <0)?null:(parcel$$3 .readInt() == 1)));
            comment$$3 .setComments(Comments$$Parcelable.read(parcel$$3, identityMap$$1));
            comment$$3 .setAuthor(User$$Parcelable.read(parcel$$3, identityMap$$1));
            comment$$3 .setUserStats(UserStats$$Parcelable.read(parcel$$3, identityMap$$1));
            comment$$3 .setBody(parcel$$3 .readString());
            comment$$3 .setUrl(parcel$$3 .readString());
            int int$$2 = parcel$$3 .readInt();
            comment$$3 .setDateMillis(((int$$2 <0)?null:parcel$$3 .readLong()));
            comment$$3 .setReplies(Replies$$Parcelable.read(parcel$$3, identityMap$$1));
            comment$$3 .setStats(Stats$$Parcelable.read(parcel$$3, identityMap$$1));
            comment$$3 .setPermissions(Permissions$$Parcelable.read(parcel$$3, identityMap$$1));
            comment$$3 .setPublish(Publish$$Parcelable.read(parcel$$3, identityMap$$1));
            comment$$3 .setMentions(new RealmListParcelConverter() .fromParcel(parcel$$3));
            comment$$3 .setInteraction(Interaction$$Parcelable.read(parcel$$3, identityMap$$1));
            comment$$3 .setFiles(new RealmListParcelConverter() .fromParcel(parcel$$3));
            int int$$3 = parcel$$3 .readInt();
            comment$$3 .setId(((int$$3 <0)?null:parcel$$3 .readInt()));
            comment$$4 = comment$$3;
            // Also stored under the writer's number, so later back-references to it find this
            // instance.
            identityMap$$1 .put(identity$$1, comment$$4);
            return comment$$4;
        }
    }

}
