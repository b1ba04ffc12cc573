/*
 * Wraps the comment-reply REST calls behind one shared instance, with the same asynchronous
 * pattern as ChatService. Each method enqueues a CallbackWithRetry, decodes the data payload with
 * the shared mapper on a 2xx status and reports other statuses through onException with
 * APIClient.errorMessage's text. Transport failures go to APIClient.failureMessage.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.groups.Comment;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CommentService {
    /**
     * Single shared instance, created at class load; the constructor is private.
     */
    public static CommentService instance = new CommentService();
    ObjectMapper mapper = new CustomObjectMapper();


    private CommentService() {
    }


    /**
     * Decodes the data payload as a List<Comment>; the TypeReference keeps the element type, which
     * a raw List target would lose, leaving generic maps instead of Comment objects.
     */
    public void getCommentReplies(int commentId, ServiceConsumer<List<Comment>> consumer) {
        APIClient.get(true).getCommentReplies(commentId).enqueue(new CallbackWithRetry<APIResult>() {
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response){
                if (response.code()/100==2){
                    List<Comment> commentList = mapper.convertValue(response.body().getData(), new TypeReference<List<Comment>>() {});
                    consumer.onPostExecute(commentList);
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
     * Only the new reply's id reaches the consumer; the rest of the decoded Comment is dropped.
     */
    public void replyComment(Integer commentId, Map<String, Object> params, ServiceConsumer<Integer> consumer) {
        APIClient.get(true).replyComment(commentId, params).enqueue(new CallbackWithRetry<APIResult>() {
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response){
                if (response.code()/100==2){
                    Comment comment = mapper.convertValue(response.body().getData(), new TypeReference<Comment>() {});
                    consumer.onPostExecute(comment.getId());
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
}
