/*
 * Base for garage item panels that must warn when an item is locked by rank. Subclasses pass their
 * store-mapping function straight to ConnectedFragment. They call showNeedRankLabelIfNeed with the
 * views the rank label should stand in for.
 */
package tanks.client.html5.mobile.lobby.components.garage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState
import com.minofen.redux.Store

import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData
import tanks.client.html5.lobby.redux.ranks.getRankName
import tanks.client.html5.mobile.lobby.components.R

abstract class GarageItemInfoFragment <S : RState>(
        mapStore: (Store<TOState>, S?) -> S
): ConnectedFragment<S>(mapStore) {

    /**
     * Looked up lazily because requireView() only succeeds once the view exists, so first access
     * must come after onCreateView. The views found then are cached for later calls.
     */
    private val needRankView by lazy { requireView().findViewById<View>(R.id.need_rank_label) }
    private val needRankTextView by lazy { needRankView.findViewById<TextView>(R.id.need_rank_text) }
    private val needRankIconView by lazy { needRankView.findViewById<ImageView>(R.id.need_rank_icon) }

    internal fun showNeedRankLabelIfNeed(
            isOwned: Boolean,
            itemPurchaseData: ItemPurchaseData,
            vararg viewsToHide: View
    ) {
        // The label appears only for an item that is neither owned nor available by rank. An owned
        // item never shows it, even when isAvailableByRank is false.
        if (!isOwned && !itemPurchaseData.isAvailableByRank) {
            // The given views are hidden only in this branch. The else branch does not show them
            // again, so restoring them is left to the caller.
            viewsToHide.forEach { it.hide() }
            val rankName = getRankName(itemPurchaseData.minRank, store.state.user.rankNames)
            // For a rank name X the label reads the need_rank string, a space, then «X».
            needRankTextView.text = "${resources.getString(R.string.need_rank)} «$rankName»"
            // The icon is the big rank image for the same minRank that named the label.
            val bigRankResource = RanksBitmaps.getBigRankResource(itemPurchaseData.minRank)
            needRankIconView.setImageResource(bigRankResource)
            needRankView.show()
        } else {
            needRankView.hide()
        }
    }

}
