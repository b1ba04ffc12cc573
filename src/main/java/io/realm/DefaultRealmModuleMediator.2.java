package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Returns the column info of the generated proxy that matches the given model class.
    @SuppressWarnings("cast")
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(com.bradanix.bradanix.model.settings.Colors.class)) {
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
            return com_bradanix_bradanix_model_RealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.content.Content.class)) {
            return com_bradanix_bradanix_model_content_ContentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Integration.class)) {
            return com_bradanix_bradanix_model_user_IntegrationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Unit.class)) {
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
            return com_bradanix_bradanix_service_LoginDataRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

}
