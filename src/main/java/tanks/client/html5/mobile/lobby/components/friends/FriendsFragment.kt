/*
 * Shows or hides a friends panel based on the store's friends state, which the constructor lambda
 * maps into State. onChange handles a change in isOpen by building or tearing down the child
 * fragments: the context menu, plus a two-page ViewPager whose first page holds friendSections and
 * whose second holds groupSections. currentSection then picks the page. Tapping the free area
 * dispatches Close and plays a click sound. A layout listener keeps the content guideline in step
 * with the width of the root view.
 */
package tanks.client.html5.mobile.lobby.components.friends

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import android.app.Fragment
import android.app.FragmentManager
import android.os.Bundle
import android.support.constraint.Guideline
import android.support.v13.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import tanks.client.android.ui.extension.getGuideBegin
import tanks.client.android.ui.extension.setGuideBegin
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.mobile.lobby.components.R

/**
 * The selector copies only isOpen and currentSection, so onChange receives these two fields for
 * the new state and the previous one.
 */
class FriendsFragment : ConnectedFragment<FriendsFragment.State>({ store, _ ->
    State(isOpen = store.state.friends.isOpen, currentSection = store.state.friends.currentSection)
}) {

    data class State(val isOpen: Boolean, val currentSection: FriendsSection) : RState

    private val soundResources by ServiceDelegate<UiSoundResources>(UiSoundResources::class, null)

    private val startFriendsContent by lazyView<Guideline>(R.id.friends_main_content_start)
    private val friendsContent by lazyView<ViewPager>(R.id.friends_content)

    // Sections that select the first pager page.
    private val friendSections: List<FriendsSection> = listOf(
            FriendsSection.FRIENDS,
            FriendsSection.CLAN,
            FriendsSection.INCOMING_FRIENDS,
            FriendsSection.GROUP
    )

    // Sections that select the second pager page.
    private val groupSections: List<FriendsSection> = listOf(
            FriendsSection.ADD_FRIENDS_TO_GROUP,
            FriendsSection.ADD_CLAN_TO_GROUP
    )

    // These indexes must match the order of pages in FriendContentPagerAdapter.
    private var FRIENDS_PAGE_INDEX = 0
    private val GROUP_PAGE_INDEX = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.friends_layout, container, false).apply {
            // Tapping outside the panel only dispatches Close; the panel is hidden later, in
            // onChange, when the state reports isOpen as false.
            findViewById<View>(R.id.free_area).setOnClickListener {
                store.dispatch(FriendsActions.Close)
                soundResources.getOrCreate(tanks.client.ui.components.R.raw.mouse_click).play()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Move the content start guideline along with changes of the right edge
        view.addOnLayoutChangeListener { _, _, _, right, _, _, _, oldRight, _ ->
            val delta = oldRight - right
            // oldRight is 0 on the first layout, so nothing moves then. Example: if right changes
            // from 1080 to 1000, delta is 80 and the guideline's begin moves 80 px left.
            if (delta != 0 && oldRight != 0) {
                startFriendsContent.setGuideBegin(startFriendsContent.getGuideBegin() - delta)
                friendsContent.requestLayout()
            }
        }
    }

    override fun onChange(state: State, oldState: State?) {
        // A null oldState counts as closed, so a first state with isOpen true opens the window,
        // while a first closed state does nothing.
        if (state.isOpen != (oldState?.isOpen ?: false)) {
            if (state.isOpen) {
                openFriendsWindow()
            } else {
                closeFriendsWindow()
            }
        }

        // A section in neither list leaves the current page as it is.
        if (state.currentSection in friendSections) {
            friendsContent.currentItem = FRIENDS_PAGE_INDEX
        }

        if (state.currentSection in groupSections) {
            friendsContent.currentItem = GROUP_PAGE_INDEX
        }
    }

    private fun openFriendsWindow() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.friends_context_menu, FriendsContextMenuFragment())
        transaction.commit()

        // Each open builds a new adapter, and with it new page fragments. Page 0 is the friends
        // page.
        friendsContent.adapter = FriendContentPagerAdapter(childFragmentManager)
        friendsContent.currentItem = 0

        view.visibility = View.VISIBLE
    }

    private fun closeFriendsWindow() {
        val transaction = childFragmentManager.beginTransaction()
        // Removes the context menu fragment that openFriendsWindow put in this container.
        transaction.remove(childFragmentManager.findFragmentById(R.id.friends_context_menu))
        transaction.commit()

        view.visibility = View.GONE
        (friendsContent.adapter as FriendContentPagerAdapter).destroyPages()
        friendsContent.adapter = null
    }

    // The two pages are created once per adapter, and getItem returns those same instances.
    // getCount's 2 matches the size of pages.
    private inner class FriendContentPagerAdapter(val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        private val pages = listOf(
                FriendsContentFragment(friendSections),
                FriendsContentFragment(groupSections)
        )

        override fun getItem(position: Int): Fragment = pages[position]

        override fun getCount(): Int = 2

        fun destroyPages() {
            val transaction = fragmentManager.beginTransaction()
            pages.forEach { transaction.remove(it) }
            transaction.commit()
        }
    }
}
