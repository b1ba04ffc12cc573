/*
 * Wraps the chat REST calls of APIClient behind one shared instance, and each method starts an
 * asynchronous request and reports back through a ServiceConsumer rather than returning a value.
 * Every method enqueues a CallbackWithRetry and works in its onFinalResponse. On a 2xx status it
 * passes onPostExecute either the body as is or a model that the shared mapper builds from the
 * body's data field. Otherwise it passes onException an Exception carrying
 * APIClient.errorMessage's text, except that getChatWithParticipant reports a 404 as a null
 * success. Failures with no HTTP response go to APIClient.failureMessage along with the same
 * consumer.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.chat.ConversationAPIResult;
import com.bradanix.bradanix.model.chat.Message;
import com.bradanix.bradanix.singletons.AppSettings;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChatService {
    /**
     * Single shared instance, created when the class loads; the private constructor keeps callers
     * on it.
     */
    public static ChatService instance = new ChatService();
    /**
     * Converts the untyped data payload of an APIResult into model types such as Conversation and
     * Message with convertValue, and is shared by every callback of this instance.
     */
    ObjectMapper mapper = new CustomObjectMapper();

    private ChatService() {
    }

    /**
     * Hands the whole APIResult to the consumer without decoding its data, so the caller unpacks
     * the chat list; params go to getChats unchanged.
     */
    public void getChatList(Map<String, Integer> params, ServiceConsumer<APIResult> consumer) {
        APIClient.get(true).getChats(params).enqueue(new CallbackWithRetry<APIResult>() {
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response){
                // Integer division groups statuses by hundreds: 200 and 204 both give 2 and count
                // as success, while 404 gives 4 and 500 gives 5, so both take the error branch.
                if (response.code()/100==2){
                    consumer.onPostExecute(response.body());
                }else{
                    // The message text comes from APIClient.errorMessage, given the status code
                    // and the consumer's context.
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<APIResult> call, Throwable t){
                // Failures without an HTTP response are handed to APIClient.failureMessage with
                // the consumer instead of reaching onException here.
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Delivers a Conversation built from the data field of the body, not the wrapping APIResult.
     */
    public void getConversation(Integer conversationId, ServiceConsumer<Conversation> consumer) {
        APIClient.get(true).getConversation(conversationId).enqueue(new CallbackWithRetry<APIResult>() {
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response){
                if (response.code()/100==2){
                    // The TypeReference names the target type for convertValue; a payload the
                    // mapper cannot map makes convertValue throw IllegalArgumentException inside
                    // the callback, which does not pass through onException.
                    Conversation conversation = mapper.convertValue(response.body().getData(), new TypeReference<Conversation>() {});
                    consumer.onPostExecute(conversation);
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<APIResult> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Same flow as getChatList but typed to ConversationAPIResult, so the body reaches the
     * consumer already in that result type.
     */
    public void getConversationMessages(Integer conversationId, Map<String, Integer> params, ServiceConsumer<ConversationAPIResult> consumer) {
        APIClient.get(true).getConversationMessages(conversationId, params).enqueue(new CallbackWithRetry<ConversationAPIResult>() {
            public void onFinalResponse(Call<ConversationAPIResult> call, Response<ConversationAPIResult> response){
                if (response.code()/100==2){
                    consumer.onPostExecute(response.body());
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<ConversationAPIResult> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * On success the consumer gets the created Message, decoded from the response data.
     */
    public void sendMessage(Integer conversationId, Map<String, Object> params, ServiceConsumer<Message> consumer) {
        APIClient.get(true).sendMessage(conversationId,params).enqueue(new CallbackWithRetry<APIResult>() {
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response){
                if (response.code()/100==2){
                    Message message = mapper.convertValue(response.body().getData(), new TypeReference<Message>() {});
                    consumer.onPostExecute(message);
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<APIResult> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * On success the consumer receives response.body(), which is null for a Void call, so only the
     * fact that onPostExecute runs signals success.
     */
    public void markConversationRead(Integer conversationId, ServiceConsumer<Void> consumer) {
        APIClient.get(true).markConversationRead(conversationId).enqueue(new CallbackWithRetry<Void>() {
            public void onFinalResponse(Call<Void> call, Response<Void> response){
                if (response.code()/100==2){
                    consumer.onPostExecute(response.body());
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<Void> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Reuses the getChats endpoint but decodes its data as a single Conversation rather than
     * passing the list result through.
     */
    public void getChatWithParticipant(Map<String, Integer> params, ServiceConsumer<Conversation> consumer) {
        APIClient.get(true).getChats(params).enqueue(new CallbackWithRetry<APIResult>() {
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    Conversation conversation = mapper.convertValue(response.body().getData(), new TypeReference<Conversation>() {});
                    consumer.onPostExecute(conversation);
                } else if(response.code()==404){
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }

            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Yields a Message decoded from the response data, not a Conversation.
     */
    public void createConversation(Map<String, Object> params, ServiceConsumer<Message> consumer) {
        APIClient.get(true).createNewConversation(params).enqueue(new CallbackWithRetry<APIResult>() {
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response){
                if (response.code()/100==2){
                    Message message = mapper.convertValue(response.body().getData(), new TypeReference<Message>() {});
                    consumer.onPostExecute(message);
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<APIResult> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Same Void pattern as markConversationRead, keyed by the message id.
     */
    public void deleteMessage(Integer messageId, ServiceConsumer<Void> consumer) {
        APIClient.get(true).deleteMessage(messageId).enqueue(new CallbackWithRetry<Void>() {
            public void onFinalResponse(Call<Void> call, Response<Void> response){
                if (response.code()/100==2){
                    consumer.onPostExecute(response.body());
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<Void> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Builds a string-valued map: keyword is always set, page only when non-null via
     * String.valueOf, so page 3 sends "3" and a null page leaves the key out.
     */
    public void searchChat(int numberOfSearchRequest, String keyword, Integer page, ServiceConsumer<APIResult> consumer){
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        if (page != null) {
            params.put("page", String.valueOf(page));
        }
        APIClient.get(true).searchChat(params).enqueue(new CallbackWithRetry<APIResult>() {
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response){
                if (response.code()/100==2){
                    APIResult chatSearchResults = response.body();
                    // Both overloads fire for each successful response, the plain one first and
                    // then the one tagged with numberOfSearchRequest, so a consumer implementing
                    // both sees the same result twice.
                    consumer.onPostExecute(chatSearchResults);
                    consumer.onPostExecute(chatSearchResults,numberOfSearchRequest);
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<APIResult> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Shorthand with request number 0 and no page, so only keyword is put in the map.
     */
    public void searchChat(String keyword, ServiceConsumer<APIResult> consumer) {
        searchChat(0, keyword, null, consumer);
    }

    /**
     * The new name is passed straight to renameConversation; success is signalled only by the
     * callback.
     */
    public void renameConversation(Integer conversationId, String name, ServiceConsumer<Void> consumer) {
        APIClient.get(true).renameConversation(conversationId, name).enqueue(new CallbackWithRetry<Void>() {
            public void onFinalResponse(Call<Void> call, Response<Void> response){
                if (response.code()/100==2){
                    consumer.onPostExecute(response.body());
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<Void> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }


    /**
     * Shorthand with request number 0; filter is forwarded as filterByUnit.
     */
    public void searchChatUsers(boolean active, boolean filter,  String keyword, Map<String,Object> params, ServiceConsumer<APIResult> consumer) {
        searchChatUsers(active, filter,0,keyword,params,consumer);
    }

    /**
     * The order of puts decides precedence: keyword goes in first, extraParams are copied over it
     * and may replace it, and a units value chosen below replaces any units from extraParams.
     * extraParams must not be null, since HashMap.putAll throws NullPointerException on null.
     */
    public void searchChatUsers(boolean active, boolean filterByUnit, int numberOfSearchRequest, String keyword, Map<String,Object> extraParams, ServiceConsumer<APIResult> consumer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.putAll(extraParams);
        // active picks which unit setting applies; units is added only when filterByUnit is set,
        // AppSettings.instance exists and the chosen setting is non-zero. For example active=true
        // with searchUserUnitActiveFilter 5 sends units=5, while active=false with
        // searchUserUnitFilter 0 adds no units.
        if (active && filterByUnit && AppSettings.instance!=null && AppSettings.instance.searchUserUnitActiveFilter != 0){
            params.put("units",AppSettings.instance.searchUserUnitActiveFilter);
        }else if (!active && filterByUnit && AppSettings.instance!=null && AppSettings.instance.searchUserUnitFilter != 0){
            params.put("units",AppSettings.instance.searchUserUnitFilter);
        }
        APIClient.get(true).searchUsers(params)
                .enqueue(new CallbackWithRetry<APIResult>() {
                    public void onFinalResponse(Call<APIResult> call, Response<APIResult> response){
                        if (response.code()/100==2){
                            APIResult chatSearchResults = response.body();
                            // Here the tagged overload runs before the plain one, the reverse of
                            // searchChat.
                            consumer.onPostExecute(chatSearchResults, numberOfSearchRequest);
                            consumer.onPostExecute(chatSearchResults);
                        }else{
                            consumer.onException(new Exception(
                                    APIClient.errorMessage(response.code(), consumer.getContext())
                            ));
                        }
                    }
                    public void onFinalFailure(Call<APIResult> call, Throwable t){
                        APIClient.failureMessage(call, t, consumer);
                    }
                });
    }

    /**
     * Returns the raw APIResult, leaving participant data for the caller to unpack.
     */
    public void getChatParticipants(Integer conversationId, ServiceConsumer<APIResult> consumer) {
        APIClient.get(true).getChatParticipants(conversationId).enqueue(new CallbackWithRetry<APIResult>() {
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response){
                if (response.code()/100==2){
                    APIResult chatSearchResults = response.body();
                    consumer.onPostExecute(chatSearchResults);
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<APIResult> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });

    }


    /**
     * Success is reported with an explicit null, since the Void call has no body to forward.
     */
    public void deleteChatParticipant(Integer conversationId, Integer participantId, ServiceConsumer<Void> consumer) {
        APIClient.get(true).deleteChatParticipant(conversationId, participantId).enqueue(new CallbackWithRetry<Void>() {
            public void onFinalResponse(Call<Void> call, Response<Void> response){
                if (response.code()/100==2){
                    consumer.onPostExecute(null);
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<Void> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * type becomes the only entry of the params map sent with the conversation and participant
     * ids.
     */
    public void editChatParticipantMembership(Integer conversationId, Integer participantId, Integer type, ServiceConsumer<Void> consumer) {
        Map<String,Integer> params = new HashMap<>();
        params.put("type",type);
        APIClient.get(true).editChatParticipantMembership(conversationId, participantId, params).enqueue(new CallbackWithRetry<Void>() {
            public void onFinalResponse(Call<Void> call, Response<Void> response){
                if (response.code()/100==2){
                    consumer.onPostExecute(null);
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<Void> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * params pass through unchanged, and the consumer gets null on success.
     */
    public void addParticipantsToChat(Integer conversationId, Map<String, Object> params, ServiceConsumer<Void> consumer) {
        APIClient.get(true).addChatParticipants(conversationId, params).enqueue(new CallbackWithRetry<Void>() {
            public void onFinalResponse(Call<Void> call, Response<Void> response){
                if (response.code()/100==2){
                    consumer.onPostExecute(null);
                }else{
                    consumer.onException(new Exception(
                            APIClient.errorMessage(response.code(), consumer.getContext())
                    ));
                }
            }
            public void onFinalFailure(Call<Void> call, Throwable t){
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }
}
