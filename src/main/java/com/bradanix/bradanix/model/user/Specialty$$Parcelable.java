/*
 * Parcels a Specialty as name, then a nullable integer id, then url, in the same order for write
 * and read. An IdentityCollection shared across one parcel writes a repeated instance only as its
 * id and reads it back as the same object. It also reserves an id during reading, so a reference
 * loop raises ParcelerRuntimeException.
 */
package com.bradanix.bradanix.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Specialty$$Parcelable implements Parcelable, ParcelWrapper<Specialty> {

    private Specialty specialty$$0;

    public Specialty$$Parcelable(Specialty specialty$$0) {
        this.specialty$$0 = specialty$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(specialty$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Specialty specialty, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int typedId$$0 = identityMap$$0.getKey(specialty);
        if (typedId$$0 != -1) {
            parcel$$0.writeInt(typedId$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(specialty));
            parcel$$0.writeString(specialty.getName());
            // A nullable Integer is encoded as follows: null becomes the single int -1, while an
            // id of 42 becomes 1 then 42. A negative id is still written after the flag 1, so it
            // survives.
            if (specialty.getId() == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeInt(specialty.getId());
            }
            parcel$$0.writeString(specialty.getUrl());
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Specialty getParcel() {
        return specialty$$0;
    }

    /**
     * Android looks up this static field to rebuild the wrapper; each top-level read starts a new
     * identity map.
     */
    public static final Creator<Specialty$$Parcelable> CREATOR = new Creator<Specialty$$Parcelable>() {
        @Override
        public Specialty$$Parcelable createFromParcel(Parcel parcel) {
            return new Specialty$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Specialty$$Parcelable[] newArray(int size) {
            return new Specialty$$Parcelable[size];
        }
    };

    public static Specialty read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
        int typedId$$0 = parcel$$0.readInt();
        if (identityMap$$0.containsKey(typedId$$0)) {
            if (identityMap$$0.isReserved(typedId$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Specialty) identityMap$$0.get(typedId$$0);
        } else {
            int reservation$$0 = identityMap$$0.reserve();
            Specialty specialty$$1 = new Specialty();
            identityMap$$0.put(reservation$$0, specialty$$1);
            specialty$$1.setName(parcel$$0.readString());
            // The second readInt runs only when the flag is not negative. A flag of 1 followed by
            // 42 gives id 42, and a flag of -1 gives null after reading one int.
            specialty$$1.setId(parcel$$0.readInt() < 0 ? null : parcel$$0.readInt());
            specialty$$1.setUrl(parcel$$0.readString());
            identityMap$$0.put(typedId$$0, specialty$$1);
            return specialty$$1;
        }
    }

}
