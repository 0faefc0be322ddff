/*
 * Supplies challenge tiers to a RecyclerView. It creates one ChallengeTierHolder per row with the
 * shared store gateway and tells each row whether it is current or locked. Callers set tiers,
 * currentIndex and progressCurrentTier; nothing here notifies the view of those changes. The
 * attach and detach hooks pause the current row's blinking while it is off screen.
 */
package tanks.client.html5.mobile.lobby.components.quests.challenge

import alternativa.ServiceDelegate
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.mobile.lobby.components.R

class ChallengeTiersAdapter : RecyclerView.Adapter<ChallengeTierHolder>() {
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate<ReduxToModelGateway<TOState>>()
    var progressCurrentTier = 0
    var currentIndex = 0
    var tiers: List<Tier> = emptyList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeTierHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.tier_view, parent, false)
        return ChallengeTierHolder(view, gateway)
    }

    override fun getItemCount(): Int = tiers.size

    override fun onBindViewHolder(holder: ChallengeTierHolder?, position: Int) {
        // With 5 tiers and currentIndex 1, position 3 is current and positions 0 to 2 are passed
        // as locked. An empty list gives no rows, so this is never reached.
        val reversedCurrentIndex = reversedCurrentIndex
        holder?.update(tiers[position], position == reversedCurrentIndex, progressCurrentTier, position < reversedCurrentIndex)
    }

    // Tiers are listed from last to first, so the current index is mirrored
    private val reversedCurrentIndex:Int
    get() = itemCount - 1 - currentIndex

    /**
     * Stops the blink when a row leaves the screen; the attach hook below restarts it if the row
     * is still current.
     */
    override fun onViewDetachedFromWindow(holder: ChallengeTierHolder?) {
        super.onViewDetachedFromWindow(holder)
        holder?.stopAnimation()
    }

    override fun onViewAttachedToWindow(holder: ChallengeTierHolder?) {
        super.onViewAttachedToWindow(holder)
        holder?.startAnimation()
    }
}
