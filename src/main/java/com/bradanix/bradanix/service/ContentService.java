/*
 * Wraps the server's content endpoints (posts, their comments, likes, bookmarks, read and seen
 * lists, attached files) as asynchronous calls that report back through a ServiceConsumer. Every
 * method follows one pattern: it builds a Retrofit Call from the client that APIClient.get(true)
 * returns, enqueues it with a CallbackWithRetry, and in the response hook sends a 2xx result to
 * onPostExecute and any other status to onException. Methods whose endpoint returns an APIResult
 * envelope first convert its data field, using the shared Jackson mapper, into the model type the
 * consumer expects. Failures that reach onFinalFailure go to APIClient.failureMessage. The
 * exception is deleteContentFile, which reports only the count it was given.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.news.UserAction;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Only the static instance exists, because the constructor is private; callers reach every method
 * through ContentService.instance.
 */
public class ContentService {

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static ContentService instance = new ContentService();
    /**
     * One CustomObjectMapper shared by all response callbacks; it turns the untyped data of an
     * APIResult into Content, Comment or UserAction models.
     */
    ObjectMapper mapper = new CustomObjectMapper();

    private ContentService() {
    }

    /**
     * Posts the given field map as a new content item and gives the consumer the created Content,
     * built from the envelope's data.
     */
    public void createContent(Map<String, Object> body, ServiceConsumer<Content> consumer) {
        Call<APIResult> call = APIClient.get(true).createContent(body);

        // enqueue returns at once, so the consumer is called later from the callback and never
        // from inside this method.
        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                // Integer division picks out the status class, so 200, 201 and 204 all give 2 and
                // count as success, while 304 gives 3 and 404 gives 4 and go to the error branch.
                if (response.code() / 100 == 2) {
                    //noinspection ConstantConditions
                    final Content content = mapper.convertValue(response.body().getData(), new TypeReference<Content>() {
                    });
                    consumer.onPostExecute(content);
                } else {
                    // On a non-2xx status the consumer gets an Exception whose message APIClient
                    // builds from the status code and the consumer's context; no body is parsed on
                    // this path.
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                // Failures that reach this hook are passed to APIClient along with the call and
                // the consumer, which then reports them to that consumer.
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * The endpoint returns no body, so success carries no data and the consumer only learns that
     * the edit was accepted.
     */
    public void editContent(Integer contentId, Map<String, Object> body, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).editContent(body, contentId);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    // With a Void result type, null is the only value that can be passed on.
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Same Void pattern as editContent; only the endpoint differs.
     */
    public void markContentAsRead(Integer contentId, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).markContentAsRead(contentId);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * One method covers both directions: set true calls setContentBookmark with the literal
     * "bookmark", and set false calls the separate delete endpoint. Both calls then share one
     * callback.
     */
    public void setContentBookmark(Integer contentId, boolean set, ServiceConsumer<Void> consumer) {
        Call<Void> call;
        if (set) {
            call = APIClient.get(true).setContentBookmark(contentId, "bookmark");
        } else {
            call = APIClient.get(true).setContentBookmarkDelete(contentId);
        }

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Converts the envelope's data into a List of UserAction for the users recorded as having read
     * the item.
     */
    public void getContentReadBy(Integer contentId, ServiceConsumer<List<UserAction>> consumer) {
        Call<APIResult> call = APIClient.get(true).getContentReadBy(contentId);

        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                // The anonymous TypeReference subclass keeps the full List<UserAction> type at
                // runtime, so Jackson builds UserAction elements and not plain maps.
                if (response.code() / 100 == 2) {
                    //noinspection ConstantConditions
                    final List<UserAction> readBy = mapper.convertValue(response.body().getData(), new TypeReference<List<UserAction>>() {
                    });
                    consumer.onPostExecute(readBy);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Fetches one item by id and converts the envelope's data the same way createContent does.
     */
    public void getSingleContent(Integer contentId, ServiceConsumer<Content> consumer) {
        Call<APIResult> call = APIClient.get(true).getSingleContent(contentId);

        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    //noinspection ConstantConditions
                    final Content content = mapper.convertValue(response.body().getData(), new TypeReference<Content>() {
                    });
                    consumer.onPostExecute(content);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Returns the item's comments as a List of Comment, converted from the envelope's data.
     */
    public void getContentComments(Integer contentId, ServiceConsumer<List<Comment>> consumer) {
        Call<APIResult> call = APIClient.get(true).getContentComments(contentId);

        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    //noinspection ConstantConditions
                    final List<Comment> comments = mapper.convertValue(response.body().getData(), new TypeReference<List<Comment>>() {
                    });
                    consumer.onPostExecute(comments);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Deletes the item; success is reported with null, since the endpoint's type is Void.
     */
    public void deleteContent(Integer contentId, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).deleteContent(contentId);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Same shape as markContentAsRead but calls the seen endpoint, so the two states are recorded
     * separately on the server.
     */
    public void markContentAsSeen(Integer contentId, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).markContentAsSeen(contentId);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Returns the users who liked the item as UserAction records.
     */
    public void getContentLikers(Integer contentId, ServiceConsumer<List<UserAction>> consumer) {
        Call<APIResult> call = APIClient.get(true).getContentLikers(contentId);

        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    //noinspection ConstantConditions
                    final List<UserAction> likers = mapper.convertValue(response.body().getData(), new TypeReference<List<UserAction>>() {
                    });
                    consumer.onPostExecute(likers);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Returns the seen list as UserAction records, the counterpart of getContentReadBy.
     */
    public void getContentSeenList(Integer contentId, ServiceConsumer<List<UserAction>> consumer) {
        Call<APIResult> call = APIClient.get(true).getContentSeenList(contentId);

        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    //noinspection ConstantConditions
                    final List<UserAction> seen = mapper.convertValue(response.body().getData(), new TypeReference<List<UserAction>>() {
                    });
                    consumer.onPostExecute(seen);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * The id here is a comment id, not a content id, and it goes to the client's getCommentLikers
     * endpoint.
     */
    public void getContentCommentLikers(Integer commentId, ServiceConsumer<List<UserAction>> consumer) {
        Call<APIResult> call = APIClient.get(true).getCommentLikers(commentId);

        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    //noinspection ConstantConditions
                    final List<UserAction> likers = mapper.convertValue(response.body().getData(), new TypeReference<List<UserAction>>() {
                    });
                    consumer.onPostExecute(likers);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * like is a boxed Boolean, so a null value throws NullPointerException when it is unboxed in
     * the if, before any request is built.
     */
    public void likeContent(Integer contentId, Boolean like, ServiceConsumer<Void> consumer) {
        Call<Void> call;
        if (like) {
            call = APIClient.get(true).likeContent(contentId);
        } else {
            call = APIClient.get(true).unlikeContent(contentId);
        }

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Creates a comment on the item and passes on only the new comment's id, not the whole
     * Comment.
     */
    public void sendContentComment(Integer contentId, Map<String, Object> body, ServiceConsumer<Integer> consumer) {
        Call<APIResult> call = APIClient.get(true).createContentComment(contentId, body);

        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    //noinspection ConstantConditions
                    final Comment comment = mapper.convertValue(response.body().getData(), new TypeReference<Comment>() {
                    });
                    // getId is called on the converted Comment, so the consumer's result is
                    // whatever id the server put in the data.
                    consumer.onPostExecute(comment.getId());
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * Asks the server to republish an existing item; the result is Void, as in deleteContent.
     */
    public void republishContent(Integer contentId, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).republishContent(contentId);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }

    /**
     * currentCount is not sent to the server; it is handed back to the consumer on every outcome.
     */
    public void deleteContentFile(Integer contentId, Integer fileId, Integer currentCount, ServiceConsumer<Integer> consumer) {
        Call<Void> call = APIClient.get(true).deleteContentFiles(contentId, fileId);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    // On success the consumer gets back the same currentCount it passed in,
                    // unchanged.
                    consumer.onPostExecute(currentCount);
                } else {
                    // Unlike the other methods, a non-2xx status uses currentCount as the
                    // exception message instead of an APIClient error text, so the consumer gets
                    // the count back as a string, for example "3".
                    consumer.onException(new Exception(currentCount.toString()));
                }
            }

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                // Final failures skip APIClient.failureMessage and report the same
                // count-as-message Exception as the error status does.
                consumer.onException(new Exception(currentCount.toString()));
            }
        });
    }
}
