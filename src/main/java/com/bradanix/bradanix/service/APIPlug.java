/*
 * Declares the backend's REST endpoints as a Retrofit service interface, and Retrofit builds the
 * implementation at runtime from each method's annotations. Each relative path resolves against
 * the base URL of the Retrofit instance that created the proxy, and the declared return type
 * decides how the response body is converted. Most methods return a Call, which sends nothing
 * until execute() or enqueue() runs and can run only once, so a retry needs clone(). Call<Void>
 * discards the body, and the two Observable methods need an RxJava 3 call adapter registered on
 * that instance. Request bodies are plain maps, so the JSON field names are whatever keys the
 * caller puts in them.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.features.search.data.models.AlgoliaCredentials;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.chat.ConversationAPIResult;
import com.bradanix.bradanix.model.content.ContentAPIResult;
import com.bradanix.bradanix.model.feed.FeedAPIResult;
import com.bradanix.bradanix.model.groups.GroupAPIResult;
import com.bradanix.bradanix.model.handbooks.ManualAPIResult;
import com.bradanix.bradanix.model.schedule.ShiftAPIResult;
import com.bradanix.bradanix.model.settings.Token;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface APIPlug {


    @PATCH("api/two-factor/")
    Call<Void> choose2FAMethod(@Query("method") String method, @Query("phone") String phone, @Query("prefix") String prefix);

    @POST("api/two-factor/send-verification")
    Call<Void> sendVerification();

    /**
     * The converter serializes the map as the JSON body, so its keys and value types become the
     * request fields exactly as given; nothing here checks them.
     */
    @POST("api/two-factor/verify")
    Call<Void> verifyTwoFactor(@Body Map<String, Object> body);

    /**
     * Credentials travel in the JSON body rather than the query string, and the Token result is
     * parsed by the converter. The 2FA variant below posts its code map the same way and also
     * yields a Token.
     */
    @POST("api/authenticate")
    Call<Token> getToken(@Body Map<String, String> userNameAndPassword);

    @POST("api/authenticate/2fa")
    Call<Token> getTokenSecondAuth(@Body Map<String, String> code);

    @GET("api/two-factor/secret")
    Call<APIResult> generateSecretKey();

    @POST("api/password/request")
    Call<Void> resetPasswordRequest(@Body Map<String, String> info);

    @POST("api/password/reset")
    Call<Void> resetPassword(@Body Map<String, String> info);

    @GET("api/users")
    Call<APIResult> getUsers(@QueryMap Map<String, Object> info);

    /**
     * A POST whose only input is a query parameter, so the email appears URL-encoded in the
     * request line and the request has no body.
     */
    @POST("api/forgot-domain")
    Call<Void> resetDomainRequest(@Query("email") String email);

    @POST("api/authenticate/check")
    Call<Void> checkUsernameForLogin(@Body Map<String, String> body);

    @GET("api/usertypes")
    Call<APIResult> getAvailableUserTypes(@QueryMap Map<String, Object> queryMap);

    @GET("api/two-factor")
    Call<APIStandardResult> getTwoFactor();

    /**
     * Declaring LinkedHashMap keeps the entries in the order the converter reads them from the
     * response, so a list built from this map follows the server's ordering.
     */
    @GET("api/settings/languages")
    Call<LinkedHashMap<String, String>> getLanguages();

    @GET("api/manuals/categories")
    Call<APIResult> getManualCategories();

    @GET("api/manuals")
    Call<ManualAPIResult> getManuals(@QueryMap Map<String, Object> queryMap, @Query("categories[]") HashSet<Integer> selectedCategories);

    @GET("api/manuals/{manualId}/chapters")
    Call<APIResult> getChapters(@Path("manualId") Integer manualId);

    @GET("api/units/{id}")
    Call<APIStandardResult> getUnit(@Path("id") Integer id);

    /**
     * The Integer value type limits these query values to numbers; searchChat below reaches the
     * same path with String values.
     */
    @GET("api/chat")
    Call<APIResult> getChats(@QueryMap Map<String,Integer> query);

    /**
     * The fixed flag "full" sits in the relative URL itself, which Retrofit allows because the
     * query part holds no {placeholder}. Chapter 12 is sent as api/chapters/12/tree?full.
     */
    @GET("api/chapters/{chapterId}/tree?full")
    Call<APIResult> getSingleChapter(@Path("chapterId") Integer chapterId);

    @GET("api/content/{contentId}")
    Call<APIResult> getSingleContent(@Path("contentId") Integer contentId);

    @GET("api/comments/{commentId}")
    Call<APIResult> getSingleComment(@Path("commentId") Integer commentId);

    @GET("api/faq/{faqId}")
    Call<APIResult> getSingleFaq(@Path("faqId") Integer faqId);

    @GET("api/content/{contentId}/comments")
    Call<APIResult> getContentComments(@Path("contentId") Integer contentId);

    @GET("api/comments/{commentId}/replies")
    Call<APIResult> getCommentReplies(@Path("commentId") Integer commentId);

    @GET("api/comments/{commentId}/like")
    Call<APIResult> getCommentLikers(@Path("commentId") Integer commentId);

    @GET("api/content/{contentId}/like")
    Call<APIResult> getContentLikers(@Path("contentId") Integer contentId);

    @GET("api/content/{contentId}/read")
    Call<APIResult> getContentReadBy(@Path("contentId") Integer contentId);

    @GET("api/content/{contentId}/seen")
    Call<APIResult> getContentSeenList(@Path("contentId") Integer contentId);

    /**
     * A bare query flag is embedded in the path the same way; the body is read as a name-to-count
     * map.
     */
    @GET("api/counters?activity")
    Call<Map<String, Integer>> getBadgeCount();

    /**
     * The group id fills the path, while the map adds any further query parameters after it.
     */
    @GET("api/groups/{groupId}/members")
    Call<APIResult> getGroupMembers(@Path("groupId") Integer groupId,@QueryMap Map<String, Object> map);

    /**
     * Both this method and the next send GET api/content with a query map. They differ only in the
     * model the body is parsed into, so the caller picks one by the result shape it needs.
     */
    @GET("api/content")
    Call<ContentAPIResult> getContentInContentObject(@QueryMap Map<String,Object> map);

    @GET("api/content")
    Call<FeedAPIResult> getContent(@QueryMap Map<String, Object> contentMap);

    /**
     * The primitive int parameter cannot be null, unlike the Integer path ids elsewhere, which
     * throw IllegalArgumentException when null.
     */
    @GET("api/users/{userId}")
    Call<APIResult> getUserById(@Path("userId") int userId);

    @GET("api/users/current/token")
    Call<APIResult> getICalToken();

    @GET("api/actions")
    Call<FeedAPIResult> getActions(@QueryMap Map<String, Object> actionsMap);

    @GET("api/feed")
    Call<FeedAPIResult> getFeed(@QueryMap Map<String, Object> feedMapDebates);

    @GET("api/alerts")
    Call<APIResult> getAlerts();

    @GET("api/search/{query}")
    Call<APIResult> search(@Path("query") String query,@QueryMap Map<String, Object> map,@Query("type[]") List<String> types);

    @GET("api/users/search")
    Call<APIResult> searchUsers(@QueryMap Map<String,Object> map);

    /**
     * Shares its path with searchUsers but adds three list parameters. Each expands to repeated
     * keys such as units[]=1&units[]=2; a null list is omitted and an empty one adds nothing.
     */
    @GET("api/users/search")
    Call<APIResult> searchUsersForMentions(@QueryMap Map<String,Object> map, @Query("units[]") List<String> units, @Query("units_falldown[]") List<String> unitsFall, @Query("userTypes[]") List<Integer> userTypes);

    @GET("api/groups/search/{query}")
    Call<APIResult> searchGroups(@Path("query") String query, @QueryMap Map<String, Object> map);

    @GET("api/chat")
    Call<APIResult> searchChat(@QueryMap Map<String, String> info);

    /**
     * Returns an APIResult, while finaliseFileUpload below takes an Integer id in its path; a null
     * id there throws before any request is sent.
     */
    @POST("api/upload")
    Call<APIResult> initiateFileUpload(@Body Map<String, Object> fileInfo);

    @POST("api/file/{id}/finalise")
    Call<Void> finaliseFileUpload(@Path("id") Integer id, @Body Map<String, String> fileInfo);

    /**
     * Liking and unliking share one path and differ only by verb: POST adds the like and DELETE
     * removes it. The comment pair further down follows the same pattern.
     */
    @POST("api/content/{contentId}/like")
    Call<Void> likeContent(@Path("contentId") Integer contentId);

    @DELETE("api/content/{contentId}/like")
    Call<Void> unlikeContent(@Path("contentId") Integer contentId);

    @DELETE("api/comments/{commentId}/like")
    Call<Void> deleteLikeComment(@Path("commentId") Integer commentId);

    @POST("api/comments/{commentId}/like")
    Call<Void> likeComment(@Path("commentId") Integer commentId);

    @POST("api/renew")
    Call<Token> renewToken();

    @GET("api/shifts/{shiftId}")
    Call<APIResult> getSingleShift(@Path("shiftId") Integer shiftId);

    @FormUrlEncoded
    @POST("api/groups/{groupId}/members")
    Call<Void> addMemberToGroup(@Path("groupId") Integer groupId, @Field("user") Integer user);

    @GET("api/faq/categories")
    Call<APIResult> getFaqCategories();

    /**
     * This method and searchFaq send the same request shape to api/faq; only the method name
     * differs.
     */
    @GET("api/faq")
    Call<APIResult> getFaqs(@QueryMap Map<String, Object> map);

    @GET("api/faq")
    Call<APIResult> searchFaq(@QueryMap Map<String, Object> map);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @GET("api/folders")
    Call<APIResult> getFolders(@QueryMap Map<String,Object> filters);

    @GET("api/folders/{folderId}")
    Call<APIResult> getSingleFolder(@Path("folderId") Integer folderId);

    @GET("api/folders/{folderId}/stats")
    Call<APIResult> getFolderStats(@Path("folderId") Integer folderId);

    /**
     * The type argument selects the sub-collection segment: groupId 5 with type "files" requests
     * api/groups/5/files plus the integer query filters.
     */
    @GET("api/groups/{groupId}/{type}")
    Call<APIResult> getGroupDocuments(@Path("groupId") Integer groupId, @Path("type") String type, @QueryMap Map<String, Integer> map);

    @GET("api/folders/{folderId}/documents")
    Call<APIResult> getDocuments(@Path("folderId") Integer folderId, @QueryMap Map<String,Object> chosenFilters);
    @GET
    Call<Object> requestWithURl(@Url String url);

    @GET
    Call<APIResult> requestWithAPIResult(@Url String url);

    @GET
    Call<ContentAPIResult> requestWithContent(@Url String url);

    @GET
    Call<ShiftAPIResult> requestWithShiftResult(@Url String url);

    @GET("api/settings")
    Call<APIStandardResult> getSettings();

    /**
     * Same request as getSettings, but the RxJava 3 adapter makes it an Observable that emits the
     * parsed body once and completes. A non-2xx response is delivered as an HttpException error
     * instead.
     */
    @GET("api/settings")
    Observable<APIStandardResult> getSettingsObservable();


    /**
     * getShifts and getAllShifts share this path; the second also repeats types[] for each integer
     * type.
     */
    @GET("api/shifts")
    Call<ShiftAPIResult> getShifts(@QueryMap Map<String,Object> filters, @Query("units[]") List<String> units);

    @GET("api/shifts")
    Call<ShiftAPIResult> getAllShifts(@QueryMap Map<String,Object> filters, @Query("units[]") List<String> units, @Query("types[]") List<Integer> types);

    /**
     * getUnits takes only integer filters, while searchUnits sends the same path with Object
     * values such as text.
     */
    @GET("api/units")
    Call<APIResult> getUnits(@QueryMap Map<String,Integer> filters);

    @GET("api/units")
    Call<APIResult> searchUnits(@QueryMap Map<String,Object> filters);

    @GET("api/units/tree")
    Call<APIResult> getUnitsWithTree(@QueryMap Map<String,Object> filters);

    /**
     * Posts the comment map as JSON and returns an APIResult, unlike most writes here, which
     * return Call<Void>.
     */
    @POST("api/content/{contentId}/comments")
    Call<APIResult> createContentComment(@Path("contentId") Integer contentId,@Body Map<String,Object> comment);

    @DELETE("api/content/{contentId}")
    Call<Void> deleteContent(@Path("contentId") Integer contentId);

    @DELETE("api/content/{contentId}/files/{fileId}")
    Call<Void> deleteContentFiles(@Path("contentId") Integer contentId, @Path("fileId") Integer fileId);

    @DELETE("api/comments/{commentId}/files/{fileId}")
    Call<Void> deleteCommentFiles(@Path("commentId") Integer commentId, @Path("fileId") Integer fileId);

    @DELETE("api/faq/{faqId}")
    Call<Void> deleteFaq(@Path("faqId") Integer faqId);

    @DELETE("api/faq/{faqId}/files/{fileId}")
    Call<Void> deleteFaqFiles(@Path("faqId") Integer faqId, @Path("fileId") Integer fileId);

    @DELETE("api/folders/{folderId}/documents/{fileId}")
    Call<Void> deleteFile(@Path("fileId") Integer fileId, @Path("folderId") Integer folderId);

    @PATCH("api/documents/{documentId}")
    Call<Void> editFile(@Path("documentId") Integer documentId, @Body Map<String, Object> document);

    /**
     * The body comes before the path id here; binding by name means the argument order does not
     * change the URL.
     */
    @PATCH("api/content/{contentId}")
    Call<Void> editContent(@Body Map<String, Object> contentObject, @Path("contentId") Integer contentID);

    @PATCH("api/faq/{faqId}")
    Call<Void> editFaq(@Body Map<String, Object> faqObject, @Path("faqId") Integer faqId);

    @POST("api/content")
    Call<APIResult> createContent(@Body Map<String, Object> contentObject);

    /**
     * The unit id fills the {unitID} placeholder; the parameter name can differ because only the
     * annotation value must match.
     */
    @GET("api/units/{unitID}/children")
    Call<APIResult> getUnitChilds(@Path("unitID") Integer id);

    @GET("api/units/{unitID}/departments")
    Call<APIResult> getUnitDepartments(@Path("unitID") Integer id);

    @GET("api/units/features")
    Call<APIResult> getUnitFeatures();

    @GET("api/users/specialties")
    Call<APIResult> getUSerSpecialties();

    @POST("api/units")
    Call<Void> createUnit(@Body Map<String, Object> body);

    @PATCH("api/units/{unitId}")
    Call<Void> editUnit(@Body Map<String, Object> body,@Path("unitId") Integer unitId);

    @PATCH("api/units/{unitId}/contact")
    Call<Void> editUnitContact(@Body Map<String, Object> body,@Path("unitId") Integer unitId);

    @DELETE("api/units/{unitId}")
    Call<Void> deleteUnit(@Path("unitId") Integer unitId);

    @POST("api/users")
    Call<APIResult> createUser(@Body Map<String, Object> user);

    @POST("api/users/welcome")
    Call<Void> sendWelcomeMail(@Body Map<String, Object> user);

    @POST("api/users/{id}/units")
    Call<Void> createUserMembership(@Path("id") Integer id, @Body Map<String, Object> membership);

    @POST("api/folders")
    Call<Void> saveFolder(@Body Map<String, Object> folder);

    @POST("api/faq")
    Call<APIResult> saveFaq(@Body Map<String ,Object> faq);

    @PATCH("api/folders/{folderId}")
    Call<Void> editFolder(@Path("folderId") Integer folderId, @Body Map<String, Object> folder);

    /**
     * Three bindings in one call: the map is the JSON body and the two ids fill the placeholders
     * by name.
     */
    @PATCH("api/units/{unitId}/addresses/{addressId}")
    Call<Void> editUnitAddress(@Body Map<String, Object> address,@Path("unitId") Integer unitId,@Path("addressId") Integer addressId);

    /**
     * Bookmarking posts a form field named action, and setContentBookmarkDelete sends DELETE to
     * the same path with no body.
     */
    @POST("api/content/{contentId}/bookmark")
    @FormUrlEncoded
    Call<Void> setContentBookmark(@Path("contentId") int contentId, @Field("action") String action);

    @DELETE("api/content/{contentId}/bookmark")
    Call<Void> setContentBookmarkDelete(@Path("contentId") int contentId);

    @GET
    Call<Map<String, Object>> getYouTubeVideo(@Url String url);

    /**
     * The path has no api/ prefix, so it resolves against the base URL of the instance this
     * interface is created with. The id is URL-encoded into the file name: "42" requests 42.json.
     */
    @GET("{videoId}.json")
    Call<List<Object>> getVimeoThumbnail(@Path("videoId") String videoId);

    /**
     * Integer-only query filters are appended after the conversation path.
     */
    @GET("api/chat/{conversationId}/messages")
    Call<ConversationAPIResult> getConversationMessages(@Path("conversationId") Integer conversationId,@QueryMap Map<String,Integer> filters);

    @POST("api/chat/{conversationId}/reply")
    Call<APIResult> sendMessage(@Path("conversationId") Integer conversationId, @Body Map<String, Object> message);

    @GET("api/chat/{conversationId}")
    Call<APIResult> getConversation(@Path("conversationId") Integer conversationId);

    @POST("api/content/{contentId}/read")
    Call<Void> markContentAsRead(@Path("contentId") Integer contentId);

    @POST("api/content/{contentId}/seen")
    Call<Void> markContentAsSeen(@Path("contentId") Integer contentId);

    /**
     * Marking a conversation seen mirrors the content read/seen posts above: a bodyless POST whose
     * target is fully given by the path.
     */
    @POST("api/chat/{conversationId}/seen")
    Call<Void> markConversationRead(@Path("conversationId") Integer conversationId);

    @POST("api/comments/{commentId}/reply")
    Call<APIResult> replyComment(@Path("commentId") Integer commentId,@Body Map<String,Object> data);

    @DELETE("api/messages/{messageId}")
    Call<Void> deleteMessage(@Path("messageId") Integer messageId);

    @DELETE("api/chat/{chatId}/participants/{userId}")
    Call<Void> deleteChatParticipant(@Path("chatId") Integer chatId, @Path("userId") Integer userId);

    @PATCH("api/comments/{commentId}")
    Call<Void> editComment(@Path("commentId") Integer commentId, @Body Map<String,Object> comment);

    @DELETE("api/comments/{commentId}")
    Call<Void> deleteComment(@Path("commentId") Integer commentId);

    /**
     * Adding participants posts a JSON map; the DELETE further up removes one user by two path
     * ids.
     */
    @POST("api/chat/{chatId}/participants")
    Call<Void> addChatParticipants(@Path("chatId") Integer chatId, @Body Map<String, Object> body);

    @GET("api/chat/{chatId}/participants")
    Call<APIResult> getChatParticipants(@Path("chatId") int chatId);

    /**
     * Two path ids identify which user is approved for which shift; the trade, take and request
     * posts that follow need only the shift id.
     */
    @POST("api/shifts/{shiftId}/approve/{userId}")
    Call<Void> approveShift(@Path("shiftId") Integer shiftId, @Path("userId") Integer userId);

    @POST("api/shifts/{shiftId}/apply")
    Call<Void> applyForShiftTrade(@Path("shiftId") Integer shiftId);

    @POST("api/shifts/{shiftId}/take")
    Call<Void> takeShift(@Path("shiftId") Integer shiftId);

    @POST("api/shifts/{shiftId}/request")
    Call<Void> openShiftForTrade(@Path("shiftId") Integer shiftId);

    /**
     * Uses a primitive int id, as getSupplierById does, so a null supplier id cannot be passed.
     */
    @DELETE("api/suppliers/{supplierId}")
    Call<Void> deleteSupplier(@Path("supplierId") int supplierId);

    @DELETE("api/units/{unitId}/image")
    Call<Void> deleteUnitImage(@Path("unitId") Integer unitId);

    @DELETE("api/suppliers/{supplierId}/contacts/{contactId}")
    Call<Void> deleteSupplierContact(@Path("supplierId") Integer supplierId, @Path("contactId") Integer contactId);

    @DELETE("api/suppliers/{supplierId}/files/{fileId}")
    Call<Void> deleteSupplierFiles(@Path("supplierId") Integer supplierId, @Path("fileId") Integer fileId);

    @DELETE("api/folders/{folderId}")
    Call<Void> deleteFolder(@Path("folderId") Integer folderId);

    /**
     * The /force suffix is the only difference from deleteFolder above; both send a bodyless
     * DELETE.
     */
    @DELETE("api/folders/{folderId}/force")
    Call<Void> deleteFolderWithForce(@Path("folderId") Integer folderId);

    @DELETE("api/groups/{groupId}/image")
    Call<Void> deleteGroupFile(@Path("groupId") Integer groupId);

    @POST("api/suppliers")
    Call<Void> createSupplier(@Body Map<String, Object> supplier);

    /**
     * The contact map goes in the body and the supplier id fills the path, again bound by name
     * despite the order.
     */
    @POST("api/suppliers/{supplierId}/contacts")
    Call<Void> createSupplierContact(@Body Map<String, Object> contact, @Path("supplierId") Integer supplierId);

    @PATCH("api/suppliers/{supplierId}")
    Call<Void> editSupplier(@Body Map<String, Object> supplier, @Path("supplierId") Integer supplierId);

    @POST("api/suppliers/{supplierId}/address")
    Call<Void> editSupplierAddress(@Body Map<String, Object> address, @Path("supplierId") Integer supplierId);

    @PATCH("api/suppliers/{supplierId}/contacts/{contactId}")
    Call<Void> editSupplierContact(@Body Map<String, Object> address, @Path("supplierId") Integer supplierId, @Path("contactId") Integer contactId);

    @GET("api/manuals/{manualId}")
    Call<APIResult> getSingleManual(@Path("manualId") Integer manualId);

    @GET("api/suppliers")
    Call<APIResult> getSuppliers(@QueryMap Map<String,Integer> filters);

    @GET("api/suppliers")
    Call<APIResult> searchSuppliers(@QueryMap Map<String,Object> filters);

    @GET("api/suppliers/{supplierId}")
    Call<APIResult> getSupplierById(@Path("supplierId") int supplierId);

    @GET("api/suppliers/categories")
    Call<APIResult> getSupplierCategories();

    @GET("api/users/current")
    Call<APIStandardResult> getUser();

    @GET("api/users/current/notifications")
    Call<APIResult> getNotifications();

    @GET("api/vacations")
    Call<ShiftAPIResult> getVacations(@QueryMap Map<String,Object> filters, @Query("units[]") List<String> units, @Query("types[]") List<Integer> types);

    /**
     * Membership changes use a user id and a unit id together, matching the delete method below
     * that removes the same membership.
     */
    @PATCH("api/users/{id}/units/{unitId}")
    Call<Void> editUserMembership(@Path("id") Integer id, @Path("unitId") Integer unitId, @Body Map<String, Object> body);

    @PATCH("api/users/{id}")
    Call<Void> editUser(@Path("id") Integer id, @Body Map<String, Object> body);

    /**
     * The password body is typed Map<String, String>, so every value is serialized as a JSON
     * string.
     */
    @PATCH("api/users/{id}/password")
    Call<Void> editUserPassword(@Path("id") Integer id, @Body Map<String, String> body);

    @GET("api/users/{id}/units")
    Call<APIResult> getUserMembership(@Path("id") Integer id);

    @POST("api/users/policy")
    Call<Void> agreeWithPolicy();

    @DELETE("api/users/{id}/units/{unitId}")
    Call<Void> deleteUserMembership(@Path("id") Integer id, @Path("unitId") Integer unitId);

    @DELETE("api/users/{userId}/image")
    Call<Void> deleteUserImage(@Path("userId") Integer id);

    @DELETE("api/users/{id}")
    Call<Void> deleteUser(@Path("id") Integer id);

    @GET("api/users/birthdays")
    Call<APIResult> getBirthdays(@QueryMap Map<String,Object> filters);

    @PATCH("api/users/current/notifications")
    Call<Void> changeNotifications(@Body Map<String,Object> notifications);

    @POST("api/devices")
    Call<Void> registerNotifications(@Body Map<String, Object> push);

    @HTTP(method = "DELETE", path = "api/devices", hasBody = true)
    Call<Void> unregisterNotifications(@Body Map<String, Object> push);

    @GET("api/quicklinks")
    Call<APIResult> getQuicklinks(@QueryMap Map<String, Object> filters);

    /**
     * Same path as addMemberToGroup, but the map is sent as a JSON body rather than a form field.
     */
    @POST("api/groups/{groupId}/members")
    Call<Void> joinGroup(@Path("groupId") Integer groupId, @Body Map<String, Integer> groupMemberInfo);

    @PATCH("api/groups/{groupId}/members/{userId}")
    Call<Void> editMembership(@Path("groupId") Integer groupId, @Path("userId") Integer userId, @Body Map<String, Integer> body);

    @DELETE("api/groups/{groupId}/members/{userId}")
    Call<Void> leaveGroup(@Path("groupId") Integer groupId, @Path("userId") Integer userId);

    @POST("api/groups")
    Call<APIResult> createGroup(@Body Map<String, Object> body);

    @PATCH("api/groups/{groupId}")
    Call<Void> editGroup(@Path("groupId") Integer groupId, @Body Map<String, Object> body);

    @DELETE("api/groups/{groupId}")
    Call<Void> deleteGroup(@Path("groupId") Integer groupId);

    /**
     * This method and the next post the same map to the same path and differ only in whether the
     * response body is parsed.
     */
    @POST("api/groups/{groupId}/auto")
    Call<Void> deleteGroupAutomaticMembers(@Path("groupId") Integer groupId, @Body Map<String, Object> body);

    @POST("api/groups/{groupId}/auto")
    Call<APIResult> groupAutomaticMembers(@Path("groupId") Integer groupId, @Body Map<String, Object> body);

    @GET("api/groups")
    Call<GroupAPIResult> getGroups(@QueryMap Map<String, Object> map);

    @GET("api/groups/{groupId}")
    Call<APIResult> getSingleGroup(@Path("groupId") Integer groupId);

    @POST("api/groups/{ID}/seen")
    Call<Void> markAllDebatesSeen(@Path("ID") Integer groupId);

    @GET("api/groups/{groupId}/debates")
    Call<ContentAPIResult> getDebatesList(@Path("groupId") Integer groupId, @QueryMap Map<String, Object> debatesMap);

    @GET("api/groups/{groupId}/search")
    Call<ContentAPIResult> searchGroupDebates(@Path("groupId") Integer groupId, @Query("query") String query, @QueryMap Map<String, Object> userMap);

    @POST("api/content/{contentId}/republish")
    Call<Void> republishContent(@Path("contentId") Integer contentID);

    /**
     * The leading slash resolves from the host root, so any path segment in the base URL after the
     * host is dropped for this request. The fixed answered flag is part of the path string.
     */
    @GET("/api/content?answered")
    Call<FeedAPIResult> getRepliedContent();

    /**
     * Returns an Observable, so the RxJava adapter is needed here too, and the credentials are
     * parsed into AlgoliaCredentials.
     */
    @GET("api/private/search/credentials")
    Observable<AlgoliaCredentials> getAlgoliaCredentials();

    @GET("api/events/{eventId}/participants")
    Call<APIResult> getEventParticipants(@Path("eventId") Integer eventId, @QueryMap Map<String,Object> filters);

    /**
     * Accepting and declining share this path and differ by verb; neither sends a body.
     */
    @POST("api/events/{eventId}/participants")
    Call<Void> acceptEventParticipation(@Path("eventId") Integer eventId);

    @DELETE("api/events/{eventId}/participants")
    Call<Void> declineEventParticipation(@Path("eventId") Integer eventId);

    /**
     * The map's Integer values become the JSON body of the PATCH for one participant.
     */
    @PATCH("api/chat/{chatId}/participants/{userId}")
    Call<Void> editChatParticipantMembership(@Path("chatId") Integer chatId,@Path("userId") Integer userId,@Body Map<String, Integer> body);

    @POST("api/chat")
    Call<APIResult> createNewConversation(@Body Map<String, Object> message);

    @GET("api/events")
    Call<ContentAPIResult> getEvents(@QueryMap Map<String,Object> filters);

    /**
     * The new title travels as a URL-encoded query parameter on a bodyless PATCH, so a title with
     * spaces becomes %20-encoded.
     */
    @PATCH("api/chat/{conversationId}")
    Call<Void> renameConversation(@Path("conversationId") Integer conversationId, @Query("title") String title);

}
