/*
 * Shows the name and description of one loot box type. The selector looks the type up in the
 * store's loot box map and copies its name and description into State. onChange writes those two
 * values into text views. The close button dispatches navigation to the items screen, which the
 * parent loot box fragment answers by replacing this fragment.
 */
package tanks.client.html5.mobile.lobby.components.lootboxes

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.RState
import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R

/**
 * Silences the lint check against fragments whose constructors take arguments; this one needs the
 * loot box type.
 */
@SuppressLint("ValidFragment")
class LootBoxInfoFragment(val type: LootBoxType) : ConnectedFragment<LootBoxInfoFragment.State>({ store, _ ->
    val box = store.state.lootBoxes.lootBoxes[type] ?: throw RuntimeException("Not found lootbox type: $type")
    State(box.name, box.description)
}) {

    // These views are looked up lazily in the inflated layout, so they can be used from
    // onViewCreated onward.
    private val closeButton: ImageView by lazy { view.findViewById<View>(R.id.loot_box_close_button) as ImageView }
    private val description: TextView by lazy { view.findViewById<View>(R.id.loot_box_description) as TextView }
    private val name: TextView by lazy { view.findViewById<View>(R.id.loot_box_name) as TextView }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.loot_box_info, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeButton.setOnClickListener { _ ->
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Lootboxes.LootBoxItems()))
        }
    }

    override fun onChange(state: State, oldState: State?) {
        // The description can be null, and a null text leaves the view empty.
        description.text = state.description
        name.text = state.name
    }

    data class State(
            val name: String,
            val description: String?
    ) : RState
}
