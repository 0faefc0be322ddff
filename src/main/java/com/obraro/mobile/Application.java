/*
 * Sets up process-wide state at app start: appContext, the coroutine scope appScope, AppMetrica,
 * network monitoring, stored launch preferences, billing and install referrer tracking. onCreate
 * runs these steps in a fixed order. appContext is assigned first because LaunchPrefs,
 * BillingManager and ReferrerTracker all read it. LaunchPrefs is loaded before the referrer check
 * because that check reads the stored referrer. The whole sequence sits between Sentry app start
 * timing marks, and the BillingManager and ReferrerTracker it builds are published through static
 * fields.
 */
package com.obraro.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkRequest;
import android.os.SystemClock;

import billing.BillingConnection;

import callbacks.SelectorCallback;

import com.android.installreferrer.api.InstallReferrerClient;

import core.BillingManager;
import core.LaunchPrefs;
import core.NetworkMonitor;
import core.NetworkState;
import core.ReferrerStateListener;
import core.ReferrerTracker;
import core.SavePreference;

import coroutines.CompletionSignal;
import coroutines.DefaultDispatchers;
import coroutines.Incomplete;
import coroutines.RootJob;

import flows.ActionFlow;
import flows.CollectTask;
import flows.ConnectionListener;
import flows.MutableState;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;
import io.sentry.android.core.performance.c_2;
import io.sentry.instrumentation.file.d_2;
import io.sentry.util.a_2;

import listeners.ScopedHandler;

import scheduling.SchedulerDispatcher;

import scopes.ContextBoundScope;
import scopes.MainDispatcher;

public final class Application extends android.app.Application {
    /**
     * Application-wide scope, built once in the static initializer from a RootJob and
     * MainDispatcher. NetworkMonitor, the preference-saving collectors, the billing ScopedHandler
     * and the ReferrerStateListener are all given this scope.
     */
    public static final ContextBoundScope appScope;
    /**
     * Assigned in onCreate; every read in this code checks it for null and ends in an exception if
     * it is still unset.
     */
    public static Context appContext = null;
    public static BillingManager billingManager = null;
    public static ReferrerTracker referrerTracker = null;

    static {
        RootJob job = new RootJob(null);
        SchedulerDispatcher dispatcher = DefaultDispatchers.scheduler;
        appScope = new ContextBoundScope(d_2.G(job, MainDispatcher.instance));
    }

