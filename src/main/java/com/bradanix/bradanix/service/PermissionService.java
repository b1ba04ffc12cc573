/*
 * Loads the area data used for permissions and the user types available for given units. loadAreas
 * either requests the whole unit tree, optionally limited by the "units" permission, or the
 * children of one unit. It returns the raw APIResult together with the caller's index, so the
 * caller can tell which request answered. loadUserTypes builds a query from indexed unit ids and,
 * on request, the current user's unit from UserSingleton. It then converts the payload into
 * UserType objects. Both methods use the shared retry callback with the usual 2xx check and error
 * reporting.
 */
package com.bradanix.bradanix.service;

import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PermissionService
{
    //region Variables

    ObjectMapper mapper = new CustomObjectMapper();

    //endregion

    //region Singleton

    public static PermissionService instance = new PermissionService();

    private PermissionService() { }

    //endregion

    //region Public methods

    public void loadAreas(
            boolean withUnitsPermission,
            final ServiceConsumer<APIResult> consumer)
    {
        // Defaults to the full tree (unitId null) and to index 0.
        loadAreas(null, 0, withUnitsPermission, consumer);
    }

    public void loadAreas(
            final Integer unitId,
            final Integer index,
            boolean withUnitsPermission,
            final ServiceConsumer<APIResult> consumer)
    {
        Map<String, Object> query = new HashMap<>();

        // The permission filter only affects the tree request; the child request below takes no
        // query.
        if (withUnitsPermission)
        {
            query.put("permission", "units");
        }

        // A Retrofit Call sends nothing until it is enqueued. This tree call is therefore only
        // sent when unitId is null; otherwise it is replaced.
        Call<APIResult> units = APIClient.get(true).getUnitsWithTree(query);

        if (unitId != null)
        {
            units = APIClient.get(true).getUnitChilds(unitId);
        }

        units.enqueue(new CallbackWithRetry<APIResult>()
        {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t)
            {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response)
            {
                int statusCode = response.code() / 100;

                if (statusCode == 2)
                {
                    // The raw body and the unchanged index go to the two-argument onPostExecute.
                    // The caller is left to unpack the data and place the result.
                    consumer.onPostExecute(response.body(), index);
                }
                else
                {
                    String msg = APIClient.errorMessage(response.code(), consumer.getContext());
                    consumer.onException(new Exception(msg));
                }
            }
        });
    }

    public void loadUserTypes(
            boolean useCurrentUnit,
            ArrayList<String> units,
            final ServiceConsumer<List<UserType>> consumer)
    {
        Map<String, Object> query = new HashMap<>();

        // A null list adds no unit keys, and an empty list adds none either.
        if (units != null)
        {
            int i = 0;

            // Each unit gets its own indexed key. For example, ["4", "9"] becomes units[0]=4 and
            // units[1]=9.
            for (String unit : units)
            {
                query.put("units[" + i + "]", unit);
                i++;
            }
        }

        // The current unit is added only when asked for and when both the unit data and its id are
        // present; otherwise the query omits "unit".
        if (useCurrentUnit && UserSingleton.instance.getUnitData() != null && UserSingleton.instance.getUnitData().getId() != null)
        {
            query.put("unit", UserSingleton.instance.getUnitData().getId().toString());
        }

        APIClient.get(true).getAvailableUserTypes(query).enqueue(new CallbackWithRetry<APIResult>()
        {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t)
            {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, Response<APIResult> response)
            {
                int statusCode = response.code() / 100;

                if (statusCode == 2)
                {
                    APIResult apiResult = response.body();
                    List<UserType> userTypes = mapper.convertValue(apiResult.getData(), new TypeReference<List<UserType>>() {});
                    consumer.onPostExecute(userTypes);
                }
                else
                {
                    String msg = APIClient.errorMessage(response.code(), consumer.getContext());
                    consumer.onException(new Exception(msg));
                }
            }
        });
    }

    //endregion
}
