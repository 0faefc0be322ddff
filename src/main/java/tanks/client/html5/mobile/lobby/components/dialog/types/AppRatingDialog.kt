/*
 * Shows a five-star rating prompt inside the activity's shared dialog area, animates the chosen
 * number of stars, records the rating in the store and then swaps in a good-result or bad-result
 * dialog. onCreateView sizes the dialog block, adds a header and registers the dialog through the
 * store. onViewCreated wires each star button to rateApp, which chains the star animations and
 * does the dispatch and navigation only when the whole sequence ends.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.os.Bundle
import com.minofen.redux.RState
import java.util.Random
import tanks.client.android.ui.animation.AnimatorHelper
import tanks.client.android.ui.extension.inflate
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.home.AppRatingActions
import tanks.client.html5.mobile.lobby.components.R

/**
 * The state mapper ignores its inputs and always yields the single State object, so the store
 * never hands this fragment any data.
 */
class AppRatingDialog : ConnectedFragment<AppRatingDialog.State>({ _, _ -> State }) {
    // Set in onCreateView; both the dialog's button callback and the end of the rating animation
    // remove it from dialogRoot.
    private lateinit var dialogHeader: View
    // These four lists are resolved on first use, which is in onViewCreated, so the fragment's
    // view must exist by then; a missing view or id makes the cast throw. Index i in each list is
    // the same star, which rateApp and createStarAnimation depend on.
    private val rateButtons by lazy { listOf(view?.findViewById<View>(R.id.app_rating_star_button1) as View, view?.findViewById<View>(R.id.app_rating_star_button2) as View, view?.findViewById<View>(R.id.app_rating_star_button3) as View, view?.findViewById<View>(R.id.app_rating_star_button4) as View, view?.findViewById<View>(R.id.app_rating_star_button5) as View) }
    private val rateStars by lazy { listOf(view?.findViewById<View>(R.id.app_rating_star1) as View, view?.findViewById<View>(R.id.app_rating_star2) as View, view?.findViewById<View>(R.id.app_rating_star3) as View, view?.findViewById<View>(R.id.app_rating_star4) as View, view?.findViewById<View>(R.id.app_rating_star5) as View) }
    private val rateStarsFlash by lazy { listOf(view?.findViewById<View>(R.id.app_rating_star_flash1) as View, view?.findViewById<View>(R.id.app_rating_star_flash2) as View, view?.findViewById<View>(R.id.app_rating_star_flash3) as View, view?.findViewById<View>(R.id.app_rating_star_flash4) as View, view?.findViewById<View>(R.id.app_rating_star_flash5) as View) }
    private val rateStarsParticle by lazy { listOf(view?.findViewById<View>(R.id.app_rating_star_particle1) as View, view?.findViewById<View>(R.id.app_rating_star_particle2) as View, view?.findViewById<View>(R.id.app_rating_star_particle3) as View, view?.findViewById<View>(R.id.app_rating_star_particle4) as View, view?.findViewById<View>(R.id.app_rating_star_particle5) as View) }
    private val dialogRoot by lazy { activity.findViewById(R.id.dialog) as ViewGroup }

    // Nothing to react to, since State carries no fields.
    override fun onChange(state: State, oldState: State?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialogBlock: ViewGroup = activity.findViewById(R.id.dialog_block)
        // Resizes a container owned by the activity, not by this fragment's own layout.
        dialogBlock.layoutParams.height = resources.getDimension(R.dimen.dp207).toInt()
        dialogBlock.layoutParams.width = resources.getDimension(R.dimen.dp480).toInt()

        dialogHeader = dialogRoot.inflate(R.layout.app_rating_dialog_header)

        // If the dialog's button is pressed instead of a star, the store is told the prompt was
        // shown and the header is removed, with no rating dispatched.
        store.dispatch(DialogActions.Show(
                type = DialogType.APP_RATING,
                onButtonClick = { _, _ ->
                    store.dispatch(AppRatingActions.AppRatingDialogShown)
                    dialogRoot.removeView(dialogHeader)
                }
        ))

        return inflater.inflate(R.layout.app_rating_dialog, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The zero-based index is passed through, so the first button rates one star and the last
        // rates five.
        rateButtons.forEachIndexed { index, button ->
            button.setOnClickListener { rateApp(index) }
        }
    }

    internal fun rateApp(index: Int) {
        // All buttons are disabled first so a second tap cannot start another animation or
        // dispatch a second rating.
        rateButtons.forEach { it.isClickable = false }

        val starsAnimator = AnimatorSet().apply {
            // Stars 0 through index are started together, but each one carries its own start
            // delay, so they light up one after another; tapping the third button (index 2) starts
            // stars 0, 1 and 2 at 0, 100 and 200 ms.
            playTogether((0..index).map { createStarAnimation(it) })
        }

        // The trailing 400 ms animator fades the first star from 1 to 1, which only adds a pause
        // after the stars finish before the end listener runs.
        val animator = AnimatorHelper.playSequentially(
                starsAnimator,
                AnimatorHelper.createAlphaAnimator(rateStars[0], 400, 1f, 1f)
        )
        animator.addListener(AnimatorHelper.AnimatorEndListener {
            // The stored rating is one-based: index 2 is stored as 3.
            store.dispatch(AppRatingActions.SetAppRating(index + 1))

            dialogRoot.removeView(dialogHeader)

            // The fragment may already be detached when the animation ends; the dispatch and
            // header removal still run, but the fragment transaction is skipped.
            if (isAdded) {
                // Four or five stars count as a good rating
                if (index >= 3) {
                    fragmentManager.beginTransaction().replace(R.id.content, AppRatingGoodResultDialog()).commit()
                } else {
                    fragmentManager.beginTransaction().replace(R.id.content, AppRatingBadResultDialog()).commit()
                }
            }
        })
        animator.start()
    }

    private fun createStarAnimation(index: Int): Animator {
        // Each flash gets a random angle in [0, 180) degrees so the lit stars do not look
        // identical.
        rateStarsFlash[index].rotation = Random().nextFloat() * 180

        val animation = AnimatorHelper.playSequentially(
                AnimatorHelper.createAlphaAnimator(rateStars[index], 150, 0f, 1f),
                AnimatorHelper.createScaleAnimator(rateStars[index], 150, 1.0f, 1.1f),
                AnimatorHelper.playTogether(
                        AnimatorHelper.createScaleAnimator(rateStars[index], 150, 1.1f, 1f),
                        AnimatorHelper.createAlphaAnimator(rateStarsFlash[index], 100, 0f, 1f, DecelerateInterpolator(2f)),
                        AnimatorHelper.createScaleAnimator(rateStarsFlash[index], 400, 0.8f, 0.9f, DecelerateInterpolator(2f)),
                        AnimatorHelper.createAlphaAnimator(rateStarsParticle[index], 100, 0f, 1f, DecelerateInterpolator(2f)),
                        AnimatorHelper.createScaleAnimator(rateStarsParticle[index], 400, 0.8f, 0.9f, DecelerateInterpolator(2f)),
                        AnimatorHelper.createAlphaAnimator(rateStarsFlash[index], 200, 1f, 0f, AccelerateInterpolator(2f), 200),
                        AnimatorHelper.createAlphaAnimator(rateStarsParticle[index], 200, 1f, 0f, AccelerateInterpolator(2f), 200)
                )
        )
        // Staggers the stars by 100 ms per position, which rateApp relies on for the one-by-one
        // effect.
        animation.startDelay = index * 100L

        return animation
    }

    // Has no fields, so every state equals every other.
    object State : RState
}
