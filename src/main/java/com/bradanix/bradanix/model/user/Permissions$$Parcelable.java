/*
 * Copies a Permissions object into an Android Parcel and back using Parceler's identity keys, so
 * an instance shared between several owners in one pass is written in full only once. Each
 * nullable Boolean is encoded as a presence int followed by a 0/1 value, the deadline travels both
 * as a serialized DateTime and as a raw millisecond long, and member is a plain string. id and
 * additionalProperties have no slot. An unparceled instance therefore has a null id and an empty
 * extra-property map. write and read must list the slots in the same order.
 */
package com.bradanix.bradanix.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Permissions$$Parcelable
    implements Parcelable, ParcelWrapper<Permissions>
{

    private Permissions permissions;
    /**
     * Each createFromParcel call starts its own identity collection, so keys never carry over
     * between separate parcels.
     */
    public static final Creator<Permissions$$Parcelable> CREATOR = new Creator<Permissions$$Parcelable>() {


        @Override
        public Permissions$$Parcelable createFromParcel(Parcel parcel) {
            return new Permissions$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Permissions$$Parcelable[] newArray(int size) {
            return new Permissions$$Parcelable[size] ;
        }

    }
    ;

    public Permissions$$Parcelable(com.bradanix.bradanix.model.user.Permissions permissions) {
        this.permissions = permissions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(permissions, parcel, flags, new IdentityCollection());
    }

    /**
     * The slot order is add, request, editUntil, edit, apply, delete, take, view, approve, member,
     * employees, close, editUntilTimestamp, and read depends on exactly this sequence.
     */
    public static void write(com.bradanix.bradanix.model.user.Permissions permissions, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(permissions);
        if (identity != (-1)) {
            parcel .writeInt(identity);
        } else {
            // The first write of an instance records it and emits its new key before the field
            // slots.
            parcel .writeInt(identityMap .put(permissions));
            // Each nullable Boolean writes -1 for null, or 1 followed by 1 or 0 for the value. For
            // example, add=false writes 1 then 0, while add=null writes only -1.
            if (permissions .getAdd() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((permissions .getAdd()?1 : 0));
            }
            if (permissions .getRequest() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((permissions .getRequest()?1 : 0));
            }
            // getEditUntil rebuilds the DateTime from the timestamp, so a null timestamp writes a
            // null Serializable here.
            parcel .writeSerializable(permissions .getEditUntil());
            if (permissions .getEdit() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((permissions .getEdit()?1 : 0));
            }
            if (permissions .getApply() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((permissions .getApply()?1 : 0));
            }
            if (permissions .getDelete() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((permissions .getDelete()?1 : 0));
            }
            if (permissions .getTake() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((permissions .getTake()?1 : 0));
            }
            if (permissions .getView() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((permissions .getView()?1 : 0));
            }
            if (permissions .getApprove() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((permissions .getApprove()?1 : 0));
            }
            // writeString accepts null, so member needs no presence marker.
            parcel .writeString(permissions .getMember());
            if (permissions .getEmployees() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((permissions .getEmployees()?1 : 0));
            }
            if (permissions .getClose() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((permissions .getClose()?1 : 0));
            }
            // The timestamp uses the same -1/1 presence marker, followed by a long instead of a
            // 0/1 int.
            if (permissions .getEditUntilTimestamp() == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeLong(permissions .getEditUntilTimestamp());
            }
        }
    }

    @Override
    public Permissions getParcel() {
        return permissions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A known key returns the instance already built, and a still-reserved key aborts with an
     * exception. Otherwise the new object is registered under a placeholder key before its fields
     * are read.
     */
    public static Permissions read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Permissions) identityMap .get(identity));
        } else {
            int key = identityMap .reserve();
            Permissions permissions = new Permissions();
            identityMap .put(key, permissions);
            // The first readInt consumes the presence marker, and the second is evaluated only
            // when the marker is not negative. A null field therefore consumes one int and a set
            // field two, matching write.
            permissions .setAdd(((parcel .readInt() < 0)?null : ((parcel .readInt() == 1)?true : false)));
            permissions .setRequest(((parcel .readInt() < 0)?null : ((parcel .readInt() == 1)?true : false)));
            // setEditUntil also derives editUntilTimestamp from this DateTime, and the explicit
            // timestamp slot read at the end then overwrites it.
            permissions .setEditUntil(((DateTime) parcel .readSerializable()));
            permissions .setEdit(((parcel .readInt() < 0)?null : ((parcel .readInt() == 1)?true : false)));
            permissions .setApply(((parcel .readInt() < 0)?null : ((parcel .readInt() == 1)?true : false)));
            permissions .setDelete(((parcel .readInt() < 0)?null : ((parcel .readInt() == 1)?true : false)));
            permissions .setTake(((parcel .readInt() < 0)?null : ((parcel .readInt() == 1)?true : false)));
            permissions .setView(((parcel .readInt() < 0)?null : ((parcel .readInt() == 1)?true : false)));
            permissions .setApprove(((parcel .readInt() < 0)?null : ((parcel .readInt() == 1)?true : false)));
            permissions .setMember(parcel .readString());
            permissions .setEmployees(((parcel .readInt() < 0)?null : ((parcel .readInt() == 1)?true : false)));
            permissions .setClose(((parcel .readInt() < 0)?null : ((parcel .readInt() == 1)?true : false)));
            permissions .setEditUntilTimestamp(((parcel .readInt() < 0)?null : parcel .readLong()));
            // Filed under the sender's key as well, so later references to this instance in the
            // stream resolve to it.
            identityMap .put(identity, permissions);
            return permissions;
        }
    }

}
