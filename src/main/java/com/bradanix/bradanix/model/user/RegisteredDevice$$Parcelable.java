/*
 * Copies a RegisteredDevice into and out of an Android Parcel one field at a time. write and read
 * are static so that enclosing wrappers can pass one shared IdentityCollection for a whole parcel.
 * An object met twice is written once and after that only by its id, and it is read back as the
 * same instance. Fields are written in the order os, id, device, info, and read must follow that
 * order exactly, or each later value lands in the wrong field.
 */
package com.bradanix.bradanix.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegisteredDevice$$Parcelable implements Parcelable, ParcelWrapper<RegisteredDevice> {

    private RegisteredDevice registeredDevice$$0;

    public RegisteredDevice$$Parcelable(RegisteredDevice registeredDevice$$0) {
        this.registeredDevice$$0 = registeredDevice$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Starts a new identity map for each top-level write; nested writes reuse it.
        write(registeredDevice$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(RegisteredDevice registeredDevice, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an object not yet written to this parcel. Otherwise only the earlier
        // id is written and no fields follow.
        int typedId$$0 = identityMap$$0.getKey(registeredDevice);
        if (typedId$$0 != -1) {
            parcel$$0.writeInt(typedId$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(registeredDevice));
            parcel$$0.writeString(registeredDevice.getOs());
            parcel$$0.writeString(registeredDevice.getId());
            parcel$$0.writeString(registeredDevice.getDevice());
            // The nested info shares the same identity map, so a DeviceInfo referenced from more
            // than one place is written only once.
            DeviceInfo$$Parcelable.write(registeredDevice.getInfo(), parcel$$0, flags, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RegisteredDevice getParcel() {
        return registeredDevice$$0;
    }

    public static final Creator<RegisteredDevice$$Parcelable> CREATOR = new Creator<RegisteredDevice$$Parcelable>() {
        @Override
        public RegisteredDevice$$Parcelable createFromParcel(Parcel parcel) {
            return new RegisteredDevice$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RegisteredDevice$$Parcelable[] newArray(int size) {
            return new RegisteredDevice$$Parcelable[size];
        }
    };

    public static RegisteredDevice read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
        int typedId$$0 = parcel$$0.readInt();
        if (identityMap$$0.containsKey(typedId$$0)) {
            if (identityMap$$0.isReserved(typedId$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RegisteredDevice) identityMap$$0.get(typedId$$0);
        } else {
            // The id is reserved before the fields are read. A reference back to this object while
            // it is still being filled then hits isReserved and throws, rather than recursing.
            int reservation$$0 = identityMap$$0.reserve();
            RegisteredDevice registeredDevice$$1 = new RegisteredDevice();
            identityMap$$0.put(reservation$$0, registeredDevice$$1);
            registeredDevice$$1.setOs(parcel$$0.readString());
            registeredDevice$$1.setId(parcel$$0.readString());
            registeredDevice$$1.setDevice(parcel$$0.readString());
            registeredDevice$$1.setInfo(DeviceInfo$$Parcelable.read(parcel$$0, identityMap$$0));
            // Maps the id read from the parcel to the finished object, so later occurrences of
            // that id return this instance.
            identityMap$$0.put(typedId$$0, registeredDevice$$1);
            return registeredDevice$$1;
        }
    }

}
