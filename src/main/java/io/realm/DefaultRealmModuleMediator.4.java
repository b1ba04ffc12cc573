package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.List;
import java.util.Set;

/**
 * Maps each model class of the default module to its generated proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.bradanix.bradanix.model.settings.Colors.class)) {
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
                return clazz.cast(new io.realm.com_bradanix_bradanix_service_LoginDataRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

}
