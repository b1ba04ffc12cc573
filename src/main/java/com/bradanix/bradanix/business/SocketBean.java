/*
 * Turns real-time socket payloads into local Android broadcasts and into refreshes of user and
 * site-settings data. Each handler reads fields from the JSONObject at args[1], often from its
 * nested "data" object. It reads each field in its own try block, so a missing or mistyped field
 * leaves only that variable null. Most handlers then test the payload's "visibility" block against
 * the current user with checkIfSocketIsForRightUser. They send an Intent named by a
 * NotificationReceiver constant only when the needed ids are present and that test passes.
 * Receivers tell these apart from other sources by the "socketEvent" extra.
 */
package com.bradanix.bradanix.business;

import android.content.Context;
import android.content.Intent;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.TabBarActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.settings.SiteSettings;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.AuthenticationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless dispatcher: handlers keep no fields between calls, so the single shared instance can
 * serve every socket event.
 */
public class SocketBean {

	/**
	 * Eagerly created singleton; the private constructor below leaves this as the only instance.
	 */
	public static SocketBean instance= new SocketBean();


	private SocketBean(){

	}

	/**
	 * Forwards a new-message event without any visibility check, unlike the other handlers; the
	 * payload at args[1] must carry "conversationId" at its top level, not under "data".
	 */
	public void handleMessageEvent(Context context,Object...args){

		Integer conversationId = null;
		Integer messageIdForTyping = null;

		try{

			// args[0] is never read here; only a JSONObject at index 1 counts, and anything else
			// leaves both ids null so nothing is sent.
			if(args.length >= 2 && args[1] instanceof JSONObject){

				conversationId = ((JSONObject) args[1]).getInt("conversationId");
				// Read after conversationId in the same try, so a payload without "messageId"
				// still yields a conversationId and the broadcast goes out with a null
				// messageIdForTyping.
				messageIdForTyping = ((JSONObject) args[1]).getInt("messageId");

			}

		}catch (JSONException e1) {
			e1.printStackTrace();
		}



		if(conversationId != null){

			android.content.Intent intentM = new Intent(NotificationReceiver.messageNotificationIntent);
			intentM.putExtra("conversationId",conversationId);
			intentM.putExtra("messageIdForTyping",messageIdForTyping);
			context.sendBroadcast(intentM);

		}


	}

