/*
 * Turns a JSON token stream into a model object by mapping the caller's requested model class to
 * the one proxy class that knows how to read it. The single override first validates the class. It
 * then walks an if/else chain of exact class comparisons covering 80 model classes and hands the
 * realm and reader to the matching proxy's static createUsingJsonStream. The proxy's result is
 * cast back to the caller's generic type, and a class with no branch ends in an exception built by
 * the inherited mediator helper. No state is kept between calls, so each call depends only on its
 * three arguments.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;

/**
 * Realm mediator for the default module. Creates a model object from a JSON stream
 * by dispatching on the requested class.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns whatever the proxy for clazz builds from the reader, typed as E. Only the class
     * argument chooses the proxy; the JSON content never influences which branch runs. Each branch
     * ends in a return or a throw, so at most one proxy runs per call. Any IOException raised
     * while reading propagates unchanged, since nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException{
        // Runs before any comparison, so a class that the inherited check rejects never reaches
        // the chain. Doing it once here saves repeating it in every branch.
        checkClass(clazz);

        // Matching uses Class.equals, which for Class objects is identity, so only the exact model
        // class matches. A subclass of Colors would fail every test and end in the final throw.
        // Branches are tested top to bottom and the first match returns. Fully qualified names let
        // classes with similar simple names in different packages sit side by side without
        // imports.
        if (clazz.equals(com.bradanix.bradanix.model.settings.Colors.class)) {
            // Class.cast checks at run time that the proxy's result is an instance of clazz, and
            // it passes null through unchanged. This turns the proxy's concrete return type into E
            // without an unchecked generic cast. The same realm and reader are passed on
            // untouched, so how far the reader advances is decided inside the proxy.
            return clazz.cast(com_bradanix_bradanix_model_settings_ColorsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Look.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_LookRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Modules.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_ModulesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Versions.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_VersionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.SiteSettings.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Site.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_SiteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Broadcast.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_BroadcastRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Invoicing.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_InvoicingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.UnitDescription.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Department.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_DepartmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Relationships.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Cluster.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_ClusterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.OfficeHour.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Addresses.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_AddressesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Closed.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_ClosedRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Company.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_CompanyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Delivery.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_DeliveryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.UnitVM.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_UnitVMRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.OpeningHours.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Feature.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_FeatureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Chapter.class)) {
            return clazz.cast(com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Manual.class)) {
            return clazz.cast(com_bradanix_bradanix_model_handbooks_ManualRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Paragraph.class)) {
            return clazz.cast(com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.schedule.ShiftDate.class)) {
            return clazz.cast(com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.schedule.Shift.class)) {
            return clazz.cast(com_bradanix_bradanix_model_schedule_ShiftRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.EventDate.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_EventDateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Shares.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_SharesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Participation.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Visibility.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Event.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_EventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.OwnerUnit.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.Message.class)) {
            return clazz.cast(com_bradanix_bradanix_model_chat_MessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.ChatUserStats.class)) {
            return clazz.cast(com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.MetaParticipants.class)) {
            return clazz.cast(com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.Conversation.class)) {
            return clazz.cast(com_bradanix_bradanix_model_chat_ConversationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.faq.FileFaq.class)) {
            return clazz.cast(com_bradanix_bradanix_model_faq_FileFaqRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.faq.Faq.class)) {
            return clazz.cast(com_bradanix_bradanix_model_faq_FaqRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.RealmString.class)) {
            return clazz.cast(com_bradanix_bradanix_model_RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.content.Content.class)) {
            return clazz.cast(com_bradanix_bradanix_model_content_ContentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Integration.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_IntegrationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Unit.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_UnitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Avatar.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_AvatarRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.SecretKeyMod.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.User.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.TwoFactor.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_TwoFactorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.DeviceInfo.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Users.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_UsersRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Specialty.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_SpecialtyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.RegisteredDevice.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.MemberUnit.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_MemberUnitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Settings.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_SettingsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Membership.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_MembershipRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Permissions.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_PermissionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Privatemsg.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.UserType.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_UserTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Debate.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_DebateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Stats.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_StatsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Group.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_GroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Auto.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_AutoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.UserStats.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_UserStatsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Comment.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_CommentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Comments.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_CommentsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.DebateStats.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Replies.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_RepliesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.UploadFileModel.class)) {
            return clazz.cast(com_bradanix_bradanix_model_UploadFileModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Confirm.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_ConfirmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Publish.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_PublishRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Category.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_CategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Interaction.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_InteractionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.News.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_NewsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.File.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_FileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Type.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_TypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Webpage.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_WebpageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Contact.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_ContactRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Payment.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_PaymentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Supplier.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_SupplierRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Webshop.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_WebshopRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Address.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_AddressRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.model.feed.Alerts.class)) {
            return clazz.cast(com_bradanix_bradanix_model_feed_AlertsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bradanix.bradanix.service.LoginData.class)) {
            return clazz.cast(com_bradanix_bradanix_service_LoginDataRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // The inherited helper builds the exception and this method throws it. An unmatched
            // class therefore always fails loudly instead of returning null.
            throw getMissingProxyClassException(clazz);
        }
    }
}
