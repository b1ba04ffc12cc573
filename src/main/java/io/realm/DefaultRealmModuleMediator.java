/*
 * Routes Realm operations on the app's 80 model classes to each class's proxy class, picking the
 * target by comparing the Class object against fixed lists. A static set says which classes belong
 * to the module, and getExpectedObjectSchemaInfoMap gathers each proxy's expected schema.
 * createColumnInfo, newInstance, copyOrUpdate and insert each walk an if/else-if chain over the
 * same classes and call the matching proxy. newInstance passes row state to the new proxy through
 * the object context from BaseRealm.objectContext, filling it first and clearing it in finally. A
 * class absent from a chain ends in getMissingProxyClassException, so every list must name the
 * same classes.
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps each model class of the default module to its generated proxy.
 */
// Realm module mediator: holds the set of model classes handled by the module
// and builds the map of expected object schema info for each of those classes.
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Membership of the module, filled once by the static block and returned as-is by
     * getModelClasses. It is wrapped in Collections.unmodifiableSet, so an add or remove through
     * any returned reference throws UnsupportedOperationException. Changing the module means
     * editing the block and adding or removing the matching branch in each method below; otherwise
     * the set and the branches disagree about which classes exist, and a listed class without a
     * branch fails with getMissingProxyClassException.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 80 equals the number of add calls that follow, but it is only a starting size:
        // the HashSet grows if more classes are added. A class added twice counts once, because a
        // set keeps no duplicates, so a repeated line here would not show up as an extra member.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(80);
        // The add order does not carry into the set, because HashSet does not keep insertion
        // order; code that iterates getModelClasses must not expect Colors first. The order here
        // only mirrors the order of the branches below, which makes a class missing from one list
        // easier to spot by comparing them side by side.
        modelClasses.add(Colors.class);
        modelClasses.add(Look.class);
        modelClasses.add(Modules.class);
        modelClasses.add(Versions.class);
        modelClasses.add(SiteSettings.class);
        // Site and SiteSettings are two separate classes with separate entries; dropping either
        // one removes it from the module even if the other remains.
        modelClasses.add(Site.class);
        modelClasses.add(Broadcast.class);
        // Invoicing opens the classes from the unit package. That package is separate from
        // user.Unit, which is added further down; the two must not be confused when wiring a new
        // branch, since an object is routed only by its exact class.
        modelClasses.add(Invoicing.class);
        modelClasses.add(UnitDescription.class);
        modelClasses.add(Department.class);
        modelClasses.add(Relationships.class);
        modelClasses.add(Cluster.class);
        modelClasses.add(OfficeHour.class);
        // Addresses comes from the unit package and is a different class from supplier.Address
        // near the end of the list; each has its own proxy, and both entries are required.
        modelClasses.add(Addresses.class);
        modelClasses.add(Closed.class);
        modelClasses.add(Company.class);
        modelClasses.add(Delivery.class);
        // UnitVM is a module class like the others here, so it needs an entry in the set, the
        // schema map and all four dispatch chains.
        modelClasses.add(UnitVM.class);
        modelClasses.add(OpeningHours.class);
        modelClasses.add(Feature.class);
        // The handbook classes Chapter, Manual and Paragraph each need their own entry, because
        // membership is per class and nothing here adds related classes automatically.
        modelClasses.add(Chapter.class);
        modelClasses.add(Manual.class);
        modelClasses.add(Paragraph.class);
        // ShiftDate and Shift come from the schedule package, then EventDate through OwnerUnit
        // from the calendar package; EventDate and ShiftDate are distinct types and are checked
        // separately in every chain.
        modelClasses.add(ShiftDate.class);
        modelClasses.add(Shift.class);
        modelClasses.add(EventDate.class);
        modelClasses.add(Shares.class);
        modelClasses.add(Participation.class);
        modelClasses.add(Visibility.class);
        modelClasses.add(Event.class);
        modelClasses.add(OwnerUnit.class);
        // Message, ChatUserStats, MetaParticipants and Conversation come from the chat package.
        // ChatUserStats is a different class from groups.UserStats added later, and both keep
        // separate entries everywhere.
        modelClasses.add(Message.class);
        modelClasses.add(ChatUserStats.class);
        modelClasses.add(MetaParticipants.class);
        modelClasses.add(Conversation.class);
        // FileFaq and Faq come from the faq package; FileFaq is not news.File, which has its own
        // entry further down.
        modelClasses.add(FileFaq.class);
        modelClasses.add(Faq.class);
        // RealmString and, later, UploadFileModel live directly in the base model package rather
        // than a subpackage, so their proxy names carry no subpackage segment before the class
        // name.
        modelClasses.add(RealmString.class);
        modelClasses.add(Content.class);
        // The user-package classes start with Integration. Unit and Settings in this group resolve
        // through the imports to the user package, so they are neither the unit-package classes
        // above nor anything from the settings package.
        modelClasses.add(Integration.class);
        modelClasses.add(Unit.class);
        modelClasses.add(Avatar.class);
        modelClasses.add(SecretKeyMod.class);
        modelClasses.add(User.class);
        modelClasses.add(TwoFactor.class);
        modelClasses.add(DeviceInfo.class);
        // Users and User are two different classes with separate entries; an object of one is
        // never dispatched to the other's proxy, because every chain matches by exact class.
        modelClasses.add(Users.class);
        modelClasses.add(Specialty.class);
        modelClasses.add(RegisteredDevice.class);
        modelClasses.add(MemberUnit.class);
        modelClasses.add(Settings.class);
        modelClasses.add(Membership.class);
        modelClasses.add(Permissions.class);
        modelClasses.add(Privatemsg.class);
        modelClasses.add(UserType.class);
        // The groups package follows: Debate, Stats, Group, Auto, UserStats, Comment, Comments,
        // DebateStats and Replies. Comment and Comments, and Stats, UserStats and DebateStats, are
        // separate classes that each need their own entry.
        modelClasses.add(Debate.class);
        modelClasses.add(Stats.class);
        modelClasses.add(Group.class);
        modelClasses.add(Auto.class);
        modelClasses.add(UserStats.class);
        modelClasses.add(Comment.class);
        modelClasses.add(Comments.class);
        modelClasses.add(DebateStats.class);
        modelClasses.add(Replies.class);
        // UploadFileModel, like RealmString, sits in the base model package.
        modelClasses.add(UploadFileModel.class);
        // News-package classes follow. File here is the news model class imported at the top, not
        // java.io.File; this file imports nothing else named File, so the simple name means the
        // same class in every method.
        modelClasses.add(Confirm.class);
        modelClasses.add(Publish.class);
        modelClasses.add(Category.class);
        modelClasses.add(Interaction.class);
        modelClasses.add(News.class);
        modelClasses.add(File.class);
        // Supplier-package classes start with Type, which is the imported supplier model class,
        // not java.lang.reflect.Type; no reflection type is imported here, so the simple name is
        // unambiguous.
        modelClasses.add(Type.class);
        modelClasses.add(Webpage.class);
        modelClasses.add(Contact.class);
        modelClasses.add(Payment.class);
        modelClasses.add(Supplier.class);
        modelClasses.add(Webshop.class);
        // Address is the supplier class; compare unit.Addresses earlier in the list, which routes
        // to a different proxy.
        modelClasses.add(Address.class);
        // Alerts is the only class from the feed package.
        modelClasses.add(Alerts.class);
        // LoginData is imported from the service package rather than a model package, yet it is a
        // module class like the rest and has a branch in every method; its proxy name carries the
        // service segment instead of model.
        modelClasses.add(LoginData.class);
        // Wrapping happens after the last add, and the local modelClasses reference goes out of
        // scope, so no code keeps a handle that could change the set. The static block runs once
        // when the class is initialised, before any method here can be called.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call instead of caching one, pairing each model class with the
     * schema its proxy reports through the static getExpectedObjectSchemaInfo. The map is returned
     * mutable and unshared, so a caller may alter its copy without affecting the next call; the
     * cost is 80 proxy calls per invocation.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Keys are model classes, the same ones as in MODEL_CLASSES, never proxy classes. A class
        // left out here is still listed by getModelClasses but has no expected schema in the
        // result. A key put twice would keep only the later value, since HashMap replaces the
        // value on a repeated key.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(80);
        // Proxy names follow one pattern: the model's full class name with dots replaced by
        // underscores, then RealmProxy. Colors in the settings package pairs with the proxy ending
        // in model_settings_ColorsRealmProxy, and a new model class gets its proxy name the same
        // way.
        infoMap.put(Colors.class, com_bradanix_bradanix_model_settings_ColorsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Look.class, com_bradanix_bradanix_model_settings_LookRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Modules.class, com_bradanix_bradanix_model_settings_ModulesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Versions.class, com_bradanix_bradanix_model_settings_VersionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SiteSettings.class, com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.getExpectedObjectSchemaInfo());
        // Site and SiteSettings each map to their own proxy; because keys are Class objects, the
        // similar names never collide.
        infoMap.put(Site.class, com_bradanix_bradanix_model_settings_SiteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Broadcast.class, com_bradanix_bradanix_model_settings_BroadcastRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Invoicing.class, com_bradanix_bradanix_model_unit_InvoicingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UnitDescription.class, com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Department.class, com_bradanix_bradanix_model_unit_DepartmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Relationships.class, com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Cluster.class, com_bradanix_bradanix_model_unit_ClusterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OfficeHour.class, com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.getExpectedObjectSchemaInfo());
        // Addresses maps to the unit-package proxy; the supplier Address entry below maps to a
        // different proxy with the supplier segment.
        infoMap.put(Addresses.class, com_bradanix_bradanix_model_unit_AddressesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Closed.class, com_bradanix_bradanix_model_unit_ClosedRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Company.class, com_bradanix_bradanix_model_unit_CompanyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Delivery.class, com_bradanix_bradanix_model_unit_DeliveryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UnitVM.class, com_bradanix_bradanix_model_unit_UnitVMRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OpeningHours.class, com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Feature.class, com_bradanix_bradanix_model_unit_FeatureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Chapter.class, com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Manual.class, com_bradanix_bradanix_model_handbooks_ManualRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Paragraph.class, com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.getExpectedObjectSchemaInfo());
        // ShiftDate and Shift map to the schedule proxies; EventDate two lines down is a calendar
        // class with its own proxy, so a date object from one package never gets the other's
        // schema.
        infoMap.put(ShiftDate.class, com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Shift.class, com_bradanix_bradanix_model_schedule_ShiftRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventDate.class, com_bradanix_bradanix_model_calendar_EventDateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Shares.class, com_bradanix_bradanix_model_calendar_SharesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Participation.class, com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Visibility.class, com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Event.class, com_bradanix_bradanix_model_calendar_EventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OwnerUnit.class, com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Message.class, com_bradanix_bradanix_model_chat_MessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ChatUserStats.class, com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MetaParticipants.class, com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Conversation.class, com_bradanix_bradanix_model_chat_ConversationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FileFaq.class, com_bradanix_bradanix_model_faq_FileFaqRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Faq.class, com_bradanix_bradanix_model_faq_FaqRealmProxy.getExpectedObjectSchemaInfo());
        // RealmString's proxy name has no subpackage segment, matching its place in the base model
        // package.
        infoMap.put(RealmString.class, com_bradanix_bradanix_model_RealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Content.class, com_bradanix_bradanix_model_content_ContentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Integration.class, com_bradanix_bradanix_model_user_IntegrationRealmProxy.getExpectedObjectSchemaInfo());
        // user.Unit pairs with the proxy carrying the user segment, not with the unit-package
        // proxies above.
        infoMap.put(Unit.class, com_bradanix_bradanix_model_user_UnitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Avatar.class, com_bradanix_bradanix_model_user_AvatarRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SecretKeyMod.class, com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(User.class, com_bradanix_bradanix_model_user_UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwoFactor.class, com_bradanix_bradanix_model_user_TwoFactorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DeviceInfo.class, com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Users.class, com_bradanix_bradanix_model_user_UsersRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Specialty.class, com_bradanix_bradanix_model_user_SpecialtyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RegisteredDevice.class, com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MemberUnit.class, com_bradanix_bradanix_model_user_MemberUnitRealmProxy.getExpectedObjectSchemaInfo());
        // user.Settings maps to the user-segment proxy; the settings-package classes at the top of
        // the map are different classes.
        infoMap.put(Settings.class, com_bradanix_bradanix_model_user_SettingsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Membership.class, com_bradanix_bradanix_model_user_MembershipRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Permissions.class, com_bradanix_bradanix_model_user_PermissionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Privatemsg.class, com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserType.class, com_bradanix_bradanix_model_user_UserTypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Debate.class, com_bradanix_bradanix_model_groups_DebateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Stats.class, com_bradanix_bradanix_model_groups_StatsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Group.class, com_bradanix_bradanix_model_groups_GroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Auto.class, com_bradanix_bradanix_model_groups_AutoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserStats.class, com_bradanix_bradanix_model_groups_UserStatsRealmProxy.getExpectedObjectSchemaInfo());
        // Comment and Comments map to separate proxies, one per class.
        infoMap.put(Comment.class, com_bradanix_bradanix_model_groups_CommentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Comments.class, com_bradanix_bradanix_model_groups_CommentsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DebateStats.class, com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Replies.class, com_bradanix_bradanix_model_groups_RepliesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UploadFileModel.class, com_bradanix_bradanix_model_UploadFileModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Confirm.class, com_bradanix_bradanix_model_news_ConfirmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Publish.class, com_bradanix_bradanix_model_news_PublishRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Category.class, com_bradanix_bradanix_model_news_CategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Interaction.class, com_bradanix_bradanix_model_news_InteractionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(News.class, com_bradanix_bradanix_model_news_NewsRealmProxy.getExpectedObjectSchemaInfo());
        // news.File maps to the proxy with the news segment.
        infoMap.put(File.class, com_bradanix_bradanix_model_news_FileRealmProxy.getExpectedObjectSchemaInfo());
        // supplier.Type maps to the proxy with the supplier segment.
        infoMap.put(Type.class, com_bradanix_bradanix_model_supplier_TypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Webpage.class, com_bradanix_bradanix_model_supplier_WebpageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Contact.class, com_bradanix_bradanix_model_supplier_ContactRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Payment.class, com_bradanix_bradanix_model_supplier_PaymentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Supplier.class, com_bradanix_bradanix_model_supplier_SupplierRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Webshop.class, com_bradanix_bradanix_model_supplier_WebshopRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Address.class, com_bradanix_bradanix_model_supplier_AddressRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Alerts.class, com_bradanix_bradanix_model_feed_AlertsRealmProxy.getExpectedObjectSchemaInfo());
        // LoginData's proxy carries the service segment, following its package.
        infoMap.put(LoginData.class, com_bradanix_bradanix_service_LoginDataRealmProxy.getExpectedObjectSchemaInfo());
        // Returns the map holding one entry per put above, 80 in all because every key is a
        // distinct class.
        return infoMap;
    }

    // Returns the column info of the generated proxy that matches the given model class.
    @SuppressWarnings("cast")
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs before the chain, so whatever checkClass rejects fails here before any proxy builds
        // column info. newInstance also calls it; copyOrUpdate and insert do not.
        checkClass(clazz);

        // Matching uses Class.equals, and Class does not override equals, so this is identity: a
        // proxy class or any subclass of a model does not match and falls through to the final
        // else. Callers pass the model class itself; User.class, for example, stops at the User
        // branch and returns that proxy's createColumnInfo(schemaInfo). A null clazz that got past
        // checkClass would throw NullPointerException on this first equals call.
        if (clazz.equals(com.bradanix.bradanix.model.settings.Colors.class)) {
            // schemaInfo is passed unchanged to the matching proxy, and its result is returned
            // directly; this method adds nothing of its own to the column info.
            return com_bradanix_bradanix_model_settings_ColorsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Look.class)) {
            return com_bradanix_bradanix_model_settings_LookRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Modules.class)) {
            return com_bradanix_bradanix_model_settings_ModulesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Versions.class)) {
            return com_bradanix_bradanix_model_settings_VersionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.SiteSettings.class)) {
            return com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Site.class)) {
            // Site and SiteSettings are tested in separate branches; since the test is identity,
            // their order in the chain does not change which branch runs, even if one class
            // extended the other.
            return com_bradanix_bradanix_model_settings_SiteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Broadcast.class)) {
            return com_bradanix_bradanix_model_settings_BroadcastRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Invoicing.class)) {
            return com_bradanix_bradanix_model_unit_InvoicingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.UnitDescription.class)) {
            return com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Department.class)) {
            return com_bradanix_bradanix_model_unit_DepartmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Relationships.class)) {
            return com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Cluster.class)) {
            return com_bradanix_bradanix_model_unit_ClusterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.OfficeHour.class)) {
            return com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Addresses.class)) {
            // unit.Addresses, spelled with its full name here; supplier.Address is tested near the
            // end of the chain.
            return com_bradanix_bradanix_model_unit_AddressesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Closed.class)) {
            return com_bradanix_bradanix_model_unit_ClosedRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Company.class)) {
            return com_bradanix_bradanix_model_unit_CompanyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Delivery.class)) {
            return com_bradanix_bradanix_model_unit_DeliveryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.UnitVM.class)) {
            return com_bradanix_bradanix_model_unit_UnitVMRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.OpeningHours.class)) {
            return com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Feature.class)) {
            return com_bradanix_bradanix_model_unit_FeatureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Chapter.class)) {
            return com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Manual.class)) {
            return com_bradanix_bradanix_model_handbooks_ManualRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Paragraph.class)) {
            return com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.schedule.ShiftDate.class)) {
            return com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.schedule.Shift.class)) {
            // Shift is the 25th branch, reached after 24 failed comparisons; position only affects
            // how many comparisons run, since at most one branch can match a given class.
            return com_bradanix_bradanix_model_schedule_ShiftRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.EventDate.class)) {
            return com_bradanix_bradanix_model_calendar_EventDateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Shares.class)) {
            return com_bradanix_bradanix_model_calendar_SharesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Participation.class)) {
            return com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Visibility.class)) {
            return com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Event.class)) {
            return com_bradanix_bradanix_model_calendar_EventRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.OwnerUnit.class)) {
            return com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.Message.class)) {
            return com_bradanix_bradanix_model_chat_MessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.ChatUserStats.class)) {
            return com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.MetaParticipants.class)) {
            return com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.Conversation.class)) {
            return com_bradanix_bradanix_model_chat_ConversationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.faq.FileFaq.class)) {
            return com_bradanix_bradanix_model_faq_FileFaqRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.faq.Faq.class)) {
            return com_bradanix_bradanix_model_faq_FaqRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.RealmString.class)) {
            // RealmString is in the base model package, so its full name has no subpackage.
            return com_bradanix_bradanix_model_RealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.content.Content.class)) {
            return com_bradanix_bradanix_model_content_ContentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Integration.class)) {
            return com_bradanix_bradanix_model_user_IntegrationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Unit.class)) {
            // The full name shows this is user.Unit, not a unit-package class.
            return com_bradanix_bradanix_model_user_UnitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Avatar.class)) {
            return com_bradanix_bradanix_model_user_AvatarRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.SecretKeyMod.class)) {
            return com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.User.class)) {
            return com_bradanix_bradanix_model_user_UserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.TwoFactor.class)) {
            return com_bradanix_bradanix_model_user_TwoFactorRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.DeviceInfo.class)) {
            return com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Users.class)) {
            return com_bradanix_bradanix_model_user_UsersRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Specialty.class)) {
            return com_bradanix_bradanix_model_user_SpecialtyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.RegisteredDevice.class)) {
            return com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.MemberUnit.class)) {
            return com_bradanix_bradanix_model_user_MemberUnitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Settings.class)) {
            // The full name shows this is user.Settings, distinct from the settings-package
            // classes at the top of the chain.
            return com_bradanix_bradanix_model_user_SettingsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Membership.class)) {
            return com_bradanix_bradanix_model_user_MembershipRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Permissions.class)) {
            return com_bradanix_bradanix_model_user_PermissionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Privatemsg.class)) {
            return com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.UserType.class)) {
            return com_bradanix_bradanix_model_user_UserTypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Debate.class)) {
            return com_bradanix_bradanix_model_groups_DebateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Stats.class)) {
            return com_bradanix_bradanix_model_groups_StatsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Group.class)) {
            return com_bradanix_bradanix_model_groups_GroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Auto.class)) {
            return com_bradanix_bradanix_model_groups_AutoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.UserStats.class)) {
            return com_bradanix_bradanix_model_groups_UserStatsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Comment.class)) {
            return com_bradanix_bradanix_model_groups_CommentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Comments.class)) {
            return com_bradanix_bradanix_model_groups_CommentsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.DebateStats.class)) {
            return com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Replies.class)) {
            return com_bradanix_bradanix_model_groups_RepliesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.UploadFileModel.class)) {
            return com_bradanix_bradanix_model_UploadFileModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Confirm.class)) {
            return com_bradanix_bradanix_model_news_ConfirmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Publish.class)) {
            return com_bradanix_bradanix_model_news_PublishRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Category.class)) {
            return com_bradanix_bradanix_model_news_CategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Interaction.class)) {
            return com_bradanix_bradanix_model_news_InteractionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.News.class)) {
            return com_bradanix_bradanix_model_news_NewsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.File.class)) {
            // news.File; the full name rules out java.io.File.
            return com_bradanix_bradanix_model_news_FileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Type.class)) {
            return com_bradanix_bradanix_model_supplier_TypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Webpage.class)) {
            return com_bradanix_bradanix_model_supplier_WebpageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Contact.class)) {
            return com_bradanix_bradanix_model_supplier_ContactRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Payment.class)) {
            return com_bradanix_bradanix_model_supplier_PaymentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Supplier.class)) {
            return com_bradanix_bradanix_model_supplier_SupplierRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Webshop.class)) {
            return com_bradanix_bradanix_model_supplier_WebshopRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Address.class)) {
            return com_bradanix_bradanix_model_supplier_AddressRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.feed.Alerts.class)) {
            return com_bradanix_bradanix_model_feed_AlertsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.service.LoginData.class)) {
            // LoginData is the 80th and last branch, so a LoginData lookup runs 79 failed
            // comparisons first; moving it up would only change that count.
            return com_bradanix_bradanix_service_LoginDataRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Any non-null class without a branch ends here, so the method either returns column
            // info or throws; it never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy object for clazz, bound to an existing row. The proxies are built through
     * no-argument constructors, so the realm, row, column info, default-value flag and excluded
     * fields reach them only through the object context. That context is filled before
     * construction and emptied in the finally block, whatever happens.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // Fetched before the try so the finally block has the reference it must clear, even when
        // set, checkClass or a constructor throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Filled before checkClass and before any constructor, so the new proxy can read these
            // values while it is created. baseRealm is declared as Object and cast to BaseRealm
            // here; any other type throws ClassCastException before set runs, and the finally
            // block still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Checked after set, so a rejected class still exits through the finally block with
            // the context cleared.
            checkClass(clazz);

            // The same identity match as in createColumnInfo: clazz has to be the model class, not
            // a proxy class, or it falls to the final else.
            if (clazz.equals(com.bradanix.bradanix.model.settings.Colors.class)) {
                // clazz.cast checks that the new proxy is an instance of clazz and types it as E,
                // so the proxy for Colors is handed back as a Colors. The cast would throw
                // ClassCastException if a proxy did not extend its model class.
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_settings_ColorsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.settings.Look.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_settings_LookRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.settings.Modules.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_settings_ModulesRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.settings.Versions.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_settings_VersionsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.settings.SiteSettings.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.settings.Site.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_settings_SiteRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.settings.Broadcast.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_settings_BroadcastRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.Invoicing.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_InvoicingRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.UnitDescription.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.Department.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_DepartmentRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.Relationships.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_RelationshipsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.Cluster.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_ClusterRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.OfficeHour.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_OfficeHourRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.Addresses.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_AddressesRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.Closed.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_ClosedRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.Company.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_CompanyRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.Delivery.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_DeliveryRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.UnitVM.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_UnitVMRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.OpeningHours.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.unit.Feature.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_unit_FeatureRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Chapter.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_handbooks_ChapterRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Manual.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_handbooks_ManualRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Paragraph.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.schedule.ShiftDate.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.schedule.Shift.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_schedule_ShiftRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.calendar.EventDate.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_calendar_EventDateRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Shares.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_calendar_SharesRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Participation.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_calendar_ParticipationRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Visibility.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_calendar_VisibilityRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Event.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_calendar_EventRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.calendar.OwnerUnit.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.chat.Message.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_chat_MessageRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.chat.ChatUserStats.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.chat.MetaParticipants.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.chat.Conversation.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_chat_ConversationRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.faq.FileFaq.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_faq_FileFaqRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.faq.Faq.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_faq_FaqRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.RealmString.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_RealmStringRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.content.Content.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_content_ContentRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.Integration.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_IntegrationRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.Unit.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_UnitRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.Avatar.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_AvatarRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.SecretKeyMod.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_SecretKeyModRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.User.class)) {
                // User and Users (further down) build different proxies; passing Users.class never
                // yields a User proxy, because matching is by identity.
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_UserRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.TwoFactor.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_TwoFactorRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.DeviceInfo.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_DeviceInfoRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.Users.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_UsersRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.Specialty.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_SpecialtyRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.RegisteredDevice.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.MemberUnit.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_MemberUnitRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.Settings.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_SettingsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.Membership.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_MembershipRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.Permissions.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_PermissionsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.Privatemsg.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_PrivatemsgRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.user.UserType.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_user_UserTypeRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.groups.Debate.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_groups_DebateRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.groups.Stats.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_groups_StatsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.groups.Group.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_groups_GroupRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.groups.Auto.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_groups_AutoRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.groups.UserStats.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_groups_UserStatsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.groups.Comment.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_groups_CommentRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.groups.Comments.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_groups_CommentsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.groups.DebateStats.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_groups_DebateStatsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.groups.Replies.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_groups_RepliesRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.UploadFileModel.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_UploadFileModelRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.news.Confirm.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_news_ConfirmRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.news.Publish.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_news_PublishRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.news.Category.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_news_CategoryRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.news.Interaction.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_news_InteractionRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.news.News.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_news_NewsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.news.File.class)) {
                // news.File builds the news-segment proxy; no other class named File has a branch.
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_news_FileRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Type.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_supplier_TypeRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Webpage.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_supplier_WebpageRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Contact.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_supplier_ContactRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Payment.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_supplier_PaymentRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Supplier.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_supplier_SupplierRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Webshop.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_supplier_WebshopRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Address.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_supplier_AddressRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.model.feed.Alerts.class)) {
                return clazz.cast(new io.realm.com_bradanix_bradanix_model_feed_AlertsRealmProxy());
            } else if (clazz.equals(com.bradanix.bradanix.service.LoginData.class)) {
                // LoginData, last in the chain, builds the service-segment proxy after 79 failed
                // comparisons.
                return clazz.cast(new io.realm.com_bradanix_bradanix_service_LoginDataRealmProxy());
            } else {
                // Thrown inside the try, so the context is cleared before the exception leaves the
                // method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, normal or thrown, so the row, column info and excluded fields
            // from this call are not left in the context once the proxy exists or creation has
            // failed.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so every call yields the same
     * instance holding the 80 classes the branches below handle.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj to its proxy's static copyOrUpdate together with the column info that
     * realm.getSchema() holds for the model class. update, cache and flags pass through unchanged,
     * so their meaning is the proxy's. No checkClass runs here, and the class is taken from obj
     * rather than supplied by the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // clazz is the model class whether obj is managed or not. For a managed User proxy,
        // getClass() is the User proxy and getSuperclass() is User.class; for an unmanaged new
        // User(), getClass() is User.class directly, and both stop at the User branch. A null obj
        // is not an instance of RealmObjectProxy, so obj.getClass() throws NullPointerException
        // before this chain.
        if (clazz.equals(Colors.class)) {
            // The schema's ColumnInfo is cast to the proxy's nested ColumnInfo type and obj to
            // Colors; either cast throws ClassCastException if the types differ. The result is
            // then typed back to E through clazz.cast.
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_ColorsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_settings_ColorsRealmProxy.ColorsColumnInfo) realm.getSchema().getColumnInfo(Colors.class), (Colors) obj, update, cache, flags));
        } else if (clazz.equals(Look.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_LookRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_settings_LookRealmProxy.LookColumnInfo) realm.getSchema().getColumnInfo(Look.class), (Look) obj, update, cache, flags));
        } else if (clazz.equals(Modules.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_ModulesRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_settings_ModulesRealmProxy.ModulesColumnInfo) realm.getSchema().getColumnInfo(Modules.class), (Modules) obj, update, cache, flags));
        } else if (clazz.equals(Versions.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_VersionsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_settings_VersionsRealmProxy.VersionsColumnInfo) realm.getSchema().getColumnInfo(Versions.class), (Versions) obj, update, cache, flags));
        } else if (clazz.equals(SiteSettings.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.SiteSettingsColumnInfo) realm.getSchema().getColumnInfo(SiteSettings.class), (SiteSettings) obj, update, cache, flags));
        } else if (clazz.equals(Site.class)) {
            // Site and SiteSettings each read their own column info from the schema, keyed by
            // their own class.
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_SiteRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_settings_SiteRealmProxy.SiteColumnInfo) realm.getSchema().getColumnInfo(Site.class), (Site) obj, update, cache, flags));
        } else if (clazz.equals(Broadcast.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_BroadcastRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_settings_BroadcastRealmProxy.BroadcastColumnInfo) realm.getSchema().getColumnInfo(Broadcast.class), (Broadcast) obj, update, cache, flags));
        } else if (clazz.equals(Invoicing.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_InvoicingRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_InvoicingRealmProxy.InvoicingColumnInfo) realm.getSchema().getColumnInfo(Invoicing.class), (Invoicing) obj, update, cache, flags));
        } else if (clazz.equals(UnitDescription.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.UnitDescriptionColumnInfo) realm.getSchema().getColumnInfo(UnitDescription.class), (UnitDescription) obj, update, cache, flags));
        } else if (clazz.equals(Department.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_DepartmentRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_DepartmentRealmProxy.DepartmentColumnInfo) realm.getSchema().getColumnInfo(Department.class), (Department) obj, update, cache, flags));
        } else if (clazz.equals(Relationships.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.RelationshipsColumnInfo) realm.getSchema().getColumnInfo(Relationships.class), (Relationships) obj, update, cache, flags));
        } else if (clazz.equals(Cluster.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_ClusterRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_ClusterRealmProxy.ClusterColumnInfo) realm.getSchema().getColumnInfo(Cluster.class), (Cluster) obj, update, cache, flags));
        } else if (clazz.equals(OfficeHour.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.OfficeHourColumnInfo) realm.getSchema().getColumnInfo(OfficeHour.class), (OfficeHour) obj, update, cache, flags));
        } else if (clazz.equals(Addresses.class)) {
            // unit.Addresses, by the import at the top; supplier.Address has its own branch near
            // the end.
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_AddressesRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_AddressesRealmProxy.AddressesColumnInfo) realm.getSchema().getColumnInfo(Addresses.class), (Addresses) obj, update, cache, flags));
        } else if (clazz.equals(Closed.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_ClosedRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_ClosedRealmProxy.ClosedColumnInfo) realm.getSchema().getColumnInfo(Closed.class), (Closed) obj, update, cache, flags));
        } else if (clazz.equals(Company.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_CompanyRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_CompanyRealmProxy.CompanyColumnInfo) realm.getSchema().getColumnInfo(Company.class), (Company) obj, update, cache, flags));
        } else if (clazz.equals(Delivery.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_DeliveryRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_DeliveryRealmProxy.DeliveryColumnInfo) realm.getSchema().getColumnInfo(Delivery.class), (Delivery) obj, update, cache, flags));
        } else if (clazz.equals(UnitVM.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_UnitVMRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_UnitVMRealmProxy.UnitVMColumnInfo) realm.getSchema().getColumnInfo(UnitVM.class), (UnitVM) obj, update, cache, flags));
        } else if (clazz.equals(OpeningHours.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.OpeningHoursColumnInfo) realm.getSchema().getColumnInfo(OpeningHours.class), (OpeningHours) obj, update, cache, flags));
        } else if (clazz.equals(Feature.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_FeatureRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_unit_FeatureRealmProxy.FeatureColumnInfo) realm.getSchema().getColumnInfo(Feature.class), (Feature) obj, update, cache, flags));
        } else if (clazz.equals(Chapter.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.ChapterColumnInfo) realm.getSchema().getColumnInfo(Chapter.class), (Chapter) obj, update, cache, flags));
        } else if (clazz.equals(Manual.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_handbooks_ManualRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_handbooks_ManualRealmProxy.ManualColumnInfo) realm.getSchema().getColumnInfo(Manual.class), (Manual) obj, update, cache, flags));
        } else if (clazz.equals(Paragraph.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.ParagraphColumnInfo) realm.getSchema().getColumnInfo(Paragraph.class), (Paragraph) obj, update, cache, flags));
        } else if (clazz.equals(ShiftDate.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.ShiftDateColumnInfo) realm.getSchema().getColumnInfo(ShiftDate.class), (ShiftDate) obj, update, cache, flags));
        } else if (clazz.equals(Shift.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_schedule_ShiftRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_schedule_ShiftRealmProxy.ShiftColumnInfo) realm.getSchema().getColumnInfo(Shift.class), (Shift) obj, update, cache, flags));
        } else if (clazz.equals(EventDate.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_EventDateRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_calendar_EventDateRealmProxy.EventDateColumnInfo) realm.getSchema().getColumnInfo(EventDate.class), (EventDate) obj, update, cache, flags));
        } else if (clazz.equals(Shares.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_SharesRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_calendar_SharesRealmProxy.SharesColumnInfo) realm.getSchema().getColumnInfo(Shares.class), (Shares) obj, update, cache, flags));
        } else if (clazz.equals(Participation.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.ParticipationColumnInfo) realm.getSchema().getColumnInfo(Participation.class), (Participation) obj, update, cache, flags));
        } else if (clazz.equals(Visibility.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.VisibilityColumnInfo) realm.getSchema().getColumnInfo(Visibility.class), (Visibility) obj, update, cache, flags));
        } else if (clazz.equals(Event.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_EventRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_calendar_EventRealmProxy.EventColumnInfo) realm.getSchema().getColumnInfo(Event.class), (Event) obj, update, cache, flags));
        } else if (clazz.equals(OwnerUnit.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.OwnerUnitColumnInfo) realm.getSchema().getColumnInfo(OwnerUnit.class), (OwnerUnit) obj, update, cache, flags));
        } else if (clazz.equals(Message.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_chat_MessageRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_chat_MessageRealmProxy.MessageColumnInfo) realm.getSchema().getColumnInfo(Message.class), (Message) obj, update, cache, flags));
        } else if (clazz.equals(ChatUserStats.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.ChatUserStatsColumnInfo) realm.getSchema().getColumnInfo(ChatUserStats.class), (ChatUserStats) obj, update, cache, flags));
        } else if (clazz.equals(MetaParticipants.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.MetaParticipantsColumnInfo) realm.getSchema().getColumnInfo(MetaParticipants.class), (MetaParticipants) obj, update, cache, flags));
        } else if (clazz.equals(Conversation.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_chat_ConversationRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_chat_ConversationRealmProxy.ConversationColumnInfo) realm.getSchema().getColumnInfo(Conversation.class), (Conversation) obj, update, cache, flags));
        } else if (clazz.equals(FileFaq.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_faq_FileFaqRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_faq_FileFaqRealmProxy.FileFaqColumnInfo) realm.getSchema().getColumnInfo(FileFaq.class), (FileFaq) obj, update, cache, flags));
        } else if (clazz.equals(Faq.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_faq_FaqRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_faq_FaqRealmProxy.FaqColumnInfo) realm.getSchema().getColumnInfo(Faq.class), (Faq) obj, update, cache, flags));
        } else if (clazz.equals(RealmString.class)) {
            // RealmString uses the column info the schema keeps for RealmString.class and the
            // base-package proxy.
            return (E) clazz.cast(com_bradanix_bradanix_model_RealmStringRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_RealmStringRealmProxy.RealmStringColumnInfo) realm.getSchema().getColumnInfo(RealmString.class), (RealmString) obj, update, cache, flags));
        } else if (clazz.equals(Content.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_content_ContentRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_content_ContentRealmProxy.ContentColumnInfo) realm.getSchema().getColumnInfo(Content.class), (Content) obj, update, cache, flags));
        } else if (clazz.equals(Integration.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_IntegrationRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_IntegrationRealmProxy.IntegrationColumnInfo) realm.getSchema().getColumnInfo(Integration.class), (Integration) obj, update, cache, flags));
        } else if (clazz.equals(Unit.class)) {
            // Unit here is the imported user.Unit; its column info and proxy are the user-segment
            // ones.
            return (E) clazz.cast(com_bradanix_bradanix_model_user_UnitRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_UnitRealmProxy.UnitColumnInfo) realm.getSchema().getColumnInfo(Unit.class), (Unit) obj, update, cache, flags));
        } else if (clazz.equals(Avatar.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_AvatarRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_AvatarRealmProxy.AvatarColumnInfo) realm.getSchema().getColumnInfo(Avatar.class), (Avatar) obj, update, cache, flags));
        } else if (clazz.equals(SecretKeyMod.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.SecretKeyModColumnInfo) realm.getSchema().getColumnInfo(SecretKeyMod.class), (SecretKeyMod) obj, update, cache, flags));
        } else if (clazz.equals(User.class)) {
            // A managed or unmanaged User both arrive here as the 44th branch, as traced above;
            // Users has its own branch further down.
            return (E) clazz.cast(com_bradanix_bradanix_model_user_UserRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), (User) obj, update, cache, flags));
        } else if (clazz.equals(TwoFactor.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_TwoFactorRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_TwoFactorRealmProxy.TwoFactorColumnInfo) realm.getSchema().getColumnInfo(TwoFactor.class), (TwoFactor) obj, update, cache, flags));
        } else if (clazz.equals(DeviceInfo.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(DeviceInfo.class), (DeviceInfo) obj, update, cache, flags));
        } else if (clazz.equals(Users.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_UsersRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_UsersRealmProxy.UsersColumnInfo) realm.getSchema().getColumnInfo(Users.class), (Users) obj, update, cache, flags));
        } else if (clazz.equals(Specialty.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_SpecialtyRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_SpecialtyRealmProxy.SpecialtyColumnInfo) realm.getSchema().getColumnInfo(Specialty.class), (Specialty) obj, update, cache, flags));
        } else if (clazz.equals(RegisteredDevice.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.RegisteredDeviceColumnInfo) realm.getSchema().getColumnInfo(RegisteredDevice.class), (RegisteredDevice) obj, update, cache, flags));
        } else if (clazz.equals(MemberUnit.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_MemberUnitRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_MemberUnitRealmProxy.MemberUnitColumnInfo) realm.getSchema().getColumnInfo(MemberUnit.class), (MemberUnit) obj, update, cache, flags));
        } else if (clazz.equals(Settings.class)) {
            // Settings is the imported user.Settings, not a settings-package class.
            return (E) clazz.cast(com_bradanix_bradanix_model_user_SettingsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_SettingsRealmProxy.SettingsColumnInfo) realm.getSchema().getColumnInfo(Settings.class), (Settings) obj, update, cache, flags));
        } else if (clazz.equals(Membership.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_MembershipRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_MembershipRealmProxy.MembershipColumnInfo) realm.getSchema().getColumnInfo(Membership.class), (Membership) obj, update, cache, flags));
        } else if (clazz.equals(Permissions.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_PermissionsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_PermissionsRealmProxy.PermissionsColumnInfo) realm.getSchema().getColumnInfo(Permissions.class), (Permissions) obj, update, cache, flags));
        } else if (clazz.equals(Privatemsg.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.PrivatemsgColumnInfo) realm.getSchema().getColumnInfo(Privatemsg.class), (Privatemsg) obj, update, cache, flags));
        } else if (clazz.equals(UserType.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_UserTypeRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_user_UserTypeRealmProxy.UserTypeColumnInfo) realm.getSchema().getColumnInfo(UserType.class), (UserType) obj, update, cache, flags));
        } else if (clazz.equals(Debate.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_DebateRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_groups_DebateRealmProxy.DebateColumnInfo) realm.getSchema().getColumnInfo(Debate.class), (Debate) obj, update, cache, flags));
        } else if (clazz.equals(Stats.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_StatsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_groups_StatsRealmProxy.StatsColumnInfo) realm.getSchema().getColumnInfo(Stats.class), (Stats) obj, update, cache, flags));
        } else if (clazz.equals(Group.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_GroupRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_groups_GroupRealmProxy.GroupColumnInfo) realm.getSchema().getColumnInfo(Group.class), (Group) obj, update, cache, flags));
        } else if (clazz.equals(Auto.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_AutoRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_groups_AutoRealmProxy.AutoColumnInfo) realm.getSchema().getColumnInfo(Auto.class), (Auto) obj, update, cache, flags));
        } else if (clazz.equals(UserStats.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_UserStatsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_groups_UserStatsRealmProxy.UserStatsColumnInfo) realm.getSchema().getColumnInfo(UserStats.class), (UserStats) obj, update, cache, flags));
        } else if (clazz.equals(Comment.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_CommentRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_groups_CommentRealmProxy.CommentColumnInfo) realm.getSchema().getColumnInfo(Comment.class), (Comment) obj, update, cache, flags));
        } else if (clazz.equals(Comments.class)) {
            // Comments, not Comment: each reads column info for its own class and uses its own
            // proxy.
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_CommentsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_groups_CommentsRealmProxy.CommentsColumnInfo) realm.getSchema().getColumnInfo(Comments.class), (Comments) obj, update, cache, flags));
        } else if (clazz.equals(DebateStats.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.DebateStatsColumnInfo) realm.getSchema().getColumnInfo(DebateStats.class), (DebateStats) obj, update, cache, flags));
        } else if (clazz.equals(Replies.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_RepliesRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_groups_RepliesRealmProxy.RepliesColumnInfo) realm.getSchema().getColumnInfo(Replies.class), (Replies) obj, update, cache, flags));
        } else if (clazz.equals(UploadFileModel.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_UploadFileModelRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_UploadFileModelRealmProxy.UploadFileModelColumnInfo) realm.getSchema().getColumnInfo(UploadFileModel.class), (UploadFileModel) obj, update, cache, flags));
        } else if (clazz.equals(Confirm.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_news_ConfirmRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_news_ConfirmRealmProxy.ConfirmColumnInfo) realm.getSchema().getColumnInfo(Confirm.class), (Confirm) obj, update, cache, flags));
        } else if (clazz.equals(Publish.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_news_PublishRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_news_PublishRealmProxy.PublishColumnInfo) realm.getSchema().getColumnInfo(Publish.class), (Publish) obj, update, cache, flags));
        } else if (clazz.equals(Category.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_news_CategoryRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_news_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), (Category) obj, update, cache, flags));
        } else if (clazz.equals(Interaction.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_news_InteractionRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_news_InteractionRealmProxy.InteractionColumnInfo) realm.getSchema().getColumnInfo(Interaction.class), (Interaction) obj, update, cache, flags));
        } else if (clazz.equals(News.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_news_NewsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_news_NewsRealmProxy.NewsColumnInfo) realm.getSchema().getColumnInfo(News.class), (News) obj, update, cache, flags));
        } else if (clazz.equals(File.class)) {
            // File is the imported news.File; its cast and column info are for that class only.
            return (E) clazz.cast(com_bradanix_bradanix_model_news_FileRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_news_FileRealmProxy.FileColumnInfo) realm.getSchema().getColumnInfo(File.class), (File) obj, update, cache, flags));
        } else if (clazz.equals(Type.class)) {
            // Type is the imported supplier.Type, not java.lang.reflect.Type.
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_TypeRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_supplier_TypeRealmProxy.TypeColumnInfo) realm.getSchema().getColumnInfo(Type.class), (Type) obj, update, cache, flags));
        } else if (clazz.equals(Webpage.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_WebpageRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_supplier_WebpageRealmProxy.WebpageColumnInfo) realm.getSchema().getColumnInfo(Webpage.class), (Webpage) obj, update, cache, flags));
        } else if (clazz.equals(Contact.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_ContactRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_supplier_ContactRealmProxy.ContactColumnInfo) realm.getSchema().getColumnInfo(Contact.class), (Contact) obj, update, cache, flags));
        } else if (clazz.equals(Payment.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_PaymentRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_supplier_PaymentRealmProxy.PaymentColumnInfo) realm.getSchema().getColumnInfo(Payment.class), (Payment) obj, update, cache, flags));
        } else if (clazz.equals(Supplier.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_SupplierRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_supplier_SupplierRealmProxy.SupplierColumnInfo) realm.getSchema().getColumnInfo(Supplier.class), (Supplier) obj, update, cache, flags));
        } else if (clazz.equals(Webshop.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_WebshopRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_supplier_WebshopRealmProxy.WebshopColumnInfo) realm.getSchema().getColumnInfo(Webshop.class), (Webshop) obj, update, cache, flags));
        } else if (clazz.equals(Address.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_AddressRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_supplier_AddressRealmProxy.AddressColumnInfo) realm.getSchema().getColumnInfo(Address.class), (Address) obj, update, cache, flags));
        } else if (clazz.equals(Alerts.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_feed_AlertsRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_model_feed_AlertsRealmProxy.AlertsColumnInfo) realm.getSchema().getColumnInfo(Alerts.class), (Alerts) obj, update, cache, flags));
        } else if (clazz.equals(LoginData.class)) {
            // LoginData, from the service package, is the last branch.
            return (E) clazz.cast(com_bradanix_bradanix_service_LoginDataRealmProxy.copyOrUpdate(realm, (com_bradanix_bradanix_service_LoginDataRealmProxy.LoginDataColumnInfo) realm.getSchema().getColumnInfo(LoginData.class), (LoginData) obj, update, cache, flags));
        } else {
            // Reached for a class with no branch, for example a plain subclass of a model class
            // that is not a proxy: getClass() returns the subclass, which equals none of the 80
            // classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes object into realm through the matching proxy's static insert and returns the long
     * that call yields. Unlike copyOrUpdate, it passes no column info, update flag or import
     * flags, and it returns a number rather than an object; cache is handed on unchanged for the
     * proxy to use.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Managed objects are proxies, so the model class is their superclass
        @SuppressWarnings("unchecked")
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Worked case: an unmanaged Shift gives clazz = Shift.class and reaches the 25th branch
        // after 24 failed equals checks; a managed Shift proxy reaches the same branch through
        // getSuperclass(). The cast of object to the model type cannot fail once a branch matched,
        // since object is an instance of clazz or of its direct subclass. A null object fails at
        // getClass(), as in copyOrUpdate.
        if (clazz.equals(com.bradanix.bradanix.model.settings.Colors.class)) {
            return com_bradanix_bradanix_model_settings_ColorsRealmProxy.insert(realm, (com.bradanix.bradanix.model.settings.Colors) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Look.class)) {
            return com_bradanix_bradanix_model_settings_LookRealmProxy.insert(realm, (com.bradanix.bradanix.model.settings.Look) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Modules.class)) {
            return com_bradanix_bradanix_model_settings_ModulesRealmProxy.insert(realm, (com.bradanix.bradanix.model.settings.Modules) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Versions.class)) {
            return com_bradanix_bradanix_model_settings_VersionsRealmProxy.insert(realm, (com.bradanix.bradanix.model.settings.Versions) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.SiteSettings.class)) {
            return com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.insert(realm, (com.bradanix.bradanix.model.settings.SiteSettings) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Site.class)) {
            // Site and SiteSettings are inserted through separate proxies; identity matching keeps
            // them apart.
            return com_bradanix_bradanix_model_settings_SiteRealmProxy.insert(realm, (com.bradanix.bradanix.model.settings.Site) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Broadcast.class)) {
            return com_bradanix_bradanix_model_settings_BroadcastRealmProxy.insert(realm, (com.bradanix.bradanix.model.settings.Broadcast) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Invoicing.class)) {
            return com_bradanix_bradanix_model_unit_InvoicingRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.Invoicing) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.UnitDescription.class)) {
            return com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.UnitDescription) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Department.class)) {
            return com_bradanix_bradanix_model_unit_DepartmentRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.Department) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Relationships.class)) {
            return com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.Relationships) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Cluster.class)) {
            return com_bradanix_bradanix_model_unit_ClusterRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.Cluster) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.OfficeHour.class)) {
            return com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.OfficeHour) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Addresses.class)) {
            // unit.Addresses; the supplier Address has its own branch below.
            return com_bradanix_bradanix_model_unit_AddressesRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.Addresses) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Closed.class)) {
            return com_bradanix_bradanix_model_unit_ClosedRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.Closed) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Company.class)) {
            return com_bradanix_bradanix_model_unit_CompanyRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.Company) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Delivery.class)) {
            return com_bradanix_bradanix_model_unit_DeliveryRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.Delivery) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.UnitVM.class)) {
            return com_bradanix_bradanix_model_unit_UnitVMRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.UnitVM) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.OpeningHours.class)) {
            return com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.OpeningHours) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Feature.class)) {
            return com_bradanix_bradanix_model_unit_FeatureRealmProxy.insert(realm, (com.bradanix.bradanix.model.unit.Feature) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Chapter.class)) {
            return com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.insert(realm, (com.bradanix.bradanix.model.handbooks.Chapter) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Manual.class)) {
            return com_bradanix_bradanix_model_handbooks_ManualRealmProxy.insert(realm, (com.bradanix.bradanix.model.handbooks.Manual) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Paragraph.class)) {
            return com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.insert(realm, (com.bradanix.bradanix.model.handbooks.Paragraph) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.schedule.ShiftDate.class)) {
            return com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.insert(realm, (com.bradanix.bradanix.model.schedule.ShiftDate) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.schedule.Shift.class)) {
            return com_bradanix_bradanix_model_schedule_ShiftRealmProxy.insert(realm, (com.bradanix.bradanix.model.schedule.Shift) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.EventDate.class)) {
            return com_bradanix_bradanix_model_calendar_EventDateRealmProxy.insert(realm, (com.bradanix.bradanix.model.calendar.EventDate) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Shares.class)) {
            return com_bradanix_bradanix_model_calendar_SharesRealmProxy.insert(realm, (com.bradanix.bradanix.model.calendar.Shares) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Participation.class)) {
            return com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.insert(realm, (com.bradanix.bradanix.model.calendar.Participation) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Visibility.class)) {
            return com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.insert(realm, (com.bradanix.bradanix.model.calendar.Visibility) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Event.class)) {
            return com_bradanix_bradanix_model_calendar_EventRealmProxy.insert(realm, (com.bradanix.bradanix.model.calendar.Event) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.OwnerUnit.class)) {
            return com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.insert(realm, (com.bradanix.bradanix.model.calendar.OwnerUnit) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.Message.class)) {
            return com_bradanix_bradanix_model_chat_MessageRealmProxy.insert(realm, (com.bradanix.bradanix.model.chat.Message) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.ChatUserStats.class)) {
            return com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.insert(realm, (com.bradanix.bradanix.model.chat.ChatUserStats) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.MetaParticipants.class)) {
            return com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.insert(realm, (com.bradanix.bradanix.model.chat.MetaParticipants) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.Conversation.class)) {
            return com_bradanix_bradanix_model_chat_ConversationRealmProxy.insert(realm, (com.bradanix.bradanix.model.chat.Conversation) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.faq.FileFaq.class)) {
            return com_bradanix_bradanix_model_faq_FileFaqRealmProxy.insert(realm, (com.bradanix.bradanix.model.faq.FileFaq) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.faq.Faq.class)) {
            return com_bradanix_bradanix_model_faq_FaqRealmProxy.insert(realm, (com.bradanix.bradanix.model.faq.Faq) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.RealmString.class)) {
            // RealmString inserts through the base-package proxy.
            return com_bradanix_bradanix_model_RealmStringRealmProxy.insert(realm, (com.bradanix.bradanix.model.RealmString) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.content.Content.class)) {
            return com_bradanix_bradanix_model_content_ContentRealmProxy.insert(realm, (com.bradanix.bradanix.model.content.Content) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Integration.class)) {
            return com_bradanix_bradanix_model_user_IntegrationRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Integration) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Unit.class)) {
            // user.Unit, by its full name; not a unit-package class.
            return com_bradanix_bradanix_model_user_UnitRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Unit) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Avatar.class)) {
            return com_bradanix_bradanix_model_user_AvatarRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Avatar) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.SecretKeyMod.class)) {
            return com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.SecretKeyMod) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.User.class)) {
            // User as the 44th branch; Users is matched separately three branches later.
            return com_bradanix_bradanix_model_user_UserRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.User) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.TwoFactor.class)) {
            return com_bradanix_bradanix_model_user_TwoFactorRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.TwoFactor) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.DeviceInfo.class)) {
            return com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.DeviceInfo) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Users.class)) {
            return com_bradanix_bradanix_model_user_UsersRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Users) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Specialty.class)) {
            return com_bradanix_bradanix_model_user_SpecialtyRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Specialty) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.RegisteredDevice.class)) {
            return com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.RegisteredDevice) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.MemberUnit.class)) {
            return com_bradanix_bradanix_model_user_MemberUnitRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.MemberUnit) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Settings.class)) {
            // user.Settings, distinct from the settings-package classes at the start of the chain.
            return com_bradanix_bradanix_model_user_SettingsRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Settings) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Membership.class)) {
            return com_bradanix_bradanix_model_user_MembershipRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Membership) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Permissions.class)) {
            return com_bradanix_bradanix_model_user_PermissionsRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Permissions) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Privatemsg.class)) {
            return com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Privatemsg) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.UserType.class)) {
            return com_bradanix_bradanix_model_user_UserTypeRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.UserType) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Debate.class)) {
            return com_bradanix_bradanix_model_groups_DebateRealmProxy.insert(realm, (com.bradanix.bradanix.model.groups.Debate) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Stats.class)) {
            return com_bradanix_bradanix_model_groups_StatsRealmProxy.insert(realm, (com.bradanix.bradanix.model.groups.Stats) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Group.class)) {
            return com_bradanix_bradanix_model_groups_GroupRealmProxy.insert(realm, (com.bradanix.bradanix.model.groups.Group) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Auto.class)) {
            return com_bradanix_bradanix_model_groups_AutoRealmProxy.insert(realm, (com.bradanix.bradanix.model.groups.Auto) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.UserStats.class)) {
            return com_bradanix_bradanix_model_groups_UserStatsRealmProxy.insert(realm, (com.bradanix.bradanix.model.groups.UserStats) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Comment.class)) {
            return com_bradanix_bradanix_model_groups_CommentRealmProxy.insert(realm, (com.bradanix.bradanix.model.groups.Comment) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Comments.class)) {
            return com_bradanix_bradanix_model_groups_CommentsRealmProxy.insert(realm, (com.bradanix.bradanix.model.groups.Comments) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.DebateStats.class)) {
            return com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.insert(realm, (com.bradanix.bradanix.model.groups.DebateStats) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Replies.class)) {
            return com_bradanix_bradanix_model_groups_RepliesRealmProxy.insert(realm, (com.bradanix.bradanix.model.groups.Replies) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.UploadFileModel.class)) {
            return com_bradanix_bradanix_model_UploadFileModelRealmProxy.insert(realm, (com.bradanix.bradanix.model.UploadFileModel) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Confirm.class)) {
            return com_bradanix_bradanix_model_news_ConfirmRealmProxy.insert(realm, (com.bradanix.bradanix.model.news.Confirm) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Publish.class)) {
            return com_bradanix_bradanix_model_news_PublishRealmProxy.insert(realm, (com.bradanix.bradanix.model.news.Publish) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Category.class)) {
            return com_bradanix_bradanix_model_news_CategoryRealmProxy.insert(realm, (com.bradanix.bradanix.model.news.Category) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Interaction.class)) {
            return com_bradanix_bradanix_model_news_InteractionRealmProxy.insert(realm, (com.bradanix.bradanix.model.news.Interaction) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.News.class)) {
            return com_bradanix_bradanix_model_news_NewsRealmProxy.insert(realm, (com.bradanix.bradanix.model.news.News) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.news.File.class)) {
            // news.File, by its full name.
            return com_bradanix_bradanix_model_news_FileRealmProxy.insert(realm, (com.bradanix.bradanix.model.news.File) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Type.class)) {
            // supplier.Type, by its full name.
            return com_bradanix_bradanix_model_supplier_TypeRealmProxy.insert(realm, (com.bradanix.bradanix.model.supplier.Type) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Webpage.class)) {
            return com_bradanix_bradanix_model_supplier_WebpageRealmProxy.insert(realm, (com.bradanix.bradanix.model.supplier.Webpage) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Contact.class)) {
            return com_bradanix_bradanix_model_supplier_ContactRealmProxy.insert(realm, (com.bradanix.bradanix.model.supplier.Contact) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Payment.class)) {
            return com_bradanix_bradanix_model_supplier_PaymentRealmProxy.insert(realm, (com.bradanix.bradanix.model.supplier.Payment) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Supplier.class)) {
            return com_bradanix_bradanix_model_supplier_SupplierRealmProxy.insert(realm, (com.bradanix.bradanix.model.supplier.Supplier) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Webshop.class)) {
            return com_bradanix_bradanix_model_supplier_WebshopRealmProxy.insert(realm, (com.bradanix.bradanix.model.supplier.Webshop) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Address.class)) {
            // supplier.Address, distinct from unit.Addresses above.
            return com_bradanix_bradanix_model_supplier_AddressRealmProxy.insert(realm, (com.bradanix.bradanix.model.supplier.Address) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.feed.Alerts.class)) {
            return com_bradanix_bradanix_model_feed_AlertsRealmProxy.insert(realm, (com.bradanix.bradanix.model.feed.Alerts) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.service.LoginData.class)) {
            // LoginData from the service package, the 80th branch.
            return com_bradanix_bradanix_service_LoginDataRealmProxy.insert(realm, (com.bradanix.bradanix.service.LoginData) object, cache);
        } else {
            // As in the other chains, a class without a branch throws rather than returning a
            // value, so insert has no default long result.
            throw getMissingProxyClassException(clazz);
        }
    }

}
