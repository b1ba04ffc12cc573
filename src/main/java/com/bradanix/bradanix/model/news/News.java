/*
 * Models one news item that Jackson fills from JSON, that is stored as a Realm object, and that
 * Parceler passes between Android components. Each public getter and setter goes through a
 * realmGet$/realmSet$ pair that reads or writes the backing field, so all field access passes
 * through one place. JSON keys that match no property are kept in additionalProperties. The date
 * is not kept as a field value: getDate derives it from the publish timestamp, while setDate
 * records dateMillis. Helpers for comments read from the nested Comments object and fall back to
 * null or zero when it is missing.
 */
package com.bradanix.bradanix.model.news;

import com.bradanix.bradanix.common.DateDeserializer;
import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.calendar.Visibility;
import com.bradanix.bradanix.model.feed.Feed;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.groups.Comments;
import com.bradanix.bradanix.model.groups.DebateStats;
import com.bradanix.bradanix.model.user.Permissions;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.UserType;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_news_NewsRealmProxy;
import io.realm.com_bradanix_bradanix_model_news_NewsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.ParcelPropertyConverter;

/**
 * Null fields are left out when writing JSON. The Parcel annotation makes Parceler work through
 * bean getters and setters and also accept the Realm proxy subclass as a News.
 */
@SuppressWarnings("all")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
  "id",
  "content_type",
  "permissions",
  "title"
})
@org.parceler.Parcel(value = org.parceler.Parcel.Serialization.BEAN, analyze = {News.class}, implementations = {com_bradanix_bradanix_model_news_NewsRealmProxy.class})
public class News extends RealmObject implements Feed, com_bradanix_bradanix_model_news_NewsRealmProxyInterface {

  // Realm primary key, so storing a second item with the same id targets the same record. equals
  // also compares only this value.
  @PrimaryKey
  @JsonProperty("id")
  private Integer id;
  @JsonProperty("content_type")
  private String contentType;
  // Incoming JSON permissions go through PermissionsDeserializer instead of Jackson's default
  // mapping.
  @JsonProperty("permissions")
  @JsonDeserialize(using = PermissionsDeserializer.class)
  private Permissions permissions;
  @JsonProperty("title")
  private String title;
  @JsonProperty("category")
  private Category category;
  @JsonProperty("cluster")
  private Boolean cluster;
  // The converter is named both on the field and on the setter, so Parceler handles this list with
  // RealmListParcelConverter in both directions.
  @JsonProperty("files")
  @ParcelPropertyConverter(RealmListParcelConverter.class)
  private RealmList<File> files;
  @JsonProperty("confirm")
  private Confirm confirm;
  @JsonProperty("stats")
  private DebateStats stats;
  @JsonProperty("interaction")
  private Interaction interaction;
  @SuppressWarnings("unused")
  @JsonProperty("visibility")
  private Visibility visibility;
  // Realm-ignored, so it is never persisted. dateMillis is the stored counterpart.
  @JsonProperty("date")
  @JsonDeserialize(using = DateDeserializer.class)
  @io.realm.annotations.Ignore
  private DateTime date;
  // Has no JSON name, so it is filled only through setDate or setDateMillis.
  @SuppressWarnings("unused")
  private Long dateMillis;
  @JsonProperty("author")
  private User author;
  @JsonProperty("body")
  private String body;
  @SuppressWarnings("unused")
  @JsonProperty("publish")
  private Publish publish;
  @JsonProperty("userTypes")
  @ParcelPropertyConverter(RealmListParcelConverter.class)
  private RealmList<UserType> userTypes;
  // The JSON key is "units" while the Java name is areas. Both accessors use the same key.
  @JsonProperty("units")
  @ParcelPropertyConverter(RealmListParcelConverter.class)
  private RealmList<Unit> areas;
  @JsonProperty("url")
  private String url;
  // JSON key "confirm_total" maps to this Java name.
  @JsonProperty("confirm_total")
  private Integer total;
  // Holds unmatched JSON keys. It is not stored in Realm and not written by the parcel helper, so
  // its entries do not survive either path.
  @JsonIgnore
  @io.realm.annotations.Ignore
  private Map<String, Object> additionalProperties;
  @JsonProperty("updated_at")
  private Long updatedAt;
  @JsonProperty("comments")
  private Comments comments;
  @JsonProperty("uploading_files")
  private Integer uploadingFiles;

