/*
 * Turns a News into an Android Parcel and rebuilds it, field by field, in one fixed order, so read
 * must consume exactly what write produced. Both directions share an IdentityCollection that maps
 * each object already handled to an integer key. An object seen again is written as its key alone,
 * which lets shared or cyclic references survive the round trip. Nested model objects go to their
 * own Parcelable helpers with the same identity set, and RealmList fields go through
 * RealmListParcelConverter. CREATOR is the entry point Android uses to rebuild the wrapper from a
 * parcel.
 */
package com.bradanix.bradanix.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("all")
public class News$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<News> {

  /**
   * The wrapped instance, supplied when parcelling and handed back by getParcel after
   * unparcelling.
   */
  private News news;
  public static final Parcelable.Creator<News$$Parcelable> CREATOR = new Parcelable.Creator<News$$Parcelable>() {
    @Override
    public News$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel starts a fresh identity set, so keys only mean something within a
      // single parcel.
      return new News$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public News$$Parcelable[] newArray(int size) {
      return new News$$Parcelable[size];
    }
  };

  public News$$Parcelable(News news) {
    this.news = news;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(news, parcel, flags, new IdentityCollection());
  }

  /**
   * If this News was already written during this call, only its key is emitted. Otherwise its new
   * key comes first, then every field in exactly the order read expects, so adding or reordering a
   * field here requires the same change in read.
   */
  public static void write(News news, Parcel parcel, int flags, IdentityCollection identitySet) {
    int identity = identitySet.getKey(news);
    if (identity != -1) {
      parcel.writeInt(identity);
    }
    else {
      parcel.writeInt(identitySet.put(news));
      parcel.writeSerializable(news.getDate());
      // Nullable boxed values use a marker int: -1 alone for null, or 1 followed by the value. For
      // example, cluster = true writes 1 then 1, and cluster = null writes only -1.
      if (news.getCluster() == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(1);
        parcel.writeInt(news.getCluster() ? 1 : 0);
      }
      com.bradanix.bradanix.model.groups.Comments$$Parcelable.write(news.getComments(), parcel, flags, identitySet);
      com.bradanix.bradanix.model.calendar.Visibility$$Parcelable.write(news.getVisibility(), parcel, flags, identitySet);
      if (news.getUploadingFiles() == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(1);
        parcel.writeInt(news.getUploadingFiles());
      }
      com.bradanix.bradanix.model.user.User$$Parcelable.write(news.getAuthor(), parcel, flags, identitySet);
      new RealmListParcelConverter().toParcel(news.getUserTypes(), parcel);
      new RealmListParcelConverter().toParcel(news.getAreas(), parcel);
      parcel.writeString(news.getTitle());
      parcel.writeString(news.getBody());
      parcel.writeString(news.getUrl());
      if (news.getDateMillis() == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(1);
        parcel.writeLong(news.getDateMillis());
      }
      parcel.writeSerializable(news.getConfirm());
      if (news.getTotal() == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(1);
        parcel.writeInt(news.getTotal());
      }
      com.bradanix.bradanix.model.groups.DebateStats$$Parcelable.write(news.getStats(), parcel, flags, identitySet);
      com.bradanix.bradanix.model.user.Permissions$$Parcelable.write(news.getPermissions(), parcel, flags, identitySet);
      com.bradanix.bradanix.model.news.Publish$$Parcelable.write(news.getPublish(), parcel, flags, identitySet);
      com.bradanix.bradanix.model.news.Interaction$$Parcelable.write(news.getInteraction(), parcel, flags, identitySet);
      new RealmListParcelConverter().toParcel(news.getFiles(), parcel);
      if (news.getId() == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(1);
        parcel.writeInt(news.getId());
      }
      com.bradanix.bradanix.model.news.Category$$Parcelable.write(news.getCategory(), parcel, flags, identitySet);
      parcel.writeString(news.getContentType());
      if (news.getUpdatedAt() == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(1);
        parcel.writeLong(news.getUpdatedAt());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public News getParcel() {
    return news;
  }

  /**
   * Mirrors write. The leading int is either the key of an instance already rebuilt in this parcel
   * or the key of a new one whose fields follow.
   */
  public static News read(Parcel parcel, IdentityCollection identitySet) {
    int identity = parcel.readInt();
    if (identitySet.containsKey(identity)) {
      // A key that is reserved but not yet filled means this object is still being built further
      // up the call chain, so it cannot be returned.
      if (identitySet.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (News) identitySet.get(identity);
    }
    // The empty instance is registered before its fields are read, so nested objects that point
    // back to this News resolve to it instead of recursing forever.
    int key = identitySet.reserve();
    News news = new News();
    identitySet.put(key, news);
    news.setDate((org.joda.time.DateTime) parcel.readSerializable());
    // The first readInt is the null marker, and the second runs only when the marker is not
    // negative, which keeps the stream position matching write. For example, 1,0 gives false and
    // -1 gives null.
    news.setCluster(parcel.readInt()<0?null:parcel.readInt()==1);
    news.setComments(com.bradanix.bradanix.model.groups.Comments$$Parcelable.read(parcel, identitySet));
    news.setVisibility(com.bradanix.bradanix.model.calendar.Visibility$$Parcelable.read(parcel, identitySet));
    news.setUploadingFiles(parcel.readInt()<0?null:parcel.readInt());
    news.setAuthor(com.bradanix.bradanix.model.user.User$$Parcelable.read(parcel, identitySet));
    news.setUserTypes(new RealmListParcelConverter().fromParcel(parcel));
    news.setAreas(new RealmListParcelConverter().fromParcel(parcel));
    news.setTitle(parcel.readString());
    news.setBody(parcel.readString());
    news.setUrl(parcel.readString());
    news.setDateMillis(parcel.readInt()<0?null:parcel.readLong());
    news.setConfirm((com.bradanix.bradanix.model.news.Confirm)parcel.readSerializable());
    news.setTotal(parcel.readInt()<0?null:parcel.readInt());
    news.setStats(com.bradanix.bradanix.model.groups.DebateStats$$Parcelable.read(parcel, identitySet));
    news.setPermissions(com.bradanix.bradanix.model.user.Permissions$$Parcelable.read(parcel, identitySet));
    news.setPublish(com.bradanix.bradanix.model.news.Publish$$Parcelable.read(parcel, identitySet));
    news.setInteraction(com.bradanix.bradanix.model.news.Interaction$$Parcelable.read(parcel, identitySet));
    news.setFiles(new RealmListParcelConverter().fromParcel(parcel));
    news.setId(parcel.readInt()<0?null:parcel.readInt());
    news.setCategory(com.bradanix.bradanix.model.news.Category$$Parcelable.read(parcel, identitySet));
    news.setContentType(parcel.readString());
    news.setUpdatedAt(parcel.readInt()<0?null:parcel.readLong());
    // Also stores the instance under the key read from the stream, so later back-references that
    // use that key find it.
    identitySet.put(identity, news);
    return news;
  }
}
