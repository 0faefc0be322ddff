/*
 * Binds one challenge tier row in a RecyclerView: the tier name, a free reward slot, a battle pass
 * reward slot, and overlays that mark the row as current or locked. update resets the row for
 * reuse, fills both slots through one helper, and starts a blinking alpha animation on the current
 * tier's background. The isCurrent flag is shared by update, stopAnimation and startAnimation, so
 * only current rows touch the lazily created animator.
 */
package tanks.client.html5.mobile.lobby.components.quests.challenge

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier
import projects.tanks.multiplatform.panel.model.challenge.rewarding.TierItem
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.name as tierName
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread
import tanks.client.html5.mobile.lobby.components.R

class ChallengeTierHolder(view: View, val gateway: ReduxToModelGateway<TOState>) : RecyclerView.ViewHolder(view) {
    private val name: TextView = view.findViewById(R.id.name)
    private var isCurrent: Boolean = false
    private val currentTierBg = view.findViewById<View>(R.id.current_tier)
    private val lockedFreeTierBg = view.findViewById<View>(R.id.locked_free_tier)
    private val lockedPremiumTierBg = view.findViewById<View>(R.id.locked_premium_tier)
    private val simpleRewardName: TextView = view.findViewById(R.id.simple_reward_name)
    private val simpleRewardIcon: ImageView = view.findViewById(R.id.simple_reward_icon)
    private val simpleRewardCount: TextView = view.findViewById(R.id.simple_reward_count)
    private val simpleRewardAvailableIcon: View = view.findViewById(R.id.simple_available_icon)
    private val simpleRewardLockedIcon: View = view.findViewById(R.id.simple_locked_icon)
    private val premiumRewardName: TextView = view.findViewById(R.id.premium_reward_name)
    private val premiumRewardIcon: ImageView = view.findViewById(R.id.premium_reward_icon)
    private val premiumRewardCount: TextView = view.findViewById(R.id.battlepass_reward_count)
    private val premiumRewardAvailableIcon: View = view.findViewById(R.id.premium_available_icon)
    private val premiumRewardLockedIcon: View = view.findViewById(R.id.premium_locked_icon)
    /**
     * Fades the current-tier background from 0 to 1 and back, 750 ms each way and without end, so
     * one full blink lasts 1.5 s.
     */
    private val blinkAnimator: ObjectAnimator by lazy {
        val animator = ObjectAnimator.ofFloat(currentTierBg, View.ALPHA, 0f, 1f)
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 750L
        animator
    }

    fun update(tier: Tier, isCurrent: Boolean, progressInPercent: Int, isLocked: Boolean) {
        // This must run before isCurrent is overwritten, because the check uses the old value.
        // That way a recycled row that was current stops blinking before it shows another tier.
        stopAnimation()
        this.isCurrent = isCurrent
        // For a current tier at 42 percent the text is the tier name followed by " [42%]"; every
        // other tier shows only its name.
        name.text = "${tier.tierName()}${if (isCurrent) " [${progressInPercent}%]" else ""}"
        currentTierBg.visible(isCurrent)
        lockedFreeTierBg.visible(isLocked)
        // The premium overlay also shows whenever the store's isBattlePass flag is false or null,
        // not only when the tier is locked.
        lockedPremiumTierBg.visible(isLocked || gateway.store.state.challenges.isBattlePass != true)
        updateTierReward(tier.freeItem, simpleRewardName, simpleRewardIcon, simpleRewardCount, simpleRewardAvailableIcon, simpleRewardLockedIcon)
        updateTierReward(tier.battlePassItem, premiumRewardName, premiumRewardIcon, premiumRewardCount, premiumRewardAvailableIcon, premiumRewardLockedIcon)
        if (isCurrent) blinkAnimator.start()
    }

    private fun updateTierReward(reward: TierItem?, rewardName: TextView, rewardIcon: ImageView, rewardCount: TextView, rewardAvailableIcon: View, rewardLockedIcon: View) {
        // Every view is cleared first because holders are reused, so a null reward leaves the slot
        // blank instead of showing the previous tier's reward.
        rewardName.text = ""
        rewardIcon.visibility = View.INVISIBLE
        rewardCount.text = ""
        rewardAvailableIcon.visibility = View.INVISIBLE
        rewardLockedIcon.visibility = View.INVISIBLE
        if (reward == null) return
        rewardName.text = reward.name
        // The icon stays invisible until the bitmap arrives in this callback.
        reward.preview.loadImageFromUIThread {
            rewardIcon.setImageBitmap(it.data)
            rewardIcon.visibility = View.VISIBLE
        }
        rewardCount.text = "×${reward.amount}"
        // A received reward shows the available mark and any other reward shows the locked mark,
        // never both.
        if (reward.received) {
            rewardAvailableIcon.visibility = View.VISIBLE
        } else {
            rewardLockedIcon.visibility = View.VISIBLE
        }
    }

    fun stopAnimation() {
        if (isCurrent) blinkAnimator.cancel()
    }

    fun startAnimation() {
        if (isCurrent) blinkAnimator.start()
    }
}