  /**
   * No args constructor for use in serialization
   */
  public News() {
    // When built as a Realm proxy, the object context is injected first, before the setter calls
    // below go through the proxy.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // The three lists start as null, not as empty lists.
    this.realmSet$files(null);
    this.realmSet$userTypes(null);
    this.realmSet$areas(null);
    // Created here because setAdditionalProperty puts into it without a null check.
    this.additionalProperties = new HashMap<>();
  }

  @JsonProperty("id")
  public Integer getId() {
    return realmGet$id();
  }

  @JsonProperty("id")
  public void setId(Integer id) {
    realmSet$id(id);
  }

  @JsonProperty("content_type")
  public String getContentType() {
    return realmGet$contentType();
  }

  @JsonProperty("content_type")
  public void setContentType(String contentType) {
    realmSet$contentType(contentType);
  }

  @JsonProperty("permissions")
  public Permissions getPermissions() {
    return realmGet$permissions();
  }

  @JsonProperty("permissions")
  public void setPermissions(Permissions permissions) {
    realmSet$permissions(permissions);
  }

  @JsonProperty("title")
  public String getTitle() {
    return realmGet$title();
  }

  @JsonProperty("title")
  public void setTitle(String title) {
    realmSet$title(title);
  }

  @JsonProperty("category")
  public Category getCategory() {
    return realmGet$category();
  }

  @JsonProperty("category")
  public void setCategory(Category category) {
    realmSet$category(category);
  }

  @JsonProperty("cluster")
  public Boolean getCluster() {
    return realmGet$cluster();
  }

  @JsonProperty("cluster")
  public void setCluster(Boolean cluster) {
    realmSet$cluster(cluster);
  }

  @JsonProperty("files")
  public RealmList<File> getFiles() {
    return realmGet$files();
  }

  @JsonProperty("files")
  @ParcelPropertyConverter(RealmListParcelConverter.class)
  public void setFiles(RealmList<File> files) {
    realmSet$files(files);
  }

  @JsonProperty("confirm")
  public Confirm getConfirm() {
    return realmGet$confirm();
  }

  @JsonProperty("confirm")
  public void setConfirm(Confirm confirm) {
    realmSet$confirm(confirm);
  }

  @JsonProperty("stats")
  public DebateStats getStats() {
    return realmGet$stats();
  }

  @JsonProperty("stats")
  public void setStats(DebateStats stats) {
    realmSet$stats(stats);
  }

  @JsonProperty("interaction")
  public void setInteraction(final Interaction interaction) {
    realmSet$interaction(interaction);
  }

  @JsonProperty("interaction")
  public Interaction getInteraction() {
    return realmGet$interaction();
  }

  @SuppressWarnings("unused")
  @JsonProperty("visibility")
  public Visibility getVisibility() {
    return realmGet$visibility();
  }

  @JsonProperty("visibility")
  public void setVisibility(Visibility visibility) {
    realmSet$visibility(visibility);
  }

  // Treats publish's publishedAt as seconds and scales it to milliseconds. For example, 1000 gives
  // a DateTime 1,000,000 ms after the epoch. Any failure, such as a null publish, yields null
  // instead of an exception. The date field written by setDate is not read here.
  @JsonProperty("date")
  public DateTime getDate() {
    try{
      return new DateTime(new Date(getPublish().getPublishedAt() * 1000L));
    }catch (Exception e){
      return null;
    }
  }

  @JsonProperty("date")
  public void setDate(DateTime date) {
    // Only dateMillis reaches Realm, because date is ignored there. A null date records the
    // current time instead of null.
    this.date = date;
    if (date != null)
      setDateMillis(date.getMillis());
    else setDateMillis(System.currentTimeMillis());
  }

  @SuppressWarnings("unused")
  public Long getDateMillis() {
    return 0l;
  }

  @SuppressWarnings("unused")
  public void setDateMillis(Long dateMillis) {
    realmSet$dateMillis(dateMillis);
  }

  @JsonProperty("author")
  public User getAuthor() {
    return realmGet$author();
  }

  @JsonProperty("author")
  public void setAuthor(User user) {
    realmSet$author(user);
  }

