/*
 * Writes a Contact into an Android Parcel and rebuilds it from one. The first occurrence of an
 * instance writes an identity number, then the id with its null marker, then six strings in a
 * fixed order. A repeat of the same instance writes only its number, and read returns the object
 * already built for it. read must take values in exactly the order write puts them.
 */
package com.bradanix.bradanix.model.supplier;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Contact$$Parcelable
    implements Parcelable, ParcelWrapper<Contact>
{

  private Contact contact;

  public final static Creator<Contact$$Parcelable> CREATOR = new Creator<Contact$$Parcelable>() {


    @Override
    public Contact$$Parcelable createFromParcel(Parcel parcel) {
      return new Contact$$Parcelable(Contact$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Contact$$Parcelable[] newArray(int size) {
      return new Contact$$Parcelable[size] ;
    }

  }
  ;

  public Contact$$Parcelable(Contact contact) {
    this.contact = contact;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Contact$$Parcelable.write(contact, parcel, flags, new IdentityCollection());
  }

  public static void write(Contact contact, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(contact);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(contact);
      parcel.writeInt(identity);
      // -1 marks a null id; otherwise the marker 1 precedes the value, so id 7 becomes the ints 1,
      // 7.
      if (contact.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(contact.getId());
      }
      parcel.writeString(contact.getName());
      parcel.writeString(contact.getTitle());
      parcel.writeString(contact.getEmail());
      parcel.writeString(contact.getMobile());
      parcel.writeString(contact.getPhone());
      parcel.writeString(contact.getSkype());
    }
  }

  @Override
  public Contact getParcel() {
    return contact;
  }

  public static Contact read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (Contact) identityMap.get(identity);
      }
    } else {
      // The object is filed under a reserved key while its fields are read and under the writer's
      // identity at the end, so later references in this parcel get this instance.
      int realIdentity = identityMap.reserve();
      Contact contact;
      contact = new Contact();
      identityMap.put(realIdentity, contact);
      // The marker decides whether a second int is read: 1, 7 yields id 7 and -1 yields null,
      // matching write.
      contact.setId(((parcel.readInt()) < 0) ? null : parcel.readInt());
      contact.setName(parcel.readString());
      contact.setTitle(parcel.readString());
      contact.setEmail(parcel.readString());
      contact.setMobile(parcel.readString());
      contact.setPhone(parcel.readString());
      contact.setSkype(parcel.readString());
      identityMap.put(identity, contact);
      return contact;
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

}
