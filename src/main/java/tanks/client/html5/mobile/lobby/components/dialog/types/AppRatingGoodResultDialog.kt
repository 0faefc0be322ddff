/*
 * Shows the follow-up for a high app rating. onCreateView sizes the shared dialog block and
 * dispatches a dialog with a later button and a rate button. onViewCreated then plays a star
 * animation chosen by the stored rating. Either button reports the dialog as shown, and the second
 * also opens the app's store listing before reporting the switch to the market. Only the five-star
 * animation is kept in starAnimation, so onDestroyView cancels just that one.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import com.minofen.redux.RState
import tanks.client.android.ui.animation.AnimatorHelper
import tanks.client.android.ui.extension.inflate
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.home.AppRatingActions
import tanks.client.html5.mobile.lobby.components.R

/**
 * State carries only the rating, but onChange is empty, so a later rating change does not replay
 * the animation.
 */
class AppRatingGoodResultDialog : ConnectedFragment<AppRatingGoodResultDialog.State>({ store, _ -> State(store.state.appRatingState.appRating) }) {
    private val localeService: LocaleService by ServiceDelegate()

    // The five-star animation rotates the flash without end, so it is kept to be cancelled.
    private var starAnimation: Animator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val dialogBlock = activity.findViewById(R.id.dialog_block) as ViewGroup
        (dialogBlock.layoutParams).height = resources.getDimension(R.dimen.dp297).toInt()
        (dialogBlock.layoutParams).width = resources.getDimension(R.dimen.dp480).toInt()
        // Only SECOND gets a custom style, so FIRST keeps the default button look.
        store.dispatch(DialogActions.Show(
                type = DialogType.APP_RATING,
                title = store.state.dialogState.title,
                buttons = mapOf(
                        DialogButton.FIRST to localeService.getText(R.string.app_rating_good_result_later),
                        DialogButton.SECOND to localeService.getText(R.string.app_rating_good_result_rate_app)),
                styles = mapOf(DialogButton.SECOND to R.style.gold_text_corner_button),
                onButtonClick = { button, _ ->
                    store.dispatch(AppRatingActions.AppRatingDialogShown)
                    when (button) {
                        // The application context is passed in, so each launch in
                        // openPlayMarketAppRating adds FLAG_ACTIVITY_NEW_TASK.
                        DialogButton.SECOND -> openPlayMarketAppRating(activity.applicationContext)
                        else -> {}
                    }
                }))


        return inflater.inflate(R.layout.app_rating_good_result_dialog, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here rather than in onCreateView, because showAnimation looks up views through
        // the fragment's view, which is only set after onCreateView returns.
        showAnimation()
    }

    override fun onDestroyView() {
        // The four-star set finishes on its own and is not stored. The five-star set contains a
        // never-ending rotation, so it must be stopped when the view goes away.
        starAnimation?.cancel()
        super.onDestroyView()
    }

    private fun showAnimation() {
        val container = view?.findViewById(R.id.app_rating_container) as ViewGroup
        with(store.state) {
            // The animation reads the rating straight from the store. Any value other than 4 or 5
            // inflates nothing.
            when (appRatingState.appRating) {
                4 -> showAnimation4star(container.inflate(R.layout.app_rating_4star))
                5 -> showAnimation5star(container.inflate(R.layout.app_rating_5star))
            }
        }
    }

    // There are two stars, with start delays of 0 ms and 200 ms.
    private fun showAnimation4star(view: View) {
        with(view) {
            AnimatorHelper.playTogether(
                    createStarAnimator(findViewById(R.id.app_rating_1nd_star) as View, 0),
                    createStarAnimator(findViewById(R.id.app_rating_2nd_star) as View, 1)
            ).start()
        }
    }

    // Three stars start at 0, 200 and 400 ms, together with the first star's flash and particle
    // effects.
    private fun showAnimation5star(view: View) {
        with(view) {
            AnimatorHelper.playTogether(
                    createStarAnimator(findViewById(R.id.app_rating_1nd_star) as View, 0),
                    createStarAnimator(findViewById(R.id.app_rating_2nd_star) as View, 1),
                    createStarAnimator(findViewById(R.id.app_rating_3nd_star) as View, 2),
                    createStar1BackAnimator()
            ).also { starAnimation = it }.start()
        }
    }

    // The flash bounces, fades in after a 300 ms delay and rotates endlessly. The particle
    // bounces, fades in after 300 ms, scales from 0.8 to 0.9 and starts fading out after a 600 ms
    // delay.
    private fun createStar1BackAnimator(): Animator {
        val flash = view.findViewById(R.id.app_rating_1nd_star_flash) as View
        val particle = view.findViewById(R.id.app_rating_1nd_star_particle) as View
        return AnimatorHelper.playTogether(
                createBounceAnimator(flash),
                AnimatorHelper.createInfiniteRotationAnimator(flash, 40000),
                AnimatorHelper.createAlphaAnimator(flash, 300, 0f, 1f, startDelay = 300),

                createBounceAnimator(particle),
                AnimatorHelper.createAlphaAnimator(particle, 300, 0f, 1f, startDelay = 300),
                AnimatorHelper.createScaleAnimator(particle, 400, 0.8f, 0.9f, DecelerateInterpolator(2f), 400),
                AnimatorHelper.createAlphaAnimator(particle, 300, 1f, 0f, startDelay = 600))
    }

    // Each star fades in and then bounces, strictly in that order. The whole pair is delayed by
    // step times 200 ms, so step 2 begins at 400 ms.
    private fun createStarAnimator(view: View, step: Int): Animator {
        return AnimatorHelper.playSequentially(AnimatorHelper.createAlphaAnimator(view, 300, 0f, 1f), createBounceAnimator(view)).apply { startDelay = (step * 200).toLong() }
    }

    // Positive TRANSLATION_Y moves the view down by dp14 over 800 ms. The BounceInterpolator makes
    // it bounce as it settles at that offset.
    private fun createBounceAnimator(view: View): Animator {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, resources.getDimension(R.dimen.dp14)).apply {
            interpolator = BounceInterpolator()
            duration = 800
        }
    }

    private fun openPlayMarketAppRating(context: Context) {
        val packageName = context.packageName
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))

        // Prefer the Play Store app; otherwise open the store page in a browser
        var otherApp = false
        val packageManager = context.packageManager
        // Flags of 0 list every activity that can handle the market URI.
        val activitiesList = packageManager.queryIntentActivities(intent, 0)
        for (app in activitiesList) {
            // Setting an explicit component sends the intent straight to that package's activity,
            // with no app chooser.
            if (app.activityInfo.applicationInfo.packageName == "com.android.vending") {
                val activityInfo = app.activityInfo
                val name = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
                // NEW_TASK is required when starting from an application context. The other two
                // flags reuse and clear an existing store task instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                intent.component = name
                context.startActivity(intent)
                otherApp = true
                break
            }
        }

        // This web fallback is used only when no matching store app was found.
        if (!otherApp) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        // The switch is reported after either launch path.
        store.dispatch(AppRatingActions.UserSwitchedToMarket)
    }

    // This is a no-op, because the animation is chosen once in onViewCreated.
    override fun onChange(state: State, oldState: State?) {}

    // As a data class, State compares equal whenever the rating is equal.
    data class State(val appRating: Int) : RState
}
