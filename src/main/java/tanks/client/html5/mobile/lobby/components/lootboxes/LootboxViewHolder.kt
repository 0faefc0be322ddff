/*
 * Animates one lootbox card in a RecyclerView list: a closed box that floats while idle, an open
 * sequence that reveals rewards one at a time, and a close that puts the card back. open() drops
 * and shakes the box. When the shake ends, the box swaps to its opened image and showNextReward
 * starts a chain. Each step loads the reward image and posts showRewardPreview after a delay set
 * by the reward's category. That preview plays its appear and multiplier animations, then reposts
 * the shared runnable task 1500 ms later, which calls showNextReward again. rewards,
 * currentRewardIndex, lootboxClosed and runnable tie these steps together. open() never resets the
 * index, so setRewards must come before each open.
 */
package tanks.client.html5.mobile.lobby.components.lootboxes

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import alternativa.handler.HandlerTask

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import platform.client.android.handler.PlatformHandler

import projects.tanks.multiplatform.garage.models.item.container.ContainerItemCategory

import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.lootboxes.LootBoxRewardWithMultiplier
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

/**
 * startOpenBox is invoked at the end of open(), as soon as the animations are started rather than
 * when they finish. endOpenBox is invoked from close().
 */
class LootboxViewHolder(
    val view: View,
    val startOpenBox: () -> Unit,
    val endOpenBox: () -> Unit
) : RecyclerView.ViewHolder(view) {

    private val closedContainer: ImageView
    private val openedContainer: ImageView
    private val shiny1: ImageView
    private val shiny2: ImageView
    private val godrays: ImageView

    private val rewardPreview: ImageView
    private val rewardName: TextView
    private val rewardMultiplier: TextView

    private val countView: TextView

    private val boxesContainer: View
    private val group: ConstraintLayout

    /**
     * Posts the delayed reward steps, and lets close() remove the pending next-reward task.
     */
    private val handler by ServiceDelegate<PlatformHandler>("ui")

    // Task that shows the next reward; rescheduled after each reward preview
    private var runnable: HandlerTask? = null

    /**
     * Filled by open() with the individual drop, shake, fade-in and rotation animators, then
     * cancelled and cleared by close(). The two infinite rotations stop only through this list.
     */
    private val activeAnimations: MutableList<Animator> = mutableListOf()
    /**
     * Runs only when close()'s 200 ms preview fade-out ends, after the reward views are hidden.
     */
    var onClosed: (() -> Unit)? = null

    /**
     * Shared by the three tint animators, which interpolate packed ARGB ints.
     */
    private var colorEvaluator = ArgbEvaluator()
    private val soundResources by ServiceDelegate<UiSoundResources>()

    private var rewards: List<LootBoxRewardWithMultiplier> = emptyList()
    /**
     * showNextReward increments this once per reward it starts. Only setRewards resets it.
     */
    private var currentRewardIndex: Int = 0

    /**
     * Cleared at the start of open() and set at the very end of close(). showNextReward checks it,
     * so a step that fires after closing ends the chain.
     */
    private var lootboxClosed = false

    var amount: Int = 0
        set(value) {
            // The count text updates on every assignment, but the view is shown only for positive
            // values; for example, 0 hides it.
            field = value
            countView.text = view.context.getString(R.string.lootboxes_amount, value)
            visible(countView, amount > 0)
        }

    /**
     * Each type selects a matching pair of closed and opened drawables, so the swap after the
     * shake stays consistent.
     */
    var type: LootBoxType = LootBoxType.COMMON
        set(value) {
            field = value
            when (value) {
                LootBoxType.COMMON -> {
                    closedContainer.setImageResource(R.drawable.container_closed)
                    openedContainer.setImageResource(R.drawable.container_open)
                }
                LootBoxType.WEEKLY -> {
                    closedContainer.setImageResource(R.drawable.container_weekly_closed)
                    openedContainer.setImageResource(R.drawable.container_weekly_open)
                }
                LootBoxType.MOBILE -> {
                    closedContainer.setImageResource(R.drawable.container_mobile_closed)
                    openedContainer.setImageResource(R.drawable.container_mobile_open)
                }
            }
        }

    /**
     * floatAnimator loops from construction onward; open() pauses it and close() resumes it. The
     * three tint animators below are created once and retargeted for each reward.
     */
    private var floatAnimator: ObjectAnimator? = null
    private var shinyAnimator: ObjectAnimator? = null
    private var shiny2Animator: ObjectAnimator? = null
    private var godraysAnimator: ObjectAnimator? = null

    init {
        // Every overlay starts invisible, so a fresh card shows only the closed box and the count.
        closedContainer = view.findViewById(R.id.closed_container)
        openedContainer = view.findViewById<ImageView>(R.id.opened_container)
            .apply {
                setVisibility(View.INVISIBLE)
            }
        shiny1 = view.findViewById<ImageView>(R.id.shiny).apply {
            setVisibility(View.INVISIBLE)
        }
        shiny2 = view.findViewById<ImageView>(R.id.shiny2).apply {
            setVisibility(View.INVISIBLE)
        }
        godrays = view.findViewById<ImageView>(R.id.godrays).apply {
            setVisibility(View.INVISIBLE)
        }
        rewardPreview = view.findViewById<ImageView>(R.id.reward_preview).apply {
            setVisibility(View.INVISIBLE)
        }
        rewardName = view.findViewById<TextView>(R.id.reward_name).apply { hide() }

        rewardMultiplier = view.findViewById<TextView>(R.id.reward_multiplier).apply { hide() }

        countView = view.findViewById(R.id.lootbox_count)

        boxesContainer = view.findViewById(R.id.boxes_container)
        group = view.findViewById(R.id.group)

        val floater = view.findViewById<View>(R.id.floater)
        // Plays floatValues over 5 s and repeats forever. The keyframes begin and end at 0, so
        // each restart is seamless.
        floatAnimator = ObjectAnimator.ofPropertyValuesHolder(
            floater,
            floatValues
        ).apply {
            duration = 5_000
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            start()
        }

        // Start and end values of 0 are placeholders; showNextReward replaces them with real
        // colours for each reward.
        shinyAnimator = ObjectAnimator.ofObject(shiny1, "colorFilter", colorEvaluator, 0, 0)
        shiny2Animator = ObjectAnimator.ofObject(shiny2, "colorFilter", colorEvaluator, 0, 0)
        godraysAnimator = ObjectAnimator.ofObject(godrays, "colorFilter", colorEvaluator, 0, 0)

        // On Android, setting a click listener makes the view clickable, so clickability is
        // switched off afterwards. Only showNextReward turns it on, once no reward is left to
        // show.
        group.setOnClickListener { close() }
        group.isClickable = false
    }

    /**
     * Setting resource 0 clears the previous bitmap from the preview.
     */
    fun setRewards(rewards: List<LootBoxRewardWithMultiplier>) {
        currentRewardIndex = 0
        rewardPreview.setImageResource(0)
        this.rewards = rewards
    }

    /**
     * Resets lootboxClosed first so the reward chain can run, and blocks taps on the group until
     * every reward has been shown.
     */
    fun open() {
        lootboxClosed = false
        soundResources.getOrCreate(R.raw.open_container).play()
        group.isClickable = false

        floatAnimator?.pause()
        rewardPreview.hide()

        // Phase one runs the 1 s drop together with the 2 s shake. Phase two fades in the rays
        // (100 ms), then the shines (300 ms), while both shines rotate forever. The outer set
        // therefore keeps running until close() cancels the rotations.
        val goDown = initGoDownAnimator()
        val shake = initShakeAnimator()

        val shakeGoDown = AnimatorSet().apply {
            playTogether(goDown, shake)
        }

        val showShiny1 = initShowShinyAnimator(shiny1)
        val showShiny2 = initShowShinyAnimator(shiny2)

        val shiny = AnimatorSet().apply {
            playTogether(showShiny1, showShiny2)
        }
        val showRays = initShowRaysAnimator()

        val sequentialShow = AnimatorSet().apply {
            playSequentially(showRays, shiny)
        }

        val shiny1Rotate = initShinyRotateAnimator(shiny1)
        val shiny2Rotate = initShinyRotateAnimator(shiny2, false)

        val shinyRotate = AnimatorSet().apply {
            playTogether(sequentialShow, shiny1Rotate, shiny2Rotate)
        }

        // Only these leaf animators are tracked; the AnimatorSets that hold them are not.
        activeAnimations.addAll(
            listOf(goDown, shake, showShiny1, showShiny2, showRays, shiny1Rotate, shiny2Rotate)
        )

        AnimatorSet().apply {
            playSequentially(shakeGoDown, shinyRotate)
            start()
        }

        countView.hide()
        startOpenBox()
    }


    /**
     * Goes from 0 through the 31 alternating ±10 px offsets in amplitudeShaking and back to 0, 33
     * values in 2 s. The accelerating interpolator makes the shaking speed up towards the end.
     */
    private fun initShakeAnimator(): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            boxesContainer,
            "translationX",
            0F,
            *(amplitudeShaking.toFloatArray()),
            0F
        ).apply {
            duration = 2_000
            interpolator = AccelerateInterpolator(1.3F)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // The first reward is shown directly here. Later rewards come through the
                // runnable, which showRewardPreview reposts.
                override fun onAnimationEnd(animation: Animator?) {
                    closedContainer.setVisibility(View.INVISIBLE)
                    openedContainer.setVisibility(View.VISIBLE)
                    runnable = HandlerTask { showNextReward() }
                    showNextReward()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }
    }

    /**
     * Turns a full 360° every 100 s from the view's current rotation. Passing false turns it the
     * opposite way, so the two shines counter-rotate.
     */
    private fun initShinyRotateAnimator(view: ImageView, clockwise: Boolean = true) =
        ObjectAnimator.ofFloat(view, "rotation", (if (clockwise) 1 else -1) * 360F).apply {
            duration = 100_000
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }

    private fun initShowShinyAnimator(view: ImageView): ObjectAnimator {
        // The view is made visible at alpha 0 as soon as open() builds this animator, so the
        // fade-in starts from fully transparent.
        view.apply {
            setVisibility(View.VISIBLE)
            alpha = 0F
        }
        // appearValues brings alpha and scale to 1 from whatever values the view currently has.
        return ObjectAnimator.ofPropertyValuesHolder(view, *appearValues).apply {
            duration = 300
        }
    }

    private fun initShowRaysAnimator(): ObjectAnimator {
        godrays.apply {
            setVisibility(View.VISIBLE)
            alpha = 0F
        }
        return ObjectAnimator.ofFloat(godrays, "alpha", 1F).apply {
            duration = 100
        }
    }

    /**
     * Lowers the box by the dp50 dimension, converted to pixels, over 1 s. close() animates it
     * back to 0.
     */
    private fun initGoDownAnimator() =
        ObjectAnimator.ofFloat(
            boxesContainer,
            "TranslationY",
            view.resources.getDimensionPixelSize(R.dimen.dp50).toFloat()
        ).apply {
            duration = 1_000
        }

    /**
     * Resumes floating, cancels the open animations, and fades out the preview, shines and rays.
     * It then cancels the pending next-reward task, restores the closed image, position and count,
     * and sets lootboxClosed last.
     */
    fun close() {
        floatAnimator?.resume()

        activeAnimations.forEach { it.cancel() }
        activeAnimations.clear()

        // Fades out while growing to 1.5×. The end listener then hides the preview and texts and
        // notifies onClosed.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            rewardPreview, *disappearValues
        )
            .setDuration(200)

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                rewardPreview.setVisibility(View.INVISIBLE)
                rewardName.hide()
                rewardMultiplier.hide()
                onClosed?.invoke()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })

        animator.start()

        rewardPreview.setImageResource(0)

        // The shines and rays only fade to alpha 0 and stay VISIBLE. open() resets their alpha
        // before fading them in again.
        ObjectAnimator.ofFloat(shiny1, "alpha", 0F).setDuration(100).start()
        ObjectAnimator.ofFloat(shiny2, "alpha", 0F).setDuration(100).start()
        ObjectAnimator.ofFloat(godrays, "alpha", 0F).setDuration(100).start()
        runnable?.let { handler.removeTask(it) }

        openedContainer.setVisibility(View.INVISIBLE)
        closedContainer.setVisibility(View.VISIBLE)
        ObjectAnimator.ofFloat(boxesContainer, "TranslationY", 0F).setDuration(200).start()
        visible(countView, amount > 0)
        group.isClickable = false

        endOpenBox()
        lootboxClosed = true
    }

    private fun showNextReward() {
        // Once the list is exhausted (an empty list included) or the box has been closed, the
        // chain stops and tapping the group closes the card.
        if (currentRewardIndex >= rewards.size || lootboxClosed) {
            group.isClickable = true
            return
        }
        rewardMultiplier.hide()
        rewardName.hide()
        rewardPreview.hide()

        ObjectAnimator.ofPropertyValuesHolder(rewardPreview, *disappearValues).setDuration(200)
            .start()

        val reward = rewards[currentRewardIndex]
        val delay = getDelay(reward)

        // Each tint starts from the shine animator's last animated colour, or -1 if there is none,
        // so the colour blends from the previous reward's tint to this one's in 300 ms.
        val initialColor = shinyAnimator?.animatedValue?.let { it as Int } ?: -1
        // The map holds Long literals, so they are narrowed to Int to get the packed ARGB value
        // the evaluator expects.
        val finalColor = colors[reward.category]?.toInt()

        shinyAnimator?.apply {
            setObjectValues(initialColor, finalColor)
            setDuration(300)
            start()
        }

        shiny2Animator?.apply {
            setObjectValues(initialColor, finalColor)
            setDuration(300)
            start()
        }

        godraysAnimator?.apply {
            setObjectValues(initialColor, finalColor)
            setDuration(300)
            start()
        }

        // The index is advanced immediately, before the image finishes loading. The preview
        // appears only after the load and the category delay; for example, an EPIC reward waits
        // 2000 ms after its bitmap arrives.
        reward.image.loadImageFromUIThread { image ->
            rewardPreview.setImageBitmap(image.data)
            handler.postDelayed(HandlerTask { showRewardPreview(reward) }, delay)
        }
        currentRewardIndex++
    }

    /**
     * Starts from alpha 0 and scale 0 so the appear animation pops the image in. The reward name
     * is shown at once rather than animated.
     */
    private fun showRewardPreview(reward: LootBoxRewardWithMultiplier) {
        rewardPreview.apply {
            setAlpha(0F)
            setScaleX(0F)
            setScaleY(0F)
        }
        rewardPreview.show()
        rewardName.text = reward.name
        rewardName.show()

        val main = ObjectAnimator.ofPropertyValuesHolder(rewardPreview, *appearValues)
            .setDuration(500)

        AnimatorSet().apply {
            // Plays the 500 ms pop first, then any multiplier steps. When they finish, the
            // callback removes and reposts the next-reward task 1500 ms later, so only one copy is
            // ever pending.
            playSequentially(*(listOf(main) + rewardMultiplierAnimators(reward) {
                runnable?.let { task ->
                    handler.removeTask(task)
                    handler.postDelayed(task, 1500)
                }
            }).toTypedArray())
            start()
        }

        soundResources.getOrCreate(R.raw.show_container_item).play()
    }

    /**
     * Builds one step per multiplier increment above 1. For multiplier 3, i runs 1 then 0, showing
     * "x2" and then "x3"; each step waits 800 ms and pops in for 200 ms. The i == 0 step is the
     * last, and its end calls onFinished.
     */
    private fun rewardMultiplierAnimators(
        reward: LootBoxRewardWithMultiplier,
        onFinished: () -> Unit
    ): List<Animator> {

        // With no multiplier steps, onFinished runs here, while the AnimatorSet is still being
        // built. The 1500 ms wait therefore counts from the start of the preview, not from the end
        // of the 500 ms pop.
        if (reward.multiplier < 2) {
            rewardMultiplier.hide()
            onFinished()
            return emptyList()
        }

        // The text stays empty until the first step starts, so the label never briefly shows the
        // previous reward's value.
        rewardMultiplier.text = ""
        rewardMultiplier.show()

        val animators = mutableListOf<Animator>()
        for (i in reward.multiplier - 2 downTo 0) {
            ObjectAnimator.ofPropertyValuesHolder(rewardMultiplier, *appearValues).apply {
                duration = 200
                startDelay = 800
                setupStartValues()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        soundResources.getOrCreate(R.raw.container_item_show_multiplier).play()
                        if (i == 0) {
                            onFinished()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {
                        rewardMultiplier.apply {
                            setAlpha(0F)
                            setScaleX(0F)
                            setScaleY(0F)
                            text = "x${reward.multiplier - i}"
                        }
                    }
                })
            }.let(animators::add)
        }
        return animators
    }

    companion object {
        /**
         * These hold only end values and are shared by every appear animation; each animator takes
         * its start values from the target view.
         */
        private val appearValues: Array<PropertyValuesHolder> = arrayOf(
            PropertyValuesHolder.ofFloat("alpha", 1F),
            PropertyValuesHolder.ofFloat("scaleX", 1F),
            PropertyValuesHolder.ofFloat("scaleY", 1F)
        )

        /**
         * Fades a view out while scaling it up to 1.5×.
         */
        private val disappearValues: Array<PropertyValuesHolder> = arrayOf(
            PropertyValuesHolder.ofFloat("alpha", 0F),
            PropertyValuesHolder.ofFloat("scaleX", 1.5F),
            PropertyValuesHolder.ofFloat("scaleY", 1.5F)
        )


        /**
         * One float cycle: the offset rises to +15 at a quarter, returns to 0 at the half, reaches
         * -15 at three quarters and ends at 0.
         */
        private val floatValues = PropertyValuesHolder.ofKeyframe(
            "translationY",
            Keyframe.ofFloat(0F, 0F),
            Keyframe.ofFloat(0.05F, 4.6F),
            Keyframe.ofFloat(0.1F, 8.8F),
            Keyframe.ofFloat(0.15F, 12.1F),
            Keyframe.ofFloat(0.2F, 14.3F),
            Keyframe.ofFloat(0.25F, 15F),
            Keyframe.ofFloat(0.3F, 14.3F),
            Keyframe.ofFloat(0.35F, 12.1F),
            Keyframe.ofFloat(0.4F, 8.8F),
            Keyframe.ofFloat(0.45F, 4.6F),
            Keyframe.ofFloat(0.5F, 0F),
            Keyframe.ofFloat(0.55F, -4.6F),
            Keyframe.ofFloat(0.6F, -8.8F),
            Keyframe.ofFloat(0.65F, -12.1F),
            Keyframe.ofFloat(0.7F, -14.3F),
            Keyframe.ofFloat(0.75F, -15F),
            Keyframe.ofFloat(0.8F, -14.3F),
            Keyframe.ofFloat(0.85F, -12.1F),
            Keyframe.ofFloat(0.9F, -8.8F),
            Keyframe.ofFloat(0.95F, -4.6F),
            Keyframe.ofFloat(1F, 0F)
        )

        // ARGB tint of the shine and rays for each reward category
        private val colors = mapOf(
            ContainerItemCategory.COMMON to 0xFFFFFFFF,
            ContainerItemCategory.UNCOMMON to 0xFF4CFF4C,
            ContainerItemCategory.RARE to 0xFF00CCFF,
            ContainerItemCategory.EPIC to 0xFFFF4CFF,
            ContainerItemCategory.LEGENDARY to 0xFFFFB27F,
            ContainerItemCategory.EXOTIC to 0xFFFFFF00
        )

        /**
         * 31 entries: even indices give -10 and odd ones +10, so the list both starts and ends at
         * -10.
         */
        private val amplitudeShaking = (0..30).map { i -> if (i % 2 == 0) -10F else 10F }

        /**
         * Time in milliseconds between a reward image loading and its preview appearing. COMMON
         * and UNCOMMON rewards appear at once; higher categories wait longer, up to 4000 ms for
         * EXOTIC.
         */
        private fun getDelay(reward: LootBoxRewardWithMultiplier) = when (reward.category) {
            ContainerItemCategory.COMMON, ContainerItemCategory.UNCOMMON -> 0L
            ContainerItemCategory.RARE -> 500L
            ContainerItemCategory.EPIC -> 2000L
            ContainerItemCategory.LEGENDARY -> 3000L
            ContainerItemCategory.EXOTIC -> 4000L
        }
    }
}
