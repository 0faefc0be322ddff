/*
 * Starts the web app in a Trusted Web Activity once the stored country and referrer are known.
 * onCreate reads both from LaunchPrefs, which Application loads at startup. If either is missing,
 * onCreate launches AwaitLaunchTask in a scope built on launchJob; otherwise it calls launchTwa2
 * directly, and onDestroy cancels launchJob. launchTwa2 builds the launch URL with the referrer
 * and country, fills a TrustedIntentBuilder from the manifest LauncherMetadata and any share
 * intent, and picks the first preferred provider installed as a browser. It then either binds that
 * provider's Custom Tabs service or hands off to a fallback strategy, and afterwards stores the
 * provider token and package and may show a Chrome update toast.
 */
package com.obraro.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.u;
import androidx.lifecycle.w_2;

import callbacks.SelectorCallback;

import collections.CollectionSizes;

import com.google.android.gms.internal.play_billing.S_2;
import com.google.androidbrowserhelper.trusted.ManageDataLauncherActivity;

import compat.ContextColors;

import contexts.ExecutionContext;

import core.AwaitLaunchTask;
import core.BaseLauncherActivity;
import core.LaunchPrefs;
import core.Providers;

import coroutines.Cancellable;
import coroutines.JobKeys;
import coroutines.SimpleJob;

import customtabs.ColorParams;
import customtabs.TabIntentBuilder;

import drawables.DrawableLoader;

import graphics.CompatDrawable;
import graphics.WrappedDrawable;

import io.sentry.d1;
import io.sentry.util.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import runnables.LaunchRunnable;

import scopes.ContextBoundScope;

import sharing.ShareData;

import splash.SplashStrategy;

import text.StringChecks;

import trusted.DisplayMode;
import trusted.ProviderToken;
import trusted.TrustedIntentBuilder;

import twa.Browsers;
import twa.ConnectionCallback;
import twa.LauncherMetadata;
import twa.SessionConnection;
import twa.TwaLauncher;

public final class LauncherActivity extends BaseLauncherActivity {
    /**
     * Created in onCreate and cancelled in onDestroy; it forms the context of the scope that waits
     * for country and referrer.
     */
    public SimpleJob launchJob;

