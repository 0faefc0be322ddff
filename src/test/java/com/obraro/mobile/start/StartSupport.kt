package com.obraro.mobile.start

import alternativa.osgi.OSGi
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Fragment
import android.app.FragmentManager
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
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
    /** The stand-in with stubs/server-data.json on free ports, and the settings that point the start at it. */
    fun startServer(): GameServerStandIn {
        val server = GameServerStandIn(GameServerStandIn.readData(File("stubs/server-data.json")), httpPort = 0, tcpPort = 0).start()
        System.setProperty("client.configUrl", "http://127.0.0.1:${server.httpPort}/config/%server%.xml")
        System.setProperty("client.resourcesUrl", "http://127.0.0.1:${server.httpPort}/resources")
        return server
    }

    /**
     * The host device's id, which the client sends in its hash request (the connection retries until
     * it is there), and, for a returning player, the offline tutorial recorded as played in the
     * storage where BattleTutorialActions keeps it; a device with the memory that rewarded ads need;
     * and display frames that follow the looper's clock
     * while a tank preview (the home's, the garage's paints') runs (see PausedFramesOnHome). Call it in every test, before the
     * activity is built.
     */
    fun prepareDevice(deviceId: String, tutorialPlayed: Boolean) {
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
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