	/**
	 * Routes content and comment events: generic created, deleted and updated broadcasts first,
	 * then a per-type refresh or broadcast chosen by "type", which "content_type" overrides when
	 * present.
	 */
	public void handleContentEvent(Context context,String socketClass,Object... args){

		Integer id = null;
		Integer contentId = null;
		String type = null;
		Integer group = null;
		JSONObject visibility = null;
		JSONObject object;

		//Entry ID
		try{

			// Each field has its own try block because JSONObject.get throws on a missing key and
			// the Integer or String casts throw on other types; one bad field must not discard the
			// others.
			if(args.length >= 2 && args[1] instanceof JSONObject){

				object = (JSONObject) args[1];

				// Payloads may wrap their fields in "data" or carry them at the top level; both
				// shapes are accepted.
				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				// The cast fails for non-Integer values, for example a JSON null, and id then
				// stays null, which later suppresses every broadcast.
				id = (Integer) object.get("id");

			}

		}catch(Exception err){
			err.printStackTrace();
		}

		//ContentId
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				contentId = (Integer) object.get("content_id");

			}

		}catch(Exception err){
			err.printStackTrace();
		}

		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				type = (String) object.get("type");

			}

		}catch(Exception err){
			err.printStackTrace();
		}


		//A present content_type replaces the type
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				// When "content_type" is missing or not a string, the exception is caught and the
				// "type" read above is kept; for example type "created" with content_type "news"
				// ends as "news".
				type = (String) object.get("content_type");

			}

		}catch(Exception err){
			err.printStackTrace();
		}

		//IF GROUP ID EXISTS
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				// The group is optional, so its absence is swallowed without a stack trace and
				// group stays null.
				group = (Integer) object.get("group");

			}

		}catch(Exception err){

		}


		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){
				object = (JSONObject) args[1];

				if(object.has("visibility")) {
					object = object.getJSONObject("visibility");

				}

				// Without a "visibility" key the whole payload is stored here, so visibility is
				// non-null whenever args[1] is a JSONObject.
				visibility = object;

			}

		}catch(Exception err){
			err.printStackTrace();
		}


		// The early return applies only to the socket classes listed in isVisibilityNeeded.
		if(isVisibilityNeeded(socketClass)){
			if(visibility == null){
				return;
			}
		}



		if(id != null && type != null) {

			// Requires a visibility block the current user matches; see
			// checkIfSocketIsForRightUser.
			if(checkIfSocketIsForRightUser(args)){


				// These generic checks and the per-type chain below look at the same string, so at
				// most one of them matches a given type.
				if (type.equals("created")) {
					android.content.Intent intent = new Intent(NotificationReceiver.contentCreatedIntent);
					intent.putExtra("id", id);
					intent.putExtra("socketEvent",true);
					intent.putExtra("type",type);
					context.sendBroadcast(intent);
				}

				if (type.equals("deleted")) {
					android.content.Intent intent = new Intent(NotificationReceiver.contentDeletedIntent);
					intent.putExtra("id", id);
					intent.putExtra("socketEvent",true);
					intent.putExtra("type",type);
					context.sendBroadcast(intent);
				}

				// An "updated" type is forwarded only for group events; other socket classes with
				// "updated" send nothing from this block.
				if (type.equals("updated") && socketClass.equals("App\\Events\\Broadcasts\\GroupEvent")) {
					android.content.Intent intent = new Intent(NotificationReceiver.contentUpdatedIntent);
					intent.putExtra("id", id);
					intent.putExtra("socketEvent",true);
					intent.putExtra("type",type);
					context.sendBroadcast(intent);
				}


				// For comment-created events the id and contentId arguments swap places: data {id:
				// 7, content_id: 3, content_type: "debate", group: 2} calls refreshDebate(context,
				// 3, 7, 2, false), while other classes pass id first.
				if (socketClass.equals("App\\Events\\Broadcasts\\CommentCreatedEvent")) {

					if(type.equals("debate")){
						Utils.refreshDebate(context,contentId,id,group,false);
					}
					else if (type.equals("event")) {

						Utils.refreshEvent(context,contentId,id);
					}
					else if (type.equals("news")) {
						Utils.refreshNews(context, contentId, id);
					}


				}else{

					if(type.equals("debate")){
						Utils.refreshDebate(context,id,contentId,group,false);
					}
					else if (type.equals("event")) {
						Utils.refreshEvent(context,id,contentId);
					}
					else if (type.equals("news")) {
						Utils.refreshNews(context, id, contentId);
					}
					else if (type.equals("comment")) {
						// Comment broadcasts carry the id under "commentId" plus the group, which
						// may be null when the payload has none.
						Intent intent = new Intent(NotificationReceiver.debatesNotificationIntent);
						intent.putExtra("commentId", id);
						intent.putExtra("socketEvent",true);
						intent.putExtra("type",type);
						intent.putExtra("groupId",group);
						context.sendBroadcast(intent);
					}
					else if(type.equals("shift")) {
						Intent intent = new Intent(NotificationReceiver.newsNotificationIntent);
						intent.putExtra("shiftId", id);
						intent.putExtra("socketEvent",true);
						intent.putExtra("contentId",contentId);
						intent.putExtra("type",type);
						context.sendBroadcast(intent);

					}else if(type.equals("quicklink")) {
						android.content.Intent intent = new Intent(NotificationReceiver.quicklinkIntent);
						intent.putExtra("id", id);
						intent.putExtra("socketEvent",true);
						intent.putExtra("type",type);
						context.sendBroadcast(intent);
					}
					else if(type.equals("faq")) {
						android.content.Intent intent = new android.content.Intent(NotificationReceiver.faqIntent);
						intent.putExtra("faqId", id);
						intent.putExtra("socketEvent",true);
						intent.putExtra("type",type);
						context.sendBroadcast(intent);
					}
					else if(type.equals("supplier")) {
						android.content.Intent intent = new android.content.Intent(NotificationReceiver.supplierIntent);
						intent.putExtra("id", id);
						intent.putExtra("socketEvent",true);
						intent.putExtra("type",type);
						context.sendBroadcast(intent);
					}else if(type.equals("chapter")) {
						// Chapters and manuals share the handbooks intent and differ only in the
						// "type" extra.
						android.content.Intent intent = new Intent(NotificationReceiver.handbooksIntent);
						intent.putExtra("id", id);
						intent.putExtra("socketEvent",true);
						intent.putExtra("type",type);
						context.sendBroadcast(intent);
					}
					else if(type.equals("manual")) {
						android.content.Intent intent = new android.content.Intent(NotificationReceiver.handbooksIntent);
						intent.putExtra("id", id);
						intent.putExtra("socketEvent",true);
						intent.putExtra("type",type);
						context.sendBroadcast(intent);
					}


				}


			}

		}


	}




	/**
	 * Handles group-scoped events. It broadcasts member changes when the data has a "user" key and
	 * no type, and otherwise broadcasts the generic created, deleted and updated content intents.
	 * This handler has no isVisibilityNeeded gate.
	 */
	public void handleGroupContentEvent(Context context,String socketClass,Object... args){

		Integer id = null;
		String type = null;
		boolean isMember = false;
		JSONObject object;

		//Entry ID
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){
				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				id = (Integer) object.get("id");
			}

		}catch(Exception err){
			err.printStackTrace();
		}

		//Type
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				type = (String) object.get("type");

			}

		}catch(Exception err){
			err.printStackTrace();
		}


		//ContentType, replaces the type when present
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				type = (String) object.get("content_type");

			}

		}catch(Exception err){
			err.printStackTrace();
		}


		//isMember
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				// Membership is inferred from the mere presence of a "user" key; its value is
				// never read.
				isMember = object.has("user");

			}

		}catch(Exception err){
			err.printStackTrace();
		}



		if(id != null) {

			if(checkIfSocketIsForRightUser(args)){

				// Both conditions are needed: a payload with a "user" key and a type goes only to
				// the content broadcasts below.
				if(isMember && type == null){
					android.content.Intent intentUp = new android.content.Intent(NotificationReceiver.membersUpdatedIntent);
					intentUp.putExtra("id", id);
					context.sendBroadcast(intentUp);
				}

				if(type != null) {

					if (type.equals("created")) {
						android.content.Intent intent = new android.content.Intent(NotificationReceiver.contentCreatedIntent);
						intent.putExtra("id", id);
						intent.putExtra("socketEvent",true);
						intent.putExtra("type",type);
						context.sendBroadcast(intent);
					}

					if (type.equals("deleted")) {
						android.content.Intent intent = new android.content.Intent(NotificationReceiver.contentDeletedIntent);
						intent.putExtra("id", id);
						intent.putExtra("socketEvent",true);
						intent.putExtra("type",type);
						context.sendBroadcast(intent);
					}

					if (type.equals("updated") && socketClass.equals("App\\Events\\Broadcasts\\GroupEvent")) {
						android.content.Intent intent = new android.content.Intent(NotificationReceiver.contentUpdatedIntent);
						intent.putExtra("id", id);
						intent.putExtra("socketEvent",true);
						intent.putExtra("type",type);
						context.sendBroadcast(intent);
					}

				}
			}
		}



	}

	/**
	 * Needs "conversationId" at the top level of args[1]; it also passes the visibility match
	 * before the deletion is broadcast.
	 */
	public void handleConversationDeletedEvent(Context context,Object...args){

		Integer conversationId = null;

		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				conversationId = ((JSONObject) args[1]).getInt("conversationId");

			}

		}catch (JSONException e1) {
			e1.printStackTrace();
		}



		if(conversationId != null){

			if(checkIfSocketIsForRightUser(args)){

				android.content.Intent intentMessage = new Intent(NotificationReceiver.conversationDeletedIntent);
				intentMessage.putExtra("conversationId",conversationId);
				context.sendBroadcast(intentMessage);

			}

		}

	}


	/**
	 * Like handleConversationDeletedEvent, but also forwards "messageId", which may be null when
	 * the key is absent.
	 */
	public void handleMessageDeletedEvent(Context context,Object...args){

		Integer conversationId = null;
		Integer messageId = null;

		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				conversationId = ((JSONObject) args[1]).getInt("conversationId");
				messageId = ((JSONObject) args[1]).getInt("messageId");

			}

		}catch (JSONException e1) {
			e1.printStackTrace();
		}



		if(conversationId != null){

			if(checkIfSocketIsForRightUser(args)){

				android.content.Intent intentMessage = new Intent(NotificationReceiver.messageDeletedIntent);
				intentMessage.putExtra("conversationId",conversationId);
				intentMessage.putExtra("messageId",messageId);
				context.sendBroadcast(intentMessage);

			}

		}

	}

	/**
	 * Sends type-specific deletion broadcasts, each keyed by its own extra name such as
	 * "debateId", "eventId" or "newsId". Unlike the other handlers, it requires the fields under a
	 * "data" object.
	 */
	public void handleContentDeletedEvent(Context context,String socketClass,Object... args){

		Integer id = null;
		Integer groupId = null;
		String type = null;
		JSONObject visibility = null;

		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				JSONObject object = (JSONObject) args[1];
				// A payload without "data" throws here, leaving id null, and nothing is sent.
				JSONObject data =  object.getJSONObject("data");

				id = (Integer) data.get("id");
				// id is assigned before group is read, so a missing or null group only leaves
				// groupId null and keeps the id.
				groupId = (Integer) data.get("group");

			}

		}catch(Exception err){
			err.printStackTrace();
		}


		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){
				type = (String) ((JSONObject) args[1]).getJSONObject("data").get("type");
			}

		}catch(Exception err){
			err.printStackTrace();
		}

		//ContentType
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				JSONObject object = (JSONObject) args[1];

				JSONObject data =  object.getJSONObject("data");

				// Same override rule as in handleContentEvent: content_type wins when it is a
				// string, otherwise the earlier "type" stays.
				type = (String) data.get("content_type");

			}

		}catch(Exception err){
			err.printStackTrace();
		}


		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				JSONObject object = (JSONObject) args[1];

				if(object.has("visibility")) {
					object = object.getJSONObject("visibility");

				}

				visibility = object;

			}

		}catch(Exception err){
			err.printStackTrace();
		}


		if(isVisibilityNeeded(socketClass)){
			if(visibility == null){
				return;
			}
		}


		// The visibility match is still required; a deletion the user would not have seen is not
		// forwarded.
		if(id != null && type != null) {


			if(checkIfSocketIsForRightUser(args)){

				if(type.equals("debate")){

					android.content.Intent intentMessage = new android.content.Intent(NotificationReceiver.debateDeletedIntent);
					intentMessage.putExtra("debateId",id);
					intentMessage.putExtra("socketEvent",true);
					intentMessage.putExtra("groupId",groupId);
					intentMessage.putExtra("delete",true);
					intentMessage.putExtra("type",type);
					context.sendBroadcast(intentMessage);

				}
				else if (type.equals("event")) {

					android.content.Intent intentMessage = new android.content.Intent(NotificationReceiver.eventDeletedIntent);
					intentMessage.putExtra("eventId",id);
					intentMessage.putExtra("socketEvent",true);
					intentMessage.putExtra("delete",true);
					intentMessage.putExtra("type",type);
					context.sendBroadcast(intentMessage);
				}
				else if (type.equals("news")) {

					android.content.Intent intentMessage = new android.content.Intent(NotificationReceiver.newsDeletedIntent);
					intentMessage.putExtra("newsId",id);
					intentMessage.putExtra("socketEvent",true);
					intentMessage.putExtra("delete",true);
					intentMessage.putExtra("type",type);
					context.sendBroadcast(intentMessage);
				}
				else if (type.equals("faq")) {

					android.content.Intent intentMessage = new Intent(NotificationReceiver.faqIntent);
					intentMessage.putExtra("faqId",id);
					intentMessage.putExtra("socketEvent",true);
					intentMessage.putExtra("delete",true);
					intentMessage.putExtra("type",type);
					context.sendBroadcast(intentMessage);
				}
				else if (type.equals("chapter")) {

					// The chapter broadcast carries the same extras as the chapter case in
					// handleContentEvent, without a "delete" flag.
					android.content.Intent intent = new Intent(NotificationReceiver.handbooksIntent);
					intent.putExtra("id", id);
					intent.putExtra("socketEvent",true);
					intent.putExtra("type",type);
					context.sendBroadcast(intent);

				}
				else if (type.equals("manual")) {

					android.content.Intent intentMessage = new Intent(NotificationReceiver.handbooksIntent);
					intentMessage.putExtra("id",id);
					intentMessage.putExtra("socketEvent",true);
					intentMessage.putExtra("delete",true);
					intentMessage.putExtra("type",type);
					context.sendBroadcast(intentMessage);
				}
				else if(type.equals("quicklink")) {
					// Quicklink deletion sends no id, only the "delete" flag and type.
					android.content.Intent intentMessage = new android.content.Intent(NotificationReceiver.quicklinkIntent);
					intentMessage.putExtra("delete",true);
					intentMessage.putExtra("type",type);
					context.sendBroadcast(intentMessage);
				}

			}



		}


	}


	/**
	 * Re-downloads the current user, reloads the app when the user's language setting differs from
	 * the active locale, and then announces the updated user; args are not read.
	 */
	public void handleUserEvent(final Context context, Object... args){

		UserSingleton.instance.downloadData(context, new ServiceConsumer<User>(context) {
			@Override
			public void onPostExecute(User data) {
				// An empty or missing language counts as no change, so a user without a setting
				// never triggers a reload.
				if(
						data.getSettings() != null &&
								data.getSettings().getLanguage() != null &&
								!data.getSettings().getLanguage().equals("") &&
								!data.getSettings().getLanguage().equals(context.getResources().getConfiguration().locale.getLanguage())

						){
					// Only a TabBarActivity context can reload; other contexts skip the reload but
					// still get the broadcast below.
					if(context instanceof TabBarActivity) {
						((TabBarActivity)context).reloadApp(context.getString(R.string.label_languageChanged));
					}
				}

				// Sends the shared Intent constant from NotificationReceiver through the
				// consumer's own context rather than a fresh Intent.
				Intent intent = NotificationReceiver.userUpdatedIntent;
				getContext().sendBroadcast(intent);




			}
		});

	}


	/**
	 * Forwards shift changes: created or updated shifts go to one intent, deleted shifts to
	 * another, each with the shift and unit ids.
	 */
	public void handleShiftEvent(Context context, String socketClass, Object... args){

		Integer id = null;
		String type = null;
		JSONObject visibility = null;
		JSONObject object;
		Integer unit = null;

		//Entry ID, type
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){
				// Fields must sit under "data"; without it the first getJSONObject throws and
				// nothing is sent.
				object = ((JSONObject) args[1]).getJSONObject("data");

				type = (String) object.get("type");
				id = (Integer) object.get("id");
				// Read last in the same try, so a missing or null unit keeps type and id and only
				// leaves unit null.
				unit =  (Integer) object.get("unit");
			}

		}catch(Exception err){
			err.printStackTrace();
		}


		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){
				object = (JSONObject) args[1];

				if(object.has("visibility")) {
					object = object.getJSONObject("visibility");

				}

				visibility = object;

			}

		}catch(Exception err){
			err.printStackTrace();
		}


		if(isVisibilityNeeded(socketClass)){
			if(visibility == null){
				return;
			}
		}


		if(id != null && type != null) {

			if(checkIfSocketIsForRightUser(args)){

				// Any other type, such as "moved", passes every check but sends nothing.
				if(type.equals("created") || type.equals("updated")) {

					android.content.Intent intentUp = new Intent(NotificationReceiver.shiftNotificationIntent);
					intentUp.putExtra("type",type);
					intentUp.putExtra("shiftId", id);
					intentUp.putExtra("unitId", unit);
					context.sendBroadcast(intentUp);

				}else if(type.equals("deleted")) {

					android.content.Intent intentUp = new Intent(NotificationReceiver.shiftDeletedIntent);
					intentUp.putExtra("type",type);
					intentUp.putExtra("shiftId", id);
					// The deletion intent names its extra "unit", whereas the created and updated
					// intent uses "unitId"; receivers must read the matching key.
					intentUp.putExtra("unit", unit);
					context.sendBroadcast(intentUp);

				}

			}

		}


	}




	/**
	 * Fetches site settings, builds a text naming every module whose on/off state differs from
	 * AppSettings, and reloads the activity with that text when at least one differs.
	 */
	public void handleSettingsEvent(final ServiceConsumerActivity activity){

		AuthenticationService.instance.getSettings(new ServiceConsumer<APIStandardResult>(activity) {
			@Override
			public void onPostExecute(APIStandardResult result) {

				CustomObjectMapper mapper = new CustomObjectMapper();

				// Maps the untyped result data onto SiteSettings through Jackson's convertValue.
				SiteSettings settings = mapper.convertValue(result.getData(),new TypeReference<SiteSettings>() {});
				String message = checkIfModulesChanged(settings,getContext());

				// With no changed module the message is just the label plus one space, which
				// equals the label once trimmed, so the empty branch skips the reload.
				if(message.trim().equals(activity.getString(R.string.label_module_changed))){

				}else {
					activity.reloadApp(message);
				}


			}

			// Failures of the settings request are ignored; no reload and no message follow.
			@Override
			public void onException(Exception e) {
			}
		}, false);

	}



	/**
	 * Broadcasts folder and document changes with the item id, type and parent id; no
	 * visibility-class gate applies here.
	 */
	public void handleFolderEvent(Context context, String socketClass, Object... args){

		Integer id = null;
		Integer parentId = null;
		String type = null;
		JSONObject data = null;

		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){
				data = (JSONObject) args[1];

				if(data.has("data")) {
					data = data.getJSONObject("data");
				}

				type = (String) data.get("type");
				id = (Integer) data.get("id");
				// parent_id is read last, so a missing or null parent keeps type and id and only
				// leaves parentId null.
				parentId = (Integer) data.get("parent_id");
			}

		}catch(Exception err){
			err.printStackTrace();
		}

		if(id != null && type != null) {

			if(checkIfSocketIsForRightUser(args)){


				android.content.Intent intent = new Intent(NotificationReceiver.documentsIntent);
				intent.putExtra("id", id);
				intent.putExtra("socketEvent",true);
				intent.putExtra("type",type);
				intent.putExtra("parentId",parentId);
				context.sendBroadcast(intent);

			}

		}



	}



	/**
	 * Broadcasts a unit change with its id; only the id and the visibility match are required.
	 */
	public void handleUnitEvent(Context context, String socketClass, Object... args){

		Integer id = null;
		JSONObject object;

		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){
				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				id = (Integer) object.get("id");
			}

		}catch(Exception err){
			err.printStackTrace();
		}

		if(id != null ) {

			if(checkIfSocketIsForRightUser(args)){

				android.content.Intent intent = new Intent(NotificationReceiver.unitIntent);
				intent.putExtra("id", id);
				intent.putExtra("socketEvent",true);
				context.sendBroadcast(intent);

			}

		}



	}


	/**
	 * Builds a localized message: the module-changed label, a space, then the name of each module
	 * whose server flag is non-null and differs from the matching AppSettings value, separated by
	 * ", ".
	 */
	private String checkIfModulesChanged(SiteSettings settings,Context context){

		int count = 0;
		String newModules = "";
		// Example: if only FAQ and chat differ the result is label, space, FAQ name, ", ", chat
		// name; with none it stays label plus space.
		newModules+=context.getString(R.string.label_module_changed)+" ";

		if(settings.getModules() != null) {



			// A null server flag means the module was not reported and is skipped, never counted
			// as a change.
			if((settings.getModules().getFaq() != null && settings.getModules().getFaq() != AppSettings.instance.hasFaq())) {

				count++;
				newModules += context.getString(R.string.label_Faq);

			}


			if((settings.getModules().getDocuments() != null && settings.getModules().getDocuments() != AppSettings.instance.hasDocuments())) {

				if(count > 0){
					newModules+=", ";
				}

				count++;
				newModules += context.getString(R.string.label_documents);

			}


			if((settings.getModules().getManuals() != null  && settings.getModules().getManuals() != AppSettings.instance.hasManuals())) {

				if(count > 0){
					newModules+=", ";
				}

				count++;
				newModules += context.getString(R.string.label_handbooks);

			}


			if((settings.getModules().getQuicklinks() != null && settings.getModules().getQuicklinks() != AppSettings.instance.hasQuicklinks())) {

				if(count > 0){
					newModules+=", ";
				}

				count++;
				newModules += context.getString(R.string.label_quicklinks);

			}


			if((settings.getModules().getGroups() != null && settings.getModules().getGroups() != AppSettings.instance.hasGroups())) {

				if(count > 0){
					newModules+=", ";
				}

				count++;
				newModules += context.getString(R.string.label_groups);

			}


			if((settings.getModules().getCalendar() != null  && settings.getModules().getCalendar() != AppSettings.instance.hasCalendar())){

				if(count > 0){
					newModules+=", ";
				}

				count++;
				newModules += context.getString(R.string.label_calendar);

			}


			if((settings.getModules().getShifts() != null && settings.getModules().getShifts() != AppSettings.instance.hasShifts())) {

				if(count > 0){
					newModules+=", ";
				}

				count++;
				newModules += context.getString(R.string.label_schedule);

			}



			if((settings.getModules().getChat() != null && settings.getModules().getChat() != AppSettings.instance.hasChat())) {

				if(count > 0){
					newModules+=", ";
				}

				count++;
				newModules += context.getString(R.string.label_chat);

			}


			// News is the last entry, so it adds a comma when needed but needs no count increment.
			if((settings.getModules().getNews() != null  && settings.getModules().getNews() != AppSettings.instance.hasNews())) {

				if(count > 0){
					newModules+=", ";
				}

				newModules += context.getString(R.string.label_news);

			}

		}


		return newModules;


	}



	/**
	 * Broadcasts participation changes on the events intent with the id, type and optional group.
	 * It requires both "type" and "id" in the payload.
	 */
	public void handleParticipationEvent(Context context,String socketClass,Object...args){

		Integer id = null;
		Integer group = null;
		JSONObject visibility = null;
		JSONObject object;
		String type = null;

		//Entry ID
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){
				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				// type is read before id in one try, so a missing type also leaves id null and
				// nothing is sent.
				type = (String) object.get("type");
				id = (Integer) object.get("id");
			}

		}catch(Exception err){
			err.printStackTrace();
		}



		//IF GROUP ID EXISTS
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){

				object = (JSONObject) args[1];

				if(object.has("data")) {
					object = object.getJSONObject("data");
				}

				group = (Integer) object.get("group");

			}

		}catch(Exception err){

			// Unlike handleContentEvent, a missing group is logged here; group stays null either
			// way.
			err.printStackTrace();

		}

		//IF CONTENT VISIBILITY EXISTS
		try{

			if(args.length >= 2 && args[1] instanceof JSONObject){
				object = (JSONObject) args[1];

				if(object.has("visibility")) {
					object = object.getJSONObject("visibility");

				}

				visibility = object;
			}

		}catch(Exception err){
			err.printStackTrace();
		}


		if(isVisibilityNeeded(socketClass)){
			if(visibility == null){
				return;
			}
		}


		if(id != null && type != null) {

			if(checkIfSocketIsForRightUser(args)){

				android.content.Intent intent = new Intent(NotificationReceiver.eventsNotificationIntent);
				intent.putExtra("id", id);
				intent.putExtra("socketEvent",true);
				intent.putExtra("groupId",group);
				intent.putExtra("type",type);
				context.sendBroadcast(intent);

			}



		}


	}


	/**
	 * Lists the socket classes whose handlers bail out when no visibility object was extracted;
	 * any other class returns false.
	 */
	private boolean isVisibilityNeeded(String socketClass){

		// A switch on a String throws NullPointerException when socketClass is null, so callers
		// must pass a non-null class name.
		switch(socketClass){

			case "App\\Events\\Broadcasts\\GroupEvent" :
				return true;

			case "App\\Events\\Broadcasts\\ContentCreatedEvent":
				return true;

			case "App\\Events\\Broadcasts\\ContentUpdatedEvent":
				return true;

			case "App\\Events\\Broadcasts\\ContentDeletedEvent":
				return true;

			case "App\\Events\\Broadcasts\\ContentLikeEvent":
				return true;

			case "App\\Events\\Broadcasts\\CommentCreatedEvent":
				return true;

			case "App\\Events\\Broadcasts\\CommentUpdatedEvent":
				return true;

			case "App\\Events\\Broadcasts\\CommentDeletedEvent":
				return true;

			case "App\\Events\\Broadcasts\\CommentLikeEvent":
				return true;

			case "App\\Events\\Broadcasts\\ParticipantsUpdatedEvent":
				return true;

			case "App\\Events\\Broadcasts\\VacationEvent":
				return true;

			case "App\\Events\\Broadcasts\\ConfirmEvent":
				return true;

			case "App\\Events\\Broadcasts\\ShiftEvent":
				return true;

			default:
				return false;

		}

	}



	/**
	 * Handles a differently shaped payload: args[1] is itself an Object[] whose index 1 holds the
	 * JSON. It broadcasts a members update for the conversation only when that content's type is
	 * "message".
	 */
	public void handleConversationUpdatedEvent(Context context,Object...args){

		Integer conversationId = null;

		try{

			// A JSONObject at args[1], as the other handlers receive, fails this check, and the
			// event is ignored.
			if(args.length >= 2 && args[1] instanceof Object[]){

				Object[] lastSeenObject = (Object[]) args[1];

				if(lastSeenObject.length >= 2 && lastSeenObject[1] instanceof JSONObject){

					JSONObject messageContent = (JSONObject) lastSeenObject[1];

					// The content may sit under "message" or at the top level; both are accepted.
					if(messageContent.has("message")){
						messageContent = messageContent.getJSONObject("message");
					}


					// A missing content_type throws JSONException, which is caught below, leaving
					// conversationId null.
					String type = messageContent.getString("content_type");

					if(type.equals("message")) {

						conversationId = messageContent.getInt("conversationId");
					}

				}

			}

		}catch (JSONException e1) {
			e1.printStackTrace();
		}

		if(conversationId != null) {

			// The inner array is passed as the varargs, so the visibility test reads its index 1.
			// The cast holds because conversationId is set only after args[1] passed the Object[]
			// check.
			if(checkIfSocketIsForRightUser((Object[]) args[1])){
				// Reuses the members-updated intent, with "conversationId" in place of the "id"
				// extra sent by handleGroupContentEvent.
				android.content.Intent intentUp = new Intent(NotificationReceiver.membersUpdatedIntent);
				intentUp.putExtra("conversationId", conversationId);
				context.sendBroadcast(intentUp);
			}


		}





	}




	/**
	 * Checks the visibility block of the socket payload against the current user's
	 * groups, id, physical unit and user types.
	 */
	private boolean checkIfSocketIsForRightUser(Object...args){

		// Tests run in order: group membership, then listed user ids, then physical unit, then
		// user types. The first match returns true, and no match or no "visibility" key returns
		// false.
		JSONArray units = null;
		JSONArray userIds = null;
		JSONArray userTypes = null;
		// Stays 0 when the data has no usable group, so the group test matches only a member group
		// whose id is 0.
		int groupId = 0;
		boolean allowOnSocket = false;
		JSONObject visibility = null;
		JSONObject data = null;

		Object socketObject = null;


		try{



			// Without a JSONObject at index 1, socketObject stays null and the method returns
			// false.
			if(args.length >= 2 && args[1] instanceof JSONObject){

				socketObject = (JSONObject) args[1];

				if(((JSONObject) socketObject).has("data")) {
					data = ((JSONObject) socketObject).getJSONObject("data");
				}

				if(((JSONObject) socketObject).has("visibility")) {
					visibility = ((JSONObject) socketObject).getJSONObject("visibility");
				}



				//GET GROUP ID
				if (data != null && data.has("group") && data.get("group") != null && !data.get("group").equals(null)) {

					// The condition above excludes JSON null, because org.json's JSONObject.NULL
					// reports itself equal to null.
					groupId = (Integer) data.get("group");


				}


				if (visibility != null) {


					//GET USER IDS
					if (visibility.has("users")) {

						userIds = visibility.getJSONArray("users");

					}

					//GET UNITS
					if (visibility.has("units")) {

						units = visibility.getJSONArray("units");

					}

					//GET USER TYPES
					if (visibility.has("user_types")) {

						userTypes = visibility.getJSONArray("user_types");
						// Reassigning socketObject keeps it non-null, so the later socketObject
						// test only tells whether the payload was parsed.
						socketObject = userTypes;

					}

				}




			}

		}catch(Exception err){
			err.printStackTrace();
		}



		// Without a "visibility" key, visibility is null and the method returns false.
		if(socketObject != null) {

			if(visibility != null){

				if(socketObject != null){


					//Check Group First
					if(UserSingleton.instance.getUserData() != null &&
							UserSingleton.instance.getUserData().getMemberGroups()!= null &&
							UserSingleton.instance.getUserData().getMemberGroups().size() > 0 &&
							getMemberGroupsIds(UserSingleton.instance.getUserData().getMemberGroups()).contains(groupId)
							){

						allowOnSocket = true;
						return allowOnSocket;

					}
					else{

						if(userIds != null) {


							try {

								ArrayList<Integer> uIds = new ArrayList<>();

								for (int i = 0; i < userIds.length(); i++) {

									// A non-integer entry throws here and the catch abandons the
									// user-id test, moving on to units and user types.
									Integer userId = (Integer) userIds.get(i);
									uIds.add(userId);

								}

								// Compares against the current user's id from UserSingleton; the
								// list holds boxed Integers, so contains uses equals.
								if (uIds.contains(UserSingleton.instance.getUserId())) {

									allowOnSocket = true;
									return allowOnSocket;
								}

							} catch (Exception err) {
								err.printStackTrace();
							}

						}//End of userIds != null

						//**END OF USER ID CONTROL


						if(units != null || userTypes != null) {

							try {

								// When "units" is absent this loop throws on the null array, and
								// the catch lets the user-type test still run.
								for (int i = 0; i < units.length(); i++) {

									// A unit id of 0 never grants access; for units [0, 12] and a
									// physical unit with id 12, the second entry returns true.
									if (units.get(i) != null && (int) units.get(i) != 0 && UserSingleton.instance.getUserData().getPhysicalUnit() != null &&  units.get(i).equals(UserSingleton.instance.getUserData().getPhysicalUnit().getId())) {

										allowOnSocket = true;
										return allowOnSocket;
									}

								}

							} catch (Exception err) {
								err.printStackTrace();
							}

							// Collects the ids of the user's types; it stays empty when the user
							// data or the type list is null or empty, so the loop below cannot
							// match.
							ArrayList<Integer> ids = new ArrayList<>();

							if (UserSingleton.instance.getUserData() != null && UserSingleton.instance.getUserData().getUserTypes() != null && UserSingleton.instance.getUserData().getUserTypes().size() > 0) {

								for (int j = 0; j < UserSingleton.instance.getUserData().getUserTypes().size(); j++) {

									ids.add(UserSingleton.instance.getUserData().getUserTypes().get(j).getId());

								}

							}

							try {


								for (int i = 0; i < userTypes.length(); i++) {

									// Entries of 0 are skipped like units; for user_types [3] and
									// a user holding type 3, this returns true.
									if (!(userTypes.get(i) == null) && (int) userTypes.get(i) != 0 && ids.contains((Integer) userTypes.get(i))) {
										allowOnSocket = true;
										return allowOnSocket;
									}

								}
							} catch (Exception err) {
								err.printStackTrace();
							}


						}//End of Check Unit/UserType


					}//End of Group and UserId CHECK




				}




			}





		}

		// Reached only when no test matched, so this is always false here.
		return allowOnSocket;

	}


	/**
	 * Returns the ids of the given groups in list order, or an empty list when the list is null,
	 * so callers can call contains without a null check.
	 */
	private ArrayList<Integer> getMemberGroupsIds(List<Group> gr){

		if(gr != null){

			ArrayList<Integer> ids = new ArrayList<>();

			for(Group group : gr){
				ids.add(group.getId());
			}

			return ids;

		}

		return new ArrayList<>();

	}

	

}
