/*
 * Sets up app-wide services when the process starts: the preferences manager, crash reporting and
 * the default Realm store. If the Realm migration fails, it falls back to a store that is deleted
 * when its schema does not match. It follows foreground and background through
 * ProcessLifecycleOwner. It also runs a reconnection loop. sessionStart flags the server as
 * unreachable, shows a persistent toast and starts a 10-second timer. When that timer finishes, an
 * InternetConnectionChecker is launched, and its result comes back to onPostExecute, which either
 * repeats the loop or clears the flag and hides the toast. The static callback set in onCreate
 * ties the static loop to this instance.
 */
package com.bradanix.bradanix.singletons;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bradanix.bradanix.App.ModelPreferencesManager;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.TabBarActivity;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.common.InternetConnectionChecker;
import com.bradanix.bradanix.common.InternetConnectionChecker.AsyncTaskCallback;
import com.bradanix.bradanix.customViews.Toaster;
import com.bradanix.bradanix.dao.RealmMigrations;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Locale;

public class MyApplication extends Application implements LifecycleObserver, InternetConnectionChecker.AsyncTaskCallback {
	public static boolean openMyShifts;
	public static int newsCurrentTab;
	public static boolean shareIsOpened;
	public static int appCurrentTab;
	public static boolean heyIAmStillInMemory = false;
	public static int currentConversationId = -1;
    public static int currentDebateId = -1;
	public static int currentEventId = -1;
	public static int currentShiftId = -1;

	/**
	 * Wait before each connectivity check: 1000 * 10 = 10,000 ms. The timer ticks every second,
	 * but only its finish does anything.
	 */
	private static final long timerMillis = 1000 * 10; // check per 10 sec.

	/**
	 * Set in onCreate. sessionStart casts it back to MyApplication to reach the current activity,
	 * so the loop must not start before onCreate has run.
	 */
	private static Context mContext;
	public static boolean appInBackground = true;
	private Activity currentActivity = null;

	/**
	 * Only one timer is kept at a time. sessionStart replaces it and backgrounding cancels it.
	 */
	public static CountDownTimer timerBase;
	/**
	 * Holds this instance once onCreate has run. runAsync does nothing while it is null.
	 */
	private static AsyncTaskCallback callback;
	private static InternetConnectionChecker asyncTask;
	private static int counter = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		ModelPreferencesManager.INSTANCE.with(this);

		configureCrashReporting();

		// getInstance opens the store right away, so a failing migration to schema version 8
		// throws here and lands in the catch rather than at first use.
		try {
			Realm.init(this);
			RealmConfiguration config = new RealmConfiguration.Builder()
					.name("ziik.realm")
					.schemaVersion(8)
					.migration(new RealmMigrations())
					.build();
			Realm.setDefaultConfiguration(config);
			Realm.getInstance(config);
		} catch (Exception e){
			e.printStackTrace();
			Realm.init(this);
			RealmConfiguration config = new RealmConfiguration.Builder()
					.name("ziik.realm")
					.schemaVersion(8)
					.deleteRealmIfMigrationNeeded()
					.build();
			Realm.setDefaultConfiguration(config);
			Realm.getInstance(config);
		}
		mContext = getApplicationContext();

		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        callback = this;
	}

	private void configureCrashReporting() {
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		crashlytics.setCrashlyticsCollectionEnabled(true);
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Keeps the current country and swaps only the language, e.g. language "da" on a US locale
	 * gives da_US. It updates the given context's resources in place.
	 */
	public static void setLanguage(Context context, String language) {
		String countryCode = context.getResources().getConfiguration().locale.getCountry();
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.setLocale(new Locale(language, countryCode));
		res.updateConfiguration(conf, dm);
	}

	public Activity getCurrentActivity() { return currentActivity; }

	public void setCurrentActivity(Activity mCurrentActivity) {
		this.currentActivity = mCurrentActivity;
	}

	/**
	 * Cancelling the timer pauses the loop in the background. onAppForegrounded only clears the
	 * flag and does not start a new check.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        appInBackground = true;
	    if (timerBase != null)
		    timerBase.cancel();
    }

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        appInBackground = false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Realm.getDefaultInstance().close();
    }

	/**
	 * The toast's third argument is true only for TabBarActivity or ConversationActivity. With no
	 * current activity, no toast is shown, but the timer still starts.
	 */
	public static void sessionStart() {
		ServiceConsumerActivity.noServerConnection = true;

		Activity currentActivity = ((MyApplication) getContext()).getCurrentActivity();
		if ((currentActivity instanceof TabBarActivity) || (currentActivity instanceof ConversationActivity)) {
			Toaster.showInfiniteToast(currentActivity, currentActivity.getString(R.string.label_missingInternet), true, true);
		} else if (currentActivity != null) {
			Toaster.showInfiniteToast(currentActivity, currentActivity.getString(R.string.label_missingInternet),false, true);
		}

		// Cancelling any earlier timer keeps repeated calls from stacking up pending checks.
		if (timerBase!=null)
			timerBase.cancel();

		timerBase = new CountDownTimer(timerMillis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				runAsync();
			}
		};
		timerBase.start();
	}

	/**
	 * A new checker is made for each check, and its result arrives in onPostExecute through
	 * callback.
	 */
	private static void runAsync() {
	    if (callback != null) {
            asyncTask = new InternetConnectionChecker(callback);
            asyncTask.execute();
        }
    }

	/**
	 * false calls sessionStart again, so while offline the app checks about every 10 s. true
	 * clears the flag and hides the toast on the current activity.
	 */
	@Override
	public void onPostExecute(Boolean connectionStatus) {
		if (!connectionStatus)
			sessionStart();
		else {
			ServiceConsumerActivity.noServerConnection = false;
			Toaster.hideInfiniteToast(currentActivity);
		}
	}
}
