/*
 * Maps Realm model classes to their plain names and back, and reports which of those classes carry
 * a primary key. getSimpleClassNameImpl turns a Class into a name and getClazzImpl turns the name
 * back into the Class. Both hold the same 80 entries in the same order, so every listed name
 * round-trips to the class it came from, and both throw the inherited missing-proxy exception for
 * anything not listed. hasPrimaryKeyImpl matches by assignability instead of exact equality and
 * answers false rather than throwing. No state is shared and there are no fields, so the methods
 * can be called in any order.
 */
package io.realm;

import com.bradanix.bradanix.model.RealmString;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.EventDate;
import com.bradanix.bradanix.model.calendar.OwnerUnit;
import com.bradanix.bradanix.model.calendar.Participation;
import com.bradanix.bradanix.model.calendar.Shares;
import com.bradanix.bradanix.model.calendar.Visibility;
import com.bradanix.bradanix.model.chat.ChatUserStats;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.chat.Message;
import com.bradanix.bradanix.model.chat.MetaParticipants;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.faq.Faq;
import com.bradanix.bradanix.model.faq.FileFaq;
import com.bradanix.bradanix.model.feed.Alerts;
import com.bradanix.bradanix.model.groups.Auto;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.groups.Comments;
import com.bradanix.bradanix.model.groups.Debate;
import com.bradanix.bradanix.model.groups.DebateStats;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.groups.Replies;
import com.bradanix.bradanix.model.groups.Stats;
import com.bradanix.bradanix.model.groups.UserStats;
import com.bradanix.bradanix.model.handbooks.Chapter;
import com.bradanix.bradanix.model.handbooks.Manual;
import com.bradanix.bradanix.model.handbooks.Paragraph;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.news.Confirm;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.news.Interaction;
import com.bradanix.bradanix.model.news.News;
import com.bradanix.bradanix.model.news.Publish;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.schedule.ShiftDate;
import com.bradanix.bradanix.model.settings.Broadcast;
import com.bradanix.bradanix.model.settings.Colors;
import com.bradanix.bradanix.model.settings.Look;
import com.bradanix.bradanix.model.settings.Modules;
import com.bradanix.bradanix.model.settings.Site;
import com.bradanix.bradanix.model.settings.SiteSettings;
import com.bradanix.bradanix.model.settings.Versions;
import com.bradanix.bradanix.model.supplier.Address;
import com.bradanix.bradanix.model.supplier.Contact;
import com.bradanix.bradanix.model.supplier.Payment;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.model.supplier.Type;
import com.bradanix.bradanix.model.supplier.Webpage;
import com.bradanix.bradanix.model.supplier.Webshop;
import com.bradanix.bradanix.model.unit.Addresses;
import com.bradanix.bradanix.model.unit.Closed;
import com.bradanix.bradanix.model.unit.Cluster;
import com.bradanix.bradanix.model.unit.Company;
import com.bradanix.bradanix.model.unit.Delivery;
import com.bradanix.bradanix.model.unit.Department;
import com.bradanix.bradanix.model.unit.Feature;
import com.bradanix.bradanix.model.unit.Invoicing;
import com.bradanix.bradanix.model.unit.OfficeHour;
import com.bradanix.bradanix.model.unit.OpeningHours;
import com.bradanix.bradanix.model.unit.Relationships;
import com.bradanix.bradanix.model.unit.UnitDescription;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.model.user.Avatar;
import com.bradanix.bradanix.model.user.DeviceInfo;
import com.bradanix.bradanix.model.user.Integration;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.Membership;
import com.bradanix.bradanix.model.user.Permissions;
import com.bradanix.bradanix.model.user.Privatemsg;
import com.bradanix.bradanix.model.user.RegisteredDevice;
import com.bradanix.bradanix.model.user.SecretKeyMod;
import com.bradanix.bradanix.model.user.Settings;
import com.bradanix.bradanix.model.user.Specialty;
import com.bradanix.bradanix.model.user.TwoFactor;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.model.user.Users;
import com.bradanix.bradanix.service.LoginData;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

