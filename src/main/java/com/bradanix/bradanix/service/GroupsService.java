/*
 * Wraps the app's group, debate, membership and comment endpoints in asynchronous calls that
 * report back through a ServiceConsumer. Every request is built with APIClient.get(true) and
 * enqueued with a CallbackWithRetry that has two hooks. onFinalFailure hands the call and
 * throwable to APIClient.failureMessage. onFinalResponse treats a 2xx status as success; in all
 * but one method, any other status raises an Exception whose text comes from
 * APIClient.errorMessage. Results reach the consumer as the raw response body or, in two methods,
 * after conversion through the shared Jackson mapper. A few methods read the current user id or
 * the selected group filter from app-wide singletons rather than from parameters.
 */
package com.bradanix.bradanix.service;

import android.util.Log;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.content.ContentAPIResult;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.groups.GroupAPIResult;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no per-request state beyond the shared mapper, and callers reach it only through instance
 * because the constructor is private.
 */
public class GroupsService {

    /**
     * Created eagerly when the class loads; the field is public and not final, so any code can
     * replace the shared service.
     */
    public static GroupsService instance = new GroupsService();
    /**
     * Reused by createGroup and getAvailableUserTypes to turn the untyped data payload of an
     * APIResult into typed objects via convertValue.
     */
    ObjectMapper mapper = new CustomObjectMapper();


    /**
     * Private, so the static instance is the only way to obtain the service.
     */
    private GroupsService() {
    }