  @JsonProperty("body")
  public String getBody() {
    return realmGet$body();
  }

  @JsonProperty("body")
  public void setBody(String body) {
    realmSet$body(body);
  }

  @JsonProperty("publish")
  public Publish getPublish() {
    return realmGet$publish();
  }

  @JsonProperty("publish")
  public void setPublish(Publish publish) {
    realmSet$publish(publish);
  }

  @SuppressWarnings("unused")
  public Integer getUnpublish() {
    return 0;
  }

  @JsonProperty("userTypes")
  public RealmList<UserType> getUserTypes() {
    return realmGet$userTypes();
  }

  @JsonProperty("userTypes")
  @ParcelPropertyConverter(RealmListParcelConverter.class)
  public void setUserTypes(RealmList<UserType> userTypes) {
    realmSet$userTypes(userTypes);
  }

  @JsonProperty("units")
  public RealmList<Unit> getAreas() {
    return realmGet$areas();
  }

  @JsonProperty("units")
  @ParcelPropertyConverter(RealmListParcelConverter.class)
  public void setAreas(RealmList<Unit> areas) {
    realmSet$areas(areas);
  }

  @JsonProperty("url")
  public String getUrl() {
    return realmGet$url();
  }

  @JsonProperty("url")
  public void setUrl(String url) {
    realmSet$url(url);
  }

  @JsonProperty("confirm_total")
  public Integer getTotal() {
    return realmGet$total();
  }

  @JsonProperty("confirm_total")
  public void setTotal(Integer total) {
    realmSet$total(total);
  }

  // Jackson writes these entries as top-level keys next to the declared properties.
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  // Jackson calls this for each JSON key that has no matching property. A repeated key overwrites
  // the earlier value.
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  @JsonProperty("updated_at")
  public Long getUpdatedAt() {
    return realmGet$updatedAt();
  }

  @JsonProperty("updated_at")
  public void setUpdatedAt(Long updatedAt) {
    realmSet$updatedAt(updatedAt);
  }

  // Returns null when either comments or its enabled flag is absent, so callers must tell
  // "unknown" apart from false.
  @SuppressWarnings("unused")
  public Boolean getAllowComments(){
    if(realmGet$comments() != null && realmGet$comments().getEnabled() != null)
      return realmGet$comments().getEnabled();
    return null;
  }

  // Returns null when there is no Comments object or it holds no latest comment.
  @SuppressWarnings("unused")
  public Comment getLatestComment(){
    if(realmGet$comments() != null && realmGet$comments().getLatest() != null)
      return realmGet$comments().getLatest();
    return null;
  }

  @JsonProperty("comments")
  public Comments getComments() {
    return realmGet$comments();
  }

  @JsonProperty("comments")
  public void setComments(Comments comments) {
    realmSet$comments(comments);
  }

  @JsonProperty("uploading_files")
  public Integer getUploadingFiles() {
    return realmGet$uploadingFiles();
  }

  @JsonProperty("uploading_files")
  public void setUploadingFiles(Integer uploadingFiles) {
    realmSet$uploadingFiles(uploadingFiles);
  }

  // Unlike the other comment helpers, this falls back to 0 instead of null.
  @SuppressWarnings("unused")
  public Integer getReplies() {
    if(realmGet$comments() != null  && realmGet$comments().getReplies() != null)
      return realmGet$comments().getReplies();
    return 0;
  }

  // Equality rests only on id. A non-News or null argument, or a null id on this object, lands in
  // the catch and gives false, so two items without ids are never equal.
  @Override
  public boolean equals(Object obj) {
    try {
      News rhs = ((News) obj);
      return this.getId().equals(rhs.getId());
    } catch (Exception e) {
      return false;
    }
  }

  // Prints only id, content type, title and the extra JSON keys, reading them through the realm
  // accessors.
  @Override
  public String toString() {
    return "News{" +
        "id=" + realmGet$id() +
        ", contentType='" + realmGet$contentType() + '\'' +
        ", title='" + realmGet$title() + '\'' +
        ", additionalProperties=" + additionalProperties +
        '}';
  }

