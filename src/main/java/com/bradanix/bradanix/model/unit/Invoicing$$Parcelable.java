/*
 * Carries an Invoicing record across an Android Parcel: write flattens its eleven string fields,
 * nullable id and nullable useUnitAddress flag in one fixed sequence, and read rebuilds a new
 * Invoicing by consuming that same sequence. Write and read must stay in lockstep; moving one
 * readString shifts every later value, for example putting the city into comments. Both static
 * methods share an IdentityCollection for one pass so an instance already emitted is written again
 * only as its integer key.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Invoicing$$Parcelable
    implements Parcelable, ParcelWrapper<Invoicing>
{

  private Invoicing invoicing;

  public Invoicing$$Parcelable(Invoicing invoicing) {
    this.invoicing = invoicing;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new identity map per top-level write keeps keys from one parcel out of another.
    write(invoicing, parcel, flags, new IdentityCollection());
  }

  public static void write(Invoicing invoicing, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(invoicing);
    // An identity already recorded in this pass is written alone, with no fields after it.
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(invoicing));
      parcel .writeString(invoicing.getCountry());
      parcel .writeString(invoicing.getComments());
      parcel .writeString(invoicing.getCity());
      parcel .writeString(invoicing.getPostalCode());
      parcel .writeString(invoicing.getPhone());
      parcel .writeString(invoicing.getRegistrationNumber());
      parcel .writeString(invoicing.getStreet());
      parcel .writeString(invoicing.getStreetAdditional());
      parcel .writeString(invoicing.getCompany());
      // Nulls use a marker: -1 alone for null, otherwise 1 then the value; id 40 is written as 1,
      // 40.
      if (invoicing.getId() == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(invoicing.getId());
      }
      // The Boolean takes one or two ints: null gives -1; true gives 1, 1; false gives 1, 0.
      if (invoicing.getUseUnitAddress() == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(((invoicing.getUseUnitAddress()) ?1 :0));
      }
      parcel .writeString(invoicing.getEmail());
      parcel .writeString(invoicing.getVatNumber());
    }
  }

  @Override
  public Invoicing getParcel() {
    return invoicing;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  public static Invoicing read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      // A reserved identity belongs to an instance still being filled higher up in this read, so
      // returning it would hand back a partial object; reading stops with an exception.
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((Invoicing) identityMap .get(identity));
    } else {
      Invoicing created = null;
      Invoicing result;
      // The key is reserved before any field is read so a nested reference back to this object can
      // be detected.
      int key = identityMap .reserve();
      Invoicing invoicing ;
      created = invoicing = new Invoicing();
      identityMap .put(key, invoicing);
      invoicing.setCountry(parcel .readString());
      invoicing.setComments(parcel .readString());
      invoicing.setCity(parcel .readString());
      invoicing.setPostalCode(parcel .readString());
      invoicing.setPhone(parcel .readString());
      invoicing.setRegistrationNumber(parcel .readString());
      invoicing.setStreet(parcel .readString());
      invoicing.setStreetAdditional(parcel .readString());
      invoicing.setCompany(parcel .readString());
      // Each conditional reads its marker first and the value only when the marker is
      // non-negative, so a null consumes one int and a set value two.
      invoicing.setId(((parcel .readInt()) < 0)?null :parcel .readInt());
      // Any int other than 1 after the marker reads back as false.
      invoicing.setUseUnitAddress(((parcel .readInt()) < 0)?null :((parcel .readInt()) == 1));
      invoicing.setEmail(parcel .readString());
      invoicing.setVatNumber(parcel .readString());
      result = created;
      // Registers the finished object under the identity read from the parcel so later references
      // with that key resolve to it.
      identityMap .put(identity, result);
      return result;
    }
  }

  public static final Parcelable.Creator<Invoicing$$Parcelable > CREATOR = new Parcelable.Creator<Invoicing$$Parcelable >() {


    @Override
    public Invoicing$$Parcelable createFromParcel(Parcel parcel) {
      return new Invoicing$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Invoicing$$Parcelable[] newArray(int size) {
      return new Invoicing$$Parcelable[size] ;
    }

  }
  ;

}
