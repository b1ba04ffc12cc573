/*
 * Wraps the contacts REST calls for units, people, suppliers, their lookup lists, edits, deletes
 * and mention searches, and hands each result to a ServiceConsumer. Each method builds a query map
 * or takes a body, calls APIClient.get(true), and enqueues a retrying or paginating callback. When
 * the request settles, the callback either converts getData() through the shared mapper, passes
 * the raw APIResult, or passes null for Void calls. A status outside 2xx goes to onException with
 * a message from APIClient.errorMessage, and a final transport failure goes to
 * APIClient.failureMessage. Results arrive asynchronously, so the consumer has not been called yet
 * when a method returns.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithAutomaticPagination;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.model.unit.Department;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.UserUniversal;
import com.bradanix.bradanix.singletons.AppSettings;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ContactsService {

    /**
     * Single instance created at class load. The constructor is private, so callers reach every
     * method through this field.
     */
    public static ContactsService instance = new ContactsService();
    /**
     * One Jackson mapper shared by all callbacks. It turns the untyped getData() payload into
     * typed lists or objects. It is a CustomObjectMapper, so its configuration is whatever that
     * subclass sets.
     */
    ObjectMapper mapper = new CustomObjectMapper();

    private ContactsService() {}

    /**
     * The isFirstCall flag controls only whether the saved feature filter is added. For example,
     * with contactUnitFeatureFilter = 3 and isFirstCall true, the request carries {feature=3}.
     * With isFirstCall false, the map stays empty.
     */
    public void loadUnits(boolean isFirstCall, final ServiceConsumer<List<UnitVM>> consumer) {
        Map<String, Integer> queries = new HashMap<>();

        // A zero setting means no filter. The null check lets this run before AppSettings has been
        // created, in which case no filter is sent.
        if (AppSettings.instance != null && AppSettings.instance.contactUnitFeatureFilter != 0 && isFirstCall) {
            queries.put("feature", AppSettings.instance.contactUnitFeatureFilter);
        }

        // This is the only method here that uses the paginating callback. Its onFinalResponse
        // receives an APIResult argument besides the response, and that argument, not
        // response.body(), is what gets converted.
        APIClient.get(true).getUnits(queries).enqueue(new CallbackWithAutomaticPagination<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response, APIResult result) {
                // Integer division groups status codes by family. For example, 200/100 and 204/100
                // both give 2 and count as success, while 304/100 gives 3 and 404/100 gives 4,
                // which take the error branch.
                if(response.code() / 100 == 2) {

                    // The anonymous TypeReference subclass keeps the generic element type at
                    // runtime. That way Jackson builds UnitVM objects instead of plain maps.
                    List<UnitVM> units = mapper.convertValue(result.getData(), new TypeReference<List<UnitVM>>(){});
                    consumer.onPostExecute(units);

                } else {
                    // The message text depends on the status code and the consumer's context. It
                    // is wrapped in a plain Exception, so the consumer cannot see the code itself.
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * The caller's map is changed in place. Keys added here, including limit, stay in that map
     * after the call returns. Filters from AppSettings are added only when isFirstCall is true.
     */
    public void loadPeople(boolean isFirstCall, boolean isAddCall, Map<String, Object> queries, final ServiceConsumer<APIResult> consumer) {

        if (AppSettings.instance != null && AppSettings.instance.contactUSerSpecialtyFilter != 0 && isFirstCall) {
            queries.put("specialties", AppSettings.instance.contactUSerSpecialtyFilter);
        }

        if (AppSettings.instance != null && AppSettings.instance.contactUserTypeFilter != 0 && isFirstCall) {
            queries.put("userTypes", AppSettings.instance.contactUserTypeFilter);
        }

        // Both this block and the next write the "unit" key, and the later put wins. For example,
        // with contactUnitsFilter = 5 and searchUserUnitFilter = 8, a first call with isAddCall
        // true sends unit=8, while isAddCall false sends unit=5.
        if (AppSettings.instance != null && AppSettings.instance.contactUnitsFilter != 0 && isFirstCall) {
            queries.put("unit", AppSettings.instance.contactUnitsFilter);
        }

        // Only on a first call that is also an add call does the search unit filter replace or
        // supply the unit key.
        if (AppSettings.instance != null && AppSettings.instance.searchUserUnitFilter != 0 && isFirstCall && isAddCall) {
            queries.put("unit", AppSettings.instance.searchUserUnitFilter);
        }

        // The page size is fixed at 10 and overwrites any limit the caller already put in the map.
        queries.put("limit", 10);

        // The retry callback's onFinalResponse has no separate result argument, so the body is
        // read from the response.
        APIClient.get(true).getUsers(queries).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {

                    // The body is passed on as-is, without mapper conversion, so the consumer
                    // unpacks the data itself.
                    APIResult result = response.body();
                    consumer.onPostExecute(result);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * This is a narrower form of loadPeople that applies only the search unit filter, and only on
     * the first call. The caller's map is changed in place, as in loadPeople.
     */
    public void loadPeopleForSearch(boolean isFirstCall, Map<String, Object> queries, final ServiceConsumer<APIResult> consumer) {

        if (AppSettings.instance != null && AppSettings.instance.searchUserUnitFilter != 0 && isFirstCall) {
            queries.put("unit", AppSettings.instance.searchUserUnitFilter);
        }

        // Same fixed page size of 10. It replaces any caller-supplied limit.
        queries.put("limit", 10);

        APIClient.get(true).getUsers(queries).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {

                    APIResult result = response.body();
                    consumer.onPostExecute(result);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * There is no first-call flag here, so the category and type filters from AppSettings are
     * added on every call, whenever they are non-zero. For example, category = 2 and type = 0
     * sends {category=2, limit=10} plus the caller's own keys.
     */
    public void loadSuppliers(Map<String, Integer> queries, final ServiceConsumer<APIResult> consumer) {

        if (AppSettings.instance != null && AppSettings.instance.contactSupplierCategoryFilter != 0) {
            queries.put("category", AppSettings.instance.contactSupplierCategoryFilter);
        }

        if (AppSettings.instance != null && AppSettings.instance.contactSupplierTypeFilter != 0) {
            queries.put("type", AppSettings.instance.contactSupplierTypeFilter);
        }

        // The caller's map keeps this limit entry after the call, because the map is changed in
        // place.
        queries.put("limit", 10);

        APIClient.get(true).getSuppliers(queries).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                // Success passes the unconverted APIResult, just as the people loaders do.
                if(response.code() / 100 == 2) {

                   APIResult result = response.body();
                    consumer.onPostExecute(result);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Fetches the unit feature list with no parameters. It decodes the payload as UserUniversal
     * items, the same shape used for specialties and supplier categories.
     */
    public void getUnitFeatures(final ServiceConsumer<List<UserUniversal>> consumer) {
        APIClient.get(true).getUnitFeatures().enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {

                    // The payload is read from response.body(), unlike the paginated loadUnits,
                    // which uses its result argument.
                    List<UserUniversal> features = mapper.convertValue(response.body().getData(), new TypeReference<List<UserUniversal>>(){});
                    consumer.onPostExecute(features);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Same pattern as getUnitFeatures, against the specialties endpoint. The result type is again
     * List<UserUniversal>.
     */
    public void getUserSpecialties(final ServiceConsumer<List<UserUniversal>> consumer) {
        APIClient.get(true).getUSerSpecialties().enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {

                if(response.code() / 100 == 2) {

                    List<UserUniversal> specialties = mapper.convertValue(response.body().getData(), new TypeReference<List<UserUniversal>>(){});
                    consumer.onPostExecute(specialties);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Supplier categories also decode into UserUniversal, so one consumer type can take any of the
     * three lookup lists.
     */
    public void getSupplierCategories(final ServiceConsumer<List<UserUniversal>> consumer) {
        APIClient.get(true).getSupplierCategories().enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {

                    List<UserUniversal> supplierCategories = mapper.convertValue(response.body().getData(), new TypeReference<List<UserUniversal>>(){});
                    consumer.onPostExecute(supplierCategories);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * This overload sends its int argument under the query key "user". It uses the retry callback
     * instead of pagination and decodes into List<Unit> from the user model package, not UnitVM.
     */
    public void loadUnits(int feature, final ServiceConsumer<List<Unit>> consumer) {
        Map<String, Integer> queries = new HashMap<>();

        // A new map is built on each call, so no filter from AppSettings and no earlier key is
        // carried over.
        queries.put("user", feature);

        APIClient.get(true).getUnits(queries).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {

                if (response.code() / 100 == 2) {

                    List<Unit> units = mapper.convertValue(response.body().getData(), new TypeReference<List<Unit>>(){});
                    consumer.onPostExecute(units);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Uses the same "user" query key as loadUnits(int, ...) but calls the getUnitsWithTree
     * endpoint. The result is decoded into the same List<Unit> type.
     */
    public void loadUnitsWithTree(int feature, final ServiceConsumer<List<Unit>> consumer) {
        Map<String, Object> queries = new HashMap<>();

        queries.put("user", feature);

        APIClient.get(true).getUnitsWithTree(queries).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {

                    List<Unit> units = mapper.convertValue(response.body().getData(), new TypeReference<List<Unit>>(){});
                    consumer.onPostExecute(units);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Calls the same tree endpoint, keyed by "unit" instead of "user". The caller chooses the root
     * unit rather than a user.
     */
    public void loadUnitsWithTreeForRootUnit(int unit, final ServiceConsumer<List<Unit>> consumer) {
        Map<String, Object> queries = new HashMap<>();

        queries.put("unit", unit);

        APIClient.get(true).getUnitsWithTree(queries).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {

                    List<Unit> units = mapper.convertValue(response.body().getData(), new TypeReference<List<Unit>>(){});
                    consumer.onPostExecute(units);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * This overload adds a category string next to the unit key. The rest of the flow matches the
     * single-argument root-unit version.
     */
    public void loadUnitsWithTreeForRootUnit(int unit, String category, final ServiceConsumer<List<Unit>> consumer) {
        Map<String, Object> queries = new HashMap<>();

        queries.put("unit", unit);
        queries.put("category", category);

        APIClient.get(true).getUnitsWithTree(queries).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {

                    List<Unit> units = mapper.convertValue(response.body().getData(), new TypeReference<List<Unit>>(){});
                    consumer.onPostExecute(units);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * The boxed Integer is passed straight to getUnitDepartments. The reply is decoded into
     * Department items.
     */
    public void loadUnitDepartments(Integer unit, final ServiceConsumer<List<Department>> consumer) {
        APIClient.get(true).getUnitDepartments(unit).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {

                    List<Department> departments = mapper.convertValue(response.body().getData(), new TypeReference<List<Department>>(){});
                    consumer.onPostExecute(departments);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * On a Void call, success carries no data. onPostExecute(null) only tells the consumer that
     * the server accepted the change.
     */
    public void editUnit(Map<String, Object> body, int unitId, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).editUnit(body, unitId).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Both the address id and the unit id go to the client call, in that order after the body.
     */
    public void editUnitAddress(Map<String, Object> body, int addressId, int unitId, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).editUnitAddress(body, addressId, unitId).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Only the contact id is passed alongside the body. The unit is not part of this request.
     */
    public void editUnitContact(Map<String, Object> body, int contactId, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).editUnitContact(body, contactId).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Creates a unit from the given body. No new id is returned, because the response type is
     * Void.
     */
    public void createUnit(Map<String, Object> body, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).createUnit(body).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Creates a supplier. Success is reported as onPostExecute(null), since the Void response
     * carries no body.
     */
    public void createSupplier(Map<String, Object> body, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).createSupplier(body).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Updates the supplier identified by id with the given body.
     */
    public void editSupplier(Map<String, Object> body, int id, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).editSupplier(body, id).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Updates a supplier address. Here the single id is the only identifier sent with the body.
     */
    public void editSupplierAddress(Map<String, Object> body, int id, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).editSupplierAddress(body, id).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Loads a single supplier. The TypeReference here targets one Supplier object, not a list.
     */
    public void loadSupplierById(int id, final ServiceConsumer<Supplier> consumer) {
        APIClient.get(true).getSupplierById(id).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {

                    // The conversion goes through the shared mapper, so the custom mapper's
                    // settings apply to the Supplier fields as well.
                    Supplier supplier = mapper.convertValue(response.body().getData(), new TypeReference<Supplier>(){});
                    consumer.onPostExecute(supplier);

                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Deletes a supplier by id. Any 2xx status, such as 200 or 204, counts as success.
     */
    public void deleteSupplier(int id, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).deleteSupplier(id).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Both the supplier id and the contact id identify the contact being edited. They go to the
     * client in that order after the body.
     */
    public void editSupplierContact(Map<String, Object> body, int id, int contactId, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).editSupplierContact(body, id, contactId).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Adds a contact under the supplier given by supplierId.
     */
    public void createSupplierContact(Map<String, Object> body, int supplierId, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).createSupplierContact(body, supplierId).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Deletes one contact of a supplier, identified by the pair of ids.
     */
    public void deleteSupplierContact(int id, int contactId, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).deleteSupplierContact(id, contactId).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Deletes a unit by id and reports only success or failure.
     */
    public void deleteUnit(int id, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).deleteUnit(id).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Deletes the image of the unit with this id. Success is again signalled by
     * onPostExecute(null).
     */
    public void deleteUnitImage(int id, final ServiceConsumer<Void> consumer) {
        APIClient.get(true).deleteUnitImage(id).enqueue(new CallbackWithRetry<Void>() {

            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if(response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Sends keyword, start=true and limit=10 as query parameters. The three lists go to the client
     * method as separate arguments. requestNumber is passed back to the consumer so that, with
     * several overlapping searches, the answering one can be told apart.
     */
    public void searchMentionUsers(int requestNumber, String keyword, final List<String> appendIds, final List<String> appendSubtexts, final List<Integer> highlightIds, final ServiceConsumer<APIResult> consumer) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("start", true);
        params.put("limit", 10);

        APIClient.get(true).searchUsersForMentions(params, appendIds, appendSubtexts, highlightIds).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {
                    APIResult result = response.body();

                    // Both onPostExecute overloads run for each success, numbered first and then
                    // plain. A consumer that implements both sees two calls per response.
                    consumer.onPostExecute(result, requestNumber);
                    consumer.onPostExecute(result);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * This overload adds the content type under "content" and calls searchUsers without the append
     * and highlight lists. Results come back through the same two callbacks.
     */
    public void searchMentionUsers(int requestNumber, int contentType, String keyword, final ServiceConsumer<APIResult> consumer) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("start", true);
        params.put("limit", 10);
        params.put("content", contentType);

        APIClient.get(true).searchUsers(params).enqueue(new CallbackWithRetry<APIResult>() {

            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response) {
                if(response.code() / 100 == 2) {
                    APIResult result = response.body();

                    // The same double delivery applies here: first with requestNumber, then
                    // without it.
                    consumer.onPostExecute(result, requestNumber);
                    consumer.onPostExecute(result);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }
}
