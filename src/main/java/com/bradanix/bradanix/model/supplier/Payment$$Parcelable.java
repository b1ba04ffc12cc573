/*
 * Moves a Payment across an Android Parcel. It writes the seven string properties through the
 * getters and reads them back through the setters in the same order. Both directions share an
 * IdentityCollection that gives each instance an integer identity. An instance met again within
 * one write is sent as that integer alone, and the reader returns the object it already built for
 * that integer.
 */
package com.bradanix.bradanix.model.supplier;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Payment$$Parcelable
    implements Parcelable, ParcelWrapper<Payment>
{

  /**
   * The wrapped instance: writeToParcel serializes it and getParcel hands it back.
   */
  private Payment payment;

  public final static Creator<Payment$$Parcelable> CREATOR = new Creator<Payment$$Parcelable>() {


    @Override
    public Payment$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read starts a fresh identity map, so identities only match within a single
      // parcel.
      return new Payment$$Parcelable(Payment$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Payment$$Parcelable[] newArray(int size) {
      return new Payment$$Parcelable[size] ;
    }

  }
  ;

  public Payment$$Parcelable(Payment payment) {
    this.payment = payment;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Payment$$Parcelable.write(payment, parcel, flags, new IdentityCollection());
  }

  public static void write(Payment payment, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet seen in this map. Any other value means it was
    // already written, so only its identity is emitted.
    int identity = identityMap.getKey(payment);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(payment);
      parcel.writeInt(identity);
      // read calls the setters in exactly this order. Adding or reordering a property must change
      // both methods together.
      parcel.writeString(payment.getDelivery());
      parcel.writeString(payment.getBank());
      parcel.writeString(payment.getEban());
      parcel.writeString(payment.getPayment());
      parcel.writeString(payment.getAccountNumber());
      parcel.writeString(payment.getBic());
      parcel.writeString(payment.getBranch());
    }
  }

  @Override
  public Payment getParcel() {
    return payment;
  }

  public static Payment read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (Payment) identityMap.get(identity);
      }
    } else {
      // The new object is registered under a freshly reserved slot before its fields are read, and
      // under the written identity once complete. Later references to that identity in the same
      // parcel then resolve to this instance.
      int realIdentity = identityMap.reserve();
      Payment payment;
      payment = new Payment();
      identityMap.put(realIdentity, payment);
      payment.setDelivery(parcel.readString());
      payment.setBank(parcel.readString());
      payment.setEban(parcel.readString());
      payment.setPayment(parcel.readString());
      payment.setAccountNumber(parcel.readString());
      payment.setBic(parcel.readString());
      payment.setBranch(parcel.readString());
      identityMap.put(identity, payment);
      return payment;
    }
  }

  @Override
  public int describeContents() {
    // 0 because the parcel holds no file descriptors.
    return  0;
  }

}
