/*
 * Flattens a MemberUnit into an Android Parcel and rebuilds it, following Parceler's identity
 * scheme so that an object reached twice in one pass is written once and afterwards referred to by
 * its integer key. write emits the key, then abilities, unit, permissions, user types and
 * department in a fixed order, and read must consume them in that same order. Nested values go
 * through their own wrappers, which share the same IdentityCollection. writeToParcel and the
 * CREATOR each start a fresh collection for every top-level write or read.
 */
package com.bradanix.bradanix.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.unit.Department$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MemberUnit$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.user.MemberUnit>
{

    private com.bradanix.bradanix.model.user.MemberUnit memberUnit;
    /**
     * Android finds this field by name to rebuild wrappers. Each createFromParcel call gets its
     * own identity collection, so keys from one parcel never resolve against another.
     */
    public static final Creator<MemberUnit$$Parcelable> CREATOR = new Creator<MemberUnit$$Parcelable>() {


        @Override
        public MemberUnit$$Parcelable createFromParcel(Parcel parcel) {
            return new MemberUnit$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MemberUnit$$Parcelable[] newArray(int size) {
            return new MemberUnit$$Parcelable[size] ;
        }

    }
    ;

    public MemberUnit$$Parcelable(com.bradanix.bradanix.model.user.MemberUnit memberUnit) {
        this.memberUnit = memberUnit;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(memberUnit, parcel, flags, new IdentityCollection());
    }

    /**
     * The slot order here (abilities, unit, permissions, user types, department) is the wire
     * format, so adding or reordering a field needs the same change in read. For example, if one
     * Permissions instance is both abilities and permissions, the second write emits only its key.
     */
    public static void write(com.bradanix.bradanix.model.user.MemberUnit memberUnit, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this instance has not yet been written in this pass, so its key and
        // full contents follow.
        int identity = identityMap .getKey(memberUnit);
        if (identity != (-1)) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(memberUnit));
            com.bradanix.bradanix.model.user.Permissions$$Parcelable.write(memberUnit .getAbilities(), parcel, flags, identityMap);
            com.bradanix.bradanix.model.user.Unit$$Parcelable.write(memberUnit .getUnit(), parcel, flags, identityMap);
            com.bradanix.bradanix.model.user.Permissions$$Parcelable.write(memberUnit .getPermissions(), parcel, flags, identityMap);
            // The converter receives no identity map, so user type entries are written outside the
            // key-based sharing used by the other slots.
            new RealmListParcelConverter().toParcel(memberUnit .getUserTypes(), parcel);
            Department$$Parcelable.write(memberUnit .getDepartment(), parcel, flags, identityMap);
        }
    }

    @Override
    public com.bradanix.bradanix.model.user.MemberUnit getParcel() {
        return memberUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A key already in the map returns the earlier instance. A key that is still reserved means
     * that instance is still being built higher up the stack, and the read stops with an
     * exception.
     */
    public static com.bradanix.bradanix.model.user.MemberUnit read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.user.MemberUnit) identityMap .get(identity));
        } else {
            // The new instance is stored under a placeholder key before any nested read, so a
            // nested value that points back to this unit resolves to it.
            int key = identityMap .reserve();
            com.bradanix.bradanix.model.user.MemberUnit memberUnit = new com.bradanix.bradanix.model.user.MemberUnit();
            identityMap .put(key, memberUnit);
            memberUnit .setAbilities(com.bradanix.bradanix.model.user.Permissions$$Parcelable.read(parcel, identityMap));
            memberUnit .setUnit(com.bradanix.bradanix.model.user.Unit$$Parcelable.read(parcel, identityMap));
            memberUnit .setPermissions(com.bradanix.bradanix.model.user.Permissions$$Parcelable.read(parcel, identityMap));
            memberUnit .setUserTypes(((io.realm.RealmList) new RealmListParcelConverter().fromParcel(parcel)));
            memberUnit .setDepartment(Department$$Parcelable.read(parcel, identityMap));
            // It is also filed under the key the sender wrote, so later references to it in the
            // stream resolve to this instance.
            identityMap .put(identity, memberUnit);
            return memberUnit;
        }
    }

}