/**
 * Overrides three lookup hooks of Realm's RealmProxyMediator, and every answer comes from the
 * fixed chains of checks below. Adding a model class means adding a branch to both name methods,
 * plus one in hasPrimaryKeyImpl if it has a primary key; otherwise the three methods will disagree
 * about that class.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Tests the class against each listed class in turn with Class.equals, which for Class objects
     * is identity. Only the exact class matches, so a subclass of a listed type falls through to
     * the exception at the end. The returned string always equals the class's own simple name, for
     * example Colors.class gives "Colors". The order of the tests does not change any result,
     * because no class can equal two entries.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The inherited check runs before any comparison, so an argument it rejects never reaches
        // the equals chain; anything it accepts is compared against up to 80 entries.
        checkClass(clazz);

        if (clazz.equals(Colors.class)) {
            return "Colors";
        }
        if (clazz.equals(Look.class)) {
            return "Look";
        }
        if (clazz.equals(Modules.class)) {
            return "Modules";
        }
        if (clazz.equals(Versions.class)) {
            return "Versions";
        }
        // SiteSettings and Site are separate entries, and matching is by identity, so Site.class
        // skips this branch and returns "Site" on the next test.
        if (clazz.equals(SiteSettings.class)) {
            return "SiteSettings";
        }
        if (clazz.equals(Site.class)) {
            return "Site";
        }
        if (clazz.equals(Broadcast.class)) {
            return "Broadcast";
        }
        if (clazz.equals(Invoicing.class)) {
            return "Invoicing";
        }
        if (clazz.equals(UnitDescription.class)) {
            return "UnitDescription";
        }
        if (clazz.equals(Department.class)) {
            return "Department";
        }
        if (clazz.equals(Relationships.class)) {
            return "Relationships";
        }
        if (clazz.equals(Cluster.class)) {
            return "Cluster";
        }
        if (clazz.equals(OfficeHour.class)) {
            return "OfficeHour";
        }
        // Addresses here and Address near the end are distinct classes in different packages, so
        // each gets its own name and neither branch can catch the other.
        if (clazz.equals(Addresses.class)) {
            return "Addresses";
        }
        if (clazz.equals(Closed.class)) {
            return "Closed";
        }
        if (clazz.equals(Company.class)) {
            return "Company";
        }
        if (clazz.equals(Delivery.class)) {
            return "Delivery";
        }
        // UnitVM, UnitDescription and the user package's Unit are separate entries; Unit.class
        // fails this test and matches only much further down.
        if (clazz.equals(UnitVM.class)) {
            return "UnitVM";
        }
        if (clazz.equals(OpeningHours.class)) {
            return "OpeningHours";
        }
        if (clazz.equals(Feature.class)) {
            return "Feature";
        }
        if (clazz.equals(Chapter.class)) {
            return "Chapter";
        }
        if (clazz.equals(Manual.class)) {
            return "Manual";
        }
        if (clazz.equals(Paragraph.class)) {
            return "Paragraph";
        }
        if (clazz.equals(ShiftDate.class)) {
            return "ShiftDate";
        }
        if (clazz.equals(Shift.class)) {
            return "Shift";
        }
        if (clazz.equals(EventDate.class)) {
            return "EventDate";
        }
        if (clazz.equals(Shares.class)) {
            return "Shares";
        }
        if (clazz.equals(Participation.class)) {
            return "Participation";
        }
        if (clazz.equals(Visibility.class)) {
            return "Visibility";
        }
        if (clazz.equals(Event.class)) {
            return "Event";
        }
        if (clazz.equals(OwnerUnit.class)) {
            return "OwnerUnit";
        }
        if (clazz.equals(Message.class)) {
            return "Message";
        }
        if (clazz.equals(ChatUserStats.class)) {
            return "ChatUserStats";
        }
        if (clazz.equals(MetaParticipants.class)) {
            return "MetaParticipants";
        }
        if (clazz.equals(Conversation.class)) {
            return "Conversation";
        }
        if (clazz.equals(FileFaq.class)) {
            return "FileFaq";
        }
        if (clazz.equals(Faq.class)) {
            return "Faq";
        }
        // RealmString and UploadFileModel sit directly in the model package rather than a
        // subpackage, but they are named the same way, by simple name only.
        if (clazz.equals(RealmString.class)) {
            return "RealmString";
        }
        if (clazz.equals(Content.class)) {
            return "Content";
        }
        if (clazz.equals(Integration.class)) {
            return "Integration";
        }
        if (clazz.equals(Unit.class)) {
            return "Unit";
        }
        if (clazz.equals(Avatar.class)) {
            return "Avatar";
        }
        if (clazz.equals(SecretKeyMod.class)) {
            return "SecretKeyMod";
        }
        if (clazz.equals(User.class)) {
            return "User";
        }
        if (clazz.equals(TwoFactor.class)) {
            return "TwoFactor";
        }
        if (clazz.equals(DeviceInfo.class)) {
            return "DeviceInfo";
        }
        if (clazz.equals(Users.class)) {
            return "Users";
        }
        if (clazz.equals(Specialty.class)) {
            return "Specialty";
        }
        if (clazz.equals(RegisteredDevice.class)) {
            return "RegisteredDevice";
        }
        if (clazz.equals(MemberUnit.class)) {
            return "MemberUnit";
        }
        // This Settings is the user-package class, distinct from the settings-package SiteSettings
        // matched earlier. getClazzImpl can return only one class per name, so simple names must
        // stay unique across every listed package.
        if (clazz.equals(Settings.class)) {
            return "Settings";
        }
        if (clazz.equals(Membership.class)) {
            return "Membership";
        }
        if (clazz.equals(Permissions.class)) {
            return "Permissions";
        }
        if (clazz.equals(Privatemsg.class)) {
            return "Privatemsg";
        }
        if (clazz.equals(UserType.class)) {
            return "UserType";
        }
        if (clazz.equals(Debate.class)) {
            return "Debate";
        }
        // Stats, UserStats, DebateStats and the chat package's ChatUserStats are four separate
        // entries. For example, DebateStats.class fails this test and each later one until it
        // returns "DebateStats".
        if (clazz.equals(Stats.class)) {
            return "Stats";
        }
        if (clazz.equals(Group.class)) {
            return "Group";
        }
        if (clazz.equals(Auto.class)) {
            return "Auto";
        }
        if (clazz.equals(UserStats.class)) {
            return "UserStats";
        }
        // Comment and Comments differ by one letter but are different classes; the exact test
        // keeps them apart.
        if (clazz.equals(Comment.class)) {
            return "Comment";
        }
        if (clazz.equals(Comments.class)) {
            return "Comments";
        }
        if (clazz.equals(DebateStats.class)) {
            return "DebateStats";
        }
        if (clazz.equals(Replies.class)) {
            return "Replies";
        }
        if (clazz.equals(UploadFileModel.class)) {
            return "UploadFileModel";
        }
        if (clazz.equals(Confirm.class)) {
            return "Confirm";
        }
        if (clazz.equals(Publish.class)) {
            return "Publish";
        }
        if (clazz.equals(Category.class)) {
            return "Category";
        }
        if (clazz.equals(Interaction.class)) {
            return "Interaction";
        }
        if (clazz.equals(News.class)) {
            return "News";
        }
        // This File is the news-package model imported above, not java.io.File; the parameter's
        // RealmModel bound does not admit the latter.
        if (clazz.equals(File.class)) {
            return "File";
        }
        // Type is likewise the supplier-package model, not java.lang.reflect.Type.
        if (clazz.equals(Type.class)) {
            return "Type";
        }
        if (clazz.equals(Webpage.class)) {
            return "Webpage";
        }
        if (clazz.equals(Contact.class)) {
            return "Contact";
        }
        if (clazz.equals(Payment.class)) {
            return "Payment";
        }
        if (clazz.equals(Supplier.class)) {
            return "Supplier";
        }
        if (clazz.equals(Webshop.class)) {
            return "Webshop";
        }
        if (clazz.equals(Address.class)) {
            return "Address";
        }
        if (clazz.equals(Alerts.class)) {
            return "Alerts";
        }
        // LoginData is imported from the service package rather than the model packages, yet it is
        // handled exactly like the models and is the last entry before the exception.
        if (clazz.equals(LoginData.class)) {
            return "LoginData";
        }
        // Reached for any class not listed above. The exception is thrown rather than returned, so
        // callers never receive a null name.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Inverse of getSimpleClassNameImpl: the same 80 names in the same order map back to their
     * classes, so getClazzImpl(getSimpleClassNameImpl(c)) gives back c for every listed class.
     * Matching uses String.equals, which is case-sensitive and compares whole strings, so "colors"
     * or "Color" do not match "Colors" and end in the exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Runs the inherited name check before the chain; only names it accepts reach the
        // String.equals calls.
        checkClassName(className);

        // "Colors" is tested first, while a lookup for "LoginData" is compared against all 80
        // names before it returns.
        if (className.equals("Colors")) {
            return Colors.class;
        }
        if (className.equals("Look")) {
            return Look.class;
        }
        if (className.equals("Modules")) {
            return Modules.class;
        }
        if (className.equals("Versions")) {
            return Versions.class;
        }
        if (className.equals("SiteSettings")) {
            return SiteSettings.class;
        }
        // "Site" is a prefix of "SiteSettings", but equals compares whole strings. "SiteSettings"
        // has already returned above and "Site" matches only here, so the order of these two tests
        // does not matter.
        if (className.equals("Site")) {
            return Site.class;
        }
        if (className.equals("Broadcast")) {
            return Broadcast.class;
        }
        if (className.equals("Invoicing")) {
            return Invoicing.class;
        }
        if (className.equals("UnitDescription")) {
            return UnitDescription.class;
        }
        if (className.equals("Department")) {
            return Department.class;
        }
        if (className.equals("Relationships")) {
            return Relationships.class;
        }
        if (className.equals("Cluster")) {
            return Cluster.class;
        }
        if (className.equals("OfficeHour")) {
            return OfficeHour.class;
        }
        if (className.equals("Addresses")) {
            return Addresses.class;
        }
        if (className.equals("Closed")) {
            return Closed.class;
        }
        if (className.equals("Company")) {
            return Company.class;
        }
        if (className.equals("Delivery")) {
            return Delivery.class;
        }
        if (className.equals("UnitVM")) {
            return UnitVM.class;
        }
        if (className.equals("OpeningHours")) {
            return OpeningHours.class;
        }
        if (className.equals("Feature")) {
            return Feature.class;
        }
        if (className.equals("Chapter")) {
            return Chapter.class;
        }
        if (className.equals("Manual")) {
            return Manual.class;
        }
        if (className.equals("Paragraph")) {
            return Paragraph.class;
        }
        if (className.equals("ShiftDate")) {
            return ShiftDate.class;
        }
        if (className.equals("Shift")) {
            return Shift.class;
        }
        if (className.equals("EventDate")) {
            return EventDate.class;
        }
        if (className.equals("Shares")) {
            return Shares.class;
        }
        if (className.equals("Participation")) {
            return Participation.class;
        }
        if (className.equals("Visibility")) {
            return Visibility.class;
        }
        if (className.equals("Event")) {
            return Event.class;
        }
        if (className.equals("OwnerUnit")) {
            return OwnerUnit.class;
        }
        if (className.equals("Message")) {
            return Message.class;
        }
        if (className.equals("ChatUserStats")) {
            return ChatUserStats.class;
        }
        if (className.equals("MetaParticipants")) {
            return MetaParticipants.class;
        }
        if (className.equals("Conversation")) {
            return Conversation.class;
        }
        if (className.equals("FileFaq")) {
            return FileFaq.class;
        }
        if (className.equals("Faq")) {
            return Faq.class;
        }
        if (className.equals("RealmString")) {
            return RealmString.class;
        }
        if (className.equals("Content")) {
            return Content.class;
        }
        if (className.equals("Integration")) {
            return Integration.class;
        }
        // "Unit" matches only this branch; "UnitVM" and "UnitDescription" already returned through
        // their own tests.
        if (className.equals("Unit")) {
            return Unit.class;
        }
        if (className.equals("Avatar")) {
            return Avatar.class;
        }
        if (className.equals("SecretKeyMod")) {
            return SecretKeyMod.class;
        }
        if (className.equals("User")) {
            return User.class;
        }
        if (className.equals("TwoFactor")) {
            return TwoFactor.class;
        }
        if (className.equals("DeviceInfo")) {
            return DeviceInfo.class;
        }
        if (className.equals("Users")) {
            return Users.class;
        }
        if (className.equals("Specialty")) {
            return Specialty.class;
        }
        if (className.equals("RegisteredDevice")) {
            return RegisteredDevice.class;
        }
        if (className.equals("MemberUnit")) {
            return MemberUnit.class;
        }
        if (className.equals("Settings")) {
            return Settings.class;
        }
        if (className.equals("Membership")) {
            return Membership.class;
        }
        if (className.equals("Permissions")) {
            return Permissions.class;
        }
        if (className.equals("Privatemsg")) {
            return Privatemsg.class;
        }
        if (className.equals("UserType")) {
            return UserType.class;
        }
        if (className.equals("Debate")) {
            return Debate.class;
        }
        if (className.equals("Stats")) {
            return Stats.class;
        }
        if (className.equals("Group")) {
            return Group.class;
        }
        if (className.equals("Auto")) {
            return Auto.class;
        }
        if (className.equals("UserStats")) {
            return UserStats.class;
        }
        if (className.equals("Comment")) {
            return Comment.class;
        }
        if (className.equals("Comments")) {
            return Comments.class;
        }
        if (className.equals("DebateStats")) {
            return DebateStats.class;
        }
        if (className.equals("Replies")) {
            return Replies.class;
        }
        if (className.equals("UploadFileModel")) {
            return UploadFileModel.class;
        }
        if (className.equals("Confirm")) {
            return Confirm.class;
        }
        if (className.equals("Publish")) {
            return Publish.class;
        }
        if (className.equals("Category")) {
            return Category.class;
        }
        if (className.equals("Interaction")) {
            return Interaction.class;
        }
        if (className.equals("News")) {
            return News.class;
        }
        // "File" returns the news-package model class, never java.io.File.
        if (className.equals("File")) {
            return File.class;
        }
        // "Type" returns the supplier-package model class.
        if (className.equals("Type")) {
            return Type.class;
        }
        if (className.equals("Webpage")) {
            return Webpage.class;
        }
        if (className.equals("Contact")) {
            return Contact.class;
        }
        if (className.equals("Payment")) {
            return Payment.class;
        }
        if (className.equals("Supplier")) {
            return Supplier.class;
        }
        if (className.equals("Webshop")) {
            return Webshop.class;
        }
        if (className.equals("Address")) {
            return Address.class;
        }
        if (className.equals("Alerts")) {
            return Alerts.class;
        }
        // "LoginData" maps back to the service-package class, the final entry.
        if (className.equals("LoginData")) {
            return LoginData.class;
        }
        // Any string not listed above ends here, including a lower-case spelling of a listed name
        // or a package-qualified name.
        throw getMissingProxyClassException(className);
    }

    /**
     * Answers true for 37 of the 80 listed classes and false for the rest. Unlike the two name
     * methods, it makes no inherited check and throws nothing for unknown classes, so an unlisted
     * class simply gets false. Because it matches with isAssignableFrom, a subclass of any of the
     * 37 also gets true. A null argument fails at the first test, since Class.isAssignableFrom
     * throws NullPointerException for null.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Tests run in list order and stop at the first match. Every branch returns true, so the
        // order changes only how many tests run, never the answer; Address.class, for example,
        // passes through all 37 tests.
        if (Versions.class.isAssignableFrom(clazz)) {
            return true;
        }
        // Of the settings-package classes only Versions appears; Colors, Look, Modules,
        // SiteSettings, Site and Broadcast have no branch and reach the final false.
        if (Invoicing.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (UnitDescription.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Department.class.isAssignableFrom(clazz)) {
            return true;
        }
        // From the unit package, Invoicing, UnitDescription, Department, Company, Delivery, UnitVM
        // and Feature answer true. Relationships, Cluster, OfficeHour, Addresses, Closed and
        // OpeningHours answer false.
        if (Company.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Delivery.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (UnitVM.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Feature.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Chapter.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Manual.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Paragraph.class.isAssignableFrom(clazz)) {
            return true;
        }
        // Shift has a branch but ShiftDate does not. From the calendar package only OwnerUnit is
        // listed, so Event, EventDate, Shares, Participation and Visibility answer false.
        if (Shift.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (OwnerUnit.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Message.class.isAssignableFrom(clazz)) {
            return true;
        }
        // Message and Conversation answer true, while ChatUserStats and MetaParticipants from the
        // same chat package answer false.
        if (Conversation.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (FileFaq.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Faq.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Content.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Integration.class.isAssignableFrom(clazz)) {
            return true;
        }
        // Unit is listed, but MemberUnit, Avatar, SecretKeyMod, TwoFactor, DeviceInfo,
        // RegisteredDevice and Privatemsg from the same user package are not, so those answer
        // false.
        if (Unit.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (User.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Users.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Specialty.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Settings.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Membership.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Permissions.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (UserType.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Debate.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Group.class.isAssignableFrom(clazz)) {
            return true;
        }
        // Debate, Group, Comment, Comments and Replies answer true, while Stats, Auto, UserStats
        // and DebateStats from the groups package answer false.
        if (Comment.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Comments.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Replies.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Category.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (News.class.isAssignableFrom(clazz)) {
            return true;
        }
        // These File and Type branches refer to the news and supplier models. In the news package,
        // Confirm, Publish and Interaction have no branch and answer false.
        if (File.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Type.class.isAssignableFrom(clazz)) {
            return true;
        }
        // Address is the last listed class. Webpage, Contact, Payment, Supplier, Webshop, Alerts,
        // LoginData and RealmString have no branch and reach the false below.
        if (Address.class.isAssignableFrom(clazz)) {
            return true;
        }
        // Reached by the 43 listed classes without a branch, since 80 minus 37 is 43, and by any
        // unlisted class.
        return false;
    }

}
