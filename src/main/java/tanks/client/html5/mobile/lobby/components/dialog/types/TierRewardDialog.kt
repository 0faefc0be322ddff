/*
 * Shows a dialog with up to two tier rewards, a plain one and a battle pass one, built from store
 * state. The constructor's selector takes the reward state, whether the user has the battle pass
 * and the shop battle pass id. onCreateView sizes the host dialog block and binds every view, and
 * onChange then fills those views on each state change. When the user lacks the pass, tapping the
 * battle pass reward starts a purchase. onCreateView has to run before onChange, because reading a
 * lateinit view before it is set throws.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState
import com.minofen.redux.Store

import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.TierRewardDialogState
import tanks.client.html5.lobby.redux.shop.InitiatePurchaseFlow
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

class TierRewardDialog : ConnectedFragment<TierRewardDialog.State> {
    /**
     * As a data class, two States with equal rewards, pass status and shop id are equal.
     */
    data class State(
            val rewardState: TierRewardDialogState,
            val userHasBattlePass: Boolean,
            val shopBattlePassId: Long
    ) : RState

    private lateinit var simpleRewardContainer: View
    private lateinit var simpleRewardStar: View
    private lateinit var simpleRewardName: TextView
    private lateinit var simpleRewardIcon: ImageView
    private lateinit var simpleRewardCount: TextView
    private lateinit var battlePassRewardStar: View
    private lateinit var battlePassRewardContainer: View
    private lateinit var battlePassRewardItemContainer: View
    private lateinit var battlePassRewardName: TextView
    private lateinit var battlePassRewardIcon: ImageView
    private lateinit var battlePassRewardCount: TextView
    private lateinit var battlePassRewardReceived: View
    private lateinit var battlePassRewardReceivedMark: View
    private lateinit var battlePassBuyOffer: View

    /**
     * The selector ignores oldState and builds a fresh State each time; a null isBattlePass counts
     * as false, so an unknown status is treated as not owning the pass.
     */
    constructor() : super({ store: Store<TOState>, oldState: State? ->
        State(store.state.tierRewardDialogState, store.state.challenges.isBattlePass ?: false, store.state.challenges.shopBattlePassId)
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Resizes the activity's shared dialog_block, not this fragment's own view, to the dp480
        // by dp310 dimensions; activity!! throws if the fragment is not attached.
        val parentView = activity!!.findViewById<ViewGroup>(R.id.dialog_block)
        parentView.layoutParams.height = resources.getDimension(R.dimen.dp310).toInt()
        parentView.layoutParams.width = resources.getDimension(R.dimen.dp480).toInt()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.tier_reward_dialog_part, container, false)

        simpleRewardContainer = view.findViewById(R.id.simple_reward)
        simpleRewardStar = view.findViewById(R.id.simple_star)
        simpleRewardIcon = view.findViewById(R.id.simple_reward_icon)
        simpleRewardName = view.findViewById(R.id.simple_reward_name)
        simpleRewardCount = view.findViewById(R.id.simple_reward_count)
        battlePassRewardStar = view.findViewById(R.id.battlepass_star)
        battlePassRewardContainer = view.findViewById(R.id.battlepass_reward)
        battlePassRewardItemContainer = view.findViewById(R.id.battlepass_item_container)
        battlePassRewardIcon = view.findViewById(R.id.battlepass_reward_icon)
        battlePassRewardName = view.findViewById(R.id.battlepass_reward_name)
        battlePassRewardCount = view.findViewById(R.id.battlepass_reward_count)
        battlePassBuyOffer = view.findViewById(R.id.battlepass_buy_offer)
        battlePassRewardReceived = view.findViewById(R.id.battlepass_reward_received)
        battlePassRewardReceivedMark = view.findViewById(R.id.battlepass_reward_received_mark)

        return view
    }

    override fun onChange(state: State, oldState: State?) {
        val simpleReward = state.rewardState.simpleReward
        // A missing reward hides both its card and its star.
        if (simpleReward == null) {
            simpleRewardContainer.nonDisplay()
            simpleRewardStar.nonDisplay()
        } else {
            // The icon loads asynchronously, and the callback sets the bitmap from the loaded
            // result's data.
            simpleReward.preview.loadImageFromUIThread {
                simpleRewardIcon.setImageBitmap(it.data)
            }
            simpleRewardName.text = simpleReward.name
            // An amount of 5, for example, shows as "×5".
            simpleRewardCount.text = "×${simpleReward.amount}"
        }

        val battlePassReward = state.rewardState.battlePassReward
        if (battlePassReward == null) {
            battlePassRewardContainer.nonDisplay()
            battlePassRewardStar.nonDisplay()
        } else {
            battlePassReward.preview.loadImageFromUIThread {
                battlePassRewardIcon.setImageBitmap(it.data)
            }
            battlePassRewardName.text = battlePassReward.name
            battlePassRewardCount.text = "×${battlePassReward.amount}"
        }

        // Without the pass, the whole battle pass card acts as a buy button. The click dispatches
        // InitiatePurchaseFlow with the shopBattlePassId from this state. The offer is shown and
        // the item is dimmed to 70% opacity.
        if (!state.userHasBattlePass) {
            battlePassRewardContainer.setOnClickListener {  store.dispatch(InitiatePurchaseFlow(state.shopBattlePassId)) }
            battlePassBuyOffer.show()
            battlePassRewardItemContainer.alpha = 0.7f
        } else {
            // With the pass, the card gets the standard lobby background, and both received views
            // are shown.
            battlePassRewardContainer.background = activity!!.getDrawable(R.drawable.lobby_element_background)
            battlePassRewardReceived.show()
            battlePassRewardReceivedMark.show()
        }
    }
}
