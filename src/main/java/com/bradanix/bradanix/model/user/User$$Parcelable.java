/*
 * Wraps a User so it can be carried through an Android Parcel, writing and reading its fields in
 * one fixed order. The static write and read methods share an IdentityCollection across the whole
 * object graph. An object reached a second time is sent only as its integer key, and the nested
 * Permissions, Department, Settings, Unit, File and UserType wrappers receive that same
 * collection. Read must consume values in exactly the order write emits them. Nullable Integer and
 * Boolean fields carry a -1/1 marker before the value, and RealmList fields go through
 * RealmListParcelConverter.
 */
package com.bradanix.bradanix.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.news.File$$Parcelable;
import com.bradanix.bradanix.model.unit.Department$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "StatementWithEmptyBody", "ConstantConditions"})
public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{

    // The wrapped instance, set by the constructor and returned as-is by getParcel.
    private User user;

    // Android calls this to rebuild the wrapper; each createFromParcel starts with an empty
    // IdentityCollection, so keys are only ever resolved within one parcel.
    public final static Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {


        @Override
        public User$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new User$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size] ;
        }

    };

    public User$$Parcelable(User user$$2) {
        user = user$$2;
    }

    // Each top-level write also gets a fresh IdentityCollection; flags is passed unchanged to the
    // nested writers.
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(user, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(User user$$3, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        // getKey yields -1 when this user has not been written yet in this pass; any other value
        // is the key it was given earlier.
        int identity$$1 = identityMap$$1 .getKey(user$$3);
        if (identity$$1 != -1) {
            // Only the key is written for a repeated object, so read finds it already in its map
            // and returns the same instance instead of a copy.
            parcel$$3 .writeInt(identity$$1);
        } else {
            // put assigns a new key, and that key goes first, before any field, so that read can
            // register the object before it reads nested objects that might point back to it.
            parcel$$3 .writeInt(identityMap$$1 .put(user$$3));
            parcel$$3 .writeString(user$$3 .getBirthday());
            // TwoFactor goes through Java serialization and read casts it back, so its value must
            // be Serializable.
            parcel$$3 .writeSerializable(user$$3 .getTwoFactor());
            parcel$$3 .writeString(user$$3 .getLastName());
            parcel$$3 .writeString(user$$3 .getCountry());
            // Each list uses a new converter; its layout must match what fromParcel consumes at
            // the same position in read.
            new RealmListParcelConverter().toParcel(user$$3 .getFaqCategories(), parcel$$3);
            parcel$$3 .writeString(user$$3 .getAskAbout());
            parcel$$3 .writeString(user$$3 .getDescription());
            new RealmListParcelConverter().toParcel(user$$3 .getUserTypes(), parcel$$3);
            parcel$$3 .writeSerializable(user$$3 .getMembership());
            parcel$$3 .writeString(user$$3 .getTitle());
            // Unlike id below, rsvp gets no null marker, only the plain int.
            parcel$$3 .writeInt(user$$3 .getRsvp());
            parcel$$3 .writeString(user$$3 .getReference());
            // Abilities and permissions both go through the Permissions writer with the shared
            // map, so one object used for both is written once and read back as one shared
            // instance.
            Permissions$$Parcelable.write(user$$3 .getAbilities(), parcel$$3, flags, identityMap$$1);
            new RealmListParcelConverter().toParcel(user$$3 .getSpecialties(), parcel$$3);
            parcel$$3 .writeString(user$$3 .getQuote());
            Permissions$$Parcelable.write(user$$3 .getPermissions(), parcel$$3, flags, identityMap$$1);
            parcel$$3 .writeString(user$$3 .getRights());
            new RealmListParcelConverter().toParcel(user$$3 .getRegisteredDevices(), parcel$$3);
            new RealmListParcelConverter().toParcel(user$$3 .getMemberUnits(), parcel$$3);
            // For id 42 the parcel holds 1 then 42, and for a null id just -1; read treats any
            // non-negative marker as "value follows".
            if (user$$3 .getId() == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeInt(user$$3 .getId());
            }
            new RealmListParcelConverter().toParcel(user$$3 .getMemberGroups(), parcel$$3);
            Department$$Parcelable.write(user$$3 .getDepartment(), parcel$$3, flags, identityMap$$1);
            parcel$$3 .writeString(user$$3 .getEmail());
            Settings$$Parcelable.write(user$$3 .getSettings(), parcel$$3, flags, identityMap$$1);
            Unit$$Parcelable.write(user$$3 .getPhysicalUnit(), parcel$$3, flags, identityMap$$1);
            if (user$$3 .getParticipantType()== null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeInt(user$$3 .getParticipantType());
            }
            parcel$$3 .writeString(user$$3 .getAlternativePhone());
            if (user$$3 .getActive()== null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                // A Boolean becomes marker then 1 or 0, so true is stored as 1, 1 and false as 1,
                // 0.
                parcel$$3 .writeInt(user$$3 .getActive()?1 : 0);
            }
            File$$Parcelable.write(user$$3 .getAvatar(), parcel$$3, flags, identityMap$$1);
            parcel$$3 .writeString(user$$3 .getUrl());
            parcel$$3 .writeString(user$$3 .getFirstName());
            Unit$$Parcelable.write(user$$3 .getUnit(), parcel$$3, flags, identityMap$$1);
            parcel$$3 .writeString(user$$3 .getPhone());
            parcel$$3 .writeString(user$$3 .getName());
            if (user$$3 .getPolicyAccept()== null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeInt(user$$3 .getPolicyAccept()?1 : 0);
            }
            UserType$$Parcelable.write(user$$3 .getUserType(), parcel$$3, flags, identityMap$$1);
            // Integrations is the last field; a new field must be added at the same position in
            // both write and read, or every later read shifts.
            new RealmListParcelConverter().toParcel(user$$3 .getIntegrations(), parcel$$3);
        }
    }

    @Override
    public User getParcel() {
        return user;
    }

    // The first int is the identity key written by write, either a fresh one or a repeat.
    public static User read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$4 .readInt();
        if (identityMap$$2 .containsKey(identity$$2)) {
            // A key that is reserved but not yet filled belongs to an instance still being built,
            // and the read stops with an exception instead of returning it.
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((User) identityMap$$2 .get(identity$$2));
        } else {
            // The empty User is registered under a reserved key before any field is read, so
            // nested reads that refer back can resolve to it.
            int reservation$$4 = identityMap$$2 .reserve();
            User user$$5 = new User();
            identityMap$$2 .put(reservation$$4, user$$5);
            user$$5 .setBirthday(parcel$$4 .readString());
            user$$5 .setTwoFactor((TwoFactor) parcel$$4 .readSerializable());
            user$$5 .setLastName(parcel$$4 .readString());
            user$$5 .setCountry(parcel$$4 .readString());
            user$$5 .setFaqCategories(new RealmListParcelConverter().fromParcel(parcel$$4));
            user$$5 .setAskAbout(parcel$$4 .readString());
            user$$5 .setDescription(parcel$$4 .readString());
            user$$5 .setUserTypes(new RealmListParcelConverter().fromParcel(parcel$$4));
            user$$5 .setMembership((Membership) parcel$$4 .readSerializable());
            user$$5 .setTitle(parcel$$4 .readString());
            user$$5 .setRsvp(parcel$$4 .readInt());
            user$$5 .setReference(parcel$$4 .readString());
            user$$5 .setAbilities(Permissions$$Parcelable.read(parcel$$4, identityMap$$2));
            user$$5 .setSpecialties(new RealmListParcelConverter().fromParcel(parcel$$4));
            user$$5 .setQuote(parcel$$4 .readString());
            user$$5 .setPermissions(Permissions$$Parcelable.read(parcel$$4, identityMap$$2));
            user$$5 .setRights(parcel$$4 .readString());
            user$$5 .setRegisteredDevices(new RealmListParcelConverter().fromParcel(parcel$$4));
            user$$5 .setMemberUnits(new RealmListParcelConverter().fromParcel(parcel$$4));
            // Mirrors the marker in write: -1 leaves the id null, and otherwise the next int is
            // the id.
            Integer tmpId = null;
            if (parcel$$4 .readInt() >= 0) {
                tmpId = ((Integer) parcel$$4 .readInt());
            }
            user$$5 .setId(((Integer) tmpId));
            user$$5 .setMemberGroups(new RealmListParcelConverter().fromParcel(parcel$$4));
            user$$5 .setDepartment(Department$$Parcelable.read(parcel$$4, identityMap$$2));
            user$$5 .setEmail(parcel$$4 .readString());
            user$$5 .setSettings(Settings$$Parcelable.read(parcel$$4, identityMap$$2));
            user$$5 .setPhysicalUnit(Unit$$Parcelable.read(parcel$$4, identityMap$$2));
            Integer tmpParticipantType = null;
            if (parcel$$4 .readInt() >= 0) {
                tmpParticipantType = ((Integer) parcel$$4 .readInt());
            }
            user$$5 .setParticipantType(((Integer) tmpParticipantType));
            user$$5 .setAlternativePhone(parcel$$4 .readString());
            Boolean tmpActive = null;
            if (parcel$$4 .readInt() >= 0) {
                // Only a stored 1 becomes true; any other int after the marker gives false.
                tmpActive = (parcel$$4 .readInt() == 1);
            }
            user$$5 .setActive(((Boolean) tmpActive));
            user$$5 .setAvatar(File$$Parcelable.read(parcel$$4, identityMap$$2));
            user$$5 .setUrl(parcel$$4 .readString());
            user$$5 .setFirstName(parcel$$4 .readString());
            user$$5 .setUnit(Unit$$Parcelable.read(parcel$$4, identityMap$$2));
            user$$5 .setPhone(parcel$$4 .readString());
            user$$5 .setName(parcel$$4 .readString());
            Boolean tmpPolicyAccept = null;
            if (parcel$$4 .readInt() >= 0) {
                tmpPolicyAccept = (parcel$$4 .readInt() == 1);
            }
            user$$5 .setPolicyAccept(((Boolean) tmpPolicyAccept));
            user$$5 .setUserType(UserType$$Parcelable.read(parcel$$4, identityMap$$2));
            user$$5 .setIntegrations(new RealmListParcelConverter().fromParcel(parcel$$4));
            // Files the finished user under the key read from the parcel, so later references to
            // that key within the same read return this instance.
            identityMap$$2 .put(identity$$2, user$$5);
            return user$$5;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

}
