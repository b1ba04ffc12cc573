/*
 * Produces an unmanaged, detached copy of a Realm object by finding which model class the object
 * belongs to and handing it to that class's generated proxy. The method reads the model class from
 * the runtime object's superclass and walks a chain of exact class comparisons. It then calls the
 * matching proxy's static copy routine with a starting depth of zero, the caller's depth limit and
 * the caller's cache, and casts the proxy's result back to the caller's type. The class keeps no
 * state of its own. The cache map passed in is the only shared state, and it belongs to the
 * caller. A class with no branch ends in the exception supplied by the base mediator.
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
 * Mediator that routes Realm model objects to their generated proxy classes.
 * The detached-copy dispatch looks up the model's superclass and delegates the copy
 * to the matching proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns a copy of realmObject with the same static type E. The copy comes from the proxy
     * branch whose model class equals the object's superclass; this method copies no fields
     * itself. maxDepth bounds how far references are followed, counted from this object as depth
     * zero. cache is passed through unchanged, so whatever the proxy records in it stays visible
     * to the caller afterwards. realmObject must not be null: getClass() is called on it first and
     * would throw NullPointerException before any branch is tried.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The object is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Matching uses equals on Class objects, so it is exact, and a subclass of a listed model
        // is not caught by its parent's branch. For a plain unmanaged Colors that is not a proxy,
        // getSuperclass() yields the parent type of Colors, which is never Colors itself, so that
        // object skips this branch. Each model class appears in only one comparison. The order of
        // the chain therefore never changes which branch is taken; it only changes how many
        // comparisons run before a match.
        if (clazz.equals(Colors.class)) {
            // The argument 0 is the current depth, which makes this object the root of the copy.
            // The downcast of realmObject to Colors cannot fail here, because the object's
            // superclass is Colors. clazz.cast then checks the proxy's result against the same
            // class before the unchecked cast to E. Under Realm's depth rule, with maxDepth 1 the
            // root is at depth 0 and the objects it references directly are at depth 1. References
            // found beyond that depth are left null in the copy.
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_ColorsRealmProxy.createDetachedCopy((Colors) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Look.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_LookRealmProxy.createDetachedCopy((Look) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Modules.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_ModulesRealmProxy.createDetachedCopy((Modules) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Versions.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_VersionsRealmProxy.createDetachedCopy((Versions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SiteSettings.class)) {
            // SiteSettings and Site are separate classes, each with its own proxy. An object whose
            // superclass is Site fails this equality test and goes on to the next comparison.
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.createDetachedCopy((SiteSettings) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Site.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_SiteRealmProxy.createDetachedCopy((Site) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Broadcast.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_settings_BroadcastRealmProxy.createDetachedCopy((Broadcast) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Invoicing.class)) {
            // The branches from here down to Feature cover the unit package. Addresses here and
            // Address in the supplier branches further down are separate classes that reach
            // separate proxies, because the match is on Class identity, not on similar simple
            // names.
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_InvoicingRealmProxy.createDetachedCopy((Invoicing) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UnitDescription.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.createDetachedCopy((UnitDescription) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Department.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_DepartmentRealmProxy.createDetachedCopy((Department) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Relationships.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.createDetachedCopy((Relationships) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Cluster.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_ClusterRealmProxy.createDetachedCopy((Cluster) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OfficeHour.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.createDetachedCopy((OfficeHour) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Addresses.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_AddressesRealmProxy.createDetachedCopy((Addresses) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Closed.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_ClosedRealmProxy.createDetachedCopy((Closed) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Company.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_CompanyRealmProxy.createDetachedCopy((Company) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Delivery.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_DeliveryRealmProxy.createDetachedCopy((Delivery) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UnitVM.class)) {
            // UnitVM is matched on its own, apart from the user package's Unit and MemberUnit. Any
            // new model with a similar name needs its own branch and its own proxy call, or it
            // reaches the exception at the end.
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_UnitVMRealmProxy.createDetachedCopy((UnitVM) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OpeningHours.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.createDetachedCopy((OpeningHours) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Feature.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_unit_FeatureRealmProxy.createDetachedCopy((Feature) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Chapter.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.createDetachedCopy((Chapter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Manual.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_handbooks_ManualRealmProxy.createDetachedCopy((Manual) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Paragraph.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.createDetachedCopy((Paragraph) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShiftDate.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.createDetachedCopy((ShiftDate) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Shift.class)) {
            // Shift and ShiftDate are tested independently. The ShiftDate branch comes first, but
            // that has no effect on Shift objects, since equality never lets one class stand for
            // the other.
            return (E) clazz.cast(com_bradanix_bradanix_model_schedule_ShiftRealmProxy.createDetachedCopy((Shift) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventDate.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_EventDateRealmProxy.createDetachedCopy((EventDate) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Shares.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_SharesRealmProxy.createDetachedCopy((Shares) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Participation.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.createDetachedCopy((Participation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Visibility.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.createDetachedCopy((Visibility) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Event.class)) {
            // Each proxy's static copy routine takes its concrete model type. The class cast in a
            // branch must therefore name the same class as the branch's test. If a test for Event
            // were paired with another model's cast, Event objects would fail with
            // ClassCastException at the argument cast.
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_EventRealmProxy.createDetachedCopy((Event) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OwnerUnit.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.createDetachedCopy((OwnerUnit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Message.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_chat_MessageRealmProxy.createDetachedCopy((Message) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChatUserStats.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.createDetachedCopy((ChatUserStats) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MetaParticipants.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.createDetachedCopy((MetaParticipants) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Conversation.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_chat_ConversationRealmProxy.createDetachedCopy((Conversation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FileFaq.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_faq_FileFaqRealmProxy.createDetachedCopy((FileFaq) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Faq.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_faq_FaqRealmProxy.createDetachedCopy((Faq) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            // Proxy names follow one pattern: the model's full package with dots replaced by
            // underscores, then the simple class name, then RealmProxy. For example,
            // com.bradanix.bradanix.model.RealmString becomes
            // com_bradanix_bradanix_model_RealmStringRealmProxy, which is the class called here.
            return (E) clazz.cast(com_bradanix_bradanix_model_RealmStringRealmProxy.createDetachedCopy((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Content.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_content_ContentRealmProxy.createDetachedCopy((Content) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Integration.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_IntegrationRealmProxy.createDetachedCopy((Integration) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Unit.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_UnitRealmProxy.createDetachedCopy((Unit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Avatar.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_AvatarRealmProxy.createDetachedCopy((Avatar) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SecretKeyMod.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.createDetachedCopy((SecretKeyMod) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(User.class)) {
            // User and Users are distinct classes with distinct proxies. Copying a Users object
            // never runs this branch, even though User is tested first.
            return (E) clazz.cast(com_bradanix_bradanix_model_user_UserRealmProxy.createDetachedCopy((User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwoFactor.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_TwoFactorRealmProxy.createDetachedCopy((TwoFactor) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DeviceInfo.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.createDetachedCopy((DeviceInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Users.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_UsersRealmProxy.createDetachedCopy((Users) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Specialty.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_SpecialtyRealmProxy.createDetachedCopy((Specialty) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RegisteredDevice.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.createDetachedCopy((RegisteredDevice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MemberUnit.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_MemberUnitRealmProxy.createDetachedCopy((MemberUnit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Settings.class)) {
            // This Settings is the user package's model, resolved through the imports. It is
            // unrelated to the SiteSettings branch near the top of the chain. Adding another
            // import with the simple name Settings would clash at compile time.
            return (E) clazz.cast(com_bradanix_bradanix_model_user_SettingsRealmProxy.createDetachedCopy((Settings) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Membership.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_MembershipRealmProxy.createDetachedCopy((Membership) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Permissions.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_PermissionsRealmProxy.createDetachedCopy((Permissions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Privatemsg.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.createDetachedCopy((Privatemsg) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserType.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_user_UserTypeRealmProxy.createDetachedCopy((UserType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Debate.class)) {
            // Debate and DebateStats each get their own proxy call. A DebateStats object passes
            // this test without matching and is caught further down.
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_DebateRealmProxy.createDetachedCopy((Debate) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Stats.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_StatsRealmProxy.createDetachedCopy((Stats) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Group.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_GroupRealmProxy.createDetachedCopy((Group) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Auto.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_AutoRealmProxy.createDetachedCopy((Auto) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserStats.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_UserStatsRealmProxy.createDetachedCopy((UserStats) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Comment.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_CommentRealmProxy.createDetachedCopy((Comment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Comments.class)) {
            // Comments and Comment are separate models. The Comment branch just above does not
            // match objects whose superclass is Comments, so each reaches its own proxy.
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_CommentsRealmProxy.createDetachedCopy((Comments) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DebateStats.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.createDetachedCopy((DebateStats) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Replies.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_groups_RepliesRealmProxy.createDetachedCopy((Replies) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UploadFileModel.class)) {
            // UploadFileModel sits directly in the model package, outside the subpackages, so its
            // proxy name has no subpackage segment. Its place in the chain is arbitrary, because
            // matching is exact.
            return (E) clazz.cast(com_bradanix_bradanix_model_UploadFileModelRealmProxy.createDetachedCopy((UploadFileModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Confirm.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_news_ConfirmRealmProxy.createDetachedCopy((Confirm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Publish.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_news_PublishRealmProxy.createDetachedCopy((Publish) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Category.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_news_CategoryRealmProxy.createDetachedCopy((Category) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Interaction.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_news_InteractionRealmProxy.createDetachedCopy((Interaction) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(News.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_news_NewsRealmProxy.createDetachedCopy((News) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(File.class)) {
            // File here resolves through the import to the news model, not to java.io.File. The
            // proxy name carries the news package path accordingly.
            return (E) clazz.cast(com_bradanix_bradanix_model_news_FileRealmProxy.createDetachedCopy((File) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Type.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_TypeRealmProxy.createDetachedCopy((Type) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Webpage.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_WebpageRealmProxy.createDetachedCopy((Webpage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Contact.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_ContactRealmProxy.createDetachedCopy((Contact) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Payment.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_PaymentRealmProxy.createDetachedCopy((Payment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Supplier.class)) {
            // Supplier and the models grouped around it are matched one by one, in the same way as
            // every other branch. A supplier object is copied with the same root depth of zero and
            // the same caller cache as any other model.
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_SupplierRealmProxy.createDetachedCopy((Supplier) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Webshop.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_WebshopRealmProxy.createDetachedCopy((Webshop) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Address.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_supplier_AddressRealmProxy.createDetachedCopy((Address) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Alerts.class)) {
            return (E) clazz.cast(com_bradanix_bradanix_model_feed_AlertsRealmProxy.createDetachedCopy((Alerts) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LoginData.class)) {
            // LoginData comes from the service package rather than the model package, yet it is
            // handled exactly like the models. Any class in this schema gets a branch whatever its
            // package, and its proxy name reflects the service package path.
            return (E) clazz.cast(com_bradanix_bradanix_service_LoginDataRealmProxy.createDetachedCopy((LoginData) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for any class that has no branch, including an argument whose superclass is
            // not one of the listed models. getMissingProxyClassException comes from the
            // RealmProxyMediator base and returns the exception thrown here. On this path nothing
            // is copied and the cache is left untouched.
            throw getMissingProxyClassException(clazz);
        }

    }

}
