/*
 * Lets a DebateStats travel in an Android Parcel by writing its four nullable fields in a fixed
 * order and reading them back in that same order. write and read share an IdentityCollection that
 * maps each object to an integer key. An instance already written in the same pass is sent only as
 * its key and comes back as the same shared instance. writeToParcel and CREATOR each start a fresh
 * collection, while wrappers of objects that hold a DebateStats call the static write and read
 * with their own collection.
 */
package com.bradanix.bradanix.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DebateStats$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.groups.DebateStats>
{

    private com.bradanix.bradanix.model.groups.DebateStats debateStats;

    /**
     * Android uses this to rebuild wrappers; each createFromParcel call restores one DebateStats
     * with a new identity collection.
     */
    public static final Parcelable.Creator<DebateStats$$Parcelable> CREATOR = new Creator<DebateStats$$Parcelable>() {


        @Override
        public com.bradanix.bradanix.model.groups.DebateStats$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.bradanix.bradanix.model.groups.DebateStats$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.bradanix.bradanix.model.groups.DebateStats$$Parcelable[] newArray(int size)
        {
            return new com.bradanix.bradanix.model.groups.DebateStats$$Parcelable[size] ;
        }
    }
    ;

    public DebateStats$$Parcelable(com.bradanix.bradanix.model.groups.DebateStats debateStats) {
        this.debateStats = debateStats;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(debateStats, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.groups.DebateStats debateStats, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written yet in this pass; any other value is the key
        // it received earlier.
        int identity = identityMap .getKey(debateStats);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // The key comes before any field data, so read can decide whether to look up or build
            // before consuming fields.
            parcel .writeInt(identityMap .put(debateStats));
            // Each nullable field becomes a marker plus a value: null writes only -1, while reads
            // = 7 writes 1 and then 7.
            if (debateStats .getReads() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(debateStats .getReads());
            }
            if (debateStats .getSeen() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(debateStats .getSeen());
            }
            if (debateStats .getLiked() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                // The Boolean is stored as an int, 1 for true and 0 for false.
                parcel .writeInt((debateStats .getLiked()?1 :0));
            }
            if (debateStats .getLikes() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(debateStats .getLikes());
            }
        }
    }

    @Override
    public com.bradanix.bradanix.model.groups.DebateStats getParcel() {
        return debateStats;
    }

    public static com.bradanix.bradanix.model.groups.DebateStats read(Parcel parcel, IdentityCollection identityMap) {
        com.bradanix.bradanix.model.groups.DebateStats debateStats;
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.groups.DebateStats) identityMap .get(identity));
        }
        // The object is registered under a reserved key before its fields are read, so nested
        // reads that point back at it get this instance.
        int key = identityMap .reserve();
        debateStats = new com.bradanix.bradanix.model.groups.DebateStats();
        identityMap .put(key, debateStats);
        // The value int is read only when the marker is non-negative, so these reads must follow
        // write's order exactly; for liked, only a stored 1 becomes true.
        debateStats .setReads(((parcel .readInt() < 0)?null:parcel .readInt()));
        debateStats .setSeen(((parcel .readInt() < 0)?null:parcel .readInt()));
        debateStats .setLiked(((parcel .readInt() < 0)?null:(parcel .readInt() == 1)));
        debateStats .setLikes(((parcel .readInt() < 0)?null:parcel .readInt()));
        // The object is also recorded under the key read from the parcel, so later back-references
        // in the parcel resolve to it.
        identityMap .put(identity, debateStats);
        return debateStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
