/*
 * Wraps a Replies so Android can pass it through a Parcel, writing its count, id and latest
 * comment as ints plus the nested comment's own encoding. writeToParcel and CREATOR each start a
 * fresh IdentityCollection. The static write and read pass that collection down, so an object met
 * twice in one pass is sent once and later referred to by its key. read must take values in
 * exactly the order write emits them: identity key, count, id, then the comment.
 */
package com.bradanix.bradanix.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"ALL", "unchecked"})
public class Replies$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.groups.Replies> {

  // The wrapped instance; getParcel returns it unchanged and writeToParcel writes it.
  private com.bradanix.bradanix.model.groups.Replies replies$$2;

  public Replies$$Parcelable(com.bradanix.bradanix.model.groups.Replies replies$$2) {
    this.replies$$2 = replies$$2;
  }

  @Override public void writeToParcel(Parcel parcel$$2, int flags) {
    write(replies$$2, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.bradanix.bradanix.model.groups.Replies replies$$3, Parcel parcel$$3, int flags, IdentityCollection identityCollection$$1) {
    // A key other than -1 means this object was already written in the same pass, so only the key
    // goes out and its fields are not repeated.
    int identity = identityCollection$$1.getKey(replies$$3);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      identity = identityCollection$$1.put(replies$$3);
      parcel$$3.writeInt(identity);
      // Each nullable Integer is sent as a flag int, followed by the value only when there is one:
      // count 3 becomes 1 then 3, and a null count becomes just -1.
      if (replies$$3.getCount() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(replies$$3.getCount().intValue());
      }
      if (replies$$3.getId() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(replies$$3.getId().intValue());
      }
      // The comment is written through its own wrapper with the same collection, so a comment
      // shared elsewhere in the graph is also written once.
      Comment$$Parcelable.write(replies$$3.getLatest(), parcel$$3, flags, identityCollection$$1);
    }
  }

  @Override public com.bradanix.bradanix.model.groups.Replies getParcel() {
    return replies$$2;
  }

  @Override public int describeContents() {
    return 0;
  }

  public static com.bradanix.bradanix.model.groups.Replies read(Parcel parcel$$4, IdentityCollection identityCollection$$2) {
    int identity$$1 = parcel$$4.readInt();
    // A known key points back to an object already rebuilt in this read. If that key is still only
    // reserved, the object is half-built, and the check reports this as a loop.
    if (identityCollection$$2.containsKey(identity$$1)) {
      if (identityCollection$$2.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.bradanix.bradanix.model.groups.Replies) identityCollection$$2.get(identity$$1);
    }
    com.bradanix.bradanix.model.groups.Replies replies$$4 = null;
    // Registers the new empty object before its fields are read, so nested reads that point back
    // to it find it.
    int reservation = identityCollection$$2.reserve();
    replies$$4 = new com.bradanix.bradanix.model.groups.Replies();
    identityCollection$$2.put(reservation, replies$$4);
    // The first readInt is the presence flag; the value is read only when that flag is not
    // negative, matching write.
    Integer count$$1 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    replies$$4.setCount(count$$1);
    Integer id$$2 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    replies$$4.setId(id$$2);
    Comment latest$$1 = Comment$$Parcelable.read(parcel$$4, identityCollection$$2);
    replies$$4.setLatest(latest$$1);
    com.bradanix.bradanix.model.groups.Replies replies$$5 = replies$$4;

    // Also stores the finished object under the key read from the parcel, so later references by
    // that key resolve to it.
    identityCollection$$2.put(identity$$1, replies$$5);
    return replies$$5;
  }

  public static final Parcelable.Creator<Replies$$Parcelable> CREATOR = new Parcelable.Creator<Replies$$Parcelable>() {
    @Override public Replies$$Parcelable createFromParcel(Parcel parcel$$1) {
      // Each top-level unparcel uses its own collection, so keys only have meaning within one
      // parcel.
      return new Replies$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override public Replies$$Parcelable[] newArray(int size) {
      return new Replies$$Parcelable[size];
    }
  };
}