  // These realmGet$ methods are the only readers of the backing fields. The public getters route
  // through them, so a subclass that overrides them, such as a Realm proxy, changes every getter
  // at once.
  @Override
  public RealmList realmGet$areas() {
    return this.areas;
  }

  @Override
  public User realmGet$author() {
    return this.author;
  }

  @Override
  public String realmGet$body() {
    return this.body;
  }

  @Override
  public Category realmGet$category() {
    return this.category;
  }

  @Override
  public Boolean realmGet$cluster() {
    return this.cluster;
  }

  @Override
  public Comments realmGet$comments() {
    return this.comments;
  }

  @Override
  public Confirm realmGet$confirm() {
    return this.confirm;
  }

  @Override
  public String realmGet$contentType() {
    return this.contentType;
  }

  @Override
  public Long realmGet$dateMillis() {
    return this.dateMillis;
  }

  @Override
  public RealmList realmGet$files() {
    return this.files;
  }

  @Override
  public Integer realmGet$id() {
    return this.id;
  }

  @Override
  public Interaction realmGet$interaction() {
    return this.interaction;
  }

  @Override
  public Permissions realmGet$permissions() {
    return this.permissions;
  }

  @Override
  public Publish realmGet$publish() {
    return this.publish;
  }

  @Override
  public DebateStats realmGet$stats() {
    return this.stats;
  }

  @Override
  public String realmGet$title() {
    return this.title;
  }

  @Override
  public Integer realmGet$total() {
    return this.total;
  }

  @Override
  public Long realmGet$updatedAt() {
    return this.updatedAt;
  }

  @Override
  public Integer realmGet$uploadingFiles() {
    return this.uploadingFiles;
  }

  @Override
  public String realmGet$url() {
    return this.url;
  }

  @Override
  public RealmList realmGet$userTypes() {
    return this.userTypes;
  }

  @Override
  public Visibility realmGet$visibility() {
    return this.visibility;
  }

  // The raw RealmList parameter accepts any element type without a check. getAreas's declared Unit
  // element type depends on callers passing Units.
  @Override
  public void realmSet$areas(RealmList areas) {
    this.areas = areas;
  }

  @Override
  public void realmSet$author(User author) {
    this.author = author;
  }

  @Override
  public void realmSet$body(String body) {
    this.body = body;
  }

  @Override
  public void realmSet$category(Category category) {
    this.category = category;
  }

  @Override
  public void realmSet$cluster(Boolean cluster) {
    this.cluster = cluster;
  }

  @Override
  public void realmSet$comments(Comments comments) {
    this.comments = comments;
  }

  @Override
  public void realmSet$confirm(Confirm confirm) {
    this.confirm = confirm;
  }

  @Override
  public void realmSet$contentType(String contentType) {
    this.contentType = contentType;
  }

  @Override
  public void realmSet$dateMillis(Long dateMillis) {
    this.dateMillis = dateMillis;
  }

  // Like areas, this takes a raw list. getFiles assumes the elements are File.
  @Override
  public void realmSet$files(RealmList files) {
    this.files = files;
  }

  @Override
  public void realmSet$id(Integer id) {
    this.id = id;
  }

  @Override
  public void realmSet$interaction(Interaction interaction) {
    this.interaction = interaction;
  }

  @Override
  public void realmSet$permissions(Permissions permissions) {
    this.permissions = permissions;
  }

  @Override
  public void realmSet$publish(Publish publish) {
    this.publish = publish;
  }

  @Override
  public void realmSet$stats(DebateStats stats) {
    this.stats = stats;
  }

  @Override
  public void realmSet$title(String title) {
    this.title = title;
  }

  @Override
  public void realmSet$total(Integer total) {
    this.total = total;
  }

  @Override
  public void realmSet$updatedAt(Long updatedAt) {
    this.updatedAt = updatedAt;
  }

  @Override
  public void realmSet$uploadingFiles(Integer uploadingFiles) {
    this.uploadingFiles = uploadingFiles;
  }

  @Override
  public void realmSet$url(String url) {
    this.url = url;
  }

  // Raw list as well. getUserTypes assumes UserType elements.
  @Override
  public void realmSet$userTypes(RealmList userTypes) {
    this.userTypes = userTypes;
  }

  @Override
  public void realmSet$visibility(Visibility visibility) {
    this.visibility = visibility;
  }
}