    @Override
    public final void onCreate() {
        // Record the start of Application.onCreate for the app start metrics
        c_2 metrics = c_2.j;
        long startUptime = SystemClock.uptimeMillis();
        io.sentry.android.core.performance.d_2 onCreateSpan = c_2.c().d;
        // The onCreate span start is recorded only while its start field is still 0, so a start
        // that was already recorded is never overwritten.
        if (onCreateSpan.c == 0L) {
            onCreateSpan.d(startUptime);
            io.sentry.android.core.d_2.l();
        }
        super.onCreate();
        ContextBoundScope scope = appScope;
        Context applicationContext = getApplicationContext();
        a_2.f(applicationContext, "getApplicationContext(...)");
        appContext = applicationContext;
        AppMetricaConfig metricaConfig = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        a_2.f(metricaConfig, "build(...)");
        AppMetrica.activate(this, metricaConfig);
        NetworkMonitor networkMonitor = new NetworkMonitor(scope);
        MutableState networkState = networkMonitor.state;
        // The callback is registered only when the state is not yet monitoring. The
        // compare-and-set loop retries until its write succeeds, and the value it writes does not
        // depend on the value it read. The NetworkRequest is built with no constraints before it
        // is registered.
        if (!((NetworkState) networkState.getValue()).monitoring) {
            Object current;
            do {
                current = networkState.getValue();
            } while (!networkState.compareAndSet(current,
                    NetworkState.copy(new NetworkState(false, null, false, false), true, null, false, false, 14)));
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            networkMonitor.connectivityManager.registerNetworkCallback(networkRequest, networkMonitor.callback);
        }
        boolean prefsLoaded = LaunchPrefs.initialized;
        a_2.g(scope, "scope");
        // Preferences load once per process: the initialized flag is set only at the end of this
        // block, so a later pass skips the whole block.
        if (!LaunchPrefs.initialized) {
            Context context = appContext;
            if (context == null) {
                a_2.N("context");
                throw null;
            }
            SharedPreferences sharedPreferences = context.getApplicationContext()
                    .getSharedPreferences("com.google.androidbrowserhelper", 0);
            a_2.f(sharedPreferences, "getAppSharedPreferences(...)");
            LaunchPrefs.preferences = sharedPreferences;
            // Only the presence of first_launch matters. When the key is absent, firstLaunch
            // becomes true and the key is written, so only the first launch after install or a
            // data clear sees true.
            if (!sharedPreferences.contains("first_launch")) {
                LaunchPrefs.firstLaunch = true;
                SharedPreferences preferences = LaunchPrefs.preferences;
                if (preferences == null) {
                    a_2.N("preferences");
                    throw null;
                }
                preferences.edit().putBoolean("first_launch", false).apply();
            }
            // Load the stored country and referrer into their states
            MutableState countryState = LaunchPrefs.country;
            // Each state is set to its stored string, or to null when the key is absent, through a
            // compare-and-set retry loop; the preferences null check is repeated on every attempt.
            Object currentCountry;
            SharedPreferences countryPreferences;
            do {
                currentCountry = countryState.getValue();
                countryPreferences = LaunchPrefs.preferences;
                if (countryPreferences == null) {
                    a_2.N("preferences");
                    throw null;
                }
            } while (!countryState.compareAndSet(currentCountry, countryPreferences.getString("country", null)));
            MutableState referrerState = LaunchPrefs.referrer;
            Object currentReferrer;
            SharedPreferences referrerPreferences;
            do {
                currentReferrer = referrerState.getValue();
                referrerPreferences = LaunchPrefs.preferences;
                if (referrerPreferences == null) {
                    a_2.N("preferences");
                    throw null;
                }
            } while (!referrerState.compareAndSet(currentReferrer, referrerPreferences.getString("referrer", null)));
            // Each state is paired with a SavePreference for its own key, wrapped in an
            // ActionFlow, and collected by a CollectTask launched in appScope.
            SavePreference saveCountry = new SavePreference("country", null);
            ActionFlow countryFlow = new ActionFlow(countryState, saveCountry, 1);
            a_2.z(scope, null, new CollectTask(countryFlow, null), 3);
            SavePreference saveReferrer = new SavePreference("referrer", null);
            ActionFlow referrerFlow = new ActionFlow(referrerState, saveReferrer, 1);
            a_2.z(scope, null, new CollectTask(referrerFlow, null), 3);
            LaunchPrefs.initialized = true;
        }
        BillingManager manager = new BillingManager();
        a_2.g(scope, "scope");
        // Billing connects only while ready is still Incomplete. The BillingConnection is built on
        // appContext and reports its connection to a ConnectionListener tied to this manager.
        if (manager.ready.getState() instanceof Incomplete) {
            manager.callback = new ScopedHandler(2, manager, scope);
            SelectorCallback purchasesListener = new SelectorCallback(16);
            Context context = appContext;
            if (context == null) {
                a_2.N("context");
                throw null;
            }
            (manager.client = new BillingConnection(context, purchasesListener))
                    .startConnection(new ConnectionListener(1, manager));
        }
        billingManager = manager;
        ReferrerTracker tracker = new ReferrerTracker();
        CompletionSignal referrerDone = tracker.done;
        // Relies on LaunchPrefs having loaded above. A stored referrer completes done at once
        // without querying the install referrer service. Otherwise an InstallReferrerClient is
        // built on appContext and connected, with a ReferrerStateListener bound to appScope.
        if (referrerDone.getState() instanceof Incomplete) {
            if (LaunchPrefs.referrer.getValue() != null) {
                referrerDone.complete();
            } else {
                tracker.listener = new ReferrerStateListener(tracker, scope);
                Context context = appContext;
                if (context == null) {
                    a_2.N("context");
                    throw null;
                }
                InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
                a_2.f(client, "build(...)");
                tracker.client = client;
                tracker.connect();
            }
        }
        referrerTracker = tracker;
        // Record the end of Application.onCreate for the app start metrics
        long endUptime = SystemClock.uptimeMillis();
        c_2 endMetrics = c_2.c();
        // The end time and the onCreate description are written only when the span's a() check
        // passes.
        if (endMetrics.d.a()) {
            String description = Application.class.getName().concat(".onCreate");
            io.sentry.android.core.performance.d_2 span = endMetrics.d;
            span.a = description;
            span.d = endUptime;
        }
    }
}
