/*
 * A ConstraintLayout that inflates friend_home_button into itself and switches between three looks
 * (an empty add slot, an add slot with a plus, and a friend card) by toggling the visibility of
 * its child views. Callers fill in the friend card with a rank icon, uid text, tank parts text and
 * ready or not-ready styling. A single click action is wired to both the add view and the friend
 * view, so the same callback fires whichever look is showing.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.TextViewCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tanks.client.android.ui.extension.lazyView
import tanks.client.android.ui.extension.visible
import tanks.client.html5.mobile.lobby.components.R

class FriendHomeButton : ConstraintLayout {
    private val addView: View by lazyView(R.id.add_friend)
    private val addViewPlus: View by lazyView(R.id.add_friend_plus)
    private val friendView: View by lazyView(R.id.friend)
    private val rankIconView: ImageView by lazyView(R.id.friend_rank_icon)
    private val uidView: TextView by lazyView(R.id.friend_uid)
    private val tankPartsView: TextView by lazyView(R.id.friend_tank_parts)

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    /**
     * The layout is inflated with this view as the root, so its children are attached directly to
     * this ConstraintLayout, and the lazyView ids resolve inside it.
     */
    private fun initialize(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.friend_home_button, this as ViewGroup)
    }

    fun showEmpty() {
        addView.visible(true)
        addViewPlus.visible(false)
        friendView.visible(false)
    }

    fun showAdd() {
        addView.visible(true)
        addViewPlus.visible(true)
        friendView.visible(false)
    }

    /**
     * addViewPlus is not touched here, so it keeps whatever visibility showEmpty or showAdd last
     * gave it.
     */
    fun showFriend() {
        addView.visible(false)
        friendView.visible(true)
    }

    fun setRankIcon(rankIconResourceId: Int) {
        rankIconView.setImageResource(rankIconResourceId)
    }

    fun setUid(uid: String) {
        uidView.text = uid
    }

    fun setTankParts(tankParts: String) {
        tankPartsView.text = tankParts
    }

    /**
     * Each branch applies a style pair to both text views, so calling with true and then false
     * swaps the uid and tank parts appearance back.
     */
    fun setReady(isReady: Boolean) {
        if (isReady) {
            TextViewCompat.setTextAppearance(uidView, R.style.friend_button_uid_ready)
            TextViewCompat.setTextAppearance(tankPartsView, R.style.friend_button_status_ready)
        } else {
            TextViewCompat.setTextAppearance(uidView, R.style.friend_button_uid_not_ready)
            TextViewCompat.setTextAppearance(tankPartsView, R.style.friend_button_status_not_ready)
        }
    }

    /**
     * This overload takes a plain lambda rather than View.OnClickListener and sets it on the two
     * child views, not on this layout.
     */
    fun setOnClickListener(action: () -> Unit) {
        addView.setOnClickListener { action() }
        friendView.setOnClickListener { action() }
    }
}
