/*
 * Maps a requested model class to its generated proxy so that a JSON object can become a stored
 * object of that class. The one method first checks the class argument. It then compares the class
 * in turn against each supported model class. The matching proxy's static
 * createOrUpdateUsingJsonObject gets the Realm, the JSON object and the update flag unchanged, and
 * its result is cast back to the requested type. Any class without a branch ends in the exception
 * built by the base mediator. No state is kept between calls, and the Realm argument is only
 * forwarded, never read here.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation marks this mediator as a Realm module, and the class is package-private, so only
 * io.realm code can name it. It overrides the base mediator's JSON entry point with a fixed list
 * of 80 model classes, each paired with exactly one proxy class whose name is the class's full
 * package path with dots replaced by underscores and RealmProxy appended.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Creates or updates a model object from a JSON object by choosing the matching proxy class.
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The base mediator's check runs before any comparison, so a rejected argument fails
        // before any proxy is reached. If a null clazz got past it, the first clazz.equals call
        // below would throw NullPointerException, so null can never reach a proxy or the final
        // else.
        checkClass(clazz);

        // Class.equals is identity for Class objects, so only the exact model class matches. A
        // subclass, or a proxy class passed in place of its model class, matches no branch and
        // falls through to the else. The chain is a linear scan: Colors is found on the first
        // comparison, while the last entry is reached only after all 80 comparisons.
        if (clazz.equals(com.bradanix.bradanix.model.settings.Colors.class)) {
            // clazz.cast turns the proxy's concrete return type into E without an unchecked cast
            // and checks at run time that the object is an instance of clazz, throwing
            // ClassCastException if not. A null result would pass through cast unchanged. The
            // update flag and any JSONException from the proxy go through untouched, as the method
            // declares JSONException and catches nothing.
            return clazz.cast(com_bradanix_bradanix_model_settings_ColorsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Look.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_LookRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Modules.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_ModulesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Versions.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_VersionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.SiteSettings.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_SiteSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Site.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_SiteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.settings.Broadcast.class)) {
            return clazz.cast(com_bradanix_bradanix_model_settings_BroadcastRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Invoicing.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_InvoicingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.UnitDescription.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Department.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_DepartmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Relationships.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Cluster.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_ClusterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.OfficeHour.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Addresses.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_AddressesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Closed.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_ClosedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Company.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_CompanyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Delivery.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_DeliveryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.UnitVM.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_UnitVMRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.OpeningHours.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.unit.Feature.class)) {
            return clazz.cast(com_bradanix_bradanix_model_unit_FeatureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Chapter.class)) {
            return clazz.cast(com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Manual.class)) {
            return clazz.cast(com_bradanix_bradanix_model_handbooks_ManualRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.handbooks.Paragraph.class)) {
            return clazz.cast(com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.schedule.ShiftDate.class)) {
            return clazz.cast(com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.schedule.Shift.class)) {
            return clazz.cast(com_bradanix_bradanix_model_schedule_ShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.EventDate.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_EventDateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Shares.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_SharesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Participation.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Visibility.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.Event.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_EventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.calendar.OwnerUnit.class)) {
            return clazz.cast(com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.Message.class)) {
            return clazz.cast(com_bradanix_bradanix_model_chat_MessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.ChatUserStats.class)) {
            return clazz.cast(com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.MetaParticipants.class)) {
            return clazz.cast(com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.chat.Conversation.class)) {
            return clazz.cast(com_bradanix_bradanix_model_chat_ConversationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.faq.FileFaq.class)) {
            return clazz.cast(com_bradanix_bradanix_model_faq_FileFaqRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.faq.Faq.class)) {
            return clazz.cast(com_bradanix_bradanix_model_faq_FaqRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.RealmString.class)) {
            return clazz.cast(com_bradanix_bradanix_model_RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.content.Content.class)) {
            return clazz.cast(com_bradanix_bradanix_model_content_ContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Integration.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_IntegrationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Unit.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_UnitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Avatar.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_AvatarRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.SecretKeyMod.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_SecretKeyModRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.User.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.TwoFactor.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_TwoFactorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.DeviceInfo.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Users.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_UsersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Specialty.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_SpecialtyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.RegisteredDevice.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.MemberUnit.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_MemberUnitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Settings.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_SettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Membership.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_MembershipRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Permissions.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_PermissionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.Privatemsg.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_PrivatemsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.user.UserType.class)) {
            return clazz.cast(com_bradanix_bradanix_model_user_UserTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Debate.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_DebateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Stats.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_StatsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Group.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_GroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Auto.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_AutoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.UserStats.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_UserStatsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Comment.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_CommentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Comments.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_CommentsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.DebateStats.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.groups.Replies.class)) {
            return clazz.cast(com_bradanix_bradanix_model_groups_RepliesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.UploadFileModel.class)) {
            return clazz.cast(com_bradanix_bradanix_model_UploadFileModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Confirm.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_ConfirmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Publish.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_PublishRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Category.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.Interaction.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_InteractionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.News.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_NewsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.news.File.class)) {
            return clazz.cast(com_bradanix_bradanix_model_news_FileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Type.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_TypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Webpage.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_WebpageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Contact.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_ContactRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Payment.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_PaymentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Supplier.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_SupplierRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Webshop.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_WebshopRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.supplier.Address.class)) {
            return clazz.cast(com_bradanix_bradanix_model_supplier_AddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.model.feed.Alerts.class)) {
            return clazz.cast(com_bradanix_bradanix_model_feed_AlertsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bradanix.bradanix.service.LoginData.class)) {
            return clazz.cast(com_bradanix_bradanix_service_LoginDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // This branch is reached by any class not named above, including subclasses and proxy
            // classes of listed models. A model class added elsewhere but not given a branch here
            // will always land here and fail. The base mediator builds the exception for clazz,
            // and it is thrown, never returned, so callers never get a null from this path.
            throw getMissingProxyClassException(clazz);
        }
    }
}
