/*
 * Maps a user object between the server's JSON and a Realm-stored, parcelable bean. Each property
 * is written under one name, mostly snake_case, and most also accept a camelCase alias when read,
 * so either spelling fills the same field. Nested objects are other Realm models. The to-many ones
 * are RealmLists that Parceler moves through RealmListParcelConverter. Unit, physical unit,
 * membership, permissions and abilities are built by dedicated deserializers instead of Jackson's
 * bean mapping. Unknown keys stay in an in-memory map through the any-setter and any-getter.
 * isLoggedInUser compares this user's id with the session held by UserSessionManager.
 */
package com.bradanix.bradanix.model.user;

import com.bradanix.bradanix.common.MembershipDeserializer;
import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.common.UnitDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.unit.Department;
import com.bradanix.bradanix.session.UserSessionManager;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_user_UserRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * A user of the site: profile, unit memberships, user types, group memberships, permissions on it and the
 * logged-in user's own data (settings, abilities, two factor, registered devices, integrations).
 * Authors, participants, members, owners etc. in the other models are users too (usually with fewer
 * properties filled in).
 */
@Parcel(value = Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_user_UserRealmProxy.class },
        analyze = { User.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "first_name",
        "last_name",
        "title",
        "email",
        "phone",
        "alt_phone",
        "birthday",
        "country",
        "description",
        "quote",
        "ask_about",
        "reference",
        "rights",
        "url",
        "active",
        "policy_accept",
        "participant_type",
        "rsvp",
        "avatar",
        "unit",
        "physical_unit",
        "department",
        "user_type",
        "userTypes",
        "member_units",
        "member_groups",
        "membership",
        "specialties",
        "faq_categories",
        "permissions",
        "abilities",
        "settings",
        "two_factor",
        "registered_devices",
        "integrations"
})
public class User extends RealmObject implements Serializable {

