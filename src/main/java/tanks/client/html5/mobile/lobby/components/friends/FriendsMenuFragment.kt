/*
 * Shows a two-slot section menu for the friends screen as a fragment connected to a store. The
 * constructor lambda reduces store state to a State holding the current section, the
 * incoming-request count, the accepted count and the limit. onChange redraws only for sections in
 * sections, binding each slot to a Menu through configureMenu. configureMenu sets a slot's label,
 * highlight and click handler, and rebuilds the drop-down for the chosen slot. onCreateView must
 * run before onChange, because it assigns the lateinit views.
 */
package tanks.client.html5.mobile.lobby.components.friends

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.android.ui.extension.inflate
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.mobile.lobby.components.R

/**
 * With 3 new incoming requests and 12 of 50 accepted friends, the mapped State is State(section,
 * 3, 12, 50).
 */
@SuppressLint("ValidFragment")
class FriendsMenuFragment(private val sections: List<FriendsSection>) : ConnectedFragment<FriendsMenuFragment.State>({ store, _ ->
    State(
            store.state.friends.currentSection,
            store.state.friends.newIncoming.size,
            store.state.friends.accepted.size,
            store.state.friends.acceptedLimit
    )
}) {

    private lateinit var menuItem1: FriendsMenuItem
    private lateinit var menuItem2: FriendsMenuItem
    private lateinit var subMenuContainer: ViewGroup
    private lateinit var backButtonContainer: ViewGroup

    private val localeService: LocaleService by ServiceDelegate()

    // These lambdas read state when called, not when built, so each redraw shows the latest
    // counts. A slot shows its selectedItem, which starts at FRIENDS here.
    private val friendsMenu = Menu(
            mapOf(
                    FriendsSection.FRIENDS to MenuItem(R.string.friends_menu_item_friends, { item ->
                        item.counter = state.incomingFriendsCounter
                        // For example, 12 accepted friends with a limit of 50 gives "12/50".
                        item.textInfo = "${state.friendsCounter}/${state.maxFriends}"
                    }),
                    FriendsSection.CLAN to MenuItem(R.string.friends_menu_item_clan),
                    FriendsSection.INCOMING_FRIENDS to MenuItem(R.string.friends_menu_item_incoming_friends, { item ->
                        item.counter = state.incomingFriendsCounter
                        // The same slot view shows FRIENDS or INCOMING_FRIENDS, so the text is
                        // cleared here to drop an earlier "12/50".
                        item.textInfo = ""
                    }, { view ->
                        val counterView = view.findViewById<TextView>(R.id.counter)
                        // In the drop-down, the badge is hidden while there are no incoming
                        // requests.
                        counterView.visible(state.incomingFriendsCounter > 0)
                        counterView.text = "${state.incomingFriendsCounter}"
                    })
            ),
            FriendsSection.FRIENDS)
    // Menus with one entry never get a drop-down button, and tapping them while chosen does
    // nothing.
    private val groupMenu = Menu(
            mapOf(
                    FriendsSection.GROUP to MenuItem(R.string.friends_menu_item_group)
            ),
            FriendsSection.GROUP)
    private val addFriendToGroupMenu = Menu(
            mapOf(
                    FriendsSection.ADD_FRIENDS_TO_GROUP to MenuItem(R.string.friends_menu_item_add_friends_to_group)
            ),
            FriendsSection.ADD_FRIENDS_TO_GROUP)
    private val addClanToGroupMenu = Menu(
            mapOf(
                    FriendsSection.ADD_CLAN_TO_GROUP to MenuItem(R.string.friends_menu_item_add_clan_to_group)
            ),
            FriendsSection.ADD_CLAN_TO_GROUP)
    private var subMenuShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.friends_menu, container, false)
        menuItem1 = view.findViewById(R.id.friends_menu_item1)
        menuItem2 = view.findViewById(R.id.friends_menu_item2)
        subMenuContainer = view.findViewById(R.id.submenu)
        backButtonContainer = view.findViewById(R.id.back_button)
        backButtonContainer.setOnClickListener {
            store.dispatch(FriendsActions.ChangeFriendsSection(FriendsSection.GROUP))
        }
        // Carries the current store section into friendsMenu, so its slot shows, for example, CLAN
        // when CLAN is current.
        if (friendsMenu.menuItems.containsKey(state.currentSection)) {
            friendsMenu.selectedItem = state.currentSection
        }
        return view
    }

    override fun onChange(state: State, oldState: FriendsMenuFragment.State?) {
        // States for sections this instance does not list are ignored, and the last drawing stays.
        if(!sections.contains(state.currentSection)){
            return
        }
        // A null oldState on the first call counts as a change, so the drop-down starts closed.
        if (state.currentSection != oldState?.currentSection) {
            subMenuShown = false
            subMenuContainer.visibility = View.GONE
        }
        // Both add-to-group sections swap the two slots to the add menus and show the back button,
        // which leads to GROUP.
        when (state.currentSection) {
            FriendsSection.ADD_FRIENDS_TO_GROUP, FriendsSection.ADD_CLAN_TO_GROUP -> {
                backButtonContainer.visibility = View.VISIBLE
                configureMenu(menuItem1, addFriendToGroupMenu)
                configureMenu(menuItem2, addClanToGroupMenu)
            }
            else -> {
                backButtonContainer.visibility = View.GONE
                configureMenu(menuItem1, friendsMenu)
                configureMenu(menuItem2, groupMenu)
            }
        }
    }

    private fun configureMenu(menuItem: FriendsMenuItem, menuData: Menu) {
        // A slot is chosen when its remembered section is the current one.
        val selected = menuData.selectedItem == state.currentSection
        menuItem.chosen = selected
        // selectedItem is only ever set to the initial key or to a key of this map, so the lookup
        // finds an entry.
        val itemData = menuData.menuItems[menuData.selectedItem]!!
        menuItem.text = localeService.getText(itemData.textResId)
        menuItem.setOnClickListener {
            // selected is captured when the slot is configured. Tapping the chosen slot toggles
            // the drop-down; tapping another slot switches to that slot's remembered section.
            if (selected) {
                if (menuData.menuItems.size > 1) {
                    subMenuShown = !subMenuShown
                    subMenuContainer.visibleOrGone(subMenuShown)
                }
            } else {
                store.dispatch(FriendsActions.ChangeFriendsSection(menuData.selectedItem))
            }
        }
        menuItem.showDropDownButton = selected && menuData.menuItems.size > 1
        itemData.configureAsTopMenu(menuItem)
        // Only the chosen slot fills the shared submenu container. It is cleared first so entries
        // are not duplicated across redraws.
        if (selected) {
            subMenuContainer.removeAllViews()
            menuData.menuItems.filterKeys { it != menuData.selectedItem }.forEach { entry ->
                val itemView = subMenuContainer.inflate(R.layout.friends_menu_submenu_item)
                val text = itemView.findViewById<TextView>(R.id.text)
                text.text = localeService.getText(entry.value.textResId)
                itemView.setOnClickListener {
                    // The entry is remembered before dispatch, so the redraw shows it in the slot.
                    // Picking INCOMING_FRIENDS leaves FRIENDS and CLAN in the drop-down.
                    menuData.selectedItem = entry.key
                    store.dispatch(FriendsActions.ChangeFriendsSection(entry.key))
                }
                entry.value.configureAsSubMenu(itemView)
            }
        }
    }


    // The default top-menu setup zeroes the counter and info, so a shared slot keeps no values
    // from another item.
    data class MenuItem(val textResId: Int,
                        val configureAsTopMenu: (FriendsMenuItem) -> Unit = { item ->
                            item.counter = 0
                            item.textInfo = ""
                        },
                        val configureAsSubMenu: (View) -> Unit = { view ->

                        })

    data class Menu(val menuItems: Map<FriendsSection, MenuItem>, var selectedItem: FriendsSection)

    data class State(val currentSection: FriendsSection, val incomingFriendsCounter: Int, val friendsCounter: Int, val maxFriends: Int) : RState
}
