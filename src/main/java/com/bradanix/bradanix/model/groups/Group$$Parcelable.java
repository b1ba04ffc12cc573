/*
 * Lets a Group pass through an Android Parcel. Scalar fields are written directly. Nested objects
 * (image, auto, user stats, stats, permissions, interaction) go to their own wrappers' static
 * write and read. One IdentityCollection is threaded through the whole graph, so a nested object
 * reached twice is written once and restored as a single shared instance. A Group seen again is
 * written as its key alone. read must consume values in exactly the order write produced them, so
 * adding, removing or moving a field means changing both methods together.
 */
package com.bradanix.bradanix.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Group$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.groups.Group>
{

    private com.bradanix.bradanix.model.groups.Group group;

    /**
     * Android calls createFromParcel to restore each top-level Group, and each call starts a fresh
     * identity collection.
     */
    public final static Parcelable.Creator<Group$$Parcelable> CREATOR = new Creator<Group$$Parcelable>() {


        @Override
        public com.bradanix.bradanix.model.groups.Group$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.bradanix.bradanix.model.groups.Group$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.bradanix.bradanix.model.groups.Group$$Parcelable[] newArray(int size)
        {
            return new com.bradanix.bradanix.model.groups.Group$$Parcelable[size] ;
        }
    }
    ;

    public Group$$Parcelable(com.bradanix.bradanix.model.groups.Group group) {
        this.group = group;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(group, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.groups.Group group, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this Group is new in the current pass; otherwise only its earlier key goes into
        // the parcel.
        int identity = identityMap .getKey(group);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // The new key precedes all field data so read can check it before reading anything
            // else.
            parcel .writeInt(identityMap .put(group));
            // Nested wrappers receive the same identity map, so an object shared between fields or
            // groups is written only once.
            com.bradanix.bradanix.model.news.File$$Parcelable.write(group .getImage(), parcel, flags, identityMap);
            com.bradanix.bradanix.model.groups.Auto$$Parcelable.write(group .getAuto(), parcel, flags, identityMap);
            com.bradanix.bradanix.model.groups.UserStats$$Parcelable.write(group .getUserStats(), parcel, flags, identityMap);
            parcel .writeString(group .getDescription());
            // Membership is written with Java serialization rather than a wrapper, so its type
            // must be Serializable; read casts it back.
            parcel .writeSerializable(group .getMembership());
            parcel .writeString(group .getType());
            parcel .writeString(group .getUrl());
            parcel .writeString(group .getTab());
            com.bradanix.bradanix.model.groups.Stats$$Parcelable.write(group .getStats(), parcel, flags, identityMap);
            com.bradanix.bradanix.model.user.Permissions$$Parcelable.write(group .getPermissions(), parcel, flags, identityMap);
            parcel .writeString(group .getName());
            com.bradanix.bradanix.model.news.Interaction$$Parcelable.write(group .getInteraction(), parcel, flags, identityMap);
            // The id uses a marker int: null writes -1 alone, and id 42 writes 1 and then 42.
            if (group .getId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(group .getId());
            }
            parcel .writeString(group .getContentType());
        }
    }

    @Override
    public com.bradanix.bradanix.model.groups.Group getParcel() {
        return group;
    }

    public static com.bradanix.bradanix.model.groups.Group read(Parcel parcel, IdentityCollection identityMap) {
        com.bradanix.bradanix.model.groups.Group group;
        int identity = parcel .readInt();
        // A known key means this Group was already rebuilt, or is still being rebuilt, earlier in
        // this read.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.groups.Group) identityMap .get(identity));
        }
        // The Group is registered under a reserved key before any nested object is read. A nested
        // object that refers back to this Group then receives this instance instead of starting
        // another read.
        int key = identityMap .reserve();
        group = new com.bradanix.bradanix.model.groups.Group();
        identityMap .put(key, group);
        group .setImage(com.bradanix.bradanix.model.news.File$$Parcelable.read(parcel, identityMap));
        group .setAuto(com.bradanix.bradanix.model.groups.Auto$$Parcelable.read(parcel, identityMap));
        group .setUserStats(com.bradanix.bradanix.model.groups.UserStats$$Parcelable.read(parcel, identityMap));
        group .setDescription(parcel .readString());
        // Must line up with writeSerializable in write; the result is cast back to Membership.
        group .setMembership(((com.bradanix.bradanix.model.user.Membership) parcel .readSerializable()));
        group .setType(parcel .readString());
        group .setUrl(parcel .readString());
        group .setTab(parcel .readString());
        group .setStats(com.bradanix.bradanix.model.groups.Stats$$Parcelable.read(parcel, identityMap));
        group .setPermissions(com.bradanix.bradanix.model.user.Permissions$$Parcelable.read(parcel, identityMap));
        group .setName(parcel .readString());
        group .setInteraction(com.bradanix.bradanix.model.news.Interaction$$Parcelable.read(parcel, identityMap));
        // The marker is read first, and the id int is consumed only when the marker is
        // non-negative.
        group .setId(((parcel .readInt() < 0)?null:parcel .readInt()));
        group .setContentType(parcel .readString());
        // Also recorded under the key taken from the parcel, so later references to that key
        // resolve to this Group.
        identityMap .put(identity, group);
        return group;
    }

    @Override
    public int describeContents() {
        return  0;
    }
}
