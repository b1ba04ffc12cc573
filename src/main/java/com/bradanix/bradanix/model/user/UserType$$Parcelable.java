/*
 * Carries a UserType through an Android Parcel. It writes the fields permissions, rights, name, id
 * and url in that order, and read takes them back in the same order. Like the User wrapper, it
 * shares an IdentityCollection, so a UserType reached twice is written once and later sent only as
 * its key.
 */
package com.bradanix.bradanix.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "StatementWithEmptyBody", "ConstantConditions"})
public class UserType$$Parcelable
    implements Parcelable, ParcelWrapper<UserType>
{

    // The wrapped instance handed out by getParcel.
    private UserType userType;

    // createFromParcel begins each unparcel with an empty identity map.
    public final static Creator<UserType$$Parcelable> CREATOR = new Creator<UserType$$Parcelable>() {


        @Override
        public UserType$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new UserType$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public UserType$$Parcelable[] newArray(int size) {
            return new UserType$$Parcelable[size] ;
        }

    };

    public UserType$$Parcelable(UserType userType$$2) {
        userType = userType$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(userType, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(UserType userType$$3, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        // -1 means this UserType is not yet in the map for this write pass.
        int identity$$1 = identityMap$$1 .getKey(userType$$3);
        if (identity$$1 != -1) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            // The new key precedes the fields so read can register the object first.
            parcel$$3 .writeInt(identityMap$$1 .put(userType$$3));
            // Permissions is written with the shared map, so a Permissions object also held by the
            // owning User is written only once.
            Permissions$$Parcelable.write(userType$$3 .getPermissions(), parcel$$3, flags, identityMap$$1);
            parcel$$3 .writeString(userType$$3 .getRights());
            parcel$$3 .writeString(userType$$3 .getName());
            // Null id is stored as -1; a value such as 7 as 1, 7.
            if (userType$$3 .getId() == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeInt(userType$$3 .getId());
            }
            parcel$$3 .writeString(userType$$3 .getUrl());
        }
    }

    @Override
    public UserType getParcel() {
        return userType;
    }

    // Called directly for a top-level parcel or from User$$Parcelable.read with that read's
    // identity map.
    public static UserType read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$4 .readInt();
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UserType) identityMap$$2 .get(identity$$2));
        } else {
            // The object is placed in the map before its fields are read, so back-references
            // resolve to it.
            int reservation$$4 = identityMap$$2 .reserve();
            UserType userType$$5 = new UserType();
            identityMap$$2 .put(reservation$$4, userType$$5);
            userType$$5 .setPermissions(Permissions$$Parcelable.read(parcel$$4, identityMap$$2));
            userType$$5 .setRights(parcel$$4 .readString());
            userType$$5 .setName(parcel$$4 .readString());
            Integer tmpId = null;
            // Any non-negative marker means an id int follows.
            if (parcel$$4 .readInt() >= 0) {
                tmpId = ((Integer) parcel$$4 .readInt());
            }
            userType$$5 .setId(((Integer) tmpId));
            userType$$5 .setUrl(parcel$$4 .readString());
            // Stores the finished object under the key from the parcel for later references within
            // the same read.
            identityMap$$2 .put(identity$$2, userType$$5);
            return userType$$5;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
