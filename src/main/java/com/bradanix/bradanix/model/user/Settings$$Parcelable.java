/*
 * Copies a Settings object field by field into and out of an Android Parcel. An IdentityCollection
 * makes an instance that appears twice in one parcel get written once and read back as one object.
 * Fields go in the order privatemsg, expire, language, id, showBirthdays, birthdaysOptout, and
 * read must follow that order exactly. privatemsg travels as a Java Serializable object rather
 * than through a nested wrapper.
 */
package com.bradanix.bradanix.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Settings$$Parcelable implements Parcelable, ParcelWrapper<Settings> {

    private Settings settings$$0;

    public Settings$$Parcelable(Settings settings$$0) {
        this.settings$$0 = settings$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(settings$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Settings settings, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int typedId$$0 = identityMap$$0.getKey(settings);
        if (typedId$$0 != -1) {
            parcel$$0.writeInt(typedId$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(settings));
            // Uses Java serialization, so Privatemsg and every value in its additional-properties
            // map must be serializable, or writing fails.
            parcel$$0.writeSerializable(settings.getPrivatemsg());
            parcel$$0.writeString(settings.getExpire());
            parcel$$0.writeString(settings.getLanguage());
            parcel$$0.writeString(settings.getId());
            parcel$$0.writeString(settings.getShowBirthdays());
            // A nullable Boolean takes one or two ints: null writes -1, true writes 1 then 1, and
            // false writes 1 then 0.
            if (settings.getBirthdaysOptout() == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeInt(settings.getBirthdaysOptout() ? 1 : 0);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Settings getParcel() {
        return settings$$0;
    }

    public static final Creator<Settings$$Parcelable> CREATOR = new Creator<Settings$$Parcelable>() {
        @Override
        public Settings$$Parcelable createFromParcel(Parcel parcel) {
            return new Settings$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Settings$$Parcelable[] newArray(int size) {
            return new Settings$$Parcelable[size];
        }
    };

    public static Settings read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
        int typedId$$0 = parcel$$0.readInt();
        if (identityMap$$0.containsKey(typedId$$0)) {
            if (identityMap$$0.isReserved(typedId$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Settings) identityMap$$0.get(typedId$$0);
        } else {
            // Reserving the id first makes a loop back to this object raise an error instead of
            // recursing.
            int reservation$$0 = identityMap$$0.reserve();
            Settings settings$$1 = new Settings();
            identityMap$$0.put(reservation$$0, settings$$1);
            settings$$1.setPrivatemsg((Privatemsg) parcel$$0.readSerializable());
            settings$$1.setExpire(parcel$$0.readString());
            settings$$1.setLanguage(parcel$$0.readString());
            settings$$1.setId(parcel$$0.readString());
            settings$$1.setShowBirthdays(parcel$$0.readString());
            // The second readInt runs only when the flag is not negative. A null then uses up one
            // int, which matches write, and a flag of 1 followed by 0 gives false.
            settings$$1.setBirthdaysOptout(parcel$$0.readInt() < 0 ? null : parcel$$0.readInt() == 1);
            identityMap$$0.put(typedId$$0, settings$$1);
            return settings$$1;
        }
    }

}