    // Realm primary key, so a Realm holds at most one User per id. isLoggedInUser also relies on
    // this id.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    // JsonAlias only widens reading: "firstName" is accepted on input, while writing always uses
    // "first_name".
    @JsonProperty("first_name")
    @JsonAlias("firstName")
    private String firstName;
    @JsonProperty("last_name")
    @JsonAlias("lastName")
    private String lastName;
    @JsonProperty("title")
    private String title;
    // The contact and profile strings below are kept exactly as the server sends them; nothing
    // here validates or reformats them.
    @JsonProperty("email")
    private String email;
    @JsonProperty("phone")
    private String phone;
    // Read from any of "alt_phone", "alternative_phone" or "alternativePhone", and always written
    // as "alt_phone".
    @JsonProperty("alt_phone")
    @JsonAlias({"alternative_phone", "alternativePhone"})
    private String alternativePhone;
    // Kept as the raw string from the JSON; no date parsing happens in this class.
    @JsonProperty("birthday")
    private String birthday;
    @JsonProperty("country")
    private String country;
    @JsonProperty("description")
    private String description;
    @JsonProperty("quote")
    private String quote;
    @JsonProperty("ask_about")
    @JsonAlias("askAbout")
    private String askAbout;
    @JsonProperty("reference")
    private String reference;
    @JsonProperty("rights")
    private String rights;
    @JsonProperty("url")
    private String url;
    // Boolean objects, so a key absent from the JSON stays null, and NON_NULL then leaves it out
    // when writing.
    @JsonProperty("active")
    private Boolean active;
    @JsonProperty("policy_accept")
    @JsonAlias("policyAccept")
    private Boolean policyAccept;
    @JsonProperty("participant_type")
    @JsonAlias("participantType")
    private Integer participantType;
    // Primitive int, unlike the Boolean and Integer fields above: when absent from the JSON it
    // reads as 0, and since it is never null it is always written.
    @JsonProperty("rsvp")
    private int rsvp;
    @JsonProperty("avatar")
    private File avatar;
    // UnitDeserializer builds this value instead of Jackson's bean mapping, so the JSON shapes
    // accepted here are whatever that deserializer handles.
    @JsonProperty("unit")
    @JsonDeserialize(using = UnitDeserializer.class)
    private Unit unit;
    // Uses the same deserializer as unit, and also accepts "physicalUnit" on input.
    @JsonProperty("physical_unit")
    @JsonAlias("physicalUnit")
    @JsonDeserialize(using = UnitDeserializer.class)
    private Unit physicalUnit;
    // Department and user_type use Jackson's default bean mapping for their nested objects.
    @JsonProperty("department")
    private Department department;
    @JsonProperty("user_type")
    @JsonAlias("userType")
    private UserType userType;
    // Unlike the other properties, the written name is camelCase "userTypes", and snake_case
    // "user_types" is only the input alias.
    @JsonProperty("userTypes")
    @JsonAlias("user_types")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<UserType> userTypes;
    // Parceler moves every RealmList field through RealmListParcelConverter. The matching setter
    // carries the same annotation, so the field and the bean property both name the converter.
    @JsonProperty("member_units")
    @JsonAlias("memberUnits")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<MemberUnit> memberUnits;
    // Groups come from the groups package and are parceled through the same converter as the other
    // lists.
    @JsonProperty("member_groups")
    @JsonAlias("memberGroups")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Group> memberGroups;
    // MembershipDeserializer builds this value instead of Jackson's bean mapping.
    @JsonProperty("membership")
    @JsonDeserialize(using = MembershipDeserializer.class)
    private Membership membership;
    // This property has no alias, so only the key "specialties" fills it.
    @JsonProperty("specialties")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Specialty> specialties;
    @JsonProperty("faq_categories")
    @JsonAlias("faqCategories")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Category> faqCategories;
    // permissions and abilities share the Permissions type and PermissionsDeserializer, so a
    // change to that deserializer affects both fields.
    @JsonProperty("permissions")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions permissions;
    @JsonProperty("abilities")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions abilities;
    // Settings and TwoFactor are nested models read with Jackson's default bean mapping.
    @JsonProperty("settings")
    private Settings settings;
    @JsonProperty("two_factor")
    @JsonAlias("twoFactor")
    private TwoFactor twoFactor;
    @JsonProperty("registered_devices")
    @JsonAlias("registeredDevices")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<RegisteredDevice> registeredDevices;
    @JsonProperty("integrations")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Integration> integrations;
    // Realm ignores this map and Jackson reaches it only through the any-getter and any-setter, so
    // a User loaded from Realm carries none of the extra keys the JSON had.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     */
    public User() {
        // The map must exist before Jackson calls the any-setter for the first unknown key.
        additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("first_name")
    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("first_name")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("last_name")
    public String getLastName() {
        return lastName;
    }

    @JsonProperty("last_name")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonProperty("alt_phone")
    public String getAlternativePhone() {
        return alternativePhone;
    }

    @JsonProperty("alt_phone")
    public void setAlternativePhone(String alternativePhone) {
        this.alternativePhone = alternativePhone;
    }

    @JsonProperty("birthday")
    public String getBirthday() {
        return birthday;
    }

    @JsonProperty("birthday")
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("quote")
    public String getQuote() {
        return quote;
    }

    @JsonProperty("quote")
    public void setQuote(String quote) {
        this.quote = quote;
    }

    @JsonProperty("ask_about")
    public String getAskAbout() {
        return askAbout;
    }

    @JsonProperty("ask_about")
    public void setAskAbout(String askAbout) {
        this.askAbout = askAbout;
    }

    @JsonProperty("reference")
    public String getReference() {
        return reference;
    }

    @JsonProperty("reference")
    public void setReference(String reference) {
        this.reference = reference;
    }

    @JsonProperty("rights")
    public String getRights() {
        return rights;
    }

    @JsonProperty("rights")
    public void setRights(String rights) {
        this.rights = rights;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("active")
    public Boolean getActive() {
        return active;
    }

    @JsonProperty("active")
    public void setActive(Boolean active) {
        this.active = active;
    }

    @JsonProperty("policy_accept")
    public Boolean getPolicyAccept() {
        return policyAccept;
    }

    @JsonProperty("policy_accept")
    public void setPolicyAccept(Boolean policyAccept) {
        this.policyAccept = policyAccept;
    }

    @JsonProperty("participant_type")
    public Integer getParticipantType() {
        return participantType;
    }

    @JsonProperty("participant_type")
    public void setParticipantType(Integer participantType) {
        this.participantType = participantType;
    }

    @JsonProperty("rsvp")
    public int getRsvp() {
        return rsvp;
    }

    @JsonProperty("rsvp")
    public void setRsvp(int rsvp) {
        this.rsvp = rsvp;
    }

    @JsonProperty("avatar")
    public File getAvatar() {
        return avatar;
    }

    @JsonProperty("avatar")
    public void setAvatar(File avatar) {
        this.avatar = avatar;
    }

    @JsonProperty("unit")
    public Unit getUnit() {
        return unit;
    }

    @JsonProperty("unit")
    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    @JsonProperty("physical_unit")
    public Unit getPhysicalUnit() {
        return physicalUnit;
    }

    @JsonProperty("physical_unit")
    public void setPhysicalUnit(Unit physicalUnit) {
        this.physicalUnit = physicalUnit;
    }

    @JsonProperty("department")
    public Department getDepartment() {
        return department;
    }

    @JsonProperty("department")
    public void setDepartment(Department department) {
        this.department = department;
    }

    @JsonProperty("user_type")
    public UserType getUserType() {
        return userType;
    }

    @JsonProperty("user_type")
    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    @JsonProperty("userTypes")
    public RealmList<UserType> getUserTypes() {
        return userTypes;
    }

    @JsonProperty("userTypes")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setUserTypes(RealmList<UserType> userTypes) {
        this.userTypes = userTypes;
    }

    @JsonProperty("member_units")
    public RealmList<MemberUnit> getMemberUnits() {
        return memberUnits;
    }

    @JsonProperty("member_units")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setMemberUnits(RealmList<MemberUnit> memberUnits) {
        this.memberUnits = memberUnits;
    }

    @JsonProperty("member_groups")
    public RealmList<Group> getMemberGroups() {
        return memberGroups;
    }

    @JsonProperty("member_groups")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setMemberGroups(RealmList<Group> memberGroups) {
        this.memberGroups = memberGroups;
    }

    @JsonProperty("membership")
    public Membership getMembership() {
        return membership;
    }

    @JsonProperty("membership")
    public void setMembership(Membership membership) {
        this.membership = membership;
    }

    @JsonProperty("specialties")
    public RealmList<Specialty> getSpecialties() {
        return specialties;
    }

    @JsonProperty("specialties")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setSpecialties(RealmList<Specialty> specialties) {
        this.specialties = specialties;
    }

    @JsonProperty("faq_categories")
    public RealmList<Category> getFaqCategories() {
        return faqCategories;
    }

    @JsonProperty("faq_categories")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setFaqCategories(RealmList<Category> faqCategories) {
        this.faqCategories = faqCategories;
    }

    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return permissions;
    }

    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    @JsonProperty("abilities")
    public Permissions getAbilities() {
        return abilities;
    }

    @JsonProperty("abilities")
    public void setAbilities(Permissions abilities) {
        this.abilities = abilities;
    }

    @JsonProperty("settings")
    public Settings getSettings() {
        return settings;
    }

    @JsonProperty("settings")
    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    @JsonProperty("two_factor")
    public TwoFactor getTwoFactor() {
        return twoFactor;
    }

    @JsonProperty("two_factor")
    public void setTwoFactor(TwoFactor twoFactor) {
        this.twoFactor = twoFactor;
    }

    @JsonProperty("registered_devices")
    public RealmList<RegisteredDevice> getRegisteredDevices() {
        return registeredDevices;
    }

    @JsonProperty("registered_devices")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setRegisteredDevices(RealmList<RegisteredDevice> registeredDevices) {
        this.registeredDevices = registeredDevices;
    }

    @JsonProperty("integrations")
    public RealmList<Integration> getIntegrations() {
        return integrations;
    }

    @JsonProperty("integrations")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setIntegrations(RealmList<Integration> integrations) {
        this.integrations = integrations;
    }

    /**
     * @return whether this is the user logged in on this device (compared by id with the user the
     * session keeps, or with the session's user id when no user is kept yet)
     */
    @JsonIgnore
    public boolean isLoggedInUser() {
        // Marked JsonIgnore so Jackson does not treat this is-getter as a "loggedInUser" property.
        // A user without an id never counts as logged in, even when the session has no id either.
        if (id == null) {
            return false;
        }
        // The session singleton is read on every call, so the answer follows the current session
        // instead of being cached on this object.
        UserSessionManager session = UserSessionManager.getInstance();
        User loggedInUser = session.getUser();
        // The user kept by the session decides when it has an id. With a session user id of 42 and
        // this id 42, equals compares the Integer values and returns true.
        if (loggedInUser != null && loggedInUser.getId() != null) {
            return id.equals(loggedInUser.getId());
        }
        // When no user is kept, or the kept one lacks an id, the check falls back to the id the
        // session stores on its own.
        return id == session.getUserID();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes to it show in the next JSON write.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }
}
