/*
 * Shows the player's loot boxes in a horizontally paging carousel and drives the open, shop,
 * free-video and countdown controls below it. The mapper given to ConnectedFragment builds State
 * from the store, and onChange pushes each new State into the adapter, plays pending rewards on
 * the centred item and refreshes the controls through updateButtons. The snap helper and scroll
 * listener keep currentItemIndex on the centred item, which every button handler and
 * getCurrentItem read. showAnimation is set when an opening starts and cleared when it ends or
 * fails, and while it is set updateButtons keeps the open buttons and timer hidden. The countdown
 * is built from TimerTextUpdater, which writes the remaining time into timerView, and
 * AddMobileLootBoxAction, which dispatches a new mobile box.
 */
package tanks.client.html5.mobile.lobby.components.lootboxes

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import com.minofen.redux.RState
import com.unity3d.ads.UnityAds
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.lootboxes.ContainerActions
import tanks.client.html5.lobby.redux.lootboxes.LootBox
import tanks.client.html5.lobby.redux.lootboxes.LootBoxRewardWithMultiplier
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsPlacement
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsWrapper
import tanks.client.html5.mobile.lobby.components.advertisement.VideoAdvertisementButton

class Lootboxes : ConnectedFragment<Lootboxes.State>(
        {
            /**
             * Everything is read from store.state; the second lambda parameter is not used.
             */
            store, state ->
            val box = store.state.lootBoxes.lootBoxes[LootBoxType.MOBILE]

            /**
             * A missing MOBILE entry counts as zero boxes, so the free-video and countdown paths
             * still apply.
             */
            val boxesAmount = box?.amount ?: 0

            /**
             * The free box is offered only when the store enables video ads, the ads SDK reports a
             * video is available, the store allows ads and no mobile boxes remain; for example, an
             * amount of 2 gives false even with a video ready.
             */
            val isVideoAvailable = store.state.videoAdvertisement.isEnabled
                    && UnityAdsWrapper.isAvailable()

            Lootboxes.State(
                    lootBoxes = store.state.lootBoxes.lootBoxes.values,
                    rewards = store.state.lootBoxes.rewards,
                    timeToGiveLootBox = store.state.lootBoxes.timeToGiveLootBox,
                    isVideoAdsAvailable = isVideoAvailable,
                    isFreeVideoContainerAvailable = isVideoAvailable &&
                            store.state.lootBoxes.adsAvailable &&
                            boxesAmount == 0,
                    mobileBoxesAmount = boxesAmount,
                    openingFailed = store.state.lootBoxes.openingFailed
            )
        }
) {
    // Snapshot the fragment renders from; a non-empty rewards list is played on the current item
    // in onChange and then cleared in the store.
    data class State(
            val lootBoxes: Collection<LootBox>,
            val rewards: List<LootBoxRewardWithMultiplier>,
            val timeToGiveLootBox: Long,
            val isVideoAdsAvailable: Boolean,
            val isFreeVideoContainerAvailable: Boolean,
            val mobileBoxesAmount: Int,
            val openingFailed: Boolean
    ) : RState


    // Both lateinit fields are set in onViewCreated, so updateButtons, onChange and
    // updateLootBoxesView must not run before it, or the access throws.
    private lateinit var viewManager: SmoothScrollLayoutManager
    private lateinit var viewAdapter: LootboxesAdapter
    // Adapter position of the centred item; the open, info and button-state paths all read it.
    private var currentItemIndex = 0
    // True from the moment an opening is requested until endOpenBox runs.
    internal var showAnimation = false


    // Built lazily on first use, after the fragment is attached to an activity.
    internal val videoAdvertisement: UnityAdsWrapper by lazy {
        UnityAdsWrapper(activity, UnityAdsPlacement.FREE_CONTAINER)
    }

    private val soundResources by ServiceDelegate(UiSoundResources::class, null)


    //Buttons and views
    private val buttonTimerView by lazy { view.findViewById<FrameLayout>(R.id.mobile_loot_box_timer_button) }
    internal val timerView by lazy { view.findViewById<TextView>(R.id.mobile_loot_box_timer) }
    // Created on first use by onStart, onStop or updateTimer.
    private val timer by lazy { ProgressTimerController(TimerTextUpdater(this), AddMobileLootBoxAction(this)) }

    private val recyclerView by lazyView<RecyclerView>(R.id.containers)
    private val lootboxName by lazyView<TextSwitcher>(R.id.lootbox_name)
    private val infoButton by lazyView<ImageView>(R.id.info_icon)
    private val nextButton by lazyView<View>(R.id.next_button)
    private val prevButton by lazyView<View>(R.id.prev_button)
    private val getLootBoxButton by lazyView<LinearLayout>(R.id.get_loot_box_button)

    //Open loot boxes buttons
    private val openSoloButton by lazyView<View>(R.id.open_lootbox_button)

    private val openAllButton by lazyView<View>(R.id.open_all_lootbox_button)
    private val openAllButtonNormal by lazyView<TextView>(R.id.open_all_lootbox_button_normal)
    private val openAllButtonDisabled by lazyView<TextView>(R.id.open_all_lootbox_button_disabled)

    private val openX1Button by lazyView<View>(R.id.open_x1_button)
    private val openX1Normal by lazyView<TextView>(R.id.open_x1_button_normal)
    private val openX1Disabled by lazyView<TextView>(R.id.open_x1_button_disabled)

    private val openX5Button by lazyView<View>(R.id.open_x5_button)
    private val openX5Normal by lazyView<TextView>(R.id.open_x5_button_normal)
    private val openX5Disabled by lazyView<TextView>(R.id.open_x5_button_disabled)

    private val openX15Button by lazyView<View>(R.id.open_x15_button)
    private val openX15Normal by lazyView<TextView>(R.id.lootbox_open_x15_normal)
    private val openX15Disabled by lazyView<TextView>(R.id.lootbox_open_x15_disabled)

    internal val adsButton by lazyView<VideoAdvertisementButton>(R.id.advertisement_button)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lootboxes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The custom manager lets disableControls freeze swiping through isScrollEnabled.
        viewManager = SmoothScrollLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        // The adapter receives the start and end hooks for item open animations, and its first
        // items come from the current state sorted by type position.
        viewAdapter = LootboxesAdapter(::startOpenBox, ::endOpenBox, lootboxes(state))

        recyclerView.apply {
            layoutManager = viewManager
            adapter = viewAdapter
            addItemDecoration(CornerItemsToCenterItemDecorator())
        }

        createHeader()


        // The same helper is later passed to updateLootBoxesView to find which child is centred.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        nextButton.setOnClickListener {
            // Clamped to the last index, so with 3 items at index 2 the target stays 2;
            // currentItemIndex is not changed here but by the scroll listener once the list moves.
            recycleViewScrollByIndex(Math.min(viewAdapter.itemCount - 1, currentItemIndex + 1))
            soundResources.getOrCreate(R.raw.mouse_click).play()
        }

        prevButton.setOnClickListener {
            recycleViewScrollByIndex(Math.max(0, currentItemIndex - 1))
            soundResources.getOrCreate(R.raw.mouse_click).play()
        }

        // Resets to the first item so a recreated view matches a new adapter starting at position
        // 0.
        currentItemIndex = 0
        updateButtons()

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll frame; updateButtons is only called when the centred index
                // actually changes.
                updateLootBoxesView(snapHelper, recyclerView) { updateButtons() }
            }
        })

        // Solo and x1 both open one box; updateButtons decides which of them is shown for the
        // current type.
        openSoloButton.setOnClickListener { open(currentItemIndex, 1) }
        openAllButton.setOnClickListener { openAll(currentItemIndex) }
        openX1Button.setOnClickListener { open(currentItemIndex, 1) }
        openX5Button.setOnClickListener { open(currentItemIndex, 5) }
        openX15Button.setOnClickListener { open(currentItemIndex, 15) }

        getLootBoxButton.setOnClickListener {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop(ShopCategoryEnum.LOOT_BOXES)))
        }

        infoButton.setOnClickListener {
            val item = viewAdapter.getDataAtPosition(currentItemIndex)

            store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Lootboxes.LootBoxInfo(item.type)))
        }

        // The button shows waiting and all controls are locked while the ad plays.
        adsButton.setOnClickListener{
            adsButton.state = VideoAdvertisementButton.State.WAITING
            disableControls()

            videoAdvertisement.show { state ->
                if (state == UnityAds.FinishState.COMPLETED) {
                    store.dispatch(ContainerActions.ShowedAdsForMobileContainers)
                    store.dispatch(ContainerActions.SetAdsStatus(false))
                }
                else {
                    adsButton.hide()
                    enableControls()
                }


                // Reset in both branches so a later show starts from PLAY.
                adsButton.state = VideoAdvertisementButton.State.PLAY
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The wrapper is initialised only if video ads are available when the activity is created.
        if (state.isVideoAdsAvailable) {
            videoAdvertisement.initialize()
        }
    }

    override fun onStart() {
        // Negative once the deadline has passed; for example, a deadline 1000 ms ago gives -1000,
        // which grants a box at once instead of starting the countdown.
        val timeUntilNewContainer = state.timeToGiveLootBox - System.currentTimeMillis()

        // The countdown only matters while the player has no mobile boxes.
        if(state.mobileBoxesAmount == 0) {
            if (timeUntilNewContainer < 0) {
                store.dispatch(ContainerActions.AddMobileLootBox)
            } else {
                timer.startDown(timeUntilNewContainer)
            }
        }

        super.onStart()
    }

    override fun onStop() {
        // Stopped while the fragment is not visible; onStart and updateTimer recompute the
        // remaining time from the stored deadline.
        timer.stop()

        super.onStop()
    }

    override fun onDestroy() {
        videoAdvertisement.cancel()

        super.onDestroy()
    }

    // Maps the snapped child to an adapter position, and -1 leaves everything as it was. Arrow
    // states refresh on every call, while the name and onChange only run when the index changes.
    internal fun updateLootBoxesView(snapHelper: PagerSnapHelper, recyclerView: RecyclerView?,
                                     onChange: () -> Unit) {
        viewManager.let {
            val view = snapHelper.findSnapView(it)

            val index = recyclerView!!.getChildAdapterPosition(view)

            if (index == -1 ) return

            // Called on the prev button, with the next button passed in.
            prevButton.updatePrevNext(nextButton, index, viewAdapter.itemCount)

            if (index != currentItemIndex) {
                currentItemIndex = index
                val item = viewAdapter.getDataAtPosition(currentItemIndex)

                lootboxName.setText(item.name)
                onChange()
            }
        }
    }

    // Goes through SmoothScrollLayoutManager.smoothScrollToPosition.
    private fun recycleViewScrollByIndex(index: Int) {
        recyclerView.smoothScrollToPosition(index)
    }

    // Called by the adapter when an item starts its opening animation.
    private fun startOpenBox() {
        showAnimation = true
        disableControls()
    }

    // Hides every control and stops swiping, so the centred item cannot change during an opening
    // or ad.
    internal fun disableControls() {
        viewManager.isScrollEnabled = false
        openSoloButton.hide()
        openAllButton.hide()
        openX1Button.hide()
        openX5Button.hide()
        openX15Button.hide()
        buttonTimerView.hide()
        lootboxName.hide()
        infoButton.hide()
        getLootBoxButton.hide()
        nextButton.hide()
        prevButton.hide()

        nextButton.isClickable = false
        prevButton.isClickable = false
    }

    // Called by the adapter when an item's opening animation ends, and by onChange when opening
    // failed.
    private fun endOpenBox() {
        showAnimation = false
        enableControls()
    }

    // Restores only the header and arrows; updateButtons then chooses the open, timer, shop and
    // ads buttons from the current type and amount.
    internal fun enableControls() {
        lootboxName.show()
        infoButton.show()
        nextButton.show()
        prevButton.show()

        nextButton.isClickable = true
        prevButton.isClickable = true

        viewManager.isScrollEnabled = true

        updateButtons()
    }

    // Items are replaced first so getCurrentItem reads fresh amounts. Rewards are applied to the
    // current item and opened, then cleared in the store so the same rewards are not replayed on
    // the next change.
    override fun onChange(state: State, oldState: State?) {
        viewAdapter.updateItems(lootboxes(state))

        // The name is only set when the carousel has at least one item.
        if(viewAdapter.itemCount > 0 ) lootboxName.setText(getCurrentItem().name)

        if(state.rewards.count() > 0 ) {
            getCurrentItem().setRewards(state.rewards)
            getCurrentItem().open()

            store.dispatch(ContainerActions.LootBoxClearRewards())
        }

        if(state.openingFailed) {
            endOpenBox()
        }

        updateButtons()
    }

    private fun getCurrentItem(): LootboxData {
        return viewAdapter.getDataAtPosition(currentItemIndex)
    }

    // The current item is closed on pause unless the video ad reports it is still showing.
    override fun onPause() {
        super.onPause()

        if(!videoAdvertisement.videoShowing) {
            getCurrentItem().close()
        }

    }

    // Sorting by type position gives a stable carousel order whatever the order of the store's
    // collection; each box becomes a new LootboxData.
    private fun lootboxes(state: State): List<LootboxData> = state.lootBoxes
        .sortedBy { it.type.position }
        .map { LootboxData(it.id, it.type, it.amount, it.name) }
        .toList()


    // The factory styles the switcher's TextViews, and the 200 ms fades cross-fade the old and new
    // names on each setText.
    private fun createHeader() {
        lootboxName.setFactory {
            TextView(ContextThemeWrapper(activity, R.style.lootboxName), null, 0).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER
            }
        }

        val animFadeIn = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in)
        val animFadeOut = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out)
        animFadeIn.duration = 200
        animFadeOut.duration = 200

        with(lootboxName) {
            inAnimation = animFadeIn
            outAnimation = animFadeOut
        }

    }

    // Checks run in order. An opening in progress hides the buttons and timer. An empty mobile box
    // with a free video offer shows only the ads button. Otherwise the timer is refreshed and
    // buttons follow the type: COMMON with 7 boxes gets x1 and x5 enabled, x15 shown disabled,
    // plus the shop button.
    internal fun updateButtons() {
        if (showAnimation) {
            hideOpenButtons()
            buttonTimerView.hide()
            return
        }

        if (getCurrentItem().type == LootBoxType.MOBILE && getCurrentItem().amount == 0 && state.isFreeVideoContainerAvailable ) {
            hideOpenButtons()
            buttonTimerView.hide()
            adsButton.show()
            return
        }

        adsButton.hide()

        updateTimerView()
        updateTimer()

        if (getCurrentItem().type == LootBoxType.COMMON) {
            setButtonStatus(openX1Button, openX1Normal, openX1Disabled, getCurrentItem().amount >= 1)
            setButtonStatus(openX5Button, openX5Normal, openX5Disabled, getCurrentItem().amount >= 5)
            setButtonStatus(openX15Button, openX15Normal, openX15Disabled, getCurrentItem().amount >= 15)
            getLootBoxButton.show()
        } else {
            openX1Button.hide()
            openX5Button.hide()
            openX15Button.hide()
            getLootBoxButton.hide()
        }


        // The solo button appears only for a MOBILE item that still has boxes.
        openSoloButton.visible(getCurrentItem().type == LootBoxType.MOBILE && getCurrentItem().amount > 0)

        // WEEKLY items get the open-all button, enabled only when at least one box remains.
        if (getCurrentItem().type == LootBoxType.WEEKLY) {
            openAllButton.show()
            setButtonStatus(openAllButton, openAllButtonNormal, openAllButtonDisabled, getCurrentItem().type == LootBoxType.WEEKLY && getCurrentItem().amount > 0)
        } else {
            openAllButton.nonDisplay()
        }
    }

    // The button is always shown; status only picks the visible label and whether clicks register,
    // so a disabled button stays on screen.
    private fun setButtonStatus(button: View, normal: TextView, disabled: TextView, status: Boolean) {
        button.show()
        button.isClickable = status
        normal.visible(status)
        disabled.visible(!status)
    }

    // count is sent with OpenLootBox, and the result returns later as rewards through onChange.
    private fun open(itemIndex: Int, count:Int) {
        onClickOpenButton(itemIndex).apply {
            store.dispatch(ContainerActions.OpenLootBox(id, type, count))
        }
    }

    // Shared first step of open and openAll. Setting showAnimation keeps updateButtons from
    // showing the open buttons again if a state change arrives before the result.
    private fun onClickOpenButton(itemIndex: Int): LootboxData {
        val item = viewAdapter.getDataAtPosition(itemIndex)

        hideOpenButtons()

        showAnimation = true

        soundResources.getOrCreate(R.raw.mouse_click).play()

        return item
    }

    private fun hideOpenButtons() {
        adsButton.hide()
        openX1Button.hide()
        openX5Button.hide()
        openX15Button.hide()
        openSoloButton.hide()
        openAllButton.hide()
        getLootBoxButton.hide()
    }

    // Sends OpenAllLootBox with no count.
    private fun openAll(itemIndex: Int) {
        onClickOpenButton(itemIndex).apply {
            store.dispatch(ContainerActions.OpenAllLootBox(id, type))
        }
    }

    // With 3 items at position 0, prev is dimmed to 0.1 and unclickable while next is fully
    // visible; at position 2 it is the reverse; with one item both are dimmed.
    private fun View.updatePrevNext(nextButton: View, position: Int, itemsCount: Int) {
        alpha = if (position <= 0) 0.1f else 1f
        isClickable = position > 0

        nextButton.alpha = if ((position >= itemsCount - 1)) 0.1f else 1f
        nextButton.isClickable = position < itemsCount - 1
    }

    // The countdown view shows only for a MOBILE item with zero boxes and no free video offer, and
    // stays hidden during an opening.
    private fun updateTimerView() {
        if (getCurrentItem().type != LootBoxType.MOBILE) {
            buttonTimerView.hide()
            return
        }

        if (state.isFreeVideoContainerAvailable) {
            buttonTimerView.hide()
            return
        }

        if (getCurrentItem().amount == 0) {
            buttonTimerView.visible(!showAnimation)
            return
        }

        buttonTimerView.hide()
    }

    // Every button refresh restarts the countdown from the stored deadline, or stops it once the
    // deadline has passed, whatever the current type; a deadline 90000 ms away calls
    // startDown(90000).
    private fun updateTimer() {
        val currentTime = System.currentTimeMillis()

        val timeUntilNewContainer = state.timeToGiveLootBox - currentTime

        if (timeUntilNewContainer > 0) {
            timer.startDown(timeUntilNewContainer)
        }
        else {
            timer.stop()
        }
    }


    // Linear manager whose horizontal scrolling can be switched off; disableControls and
    // enableControls toggle isScrollEnabled.
    class SmoothScrollLayoutManager: LinearLayoutManager {
        var isScrollEnabled = true

        constructor(context: Context): super(context)
        constructor(context: Context, orientation: Int, reverseLayout: Boolean): super(context, orientation, reverseLayout)
        constructor(context: Context,  attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int):
                super(context, attrs, defStyleAttr, defStyleRes)

        /**
         * Programmatic scrolls from the arrow buttons use a plain LinearSmoothScroller aimed at
         * the target position.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {}
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }

        override fun canScrollHorizontally(): Boolean {
            return isScrollEnabled && super.canScrollHorizontally()
        }

    }
}
