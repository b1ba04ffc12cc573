/*
 * Routes a batch insert of model objects into a Realm to the generated proxy class for the batch's
 * model type. The one method reads the first element and, if it is a managed proxy, takes its
 * model class instead. It then walks an if-else chain of exact class comparisons and hands that
 * element to the matching proxy's single-object insert. If more elements remain, a second chain
 * with the same classes in the same order hands the partly used iterator to that proxy's iterator
 * insert. Both calls share one map keyed by model objects. A class with no branch ends in the
 * exception from getMissingProxyClassException.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Each model class appears once in each of the two chains below. The proxy it calls is named after
 * its package path, with dots replaced by underscores and RealmProxy appended; for example
 * com.bradanix.bradanix.model.news.News maps to com_bradanix_bradanix_model_news_NewsRealmProxy. A
 * new model class needs a branch in both chains. With a branch only in the first chain, a batch of
 * one works, but a batch of two inserts the first element and then throws from the second chain's
 * else. With a branch only in the second chain, the first chain throws before anything is
 * inserted.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Only the first element's class is inspected here. The remaining elements go to the chosen
     * proxy with no type check in this method, so the whole batch is treated as one model type. A
     * null collection fails at objects.iterator() with NullPointerException before any work is
     * done.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps. The next() call below consumes the first element, so the
        // iterator passed to the proxy later starts at the second element. Creating a new iterator
        // for the second step would give the first element to the proxy a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null when the collection is empty, and it is read only inside the hasNext branch,
        // so the null is never compared. It is a raw Class because the chains compare it against
        // many unrelated model classes.
        Class clazz = null;
        // Created once per call and passed to both proxy calls, so entries stored while inserting
        // the first element are still there while the rest are inserted. Its initial capacity is
        // the element count; for example, a batch of 25 objects gives new HashMap(25). For an
        // empty batch it is created with capacity 0 and never used.
        HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Guards both chains, so an empty collection returns after creating only the iterator and
        // the map, and no proxy is called.
        if (iterator.hasNext()) {
            // The type of the first element decides which proxy handles the rest of the batch.
            RealmModel first = iterator.next();
            // Managed Realm objects are instances of generated proxy classes that subclass the
            // model class, so their own getClass() would match none of the branches. For an
            // unmanaged object, the runtime class is already the model class.
            if (first instanceof RealmObjectProxy) {
                // Climbs exactly one level. For a managed News object, getClass() is the News
                // proxy and getSuperclass() is News.class, which the chain can match.
                clazz = first.getClass().getSuperclass();
            } else {
                // A null first element fails here with NullPointerException. instanceof is false
                // for null, so control falls to this branch and calls getClass() on it.
                clazz = first.getClass();
            }
            // Matching uses equals on Class objects, so only the exact model class matches, either
            // directly or through its proxy. A non-proxy subclass of a model class falls through
            // to the exception. The branches test distinct classes, so their order only changes
            // how many comparisons run before a match; LoginData, the last branch, is reached only
            // after every other test fails.
            if (clazz.equals(Colors.class)) {
                // The cast cannot fail, because clazz is first's own class or its direct
                // superclass. The single-object overload receives the element already taken from
                // the iterator, together with the shared cache.
                com_bradanix_bradanix_model_settings_ColorsRealmProxy.insert(realm, (Colors) first, cache);
            } else if (clazz.equals(Look.class)) {
                com_bradanix_bradanix_model_settings_LookRealmProxy.insert(realm, (Look) first, cache);
            } else if (clazz.equals(Modules.class)) {
                com_bradanix_bradanix_model_settings_ModulesRealmProxy.insert(realm, (Modules) first, cache);
            } else if (clazz.equals(Versions.class)) {
                com_bradanix_bradanix_model_settings_VersionsRealmProxy.insert(realm, (Versions) first, cache);
            } else if (clazz.equals(SiteSettings.class)) {
                // SiteSettings and Site, on the next branch, are separate classes, and equals
                // never matches one against the other, so each has its own proxy.
                com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.insert(realm, (SiteSettings) first, cache);
            } else if (clazz.equals(Site.class)) {
                com_bradanix_bradanix_model_settings_SiteRealmProxy.insert(realm, (Site) first, cache);
            } else if (clazz.equals(Broadcast.class)) {
                com_bradanix_bradanix_model_settings_BroadcastRealmProxy.insert(realm, (Broadcast) first, cache);
            } else if (clazz.equals(Invoicing.class)) {
                com_bradanix_bradanix_model_unit_InvoicingRealmProxy.insert(realm, (Invoicing) first, cache);
            } else if (clazz.equals(UnitDescription.class)) {
                com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.insert(realm, (UnitDescription) first, cache);
            } else if (clazz.equals(Department.class)) {
                com_bradanix_bradanix_model_unit_DepartmentRealmProxy.insert(realm, (Department) first, cache);
            } else if (clazz.equals(Relationships.class)) {
                com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.insert(realm, (Relationships) first, cache);
            } else if (clazz.equals(Cluster.class)) {
                com_bradanix_bradanix_model_unit_ClusterRealmProxy.insert(realm, (Cluster) first, cache);
            } else if (clazz.equals(OfficeHour.class)) {
                com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.insert(realm, (OfficeHour) first, cache);
            } else if (clazz.equals(Addresses.class)) {
                // This Addresses comes from the unit package. It is a different class from the
                // supplier package's Address, which is matched further down, and the imports
                // decide which one each branch names.
                com_bradanix_bradanix_model_unit_AddressesRealmProxy.insert(realm, (Addresses) first, cache);
            } else if (clazz.equals(Closed.class)) {
                com_bradanix_bradanix_model_unit_ClosedRealmProxy.insert(realm, (Closed) first, cache);
            } else if (clazz.equals(Company.class)) {
                com_bradanix_bradanix_model_unit_CompanyRealmProxy.insert(realm, (Company) first, cache);
            } else if (clazz.equals(Delivery.class)) {
                com_bradanix_bradanix_model_unit_DeliveryRealmProxy.insert(realm, (Delivery) first, cache);
            } else if (clazz.equals(UnitVM.class)) {
                // UnitVM is matched like any other model class; its proxy name keeps the name as
                // written, with the unit package prefix.
                com_bradanix_bradanix_model_unit_UnitVMRealmProxy.insert(realm, (UnitVM) first, cache);
            } else if (clazz.equals(OpeningHours.class)) {
                com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.insert(realm, (OpeningHours) first, cache);
            } else if (clazz.equals(Feature.class)) {
                com_bradanix_bradanix_model_unit_FeatureRealmProxy.insert(realm, (Feature) first, cache);
            } else if (clazz.equals(Chapter.class)) {
                com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.insert(realm, (Chapter) first, cache);
            } else if (clazz.equals(Manual.class)) {
                com_bradanix_bradanix_model_handbooks_ManualRealmProxy.insert(realm, (Manual) first, cache);
            } else if (clazz.equals(Paragraph.class)) {
                com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.insert(realm, (Paragraph) first, cache);
            } else if (clazz.equals(ShiftDate.class)) {
                com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.insert(realm, (ShiftDate) first, cache);
            } else if (clazz.equals(Shift.class)) {
                com_bradanix_bradanix_model_schedule_ShiftRealmProxy.insert(realm, (Shift) first, cache);
            } else if (clazz.equals(EventDate.class)) {
                com_bradanix_bradanix_model_calendar_EventDateRealmProxy.insert(realm, (EventDate) first, cache);
            } else if (clazz.equals(Shares.class)) {
                com_bradanix_bradanix_model_calendar_SharesRealmProxy.insert(realm, (Shares) first, cache);
            } else if (clazz.equals(Participation.class)) {
                com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.insert(realm, (Participation) first, cache);
            } else if (clazz.equals(Visibility.class)) {
                com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.insert(realm, (Visibility) first, cache);
            } else if (clazz.equals(Event.class)) {
                com_bradanix_bradanix_model_calendar_EventRealmProxy.insert(realm, (Event) first, cache);
            } else if (clazz.equals(OwnerUnit.class)) {
                com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.insert(realm, (OwnerUnit) first, cache);
            } else if (clazz.equals(Message.class)) {
                com_bradanix_bradanix_model_chat_MessageRealmProxy.insert(realm, (Message) first, cache);
            } else if (clazz.equals(ChatUserStats.class)) {
                com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.insert(realm, (ChatUserStats) first, cache);
            } else if (clazz.equals(MetaParticipants.class)) {
                com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.insert(realm, (MetaParticipants) first, cache);
            } else if (clazz.equals(Conversation.class)) {
                com_bradanix_bradanix_model_chat_ConversationRealmProxy.insert(realm, (Conversation) first, cache);
            } else if (clazz.equals(FileFaq.class)) {
                com_bradanix_bradanix_model_faq_FileFaqRealmProxy.insert(realm, (FileFaq) first, cache);
            } else if (clazz.equals(Faq.class)) {
                com_bradanix_bradanix_model_faq_FaqRealmProxy.insert(realm, (Faq) first, cache);
            } else if (clazz.equals(RealmString.class)) {
                // RealmString, like UploadFileModel below, sits directly in the model package, so
                // its proxy name has no subpackage segment.
                com_bradanix_bradanix_model_RealmStringRealmProxy.insert(realm, (RealmString) first, cache);
            } else if (clazz.equals(Content.class)) {
                com_bradanix_bradanix_model_content_ContentRealmProxy.insert(realm, (Content) first, cache);
            } else if (clazz.equals(Integration.class)) {
                com_bradanix_bradanix_model_user_IntegrationRealmProxy.insert(realm, (Integration) first, cache);
            } else if (clazz.equals(Unit.class)) {
                // This Unit is the one imported from the user package. Calendar's OwnerUnit and
                // user's MemberUnit are distinct classes with branches of their own.
                com_bradanix_bradanix_model_user_UnitRealmProxy.insert(realm, (Unit) first, cache);
            } else if (clazz.equals(Avatar.class)) {
                com_bradanix_bradanix_model_user_AvatarRealmProxy.insert(realm, (Avatar) first, cache);
            } else if (clazz.equals(SecretKeyMod.class)) {
                com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.insert(realm, (SecretKeyMod) first, cache);
            } else if (clazz.equals(User.class)) {
                // User and Users, a few branches later, are separate classes with separate
                // proxies, so a batch of Users objects does not reach the User proxy.
                com_bradanix_bradanix_model_user_UserRealmProxy.insert(realm, (User) first, cache);
            } else if (clazz.equals(TwoFactor.class)) {
                com_bradanix_bradanix_model_user_TwoFactorRealmProxy.insert(realm, (TwoFactor) first, cache);
            } else if (clazz.equals(DeviceInfo.class)) {
                com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.insert(realm, (DeviceInfo) first, cache);
            } else if (clazz.equals(Users.class)) {
                com_bradanix_bradanix_model_user_UsersRealmProxy.insert(realm, (Users) first, cache);
            } else if (clazz.equals(Specialty.class)) {
                com_bradanix_bradanix_model_user_SpecialtyRealmProxy.insert(realm, (Specialty) first, cache);
            } else if (clazz.equals(RegisteredDevice.class)) {
                com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.insert(realm, (RegisteredDevice) first, cache);
            } else if (clazz.equals(MemberUnit.class)) {
                com_bradanix_bradanix_model_user_MemberUnitRealmProxy.insert(realm, (MemberUnit) first, cache);
            } else if (clazz.equals(Settings.class)) {
                // Settings here is the user package class. The classes from the settings package,
                // such as Colors and Look, are matched near the top of the chain.
                com_bradanix_bradanix_model_user_SettingsRealmProxy.insert(realm, (Settings) first, cache);
            } else if (clazz.equals(Membership.class)) {
                com_bradanix_bradanix_model_user_MembershipRealmProxy.insert(realm, (Membership) first, cache);
            } else if (clazz.equals(Permissions.class)) {
                com_bradanix_bradanix_model_user_PermissionsRealmProxy.insert(realm, (Permissions) first, cache);
            } else if (clazz.equals(Privatemsg.class)) {
                com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.insert(realm, (Privatemsg) first, cache);
            } else if (clazz.equals(UserType.class)) {
                com_bradanix_bradanix_model_user_UserTypeRealmProxy.insert(realm, (UserType) first, cache);
            } else if (clazz.equals(Debate.class)) {
                com_bradanix_bradanix_model_groups_DebateRealmProxy.insert(realm, (Debate) first, cache);
            } else if (clazz.equals(Stats.class)) {
                com_bradanix_bradanix_model_groups_StatsRealmProxy.insert(realm, (Stats) first, cache);
            } else if (clazz.equals(Group.class)) {
                com_bradanix_bradanix_model_groups_GroupRealmProxy.insert(realm, (Group) first, cache);
            } else if (clazz.equals(Auto.class)) {
                com_bradanix_bradanix_model_groups_AutoRealmProxy.insert(realm, (Auto) first, cache);
            } else if (clazz.equals(UserStats.class)) {
                com_bradanix_bradanix_model_groups_UserStatsRealmProxy.insert(realm, (UserStats) first, cache);
            } else if (clazz.equals(Comment.class)) {
                // Comment and Comments on the next branch are separate classes; a batch is routed
                // only by the exact class of its first element.
                com_bradanix_bradanix_model_groups_CommentRealmProxy.insert(realm, (Comment) first, cache);
            } else if (clazz.equals(Comments.class)) {
                com_bradanix_bradanix_model_groups_CommentsRealmProxy.insert(realm, (Comments) first, cache);
            } else if (clazz.equals(DebateStats.class)) {
                com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.insert(realm, (DebateStats) first, cache);
            } else if (clazz.equals(Replies.class)) {
                com_bradanix_bradanix_model_groups_RepliesRealmProxy.insert(realm, (Replies) first, cache);
            } else if (clazz.equals(UploadFileModel.class)) {
                com_bradanix_bradanix_model_UploadFileModelRealmProxy.insert(realm, (UploadFileModel) first, cache);
            } else if (clazz.equals(Confirm.class)) {
                com_bradanix_bradanix_model_news_ConfirmRealmProxy.insert(realm, (Confirm) first, cache);
            } else if (clazz.equals(Publish.class)) {
                com_bradanix_bradanix_model_news_PublishRealmProxy.insert(realm, (Publish) first, cache);
            } else if (clazz.equals(Category.class)) {
                com_bradanix_bradanix_model_news_CategoryRealmProxy.insert(realm, (Category) first, cache);
            } else if (clazz.equals(Interaction.class)) {
                com_bradanix_bradanix_model_news_InteractionRealmProxy.insert(realm, (Interaction) first, cache);
            } else if (clazz.equals(News.class)) {
                com_bradanix_bradanix_model_news_NewsRealmProxy.insert(realm, (News) first, cache);
            } else if (clazz.equals(File.class)) {
                // File is the news package model imported above, not java.io.File. Changing that
                // import would change which class this branch compares against.
                com_bradanix_bradanix_model_news_FileRealmProxy.insert(realm, (File) first, cache);
            } else if (clazz.equals(Type.class)) {
                // Type is the supplier package model imported above, not java.lang.reflect.Type.
                com_bradanix_bradanix_model_supplier_TypeRealmProxy.insert(realm, (Type) first, cache);
            } else if (clazz.equals(Webpage.class)) {
                com_bradanix_bradanix_model_supplier_WebpageRealmProxy.insert(realm, (Webpage) first, cache);
            } else if (clazz.equals(Contact.class)) {
                com_bradanix_bradanix_model_supplier_ContactRealmProxy.insert(realm, (Contact) first, cache);
            } else if (clazz.equals(Payment.class)) {
                com_bradanix_bradanix_model_supplier_PaymentRealmProxy.insert(realm, (Payment) first, cache);
            } else if (clazz.equals(Supplier.class)) {
                com_bradanix_bradanix_model_supplier_SupplierRealmProxy.insert(realm, (Supplier) first, cache);
            } else if (clazz.equals(Webshop.class)) {
                com_bradanix_bradanix_model_supplier_WebshopRealmProxy.insert(realm, (Webshop) first, cache);
            } else if (clazz.equals(Address.class)) {
                // Address from the supplier package is matched here, separately from Addresses in
                // the unit package near the top of the chain.
                com_bradanix_bradanix_model_supplier_AddressRealmProxy.insert(realm, (Address) first, cache);
            } else if (clazz.equals(Alerts.class)) {
                com_bradanix_bradanix_model_feed_AlertsRealmProxy.insert(realm, (Alerts) first, cache);
            } else if (clazz.equals(LoginData.class)) {
                // LoginData is imported from the service package rather than from the model
                // packages, and its proxy name follows that path.
                com_bradanix_bradanix_service_LoginDataRealmProxy.insert(realm, (LoginData) first, cache);
            } else {
                // Reached when the first element's class has no branch. The inherited
                // getMissingProxyClassException builds the exception, and it is thrown before any
                // element is inserted, so this call leaves the Realm unchanged for an unknown
                // type.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection, so a batch of one ends after the single-object
            // insert. For example, with [a, b, c] of News, a has been inserted above and the
            // iterator now yields b and then c.
            if (iterator.hasNext()) {
                // Repeats the first chain class for class and in the same order, but calls the
                // iterator overload. clazz is unchanged, so it selects the same proxy that took
                // the first element.
                if (clazz.equals(Colors.class)) {
                    // Receives only the elements after the first; for a batch of 10 Colors
                    // objects, the proxy gets the remaining 9 through the iterator.
                    com_bradanix_bradanix_model_settings_ColorsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Look.class)) {
                    com_bradanix_bradanix_model_settings_LookRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Modules.class)) {
                    com_bradanix_bradanix_model_settings_ModulesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Versions.class)) {
                    com_bradanix_bradanix_model_settings_VersionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SiteSettings.class)) {
                    com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Site.class)) {
                    com_bradanix_bradanix_model_settings_SiteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Broadcast.class)) {
                    com_bradanix_bradanix_model_settings_BroadcastRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Invoicing.class)) {
                    // Like every branch in this chain, it passes the same cache that the first
                    // element's insert used, not a new map.
                    com_bradanix_bradanix_model_unit_InvoicingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UnitDescription.class)) {
                    com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Department.class)) {
                    com_bradanix_bradanix_model_unit_DepartmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Relationships.class)) {
                    com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Cluster.class)) {
                    com_bradanix_bradanix_model_unit_ClusterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OfficeHour.class)) {
                    com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Addresses.class)) {
                    com_bradanix_bradanix_model_unit_AddressesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Closed.class)) {
                    com_bradanix_bradanix_model_unit_ClosedRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Company.class)) {
                    com_bradanix_bradanix_model_unit_CompanyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Delivery.class)) {
                    com_bradanix_bradanix_model_unit_DeliveryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UnitVM.class)) {
                    com_bradanix_bradanix_model_unit_UnitVMRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OpeningHours.class)) {
                    com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Feature.class)) {
                    com_bradanix_bradanix_model_unit_FeatureRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Chapter.class)) {
                    // For a batch of Manual objects, the first went through the single-object
                    // insert above, and everything after it goes through this call.
                    com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Manual.class)) {
                    com_bradanix_bradanix_model_handbooks_ManualRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Paragraph.class)) {
                    com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ShiftDate.class)) {
                    com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Shift.class)) {
                    com_bradanix_bradanix_model_schedule_ShiftRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventDate.class)) {
                    com_bradanix_bradanix_model_calendar_EventDateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Shares.class)) {
                    com_bradanix_bradanix_model_calendar_SharesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Participation.class)) {
                    com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Visibility.class)) {
                    com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Event.class)) {
                    com_bradanix_bradanix_model_calendar_EventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OwnerUnit.class)) {
                    com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Message.class)) {
                    com_bradanix_bradanix_model_chat_MessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChatUserStats.class)) {
                    com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MetaParticipants.class)) {
                    com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Conversation.class)) {
                    com_bradanix_bradanix_model_chat_ConversationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FileFaq.class)) {
                    com_bradanix_bradanix_model_faq_FileFaqRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Faq.class)) {
                    com_bradanix_bradanix_model_faq_FaqRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    // Reached for a RealmString batch of two or more; a one-element RealmString
                    // batch stops at the hasNext check above.
                    com_bradanix_bradanix_model_RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Content.class)) {
                    com_bradanix_bradanix_model_content_ContentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Integration.class)) {
                    com_bradanix_bradanix_model_user_IntegrationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Unit.class)) {
                    com_bradanix_bradanix_model_user_UnitRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Avatar.class)) {
                    com_bradanix_bradanix_model_user_AvatarRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SecretKeyMod.class)) {
                    com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    // This branch is for User only; a Users batch reaches its own branch a few
                    // lines down.
                    com_bradanix_bradanix_model_user_UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwoFactor.class)) {
                    com_bradanix_bradanix_model_user_TwoFactorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeviceInfo.class)) {
                    com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Users.class)) {
                    com_bradanix_bradanix_model_user_UsersRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Specialty.class)) {
                    com_bradanix_bradanix_model_user_SpecialtyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RegisteredDevice.class)) {
                    com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MemberUnit.class)) {
                    com_bradanix_bradanix_model_user_MemberUnitRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Settings.class)) {
                    com_bradanix_bradanix_model_user_SettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Membership.class)) {
                    com_bradanix_bradanix_model_user_MembershipRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Permissions.class)) {
                    com_bradanix_bradanix_model_user_PermissionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Privatemsg.class)) {
                    com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserType.class)) {
                    com_bradanix_bradanix_model_user_UserTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Debate.class)) {
                    com_bradanix_bradanix_model_groups_DebateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Stats.class)) {
                    com_bradanix_bradanix_model_groups_StatsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Group.class)) {
                    com_bradanix_bradanix_model_groups_GroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Auto.class)) {
                    com_bradanix_bradanix_model_groups_AutoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserStats.class)) {
                    com_bradanix_bradanix_model_groups_UserStatsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Comment.class)) {
                    com_bradanix_bradanix_model_groups_CommentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Comments.class)) {
                    // A Comments batch comes here and a Comment batch comes to the branch just
                    // above; equals keeps the two apart.
                    com_bradanix_bradanix_model_groups_CommentsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DebateStats.class)) {
                    com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Replies.class)) {
                    com_bradanix_bradanix_model_groups_RepliesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UploadFileModel.class)) {
                    com_bradanix_bradanix_model_UploadFileModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Confirm.class)) {
                    com_bradanix_bradanix_model_news_ConfirmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Publish.class)) {
                    com_bradanix_bradanix_model_news_PublishRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Category.class)) {
                    com_bradanix_bradanix_model_news_CategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Interaction.class)) {
                    com_bradanix_bradanix_model_news_InteractionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(News.class)) {
                    // For the example [a, b, c] of News, this call gets the iterator positioned at
                    // b, with a already handled by the first chain.
                    com_bradanix_bradanix_model_news_NewsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(File.class)) {
                    // Compares against the news package File imported above, in the same way as
                    // the matching branch of the first chain.
                    com_bradanix_bradanix_model_news_FileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Type.class)) {
                    com_bradanix_bradanix_model_supplier_TypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Webpage.class)) {
                    com_bradanix_bradanix_model_supplier_WebpageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Contact.class)) {
                    com_bradanix_bradanix_model_supplier_ContactRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Payment.class)) {
                    com_bradanix_bradanix_model_supplier_PaymentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Supplier.class)) {
                    // Supplier batches of two or more continue here after the first element went
                    // through the single-object insert.
                    com_bradanix_bradanix_model_supplier_SupplierRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Webshop.class)) {
                    com_bradanix_bradanix_model_supplier_WebshopRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Address.class)) {
                    com_bradanix_bradanix_model_supplier_AddressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Alerts.class)) {
                    com_bradanix_bradanix_model_feed_AlertsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LoginData.class)) {
                    // The last branch of this chain, mirroring LoginData as the last branch of the
                    // first chain; both chains must list the same classes.
                    com_bradanix_bradanix_service_LoginDataRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Reached only when clazz has a branch in the first chain but none here. By
                    // then the first element has been inserted, so the call fails partway through
                    // the batch.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
