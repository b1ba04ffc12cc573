/*
 * Wraps a Stats so it can pass through an Android Parcel, writing its seven Integer counters and
 * its likes string in a fixed order. writeToParcel and CREATOR each begin a fresh
 * IdentityCollection. The static write and read share it, so a Stats already handled in the same
 * pass is sent or resolved as just its key. read rebuilds a Stats through its setters, taking
 * values in exactly the order write produced them, so adding or moving a field means changing both
 * methods together.
 */
package com.bradanix.bradanix.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"ALL", "unchecked"})
public class Stats$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.groups.Stats> {

  // The instance held by this wrapper, returned by getParcel.
  private com.bradanix.bradanix.model.groups.Stats stats$$2;

  public Stats$$Parcelable(com.bradanix.bradanix.model.groups.Stats stats$$2) {
    this.stats$$2 = stats$$2;
  }

  @Override public void writeToParcel(Parcel parcel$$2, int flags) {
    write(stats$$2, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.bradanix.bradanix.model.groups.Stats stats$$3, Parcel parcel$$3, int flags, IdentityCollection identityCollection$$1) {
    // -1 means the object has not been written in this pass; any other key means it has, so only
    // that key is written.
    int identity = identityCollection$$1.getKey(stats$$3);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      // put assigns the key before the fields go out, so the key comes ahead of the object's data
      // in the parcel.
      identity = identityCollection$$1.put(stats$$3);
      parcel$$3.writeInt(identity);
      // Nullable counters use a presence flag: a blocked of 0 is written as 1, 0, while a null
      // blocked is a single -1, so zero and absent stay distinct.
      if (stats$$3.getBlocked() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(stats$$3.getBlocked().intValue());
      }
      if (stats$$3.getReplies() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(stats$$3.getReplies().intValue());
      }
      if (stats$$3.getChildren() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(stats$$3.getChildren().intValue());
      }
      if (stats$$3.getPending() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(stats$$3.getPending().intValue());
      }
      if (stats$$3.getActive() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(stats$$3.getActive().intValue());
      }
      if (stats$$3.getChildrenTotal() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(stats$$3.getChildrenTotal().intValue());
      }
      if (stats$$3.getUsers() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(stats$$3.getUsers().intValue());
      }
      // likes is a String and goes through writeString, which carries null itself, so it needs no
      // flag.
      parcel$$3.writeString(stats$$3.getLikes());
    }
  }

  @Override public com.bradanix.bradanix.model.groups.Stats getParcel() {
    return stats$$2;
  }

  @Override public int describeContents() {
    return 0;
  }

  public static com.bradanix.bradanix.model.groups.Stats read(Parcel parcel$$4, IdentityCollection identityCollection$$2) {
    int identity$$1 = parcel$$4.readInt();
    // A key seen before returns the object already built for it. If that key is only reserved, the
    // object is still being filled, and the exception stops the read.
    if (identityCollection$$2.containsKey(identity$$1)) {
      if (identityCollection$$2.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.bradanix.bradanix.model.groups.Stats) identityCollection$$2.get(identity$$1);
    }
    com.bradanix.bradanix.model.groups.Stats stats$$4 = null;
    // The reserved slot holds the new empty Stats while its fields are read, so a cyclic reference
    // is detected instead of being built twice.
    int reservation = identityCollection$$2.reserve();
    stats$$4 = new com.bradanix.bradanix.model.groups.Stats();
    identityCollection$$2.put(reservation, stats$$4);
    // Reads the flag first and the value only for a non-negative flag. The order blocked, replies,
    // children, pending, active, childrenTotal, users, likes must match write.
    Integer blocked$$1 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    stats$$4.setBlocked(blocked$$1);
    Integer replies$$1 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    stats$$4.setReplies(replies$$1);
    Integer children$$1 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    stats$$4.setChildren(children$$1);
    Integer pending$$1 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    stats$$4.setPending(pending$$1);
    Integer active$$1 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    stats$$4.setActive(active$$1);
    Integer childrenTotal$$1 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    stats$$4.setChildrenTotal(childrenTotal$$1);
    Integer users$$1 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    stats$$4.setUsers(users$$1);
    String likes$$1 = parcel$$4.readString();
    stats$$4.setLikes(likes$$1);
    com.bradanix.bradanix.model.groups.Stats stats$$5 = stats$$4;

    // Maps the key from the parcel to the finished object for any later reference to it in the
    // same read.
    identityCollection$$2.put(identity$$1, stats$$5);
    return stats$$5;
  }

  public static final Parcelable.Creator<Stats$$Parcelable> CREATOR = new Parcelable.Creator<Stats$$Parcelable>() {
    @Override public Stats$$Parcelable createFromParcel(Parcel parcel$$1) {
      // Each call to createFromParcel uses a new collection, so identities never carry across
      // parcels.
      return new Stats$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override public Stats$$Parcelable[] newArray(int size) {
      return new Stats$$Parcelable[size];
    }
  };
}
