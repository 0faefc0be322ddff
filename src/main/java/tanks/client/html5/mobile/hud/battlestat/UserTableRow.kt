/*
 * Provides one player row for the battle statistics tables. Each constructor inflates the row
 * layout into the row itself, so its child views exist before setData runs. setData is then called
 * on every update to show one player: uid, rank icon, score, and optionally kills and deaths. It
 * highlights the row if it belongs to the current user.
 */
package tanks.client.html5.mobile.hud.battlestat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import projects.tanks.battlefield.hud.R
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.html5.lobby.redux.section.User

class UserTableRow : TableRow {

    /**
     * Both constructors inflate the children so that setData's findViewById lookups always find
     * them.
     */
    constructor(context: Context?) : super(context) {
        inflateView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateView(context)
    }

    private fun inflateView(context: Context?) {
        (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.user_table_row, this)
    }

    @SuppressLint("SetTextI18n")
    fun setData(uid: String, rank: Byte, hasPremium: Boolean, userStat: UserStat,
                showStars: Boolean = false, showKillsAndDeaths: Boolean = false,
                selfUser: User, uidColor: Int? = null) {

        // Clearing the background for other players removes a highlight left from an earlier call,
        // because rows are reused for different users.
        this.background = if (selfUser.id == userStat.user) {
            ColorDrawable(resources.getColor(R.color.user_row_background_color))
        } else {
            null
        }
        findViewById<TextView>(R.id.uid).text = uid
        // With no color given, the uid keeps whatever text color it had before.
        if (uidColor != null) {
            (findViewById<TextView>(R.id.uid)).setTextColor(uidColor)
        }
        // The same rank maps to a separate icon resource when the player has premium.
        findViewById<ImageView>(R.id.icon).setImageResource(
            if (hasPremium) {
                RanksBitmaps.getBigRankWithPremiumResource(rank)
            } else {
                RanksBitmaps.getBigRankResource(rank)
            })
        findViewById<TextView>(R.id.score).text = userStat.score.toString()
        if (showStars) {
            (findViewById<TextView>(R.id.bonus)).visibility = View.VISIBLE
        } else {
            (findViewById<TextView>(R.id.bonus)).visibility = View.GONE
        }
        // The reward container is always hidden, whatever the flags say.
        findViewById<LinearLayout>(R.id.reward_container).visibility = false.toVisibility()
        findViewById<TextView>(R.id.kills).text = userStat.kills.toString()
        findViewById<TextView>(R.id.deaths).text = userStat.deaths.toString()
        // Kills and deaths text is set even when hidden, so showing them later needs only this
        // visibility flag.
        findViewById<TextView>(R.id.kills).visibility = showKillsAndDeaths.toVisibility()
        findViewById<TextView>(R.id.deaths).visibility = showKillsAndDeaths.toVisibility()
    }

}
