/*
 * Shows the in-battle menu and turns its buttons into store actions. The constructor lambda builds
 * a State from the battle statistics, battle menu and local user parts of the store. onChange then
 * applies each State to the root view's visibility and to the drop-gold button. onCreateView must
 * run before onChange, because onChange reads the view and the lateinit button that onCreateView
 * assigns.
 */
package tanks.client.html5.mobile.hud.menu

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import projects.tanks.battlefield.hud.R

import tanks.client.android.ui.components.CornerButton
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.battle.hud.DropGoldAction
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

class BattleMenuFragment: ConnectedFragment<BattleMenuFragment.State>({ store, _ ->
    State(visible = store.state.battleStatistics.menuVisible,
            goldBoxesCount = store.state.battleMenuState.goldsCount,
            localTankIsActive = store.state.localBattleUserState.localTankIsActive
    )
}) {

    // Snapshot of the three store values the menu renders.
    data class State(
            val visible: Boolean,
            val goldBoxesCount: Int,
            val localTankIsActive: Boolean
    ): RState

    private lateinit var dropGoldButton: DropGoldButton

    override fun onChange(state: State, oldState: State?) {
        // GONE rather than INVISIBLE, so the hidden menu takes no layout space and receives no
        // touches.
        view!!.visibility = if (state.visible) View.VISIBLE else View.GONE
        dropGoldButton.amount = state.goldBoxesCount
        dropGoldButton.localTankIsActive = state.localTankIsActive
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment manager attaches the view to container itself.
        val view = inflater.inflate(R.layout.fragment_battle_menu, container, false)
        view.findViewById<CornerButton>(R.id.continue_button).setOnClickListener {
            store.dispatch(BattleStatisticsAction.HideBattleMenu)
        }
        view.findViewById<CornerButton>(R.id.exit_button).setOnClickListener {
            // Leaving the battle is dispatched before navigating to the lobby home screen.
            store.dispatch(BattleStatisticsAction.ExitFromBattle(false))
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Home, false))
        }
        view.findViewById<CornerButton>(R.id.go_to_garage).setOnClickListener {
            // Back navigation is enabled before the garage is opened, and the menu is hidden
            // afterwards.
            store.dispatch(NavigationActions.EnableBack)
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage(), false))
            store.dispatch(BattleStatisticsAction.HideBattleMenu)
        }
        dropGoldButton = view.findViewById(R.id.drop_gold_button)
        // Seeds the count from the current state so the button shows it before the first onChange.
        dropGoldButton.amount = state.goldBoxesCount
        dropGoldButton.setOnClickListener {
            // Gold is dropped only when the button allows it: at least one box, no cooldown
            // running and an active local tank. The 5000 ms cooldown then blocks further drops
            // until its animation ends.
            if (dropGoldButton.canBeActivated()) {
                store.dispatch(BattleStatisticsAction.HideBattleMenu)
                store.dispatch(DropGoldAction)
                dropGoldButton.startCooldownEffect(5000)
            }
        }
        // A tap outside the menu closes it, as the continue button does.
        view.findViewById<View>(R.id.menu_outside).setOnClickListener {
            store.dispatch(BattleStatisticsAction.HideBattleMenu)
        }
        return view
    }
}
