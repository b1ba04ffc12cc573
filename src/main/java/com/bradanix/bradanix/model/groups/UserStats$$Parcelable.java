/*
 * Wraps a UserStats so it can cross an Android Parcel as an identity key followed by two optional
 * ints, unseen and likes. The static write and read carry one IdentityCollection through a single
 * pass. writeToParcel and CREATOR each create it fresh, so a repeated instance is written only as
 * its key. read must take values in the same order write emits them.
 */
package com.bradanix.bradanix.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"ALL", "unchecked"})
public class UserStats$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.groups.UserStats> {

  private com.bradanix.bradanix.model.groups.UserStats userStats$$2;

  public UserStats$$Parcelable(com.bradanix.bradanix.model.groups.UserStats userStats$$2) {
    this.userStats$$2 = userStats$$2;
  }

  @Override public void writeToParcel(Parcel parcel$$2, int flags) {
    write(userStats$$2, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.bradanix.bradanix.model.groups.UserStats userStats$$3, Parcel parcel$$3, int flags, IdentityCollection identityCollection$$1) {
    // A result other than -1 means this instance already went out in this pass, so only its key is
    // written.
    int identity = identityCollection$$1.getKey(userStats$$3);
    if (identity != -1) {
      parcel$$3.writeInt(identity);
    } else {
      identity = identityCollection$$1.put(userStats$$3);
      parcel$$3.writeInt(identity);
      // Flag then value: an unseen of 4 is written as 1, 4, and a null unseen as just -1. On
      // reading, the flag -1 means no value follows.
      if (userStats$$3.getUnseen() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(userStats$$3.getUnseen().intValue());
      }
      if (userStats$$3.getLikes() == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(userStats$$3.getLikes().intValue());
      }
    }
  }

  @Override public com.bradanix.bradanix.model.groups.UserStats getParcel() {
    return userStats$$2;
  }

  @Override public int describeContents() {
    return 0;
  }

  public static com.bradanix.bradanix.model.groups.UserStats read(Parcel parcel$$4, IdentityCollection identityCollection$$2) {
    int identity$$1 = parcel$$4.readInt();
    // A reserved key means the object for it is still being built, which is treated as a loop;
    // otherwise the finished object is reused.
    if (identityCollection$$2.containsKey(identity$$1)) {
      if (identityCollection$$2.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.bradanix.bradanix.model.groups.UserStats) identityCollection$$2.get(identity$$1);
    }
    com.bradanix.bradanix.model.groups.UserStats userStats$$4 = null;
    int reservation = identityCollection$$2.reserve();
    userStats$$4 = new com.bradanix.bradanix.model.groups.UserStats();
    // Registering the empty object before reading its fields lets nested references to it be
    // detected while it is being built.
    identityCollection$$2.put(reservation, userStats$$4);
    // The first readInt is the flag; only when it is not negative is a second int read as the
    // value.
    Integer unseen$$1 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    userStats$$4.setUnseen(unseen$$1);
    Integer likes$$2 = parcel$$4.readInt() < 0
        ? null
        : parcel$$4.readInt();
    userStats$$4.setLikes(likes$$2);
    com.bradanix.bradanix.model.groups.UserStats userStats$$5 = userStats$$4;

    // Records the result under the key that came from the parcel, so later occurrences resolve to
    // this same object.
    identityCollection$$2.put(identity$$1, userStats$$5);
    return userStats$$5;
  }

  public static final Parcelable.Creator<UserStats$$Parcelable> CREATOR = new Parcelable.Creator<UserStats$$Parcelable>() {
    @Override public UserStats$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new UserStats$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override public UserStats$$Parcelable[] newArray(int size) {
      return new UserStats$$Parcelable[size];
    }
  };
}
