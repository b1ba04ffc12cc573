/*
 * Wraps the server's document-library endpoints for folders and files as asynchronous calls that
 * report through a ServiceConsumer. Each method builds a Call from APIClient.get(true) and
 * enqueues it. The two list methods use CallbackWithAutomaticPagination, whose onFinalResponse
 * hands over a combined APIResult. The rest use CallbackWithRetry and override its onFinalResponse
 * hook. A 2xx status sends the result, or null for Void endpoints, to onPostExecute, any other
 * status sends an APIClient error message to onException, and failures go to
 * APIClient.failureMessage. No model conversion happens here: callers get raw APIResult envelopes.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithAutomaticPagination;
import com.bradanix.bradanix.model.CallbackWithRetry;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shared through a static instance with a private constructor, like ContentService, but it holds
 * no mapper, because results are passed on unparsed.
 */
public class DocumentsService {

    public static DocumentsService instance = new DocumentsService();

    private DocumentsService() {
    }

    /**
     * Lists folders that match the given query map. Because the callback is the pagination
     * variant, the consumer gets the data argument that the callback supplies, not
     * response.body().
     */
    public void getFolders(Map<String, Object> body, ServiceConsumer<APIResult> consumer) {
        Call<APIResult> call = APIClient.get(true).getFolders(body);

        call.enqueue(new CallbackWithAutomaticPagination<APIResult>() {
            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response, APIResult data) {
                // Same status-class test as elsewhere: codes 200 to 299 divide to 2 and count as
                // success, and anything else becomes an APIClient error message.
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(data);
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
     * Single-object lookup with no paging, so the full response envelope is passed on as-is.
     */
    public void getSingleFolder(Integer folderId, ServiceConsumer<APIResult> consumer) {
        Call<APIResult> call = APIClient.get(true).getSingleFolder(folderId);

        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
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
     * Lists the files in one folder, filtered by the body map, and collects pages the same way
     * getFolders does.
     */
    public void getFiles(Integer folderId, Map<String, Object> body, ServiceConsumer<APIResult> consumer) {
        Call<APIResult> call = APIClient.get(true).getDocuments(folderId, body);

        call.enqueue(new CallbackWithAutomaticPagination<APIResult>() {
            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response, APIResult data) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(data);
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
     * Plain folder delete; the server's answer decides the outcome, and a non-2xx status reaches
     * the consumer as an error.
     */
    public void deleteFolder(Integer folderId, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).deleteFolder(folderId);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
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
     * Needs both ids, since the delete endpoint takes the parent folder and the file.
     */
    public void deleteFile(Integer folderId, Integer fileId, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).deleteFile(folderId, fileId);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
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
     * Calls a separate force endpoint but otherwise matches deleteFolder exactly, callback
     * included.
     */
    public void deleteFolderWithForce(Integer folderId, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).deleteFolderWithForce(folderId);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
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
     * Returns the statistics response as the raw envelope, and the caller reads its data.
     */
    public void getFolderStats(Integer folderId, ServiceConsumer<APIResult> consumer) {
        Call<APIResult> call = APIClient.get(true).getFolderStats(folderId);

        call.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(response.body());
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
     * Creates a folder from the field map. The endpoint returns Void, so the consumer gets no id
     * for the new folder.
     */
    public void saveFolder(Map<String, Object> body, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).saveFolder(body);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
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
     * Updates a folder with the given fields; note the argument order to the client, id first and
     * then body, which is the reverse of ContentService.editContent.
     */
    public void editFolder(Integer folderId, Map<String, Object> body, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).editFolder(folderId, body);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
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
     * Updates a file's fields by file id alone, unlike deleteFile, which also takes the folder id.
     */
    public void editFile(Integer fileId, Map<String, Object> body, ServiceConsumer<Void> consumer) {
        Call<Void> call = APIClient.get(true).editFile(fileId, body);

        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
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
}
