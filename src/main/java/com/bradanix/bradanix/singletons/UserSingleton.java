/*
 * Keeps the signed-in user and their unit in one shared instance, loaded from the server and
 * mirrored into UserSessionManager. downloadData fetches the user and converts the generic result
 * with CustomObjectMapper. It saves the user, notifies the caller, and then starts the unit
 * download, the two-factor download and the device-registration check. The caller's consumer can
 * be called twice: once with the user, and again after two-factor data is attached. Permission
 * lookups read boolean flags from ability maps. Getters restore the user from the session when the
 * in-memory copy lacks an id.
 */
package com.bradanix.bradanix.singletons;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.RegisteredDevice;
import com.bradanix.bradanix.model.user.TwoFactor;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.NotificationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.UserService;
import com.bradanix.bradanix.session.UserSessionManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSingleton {

    /**
     * Created eagerly. The private constructor keeps this as the only instance.
     */
    public static UserSingleton instance = new UserSingleton();
    /**
     * Starts as an empty User with no id, so getUserId reloads from the session until a download
     * or setUserData supplies one.
     */
    private User userData = new User();
    private UnitVM unitData  = new UnitVM();
    public List<String> loadingVideos = new ArrayList<>();
    /**
     * Turns the untyped data of APIStandardResult into typed models inside the callbacks.
     */
    ObjectMapper mapper = new CustomObjectMapper();



    private UserSingleton(){}

    public void downloadData(final Context context, final ServiceConsumer<User> consumer) {
        UserService.instance.downloadUserData(new ServiceConsumer<APIStandardResult>(context)  {
            @Override
            public void onPostExecute(APIStandardResult objectResult) {
                User responseData = mapper.convertValue(objectResult.getData(), new TypeReference<User>(){});
                // The user is replaced and saved before the consumer runs, so the consumer and
                // later getters see the same object.
                UserSingleton.this.userData = responseData;
                UserSessionManager.getInstance().saveUser(UserSingleton.this.userData);
                if(consumer != null) {
                    consumer.onPostExecute(UserSingleton.this.userData);
                }
                // Started only after the consumer has been notified. downloadTwoFactor gets the
                // same consumer, which is called again with the user once two-factor data is set.
                downloadUnit(context);
                downloadTwoFactor(context, consumer);
                checkAppRegistration(context, userData);
            }

            @Override
            public void onException(final Exception e) {
                // Any exception in this handler is swallowed, including one from a null message
                // reaching equals. In that case neither dialog is shown nor consumer.onException
                // called.
                try {
                    // For the user-not-found message, pressing OK unregisters notifications and
                    // then runs switch-or-logout, whether unregistering succeeds or fails.
                    if (e.getLocalizedMessage().equals (context.getString (R.string.label_userNotFoundSwitch))) {
                        Utils.getAlertDialogWithEvent (context, e.getLocalizedMessage (), context.getString (R.string.label_ok),
                                new DialogInterface.OnClickListener () {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        NotificationService.instance.unregisterNotifications(new ServiceConsumer<Void>(context) {
                                            @Override
                                            public void onPostExecute(Void aVoid) {
                                                UserSessionManager.getInstance ().switchOrlogoutSequence ();
                                            }

                                            @Override
                                            public void onException(Exception e) {
                                                UserSessionManager.getInstance ().switchOrlogoutSequence ();
                                            }
                                        });
                                    }
                                });
                    } else {
                        // For any other error, a plain alert is shown and the error goes on to the
                        // consumer.
                        Utils.getAlertDialog (context, e.getLocalizedMessage ());
                        if (consumer != null) {
                            consumer.onException (e);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Failures are ignored. On success the TwoFactor data is set on the current user, saved, and
     * the whole user is passed to the consumer.
     */
    public void downloadTwoFactor(Context context, final ServiceConsumer<User> consumer) {
        UserService.instance.downloadTwoFactor(new ServiceConsumer<APIStandardResult>(context)  {

            @Override
            public void onException(Exception e) {}

            @Override
            public void onPostExecute(APIStandardResult objectResult) {
                TwoFactor response = mapper.convertValue(objectResult.getData(), new TypeReference<TwoFactor>(){});
                UserSingleton.this.userData.setTwoFactor(response);
                UserSessionManager.getInstance().saveUser(UserSingleton.this.userData);
                if(consumer != null) {
                    consumer.onPostExecute(UserSingleton.this.userData);
                }
            }
        });
    }

    /**
     * Does nothing when the user has no unit. A failed download leaves the previous unitData in
     * place.
     */
    private void downloadUnit(final Context context) {
        if(UserSingleton.this.userData.getUnit() == null) return;
        UserService.instance.downloadUnitData(UserSingleton.this.userData.getUnit().getId(), new ServiceConsumer<APIStandardResult>(context)  {
            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onPostExecute(APIStandardResult objectResult) {
                UnitVM responseData = mapper.convertValue(objectResult.getData(), new TypeReference<UnitVM>(){});
                UserSingleton.this.unitData = responseData;
            }
        });
    }

    /**
     * Reads the user's own abilities. Only when that chain throws a NullPointerException does it
     * use the user type's permissions, so a present but empty abilities map gets no fallback. The
     * result is true only if the key exists and converts to Boolean true, e.g. {"edit": true}
     * gives true for "edit", while a missing key or false gives false.
     */
    public boolean checkForPermission(final String permission) {

        Map<String, Object> abilities;

        try {
            abilities = userData.getAbilities().getAdditionalProperties();
        } catch (java.lang.NullPointerException e) {
            try {
                abilities = userData.getUserType().getPermissions().getAdditionalProperties();
            } catch (java.lang.NullPointerException ignored) {
                abilities = null;
            }
        }

        if (abilities != null) {
            Object permissionForAbility = abilities.get(permission);

            ObjectMapper mapper = new CustomObjectMapper();
            if (permissionForAbility != null) {
                if (mapper.convertValue(permissionForAbility, new TypeReference<Boolean>() {
                })) { return true; }
            }
        }
        return false;
    }

    /**
     * Applies the same rule to each membership, skipping units without abilities. It returns an
     * empty list, not null, when the user or memberships are missing.
     */
    public List<MemberUnit> returnMembershipsForPermission(final String permission) {
        List<MemberUnit> returnArray = new ArrayList<>();
        if (UserSingleton.this.userData != null && UserSingleton.this.userData.getMemberUnits() != null &&
                UserSingleton.this.userData.getMemberUnits().size() > 0) {
            // find all
            for (MemberUnit unit : UserSingleton.this.userData.getMemberUnits()) {
                Map<String, Object> abilities = null;
                try {
                    abilities = unit.getAbilities().getAdditionalProperties();
                } catch (java.lang.NullPointerException ignored) {
                }

                if (abilities != null) {
                    Object permissionForAbility = abilities.get(permission);

                    ObjectMapper mapper = new CustomObjectMapper();
                    if (permissionForAbility != null) {
                        if (mapper.convertValue(permissionForAbility, new TypeReference<Boolean>() {})) {
                            returnArray.add(unit);
                        }
                    }
                }
            }
        }
        return returnArray;
    }

    /**
     * Only an exception along the chain gives "en". A null language setting is returned as null.
     */
    public String getLanguage() {
        try {
            return userData.getSettings().getLanguage();
        } catch(Exception e) { return "en";}
    }

    /**
     * True only when the unit's cluster relationship exists and has a non-null status. Any missing
     * link gives false.
     */
    public boolean hasCluster() {
        try {
            return this.unitData.getRelationships().getCluster().getStatus() != null;
        } catch(Exception e) { return false; }
    }

	/**
	 * Reloads from the session when the id is 0. This covers a restored user still lacking an id,
	 * or an exception inside getUserId.
	 */
	public User getUserData() {
	    if (this.getUserId().equals(0)){
	        this.userData = UserSessionManager.getInstance().getUser();
            }
        return userData;
	}

    /**
     * Returns 0 as the no-user value when no id can be found, including when the session returns
     * null and the id lookup throws.
     */
    public Integer getUserId() {
        try {
            if (this.userData == null || this.userData.getId() == null) {
                // after app restart local var is empty - restore it from the session manager
                this.userData = UserSessionManager.getInstance().getUser();
            }
            return this.userData.getId() != null ? this.userData.getId() : 0;
        }catch (Exception e) {
            return 0;
        }
    }

	public void setUserData(User userData) {
		this.userData = userData;
	}

	public UnitVM getUnitData() {
		return unitData;
	}

	/**
	 * 0 when no unit has been loaded or its id is null.
	 */
	public Integer getUnitId(){
        try {
            return unitData.getId() != null ? unitData.getId() : 0;
        }catch (Exception e) {
            return 0;
        }
    }

	public void setUnitData(UnitVM unitData) {
		this.unitData = unitData;
	}

    /**
     * Searches the server's device list for this install. A match needs os "android", the same
     * push token, OS release, model and ANDROID_ID, and a build number equal to the fixed string.
     * The first match returns without registering. No match, including an empty list, registers
     * notifications. A null device list returns without registering.
     */
    public void checkAppRegistration(Context context, User userData) {
        if (userData == null || userData.getRegisteredDevices() == null) return;
        for (RegisteredDevice item : userData.getRegisteredDevices()) {
            // The empty defaults mean an entry without info can never match.
            String os = ""; String app = ""; String model = ""; String uuid = ""; String release = "";
            os = item.getOs() != null ? item.getOs() : "";
            if (item.getInfo() != null) {
                release = item.getInfo().getOsVersion();
                model = item.getInfo().getModelName();
                uuid = item.getInfo().getModelIdentifier();
                app = item.getInfo().getBuildNumber();
            }
            if (os.equals("android")) {
                if (item.getDevice().equals(FirebaseInstanceId.getInstance().getToken()) && release.equals(Build.VERSION.RELEASE) && model.equals(Build.MODEL) && uuid.equals(Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)) && app.equals("1.1.18")){
                    return;
                }
            }

        }
        registerNotifications(context);
    }

    /**
     * Fire-and-forget: errors are only logged and success does nothing further.
     */
    private void registerNotifications(Context context) {
        NotificationService.instance.registerNotifications(new ServiceConsumer<Void>(context) {
            @Override
            public void onException(Exception e) {
                Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
            }

            @Override
            public void onPostExecute(Void aVoid) {

            }
        });
    }
}
