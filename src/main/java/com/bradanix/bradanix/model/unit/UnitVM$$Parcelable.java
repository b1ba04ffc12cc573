/*
 * Flattens a UnitVM into an Android Parcel and rebuilds it from one. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and hand off to the static write and read, which walk the
 * properties in one fixed order and pass nested objects, with the same collection, to their own
 * wrapper classes. The collection gives each object it has seen an integer key, so an object
 * reached twice is written in full once and afterwards only as its key. read must take values from
 * the parcel in exactly the order write puts them in.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.groups.Stats$$Parcelable;
import com.bradanix.bradanix.model.news.File$$Parcelable;
import com.bradanix.bradanix.model.supplier.Contact$$Parcelable;
import com.bradanix.bradanix.model.user.Permissions$$Parcelable;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.Unit$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UnitVM$$Parcelable
    implements Parcelable, ParcelWrapper<UnitVM>
{

    /**
     * The wrapped instance: getParcel hands it back as is, and writeToParcel serializes it.
     */
    private UnitVM unitVM;

    /**
     * Android uses this to rebuild wrappers. Each call starts a new IdentityCollection, so shared
     * references are only matched up within one parcel.
     */
    public static final Parcelable.Creator<UnitVM$$Parcelable> CREATOR = new Parcelable.Creator<UnitVM$$Parcelable>() {
        @Override
        public UnitVM$$Parcelable createFromParcel(Parcel parcel) {
            return new UnitVM$$Parcelable(UnitVM$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public UnitVM$$Parcelable[] newArray(int size) {
            return new UnitVM$$Parcelable[size] ;
        }
    };

    public UnitVM$$Parcelable(UnitVM wrapped) {
        unitVM = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(unitVM, parcel, flags, new IdentityCollection());
    }

    /**
     * When vm is already in the collection, only its key is written. Otherwise the key is followed
     * by every property in the sequence below. A new property needs its write and its read
     * inserted at the same position in both methods.
     */
    public static void write(UnitVM vm, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(vm);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // vm is registered before its fields are written, so a nested object that points back
            // to it is written as this key and the recursion stops.
            int key = identityCollection.put(vm);
            parcel.writeInt(key);
            File$$Parcelable.write(vm.getImage(), parcel, flags, identityCollection);
            Delivery$$Parcelable.write(vm.getDelivery(), parcel, flags, identityCollection);
            Unit$$Parcelable.write(vm.getParent(), parcel, flags, identityCollection);
            Addresses$$Parcelable.write(vm.getAddresses(), parcel, flags, identityCollection);
            parcel.writeString(vm.getDescription());
            parcel.writeString(vm.getUrl());
            Relationships$$Parcelable.write(vm.getRelationships(), parcel, flags, identityCollection);
            new RealmListParcelConverter().toParcel(vm.getFeatures(), parcel);
            UnitDescription$$Parcelable.write(vm.getUnit(), parcel, flags, identityCollection);
            // -1 marks a null list. Otherwise the size comes first and then that many Unit
            // records; for example, three children write 3 and then three records, and an empty
            // list writes 0.
            if (vm.getChildren() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(vm.getChildren().size());
                Iterator<Unit> iterator = vm.getChildren().iterator();
                while (iterator.hasNext()) {
                    Unit$$Parcelable.write((Unit) iterator.next(), parcel, flags, identityCollection);
                }
            }
            Stats$$Parcelable.write(vm.getStats(), parcel, flags, identityCollection);
            Permissions$$Parcelable.write(vm.getPermissions(), parcel, flags, identityCollection);
            Contact$$Parcelable.write(vm.getContact(), parcel, flags, identityCollection);
            parcel.writeString(vm.getName());
            Invoicing$$Parcelable.write(vm.getInvoicing(), parcel, flags, identityCollection);
            OpeningHours$$Parcelable.write(vm.getOpeningHours(), parcel, flags, identityCollection);
            // The nullable id is written as a presence flag followed by the value: id 42 writes 1
            // and then 42, while a null id writes only -1.
            if (vm.getId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(vm.getId().intValue());
            }
            new RealmListParcelConverter().toParcel(vm.getDepartments(), parcel);
        }
    }

    @Override
    public UnitVM getParcel() {
        return unitVM;
    }

    /**
     * The key is read first. A key already in the collection returns the instance built earlier. A
     * new key builds a fresh instance and reads its fields in write's order.
     */
    public static UnitVM read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A key that is still only reserved belongs to an instance whose construction has not
            // finished, so it cannot be handed out.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (UnitVM) identityCollection.get(identity);
            }
        } else {
            // The empty instance is stored under the reserved key before any field is read, so a
            // nested back-reference to this key resolves to vm.
            int reservedId = identityCollection.reserve();
            UnitVM vm = new UnitVM();
            identityCollection.put(reservedId, vm);
            vm.setImage(File$$Parcelable.read(parcel, identityCollection));
            vm.setDelivery(Delivery$$Parcelable.read(parcel, identityCollection));
            vm.setParent(Unit$$Parcelable.read(parcel, identityCollection));
            vm.setAddresses(Addresses$$Parcelable.read(parcel, identityCollection));
            vm.setDescription(parcel.readString());
            vm.setUrl(parcel.readString());
            vm.setRelationships(Relationships$$Parcelable.read(parcel, identityCollection));
            vm.setFeatures(new RealmListParcelConverter().fromParcel(parcel));
            vm.setUnit(UnitDescription$$Parcelable.read(parcel, identityCollection));
            ArrayList<Unit> children = null;
            // A negative count leaves children null rather than an empty list, which mirrors the
            // -1 that write uses for a null list.
            int childCount = parcel.readInt();
            if (childCount >= 0) {
                children = new ArrayList<Unit>(childCount);
                for (int index = 0; index < childCount; index+=1) {
                    children.add(Unit$$Parcelable.read(parcel, identityCollection));
                }
            }
            vm.setChildren(children);
            vm.setStats(Stats$$Parcelable.read(parcel, identityCollection));
            vm.setPermissions(Permissions$$Parcelable.read(parcel, identityCollection));
            vm.setContact(Contact$$Parcelable.read(parcel, identityCollection));
            vm.setName(parcel.readString());
            vm.setInvoicing(Invoicing$$Parcelable.read(parcel, identityCollection));
            vm.setOpeningHours(OpeningHours$$Parcelable.read(parcel, identityCollection));
            // The first readInt is the presence flag. The second, the id value, is read only when
            // the flag is non-negative, because the conditional evaluates just that branch; this
            // keeps the stream aligned with write.
            vm.setId( parcel.readInt() < 0 ? null : parcel.readInt());
            vm.setDepartments(new RealmListParcelConverter().fromParcel(parcel));
            // The instance is also recorded under the key read from the parcel, so later
            // occurrences of that key return this same object.
            identityCollection.put(identity, vm);
            return vm;
        }
    }

    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
