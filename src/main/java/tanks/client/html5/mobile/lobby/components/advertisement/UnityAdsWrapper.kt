/*
 * Shows one video ad for a single Unity Monetization placement and reports how it ended.
 * `initialize` starts the SDK. `show` records a pending request and starts a timeout coroutine on
 * the main dispatcher. The ad is displayed right away if the placement is ready, or later when
 * `onPlacementContentReady` fires. `ShowAdListener` cancels the timeout when playback starts,
 * clears the flags on finish, and raises error or skip dialogs through the redux gateway. The
 * flags are volatile because SDK callbacks and the coroutine may run on different threads.
 */
package tanks.client.html5.mobile.lobby.components.advertisement

import alternativa.AlternativaLogger
import alternativa.client.timeunits.Seconds
import alternativa.osgi.service.locale.LocaleService

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

import com.minofen.redux.model.ReduxToModelGateway
import com.unity3d.ads.UnityAds
import com.unity3d.services.UnityServices
import com.unity3d.services.monetization.IUnityMonetizationListener
import com.unity3d.services.monetization.UnityMonetization
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent
import com.unity3d.services.monetization.placementcontent.core.PlacementContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.TextDialogActions
import tanks.client.html5.mobile.lobby.components.R

class UnityAdsWrapper(val activity: Activity,
                      private val placement: UnityAdsPlacement,
                      private val gameId: String = UnityAdsConfig.gameId,
                      private val testMode: Boolean = UnityAdsConfig.testMode,
                      private val adsReadyTimeout: Seconds = UnityAdsConfig.adsReadyTimeout) {
    private val gateway by serviceLazy<ReduxToModelGateway<TOState>>()

    private val localeService by serviceLazy<LocaleService>()

    /**
     * Set after the first call even when the placement was already ready, so the SDK is never
     * initialized twice from this instance.
     */
    private var initizlized = false

    @Volatile
    private var isPendingShow = false

    @Volatile
    private var showCanceled = false

    @Volatile
    var videoShowing = false
        private set

    @Volatile
    private var waitingJob: Job? = null

    private val unityMonetizationListener by lazy { UnityMonetizationListener() }

    private val showAdListener by lazy { ShowAdListener() }

    /**
     * Replaced by each accepted `show` call and invoked exactly once per finish or timeout.
     */
    private var onAdFinished: (UnityAds.FinishState) -> Unit = {}

    fun initialize() {
        if (!UnityMonetization.isReady(placement.placementId) && !initizlized) {
            UnityMonetization.initialize(activity, gameId, unityMonetizationListener, testMode)
        }
        initizlized = true
    }

    fun show(onAdFinished: (UnityAds.FinishState) -> Unit = {}) {
        // A repeated request while one is pending is dropped, together with its callback.
        if (isPendingShow) return
        isPendingShow = true
        this.onAdFinished = onAdFinished
        // Reports an error if the ad has not started within the timeout
        waitingJob = GlobalScope.launch(Dispatchers.Main) {
            try {
                delay(adsReadyTimeout.getAsMillis().value)

                // A finished ad has cleared this flag, and a started ad has cancelled this job, so
                // the error is reported only when neither happened in time.
                if (isPendingShow) {
                    isPendingShow = false
                    showErrorDialog(R.string.video_advertisement_error_message)
                    onAdFinished(UnityAds.FinishState.ERROR)
                }
            } catch (e: Throwable) {
                AlternativaLogger.error(this, e)
            }
        }

        // If the placement is not ready yet, `UnityMonetizationListener.onPlacementContentReady`
        // performs the display later.
        if (UnityMonetization.isReady(placement.placementId)) {
            show()
        }
    }

    private fun showErrorDialog(textResId: Int) {
        // The message text is configured first, so the dialog shown next already carries it; its
        // single close button hides the dialog.
        gateway.dispatch(TextDialogActions.Configure(
                localeService.getText(textResId))
        )

        gateway.dispatch(DialogActions.Show(
                DialogType.TEXT,
                localeService.getText(R.string.video_advertisement_error_title),
                buttons = mapOf(
                        DialogButton.FIRST to localeService.getText(R.string.close)
                ),
                onButtonClick = { _, _ -> gateway.dispatch(DialogActions.Hide) }
        ))
    }

    fun cancel() {
        waitingJob?.cancel()
        showCanceled = true
    }

    private fun show() {
        if (isPendingShow && !showCanceled) {
            // The content is cast to `ShowAdPlacementContent`, which throws if the placement
            // delivers another content type.
            val placementContent = UnityMonetization.getPlacementContent(placement.placementId)
            (placementContent as ShowAdPlacementContent).show(activity, showAdListener)
        }
    }

    private inner class UnityMonetizationListener : IUnityMonetizationListener {
        override fun onPlacementContentReady(placementId: String, placementContent: PlacementContent) {
            // Ready events for other placements and during playback are ignored.
            if (placementId != placement.placementId) return
            if (videoShowing) return
            show()
        }

        override fun onUnityServicesError(unityServicesError: UnityServices.UnityServicesError, message: String) {
            AlternativaLogger.warn(this, "unityServicesError=$unityServicesError, message=$message")
        }

        override fun onPlacementContentStateChange(placementId: String, placementContent: PlacementContent,
                                                   placementContentState: UnityMonetization.PlacementContentState,
                                                   oldPlacementContentState: UnityMonetization.PlacementContentState) {
        }
    }

    inner class ShowAdListener : IShowAdListener {
        override fun onAdStarted(placementId: String) {
            if (placementId != placement.placementId) return
            // Stops the timeout, so a started ad is never reported as not ready.
            waitingJob?.cancel()
            videoShowing = true
        }

        override fun onAdFinished(placementId: String, finishState: UnityAds.FinishState) {
            if (placementId != placement.placementId) return
            // Clearing the pending flag lets the next `show` call be accepted.
            isPendingShow = false
            videoShowing = false
            // `COMPLETED` falls to `else` and shows no dialog.
            when (finishState) {
                UnityAds.FinishState.ERROR -> showErrorDialog(R.string.video_advertisement_error_message)
                UnityAds.FinishState.SKIPPED -> showErrorDialog(R.string.video_advertisement_skip_message)
                else -> {
                }
            }
            // SDK callbacks may arrive off the UI thread; the caller's callback is posted to it.
            activity.runOnUiThread { this@UnityAdsWrapper.onAdFinished(finishState) }
        }
    }

    companion object {
        fun isAvailable(): Boolean {
            if (!UnityAds.isSupported()) return false

            // `maxMemory` is in bytes, so dividing by 1048576 gives MB; for example 268435456
            // bytes gives 256, which is compared with `minimumHeapSizeMb`.
            if (Runtime.getRuntime().maxMemory() / (1024 * 1024) < UnityAdsConfig.minimumHeapSizeMb) return false
            val context by serviceLazy<Context>()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // `getMemoryClass` gives the per-app heap limit in MB, which must reach
            // `minimumMemoryClass` for ads to be available.
            val memoryClass: Int = activityManager.getMemoryClass()
            return memoryClass >= UnityAdsConfig.minimumMemoryClass
        }
    }
}
