/*
 * Builds one reward tile entirely in its constructor: it inflates the tile layout into itself,
 * shifts it sideways by its position, shows the reward's image and count, and can spin a
 * background image without end. The image comes from a positive resource id if there is one,
 * otherwise from the reward's preview resource once it has loaded.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.dialog.Reward
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

class RewardItem(context: Context, positionIndex: Int, reward: Reward, rewardWidthResId: Int = R.dimen.dp94, backGround: Boolean = true) : ConstraintLayout(context) {

    /**
     * Duration of one full background turn in milliseconds, so the background turns once every 20
     * seconds.
     */
    private val ROTATE_REWARD_BG_DURATION = 20000L
    init {
        val root = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.reward_item_layout, this)
        // Shift the item right by one reward width per position
        root.setPadding(positionIndex * resources.getDimensionPixelSize(rewardWidthResId), 0, 0, 0)
        val image = root.findViewById<ImageView>(R.id.image)
        // A null, zero or negative id makes takeIf give null, so the elvis falls through to
        // previewResource; a valid id makes run return Unit, which skips that branch.
        reward.previewResourceId?.takeIf { it > 0 }?.run {
            image.setImageResource(this)
        } ?: reward.previewResource?.run {
            loadImageFromUIThread { image.setImageBitmap(it.data) }
        }
        root.findViewById<TextView>(R.id.count).apply {
            text = "x" + reward.count
            // Zero or negative counts hide the label.
            visible(reward.count > 0)
        }
        if (backGround) {
            // Random start angle in [0, 360), so tiles start at different angles; ending at from +
            // 360 is exactly one turn, e.g. 90 to 450.
            val from = (Math.random() * 360).toFloat()
            val rotateAnimation = RotateAnimation(from, from + 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = ROTATE_REWARD_BG_DURATION
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
            }
            (root.findViewById<View>(R.id.background) as ImageView).run {
                visibility = View.VISIBLE
                startAnimation(rotateAnimation)
            }
        }
    }
}
