/*
 * Hosts the in-battle mobile HUD: it inflates the HUD layout, puts the GL battle view behind it
 * once a renderer appears in the store, and reports the on-screen geometry of the controls to
 * BattleHudService. The constructor lambda turns each store state into a State snapshot, and
 * onChange compares it with the previous one so that most updates act only on transitions. Garage
 * and Shop screens opened during a battle load into an inner lobby container. A coroutine job
 * created in onCreateView and cancelled in onDestroyView scopes the FPS ticker and the splash
 * removal to the view's lifetime.
 */
package tanks.client.html5.mobile.hud

import alternativa.ServiceDelegate
import alternativa.engine3d.android.GLSurfaceViewRenderer
import alternativa.tanks.input.DeviceKey
import alternativa.tanks.services.hud.BattleHudService
import alternativa.utils.tracer.Tracer

import android.annotation.SuppressLint
import android.app.Fragment
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.SystemClock
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState
import com.minofen.redux.model.ReduxToModelGateway

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import projects.tanks.battlefield.hud.R
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettings
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

import tanks.client.android.ui.components.ImageViewWrap
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.BattleViewActions
import tanks.client.html5.lobby.redux.battle.BattleViewElement
import tanks.client.html5.lobby.redux.battle.BattleViewState
import tanks.client.html5.lobby.redux.battle.DebugBattleLog
import tanks.client.html5.lobby.redux.battle.hud.BattlePauseActions
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.garage.LoadGarageItemsRequest
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.lobby.redux.section.BackgroundActions
import tanks.client.html5.lobby.redux.settings.Settings
import tanks.client.html5.lobby.redux.shop.InitShopBilling
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.hud.battlestat.DMBattleStatFragment
import tanks.client.html5.mobile.hud.battlestat.TeamBattleStatFragment
import tanks.client.html5.mobile.hud.input.AndroidInput
import tanks.client.html5.mobile.hud.input.controls.PointerInputDispatcher
import tanks.client.html5.mobile.hud.input.controls.internalsettings.HorizontalCameraSettingFragment
import tanks.client.html5.mobile.hud.input.controls.internalsettings.ShootingSettingsFragment
import tanks.client.html5.mobile.hud.input.controls.internalsettings.TurretSettingsFragment
import tanks.client.html5.mobile.hud.menu.ScoreButtonController
import tanks.client.html5.mobile.hud.message.BattleTutorialFragment
import tanks.client.html5.mobile.hud.progress.BattleProgressDMFragment
import tanks.client.html5.mobile.hud.progress.BattleProgressFragment
import tanks.client.html5.mobile.hud.progress.BattleProgressLimitDMFragment
import tanks.client.html5.mobile.hud.progress.BattleProgressTeamFragment
import tanks.client.html5.mobile.hud.utils.toStyle
import tanks.client.html5.mobile.lobby.components.garage.GarageFragment
import tanks.client.html5.mobile.lobby.components.lobby.FragmentDataLoader
import tanks.client.html5.mobile.lobby.components.shop.ShopFragment

/**
 * The selector copies only the fields the HUD reacts to, so a store change outside them yields an
 * equal State.
 */
