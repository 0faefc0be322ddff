package com.obraro.mobile.desktop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import com.minofen.redux.ReduxActivity
import com.minofen.redux.Store
import com.obraro.mobile.R
import com.obraro.mobile.start.GameActivity
import com.obraro.mobile.start.GameApplication
import com.obraro.mobile.start.StartSupport
import com.vk.sdk.VKAccessToken
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.robolectric.annotation.Config
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubs.server.GameServerStandIn
import tanks.client.html5.lobby.redux.TOState
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.Locale

/**
 * Runs the program on the desktop: the launcher activity under Robolectric (the Android host), its
 * looper driven for -Ddesktop.seconds, a PNG of the screen written to target/screens after each
 * screen change, and the user steps of -Ddesktop.steps (see README) played in order.
 * Not a test (Surefire's includes don't match the name): DesktopMain runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class], qualifiers = "w800dp-h480dp-land")
class DesktopLauncher {
    companion object {
        /** The game-server stand-in on this machine, on free ports, before the application starts. */
        lateinit var server: GameServerStandIn
        /** The device's storage, kept between runs as on a device: -Ddesktop.storage (see [keepStorage]). */
        private val storage = File(System.getProperty("desktop.storage", "target/desktop-storage")).absoluteFile.apply { mkdirs() }

        @BeforeClass @JvmStatic
        fun startServer() {
            // The stand-in keeps the log-in hashes that it hands out in the device's storage folder, so its next start accepts them.
            System.setProperty("standin.tokens", File(storage, "standin-tokens.txt").path)
            server = StartSupport.startServer()
        }
    }

    /**
     * The application's data folder (its shared preferences, files, databases) is the storage folder: the
     * application is made lazily, after the link to it is in place.
     */
    private fun keepStorage() {
        Files.createSymbolicLink(RuntimeEnvironment.getTempDirectory().basePath.resolve("${R::class.java.`package`!!.name}-dataDir"), storage.toPath())
    }

    @Test
    fun run() {
        keepStorage()
        // -Ddesktop.language=ru sets the device's language (VK's sign-in is offered in a few): the application
        // takes it as it starts (in prepareDevice), the screens from the qualifiers.
        val language = System.getProperty("desktop.language")?.also { Locale.setDefault(Locale(it)) }
        // The offline tutorial plays first unless -Ddesktop.tutorial=false marks it as played.
        StartSupport.prepareDevice("desktop-device", tutorialPlayed = System.getProperty("desktop.tutorial") == "false")
        // The desktop plays animators as a device with animations on does (the tests play them as with animations off).
        android.animation.ValueAnimator.setDurationScale(1f)
        val steps = System.getProperty("desktop.steps")?.let { File(it).readLines() } ?: emptyList()
        val seconds = System.getProperty("desktop.seconds", "10").toLong()
        val screens = File(System.getProperty("desktop.screens", "target/screens")).apply { mkdirs() }
        language?.let { RuntimeEnvironment.setQualifiers("+$it") }
        val controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        val desktop = Desktop(controller.get(), screens)
        for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("DESKTOP: $line")
            desktop.step(line)
        }
        desktop.runFor(Duration.ofSeconds(seconds))
        controller.pause().stop().destroy()
    }
}

/** Drives the activity as a user would, and shoots the screen whenever the store's screen changes. */
class Desktop(private val activity: GameActivity, private val folder: File) {
    @Suppress("UNCHECKED_CAST")
    private val store = ReduxActivity.unsafeStore as Store<TOState>
    private var lastScreen: Any? = null
    private var shots = 0

