package com.obraro.mobile.start

import alternativa.osgi.OSGi
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankComponent
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.Store
import com.obraro.mobile.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import platform.client.android.handler.PlatformHandler
import platform.client.android.handler.PlatformHandlerName
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import java.time.Duration
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/** Steps of the start tests that go into battles: log in to the lobby home, wait for a battle, press a view. */
class BattleSteps(deviceId: String) {
    val activity: Activity
    @Suppress("UNCHECKED_CAST")
    val store: Store<TOState>

    init {
        StartSupport.prepareDevice(deviceId, tutorialPlayed = true)
        activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        // The licence terms show over the entrance at the first start.
        runUntil { activity.findViewById<View?>(R.id.entrance_choose_login_by_password_button) != null }
        tap(R.id.eula_accept, overlay = true)
        StartSupport.logInByPassword(activity, "test", "test")
        runUntil { store.state.screen.current is NavigationRoot.Lobby.Home && activity.findViewById<View?>(R.id.play_button) != null }
    }

    fun runUntil(seconds: Long = 30, condition: () -> Boolean) = StartSupport.runUntil(Duration.ofSeconds(seconds), condition)

    /** Clicks the view once it is there (with overlay, the one drawn last: that of a dialog over the screen). */
    fun tap(id: Int, overlay: Boolean = false) {
        val view = { if (overlay) views(activity.window.decorView, id).lastOrNull() else activity.window.decorView.findViewById<View?>(id) }
        assertTrue("view ${activity.resources.getResourceEntryName(id)} is there", runUntil { view()?.isShown == true })
        view()!!.performClick()
    }

    /** A finger's tap at the centre of the view (held while [whilePressed] runs, slid by [dx], [dy] first): whatever lies on top there gets it. */
    fun touch(id: Int, whilePressed: () -> Unit = {}, dx: Float = 0f, dy: Float = 0f) {
        val target = activity.findViewById<View>(id)
        val root = target.rootView
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        assertTrue("${activity.resources.getResourceEntryName(id)} can be hit", target.isShown && target.width > 0 && x < root.width && y < root.height)
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        StartSupport.runUntil(Duration.ofMillis(150)) { false }
        if (dx != 0f || dy != 0f) root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        whilePressed()
        root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        StartSupport.runUntil(Duration.ofMillis(150)) { false }
    }

    fun views(view: View, id: Int): List<View> =
        (if (view.id == id) listOf(view) else emptyList()) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), id) } } ?: emptyList())

    /** Chooses the mode on the battles screen (from home's play settings) and presses its Play. */
    fun playMode(modeButton: Int) {
        tap(R.id.play_settings_button)
        tap(modeButton)
        tap(R.id.button_play)
    }

    /** Waits until the battle screen shows with the local tank active in the battle's world. */
    fun battleLoaded(): Boolean = runUntil {
        store.state.screen.current is NavigationRoot.Battle && onSpacesThread {
            runCatching { OSGi.getInstance().getService(BattleService::class).world }.getOrNull()
                ?.findEntityByTag("LocalTank")?.getComponent(TankComponent::class)?.state == ClientTankState.ACTIVE
        }
    }

    /** Runs the block on the thread of the spaces' handler, where the battle models and their world run. */
    fun <T> onSpacesThread(block: () -> T): T {
        val spaces = OSGi.getInstance().getService(PlatformHandler::class, PlatformHandlerName.Spaces)
        val task = FutureTask(block)
        spaces.handler.post(task)
        return try {
            task.get(10, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }
}
