package tanks.client.html5.mobile.lobby.components

import alternativa.osgi.OSGi
import alternativa.resources.loader.FileData
import alternativa.resources.loader.ResourceDataProvider
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.minofen.redux.Store
import com.obraro.mobile.start.ClientStart
import com.obraro.mobile.start.GameActivity
import com.obraro.mobile.start.StartSupport
import com.obraro.mobile.start.StartsAgainstStandIn
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsConfig
import java.time.Duration
import kotlin.reflect.KClass

/**
 * What the *ScreensTest classes share: the client started once per JVM against the game-server
 * stand-in, and the app's own activity built for each test, where the screens are opened.
 */
abstract class LobbyScreensHost : StartsAgainstStandIn() {

    protected lateinit var activity: GameActivity
    private lateinit var controller: ActivityController<GameActivity>

    @Suppress("UNCHECKED_CAST")
    protected val store get() = OSGi.getInstance().getService(Store::class) as Store<TOState>

    protected fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Starts the client once per run (the services stay registered for the following tests) and
     * waits until the stand-in has opened the entrance; then builds the activity. The device is
     * prepared in every test: Robolectric resets it, and with it the paused display frames that
     * endless animations need.
     */
    protected fun startActivity() {
        StartSupport.prepareDevice("screens-device", tutorialPlayed = true)
        if (!OSGi.getInstance().hasService(Store::class)) {
            // What the program's application does before the start (tests get a plain one).
            val application = RuntimeEnvironment.getApplication()
            UnityAdsConfig.configure(application.getString(com.obraro.mobile.R.string.unity_ads_game_id),
                    application.resources.getBoolean(com.obraro.mobile.R.bool.unity_ads_test_mode))
            YandexMetrica.activate(application, YandexMetricaConfig.newConfigBuilder(application.getString(com.obraro.mobile.R.string.yandex_metrica_api_key)).build())
            ClientStart.start(application)
            StartSupport.runUntil { store.state.screen.current is NavigationRoot.Entrance }
        }
        controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    @After
    open fun closeActivity() {
        controller.pause().stop().destroy()
        idle()
    }

    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** Resource data for resources that a screen lists but never loads. */
    protected val noData = object : ResourceDataProvider {
        override fun getFileNames(): List<String> = listOf()
        override fun <T : Any> getOptions(key: KClass<T>): T? = null
        override fun <T> getResourceData(fileName: String, resourceDataFactory: (FileData) -> T): T = throw IllegalStateException(fileName)
    }
}