    fun step(line: String) {
        val words = line.split(Regex("\\s+"), limit = 3)
        when (words[0]) {
            "tap" -> touch(view(words[1]))
            "taptext" -> touch(viewWithText(activity.window.decorView, line.substringAfter(' ').trim()) ?: throw IllegalStateException("no shown view reads ${words[1]}"))
            "taplink" -> tapLink(line.substringAfter(' ').trim())
            // A finger pressed on the view's centre and slid by DX DY pixels; it stays down until "release".
            "press" -> line.split(Regex("\\s+")).let { (_, id, dx, dy) -> press(view(id), dx.toFloat(), dy.toFloat()) }
            "release" -> pressed?.let { (x, y) -> pressed = null; event(MotionEvent.ACTION_UP, x, y) }
            // A list's row (a RecyclerView's, a layout's child): the N-th shown child, from 1.
            "tapitem" -> touch((view(words[1]) as ViewGroup).let { list -> (0 until list.childCount).map(list::getChildAt).filter { it.isShown }.getOrNull(words[2].toInt() - 1) }
                    ?: throw IllegalStateException("${words[1]} shows no item ${words[2]}"))
            "type" -> {
                val input = view(words[1]) as? EditText ?: throw IllegalStateException("${words[1]} is no input field")
                touch(input)
                input.setText(words.getOrElse(2) { "" })
            }
            "shot" -> shoot(words.getOrElse(1) { "shot" })
            // Back goes to the dialog that shows, if any, as on a device.
            "back" -> (dialog() ?: activity).let { window: Window.Callback ->
                window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "cancel" -> {
                val started = shadowOf(activity).nextStartedActivityForResult ?: throw IllegalStateException("no activity was started for a result")
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
            }
            // VK's sign-in activity, as it ends when the player signs in: VK's SDK keeps the token, the result is OK.
            "signin" -> {
                val started = shadowOf(activity).nextStartedActivityForResult ?: throw IllegalStateException("no activity was started for a result")
                VKAccessToken.tokenFromParameters(mapOf(VKAccessToken.ACCESS_TOKEN to words[1], VKAccessToken.EXPIRES_IN to "0")).save()
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
            }
            // The stand-in drops the client's connections, as a lost network does.
            "drop" -> DesktopLauncher.server.sessions.values.forEach { it.channel.close() }
            "wait" -> runFor(Duration.ofMillis(words[1].toLong()))
            "waitfor" -> runUntil(Duration.ofSeconds(30)) { store.state.screen.current.javaClass.name.endsWith(words[1]) }
            else -> throw IllegalArgumentException("unknown step: $line")
        }
        // A step's answer is laid out in the next frames, which come at the wall clock's pace.
        runFor(Duration.ofMillis(100))
    }

    fun runFor(time: Duration) = runUntil(time) { false }

    /** Drives the main looper until the condition holds; false when the time ran out first. */
    fun runUntil(time: Duration, condition: () -> Boolean): Boolean {
        val end = System.nanoTime() + time.toNanos()
        while (System.nanoTime() < end) {
            loop()
            if (condition()) return true
            Thread.sleep(16)
        }
        return condition()
    }

    private fun loop() {
        StartSupport.step()
        val screen = store.state.screen.current
        if (screen != lastScreen) {
            lastScreen = screen
            // The new screen is laid out in the next frames (an idle would run an animation's frames all at once).
            StartSupport.runUntil(Duration.ofMillis(100)) { false }
            shoot(screen.javaClass.name.substringAfterLast('.').replace('$', '.'))
        }
    }

    /**
     * A finger's tap at the centre of the view: down and up go to the window there, so only a view
     * that is shown, has a size and lies on the screen is hit (and whatever covers it gets the tap).
     */
    private fun touch(target: View, dx: Float = target.width / 2f, dy: Float = target.height / 2f) {
        val root = target.rootView
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val x = at[0] + dx
        val y = at[1] + dy
        if (!target.isShown || target.width == 0 || target.height == 0 || x < 0 || y < 0 || x >= root.width || y >= root.height) {
            throw IllegalStateException("${name(target)} can't be hit: ${target.width}x${target.height} at ($x, $y), shown ${target.isShown}")
        }
        // While a finger is pressed, the tap is a second finger's, as on a touch screen.
        pressed?.let { first ->
            fingers(MotionEvent.ACTION_POINTER_DOWN, first, x, y)
            loop()
            return fingers(MotionEvent.ACTION_POINTER_UP, first, x, y)
        }
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        loop()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, x, y, 0))
    }

    private var pressed: Pair<Float, Float>? = null

    private fun press(target: View, dx: Float, dy: Float) {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        if (!target.isShown || target.width == 0 || target.height == 0) throw IllegalStateException("${name(target)} can't be hit")
        event(MotionEvent.ACTION_DOWN, at[0] + target.width / 2f, at[1] + target.height / 2f)
        // The finger rests a moment before it slides: the battle's input takes the press and the slide in different frames.
        runFor(Duration.ofMillis(100))
        pressed = Pair(at[0] + target.width / 2f + dx, at[1] + target.height / 2f + dy).also { (x, y) -> event(MotionEvent.ACTION_MOVE, x, y) }
    }

    private fun event(action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    /** A second finger's down or up at (x, y) (pointer 1) while the pressed one (pointer 0) stays at [first]. */
    private fun fingers(action: Int, first: Pair<Float, Float>, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        val properties = Array(2) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = arrayOf(first, Pair(x, y)).map { (px, py) -> MotionEvent.PointerCoords().apply { this.x = px; this.y = py; pressure = 1f; size = 1f } }.toTypedArray()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
                properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
    }

    private fun name(view: View) = if (view.id == View.NO_ID) view.toString() else view.resources.getResourceEntryName(view.id)

    /**
     * The view with the id that shows on the screen (of the dialog that shows, or else of the activity), not a hidden
     * or off-screen copy (else the first, which can't be hit); "android:id/NAME" names Android's own ids.
     */
    private fun view(idName: String): View {
        val id = if (idName.startsWith("android:id/")) activity.resources.getIdentifier(idName.removePrefix("android:id/"), "id", "android")
                else activity.resources.getIdentifier(idName, "id", activity.packageName)
        val views = listOfNotNull(dialog()?.window?.decorView, activity.window.decorView).flatMap { withId(it, id) }
        return views.firstOrNull { v -> v.isShown && v.width > 0 && v.height > 0 && onScreen(v) }
                ?: views.firstOrNull() ?: throw IllegalStateException("no view $idName on the screen")
    }

    /** The view's centre lies on the screen. */
    private fun onScreen(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
            .let { (x, y) -> x + view.width / 2 in 0 until view.rootView.width && y + view.height / 2 in 0 until view.rootView.height }

    private fun withId(view: View, id: Int): List<View> =
            (if (view.id == id) listOf(view) else emptyList()) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { withId(group.getChildAt(it), id) } } ?: emptyList())

    /** The topmost shown view on the screen (of the dialog that shows, or else of the activity) whose text is the given one (or holds it): views made without an id. */
    private fun viewWithText(root: View, text: String, whole: Boolean = true): View? = (dialog()?.window?.decorView?.takeIf { root === activity.window.decorView } ?: root).let { start ->
        if (start is android.widget.TextView && start.isShown && (if (whole) start.text.toString() == text else start.text.contains(text)) && onScreen(start)) start
        else (start as? android.view.ViewGroup)?.let { group -> (group.childCount - 1 downTo 0).asSequence().mapNotNull { viewWithText(group.getChildAt(it), text, whole) }.firstOrNull() }
    }

    /** Touches the words where a shown text lays them out (a link inside the text). */
    private fun tapLink(words: String) {
        val view = viewWithText(activity.window.decorView, words, whole = false) as android.widget.TextView? ?: throw IllegalStateException("no shown view reads $words")
        val offset = view.text.indexOf(words)
        val line = view.layout.getLineForOffset(offset)
        touch(view, view.totalPaddingLeft + view.layout.getPrimaryHorizontal(offset) + 4f, view.totalPaddingTop + (view.layout.getLineTop(line) + view.layout.getLineBottom(line)) / 2f)
    }

    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun shoot(name: String) {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Drawables' state transitions (a radio button's tick) don't run on this software canvas:
        // the shot shows them ended, as a device does once they have played.
        root.jumpDrawablesToCurrentState()
        root.draw(canvas)
        // A dialog's window shows centred above the activity.
        dialog()?.window?.decorView?.let {
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
        }
        val file = File(folder, String.format("%02d-%s.png", ++shots, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("DESKTOP: screen ${name} -> $file")
    }
}
