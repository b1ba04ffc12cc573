/*
 * Routes a Realm insert-or-update request to the generated proxy that writes one specific model
 * class. The single method first finds the object's model class, stepping past a proxy subclass
 * when the object is already a Realm proxy. It then walks a chain of exact class comparisons
 * covering 80 model types from the settings, unit, handbooks, schedule, calendar, chat, faq,
 * content, user, groups, news, supplier, feed and service packages. The matching branch casts the
 * object and hands realm, the object and the caller's cache map to that proxy's static
 * insertOrUpdate, returning its long result unchanged. The cache map is the only state shared
 * across calls, and a class with no branch ends in an exception.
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

/**
 * Mediator that routes each model object to the matching generated proxy,
 * based on the model's class.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The realm is the target database, the object is the model instance to write, and cache is a
     * map keyed by model object that the proxies consult and fill. The same map is passed on
     * unchanged to whichever proxy is chosen, so the caller owns it and decides how long it lives
     * across several calls. The returned long is whatever the selected proxy reports for the
     * written object; this method adds no value of its own.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Realm proxy instances are generated subclasses of a model class, so for them getClass()
        // names the proxy type and none of the equals tests below would match. getSuperclass()
        // steps back one level to the model class. For example, a News proxy instance resolves to
        // News and hits the News branch, while a plain News object is not a RealmObjectProxy, so
        // getClass() already gives News. A null object fails the instanceof test, so getClass()
        // throws NullPointerException before any dispatch.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Matching uses Class.equals rather than instanceof, so only the exact model class selects
        // a branch: a non-proxy subclass of Colors would fall through every test to the exception.
        // The 80 tested classes are distinct, so at most one branch can match, and reordering the
        // chain changes only how many comparisons run, not the result; Colors is found after one
        // comparison and LoginData after 80.
        if (clazz.equals(Colors.class)) {
            // Every branch follows this pattern: it casts to the type just matched, which holds
            // because the runtime class is that type or its proxy subclass. It then delegates to
            // the proxy class named from the model's package and simple name joined with
            // underscores, followed by RealmProxy.
            return com_bradanix_bradanix_model_settings_ColorsRealmProxy.insertOrUpdate(realm, (Colors) object, cache);
        } else if (clazz.equals(Look.class)) {
            return com_bradanix_bradanix_model_settings_LookRealmProxy.insertOrUpdate(realm, (Look) object, cache);
        } else if (clazz.equals(Modules.class)) {
            return com_bradanix_bradanix_model_settings_ModulesRealmProxy.insertOrUpdate(realm, (Modules) object, cache);
        } else if (clazz.equals(Versions.class)) {
            return com_bradanix_bradanix_model_settings_VersionsRealmProxy.insertOrUpdate(realm, (Versions) object, cache);
        } else if (clazz.equals(SiteSettings.class)) {
            return com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.insertOrUpdate(realm, (SiteSettings) object, cache);
        } else if (clazz.equals(Site.class)) {
            return com_bradanix_bradanix_model_settings_SiteRealmProxy.insertOrUpdate(realm, (Site) object, cache);
        } else if (clazz.equals(Broadcast.class)) {
            return com_bradanix_bradanix_model_settings_BroadcastRealmProxy.insertOrUpdate(realm, (Broadcast) object, cache);
        } else if (clazz.equals(Invoicing.class)) {
            // Unit-package models start here, Invoicing through Feature, each with its own proxy;
            // they are separate from the user-package Unit matched further down.
            return com_bradanix_bradanix_model_unit_InvoicingRealmProxy.insertOrUpdate(realm, (Invoicing) object, cache);
        } else if (clazz.equals(UnitDescription.class)) {
            return com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.insertOrUpdate(realm, (UnitDescription) object, cache);
        } else if (clazz.equals(Department.class)) {
            return com_bradanix_bradanix_model_unit_DepartmentRealmProxy.insertOrUpdate(realm, (Department) object, cache);
        } else if (clazz.equals(Relationships.class)) {
            return com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.insertOrUpdate(realm, (Relationships) object, cache);
        } else if (clazz.equals(Cluster.class)) {
            return com_bradanix_bradanix_model_unit_ClusterRealmProxy.insertOrUpdate(realm, (Cluster) object, cache);
        } else if (clazz.equals(OfficeHour.class)) {
            return com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.insertOrUpdate(realm, (OfficeHour) object, cache);
        } else if (clazz.equals(Addresses.class)) {
            // This is the unit-package Addresses, a different class from the supplier-package
            // Address near the end of the chain, so an Addresses object never reaches the Address
            // branch.
            return com_bradanix_bradanix_model_unit_AddressesRealmProxy.insertOrUpdate(realm, (Addresses) object, cache);
        } else if (clazz.equals(Closed.class)) {
            return com_bradanix_bradanix_model_unit_ClosedRealmProxy.insertOrUpdate(realm, (Closed) object, cache);
        } else if (clazz.equals(Company.class)) {
            return com_bradanix_bradanix_model_unit_CompanyRealmProxy.insertOrUpdate(realm, (Company) object, cache);
        } else if (clazz.equals(Delivery.class)) {
            return com_bradanix_bradanix_model_unit_DeliveryRealmProxy.insertOrUpdate(realm, (Delivery) object, cache);
        } else if (clazz.equals(UnitVM.class)) {
            return com_bradanix_bradanix_model_unit_UnitVMRealmProxy.insertOrUpdate(realm, (UnitVM) object, cache);
        } else if (clazz.equals(OpeningHours.class)) {
            return com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.insertOrUpdate(realm, (OpeningHours) object, cache);
        } else if (clazz.equals(Feature.class)) {
            return com_bradanix_bradanix_model_unit_FeatureRealmProxy.insertOrUpdate(realm, (Feature) object, cache);
        } else if (clazz.equals(Chapter.class)) {
            return com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.insertOrUpdate(realm, (Chapter) object, cache);
        } else if (clazz.equals(Manual.class)) {
            return com_bradanix_bradanix_model_handbooks_ManualRealmProxy.insertOrUpdate(realm, (Manual) object, cache);
        } else if (clazz.equals(Paragraph.class)) {
            return com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.insertOrUpdate(realm, (Paragraph) object, cache);
        } else if (clazz.equals(ShiftDate.class)) {
            return com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.insertOrUpdate(realm, (ShiftDate) object, cache);
        } else if (clazz.equals(Shift.class)) {
            return com_bradanix_bradanix_model_schedule_ShiftRealmProxy.insertOrUpdate(realm, (Shift) object, cache);
        } else if (clazz.equals(EventDate.class)) {
            return com_bradanix_bradanix_model_calendar_EventDateRealmProxy.insertOrUpdate(realm, (EventDate) object, cache);
        } else if (clazz.equals(Shares.class)) {
            return com_bradanix_bradanix_model_calendar_SharesRealmProxy.insertOrUpdate(realm, (Shares) object, cache);
        } else if (clazz.equals(Participation.class)) {
            return com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.insertOrUpdate(realm, (Participation) object, cache);
        } else if (clazz.equals(Visibility.class)) {
            return com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.insertOrUpdate(realm, (Visibility) object, cache);
        } else if (clazz.equals(Event.class)) {
            return com_bradanix_bradanix_model_calendar_EventRealmProxy.insertOrUpdate(realm, (Event) object, cache);
        } else if (clazz.equals(OwnerUnit.class)) {
            return com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.insertOrUpdate(realm, (OwnerUnit) object, cache);
        } else if (clazz.equals(Message.class)) {
            return com_bradanix_bradanix_model_chat_MessageRealmProxy.insertOrUpdate(realm, (Message) object, cache);
        } else if (clazz.equals(ChatUserStats.class)) {
            return com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.insertOrUpdate(realm, (ChatUserStats) object, cache);
        } else if (clazz.equals(MetaParticipants.class)) {
            return com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.insertOrUpdate(realm, (MetaParticipants) object, cache);
        } else if (clazz.equals(Conversation.class)) {
            return com_bradanix_bradanix_model_chat_ConversationRealmProxy.insertOrUpdate(realm, (Conversation) object, cache);
        } else if (clazz.equals(FileFaq.class)) {
            return com_bradanix_bradanix_model_faq_FileFaqRealmProxy.insertOrUpdate(realm, (FileFaq) object, cache);
        } else if (clazz.equals(Faq.class)) {
            return com_bradanix_bradanix_model_faq_FaqRealmProxy.insertOrUpdate(realm, (Faq) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            return com_bradanix_bradanix_model_RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) object, cache);
        } else if (clazz.equals(Content.class)) {
            return com_bradanix_bradanix_model_content_ContentRealmProxy.insertOrUpdate(realm, (Content) object, cache);
        } else if (clazz.equals(Integration.class)) {
            return com_bradanix_bradanix_model_user_IntegrationRealmProxy.insertOrUpdate(realm, (Integration) object, cache);
        } else if (clazz.equals(Unit.class)) {
            return com_bradanix_bradanix_model_user_UnitRealmProxy.insertOrUpdate(realm, (Unit) object, cache);
        } else if (clazz.equals(Avatar.class)) {
            return com_bradanix_bradanix_model_user_AvatarRealmProxy.insertOrUpdate(realm, (Avatar) object, cache);
        } else if (clazz.equals(SecretKeyMod.class)) {
            return com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.insertOrUpdate(realm, (SecretKeyMod) object, cache);
        } else if (clazz.equals(User.class)) {
            return com_bradanix_bradanix_model_user_UserRealmProxy.insertOrUpdate(realm, (User) object, cache);
        } else if (clazz.equals(TwoFactor.class)) {
            return com_bradanix_bradanix_model_user_TwoFactorRealmProxy.insertOrUpdate(realm, (TwoFactor) object, cache);
        } else if (clazz.equals(DeviceInfo.class)) {
            return com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.insertOrUpdate(realm, (DeviceInfo) object, cache);
        } else if (clazz.equals(Users.class)) {
            return com_bradanix_bradanix_model_user_UsersRealmProxy.insertOrUpdate(realm, (Users) object, cache);
        } else if (clazz.equals(Specialty.class)) {
            return com_bradanix_bradanix_model_user_SpecialtyRealmProxy.insertOrUpdate(realm, (Specialty) object, cache);
        } else if (clazz.equals(RegisteredDevice.class)) {
            return com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.insertOrUpdate(realm, (RegisteredDevice) object, cache);
        } else if (clazz.equals(MemberUnit.class)) {
            return com_bradanix_bradanix_model_user_MemberUnitRealmProxy.insertOrUpdate(realm, (MemberUnit) object, cache);
        } else if (clazz.equals(Settings.class)) {
            return com_bradanix_bradanix_model_user_SettingsRealmProxy.insertOrUpdate(realm, (Settings) object, cache);
        } else if (clazz.equals(Membership.class)) {
            return com_bradanix_bradanix_model_user_MembershipRealmProxy.insertOrUpdate(realm, (Membership) object, cache);
        } else if (clazz.equals(Permissions.class)) {
            return com_bradanix_bradanix_model_user_PermissionsRealmProxy.insertOrUpdate(realm, (Permissions) object, cache);
        } else if (clazz.equals(Privatemsg.class)) {
            return com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.insertOrUpdate(realm, (Privatemsg) object, cache);
        } else if (clazz.equals(UserType.class)) {
            return com_bradanix_bradanix_model_user_UserTypeRealmProxy.insertOrUpdate(realm, (UserType) object, cache);
        } else if (clazz.equals(Debate.class)) {
            return com_bradanix_bradanix_model_groups_DebateRealmProxy.insertOrUpdate(realm, (Debate) object, cache);
        } else if (clazz.equals(Stats.class)) {
            return com_bradanix_bradanix_model_groups_StatsRealmProxy.insertOrUpdate(realm, (Stats) object, cache);
        } else if (clazz.equals(Group.class)) {
            return com_bradanix_bradanix_model_groups_GroupRealmProxy.insertOrUpdate(realm, (Group) object, cache);
        } else if (clazz.equals(Auto.class)) {
            return com_bradanix_bradanix_model_groups_AutoRealmProxy.insertOrUpdate(realm, (Auto) object, cache);
        } else if (clazz.equals(UserStats.class)) {
            return com_bradanix_bradanix_model_groups_UserStatsRealmProxy.insertOrUpdate(realm, (UserStats) object, cache);
        } else if (clazz.equals(Comment.class)) {
            return com_bradanix_bradanix_model_groups_CommentRealmProxy.insertOrUpdate(realm, (Comment) object, cache);
        } else if (clazz.equals(Comments.class)) {
            return com_bradanix_bradanix_model_groups_CommentsRealmProxy.insertOrUpdate(realm, (Comments) object, cache);
        } else if (clazz.equals(DebateStats.class)) {
            return com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.insertOrUpdate(realm, (DebateStats) object, cache);
        } else if (clazz.equals(Replies.class)) {
            return com_bradanix_bradanix_model_groups_RepliesRealmProxy.insertOrUpdate(realm, (Replies) object, cache);
        } else if (clazz.equals(UploadFileModel.class)) {
            return com_bradanix_bradanix_model_UploadFileModelRealmProxy.insertOrUpdate(realm, (UploadFileModel) object, cache);
        } else if (clazz.equals(Confirm.class)) {
            return com_bradanix_bradanix_model_news_ConfirmRealmProxy.insertOrUpdate(realm, (Confirm) object, cache);
        } else if (clazz.equals(Publish.class)) {
            return com_bradanix_bradanix_model_news_PublishRealmProxy.insertOrUpdate(realm, (Publish) object, cache);
        } else if (clazz.equals(Category.class)) {
            return com_bradanix_bradanix_model_news_CategoryRealmProxy.insertOrUpdate(realm, (Category) object, cache);
        } else if (clazz.equals(Interaction.class)) {
            return com_bradanix_bradanix_model_news_InteractionRealmProxy.insertOrUpdate(realm, (Interaction) object, cache);
        } else if (clazz.equals(News.class)) {
            return com_bradanix_bradanix_model_news_NewsRealmProxy.insertOrUpdate(realm, (News) object, cache);
        } else if (clazz.equals(File.class)) {
            return com_bradanix_bradanix_model_news_FileRealmProxy.insertOrUpdate(realm, (File) object, cache);
        } else if (clazz.equals(Type.class)) {
            return com_bradanix_bradanix_model_supplier_TypeRealmProxy.insertOrUpdate(realm, (Type) object, cache);
        } else if (clazz.equals(Webpage.class)) {
            return com_bradanix_bradanix_model_supplier_WebpageRealmProxy.insertOrUpdate(realm, (Webpage) object, cache);
        } else if (clazz.equals(Contact.class)) {
            return com_bradanix_bradanix_model_supplier_ContactRealmProxy.insertOrUpdate(realm, (Contact) object, cache);
        } else if (clazz.equals(Payment.class)) {
            return com_bradanix_bradanix_model_supplier_PaymentRealmProxy.insertOrUpdate(realm, (Payment) object, cache);
        } else if (clazz.equals(Supplier.class)) {
            return com_bradanix_bradanix_model_supplier_SupplierRealmProxy.insertOrUpdate(realm, (Supplier) object, cache);
        } else if (clazz.equals(Webshop.class)) {
            return com_bradanix_bradanix_model_supplier_WebshopRealmProxy.insertOrUpdate(realm, (Webshop) object, cache);
        } else if (clazz.equals(Address.class)) {
            return com_bradanix_bradanix_model_supplier_AddressRealmProxy.insertOrUpdate(realm, (Address) object, cache);
        } else if (clazz.equals(Alerts.class)) {
            return com_bradanix_bradanix_model_feed_AlertsRealmProxy.insertOrUpdate(realm, (Alerts) object, cache);
        } else if (clazz.equals(LoginData.class)) {
            return com_bradanix_bradanix_service_LoginDataRealmProxy.insertOrUpdate(realm, (LoginData) object, cache);
        } else {
            // Reached when the resolved class matches none of the 80 branches, for example a
            // RealmModel class not listed here or a non-proxy subclass of a listed one.
            // getMissingProxyClassException from the base mediator builds the exception for clazz
            // and this line throws it, so no long is returned and this method writes nothing.
            throw getMissingProxyClassException(clazz);
        }
    }

}
