/*
 * Writes a collection of Realm model objects by handing them to the generated proxy class of one
 * model class, picked from the first element. insertOrUpdate takes the first element's class,
 * stepping from a managed proxy up to its model class, and matches it against 80 model classes.
 * The first element goes to that proxy's single-object overload. The rest of the same iterator
 * then goes to that proxy's iterator overload. Both calls share one HashMap created fresh for each
 * invocation. An empty collection does nothing, and a class with no branch ends in the exception
 * from the inherited getMissingProxyClassException.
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
 * Routes model operations to the proxy class that matches each model's
 * concrete type.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes every object in objects through the proxy of a single model class. The class is
     * chosen once, from the first element, so callers must pass objects of one model class. Later
     * elements are never checked here and all go to the proxy chosen from the first. The work is
     * two ordered steps: a single-object call for the first element, then an iterator call for
     * whatever remains. A null collection fails with a NullPointerException at the iterator()
     * call.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps. The second step receives this same object after next()
        // has consumed the first element, so the iterator overload sees only elements two onward
        // and the first element is not handed over twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One map per call, passed to every proxy call below, so the single-object step and the
        // iterator step work on the same entries. objects.size() is only an initial-capacity hint.
        // For an empty collection it is 0, which HashMap accepts, and the map still grows if more
        // entries are added than the collection has elements.
        HashMap<RealmModel, Long> cache = new HashMap<>(objects.size());

        // With an empty collection everything is skipped: no class lookup, no proxy call and no
        // exception. Even an empty collection typed to a class with no branch below returns
        // normally.
        if (iterator.hasNext()) {
            // A null first element is not caught here. instanceof on null is false, so the ternary
            // below falls through to first.getClass(), which throws a NullPointerException.
            RealmModel first = iterator.next();
            // For a managed object that is a generated proxy, its superclass is taken as the model
            // class; an unmanaged object already has the model class. Example: an unmanaged Colors
            // gives Colors.class directly, while a proxy instance whose superclass is Colors also
            // resolves to Colors.class. Only one level is stepped, so a proxy matches a branch
            // only if its direct superclass is the model class.
            Class clazz = (first instanceof RealmObjectProxy)
                ? first.getClass().getSuperclass()
                : first.getClass();

            // Matching uses Class.equals, which compares Class objects by identity, so only the
            // exact model class matches. An ordinary, non-proxy subclass of Colors yields its own
            // class, matches no branch and ends in the throw after the last branch. The chain is a
            // linear search over 80 classes: Colors is found after one comparison, LoginData only
            // after all 80.
            if (clazz.equals(Colors.class)) {
                // The cast holds because clazz equals Colors.class, so first is either a Colors or
                // a proxy whose superclass is Colors. Each proxy name is the model's full class
                // name with dots turned into underscores plus RealmProxy. For example,
                // com.bradanix.bradanix.model.settings.Colors maps to
                // com_bradanix_bradanix_model_settings_ColorsRealmProxy.
                com_bradanix_bradanix_model_settings_ColorsRealmProxy.insertOrUpdate(realm, (Colors) first, cache);
            } else if (clazz.equals(Look.class)) {
                com_bradanix_bradanix_model_settings_LookRealmProxy.insertOrUpdate(realm, (Look) first, cache);
            } else if (clazz.equals(Modules.class)) {
                com_bradanix_bradanix_model_settings_ModulesRealmProxy.insertOrUpdate(realm, (Modules) first, cache);
            } else if (clazz.equals(Versions.class)) {
                com_bradanix_bradanix_model_settings_VersionsRealmProxy.insertOrUpdate(realm, (Versions) first, cache);
            } else if (clazz.equals(SiteSettings.class)) {
                // SiteSettings is tested before Site, but the order does not affect which proxy
                // runs. Because matching is exact, a Site object never matches SiteSettings.class.
                // Reordering branches changes only how many comparisons each class costs.
                com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.insertOrUpdate(realm, (SiteSettings) first, cache);
            } else if (clazz.equals(Site.class)) {
                com_bradanix_bradanix_model_settings_SiteRealmProxy.insertOrUpdate(realm, (Site) first, cache);
            } else if (clazz.equals(Broadcast.class)) {
                com_bradanix_bradanix_model_settings_BroadcastRealmProxy.insertOrUpdate(realm, (Broadcast) first, cache);
            } else if (clazz.equals(Invoicing.class)) {
                com_bradanix_bradanix_model_unit_InvoicingRealmProxy.insertOrUpdate(realm, (Invoicing) first, cache);
            } else if (clazz.equals(UnitDescription.class)) {
                com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.insertOrUpdate(realm, (UnitDescription) first, cache);
            } else if (clazz.equals(Department.class)) {
                com_bradanix_bradanix_model_unit_DepartmentRealmProxy.insertOrUpdate(realm, (Department) first, cache);
            } else if (clazz.equals(Relationships.class)) {
                com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.insertOrUpdate(realm, (Relationships) first, cache);
            } else if (clazz.equals(Cluster.class)) {
                com_bradanix_bradanix_model_unit_ClusterRealmProxy.insertOrUpdate(realm, (Cluster) first, cache);
            } else if (clazz.equals(OfficeHour.class)) {
                com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.insertOrUpdate(realm, (OfficeHour) first, cache);
            } else if (clazz.equals(Addresses.class)) {
                // Addresses from the unit package is a different class from the supplier package's
                // Address near the end of the chain. Each has its own branch and its own proxy,
                // and an object of one is not routed to the other's proxy.
                com_bradanix_bradanix_model_unit_AddressesRealmProxy.insertOrUpdate(realm, (Addresses) first, cache);
            } else if (clazz.equals(Closed.class)) {
                com_bradanix_bradanix_model_unit_ClosedRealmProxy.insertOrUpdate(realm, (Closed) first, cache);
            } else if (clazz.equals(Company.class)) {
                com_bradanix_bradanix_model_unit_CompanyRealmProxy.insertOrUpdate(realm, (Company) first, cache);
            } else if (clazz.equals(Delivery.class)) {
                com_bradanix_bradanix_model_unit_DeliveryRealmProxy.insertOrUpdate(realm, (Delivery) first, cache);
            } else if (clazz.equals(UnitVM.class)) {
                com_bradanix_bradanix_model_unit_UnitVMRealmProxy.insertOrUpdate(realm, (UnitVM) first, cache);
            } else if (clazz.equals(OpeningHours.class)) {
                com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.insertOrUpdate(realm, (OpeningHours) first, cache);
            } else if (clazz.equals(Feature.class)) {
                com_bradanix_bradanix_model_unit_FeatureRealmProxy.insertOrUpdate(realm, (Feature) first, cache);
            } else if (clazz.equals(Chapter.class)) {
                // Example: a list holding a Chapter and then a Paragraph resolves clazz to
                // Chapter.class. Both elements then go to the Chapter proxy, the first via this
                // call and the second via the iterator call below; this method never looks at the
                // Paragraph's class.
                com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.insertOrUpdate(realm, (Chapter) first, cache);
            } else if (clazz.equals(Manual.class)) {
                com_bradanix_bradanix_model_handbooks_ManualRealmProxy.insertOrUpdate(realm, (Manual) first, cache);
            } else if (clazz.equals(Paragraph.class)) {
                com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.insertOrUpdate(realm, (Paragraph) first, cache);
            } else if (clazz.equals(ShiftDate.class)) {
                com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.insertOrUpdate(realm, (ShiftDate) first, cache);
            } else if (clazz.equals(Shift.class)) {
                com_bradanix_bradanix_model_schedule_ShiftRealmProxy.insertOrUpdate(realm, (Shift) first, cache);
            } else if (clazz.equals(EventDate.class)) {
                com_bradanix_bradanix_model_calendar_EventDateRealmProxy.insertOrUpdate(realm, (EventDate) first, cache);
            } else if (clazz.equals(Shares.class)) {
                com_bradanix_bradanix_model_calendar_SharesRealmProxy.insertOrUpdate(realm, (Shares) first, cache);
            } else if (clazz.equals(Participation.class)) {
                com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.insertOrUpdate(realm, (Participation) first, cache);
            } else if (clazz.equals(Visibility.class)) {
                com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.insertOrUpdate(realm, (Visibility) first, cache);
            } else if (clazz.equals(Event.class)) {
                com_bradanix_bradanix_model_calendar_EventRealmProxy.insertOrUpdate(realm, (Event) first, cache);
            } else if (clazz.equals(OwnerUnit.class)) {
                com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.insertOrUpdate(realm, (OwnerUnit) first, cache);
            } else if (clazz.equals(Message.class)) {
                com_bradanix_bradanix_model_chat_MessageRealmProxy.insertOrUpdate(realm, (Message) first, cache);
            } else if (clazz.equals(ChatUserStats.class)) {
                com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.insertOrUpdate(realm, (ChatUserStats) first, cache);
            } else if (clazz.equals(MetaParticipants.class)) {
                com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.insertOrUpdate(realm, (MetaParticipants) first, cache);
            } else if (clazz.equals(Conversation.class)) {
                com_bradanix_bradanix_model_chat_ConversationRealmProxy.insertOrUpdate(realm, (Conversation) first, cache);
            } else if (clazz.equals(FileFaq.class)) {
                com_bradanix_bradanix_model_faq_FileFaqRealmProxy.insertOrUpdate(realm, (FileFaq) first, cache);
            } else if (clazz.equals(Faq.class)) {
                com_bradanix_bradanix_model_faq_FaqRealmProxy.insertOrUpdate(realm, (Faq) first, cache);
            } else if (clazz.equals(RealmString.class)) {
                com_bradanix_bradanix_model_RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) first, cache);
            } else if (clazz.equals(Content.class)) {
                com_bradanix_bradanix_model_content_ContentRealmProxy.insertOrUpdate(realm, (Content) first, cache);
            } else if (clazz.equals(Integration.class)) {
                com_bradanix_bradanix_model_user_IntegrationRealmProxy.insertOrUpdate(realm, (Integration) first, cache);
            } else if (clazz.equals(Unit.class)) {
                com_bradanix_bradanix_model_user_UnitRealmProxy.insertOrUpdate(realm, (Unit) first, cache);
            } else if (clazz.equals(Avatar.class)) {
                com_bradanix_bradanix_model_user_AvatarRealmProxy.insertOrUpdate(realm, (Avatar) first, cache);
            } else if (clazz.equals(SecretKeyMod.class)) {
                com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.insertOrUpdate(realm, (SecretKeyMod) first, cache);
            } else if (clazz.equals(User.class)) {
                com_bradanix_bradanix_model_user_UserRealmProxy.insertOrUpdate(realm, (User) first, cache);
            } else if (clazz.equals(TwoFactor.class)) {
                com_bradanix_bradanix_model_user_TwoFactorRealmProxy.insertOrUpdate(realm, (TwoFactor) first, cache);
            } else if (clazz.equals(DeviceInfo.class)) {
                com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.insertOrUpdate(realm, (DeviceInfo) first, cache);
            } else if (clazz.equals(Users.class)) {
                com_bradanix_bradanix_model_user_UsersRealmProxy.insertOrUpdate(realm, (Users) first, cache);
            } else if (clazz.equals(Specialty.class)) {
                com_bradanix_bradanix_model_user_SpecialtyRealmProxy.insertOrUpdate(realm, (Specialty) first, cache);
            } else if (clazz.equals(RegisteredDevice.class)) {
                com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.insertOrUpdate(realm, (RegisteredDevice) first, cache);
            } else if (clazz.equals(MemberUnit.class)) {
                com_bradanix_bradanix_model_user_MemberUnitRealmProxy.insertOrUpdate(realm, (MemberUnit) first, cache);
            } else if (clazz.equals(Settings.class)) {
                com_bradanix_bradanix_model_user_SettingsRealmProxy.insertOrUpdate(realm, (Settings) first, cache);
            } else if (clazz.equals(Membership.class)) {
                com_bradanix_bradanix_model_user_MembershipRealmProxy.insertOrUpdate(realm, (Membership) first, cache);
            } else if (clazz.equals(Permissions.class)) {
                com_bradanix_bradanix_model_user_PermissionsRealmProxy.insertOrUpdate(realm, (Permissions) first, cache);
            } else if (clazz.equals(Privatemsg.class)) {
                com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.insertOrUpdate(realm, (Privatemsg) first, cache);
            } else if (clazz.equals(UserType.class)) {
                com_bradanix_bradanix_model_user_UserTypeRealmProxy.insertOrUpdate(realm, (UserType) first, cache);
            } else if (clazz.equals(Debate.class)) {
                com_bradanix_bradanix_model_groups_DebateRealmProxy.insertOrUpdate(realm, (Debate) first, cache);
            } else if (clazz.equals(Stats.class)) {
                com_bradanix_bradanix_model_groups_StatsRealmProxy.insertOrUpdate(realm, (Stats) first, cache);
            } else if (clazz.equals(Group.class)) {
                com_bradanix_bradanix_model_groups_GroupRealmProxy.insertOrUpdate(realm, (Group) first, cache);
            } else if (clazz.equals(Auto.class)) {
                com_bradanix_bradanix_model_groups_AutoRealmProxy.insertOrUpdate(realm, (Auto) first, cache);
            } else if (clazz.equals(UserStats.class)) {
                com_bradanix_bradanix_model_groups_UserStatsRealmProxy.insertOrUpdate(realm, (UserStats) first, cache);
            } else if (clazz.equals(Comment.class)) {
                com_bradanix_bradanix_model_groups_CommentRealmProxy.insertOrUpdate(realm, (Comment) first, cache);
            } else if (clazz.equals(Comments.class)) {
                com_bradanix_bradanix_model_groups_CommentsRealmProxy.insertOrUpdate(realm, (Comments) first, cache);
            } else if (clazz.equals(DebateStats.class)) {
                com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.insertOrUpdate(realm, (DebateStats) first, cache);
            } else if (clazz.equals(Replies.class)) {
                com_bradanix_bradanix_model_groups_RepliesRealmProxy.insertOrUpdate(realm, (Replies) first, cache);
            } else if (clazz.equals(UploadFileModel.class)) {
                com_bradanix_bradanix_model_UploadFileModelRealmProxy.insertOrUpdate(realm, (UploadFileModel) first, cache);
            } else if (clazz.equals(Confirm.class)) {
                com_bradanix_bradanix_model_news_ConfirmRealmProxy.insertOrUpdate(realm, (Confirm) first, cache);
            } else if (clazz.equals(Publish.class)) {
                com_bradanix_bradanix_model_news_PublishRealmProxy.insertOrUpdate(realm, (Publish) first, cache);
            } else if (clazz.equals(Category.class)) {
                com_bradanix_bradanix_model_news_CategoryRealmProxy.insertOrUpdate(realm, (Category) first, cache);
            } else if (clazz.equals(Interaction.class)) {
                com_bradanix_bradanix_model_news_InteractionRealmProxy.insertOrUpdate(realm, (Interaction) first, cache);
            } else if (clazz.equals(News.class)) {
                com_bradanix_bradanix_model_news_NewsRealmProxy.insertOrUpdate(realm, (News) first, cache);
            } else if (clazz.equals(File.class)) {
                com_bradanix_bradanix_model_news_FileRealmProxy.insertOrUpdate(realm, (File) first, cache);
            } else if (clazz.equals(Type.class)) {
                com_bradanix_bradanix_model_supplier_TypeRealmProxy.insertOrUpdate(realm, (Type) first, cache);
            } else if (clazz.equals(Webpage.class)) {
                com_bradanix_bradanix_model_supplier_WebpageRealmProxy.insertOrUpdate(realm, (Webpage) first, cache);
            } else if (clazz.equals(Contact.class)) {
                com_bradanix_bradanix_model_supplier_ContactRealmProxy.insertOrUpdate(realm, (Contact) first, cache);
            } else if (clazz.equals(Payment.class)) {
                com_bradanix_bradanix_model_supplier_PaymentRealmProxy.insertOrUpdate(realm, (Payment) first, cache);
            } else if (clazz.equals(Supplier.class)) {
                com_bradanix_bradanix_model_supplier_SupplierRealmProxy.insertOrUpdate(realm, (Supplier) first, cache);
            } else if (clazz.equals(Webshop.class)) {
                com_bradanix_bradanix_model_supplier_WebshopRealmProxy.insertOrUpdate(realm, (Webshop) first, cache);
            } else if (clazz.equals(Address.class)) {
                com_bradanix_bradanix_model_supplier_AddressRealmProxy.insertOrUpdate(realm, (Address) first, cache);
            } else if (clazz.equals(Alerts.class)) {
                com_bradanix_bradanix_model_feed_AlertsRealmProxy.insertOrUpdate(realm, (Alerts) first, cache);
            } else if (clazz.equals(LoginData.class)) {
                com_bradanix_bradanix_service_LoginDataRealmProxy.insertOrUpdate(realm, (LoginData) first, cache);
            } else {
                // Reached when the class has none of the 80 branches, for example a model subclass
                // that is not a proxy. The exception comes from the inherited
                // getMissingProxyClassException. It is thrown before any proxy call, so no element
                // of the collection has been passed on yet.
                throw getMissingProxyClassException(clazz);
            }

            // A single-element collection stops here: the first element has been handed to its
            // proxy and the iterator is exhausted. With two or more elements, clazz is matched a
            // second time instead of remembering the proxy. So this chain must list the same 80
            // classes as the one above; a class present above but absent here would pass
            // one-element collections and throw only for larger ones.
            if (iterator.hasNext()) {
                // Example: for colorsA, colorsB and colorsC, colorsA went to the single-object
                // overload above. This call gets the iterator, which still yields colorsB and then
                // colorsC, together with the cache the first call already used.
                if (clazz.equals(Colors.class)) {
                    com_bradanix_bradanix_model_settings_ColorsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Look.class)) {
                    com_bradanix_bradanix_model_settings_LookRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Modules.class)) {
                    com_bradanix_bradanix_model_settings_ModulesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Versions.class)) {
                    com_bradanix_bradanix_model_settings_VersionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SiteSettings.class)) {
                    com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Site.class)) {
                    com_bradanix_bradanix_model_settings_SiteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Broadcast.class)) {
                    com_bradanix_bradanix_model_settings_BroadcastRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Invoicing.class)) {
                    // No element's class is read in this chain. Everything the iterator yields
                    // goes to the proxy selected from the first element's class.
                    com_bradanix_bradanix_model_unit_InvoicingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UnitDescription.class)) {
                    com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Department.class)) {
                    com_bradanix_bradanix_model_unit_DepartmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Relationships.class)) {
                    com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Cluster.class)) {
                    com_bradanix_bradanix_model_unit_ClusterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OfficeHour.class)) {
                    com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Addresses.class)) {
                    com_bradanix_bradanix_model_unit_AddressesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Closed.class)) {
                    com_bradanix_bradanix_model_unit_ClosedRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Company.class)) {
                    com_bradanix_bradanix_model_unit_CompanyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Delivery.class)) {
                    com_bradanix_bradanix_model_unit_DeliveryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UnitVM.class)) {
                    com_bradanix_bradanix_model_unit_UnitVMRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OpeningHours.class)) {
                    com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Feature.class)) {
                    com_bradanix_bradanix_model_unit_FeatureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Chapter.class)) {
                    com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Manual.class)) {
                    com_bradanix_bradanix_model_handbooks_ManualRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Paragraph.class)) {
                    com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ShiftDate.class)) {
                    com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Shift.class)) {
                    com_bradanix_bradanix_model_schedule_ShiftRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventDate.class)) {
                    com_bradanix_bradanix_model_calendar_EventDateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Shares.class)) {
                    com_bradanix_bradanix_model_calendar_SharesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Participation.class)) {
                    com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Visibility.class)) {
                    com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Event.class)) {
                    com_bradanix_bradanix_model_calendar_EventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OwnerUnit.class)) {
                    com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Message.class)) {
                    com_bradanix_bradanix_model_chat_MessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChatUserStats.class)) {
                    com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MetaParticipants.class)) {
                    com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Conversation.class)) {
                    com_bradanix_bradanix_model_chat_ConversationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FileFaq.class)) {
                    com_bradanix_bradanix_model_faq_FileFaqRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Faq.class)) {
                    com_bradanix_bradanix_model_faq_FaqRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    // The proxy receives this method's own iterator object, not a copy of the
                    // remaining elements. This method does not read the iterator again after the
                    // call, so it never learns how many elements were consumed.
                    com_bradanix_bradanix_model_RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Content.class)) {
                    com_bradanix_bradanix_model_content_ContentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Integration.class)) {
                    com_bradanix_bradanix_model_user_IntegrationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Unit.class)) {
                    com_bradanix_bradanix_model_user_UnitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Avatar.class)) {
                    com_bradanix_bradanix_model_user_AvatarRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SecretKeyMod.class)) {
                    com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    // Unlike the first chain, these calls need no cast. The iterator is passed as
                    // it is, typed over RealmModel, and no element is taken out of it here.
                    com_bradanix_bradanix_model_user_UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwoFactor.class)) {
                    com_bradanix_bradanix_model_user_TwoFactorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DeviceInfo.class)) {
                    com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Users.class)) {
                    com_bradanix_bradanix_model_user_UsersRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Specialty.class)) {
                    com_bradanix_bradanix_model_user_SpecialtyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RegisteredDevice.class)) {
                    com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MemberUnit.class)) {
                    com_bradanix_bradanix_model_user_MemberUnitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Settings.class)) {
                    com_bradanix_bradanix_model_user_SettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Membership.class)) {
                    com_bradanix_bradanix_model_user_MembershipRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Permissions.class)) {
                    com_bradanix_bradanix_model_user_PermissionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Privatemsg.class)) {
                    com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserType.class)) {
                    com_bradanix_bradanix_model_user_UserTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Debate.class)) {
                    com_bradanix_bradanix_model_groups_DebateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Stats.class)) {
                    com_bradanix_bradanix_model_groups_StatsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Group.class)) {
                    com_bradanix_bradanix_model_groups_GroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Auto.class)) {
                    com_bradanix_bradanix_model_groups_AutoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserStats.class)) {
                    com_bradanix_bradanix_model_groups_UserStatsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Comment.class)) {
                    com_bradanix_bradanix_model_groups_CommentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Comments.class)) {
                    com_bradanix_bradanix_model_groups_CommentsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DebateStats.class)) {
                    com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Replies.class)) {
                    com_bradanix_bradanix_model_groups_RepliesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UploadFileModel.class)) {
                    com_bradanix_bradanix_model_UploadFileModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Confirm.class)) {
                    com_bradanix_bradanix_model_news_ConfirmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Publish.class)) {
                    com_bradanix_bradanix_model_news_PublishRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Category.class)) {
                    com_bradanix_bradanix_model_news_CategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Interaction.class)) {
                    com_bradanix_bradanix_model_news_InteractionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(News.class)) {
                    com_bradanix_bradanix_model_news_NewsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(File.class)) {
                    // The two chains pair up branch for branch in the same order. When adding a
                    // model, add its branch to both chains: the single-object call in the first
                    // and the iterator call here.
                    com_bradanix_bradanix_model_news_FileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Type.class)) {
                    com_bradanix_bradanix_model_supplier_TypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Webpage.class)) {
                    com_bradanix_bradanix_model_supplier_WebpageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Contact.class)) {
                    com_bradanix_bradanix_model_supplier_ContactRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Payment.class)) {
                    com_bradanix_bradanix_model_supplier_PaymentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Supplier.class)) {
                    com_bradanix_bradanix_model_supplier_SupplierRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Webshop.class)) {
                    com_bradanix_bradanix_model_supplier_WebshopRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Address.class)) {
                    com_bradanix_bradanix_model_supplier_AddressRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Alerts.class)) {
                    com_bradanix_bradanix_model_feed_AlertsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LoginData.class)) {
                    // As in the first chain, LoginData's branch is the 80th test here, reached
                    // only after every model-package class has been compared.
                    com_bradanix_bradanix_service_LoginDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Unlike the throw in the first chain, this one comes after the first element
                    // has already gone to its proxy. Whatever that first call did has already
                    // happened by the time the exception propagates.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }
}
