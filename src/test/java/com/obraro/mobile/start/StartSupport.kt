package com.obraro.mobile.start

import alternativa.osgi.OSGi
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Fragment
import android.app.FragmentManager
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.Choreographer
import android.view.View
import android.widget.TextView
import com.minofen.redux.ChangeListener
import com.minofen.redux.Store
import com.obraro.mobile.R
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import platform.client.android.handler.PlatformHandler
import platform.client.android.handler.PlatformHandlerName
import stubs.server.GameServerStandIn
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsConfig
import tanks.client.html5.mobile.lobby.components.garage.GaragePaintInfoFragment
import tanks.client.html5.mobile.lobby.components.garage.GarageResistanceInfoFragment
import tanks.client.html5.mobile.lobby.components.home.TankPreviewFragment
import java.io.File
import java.time.Duration

/**
 * What the tests and the desktop run that go through the program's start share: the game-server
 * stand-in that the start connects to, the device's settings before the start, and the main looper.
 */
object StartSupport {
    /** The stand-in with the data of standin.data (default stubs/server-data.json) on free ports, and the settings that point the start at it. */
    fun startServer(): GameServerStandIn {
        val server = GameServerStandIn(GameServerStandIn.readData(File(System.getProperty("standin.data", "stubs/server-data.json"))), httpPort = 0, tcpPort = 0).start()
        System.setProperty("client.configUrl", "http://127.0.0.1:${server.httpPort}/config/%server%.xml")
        System.setProperty("client.resourcesUrl", "http://127.0.0.1:${server.httpPort}/resources")
        return server
    }

