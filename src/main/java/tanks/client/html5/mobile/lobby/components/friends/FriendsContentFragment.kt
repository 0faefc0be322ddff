/*
 * Shows the friends area for a given list of sections, driven by the currentSection that its
 * ConnectedFragment mapper reads from the redux store. Once the view is created, it places a
 * FriendsMenuFragment for those sections into friends_menu. On each onChange whose section belongs
 * to this fragment's list, it replaces friends_content with a new list fragment for that section.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.mobile.lobby.components.R

/**
 * Lint's ValidFragment check is suppressed because the constructor takes sections. The mapper
 * keeps only the store's currentSection.
 */
@SuppressLint("ValidFragment")
class FriendsContentFragment(private val sections: List<FriendsSection>) : ConnectedFragment<FriendsContentFragment.State>({ store, state ->
    State(store.state.friends.currentSection)
}) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.friends_content_fragment, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction()
                .replace(R.id.friends_menu, FriendsMenuFragment(sections))
                .commit()
    }

    override fun onChange(state: State, oldState: State?) {
        // Sections not handled by this fragment are ignored
        if (sections.contains(state.currentSection)) {
            // The when has no else, so it compiles only while these branches cover every
            // FriendsSection value; a new section needs its own branch here. oldState is not
            // consulted, so a fresh fragment is built on every accepted call.
            val fragment = when (state.currentSection) {
                FriendsSection.FRIENDS -> FriendsListFragment()
                FriendsSection.INCOMING_FRIENDS -> IncomingListFragment()
                FriendsSection.CLAN -> ClanListFragment()
                FriendsSection.GROUP -> GroupListFragment()
                FriendsSection.ADD_FRIENDS_TO_GROUP -> AddFriendsToGroupFragment()
                FriendsSection.ADD_CLAN_TO_GROUP -> AddClanUserToGroupFragment()
            }
            childFragmentManager.beginTransaction()
                    .replace(R.id.friends_content, fragment)
                    .commit()
        }
    }

    data class State(val currentSection: FriendsSection) : RState
}
