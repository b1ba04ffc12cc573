package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Managed objects are proxies, so the model class is their superclass
        @SuppressWarnings("unchecked")
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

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
            return com_bradanix_bradanix_model_RealmStringRealmProxy.insert(realm, (com.bradanix.bradanix.model.RealmString) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.content.Content.class)) {
            return com_bradanix_bradanix_model_content_ContentRealmProxy.insert(realm, (com.bradanix.bradanix.model.content.Content) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Integration.class)) {
            return com_bradanix_bradanix_model_user_IntegrationRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Integration) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Unit.class)) {
            return com_bradanix_bradanix_model_user_UnitRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Unit) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Avatar.class)) {
            return com_bradanix_bradanix_model_user_AvatarRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.Avatar) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.SecretKeyMod.class)) {
            return com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.insert(realm, (com.bradanix.bradanix.model.user.SecretKeyMod) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.User.class)) {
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
            return com_bradanix_bradanix_model_news_FileRealmProxy.insert(realm, (com.bradanix.bradanix.model.news.File) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Type.class)) {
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
            return com_bradanix_bradanix_model_supplier_AddressRealmProxy.insert(realm, (com.bradanix.bradanix.model.supplier.Address) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.model.feed.Alerts.class)) {
            return com_bradanix_bradanix_model_feed_AlertsRealmProxy.insert(realm, (com.bradanix.bradanix.model.feed.Alerts) object, cache);
        } else if (clazz.equals(com.bradanix.bradanix.service.LoginData.class)) {
            return com_bradanix_bradanix_service_LoginDataRealmProxy.insert(realm, (com.bradanix.bradanix.service.LoginData) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

}
