/*
 * Flattens a Comments summary into a Parcel and rebuilds it, using the same identity-numbered
 * scheme as the Comment wrapper. The four nullable scalars are written in a fixed order, each
 * preceded by a null marker, and the latest comment is handed to Comment$$Parcelable with the
 * shared IdentityCollection. Because a Comment writes its Comments and a Comments writes its
 * latest Comment, that shared collection is what stops the pair from being written over and over.
 */
package com.bradanix.bradanix.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Comments$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.groups.Comments>
{

    /**
     * The wrapped summary, written by writeToParcel and returned by getParcel.
     */
    private com.bradanix.bradanix.model.groups.Comments comments$$0;

    public final static Parcelable.Creator<Comments$$Parcelable> CREATOR = new Creator<Comments$$Parcelable>() {


        public Comments$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Comments$$Parcelable(Comments$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public Comments$$Parcelable[] newArray(int size) {
            return new Comments$$Parcelable[size] ;
        }

    }
    ;

    public Comments$$Parcelable(com.bradanix.bradanix.model.groups.Comments comments$$2) {
        comments$$0 = comments$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(comments$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.groups.Comments comments$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means the object is not yet written; otherwise only its existing number goes into the
        // parcel.
        int identity$$0 = identityMap$$0 .getKey(comments$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(comments$$1));
            // The order is replies, count, id, enabled, latest, and read must consume them in the
            // same order. A count of 5 is written as 1 then 5, and a null count as -1 alone.
            if (comments$$1 .getReplies() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(comments$$1 .getReplies());
            }
            if (comments$$1 .getCount() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(comments$$1 .getCount());
            }
            if (comments$$1 .getId() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(comments$$1 .getId());
            }
            if (comments$$1 .getEnabled() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(comments$$1 .getEnabled() ?1 : 0);
            }
            // If latest is the comment currently being written, only its number is emitted here.
            Comment$$Parcelable.write(comments$$1 .getLatest(), parcel$$1, flags, identityMap$$0);
        }
    }

    public com.bradanix.bradanix.model.groups.Comments getParcel() {
        return comments$$0;
    }

    public static com.bradanix.bradanix.model.groups.Comments read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A still-reserved slot means the object has no finished instance to hand back, so
            // reading fails.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.groups.Comments) identityMap$$1 .get(identity$$1));
        } else {
            int reservation$$0 = identityMap$$1 .reserve();
            com.bradanix.bradanix.model.groups.Comments comments$$4;
            com.bradanix.bradanix.model.groups.Comments comments$$3 = new com.bradanix.bradanix.model.groups.Comments();
            // Registered before the latest comment is read, so a latest comment that points back
            // at this summary gets this same instance.
            identityMap$$1 .put(reservation$$0, comments$$3);
            int int$$0 = parcel$$3 .readInt();
            comments$$3 .setReplies(((int$$0 <0)?null:parcel$$3 .readInt()));
            int int$$1 = parcel$$3 .readInt();
            comments$$3 .setCount(((int$$1 <0)?null:parcel$$3 .readInt()));
            int int$$2 = parcel$$3 .readInt();
            comments$$3 .setId(((int$$2 <0)?null:parcel$$3 .readInt()));
            int int$$3 = parcel$$3 .readInt();
            comments$$3 .setEnabled(((Boolean)(int$$3 <0)?null:(parcel$$3 .readInt() == 1)));
            comments$$3 .setLatest(Comment$$Parcelable.read(parcel$$3, identityMap$$1));
            comments$$4 = comments$$3;
            // Also stored under the writer's number for later back-references.
            identityMap$$1 .put(identity$$1, comments$$4);
            return comments$$4;
        }
    }

}
