/*
 * Holds four nullable flags (seen, liked, read, bookmarked) and an unseen count. Jackson maps them
 * from JSON keys, Realm stores every field except the extra-key map, and Parceler copies the
 * object as a bean through its accessors. The flags are Boolean so each can be unset as well as
 * true or false. The public accessors route through realmGet$ and realmSet$ methods, which here
 * read and write plain fields.
 */
package com.bradanix.bradanix.model.news;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_news_InteractionRealmProxy;
import io.realm.com_bradanix_bradanix_model_news_InteractionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * NON_NULL drops null flags from JSON output, so an unset flag is left out instead of being
 * written as null. unseen is a primitive and is always written. The property order fixes the key
 * order in output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
		"seen",
		"unseen",
		"liked",
		"read",
		"bookmarked"
})
@Parcel(
		analyze = {Interaction.class},
		value = Parcel.Serialization.BEAN,
		implementations = { com_bradanix_bradanix_model_news_InteractionRealmProxy.class }
)
public class Interaction extends RealmObject implements Serializable,
		com_bradanix_bradanix_model_news_InteractionRealmProxyInterface {

	@JsonProperty("seen")
	private Boolean seen;
	@JsonProperty("liked")
	private Boolean liked;
	// A primitive int, so it defaults to 0 and can never be null; the parcel wrapper writes it
	// without a null marker.
	@JsonProperty("unseen")
	private int unseen;
	@JsonProperty("read")
	private Boolean read;
	@JsonProperty("bookmarked")
	private Boolean bookmarked;

	// Collects unknown JSON keys. @Ignore keeps it out of Realm, and the parcel wrapper does not
	// carry it.
	@JsonIgnore
	@Ignore
	private Map<String, Object> additionalProperties;

	/**
	 * No args constructor for use in serialization
	 *
	 */
	public Interaction() {
		// The Realm object context is injected only when this instance is a proxy subclass.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Created here so that setAdditionalProperty never meets a null map.
		this.additionalProperties = new HashMap<String, Object>();
	}

	/**
	 *
	 * @return
	 * The seen
	 */
	@JsonProperty("seen")
	public Boolean getSeen() {
		return realmGet$seen();
	}

	/**
	 *
	 * @param seen
	 * The seen
	 */
	@JsonProperty("seen")
	public void setSeen(Boolean seen) {
		this.realmSet$seen(seen);
	}

	/**
	 *
	 * @return
	 * The liked
	 */
	@JsonProperty("liked")
	public Boolean getLiked() {
		return realmGet$liked();
	}

	/**
	 *
	 * @param liked
	 * The liked
	 */
	@JsonProperty("liked")
	public void setLiked(Boolean liked) {
		this.realmSet$liked(liked);
	}

	/**
	 *
	 * @return
	 * The unseen
	 */
	@JsonProperty("unseen")
	public int getUnseen() {
		return realmGet$unseen();
	}

	/**
	 *
	 * @param unseen
	 * The unseen
	 */
	@JsonProperty("unseen")
	public void setUnseen(int unseen) {
		this.realmSet$unseen(unseen);
	}

	/**
	 *
	 * @return
	 * The read
	 */
	@JsonProperty("read")
	public Boolean getRead() {
		return realmGet$read();
	}

	/**
	 *
	 * @param read
	 * The read
	 */
	@JsonProperty("read")
	public void setRead(Boolean read) {
		this.realmSet$read(read);
	}

	/**
	 *
	 * @return
	 * The bookmarked
	 */
	@JsonProperty("bookmarked")
	public Boolean getBookmarked() {
		return realmGet$bookmarked();
	}

	/**
	 *
	 * @param bookmarked
	 * The bookmarked
	 */
	@JsonProperty("bookmarked")
	public void setBookmarked(Boolean bookmarked) {
		this.realmSet$bookmarked(bookmarked);
	}

	// Each entry goes back out as its own top-level JSON key.
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	// Jackson calls this for every unknown key. If a key repeats, the last value wins.
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	// The public getters and setters route through these interface accessors, which on a plain
	// instance read and write the fields directly.
	@Override
	public Boolean realmGet$bookmarked() {
		return this.bookmarked;
	}

	@Override
	public Boolean realmGet$liked() {
		return this.liked;
	}

	@Override
	public Boolean realmGet$read() {
		return this.read;
	}

	@Override
	public Boolean realmGet$seen() {
		return this.seen;
	}

	@Override
	public int realmGet$unseen() {
		return this.unseen;
	}

	@Override
	public void realmSet$bookmarked(Boolean bookmarked) {
		this.bookmarked = bookmarked;
	}

	@Override
	public void realmSet$liked(Boolean liked) {
		this.liked = liked;
	}

	@Override
	public void realmSet$read(Boolean read) {
		this.read = read;
	}

	@Override
	public void realmSet$seen(Boolean seen) {
		this.seen = seen;
	}

	@Override
	public void realmSet$unseen(int unseen) {
		this.unseen = unseen;
	}
}