    /**
     * Returns at once when the activity is finishing, so nothing is built, bound or stored for an
     * activity that is going away.
     */
    public final void launchTwa2() {
        Log.i("LauncherActivity", "launchTwa");
        if (isFinishing()) {
            Log.d("TWALauncherActivity", "Aborting launchTwa() as Activity is finishing");
            return;
        }
        LauncherMetadata manifestData = metadata;
        a_2.d(manifestData);
        // OR-ing with 0xff000000 sets the alpha byte to ff, so the dark toolbar and navigation bar
        // colors are always opaque; for example, 0x00336699 becomes 0xff336699. The divider color
        // below keeps the alpha it was read with.
        int toolbarColor = ContextColors.getColor(this, manifestData.darkToolbarColorId) | 0xff000000;
        LauncherMetadata manifestData2 = metadata;
        a_2.d(manifestData2);
        int navBarColor = ContextColors.getColor(this, manifestData2.darkNavigationBarColorId) | 0xff000000;
        LauncherMetadata manifestData3 = metadata;
        a_2.d(manifestData3);
        int navBarDividerColor = ContextColors.getColor(this, manifestData3.darkNavigationBarDividerColorId);
        // The URL is taken from the intent's data URI first, then from the manifest defaultUrl,
        // then from a fixed fallback address.
        Uri uriToLaunch = getIntent().getData();
        if (uriToLaunch != null) {
            Log.d("TWALauncherActivity", "Using URL from Intent (" + ((Object) uriToLaunch) + ").");
        } else {
            LauncherMetadata manifestData4 = metadata;
            a_2.d(manifestData4);
            if (manifestData4.defaultUrl != null) {
                LauncherMetadata manifestData5 = metadata;
                a_2.d(manifestData5);
                Log.d("TWALauncherActivity", "Using URL from Manifest (" + ((Object) manifestData5.defaultUrl) + ").");
                LauncherMetadata manifestData6 = metadata;
                a_2.d(manifestData6);
                Uri manifestUri = Uri.parse(manifestData6.defaultUrl);
                a_2.f(manifestUri, "parse(...)");
                uriToLaunch = manifestUri;
            } else {
                Uri fallbackUri = Uri.parse("https://www.example.com/");
                a_2.f(fallbackUri, "parse(...)");
                uriToLaunch = fallbackUri;
            }
        }
        // Both values can still be null here if launchTwa2 is reached without the wait in onCreate
        // having seen them set.
        String country = (String) LaunchPrefs.country.getValue();
        String referrer = (String) LaunchPrefs.referrer.getValue();

        uriToLaunch = uriToLaunch.buildUpon()
                .encodedQuery(referrer)
                .appendQueryParameter("client", "twa")
                .appendQueryParameter("distribution", "android_google_play")
                .appendQueryParameter("country", country)
                .build();

        a_2.f(uriToLaunch, "build(...)");
        Log.i("LauncherActivity", "getLaunchingUrl " + uriToLaunch);
        TrustedIntentBuilder twaBuilder = new TrustedIntentBuilder(uriToLaunch);
        LauncherMetadata manifestData7 = metadata;
        a_2.d(manifestData7);
        // The manifest light colors become the default color params, also made opaque by the alpha
        // OR. The dark colors read above go into the color scheme array instead.
        int defaultToolbarColor = ContextColors.getColor(this, manifestData7.toolbarColorId) | (-16777216);
        TabIntentBuilder tabBuilder = twaBuilder.tabBuilder;
        tabBuilder.defaultColors.toolbarColor = Integer.valueOf(defaultToolbarColor);
        LauncherMetadata manifestData8 = metadata;
        a_2.d(manifestData8);
        int defaultNavBarColor = ContextColors.getColor(this, manifestData8.navigationBarColorId) | (-16777216);
        ColorParams defaultColors = tabBuilder.defaultColors;
        defaultColors.navigationBarColor = Integer.valueOf(defaultNavBarColor);
        LauncherMetadata manifestData9 = metadata;
        a_2.d(manifestData9);
        defaultColors.navigationBarDividerColor = Integer.valueOf(ContextColors.getColor(this, manifestData9.navigationBarDividerColorId));
        // The tab gets COLOR_SCHEME extra 0. colorSchemeParams is created on first use so that the
        // dark toolbar, navigation bar and divider colors can be stored under key 2.
        tabBuilder.intent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", 0);
        if (tabBuilder.colorSchemeParams == null) {
            tabBuilder.colorSchemeParams = new SparseArray<>();
        }
        SparseArray<Bundle> sparseArray = tabBuilder.colorSchemeParams;
        Bundle bundle = new Bundle();
        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        bundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", navBarColor);
        bundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_DIVIDER_COLOR", navBarDividerColor);
        sparseArray.put(2, bundle);
        LauncherMetadata manifestData10 = metadata;
        a_2.d(manifestData10);
        DisplayMode displayMode = manifestData10.displayMode;
        a_2.f(displayMode, "displayMode");
        twaBuilder.displayMode = displayMode;
        LauncherMetadata manifestData11 = metadata;
        a_2.d(manifestData11);
        twaBuilder.screenOrientation = manifestData11.screenOrientation;
        LauncherMetadata manifestData12 = metadata;
        a_2.d(manifestData12);
        // Share targets from the manifest are applied only when present; otherwise the builder
        // keeps its own value.
        List shareTargets = manifestData12.shareTargets;
        if (shareTargets != null) {
            twaBuilder.shareTargets = shareTargets;
        }
        ShareData shareData = null;
        Intent intent = getIntent();
        String action = intent.getAction();
        // ShareData is built only for SEND and SEND_MULTIPLE. SEND yields a one-element list from
        // its STREAM extra, or null when there is none. SEND_MULTIPLE passes the STREAM array list
        // as given. Subject and text are read in both cases.
        if ("android.intent.action.SEND".equals(action) || "android.intent.action.SEND_MULTIPLE".equals(action)) {
            List sharedUris;
            if ("android.intent.action.SEND".equals(intent.getAction())) {
                Uri streamUri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                sharedUris = streamUri != null ? Collections.singletonList(streamUri) : null;
            } else {
                sharedUris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            }
            String subject = intent.getStringExtra("android.intent.extra.SUBJECT");
            String text = intent.getStringExtra("android.intent.extra.TEXT");
            shareData = new ShareData(subject, text, sharedUris, 0);
        }
        // Share data is attached only when the manifest defines shareTargetJson. If S_2.o throws
        // JSONException, neither shareTarget nor shareData is set, the error is logged and the
        // launch goes on.
        if (shareData != null) {
            LauncherMetadata manifestData13 = metadata;
            a_2.d(manifestData13);
            if (manifestData13.shareTargetJson == null) {
                Log.d("TWALauncherActivity", "Failed to share: share target not defined in the AndroidManifest");
            } else {
                try {
                    LauncherMetadata manifestData14 = metadata;
                    a_2.d(manifestData14);
                    String shareTargetJson = manifestData14.shareTargetJson;
                    a_2.d(shareTargetJson);
                    twaBuilder.shareTarget = S_2.o(shareTargetJson);
                    twaBuilder.shareData = shareData;
                } catch (JSONException e) {
                    Log.d("TWALauncherActivity", "Failed to parse share target json: " + e);
                }
            }
        }
        // Pick the first preferred provider that is installed as a browser
        List providerList = Providers.preferred;
        PackageManager pm = getPackageManager();
        a_2.f(pm, "getPackageManager(...)");
        // Asks which activities can view a bare http URI, which means the installed browsers. On
        // API 23 and up, a second query with another flag is appended to the same list, so a
        // package can appear more than once; the contains check below tolerates that.
        Intent browserIntent = new Intent().setAction("android.intent.action.VIEW")
                .addCategory("android.intent.category.BROWSABLE").setData(Uri.fromParts("http", "", null));
        a_2.f(browserIntent, "setData(...)");
        List resolveInfos = pm.queryIntentActivities(browserIntent, 65536);
        a_2.f(resolveInfos, "queryIntentActivities(...)");
        if (Build.VERSION.SDK_INT >= 23) {
            List<ResolveInfo> allResolveInfos = pm.queryIntentActivities(browserIntent, 131072);
            a_2.f(allResolveInfos, "queryIntentActivities(...)");
            resolveInfos.addAll(allResolveInfos);
        }
        int expectedSize = CollectionSizes.sizeOrDefault(resolveInfos);
        ArrayList browserPackages = new ArrayList<>(expectedSize);
        Iterator iterator = resolveInfos.iterator();
        while (iterator.hasNext()) {
            browserPackages.add(((ResolveInfo) iterator.next()).activityInfo.packageName);
        }
        // Walks Providers.preferred in order and stops at the first package found among the
        // browsers, so list order sets priority; for example, with [A, B] where only B is
        // installed, B is chosen. With no match the candidate is null, and TwaLauncher gets a null
        // provider.
        Iterator providerIterator = Providers.preferred.iterator();
        Object candidate;
        do {
            if (!providerIterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = providerIterator.next();
        } while (!browserPackages.contains((String) candidate));
        String bestProvider = (String) candidate;
        if (bestProvider != null) {
            Log.d("CustomTWAProviderPicker", "Found the best TWA provider: ".concat(bestProvider));
        } else {
            Log.d("CustomTWAProviderPicker", "Cannot find the best TWA provider, continue with standart strategy");
        }
        TwaLauncher launcher = new TwaLauncher(this, bestProvider);
        this.twaLauncher = launcher;
        ConnectionCallback serviceConnectionCallback = new ConnectionCallback();
        SplashStrategy splashStrategy = this.splashScreenStrategy;
        w_2 launchCallback = new w_2(4, this);
        LauncherMetadata manifestData15 = metadata;
        a_2.d(manifestData15);
        SelectorCallback fallbackStrategy;
        // The WebView strategy is chosen only when the manifest fallbackType equals webview; any
        // other value gives TwaLauncher.defaultFallback.
        if (StringChecks.textEquals("webview", manifestData15.fallbackType)) {
            fallbackStrategy = BaseLauncherActivity.webViewStrategy;
        } else {
            fallbackStrategy = TwaLauncher.defaultFallback;
        }
        // A destroyed launcher cannot be reused; launching through it throws
        // IllegalStateException.
        if (launcher.destroyed) {
            throw new IllegalStateException("TwaLauncher already destroyed");
        }
        int launchMode = launcher.launchMode;
        String providerPackage = launcher.providerPackage;
        // Launch mode 0 takes the Custom Tabs service path with an optional splash screen; any
        // other mode goes straight to the fallback strategy with the same builder and callback.
        if (launchMode == 0) {
            if (splashStrategy != null) {
                splashStrategy.providerPackage = providerPackage;
                // Splash support is decided from the provider's CustomTabsService resolve info:
                // its intent filter must carry the TrustedWebActivitySplashScreensV1 category. A
                // missing resolve info or filter counts as no support and only logs.
                Intent serviceQuery = new Intent().setAction("android.support.customtabs.action.CustomTabsService")
                        .setPackage(providerPackage);
                Activity activity = splashStrategy.activity;
                ResolveInfo info = activity.getPackageManager().resolveService(serviceQuery, 64);
                IntentFilter filter;
                boolean hasCategory;
                if (info != null && (filter = info.filter) != null) {
                    hasCategory = filter.hasCategory("androidx.browser.trusted.category.TrustedWebActivitySplashScreensV1");
                } else {
                    hasCategory = false;
                }
                splashStrategy.providerSupportsSplash = hasCategory;
                if (!hasCategory) {
                    io.sentry.android.core.d_2.s("SplashScreenStrategy",
                            "Provider " + providerPackage + " doesn't support splash screens");
                } else {
                    // The splash drawable is rendered into an ARGB_8888 bitmap at its intrinsic
                    // size. Below API 23, a drawable that is not a CompatDrawable is wrapped
                    // first. A null drawable gives a null bitmap, which is logged and leaves the
                    // content view unchanged.
                    Drawable drawable = DrawableLoader.load(activity, splashStrategy.drawableId);
                    Bitmap bitmap;
                    if (drawable == null) {
                        bitmap = null;
                    } else {
                        if (Build.VERSION.SDK_INT < 23 && !(drawable instanceof CompatDrawable)) {
                            drawable = new WrappedDrawable(drawable);
                            WrappedDrawable.init();
                        }
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    }
                    splashStrategy.splashImage = bitmap;
                    if (bitmap == null) {
                        io.sentry.android.core.d_2.s("SplashScreenStrategy",
                                "Failed to retrieve splash image from provided drawable id");
                    } else {
                        // The splash view uses the strategy's background color and scale type;
                        // with MATRIX scaling, the image matrix is reset with null.
                        ImageView view = new ImageView(activity);
                        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        view.setImageBitmap(splashStrategy.splashImage);
                        view.setBackgroundColor(splashStrategy.backgroundColor);
                        ImageView.ScaleType scaleType = splashStrategy.scaleType;
                        view.setScaleType(scaleType);
                        if (scaleType == ImageView.ScaleType.MATRIX) {
                            view.setImageMatrix(null);
                        }
                        activity.setContentView(view);
                    }
                    if (splashStrategy.splashImage != null) {
                        // The navigation bar color is chosen in this order: the d1.k result when
                        // both supportChecker checks pass, the NAVIGATION_BAR_COLOR extra of the
                        // built tab intent when only the first passes, and -1 (0xFFFFFFFF) for
                        // providers in whiteNavigationBarProviders. Otherwise the window's color
                        // is left alone.
                        u supportChecker = SplashStrategy.supportChecker;
                        Intent tabIntent = (Intent) tabBuilder.build().intent;
                        Integer navigationBarColor;
                        if (supportChecker.b(activity, providerPackage).a) {
                            if (supportChecker.b(activity, providerPackage).b) {
                                navigationBarColor = d1.k(tabIntent, u.a(activity, twaBuilder)).c;
                            } else {
                                BaseBundle extras = tabIntent.getExtras();
                                if (extras != null) {
                                    navigationBarColor = (Integer) extras.get("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR");
                                } else {
                                    navigationBarColor = null;
                                }
                            }
                        } else if (Browsers.whiteNavigationBarProviders.contains(providerPackage)) {
                            navigationBarColor = -1;
                        } else {
                            navigationBarColor = null;
                        }
                        if (navigationBarColor != null) {
                            int colorValue = navigationBarColor;
                            int sdkInt = Build.VERSION.SDK_INT;
                            activity.getWindow().setNavigationBarColor(colorValue);
                            // From API 26, flag 0x10 is OR-ed into the decor view's existing
                            // system UI flags when S_2.p accepts the color, so flags already set
                            // are kept.
                            if (sdkInt >= 26 && S_2.p(colorValue)) {
                                View rootView = activity.getWindow().getDecorView().getRootView();
                                rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() | 0x10);
                            }
                        }
                        // The status bar follows the same pattern: d1.k's a value when the second
                        // check passes, otherwise the TOOLBAR_COLOR extra, plus flag 0x2000 from
                        // API 23 when S_2.p accepts the color.
                        Intent statusIntent = (Intent) tabBuilder.build().intent;
                        Integer statusBarColor;
                        if (supportChecker.b(activity, providerPackage).b) {
                            statusBarColor = d1.k(statusIntent, u.a(activity, twaBuilder)).a;
                        } else {
                            BaseBundle extras = statusIntent.getExtras();
                            statusBarColor = extras == null ? null
                                    : (Integer) extras.get("android.support.customtabs.extra.TOOLBAR_COLOR");
                        }
                        if (statusBarColor != null) {
                            int colorValue = statusBarColor;
                            int sdkInt = Build.VERSION.SDK_INT;
                            activity.getWindow().setStatusBarColor(colorValue);
                            if (sdkInt >= 23 && S_2.p(colorValue)) {
                                View rootView = activity.getWindow().getDecorView().getRootView();
                                rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() | 0x2000);
                            }
                        }
                    }
                }
            }
            // When the launcher already has a session, this runnable runs at once. Otherwise it
            // and the fallback runnable are stored on a SessionConnection, and the Custom Tabs
            // service is bound.
            LaunchRunnable onConnected = new LaunchRunnable(launcher, twaBuilder, splashStrategy, launchCallback, 2);
            if (launcher.session != null) {
                onConnected.run();
            } else {
                LaunchRunnable onFailed = new LaunchRunnable(launcher, fallbackStrategy, twaBuilder, launchCallback, 3);
                if (launcher.connection == null) {
                    // The SessionConnection is created once and then reused, but its two runnables
                    // and its context are replaced on each launch, so it holds only the latest
                    // launch's callbacks.
                    launcher.connection = new SessionConnection(launcher, serviceConnectionCallback);
                }
                SessionConnection connection = launcher.connection;
                connection.onConnected = onConnected;
                connection.onFailed = onFailed;
                Context launcherContext = launcher.context;
                connection.context = launcherContext.getApplicationContext();
                Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
                // With no provider package, for example when no preferred provider was installed,
                // the service intent is bound without a package.
                if (!TextUtils.isEmpty(providerPackage)) {
                    serviceIntent.setPackage(providerPackage);
                }
                launcherContext.bindService(serviceIntent, connection, 1);
            }
        } else {
            fallbackStrategy.launch(launcher.context, twaBuilder, providerPackage, launchCallback);
        }
        // No provider token is stored on devices with the org.chromium.arc feature.
        if (!launcher.context.getPackageManager().hasSystemFeature("org.chromium.arc")) {
            ProviderToken token = ProviderToken.create(launcher.context.getPackageManager(), providerPackage);
            launcher.tokenStore.store(token);
        }
        // The Chrome check runs once per process: the static flag is set even when no toast shows.
        // A toast appears only for a Chrome provider whose version code is non-zero and below
        // 362600000, and only when the update_chrome_toast string exists, because getIdentifier
        // returns 0 for a missing resource.
        if (!BaseLauncherActivity.chromeVersionChecked) {
            if (Browsers.chromeProviders.contains(providerPackage)) {
                int version = Browsers.versionCode(getPackageManager(), providerPackage);
                if (version != 0 && version < 362600000) {
                    int resId = getResources().getIdentifier("string/update_chrome_toast", null, getPackageName());
                    if (resId != 0) {
                        Toast.makeText(this, resId, 1).show();
                    }
                }
            }
            BaseLauncherActivity.chromeVersionChecked = true;
        }
        // On devices with org.chromium.arc, KEY_PROVIDER_PACKAGE is saved as a fixed ARC payment
        // app package; elsewhere it is the chosen provider, which may be null.
        if (getApplicationContext().getPackageManager().hasSystemFeature("org.chromium.arc")) {
            getSharedPreferences("TrustedWebActivityLauncherPrefs", 0).edit()
                    .putString("KEY_PROVIDER_PACKAGE", "org.chromium.arc.payment_app").apply();
        } else {
            getSharedPreferences("TrustedWebActivityLauncherPrefs", 0).edit()
                    .putString("KEY_PROVIDER_PACKAGE", providerPackage).apply();
        }
        ManageDataLauncherActivity.b(this, providerPackage);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("LauncherActivity", "create");
        super.onCreate(savedInstanceState);
        // launchJob is assigned before the wait below can use it and before onDestroy can cancel
        // it.
        this.launchJob = new SimpleJob(null);
        setRequestedOrientation(Build.VERSION.SDK_INT > 26 ? 0 : -1);
        setContentView(2131230720);
        String country = (String) LaunchPrefs.country.getValue();
        String referrer = (String) LaunchPrefs.referrer.getValue();
        Log.i("LauncherActivity", "check country: " + country + ", referrer: " + referrer);
        // If either value is still null, AwaitLaunchTask is launched in a scope whose context is
        // built from launchJob, and onCreate returns without launching; with both present, the TWA
        // starts right away.
        if (country == null || referrer == null) {
            // Wait for the country and referrer before launching
            SimpleJob job = this.launchJob;
            ExecutionContext jobContext = job;
            if (jobContext != null) {
                a_2.z(new ContextBoundScope(io.sentry.instrumentation.file.d_2.u(job, JobKeys.key) == null
                        ? io.sentry.instrumentation.file.d_2.G(job, new SimpleJob(null)) : jobContext),
                        null, new AwaitLaunchTask(this, null), 3);
                return;
            } else {
                a_2.N("job");
                throw null;
            }
        }
        launchTwa2();
    }

    @Override
    public final void onDestroy() {
        Log.i("LauncherActivity", "destroy");
        super.onDestroy();
        // Cancels the launchJob created in onCreate with a null cause; the null branch ends in an
        // exception.
        Cancellable job = this.launchJob;
        if (job != null) {
            job.cancel(null);
        } else {
            a_2.N("job");
            throw null;
        }
    }
}
