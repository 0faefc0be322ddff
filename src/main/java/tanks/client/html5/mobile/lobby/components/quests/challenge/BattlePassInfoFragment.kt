/*
 * Shows battle pass info bound to a redux store. The constructor lambda derives State from the
 * store, onCreateView binds the views and click handlers, onChange refreshes the price and the
 * reward list on every change, and onDestroyView stops the rotation animation. Closing depends on
 * the current screen: on the quests screen it hides a custom dialog, elsewhere it hides a banner.
 * A finished purchase, seen as billing processing going from true to false, also closes it.
 */
package tanks.client.html5.mobile.lobby.components.quests.challenge

import alternativa.ServiceDelegate
import alternativa.locale.TimeUnitService
import alternativa.osgi.service.locale.LocaleService
import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.RState
import projects.tanks.multiplatform.panel.model.challenge.rewarding.TierItem
import tanks.client.android.ui.animation.AnimatorHelper
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.banners.BannersActions
import tanks.client.html5.lobby.redux.dialog.CustomDialogActions
import tanks.client.html5.lobby.redux.dialog.CustomDialogType
import tanks.client.html5.lobby.redux.dialog.Reward
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.lobby.redux.quests.QuestsCategory
import tanks.client.html5.lobby.redux.shop.InitiatePurchaseFlow
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.dialog.types.RewardItem

/**
 * allRewardsCount counts every non-null battle pass and free item across all tiers, so three tiers
 * with one missing free item give 5. rewards keeps only tiers flagged to show whose battle pass
 * item is present.
 */
class BattlePassInfoFragment : ConnectedFragment<BattlePassInfoFragment.State>({ store, _ ->
    State(
        allRewardsCount = store.state.challenges.tiers.flatMap { listOf(it.battlePassItem, it.freeItem) }.filterNotNull().size,
        rewards = store.state.challenges.tiers.filter { it.needShowBattlePassItem && it.battlePassItem != null }.map { it.battlePassItem!! },
        // Falls back to the localized "buy" text when the shop item is not known yet
        battlepassPrice = store.state.shop.shopItems.items[store.state.challenges.shopBattlePassId]?.let { "${it.price} ${it.currencyName}" }
                ?: TimeUnitService.localeService.getText(R.string.garage_item_buy_button),
        currentScreen = store.state.screen.current,
        shopBattlePassId = store.state.challenges.shopBattlePassId,
        isBillingProcessing = store.state.shop.isBillingProcessing
    )
}) {

    data class State(
        val allRewardsCount: Int,
        val rewards: Collection<TierItem>,
        val battlepassPrice: String,
        val currentScreen: ScreenId,
        val shopBattlePassId: Long,
        val isBillingProcessing: Boolean
    ) : RState

    private lateinit var rewards: ViewGroup
    private lateinit var battlepassPrice: TextView
    private lateinit var battlepassSeasonRewardShiny: View
    private lateinit var seasonRewardIcon: ImageView
    private lateinit var rewardsTitle: TextView
    private var shinyAnimator: Animator? = null

    private val localeService by ServiceDelegate<LocaleService>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.battlepass_info, container, false)

        rewards = view.findViewById(R.id.battlepass_reward_list)

        rewardsTitle = view.findViewById(R.id.battlepass_rewards_title)
        // The title is formatted once, when the view is created. onChange never updates it, so a
        // later change to allRewardsCount does not show until the view is recreated.
        rewardsTitle.text = String.format(localeService.getText(R.string.battlepass_info_rewards_title), state.allRewardsCount)

        seasonRewardIcon = view.findViewById(R.id.battlepass_season_reward_icon)

        battlepassPrice = view.findViewById(R.id.battlepass_info_price)

        battlepassSeasonRewardShiny = view.findViewById(R.id.battlepass_reward_shiny)

        // The rotation is infinite and runs with a duration of 30000. It is kept in a field so
        // onDestroyView can cancel it.
        shinyAnimator = AnimatorHelper.createInfiniteRotationAnimator(battlepassSeasonRewardShiny, 30000).also { it.start() }

        view.findViewById<View>(R.id.battlepass_info_buy_button).setOnClickListener {
            // state is read when the click happens, so the id is the latest one and not the one
            // seen at view creation.
            store.dispatch(InitiatePurchaseFlow(state.shopBattlePassId))
        }
        view.findViewById<View>(R.id.battlepass_info_more_button).setOnClickListener {
            // close() runs before GoTo is dispatched, so it still sees the old screen. It hides a
            // banner here, then navigates to the challenge quests and shows the help dialog.
            close()

            if (state.currentScreen !is NavigationRoot.Lobby.Quests) {
                store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Quests(category = QuestsCategory.CHALLENGE)))
            }

            store.dispatch(CustomDialogActions.Show(CustomDialogType.CHALLENGE_HELP))
        }
        view.findViewById<View>(R.id.dialog_close_button).setOnClickListener {
            close()
        }
        return view
    }

    override fun onDestroyView() {
        // Without cancel the infinite animator would keep running on a view that has been torn
        // down.
        shinyAnimator?.cancel()
        shinyAnimator = null
        super.onDestroyView()
    }

    private fun close() {
        if (state.currentScreen is NavigationRoot.Lobby.Quests) {
            store.dispatch(CustomDialogActions.Hide)
        } else {
            store.dispatch(BannersActions.HideBanner)
        }
    }

    override fun onChange(state: State, oldState: State?) {
        // Обработка закрытия экрана после покупки
        if (oldState != null && oldState.isBillingProcessing && !state.isBillingProcessing) {
            close()
        }

        battlepassPrice.text = state.battlepassPrice

        // The list is rebuilt from scratch on each change. Each item gets its position index and a
        // count of 0, so only the preview is shown.
        rewards.removeAllViews()
        state.rewards.forEachIndexed { index, item ->
            RewardItem(activity, index, Reward(count = 0, previewResource = item.preview), R.dimen.dp84).apply {
                rewards.addView(this)
                requestLayout()
            }
        }

        // The container is laid out again after all children are added.
        rewards.requestLayout()
    }
}
