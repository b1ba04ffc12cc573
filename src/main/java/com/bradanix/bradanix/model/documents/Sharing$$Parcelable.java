/*
 * Writes a Sharing into a Parcel and rebuilds it: the shares list, a nullable shared flag, then
 * the inheritedShares list, in that order on both sides. Each list is written as its size followed
 * by one User record per element, with -1 standing for a null list. The shared flag uses the -1 or
 * 1-then-value layout, with 1 for true and 0 for false. User records go through User$$Parcelable
 * with the same flags and IdentityCollection this wrapper was given.
 */
package com.bradanix.bradanix.model.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.User$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Sharing$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.documents.Sharing>
{

    private com.bradanix.bradanix.model.documents.Sharing sharing$$0;
    public final static Parcelable.Creator<Sharing$$Parcelable> CREATOR = new Creator<Sharing$$Parcelable>() {


        @Override
        public Sharing$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Sharing$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public Sharing$$Parcelable[] newArray(int size) {
            return new Sharing$$Parcelable[size] ;
        }

    }
    ;

    public Sharing$$Parcelable(com.bradanix.bradanix.model.documents.Sharing sharing$$2) {
        sharing$$0 = sharing$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(sharing$$0, parcel$$0, flags, new IdentityCollection());
    }

    @Override
    public com.bradanix.bradanix.model.documents.Sharing getParcel() {
        return sharing$$0;
    }

    /**
     * Example: shares holding two users, shared true and inheritedShares null produce key, 2,
     * user, user, 1, 1, -1. An empty list writes 0 and comes back as an empty list, not null.
     */
    public static void write(com.bradanix.bradanix.model.documents.Sharing sharing, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity$$0 = identityMap.getKey(sharing);
        if (identity$$0 != (-1)) {
            parcel.writeInt(identity$$0);
        } else {
            identity$$0 = identityMap.put(sharing);
            parcel.writeInt(identity$$0);
            if (sharing.getShares() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(sharing.getShares().size());
                for (User user$$0 : sharing.getShares()) {
                    User$$Parcelable.write(user$$0, parcel, flags, identityMap);
                }
            }
            if (sharing.getShared() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((sharing.getShared().booleanValue())?1 : 0));
            }
            if (sharing.getInheritedShares() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(sharing.getInheritedShares().size());
                for (User user$$1 : sharing.getInheritedShares()) {
                    User$$Parcelable.write(user$$1, parcel, flags, identityMap);
                }
            }
        }
    }

    /**
     * Reads the fields in write's order. A list count of -1 yields null; any other count builds an
     * ArrayList of that capacity and reads that many User records.
     */
    public static com.bradanix.bradanix.model.documents.Sharing read(Parcel parcel, IdentityCollection identityMap) {
        int identity$$0 = parcel.readInt();
        if (identityMap .containsKey(identity$$0)) {
            if (identityMap .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.documents.Sharing) identityMap .get(identity$$0));
        }
        // The empty Sharing is registered before the users are read, so any nested read that meets
        // this Sharing's key gets this instance.
        int reservation$$0 = identityMap.reserve();
        com.bradanix.bradanix.model.documents.Sharing sharing$$1 = new com.bradanix.bradanix.model.documents.Sharing();
        identityMap.put(reservation$$0, sharing$$1);
        java.util.List<User> shares$$2 = null;
        int sharesCount$$0 = parcel.readInt();
        if (sharesCount$$0 < 0) {
            shares$$2 = null;
        } else {
            shares$$2 = new ArrayList<User>(sharesCount$$0);
            for (int i$$0 = 0; i$$0 < sharesCount$$0; i$$0 ++) {
                shares$$2 .add(User$$Parcelable.read(parcel, identityMap));
            }
        }
        sharing$$1 .setShares(shares$$2);
        java.lang.Boolean shared$$3 = null;
        if ((parcel.readInt())< 0) {
            shared$$3 = null;
        } else {
            shared$$3 = ((parcel.readInt())== 1);
        }
        sharing$$1 .setShared(shared$$3);
        java.util.List<User> inheritedShares$$2 = null;
        int inheritedCount$$0 = parcel.readInt();
        // Same rule as for shares with the test turned around: only a non-negative count builds a
        // list, so -1 leaves inheritedShares null.
        if (inheritedCount$$0 >= 0) {
            inheritedShares$$2 = new ArrayList<User>(inheritedCount$$0);
            for (int i$$1 = 0; i$$1 < inheritedCount$$0; i$$1 ++) {
                inheritedShares$$2 .add(User$$Parcelable.read(parcel, identityMap));
            }
        }
        sharing$$1 .setInheritedShares(inheritedShares$$2);
        // Maps the parcel's key to the finished Sharing for later references in the same parcel.
        identityMap.put(identity$$0, sharing$$1);
        return sharing$$1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