class BattleFragment : ConnectedFragment<BattleFragment.State>({ state, _ ->
    with(state.state) {
        BattleFragment.State(
                screen = screen.current,
                battleMode = battleStatistics.mode,
                battleStatVisible = battleStatistics.statVisible,
                roundStarted = battleStatistics.roundStarted,
                inBattle = battleStatistics.inBattle(),
                flagOrBallOnBoard = battleStatistics.flagOrBallOwner == user.id,
                settings = settings,
                debugBattleLog = debugBattleLog,
                droneEquipped = droneState.droneEquipped,
                currentScreenInBattle = screen.current is NavigationRoot.Battle,
                battleViewState = battleViewState,
                hasBattleResult = battleResult.hasBattleResult,
                isTutorialActive = battleTutorialState.isTutorialActive
        )
    }
}), CoroutineScope {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The job has to exist before anything launches, because coroutineContext reads it; a new
        // one is made for each view because onDestroyView cancels the old one.
        job = Job()
        // The theme is set before inflating so the HUD size style applies to every view in the
        // layout.
        activity.setTheme(state.settings.controlsSettings.hudSize.toStyle())
        gateway.dispatch(NavigationActions.ResetBackStack)
        gateway.dispatch(BackgroundActions.ResetBackground)
        // Battle audio fades up to full volume over 1000 ms, starting after a 1000 ms delay.
        gateway.dispatch(BattleViewActions.SetBattleAudioVolume(volume = 1.0f, transitionTime = 1000, delayInMs = 1000))

        val view = inflater.inflate(R.layout.battle_fragment, container, false)
        // Raw touches on this overlay view go to the game input through PointerInputDispatcher.
        view.findViewById<View>(R.id.pointer_events_source).setOnTouchListener(PointerInputDispatcher(input))
        prepareSplashScreen(view)
        insertSettingControls()
        initPerformanceIndicators()
        BattleLoaderWatchdog.battleLoaded()
        lobbyInBattleFragment = view.findViewById(R.id.lobby_in_battle_fragment)
        // The lobby overlay starts hidden; onChange shows it whenever the current screen is not
        // the battle and there is no battle result.
        lobbyInBattleFragment.nonDisplay()

        view.findViewById<ImageViewWrap>(R.id.background_left_panel).setOnClickListener { _ ->
            gateway.dispatch(NavigationActions.ReturnToBattle)
        }
        LobbyTutorialStatistics.GO_TO_BATTLE.onStart()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the job stops the FPS loop and any splash removal that has not yet run.
        job.cancel()
        LobbyTutorialStatistics.GO_TO_BATTLE.onFinish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initControls(view)
        // Each listener republishes a control's bounds to BattleHudService whenever layout
        // changes, so the service always holds the current geometry.
        view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateViewportParams() }
        suppliesLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateSuppliesParams() }
        ultimateButton.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateUltimateButtonParams() }
        leftShotButton.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateLeftShotButtonParams() }
        view.findViewById<View>(R.id.shot_button).addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            battleHudService.shotButtonParams.set(v.left, v.top, v.width, v.height) }
        view.findViewById<View>(R.id.centering_button).addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            battleHudService.centeringButtonParams.set(v.left, v.top, v.width, v.height) }
        if (SHOW_FPS) {
            initFpsView()
        }
    }

    // One FpsClickListener object handles both the click and the touch events of the FPS label.
    @SuppressLint("ClickableViewAccessibility")
    private fun initFpsView() {
        FpsClickListener(this).let {
            fpsView.setOnClickListener(it)
            fpsView.setOnTouchListener(it)
        }
        fpsView.visibility = View.VISIBLE
    }

    private fun View.registerLayoutChangeListener(listener: () -> Unit) {
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> listener() }
    }

    private fun prepareSplashScreen(view: View) {
        val splashScreen = view.findViewById<View>(R.id.splashScreen)
        // The indicator and the message are hidden, so the splash shows only its background until
        // the first frame removes it.
        splashScreen.findViewById<View>(R.id.indicator).visibility = View.GONE
        splashScreen.findViewById<View>(R.id.message).visibility = View.GONE
    }

    private fun setInternalLobbyContent(it: Fragment) {
        // The transaction is skipped when the fragment is no longer attached, because its child
        // fragment manager can't commit then.
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .replace(R.id.lobby_fragment_container, it)
                .commit()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initControls(view: View) {
        menuButton.setOnClickListener { _ ->
            gateway.dispatch(BattleStatisticsAction.ToggleBattleMenu)
        }
        dropFlagButton = view.findViewById(R.id.drop_button)
        dropFlagButton.visibility = View.GONE
        // The drop button sends the DROP_FLAG device key to the input; the same button throws the
        // ball in rugby.
        dropFlagButton.setOnClickListener(ClickKeyHandler(DeviceKey.DROP_FLAG, input))
        scoreButtonController = ScoreButtonController(view.findViewById<ImageButton>(R.id.score_button))
    }

    private fun initPerformanceIndicators() {
        // The tracer listener increments framesCounter, which updateFps reads and resets.
        Tracer.setListener(FPSCalculator(framesCounter))
    }

    // Called from onChange each time the store's renderer reference changes to a non-null value.
    private fun createGLSurfaceView(renderer: GLSurfaceViewRenderer) {
        battleView = GLSurfaceView(activity).apply {
            // The view uses an OpenGL ES 2 context with an 8-bit RGBA colour buffer, a 16-bit
            // depth buffer and an 8-bit stencil buffer.
            setEGLContextClientVersion(2)
            setEGLConfigChooser(8, 8, 8, 8, 16, 8)
            setRenderer(renderer)
            // Keeping the EGL context across pauses means GL resources need not be rebuilt after
            // onPause and onResume.
            preserveEGLContextOnPause = true
            // Frames are drawn only when requested, and the renderer gets a reference to this view
            // so it can make those requests.
            renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            renderer.glSurfaceView = this
            renderer.frameCompleteListener = SplashScreenRemover(renderer, view.findViewById(R.id.battle_fragment))
        }.also {
            // Inserting at index 0 puts the GL view under every HUD element in the layout.
            view.findViewById<ConstraintLayout>(R.id.battle_fragment).addView(it, 0)
            if (SHOW_FPS) {
                startFpsUpdateCoroutine()
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private fun CoroutineScope.startFpsUpdateCoroutine() {
        launch {
            while (true) {
                // The label is refreshed about once per second.
                delay(1000)
                updateFps()
            }
        }
    }

    // Removes the splash screen once the renderer has completed its first frame.
    private inner class SplashScreenRemover(val renderer: GLSurfaceViewRenderer, val parent: ViewGroup) :
            GLSurfaceViewRenderer.FrameCompleteListener {
        override fun onFrameComplete() {
            // The listener removes itself first, so the splash removal runs only once.
            renderer.frameCompleteListener = null
            // launch moves the view change onto the main dispatcher, where view hierarchy changes
            // can be made.
            launch { parent.removeView(parent.findViewById(R.id.splashScreen)) }
        }
    }

    private fun insertSettingControls() {
        if (controlSettings.camera.isUiEnabled) {
            childFragmentManager.beginTransaction().apply {
                // Camera and shooting settings share one container; when both are enabled, both
                // fragments are added to it in this order.
                add(R.id.horizontalControlFragment, HorizontalCameraSettingFragment())
                commit()
            }
        }
        if (controlSettings.shooting.isUiEnabled) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.horizontalControlFragment, ShootingSettingsFragment())
                commit()
            }
        }
        if (controlSettings.turret.isUiEnabled) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.chassisJoystickSettingsFragment, TurretSettingsFragment())
                commit()
            }
        }
    }

    override fun onResume() {
        gateway.dispatch(BattleViewActions.SetBattleAudioVolume(volume = 1.0f, delayInMs = 1000))
        // The GL view is null until a renderer arrives, so resume and pause are skipped before
        // then.
        battleView?.onResume()
        super.onResume()
    }

    override fun onPause() {
        // When paused, battle audio fades to silence after 500 ms.
        gateway.dispatch(BattleViewActions.SetBattleAudioVolume(volume = 0.0f, delayInMs = 500))
        battleView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        battleView = null
        // Clearing the tracer listener stops the FPSCalculator from counting frames once the
        // fragment is gone.
        Tracer.setListener(null)
        gateway.dispatch(BattleViewActions.DestroyBattleAudio)
    }

    @SuppressLint("WrongViewCast", "SetTextI18n")
    private fun updateFps() {
        // Reading and zeroing happen in one atomic step, so no frame counted between the read and
        // the reset is lost.
        val fps = framesCounter.getAndSet(0)
        val timestamp = SystemClock.uptimeMillis()
        // The interval is in seconds; for example, 58 frames over 1.05 s shows "FPS: 55".
        val delta = (timestamp - lastFpsTimestamp) / 1000.0
        lastFpsTimestamp = timestamp
        // The interval is clamped to avoid dividing by (almost) zero.
        fpsView.text = "FPS: ${(fps / (if (abs(delta) < 0.001) 0.001 else delta)).toInt()}"
    }

    override fun onChange(state: State, oldState: State?) {
        // Only the first matching branch runs, and only when entering Garage or Shop from another
        // screen, so repeat states with the same screen do not reload.
        when {
            state.screen is NavigationRoot.Garage && oldState?.screen !is NavigationRoot.Garage -> {
                // The loader is given the fragment, a request that starts loading its data, a
                // check of the store's loaded flag, and a test of whether that screen is still
                // current.
                fragmentLoader.loadDataAndShowFragment(
                        GarageFragment(),
                        { store.dispatch(LoadGarageItemsRequest()) },
                        { store.state.garage.isLoaded },
                        { it is NavigationRoot.Garage })
            }
            state.screen is NavigationRoot.Shop && oldState?.screen !is NavigationRoot.Shop -> {
                fragmentLoader.loadDataAndShowFragment(
                        ShopFragment(),
                        { store.dispatch(InitShopBilling) },
                        { store.state.shop.isLoaded },
                        { it is NavigationRoot.Shop })
            }
        }
        if (oldState?.battleViewState?.renderer != state.battleViewState.renderer
        ) {
            // A null renderer creates no view, and an existing battleView is not removed here.
            state.battleViewState.renderer?.let { createGLSurfaceView(it) }
        }
        // On the first state, and each time the drone flag changes, the drone slot is shown or
        // hidden.
        if (oldState == null || oldState.droneEquipped != state.droneEquipped) layoutSuppliesViews()
        setupDropFlagOrBallButton(state, oldState)
        setupShowInfoTable(state)
        setupShowProgress(state, oldState)
        setupBattleStats(state)
        // The score button shows as selected while the stats table is open or before the round
        // starts.
        view.findViewById<ImageButton>(R.id.score_button).isSelected = state.battleStatVisible || !state.roundStarted
        lobbyInBattleFragment.visibleOrGone(!state.currentScreenInBattle && !state.hasBattleResult)
        // This runs on each switch back to the battle screen, and on the first state if it already
        // shows the battle; it empties the lobby container and ends the pause.
        if ((oldState == null || oldState.currentScreenInBattle != state.currentScreenInBattle) &&
                state.currentScreenInBattle) {
            view.findViewById<FrameLayout>(R.id.lobby_fragment_container)?.let {
                it.removeAllViews()
            }
            gateway.dispatch(BattlePauseActions.DeactivatePause)
        }
        // These calls read visibility from the fragment's own state property, not from the state
        // parameter.
        updateVisibility(battleProgress, BattleViewElement.BattleProgress)
        updateVisibility(scoreButton, BattleViewElement.ScoreButton)
        updateVisibility(suicideButton, BattleViewElement.SuicideButton)
        updateVisibility(suppliesButton, BattleViewElement.SuppliesButton)
        updateVisibility(menuButton, BattleViewElement.Menu)
        updateVisibility(messageView, BattleViewElement.Message)
        updateVisibility(destroyLogView, BattleViewElement.DestroyLogView)
        updateTutorialState(oldState, state)
    }

    private fun setupBattleStats(state: State) {
        view.findViewById<ImageView>(R.id.battle_stats_bg).visibility = if (state.battleStatVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateTutorialState(oldState: State?, state: State) {
        // A missing previous state counts as tutorial inactive, so an active tutorial in the first
        // state adds the fragment.
        val wasActive = oldState?.isTutorialActive ?: false
        if (state.isTutorialActive != wasActive) {
            if (state.isTutorialActive) {
                childFragmentManager.beginTransaction().add(
                        R.id.battle_tutorial_fragment_root, BattleTutorialFragment()).commit()

            } else {
                // Removal looks the fragment up by its container id instead of holding a reference
                // to it.
                childFragmentManager.beginTransaction().remove(
                        childFragmentManager.findFragmentById(R.id.battle_tutorial_fragment_root)).commit()
            }
        }
    }

    private fun updateVisibility(view: View, element: BattleViewElement) {
        view.visible(state.battleViewState.isVisible(element))
    }

    private fun layoutSuppliesViews() {
        // The drone flag is read from the fragment's state property.
        view.findViewById<View>(R.id.supply_drone).visibility = if (state.droneEquipped) View.VISIBLE else View.GONE
    }

    private fun updateViewportParams() {
        battleHudService.viewportParams.set(0, 0, view.width, view.height)
    }

    private fun updateSuppliesParams() {
        val firstAid = view.findViewById<View>(R.id.supply_first_aid)
        val armor = view.findViewById<View>(R.id.supply_armor)
        val damage = view.findViewById<View>(R.id.supply_damage)
        val nitro = view.findViewById<View>(R.id.supply_nitro)
        val mine = view.findViewById<View>(R.id.supply_mine)
        val drone = view.findViewById<View>(R.id.supply_drone)
        // The armor slot's width and height serve as the size of every supply slot; each slot's
        // left edge is relative to its own parent, and the layout's origin comes from
        // suppliesLayout.
        battleHudService.suppliesParams.set(
                suppliesLayout.left,
                suppliesLayout.top,
                armor.width,
                armor.height,
                firstAid.left,
                armor.left,
                damage.left,
                nitro.left,
                mine.left,
                drone.left
        )
    }

    private fun updateUltimateButtonParams() {
        battleHudService.ultimateParams.set(
                ultimateButton.left,
                ultimateButton.top,
                ultimateButton.width,
                ultimateButton.height
        )
    }

    private fun updateLeftShotButtonParams() {
        battleHudService.leftShotButtonParams.set(
                leftShotButton.left,
                leftShotButton.top,
                leftShotButton.width,
                leftShotButton.height
        )
    }

    private fun setupDropFlagOrBallButton(state: State, oldState: State?) {
        val battleMode = state.battleMode
        // The icon is set only when the mode changes; for example, RUGBY shows the throw-ball
        // image and CTF shows the drop-flag image.
        if (battleMode != oldState?.battleMode) {
            dropFlagButton.setImageResource(
                    if (state.battleMode == BattleMode.RUGBY) R.drawable.throw_ball_button else R.drawable.drop_flag_button
            )
        }
        if (state.battleMode != oldState?.battleMode || state.flagOrBallOnBoard != oldState?.flagOrBallOnBoard) {
            // The button appears only while the user carries the flag or ball in RUGBY, CTF or AS;
            // in DM, or without the flag, it is hidden.
            dropFlagButton.visibility =
                    if (state.flagOrBallOnBoard && (state.battleMode == BattleMode.RUGBY || state.battleMode == BattleMode.CTF || state.battleMode == BattleMode.AS)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
        }
    }

    private fun setupShowInfoTable(state: State) {
        // The stats fragment is created once, from the mode in the first state: DM gets the DM
        // table, and any other mode, including null, gets the team table.
        if (battleStatFragment == null) {
            childFragmentManager.beginTransaction().apply {
                battleStatFragment = when (state.battleMode) {
                    BattleMode.DM -> DMBattleStatFragment()
                    else -> TeamBattleStatFragment()
                }
                add(R.id.battle_stats_frame, battleStatFragment)
                commit()
            }
        }
    }

    private fun setupShowProgress(state: State, oldState: State?) {
        // While the mode is unknown no progress fragment is built, and the mode comparison below
        // runs again on the next state.
        val battleMode = state.battleMode ?: return
        if (battleMode != oldState?.battleMode) {
            childFragmentManager.beginTransaction().apply {
                // Each mode change replaces the progress fragment. In DM, score sits above the
                // limit. In other modes, BLUE is on top and RED below.
                replace(R.id.battle_progress, BattleProgressFragment(
                        left = when (battleMode) {
                            BattleMode.DM -> BattleProgressDMFragment()
                            else -> BattleProgressTeamFragment(BattleTeam.BLUE, battleMode)
                        },
                        right = when (battleMode) {
                            BattleMode.DM -> BattleProgressLimitDMFragment()
                            else -> BattleProgressTeamFragment(BattleTeam.RED, battleMode)
                        }
                ))
                commit()
            }
        }
    }

    // Data class equality drives the comparisons in onChange, so each field here must compare by
    // value.
    data class State(
            val screen: ScreenId,
            val battleMode: BattleMode?,
            val battleStatVisible: Boolean,
            val roundStarted: Boolean,
            val inBattle: Boolean,
            val flagOrBallOnBoard: Boolean,
            val settings: Settings,
            val debugBattleLog: DebugBattleLog,
            val droneEquipped: Boolean,
            val currentScreenInBattle: Boolean,
            val battleViewState: BattleViewState,
            val hasBattleResult: Boolean,
            val isTutorialActive: Boolean
    ) : RState

    // Assigned in onCreateView; coroutineContext throws if it is read before then.
    private lateinit var job: Job
    // Services are resolved through ServiceDelegate by class.
    private val controlSettings: InternalControlSettings by ServiceDelegate(InternalControlSettings::class, null)
    private val battleHudService: BattleHudService by ServiceDelegate(BattleHudService::class, null)
    @Suppress("UNCHECKED_CAST")
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(
            ReduxToModelGateway::class as KClass<ReduxToModelGateway<TOState>>, null)
    private val input: AndroidInput by ServiceDelegate(AndroidInput::class, null)

    // Shared by the tracer's FPSCalculator, which counts frames, and updateFps, which reads and
    // resets the count.
    private val framesCounter = AtomicInteger(0)

    // View fields are looked up on first access, so they must not be touched before the view is
    // inflated.
    private val battleProgress: View by lazyView(R.id.battle_progress)
    private lateinit var scoreButtonController: ScoreButtonController
    private val leftShotButton: View by lazyView(R.id.left_shot_button)
    private val suicideButton: View by lazyView(R.id.suicideButtonFragment)
    private val scoreButton: View by lazyView(R.id.score_button)
    private val suppliesButton: View by lazyView(R.id.selectSupplyButton)
    private val suppliesLayout: View by lazyView(R.id.supplies_layout)
    private val ultimateButton: View by lazyView(R.id.btnUltimate)
    private val menuButton: View by lazyView(R.id.battle_menu_button)
    // Set in initControls, which runs in onViewCreated before any state change reaches
    // setupDropFlagOrBallButton.
    private lateinit var dropFlagButton: ImageView
    private val fpsView: TextView by lazyView(R.id.FPS)

    private val messageView by lazyView<View>(R.id.battle_message)
    private val destroyLogView by lazyView<View>(R.id.battle_destroy_log)

    private var battleView: GLSurfaceView? = null
    // Holds the uptime in milliseconds of the previous FPS reading.
    private var lastFpsTimestamp: Long = 0
    // Fragments loaded through this loader are shown by setInternalLobbyContent in the lobby
    // container.
    private val fragmentLoader = FragmentDataLoader(store, this::setInternalLobbyContent)
    // Null until the first state change builds the stats table.
    private var battleStatFragment: Fragment? = null
    private lateinit var lobbyInBattleFragment: ConstraintLayout

    companion object {
        /**
         * Mutable and shared by all instances; it is checked when the view is created and again
         * each time a GL view is created.
         */
        var SHOW_FPS = true
    }
}
