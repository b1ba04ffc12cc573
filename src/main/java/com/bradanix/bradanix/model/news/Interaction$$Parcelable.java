/*
 * Carries an Interaction through an Android Parcel, writing four nullable flags and one counter in
 * a fixed order and reading them back in that same order. Each instance is written behind a key
 * from an IdentityCollection. An instance met twice in one parcel is therefore written once and
 * read back as the same object. writeToParcel and the CREATOR each use a fresh collection.
 */
package com.bradanix.bradanix.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Interaction$$Parcelable
	implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.news.Interaction>
{

	private com.bradanix.bradanix.model.news.Interaction interaction$$0;

	public Interaction$$Parcelable(com.bradanix.bradanix.model.news.Interaction interaction$$2) {
		interaction$$0 = interaction$$2;
	}

	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(interaction$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	/**
	 * If the key is already known, only the key is written. Otherwise put assigns a new key and
	 * the fields follow in the order read expects.
	 */
	public static void write(com.bradanix.bradanix.model.news.Interaction interaction$$1, android.os.Parcel parcel$$1, int flags, org.parceler.IdentityCollection identity$$1) {
		int identity$$0 = identity$$1.getKey(interaction$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            identity$$0 = identity$$1.put(interaction$$1);
            parcel$$1.writeInt(identity$$0);
            // Each nullable Boolean takes one or two ints: -1 alone for null, or 1 followed by 1
            // or 0. So read=true is written as 1, 1, read=false as 1, 0, and null as -1.
            if (interaction$$1.getRead() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(interaction$$1.getRead()?1:0);
            }
            if (interaction$$1.getBookmarked() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(interaction$$1.getBookmarked()?1:0);
            }
            if (interaction$$1.getSeen() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(interaction$$1.getSeen()?1:0);
            }
            if (interaction$$1.getLiked() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(interaction$$1.getLiked()?1:0);
            }
            // unseen is a primitive int, so it is written as is with no null marker.
            parcel$$1.writeInt(interaction$$1.getUnseen());
		}
	}

	public com.bradanix.bradanix.model.news.Interaction getParcel() {
		return interaction$$0;
	}

	/**
	 * Reads the key first. A known key returns the existing instance, while a key that is still
	 * reserved throws, because the object would be needed before it is built.
	 */
	public static com.bradanix.bradanix.model.news.Interaction read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identity$$2) {
		int identity$$3 = parcel$$3.readInt();
        if (identity$$2.containsKey(identity$$3)) {
            if (identity$$2.isReserved(identity$$3)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.news.Interaction)identity$$2.get(identity$$3));
        } else {
            int id = identity$$2.reserve();
            com.bradanix.bradanix.model.news.Interaction interaction$$4;
            com.bradanix.bradanix.model.news.Interaction interaction$$3 = new com.bradanix.bradanix.model.news.Interaction();
            // The empty instance is registered before its fields are read.
            identity$$2.put(id, interaction$$3);
            Boolean boolean$$0;
            int int$$0 = parcel$$3.readInt();
            // A negative marker gives null; otherwise the next int is compared to 1 to give the
            // value.
            boolean$$0 = (int$$0<0?null:parcel$$3.readInt()==1);
            interaction$$3.setRead(boolean$$0);
            Boolean boolean$$1;
            int int$$1 = parcel$$3.readInt();
            boolean$$1 = (int$$1<0?null:parcel$$3.readInt()==1);
            interaction$$3.setBookmarked(boolean$$1);
            Boolean boolean$$2;
            int int$$2 = parcel$$3.readInt();
            boolean$$2 = (int$$2<0?null:parcel$$3.readInt()==1);
            interaction$$3.setSeen(boolean$$2);
            Boolean boolean$$3;
            int int$$3 = parcel$$3.readInt();
            boolean$$3 = (int$$3<0?null:parcel$$3.readInt()==1);
            interaction$$3.setLiked(boolean$$3);
            // Read without a marker, matching the plain write of unseen.
            int int$$4 = parcel$$3.readInt();
            interaction$$3.setUnseen(int$$4);
            interaction$$4 = interaction$$3;
            // Registered under the parcel's key so that later references carrying that key return
            // this instance.
            identity$$2.put(identity$$3, interaction$$4);
            return interaction$$4;
        }
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Interaction$$Parcelable> CREATOR = new Creator<Interaction$$Parcelable>() {


		public Interaction$$Parcelable[] newArray(int size) {
			return new Interaction$$Parcelable[size];
		}

		public Interaction$$Parcelable createFromParcel(Parcel parcel$$4) {
			// Each top-level read starts a new collection, so keys only resolve within this one
			// parcel.
			return new Interaction$$Parcelable(read(parcel$$4, new org.parceler.IdentityCollection()));
		}

	};
}
