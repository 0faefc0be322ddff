/*
 * Shows a lobby strip of special offers, card special offers and announcements, built from the
 * redux store, that auto-scrolls one item at a time. The state lambda turns store state into a
 * State. onChange loads the adapter, toggles the view and gradient, and restarts the auto-scroll
 * timer unless a dialog is open. scroll() never reschedules itself: the scroll listener starts the
 * next timer once the smooth scroll goes idle, which keeps the chain running. onDestroyView stops
 * the timer and detaches listener, adapter and layout manager.
 */
package tanks.client.html5.mobile.lobby.components.announcement

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import alternativa.handler.PlatformHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minofen.redux.RState
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.layout.RadialGradientLayout
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.lobby.redux.ConnectedFragment
import tanks.client.lobby.redux.announcement.AnnouncementActions
import tanks.client.lobby.redux.dialog.DialogType
import tanks.client.lobby.redux.specialoffer.SpecialOffer

/**
 * Items are ordered as the single top special offer, then each active card offer, then each
 * announcement. The strip is visible only when that list is non-empty, the tutorial allows
 * announcements and the feature is enabled.
 */
class AnnouncementHomeFragment : ConnectedFragment<AnnouncementHomeFragment.State>(
        state = { store, _ ->
            val previewData = mutableListOf<AnnouncementPreviewItem>()
            val spTop = store.state.specialOffers.specialOffer

            if (spTop != null) {
                previewData.add(AnnouncementPreviewItem(AnnouncementPreviewType.SPECIAL_OFFER, spTop.itemId))
            }

            for (cardSPData in store.state.cardSpecialOffer.getActiveItems(store)) {
                previewData.add(AnnouncementPreviewItem(AnnouncementPreviewType.CARD_SPECIAL_OFFER, cardSPData.itemId))
            }

            for (item in store.state.announcement.items) {
                previewData.add(AnnouncementPreviewItem(AnnouncementPreviewType.ANNOUNCEMENT, item.id))
            }

            State(
                    announcementModelLoaded = store.state.announcement.modelLoaded,
                    announcementVisible = previewData.isNotEmpty() && store.state.lobbyTutorialState.isAnnouncementAvailable && store.state.announcement.isEnabled,
                    announcementPreviewData = previewData,
                    isDialogOpen = store.state.dialogState.current != DialogType.NONE,
                    specialOffer = store.state.specialOffers.specialOffer
            )
        }
) {
    data class State(
            val announcementModelLoaded: Boolean = false,
            val announcementVisible: Boolean,
            val announcementPreviewData: List<AnnouncementPreviewItem>,
            val isDialogOpen: Boolean,
            val specialOffer: SpecialOffer?
    ) : RState

    // True makes the next auto-scroll go toward lower positions, so the timer repeats the user's
    // last direction. It starts true.
    private var scrollDirection = true
    // Replaced on every startScroll, and stopScroll removes whichever task is current, so only the
    // latest posted task can be cancelled.
    private var scrollTask: HandlerTask = HandlerTask(this::scroll)

    private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")

    private val linearSmoothScroller: AnnouncementSmoothScroller by lazy {
        AnnouncementSmoothScroller(recyclerView.context)
    }

    private val recyclerView: RecyclerView by lazyView(R.id.announcement_list)

    private val announcementAdapter: AnnouncementAdapter by lazy {
        AnnouncementAdapter(store)
    }

    private val layoutManager: LinearLayoutManager = LinearLayoutManager(lifecycleActivity)

    private val gradientLayout: RadialGradientLayout by lazyView(R.id.gradient)

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A dy below zero marks movement toward lower positions.
            scrollDirection = dy < 0
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Any state change cancels the pending auto-scroll and only reaching IDLE reschedules
            // it. Dragging or flinging is therefore not interrupted, and each finished smooth
            // scroll arms the next one.
            stopScroll()
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                startScroll()
            }
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dispatches Load here only if the model is already loaded; otherwise onChange dispatches
        // it when loaded turns true.
        if(state.announcementModelLoaded) {
            store.dispatch(AnnouncementActions.Load)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.announcement_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = announcementAdapter
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(onScrollListener)
        if (!state.isDialogOpen) {
            startScroll()
        }
    }

    override fun onChange(state: State, oldState: State?) {
        // Needs a previous state: with oldState null nothing is dispatched. The early return skips
        // the UI refresh for this change.
        if (state.announcementModelLoaded && oldState?.announcementModelLoaded == false) {
            store.dispatch(AnnouncementActions.Load)
            return
        }
        view?.visible(state.announcementVisible)

        // The gradient and endless mode both need at least 3 items.
        gradientLayout.setGradientEnabled(state.announcementPreviewData.size >= ANNOUNCEMENT_MIN_ELEMENTS_FOR_INFINITY_LIST)

        gradientLayout.invalidate()

        announcementAdapter.setData(state.announcementPreviewData)
        announcementAdapter.notifyDataSetChanged()
        // The jump happens only while the first visible position is 3 or less, so a list already
        // moved to the middle is not reset on each change.
        if (state.announcementPreviewData.size >= ANNOUNCEMENT_MIN_ELEMENTS_FOR_INFINITY_LIST && layoutManager.findFirstVisibleItemPosition() <= ANNOUNCEMENT_MIN_ELEMENTS_FOR_INFINITY_LIST) {
            // Jump to the middle of the endless list so it can scroll both ways
            layoutManager.scrollToPosition(Int.MAX_VALUE / 2 + 1)
        }
        // Stopping before starting keeps two scroll tasks from being posted at once.
        stopScroll()
        if (!state.isDialogOpen) {
            startScroll()
        }
    }

    private fun startScroll() {
        scrollTask = HandlerTask(this::scroll)
        uiHandler.postDelayed(scrollTask, CHANGE_TIME)
    }

    private fun stopScroll() {
        uiHandler.removeTask(scrollTask)
    }

    private fun scroll() {
        // Example: with items 10 to 12 fully visible, a backward scroll targets 9 and a forward
        // scroll targets 13.
        val i = if (scrollDirection) layoutManager.findFirstCompletelyVisibleItemPosition() - 1 else layoutManager.findLastCompletelyVisibleItemPosition() + 1
        // Going backward from position 0 gives -1, so nothing scrolls and no IDLE follows. The
        // chain then waits for the next onChange or user scroll.
        if (i < 0) return
        linearSmoothScroller.targetPosition = i
        layoutManager.startSmoothScroll(linearSmoothScroller)
    }

    override fun onDestroyView() {
        // Stops the timer before the layout manager is detached, so no pending scroll runs against
        // an empty recycler view.
        stopScroll()
        recyclerView.removeOnScrollListener(onScrollListener)
        recyclerView.layoutManager = null
        recyclerView.adapter = null
        super.onDestroyView()
    }
}