    /**
     * The host device's id, which the client sends in its hash request (the connection retries until
     * it is there), and, for a returning player, the offline tutorial recorded as played in the
     * storage where BattleTutorialActions keeps it; a device with the memory that rewarded ads need;
     * and display frames that follow the looper's clock
     * while a tank preview (the home's, the garage's paints') runs (see PausedFramesOnHome); with [realTime], the
     * Android clock at the wall clock's pace (see [step]). Call it in every test, before the activity is built.
     */
    fun prepareDevice(deviceId: String, tutorialPlayed: Boolean, realTime: Boolean = true) {
        this.realTime = realTime
        wallOffset = SystemClock.uptimeMillis() - wallMillis()
        // The tests play animators as with animations turned off, so what they wait for shows at once.
        if (realTime) ValueAnimator.setDurationScale(0f)
        val application = RuntimeEnvironment.getApplication()
        // A device starts the content providers that the manifest declares (Facebook's initialises
        // its SDK); Robolectric does not.
        application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
        application.registerActivityLifecycleCallbacks(PausedFramesOnHome)
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        shadowOf(application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryClass(UnityAdsConfig.minimumMemoryClass)
        if (tutorialPlayed) {
            application.getSharedPreferences("storage", Context.MODE_PRIVATE).edit().putBoolean("battle_tutorial_complete", true).commit()
        }
    }

    /**
     * A tank preview (the home's, the garage paints') and the protection screen's slot arrow ask for
     * every next display frame. With Robolectric's default
     * choreographer each frame advances the clock, so the main looper would never idle; with paused
     * frames, which follow the looper's clock, a clock step hands its frame to one thread's
     * choreographer only, and the battle's world, which ticks on its own thread, would stand still.
     * So frames are paused while a preview or the protection screen is started, and only then.
     */
    private object PausedFramesOnHome : Application.ActivityLifecycleCallbacks {
        private var previews = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activity.fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    if (f is TankPreviewFragment || f is GaragePaintInfoFragment || f is GarageResistanceInfoFragment) ShadowChoreographer.setPaused(++previews > 0)
                }

                override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                    if (f is TankPreviewFragment || f is GaragePaintInfoFragment || f is GarageResistanceInfoFragment) ShadowChoreographer.setPaused(--previews > 0)
                    // A frame that the spaces' thread asked for while frames were paused went to the main
                    // thread's choreographer, and that thread's choreographer would wait for it for good.
                    if (previews == 0) pacedLooper?.let { Handler(it).post {
                        val choreographer = Choreographer.getInstance()
                        if (ReflectionHelpers.getField<Boolean>(choreographer, "mFrameScheduled")) {
                            ReflectionHelpers.setField(choreographer, "mFrameScheduled", false)
                            choreographer.postFrameCallback {}
                        }
                    } }
                }
            }, true)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    @Volatile private var realTime = false
    /** The Android clock less the wall clock, in ms, while they go at one pace. */
    @Volatile private var wallOffset = 0L
    private var pacedLooper: Looper? = null

    /** The wall clock (Robolectric answers System's own clocks with the Android clock). */
    private fun wallMillis() = java.time.Instant.now().toEpochMilli()

    private fun clockAhead() = SystemClock.uptimeMillis() - wallMillis() - wallOffset

    /**
     * One step of the main looper. Under Robolectric a display frame moves the Android clock on by the
     * frame delay as soon as it is asked for, so the battle's world, which asks for every frame on the
     * spaces' thread and ticks by that clock, would run many times faster than real time. With real
     * time, each frame on that thread waits until the wall clock has caught up with the Android clock,
     * and the main looper's step moves the clock on to the wall clock (a stall of the whole program is
     * skipped rather than run through) and runs what is due, while the clock is less than three frames
     * ahead: a view's animation (a reward's turning background, RewardItem) would else run all its
     * frames in one step and put the clock its whole length ahead; without, the step is 16 ms.
     */
    fun step() {
        if (!realTime) return shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        val spaces = runCatching { OSGi.getInstance().getService(PlatformHandler::class, PlatformHandlerName.Spaces).handler.looper }.getOrNull()
        if (spaces != null && spaces !== pacedLooper) {
            pacedLooper = spaces
            spaces.setMessageLogging { line ->
                if (realTime && line.startsWith(">>>>>") && line.contains("Choreographer")) clockAhead().takeIf { it > 0 }?.let { Thread.sleep(minOf(it, 50)) }
            }
        }
        val behind = -clockAhead()
        if (behind > 250) wallOffset -= behind - 250
        val looper = shadowOf(Looper.getMainLooper())
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + behind.coerceIn(0, 250))
        while (!looper.isIdle && clockAhead() < 48) looper.runOneTask()
    }

    /** The screens the store has gone to, one entry a change, by class name. */
    fun screensOf(store: Store<TOState>): List<String> {
        val screens = mutableListOf<String>()
        store.subscribe(object : ChangeListener<TOState> {
            override fun onChange(store: Store<TOState>) {
                val screen = store.state.screen.current.javaClass.simpleName
                if (screens.lastOrNull() != screen) screens += screen
            }
        })
        return screens
    }

    /** A returning player's start up to the entrance's choice of methods: the launcher activity and the store. */
    fun startToEntrance(deviceId: String): Pair<Activity, Store<TOState>> {
        prepareDevice(deviceId, tutorialPlayed = true)
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        runUntil { store.state.screen.current is NavigationRoot.Entrance.ChooseMethod }
        return activity to store
    }

    /** Logs in on the entrance's password screen as a user does. */
    fun logInByPassword(activity: Activity, login: String, password: String) {
        runUntil { activity.findViewById<View?>(R.id.entrance_choose_login_by_password_button) != null }
        activity.findViewById<View>(R.id.entrance_choose_login_by_password_button).performClick()
        runUntil { activity.findViewById<View?>(R.id.entrance_login_user_nick) != null }
        activity.findViewById<TextView>(R.id.entrance_login_user_nick).setText(login)
        activity.findViewById<TextView>(R.id.entrance_login_user_password).setText(password)
        activity.findViewById<View>(R.id.entrance_login_to_user_enter_to_game).performClick()
    }

    /** Drives the main looper until the condition holds or the time runs out; returns the condition. */
    fun runUntil(time: Duration = Duration.ofSeconds(30), condition: () -> Boolean): Boolean {
        val end = System.nanoTime() + time.toNanos()
        while (!condition() && System.nanoTime() < end) {
            step()
            Thread.sleep(16)
        }
        return condition()
    }
}

/** A test class that goes through the start: the stand-in runs for its tests and stops after them. */
abstract class StartsAgainstStandIn {
    companion object {
        /** The stand-in, for the tests that look at its users or stop it. */
        lateinit var server: GameServerStandIn

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StartSupport.startServer()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
