/*
 * Shows the quest screen's bottom menu of categories and keeps its highlighted item in step with
 * the store. The mapping function derives the current category and whether a challenge is still
 * running. On each change, onChange selects the current category, and the first access to
 * bottomMenu builds the menu from the inflated layout. Each category becomes an item whose click
 * dispatches SelectCategory, unless it is left without an action.
 */
package tanks.client.html5.mobile.lobby.components.quests

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import tanks.client.android.ui.components.BottomMenu
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.quests.QuestsActions
import tanks.client.html5.lobby.redux.quests.QuestsCategory
import tanks.client.html5.mobile.lobby.components.R

class QuestsMenuFragment : ConnectedFragment<QuestsMenuFragment.State>(
        { store, _ -> State(
            currentCategory = store.state.quests.currentCategory,
            isChallengeActive = store.state.challenges.endTime > System.currentTimeMillis() )}) {

    private val localeService: LocaleService by ServiceDelegate()

    data class State(
            val currentCategory: QuestsCategory,
            val isChallengeActive: Boolean
    ) : RState

    // mapOf keeps insertion order, so items are added as main, daily, weekly, challenge. The
    // labels are resolved once, when the fragment is constructed.
    private val categories =
            mapOf(
                QuestsCategory.MAIN to localeService.getText(R.string.quests_bottom_menu_main),
                QuestsCategory.DAILY to localeService.getText(R.string.quests_bottom_menu_daily),
                QuestsCategory.WEEKLY to localeService.getText(R.string.quests_bottom_menu_weekly),
                QuestsCategory.CHALLENGE to localeService.getText(R.string.quests_bottom_menu_challenge)
            )

    private fun createAndInitBottomMenu(): BottomMenu<QuestsCategory> =
            view!!.findViewById<BottomMenu<QuestsCategory>>(R.id.quests_bottom_menu).apply {
                categories.forEach { (category, name) ->
                    addMenuItem(this, category, name)
                }
            }

    private fun addMenuItem(bottomMenu: BottomMenu<QuestsCategory>, category: QuestsCategory, name: String) {
        val onClick = { store.dispatch(QuestsActions.SelectCategory(category)) }
        // The main category and an inactive challenge get no click action
        val actionOrNull =
                if ((category == QuestsCategory.CHALLENGE && !state.isChallengeActive) || category == QuestsCategory.MAIN)
                    null
                else onClick
        bottomMenu.addItem(category, name, false, actionOrNull)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.quests_menu, container, false)

    override fun onChange(state: State, oldState: State?) {
        bottomMenu.selectItem(state.currentCategory)
    }

    // The lookup is lazy, so it waits for the first access, which must come after onCreateView has
    // returned the layout.
    private val bottomMenu: BottomMenu<QuestsCategory> by lazy { createAndInitBottomMenu() }
}
