/*
 * Copies a Supplier into and out of an Android Parcel, property by property, through its getters
 * and setters. Nested objects go to their own parcelable helpers, all sharing one
 * IdentityCollection, so an instance reached twice in one write is sent and rebuilt once. The
 * three lists go through RealmListParcelConverter, which does not receive that map. The nullable
 * integer id is framed by a presence marker. read must consume values in exactly the sequence
 * write produced them.
 */
package com.bradanix.bradanix.model.supplier;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.calendar.Visibility$$Parcelable;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.news.File$$Parcelable;
import com.bradanix.bradanix.model.user.Permissions$$Parcelable;
import com.bradanix.bradanix.model.user.Unit$$Parcelable;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Supplier$$Parcelable
    implements Parcelable, ParcelWrapper<Supplier>
{

  /**
   * The wrapped supplier that getParcel returns and writeToParcel sends.
   */
  private Supplier supplier;

  public final static Creator<Supplier$$Parcelable> CREATOR = new Creator<Supplier$$Parcelable>() {


    @Override
    public Supplier$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh identity map per top-level read keeps identities local to one parcel.
      return new Supplier$$Parcelable(Supplier$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Supplier$$Parcelable[] newArray(int size) {
      return new Supplier$$Parcelable[size] ;
    }

  }
  ;

  public Supplier$$Parcelable(Supplier supplier) {
    this.supplier = supplier;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Supplier$$Parcelable.write(supplier, parcel, flags, new IdentityCollection());
  }

  public static void write(Supplier supplier, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this supplier is new to the map. Any other value is an identity already written, so
    // only that integer goes out.
    int identity = identityMap.getKey(supplier);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(supplier);
      parcel.writeInt(identity);
      // From here on, property order is the wire format and read mirrors it step for step. A field
      // added or moved here must change there in the same place.
      File$$Parcelable.write(supplier.getImage(), parcel, flags, identityMap);
      Address$$Parcelable.write(supplier.getAddress(), parcel, flags, identityMap);
      parcel.writeString(supplier.getAgreement());
      Visibility$$Parcelable.write(supplier.getVisibility(), parcel, flags, identityMap);
      parcel.writeString(supplier.getDescription());
      parcel.writeString(supplier.getType());
      parcel.writeString(supplier.getUrl());
      Unit$$Parcelable.write(supplier.getUnit(), parcel, flags, identityMap);
      Webshop$$Parcelable.write(supplier.getWebshop(), parcel, flags, identityMap);
      Permissions$$Parcelable.write(supplier.getPermissions(), parcel, flags, identityMap);
      parcel.writeString(supplier.getName());
      // Each list gets a new converter and no identity map, so its elements are not matched
      // against objects written elsewhere in this parcel.
      new RealmListParcelConverter().toParcel(supplier.getFiles(), parcel);
      Payment$$Parcelable.write(supplier.getPayment(), parcel, flags, identityMap);
      // The marker keeps null distinct from every int value. A null id writes only -1, while an id
      // of 42 writes 1 then 42.
      if (supplier.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(supplier.getId());
      }
      Webpage$$Parcelable.write(supplier.getWebpage(), parcel, flags, identityMap);
      new RealmListParcelConverter().toParcel(supplier.getCategories(), parcel);
      parcel.writeString(supplier.getContentType());
      new RealmListParcelConverter().toParcel(supplier.getContacts(), parcel);
    }
  }

  @Override
  public Supplier getParcel() {
    return supplier;
  }

  public static Supplier read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (Supplier) identityMap.get(identity);
      }
    } else {
      // The empty supplier is registered before any nested reads, and again under the written
      // identity at the end. References to it later in the stream then return this object.
      int realIdentity = identityMap.reserve();
      Supplier supplier;
      supplier = new Supplier();
      identityMap.put(realIdentity, supplier);
      supplier.setImage(File$$Parcelable.read(parcel, identityMap));
      supplier.setAddress(Address$$Parcelable.read(parcel, identityMap));
      supplier.setAgreement(parcel.readString());
      supplier.setVisibility(Visibility$$Parcelable.read(parcel, identityMap));
      supplier.setDescription(parcel.readString());
      supplier.setType(parcel.readString());
      supplier.setUrl(parcel.readString());
      supplier.setUnit(Unit$$Parcelable.read(parcel, identityMap));
      supplier.setWebshop(Webshop$$Parcelable.read(parcel, identityMap));
      supplier.setPermissions(Permissions$$Parcelable.read(parcel, identityMap));
      supplier.setName(parcel.readString());
      RealmList<File>  files;
      // The converter's result is cast to RealmList<File>, matching the list the setter expects.
      files = (RealmList<File> ) new RealmListParcelConverter().fromParcel(parcel);
      supplier.setFiles(files);
      supplier.setPayment(Payment$$Parcelable.read(parcel, identityMap));
      // a negative marker means the id was null when written
      int idMarker = parcel.readInt();
      Integer id;
      if (idMarker < 0) {
        id = (Integer) null;
      } else {
        // Any non-negative marker means the value follows, mirroring the 1 that write puts before
        // a non-null id.
        id = (Integer) parcel.readInt();
      }
      supplier.setId(id);
      supplier.setWebpage(Webpage$$Parcelable.read(parcel, identityMap));
      RealmList<Category>  categories;
      categories = (RealmList<Category> ) new RealmListParcelConverter().fromParcel(parcel);
      supplier.setCategories(categories);
      supplier.setContentType(parcel.readString());
      RealmList<Contact>  contacts;
      contacts = (RealmList<Contact> ) new RealmListParcelConverter().fromParcel(parcel);
      supplier.setContacts(contacts);
      identityMap.put(identity, supplier);
      return supplier;
    }
  }

  @Override
  public int describeContents() {
    // 0 because nothing in the parcel is a file descriptor.
    return  0;
  }

}
