/*
 * Plays the first stage of a rank-up dialog: the rank icon scales into place while rainbow,
 * circle, ray and particle effects run, and a tap then hides it and swaps in the second stage. The
 * state mapper reads the normalized rank, the rank's display name and the premium flag from the
 * store, and onChange applies them to the views. onCreateView also fills two full-screen
 * containers owned by the activity, which onViewCreated shows and cleanUpContentContainers empties
 * before the swap. The animator sets started in showAnimation and hideAnimation are kept in one
 * list, so the lifecycle methods can pause, resume and cancel them.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState
import com.minofen.redux.Store

import tanks.client.android.ui.animation.AnimatorHelper
import tanks.client.android.ui.extension.inflate
import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.ranks.getRankName
import tanks.client.html5.mobile.lobby.components.R

/**
 * The mapper reads only from the store. normalizedRank picks the image, while rank together with
 * rankNames gives the text.
 */
class RankUpDialogPart1 : ConnectedFragment<RankUpDialogPart1.State>({ store, state ->
    State(
            store.state.user.normalizedRank,
            getRankName(store.state.user.rank, store.state.user.rankNames),
            store.state.user.hasPremium
    )
}) {
    // These containers belong to the activity, not to the fragment view. Views inflated into them
    // stay there until cleanUpContentContainers runs.
    private val fullScreenContentFront by lazy { activity.findViewById<ViewGroup>(R.id.dialog_fullscreen_content_front) }
    private val fullScreenContentBack by lazy { activity.findViewById<ViewGroup>(R.id.dialog_fullscreen_content_back) }

    // These lookups must first run after the view exists. A null view makes the cast throw, and
    // lazy keeps the first result for the life of the fragment object.
    private val rankContainer by lazy { view?.findViewById<View>(R.id.rankup_container) as ViewGroup }
    private val rankImage by lazy { view?.findViewById<View>(R.id.rank) as ImageView }
    private val premiumBackgroundImage by lazy { view?.findViewById<View>(R.id.premium_bg) as ImageView }
    private val rankIcon by lazy { view?.findViewById<View>(R.id.rank_icon) as FrameLayout }
    private val rankBg by lazy { view?.findViewById<View>(R.id.rankup_rank_bg) as ImageView }
    private val rankName by lazy { view?.findViewById<View>(R.id.rank_name) as TextView }

    // The rainbow, circle and ray images live in the activity containers, so they can be found
    // only after onCreateView has inflated the extra layers. The particle image is in the
    // fragment's own view.
    private val rainbowEffectImage by lazy { fullScreenContentFront.findViewById<View>(R.id.rankup_rainbow_effect) as ImageView }
    private val circleEffectImage by lazy { fullScreenContentFront.findViewById<View>(R.id.rankup_circle_effect) as ImageView }
    private val rayEffectImage by lazy { fullScreenContentBack.findViewById<View>(R.id.rankup_ray_effect) as ImageView }
    private val particleEffectImage by lazy { view?.findViewById<View>(R.id.rankup_particle_effect) as ImageView }

    // Holds the top-level sets from showAnimation and hideAnimation, not their children.
    private val animations = ArrayList<Animator>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.rankup_dialog_part_1, container, false).apply {
                // The effect layers are added here, before onViewCreated reads the effect images
                // from these containers.
                fullScreenContentFront.inflate(R.layout.rankup_dialog_fullscreen_front_part_1)
                fullScreenContentBack.inflate(R.layout.rankup_dialog_fullscreen_back_part_1)
            }

    private fun cleanUpContentContainers() {
        fullScreenContentFront.removeAllViews()
        fullScreenContentBack.removeAllViews()
    }

    // Everything that later fades in starts at alpha 0, so nothing flashes before its animator
    // begins.
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fullScreenContentFront.visibility = View.VISIBLE
        fullScreenContentBack.visibility = View.VISIBLE
        rankIcon.alpha = 0f
        rainbowEffectImage.alpha = 0f
        circleEffectImage.alpha = 0f
        rayEffectImage.alpha = 0f
        particleEffectImage.alpha = 0f
        rankName.alpha = 0f
        showAnimation()
    }

    override fun onChange(state: State, oldState: State?) {
        // The premium background is only ever made visible here, never hidden again.
        if (state.hasPremium) {
            premiumBackgroundImage.visibility = View.VISIBLE
        }
        rankName.text = state.rankName
        rankImage.setImageResource(RanksBitmaps.getVeryBigRankResource(state.rank))
    }

    private fun showAnimation() {
        //Rank animation
        val rankAnimation = AnimatorSet().apply {
            // The icon starts at three times its size and shrinks to 2x over 1000 ms. It then
            // eases to 1x over 300 ms, for 1300 ms in all.
            playSequentially(
                    AnimatorHelper.createScaleAnimator(rankIcon, 1000, 3.0f, 2.0f),
                    AnimatorHelper.createScaleAnimator(rankIcon, 300, 2.0f, 1.0f, DecelerateInterpolator(2.0f))
            )
        }
        //Rainbow
        val rainbowAnimation = AnimatorSet().apply {
            playTogether(
                    AnimatorHelper.createAlphaAnimator(rainbowEffectImage, 200, 0.0f, 1.0f),
                    AnimatorHelper.createScaleAnimator(rainbowEffectImage, 1000, 1.0f, 5.0f, DecelerateInterpolator(2.0f)),
                    AnimatorHelper.createAlphaAnimator(rainbowEffectImage, 800, 1.0f, 0.0f, startDelay = 400)
            )
            // Child delays count from the start of this set. The rainbow fades in within 200 ms,
            // fades out from 400 to 1200 ms, and its scale stops at 1000 ms.
            startDelay = 1100
        }
        //Circle
        val circleAnimation = AnimatorSet().apply {
            playTogether(
                    AnimatorHelper.createAlphaAnimator(circleEffectImage, 200, 0.0f, 1.0f),
                    AnimatorHelper.createScaleAnimator(circleEffectImage, 1500, 1.0f, 5.0f, DecelerateInterpolator(2.0f)),
                    AnimatorHelper.createAlphaAnimator(circleEffectImage, 1000, 1.0f, 0.0f, startDelay = 700)
            )
            startDelay = 1300
        }
        //Ray
        val rayAnimation = AnimatorSet().apply {
            // The ray rotates for as long as it lives and only fades in. It stays visible until
            // hideAnimation fades it.
            playTogether(
                    AnimatorHelper.createInfiniteRotationAnimator(rayEffectImage, 30000),
                    AnimatorHelper.createAlphaAnimator(rayEffectImage, 200, 0.0f, 1.0f)
            )
            startDelay = 1100
        }
        //Particle
        val particleAnimation = AnimatorSet().apply {
            // The rank name fades in with the particles, so its 400 ms fade begins 1200 ms into
            // the main set.
            playTogether(
                    AnimatorHelper.createAlphaAnimator(particleEffectImage, 100, 0.0f, 1.0f),
                    AnimatorHelper.createScaleAnimator(particleEffectImage, 700, 0.5f, 0.7f, DecelerateInterpolator(2.0f)),
                    AnimatorHelper.createAlphaAnimator(particleEffectImage, 600, 1.0f, 0.0f, DecelerateInterpolator(2.0f), 100),
                    AnimatorHelper.createAlphaAnimator(rankName, 400, 0.0f, 1.0f)
            )
            startDelay = 1200
        }
        // Сollect
        val mainAnimation = AnimatorSet().apply {
            // Worked timeline from start(): the icon fades in at 600 ms and reaches 1x at 1800 ms.
            // The rainbow and ray begin at 1600 ms, the particles at 1700 ms, and the circle at
            // 1800 ms, which is 500 plus 1300.
            playTogether(
                    AnimatorHelper.createAlphaAnimator(rankIcon, 400, 0.0f, 1.0f, startDelay = 100),
                    rankAnimation, rainbowAnimation, circleAnimation, particleAnimation, rayAnimation
            )
            startDelay = 500
        }
        //Show rankup for click
        rankAnimation.addListener(AnimatorHelper.AnimatorEndListener {
            view?.setOnClickListener {
                view?.setOnClickListener(null)
                hideAnimation()
            }
        })
        mainAnimation.start()
        // Running animations are kept so onPause can pause them.
        animations.add(mainAnimation)
    }

    // The image, ray and background grow to 1.5x and fade over 300 ms. The whole container then
    // fades from 300 to 500 ms, and only after that does the swap to part 2 run.
    internal fun hideAnimation() {
        val animation = AnimatorSet().apply {
            playTogether(
                    AnimatorHelper.createScaleAnimator(rankImage, 300, 1.0f, 1.5f, DecelerateInterpolator(2.0f)),
                    AnimatorHelper.createAlphaAnimator(rankImage, 300, 1.0f, 0.0f),

                    AnimatorHelper.createScaleAnimator(rayEffectImage, 300, 1.0f, 1.5f, DecelerateInterpolator(2.0f)),
                    AnimatorHelper.createAlphaAnimator(rayEffectImage, 300, 1.0f, 0.0f),

                    AnimatorHelper.createScaleAnimator(rankBg, 300, 1.0f, 1.5f, DecelerateInterpolator(2.0f)),
                    AnimatorHelper.createAlphaAnimator(rankBg, 300, 1.0f, 0.0f),

                    AnimatorHelper.createAlphaAnimator(rankName, 300, 1.0f, 0.0f),
                    AnimatorHelper.createAlphaAnimator(rankContainer, 200, 1.0f, 0.0f, startDelay = 300)
            )
        }
        animation.addListener(AnimatorHelper.AnimatorEndListener {
            showRankUpDialogPart2()
        })
        animation.start()
        animations.add(animation)
    }

    private fun showRankUpDialogPart2() {
        // The activity-level effect layers are emptied first, since replacing the fragment would
        // not remove them.
        cleanUpContentContainers()
        fragmentManager.beginTransaction().replace(R.id.content, RankUpDialogPart2()).commit()
    }

    override fun onPause() {
        super.onPause()
        animations.forEach { it.pause() }
    }

    // The ray rotates without end. Listeners go first, so a cancelled hide does not open part 2.
    override fun onDestroyView() {
        animations.forEach { it.removeAllListeners(); it.cancel() }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        animations.forEach { it.resume() }
    }

    data class State(
            val rank: Int,
            val rankName: String,
            val hasPremium: Boolean
    ) : RState
}