    /**
     * Passes the query map straight to the endpoint and delivers the GroupAPIResult body unchanged
     * on success.
     */
    public void getGroups(Map<String, Object> queries, ServiceConsumer<GroupAPIResult> serviceConsumer) {
        APIClient.get(true).getGroups(queries).enqueue(new CallbackWithRetry<GroupAPIResult>() {
            @Override
            public void onFinalFailure(Call<GroupAPIResult> call, Throwable t) {
                // Terminal failure hook; reporting to the consumer is left to
                // APIClient.failureMessage, which receives the call, the throwable and the
                // consumer.
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<GroupAPIResult> call, Response<GroupAPIResult> response) {
                // Integer division groups status codes by hundreds: 200/100, 204/100 and 299/100
                // all give 2, while 302/100 gives 3 and 404/100 gives 4, so only the 200–299 range
                // counts as success. Every response handler below uses this same test.
                if (response.code() / 100 == 2) {
                    GroupAPIResult result = response.body();
                    serviceConsumer.onPostExecute(result);
                } else {
                    // Non-2xx statuses become an Exception whose message is the text
                    // APIClient.errorMessage derives from the status code and the consumer's
                    // context.
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }


    /**
     * Searches groups by text plus extra query parameters; numberOfSearchRequest is not sent to
     * the server but handed back with the result.
     */
    public void searchGroup(int numberOfSearchRequest, Map<String, Object> queries, String text, ServiceConsumer<APIResult> serviceConsumer) {
        APIClient.get(true).searchGroups(text, queries).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    APIResult result = response.body();
                    // On success the consumer is notified twice with the same body: first through
                    // the single-argument onPostExecute, then through the overload that also
                    // carries numberOfSearchRequest, so a call made with 3 yields
                    // onPostExecute(result) followed by onPostExecute(result, 3).
                    serviceConsumer.onPostExecute(result);
                    serviceConsumer.onPostExecute(result, numberOfSearchRequest);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Convenience overload that tags the search with request number 0.
     */
    public void searchGroup(Map<String, Object> queries, String text, ServiceConsumer<APIResult> serviceConsumer) {
        this.searchGroup(0, queries, text, serviceConsumer);
    }

    /**
     * Group id and search text go into the endpoint call alongside the queries; the
     * ContentAPIResult body is delivered unchanged.
     */
    public void searchGroupDebates(Map<String, Object> queries, String text, int groupId, ServiceConsumer<ContentAPIResult> serviceConsumer) {
        APIClient.get(true).searchGroupDebates(groupId, text, queries).enqueue(new CallbackWithRetry<ContentAPIResult>() {
            @Override
            public void onFinalFailure(Call<ContentAPIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<ContentAPIResult> call, Response<ContentAPIResult> response) {
                if (response.code() / 100 == 2) {
                    ContentAPIResult result = response.body();
                    serviceConsumer.onPostExecute(result);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Reports only the new group's id to the consumer, not the whole group object.
     */
    public void createGroup(Map<String, Object> jsonBody, ServiceConsumer<Integer> serviceConsumer) {


        // The call is typed as APIResult even though the consumer expects an Integer; the
        // narrowing happens in the success branch.
        APIClient.get(true).createGroup(jsonBody).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    // Jackson's convertValue maps the generic data payload onto Group, and the
                    // anonymous TypeReference subclass keeps the target type available at runtime.
                    // A 2xx reply is expected to carry a body, since getData is called on it
                    // without a check.
                    Group group = mapper.convertValue(response.body().getData(), new TypeReference<Group>() {
                    });
                    serviceConsumer.onPostExecute(group.getId());
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });

    }

    /**
     * Posts the automatic-member rules in jsonBody for the group identified by groupId.
     */
    public void createAutoMembers(int groupId, Map<String, Object> jsonBody, ServiceConsumer<Integer> serviceConsumer) {


        APIClient.get(true).groupAutomaticMembers(groupId, jsonBody).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    // The response body is not read; success is reported with the constant 0.
                    serviceConsumer.onPostExecute(0);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });

    }

    /**
     * Sends jsonBody along with the delete request; with a Void response only the status code
     * decides the outcome.
     */
    public void deleteAutoMembers(int groupId, Map<String, Object> jsonBody, ServiceConsumer<Void> serviceConsumer) {


        APIClient.get(true).deleteGroupAutomaticMembers(groupId, jsonBody).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    // Void consumers receive null as their success value, here and in the other
                    // Void methods below.
                    serviceConsumer.onPostExecute(null);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });

    }

    /**
     * Edits the group fields given in jsonBody; success carries no data.
     */
    public void editGroup(Integer groupId, Map<String, Object> jsonBody, ServiceConsumer<Void> serviceConsumer) {

        APIClient.get(true).editGroup(groupId, jsonBody).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(null);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Deletes the group by id and reports only success or failure.
     */
    public void deleteGroup(Integer groupId, ServiceConsumer<Void> serviceConsumer) {

        APIClient.get(true).deleteGroup(groupId).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(null);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Chooses between two endpoints rather than sending the flag: true adds a like and false
     * removes it. The if unboxes isLiked, so a null Boolean throws a NullPointerException before
     * any request is made.
     */
    public void likeComment(Integer commentId, Boolean isLiked, ServiceConsumer<Void> serviceConsumer) {

        Call<Void> call;
        if (isLiked) {
            call = APIClient.get(true).likeComment(commentId);
        }
        else {
            call = APIClient.get(true).deleteLikeComment(commentId);
        }
        // Both branches yield a Call<Void>, so a single callback handles either request.
        call.enqueue(
                new CallbackWithRetry<Void>() {
                    @Override
                    public void onFinalFailure(Call<Void> call, Throwable t) {
                        APIClient.failureMessage(call, t, serviceConsumer);
                    }

                    @Override
                    public void onFinalResponse(Call<Void> call, Response<Void> response) {
                        if (response.code() / 100 == 2) {
                            serviceConsumer.onPostExecute(null);
                        } else {
                            serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                        }
                    }
                });

    }


    /**
     * The request shape depends on the group filter stored in AppSettings, not on a parameter, so
     * the same arguments can fetch different content as the stored selection changes.
     */
    public void getDebatesList(Integer groupId, Map<String, Object> queries, ServiceConsumer<ContentAPIResult> serviceConsumer) {

        // Must be non-null, because equals is invoked on it in the branches below.
        String memberOption = AppSettings.instance.getSelectedGroupFilter();
        Call<ContentAPIResult> call;

        // "feed" uses the group's own debate-list endpoint and leaves the caller's queries
        // untouched.
        if (memberOption.equals("feed")) {
            call = APIClient.get(true).getDebatesList(groupId, queries);
        } else {

            // Non-feed filters go through the generic content endpoint, scoped to the group
            queries.put("group", groupId);
            List<String> tags = new ArrayList<>();
            // Each filter maps to one query key: "drafts" sets type=drafts, "event" sets
            // content_type=event, "important" and "bookmark" set filter to their own name, and
            // "scheduled" sets scheduled=1. Like the group entry above, these puts change the
            // caller's map itself, so the keys stay in it if the same map is passed again.
            if (memberOption.equals("drafts")) {
                queries.put("type", memberOption);
            } else if (memberOption.equals("event")) {
                queries.put("content_type", "event");
            } else if (memberOption.equals("important") || memberOption.equals("bookmark")) {
                queries.put("filter", memberOption);
            } else if (memberOption.equals("scheduled")) {
                queries.put("scheduled", 1);
            } else {
                tags.add(memberOption);
            }
            // With the keys above, a "scheduled" selection for group 12 sends the generic content
            // endpoint the caller's queries plus group=12 and scheduled=1.
            call = APIClient.get(true).getContentInContentObject(queries);
        }

        call.enqueue(new CallbackWithRetry<ContentAPIResult>() {
            @Override
            public void onFinalFailure(Call<ContentAPIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<ContentAPIResult> call, Response<ContentAPIResult> response) {

                if (response.code() / 100 == 2) {
                    ContentAPIResult result = response.body();

                    serviceConsumer.onPostExecute(result);
                } else if (response.code() == 403) {
                    // A 403 is singled out: the exception message is the bare text "403" rather
                    // than the errorMessage wording, so a consumer can tell a forbidden response
                    // apart by comparing the message.
                    serviceConsumer.onException(new Exception("403"));
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }


    /**
     * Joins as the signed-in user: the body holds only the "user" key, filled from UserSingleton,
     * so the caller supplies just the group.
     */
    public void joinGroup(Integer groupId, ServiceConsumer<Void> serviceConsumer) {

        Map<String, Integer> body = new HashMap<>();
        body.put("user", UserSingleton.instance.getUserId());

        APIClient.get(true).joinGroup(groupId, body).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(null);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Removes the signed-in user from the group; deleteMembership uses the same endpoint with a
     * member id supplied by the caller.
     */
    public void leaveGroup(Integer groupId, ServiceConsumer<Void> serviceConsumer) {


        APIClient.get(true).leaveGroup(groupId, UserSingleton.instance.getUserId()).enqueue(
                new CallbackWithRetry<Void>() {
                    @Override
                    public void onFinalFailure(Call<Void> call, Throwable t) {
                        APIClient.failureMessage(call, t, serviceConsumer);
                    }

                    @Override
                    public void onFinalResponse(Call<Void> call, Response<Void> response) {

                        if (response.code() / 100 == 2) {
                            serviceConsumer.onPostExecute(null);
                        } else {
                            serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                        }
                    }
                });
    }

    /**
     * filter is passed to the endpoint as its own argument, and the queries here are
     * integer-valued, unlike the Object-valued maps used elsewhere.
     */
    public void getGroupDocuments(Integer groupId, String filter, Map<String, Integer> queries, ServiceConsumer<APIResult> serviceConsumer) {

        APIClient.get(true).getGroupDocuments(groupId, filter, queries).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(response.body());
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Returns the raw APIResult of members; any parsing is left to the consumer.
     */
    public void getGroupMembers(Integer groupId, Map<String, Object> queries, ServiceConsumer<APIResult> serviceConsumer) {

        APIClient.get(true).getGroupMembers(groupId, queries).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(response.body());
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Sends a body holding only {"status": status} for the given member; the status value is
     * passed through without checks.
     */
    public void editMembership(Integer groupId, Integer memberId, Integer status, ServiceConsumer<Void> serviceConsumer) {

        Map<String, Integer> body = new HashMap<>();
        body.put("status", status);

        APIClient.get(true).editMembership(groupId, memberId, body).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(null);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Reuses the leaveGroup endpoint with memberId in place of the signed-in user's id.
     */
    public void deleteMembership(Integer groupId, Integer memberId, ServiceConsumer<Void> serviceConsumer) {

        APIClient.get(true).leaveGroup(groupId, memberId).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(null);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Edits a comment with the fields in jsonBody and reports only success or failure.
     */
    public void editComment(Integer commentId, Map<String, Object> jsonBody, ServiceConsumer<Void> serviceConsumer) {
        APIClient.get(true).editComment(commentId, jsonBody).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(null);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Unlike most handlers here, the 403 case is given a localized message.
     */
    public void getSingleGroup(Integer groupId, ServiceConsumer<APIResult> serviceConsumer) {

        APIClient.get(true).getSingleGroup(groupId).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(response.body());
                } else if (response.code() == 403) {
                    // The permission-denied text is read from string resources through the
                    // consumer's context, so getContext must return a usable Context when a 403
                    // arrives.
                    serviceConsumer.onException(new Exception(serviceConsumer.getContext().getString(R.string.label_permissionDenied)));
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });

    }

    /**
     * userId is passed to the endpoint as an argument, not inside a request body.
     */
    public void addMemberToGroup(Integer groupId, Integer userId, ServiceConsumer<Void> serviceConsumer) {

        APIClient.get(true).addMemberToGroup(groupId, userId).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(null);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Deletes a comment by id and reports only success or failure.
     */
    public void deleteComment(Integer commentId, ServiceConsumer<Void> serviceConsumer) {

        APIClient.get(true).deleteComment(commentId).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(null);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });

    }

    /**
     * Delivers the comment as the raw APIResult body without conversion.
     */
    public void getSingleComment(Integer commentId, ServiceConsumer<APIResult> serviceConsumer) {

        APIClient.get(true).getSingleComment(commentId).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(response.body());
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });
    }

    /**
     * Only success and transport failure reach the consumer from this method.
     */
    public void markAllDebatesSeen(Integer groupId, ServiceConsumer<Void> serviceConsumer) {

        APIClient.get(true).markAllDebatesSeen(groupId).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {

                if (response.code() / 100 == 2) {
                    serviceConsumer.onPostExecute(null);
                } else {
                    // A non-2xx status is only logged under the "ERROR" tag. onException is not
                    // called, so a consumer waiting on this method receives no callback in that
                    // case.
                    Log.e("ERROR", APIClient.errorMessage(response.code(), serviceConsumer.getContext()));
                }
            }
        });
    }

    /**
     * The data payload is converted to a List<UserType>, so the consumer gets the typed list
     * rather than the APIResult.
     */
    public void getAvailableUserTypes(Map<String, Object> queries, ServiceConsumer<List<UserType>> serviceConsumer) {

        APIClient.get(true).getAvailableUserTypes(queries).enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, serviceConsumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {

                if (response.code() / 100 == 2) {
                    // Same conversion pattern as createGroup, with a TypeReference that captures
                    // the generic list type; the body must be present on a 2xx reply because
                    // getData is called on it directly.
                    List<UserType> userTypes = mapper.convertValue(response.body().getData(), new TypeReference<List<UserType>>() {
                    });
                    serviceConsumer.onPostExecute(userTypes);
                } else {
                    serviceConsumer.onException(new Exception(APIClient.errorMessage(response.code(), serviceConsumer.getContext())));
                }
            }
        });

    }

}
