/*
 * Tells the Realm runtime, for each registered model class, whether that class is an embedded
 * type, and rejects embedded-object updates for those classes. Both overriding methods run the
 * same chain of Class.equals tests over the imported classes, in the same order, so a class must
 * appear in both chains to be handled the same way. Every listed class is reported as not
 * embedded. Any attempt to update one of them as an embedded object ends in the not-embedded
 * exception built by the inherited helper. A class missing from a chain falls through to the
 * inherited missing-proxy exception, and the mediator keeps no state of its own.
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
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;
import java.util.Set;

/**
 * Marks the mediator as a Realm module. The class has no access modifier, so it is package-private
 * and can be named directly only from inside io.realm. It extends RealmProxyMediator and uses that
 * parent's getMissingProxyClassException and getNotEmbeddedClassException helpers to build every
 * error it raises.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Matches on the identity of the Class object, because Class.equals is reference equality. A
     * subclass of a listed model therefore never matches its parent's branch and goes on to the
     * final else. The first matching branch returns, and no class is listed twice, so the order
     * only decides how many tests run. LoginData, tested last, is reached only after every other
     * comparison has failed. A null clazz throws NullPointerException at the first equals call.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Returning false means the type is not embedded in Realm's sense, so its objects are not
        // owned by a single parent object. A model that becomes embedded needs its answer changed
        // here and its throw replaced in updateEmbeddedObject, since the two chains must agree.
        if (clazz.equals(Colors.class)) {
            return false;
        } else if (clazz.equals(Look.class)) {
            return false;
        } else if (clazz.equals(Modules.class)) {
            return false;
        } else if (clazz.equals(Versions.class)) {
            return false;
        } else if (clazz.equals(SiteSettings.class)) {
            return false;
        } else if (clazz.equals(Site.class)) {
            return false;
        } else if (clazz.equals(Broadcast.class)) {
            return false;
        } else if (clazz.equals(Invoicing.class)) {
            return false;
        } else if (clazz.equals(UnitDescription.class)) {
            return false;
        } else if (clazz.equals(Department.class)) {
            return false;
        } else if (clazz.equals(Relationships.class)) {
            return false;
        } else if (clazz.equals(Cluster.class)) {
            return false;
        } else if (clazz.equals(OfficeHour.class)) {
            return false;
        } else if (clazz.equals(Addresses.class)) {
            return false;
        } else if (clazz.equals(Closed.class)) {
            return false;
        } else if (clazz.equals(Company.class)) {
            return false;
        } else if (clazz.equals(Delivery.class)) {
            return false;
        } else if (clazz.equals(UnitVM.class)) {
            return false;
        } else if (clazz.equals(OpeningHours.class)) {
            return false;
        } else if (clazz.equals(Feature.class)) {
            return false;
        } else if (clazz.equals(Chapter.class)) {
            return false;
        } else if (clazz.equals(Manual.class)) {
            return false;
        } else if (clazz.equals(Paragraph.class)) {
            return false;
        } else if (clazz.equals(ShiftDate.class)) {
            return false;
        } else if (clazz.equals(Shift.class)) {
            return false;
        } else if (clazz.equals(EventDate.class)) {
            return false;
        } else if (clazz.equals(Shares.class)) {
            return false;
        } else if (clazz.equals(Participation.class)) {
            return false;
        } else if (clazz.equals(Visibility.class)) {
            return false;
        } else if (clazz.equals(Event.class)) {
            return false;
        } else if (clazz.equals(OwnerUnit.class)) {
            return false;
        } else if (clazz.equals(Message.class)) {
            return false;
        } else if (clazz.equals(ChatUserStats.class)) {
            return false;
        } else if (clazz.equals(MetaParticipants.class)) {
            return false;
        } else if (clazz.equals(Conversation.class)) {
            return false;
        } else if (clazz.equals(FileFaq.class)) {
            return false;
        } else if (clazz.equals(Faq.class)) {
            return false;
        } else if (clazz.equals(RealmString.class)) {
            return false;
        } else if (clazz.equals(Content.class)) {
            return false;
        } else if (clazz.equals(Integration.class)) {
            return false;
        } else if (clazz.equals(Unit.class)) {
            return false;
        } else if (clazz.equals(Avatar.class)) {
            return false;
        } else if (clazz.equals(SecretKeyMod.class)) {
            return false;
        } else if (clazz.equals(User.class)) {
            return false;
        } else if (clazz.equals(TwoFactor.class)) {
            return false;
        } else if (clazz.equals(DeviceInfo.class)) {
            return false;
        } else if (clazz.equals(Users.class)) {
            return false;
        } else if (clazz.equals(Specialty.class)) {
            return false;
        } else if (clazz.equals(RegisteredDevice.class)) {
            return false;
        } else if (clazz.equals(MemberUnit.class)) {
            return false;
        } else if (clazz.equals(Settings.class)) {
            return false;
        } else if (clazz.equals(Membership.class)) {
            return false;
        } else if (clazz.equals(Permissions.class)) {
            return false;
        } else if (clazz.equals(Privatemsg.class)) {
            return false;
        } else if (clazz.equals(UserType.class)) {
            return false;
        } else if (clazz.equals(Debate.class)) {
            return false;
        } else if (clazz.equals(Stats.class)) {
            return false;
        } else if (clazz.equals(Group.class)) {
            return false;
        } else if (clazz.equals(Auto.class)) {
            return false;
        } else if (clazz.equals(UserStats.class)) {
            return false;
        } else if (clazz.equals(Comment.class)) {
            return false;
        } else if (clazz.equals(Comments.class)) {
            return false;
        } else if (clazz.equals(DebateStats.class)) {
            return false;
        } else if (clazz.equals(Replies.class)) {
            return false;
        } else if (clazz.equals(UploadFileModel.class)) {
            return false;
        } else if (clazz.equals(Confirm.class)) {
            return false;
        } else if (clazz.equals(Publish.class)) {
            return false;
        } else if (clazz.equals(Category.class)) {
            return false;
        } else if (clazz.equals(Interaction.class)) {
            return false;
        } else if (clazz.equals(News.class)) {
            return false;
        } else if (clazz.equals(File.class)) {
            return false;
        } else if (clazz.equals(Type.class)) {
            return false;
        } else if (clazz.equals(Webpage.class)) {
            return false;
        } else if (clazz.equals(Contact.class)) {
            return false;
        } else if (clazz.equals(Payment.class)) {
            return false;
        } else if (clazz.equals(Supplier.class)) {
            return false;
        } else if (clazz.equals(Webshop.class)) {
            return false;
        } else if (clazz.equals(Address.class)) {
            return false;
        } else if (clazz.equals(Alerts.class)) {
            return false;
        } else if (clazz.equals(LoginData.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * This method never returns normally, because every path ends in a throw. It first maps the
     * managed object back to its model class. It then raises the not-embedded exception for that
     * class, since no class listed in this module is embedded.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed Realm objects are instances of generated proxy subclasses, so the model class is
        // the superclass of the runtime class. For a managed News object this yields News.class,
        // and the chain stops at the News branch. A plain model instance would instead yield its
        // own parent class and end in the missing-proxy branch. A null managedObject throws
        // NullPointerException here.
        Class<?> clazz = managedObject.getClass().getSuperclass();
        // These branches mirror isEmbedded in the same order. Each one passes, as a string
        // literal, the fully qualified name of the class it matched. Renaming or moving a model
        // class therefore means updating that literal as well as the import.
        if (clazz.equals(Colors.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.settings.Colors");
        } else if (clazz.equals(Look.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.settings.Look");
        } else if (clazz.equals(Modules.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.settings.Modules");
        } else if (clazz.equals(Versions.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.settings.Versions");
        } else if (clazz.equals(SiteSettings.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.settings.SiteSettings");
        } else if (clazz.equals(Site.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.settings.Site");
        } else if (clazz.equals(Broadcast.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.settings.Broadcast");
        } else if (clazz.equals(Invoicing.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.Invoicing");
        } else if (clazz.equals(UnitDescription.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.UnitDescription");
        } else if (clazz.equals(Department.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.Department");
        } else if (clazz.equals(Relationships.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.Relationships");
        } else if (clazz.equals(Cluster.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.Cluster");
        } else if (clazz.equals(OfficeHour.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.OfficeHour");
        } else if (clazz.equals(Addresses.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.Addresses");
        } else if (clazz.equals(Closed.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.Closed");
        } else if (clazz.equals(Company.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.Company");
        } else if (clazz.equals(Delivery.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.Delivery");
        } else if (clazz.equals(UnitVM.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.UnitVM");
        } else if (clazz.equals(OpeningHours.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.OpeningHours");
        } else if (clazz.equals(Feature.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.unit.Feature");
        } else if (clazz.equals(Chapter.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.handbooks.Chapter");
        } else if (clazz.equals(Manual.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.handbooks.Manual");
        } else if (clazz.equals(Paragraph.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.handbooks.Paragraph");
        } else if (clazz.equals(ShiftDate.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.schedule.ShiftDate");
        } else if (clazz.equals(Shift.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.schedule.Shift");
        } else if (clazz.equals(EventDate.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.calendar.EventDate");
        } else if (clazz.equals(Shares.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.calendar.Shares");
        } else if (clazz.equals(Participation.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.calendar.Participation");
        } else if (clazz.equals(Visibility.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.calendar.Visibility");
        } else if (clazz.equals(Event.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.calendar.Event");
        } else if (clazz.equals(OwnerUnit.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.calendar.OwnerUnit");
        } else if (clazz.equals(Message.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.chat.Message");
        } else if (clazz.equals(ChatUserStats.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.chat.ChatUserStats");
        } else if (clazz.equals(MetaParticipants.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.chat.MetaParticipants");
        } else if (clazz.equals(Conversation.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.chat.Conversation");
        } else if (clazz.equals(FileFaq.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.faq.FileFaq");
        } else if (clazz.equals(Faq.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.faq.Faq");
        } else if (clazz.equals(RealmString.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.RealmString");
        } else if (clazz.equals(Content.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.content.Content");
        } else if (clazz.equals(Integration.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.Integration");
        } else if (clazz.equals(Unit.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.Unit");
        } else if (clazz.equals(Avatar.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.Avatar");
        } else if (clazz.equals(SecretKeyMod.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.SecretKeyMod");
        } else if (clazz.equals(User.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.User");
        } else if (clazz.equals(TwoFactor.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.TwoFactor");
        } else if (clazz.equals(DeviceInfo.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.DeviceInfo");
        } else if (clazz.equals(Users.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.Users");
        } else if (clazz.equals(Specialty.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.Specialty");
        } else if (clazz.equals(RegisteredDevice.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.RegisteredDevice");
        } else if (clazz.equals(MemberUnit.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.MemberUnit");
        } else if (clazz.equals(Settings.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.Settings");
        } else if (clazz.equals(Membership.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.Membership");
        } else if (clazz.equals(Permissions.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.Permissions");
        } else if (clazz.equals(Privatemsg.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.Privatemsg");
        } else if (clazz.equals(UserType.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.user.UserType");
        } else if (clazz.equals(Debate.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.groups.Debate");
        } else if (clazz.equals(Stats.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.groups.Stats");
        } else if (clazz.equals(Group.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.groups.Group");
        } else if (clazz.equals(Auto.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.groups.Auto");
        } else if (clazz.equals(UserStats.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.groups.UserStats");
        } else if (clazz.equals(Comment.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.groups.Comment");
        } else if (clazz.equals(Comments.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.groups.Comments");
        } else if (clazz.equals(DebateStats.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.groups.DebateStats");
        } else if (clazz.equals(Replies.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.groups.Replies");
        } else if (clazz.equals(UploadFileModel.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.UploadFileModel");
        } else if (clazz.equals(Confirm.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.news.Confirm");
        } else if (clazz.equals(Publish.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.news.Publish");
        } else if (clazz.equals(Category.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.news.Category");
        } else if (clazz.equals(Interaction.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.news.Interaction");
        } else if (clazz.equals(News.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.news.News");
        } else if (clazz.equals(File.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.news.File");
        } else if (clazz.equals(Type.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.supplier.Type");
        } else if (clazz.equals(Webpage.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.supplier.Webpage");
        } else if (clazz.equals(Contact.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.supplier.Contact");
        } else if (clazz.equals(Payment.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.supplier.Payment");
        } else if (clazz.equals(Supplier.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.supplier.Supplier");
        } else if (clazz.equals(Webshop.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.supplier.Webshop");
        } else if (clazz.equals(Address.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.supplier.Address");
        } else if (clazz.equals(Alerts.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.model.feed.Alerts");
        } else if (clazz.equals(LoginData.class)) {
            throw getNotEmbeddedClassException("com.bradanix.bradanix.service.LoginData");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant and checks nothing at run time. The value tells the Realm runtime that
     * its bytecode transformer has been applied to the model classes.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

}
