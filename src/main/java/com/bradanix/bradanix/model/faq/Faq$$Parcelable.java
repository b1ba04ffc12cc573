/*
 * Carries a Faq through an Android Parcel with Parceler's identity scheme. Each instance is
 * written once, and repeat references go out as its identity number. The id and dateMillis are
 * written as a marker followed by the value. The author, visibility and permissions go through
 * their own writers with the shared identityMap. The categories and files go through
 * RealmListParcelConverter. read consumes exactly the same sequence, so both methods must change
 * together.
 */
package com.bradanix.bradanix.model.faq;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.calendar.Visibility$$Parcelable;
import com.bradanix.bradanix.model.user.Permissions$$Parcelable;
import com.bradanix.bradanix.model.user.User$$Parcelable;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Faq$$Parcelable
    implements Parcelable, ParcelWrapper<Faq>
{

  private Faq faq;

  public final static Creator<Faq$$Parcelable> CREATOR = new Creator<Faq$$Parcelable>() {


    @Override
    public Faq$$Parcelable createFromParcel(Parcel parcel) {
      return new Faq$$Parcelable(Faq$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Faq$$Parcelable[] newArray(int size) {
      return new Faq$$Parcelable[size] ;
    }

  }
  ;

  public Faq$$Parcelable(Faq faq) {
    this.faq = faq;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Faq$$Parcelable.write(faq, parcel, flags, new IdentityCollection());
  }

  public static void write(Faq faq, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means the first visit in this pass; a known Faq is written only as its number.
    int identity = identityMap.getKey(faq);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(faq);
      parcel.writeInt(identity);
      if (faq.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(faq.getId());
      }
      parcel.writeString(faq.getQuestion());
      parcel.writeString(faq.getAnswer());
      User$$Parcelable.write(faq.getAuthor(), parcel, flags, identityMap);
      parcel.writeSerializable(faq.getDate());
      // dateMillis uses the same marker scheme as the id: -1 alone for null, otherwise 1 followed
      // by the long.
      if (faq.getDateMillis() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(faq.getDateMillis());
      }
      // The two RealmLists go through RealmListParcelConverter, which writes its own size, or -1
      // for null, and then each element; identityMap is not handed to it.
      new RealmListParcelConverter().toParcel(faq.getCategories(), parcel);
      new RealmListParcelConverter().toParcel(faq.getFiles(), parcel);
      Visibility$$Parcelable.write(faq.getVisibility(), parcel, flags, identityMap);
      Permissions$$Parcelable.write(faq.getPermissions(), parcel, flags, identityMap);
    }
  }

  @Override
  public Faq getParcel() {
    return faq;
  }

  public static Faq read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved but unfilled key means this Faq is still being built further up, so the read is
      // aborted.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (Faq) identityMap.get(identity);
      }
    } else {
      // Reserving the identity and storing the instance first lets nested reads refer back to this
      // Faq.
      int realIdentity = identityMap.reserve();
      Faq faq;
      faq = new Faq();
      identityMap.put(realIdentity, faq);
      faq.setId(((parcel.readInt()) < 0) ? null : parcel.readInt());
      faq.setQuestion(parcel.readString());
      faq.setAnswer(parcel.readString());
      faq.setAuthor(User$$Parcelable.read(parcel, identityMap));
      // setDate sets both date and dateMillis. setDateMillis then rebuilds date from the millis,
      // or sets it to null. The restored date is therefore the one derived from dateMillis, in the
      // default time zone, rather than the serialized DateTime.
      faq.setDate((DateTime) parcel.readSerializable());
      faq.setDateMillis(((parcel.readInt()) < 0) ? null : parcel.readLong());
      faq.setCategories(new RealmListParcelConverter().fromParcel(parcel));
      faq.setFiles(new RealmListParcelConverter().fromParcel(parcel));
      faq.setVisibility(Visibility$$Parcelable.read(parcel, identityMap));
      faq.setPermissions(Permissions$$Parcelable.read(parcel, identityMap));
      // Registers the Faq under the identity number from the parcel, so later references to it
      // resolve here.
      identityMap.put(identity, faq);
      return faq;
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

}
