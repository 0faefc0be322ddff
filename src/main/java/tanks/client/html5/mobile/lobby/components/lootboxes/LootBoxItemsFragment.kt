/*
 * Shows the player's containers as a horizontally paged carousel with one page per KeyTypeEnum
 * value, built from the redux store by mapStateToProps and refreshed through onChange. Swiping or
 * the prev/next buttons change currentItemIndex, which the derived properties currentItem,
 * buyButtonVisible and nextOpenAmount all read; the header, arrow dimming and action buttons are
 * then refreshed. Opening dispatches OpenKeyedContainer, and when rewards appear in state,
 * onChange hands them to the current item, queues a reward dialog for multi-openings and clears
 * them from the store. Adapter callbacks drive the controls: onStartOpenBox hides them,
 * onEndOpenBox offers another opening or a purchase, and onBoxClosed restores them, with
 * showAnimation deciding what updateButtons shows.
 */
package tanks.client.html5.mobile.lobby.components.lootboxes

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocalizationService

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.minofen.redux.RState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.RegistrationSource
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.users.model.keys.KeyTypeEnum

import tanks.client.advertisement.RewardedVideoService
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.advertisement.VideoAdvertisementButton
import tanks.client.lobby.redux.ConnectedFragment
import tanks.client.lobby.redux.advertisement.RewardedVideoPlacement
import tanks.client.lobby.redux.advertisement.VideoAdvertisementActions
import tanks.client.lobby.redux.dialog.RewardDialogActions
import tanks.client.lobby.redux.dialog.RewardDialogItem
import tanks.client.lobby.redux.lootboxes.ContainerActions
import tanks.client.lobby.redux.lootboxes.LootBoxRewardWithMultiplier
import tanks.client.lobby.redux.lootboxes.LootBoxes
import tanks.client.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.lobby.redux.navigation.NavigationActions
import tanks.client.lobby.redux.navigation.NavigationRoot

/**
 * State is rebuilt from the whole store on every change; lootBoxes has one entry per KeyTypeEnum
 * value in declaration order, including types with zero keys, so the carousel length always equals
 * the enum size.
 */
class LootBoxItemsFragment : ConnectedFragment<LootBoxItemsFragment.State>(
        mapStateToProps = { store, state ->
            val loot: LootBoxes = store.state.lootBoxes
            State(
                    lootBoxes = KeyTypeEnum.values().toList().map {
                        // Each entry pairs a key type with its key count and the amounts and
                        // images from getOpeningButtons, getOpenedImage and getClosedImage;
                        // rewardForVideo below is the count of the first reward listed for the
                        // SHARDS placement, or null when there is none.
                        LootBoxData(
                                id = it.toString().length.toLong(),
                                type = it,
                                amount = loot.keys.getAmount(it),
                                openingButtons = getOpeningButtons(it),
                                openedImage = getOpenedImage(it),
                                closedImage = getClosedImage(it))
                    },
                    rewards = loot.rewards,
                    adsAvailable = store.state.videoAdvertisement.isAvailableForPlace(rewardedVideoPlacement),
                    openingFailed = store.state.lootBoxes.openingFailed,
                    openAmount = loot.openAmount,
                    rewardForVideo = store.state.videoAdvertisement.rewards[rewardedVideoPlacement]?.firstOrNull()?.count,
                    keys = loot.keys,
                    hasContainerNotification = store.state.lootBoxes.showNotificator,
            )
        }) {

    // openAmount decides in onChange whether a reward dialog is queued, and openingFailed makes
    // onChange restore the controls.
    data class State(
            val lootBoxes: List<LootBoxData>,
            val rewards: List<LootBoxRewardWithMultiplier>,
            val adsAvailable: Boolean,
            val openingFailed: Boolean,
            val openAmount: Int,
            val rewardForVideo: Int?,
            val keys: List<Int>,
            val hasContainerNotification: Boolean,
    ) : RState

    // Used for container names and the reward dialog title.
    private val localeService: LocalizationService by ServiceDelegate(LocalizationService::class, null)

    // Faded by switchHeader on page changes and hidden while controls are disabled.
    private val header: View by lazyView(R.id.header)
    private val lootBoxName: TextView by lazyView(R.id.loot_box_name)
    private val infoButton: ImageView by lazyView(R.id.info_icon)
    // Uses LootBoxesLayoutManager so swiping can be locked during an opening or an ad.
    private val recyclerView: RecyclerView by lazyView(R.id.recyclerView)
    // The buttons take the clicks while their icons carry the alpha set by updatePrevNext, so an
    // unavailable direction stays faint rather than vanishing.
    private val nextButton: View by lazyView(R.id.next_button)
    private val nextButtonIcon: View by lazyView(R.id.next_button_icon)
    private val prevButton: View by lazyView(R.id.prev_button)
    private val prevButtonIcon: View by lazyView(R.id.prev_button_icon)

    private val shardsLayout: ViewGroup by lazyView(R.id.shards_layout)
    // The enabled and disabled ad buttons are never shown together, because updateButtons gives
    // them opposite conditions on state.adsAvailable.
    private val enabledAdsButton: VideoAdvertisementButton by lazyView(R.id.advertisement_button_enabled)
    private val shardsRewardView: TextView by lazyView(R.id.ad_shards_reward)
    private val disabledAdsButton: VideoAdvertisementButton by lazyView(R.id.advertisement_button_disabled)
    private val disabledAdsButtonTipView: TextView by lazyView(R.id.end_battle_to_open)

    // Emptied and refilled by updateOpenButtons on every button refresh.
    private val openButtonsLayout: LinearLayout by lazyView(R.id.open_buttons)

    // Shown only by onEndOpenBox; updateOpenButtons hides it again on the next refresh.
    private val openMoreButton: LootBoxButton by lazyView(R.id.open_more_button)
    private val buyButton: LootBoxButton by lazyView(R.id.buy_button)

    // Stays 0 and serves as the lower bound for prev navigation and arrow state.
    private var firstItemIndex: Int = 0
    // True from the start of an opening until onBoxClosed; while it is set, updateButtons keeps
    // every action button hidden.
    private var showAnimation: Boolean = false
    // Read only when isRewardDialogNeedShow is true, and onChange assigns it before setting that
    // flag, so it is never read unassigned.
    private lateinit var rewards: List<RewardDialogItem>
    private var isRewardDialogNeedShow: Boolean = false
    // Remembers the amount of the last fixed-amount open button; open-all does not change it, so
    // it stays 0 until such a button is pressed.
    private var lastOpenAmount: Int = 0

    // Assigned in setupRecyclerView from onViewCreated; onChange and every derived property below
    // need them to exist first.
    private lateinit var layoutManager: LootBoxesLayoutManager
    private lateinit var adapter: LootBoxesAdapter

    // Changed only by the scroll listener, when the snapped page differs from it.
    private var currentItemIndex = 0

    // A live lookup, so after adapter.updateItems it returns the fresh data for the same position.
    private val currentItem: LootBoxData
        get() = adapter.getDataAtPosition(currentItemIndex)

    // True only for EPIC with zero keys; other types with zero keys keep their open buttons, which
    // createOpenButton marks DISABLED.
    private val buyButtonVisible: Boolean
        get() = currentItem.type == KeyTypeEnum.EPIC && currentItem.amount == 0

    // Becomes -1 when the adapter is empty.
    private val lastItemIndex: Int
        get() = adapter.itemCount - 1

    // Caps the repeat amount by the keys left: lastOpenAmount 10 with 3 keys gives 3; with 25 keys
    // it gives 10; if only open-all was used it gives 0.
    private val nextOpenAmount: Int get() = lastOpenAmount.coerceAtMost(currentItem.amount)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.loot_box_items_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the listeners and the refresh calls below, since they read adapter and
        // layoutManager.
        setupRecyclerView(view)

        prevButton.setOnClickListener {
            // Clamped so pressing at the first page scrolls to itself instead of a negative
            // position.
            recyclerView.smoothScrollToPosition(
                    (currentItemIndex - 1).coerceAtLeast(firstItemIndex)
            )
        }

        nextButton.setOnClickListener {
            // With four entries and the index at 3, the target stays 3.
            recyclerView.smoothScrollToPosition(
                    (currentItemIndex + 1).coerceAtMost(lastItemIndex)
            )
        }

        infoButton.setOnClickListener {
            // Opens the info screen for the type on the current page.
            store.dispatch(
                    NavigationActions.GoTo(
                            NavigationRoot.Lobby.LootBoxes.LootBoxInfo(currentItem.type)
                    )
            )
        }

        // The button hides at once so it cannot be pressed again while the delayed dispatch is
        // pending.
        openMoreButton.setOnClickListener {
            openMoreButton.hide()
            currentItem.close(false)
            // Runs on the main thread; nextOpenAmount and currentItem are read after the 200 ms
            // delay, not at click time.
            GlobalScope.launch(Dispatchers.Main) {
                // Short pause before opening the next batch
                delay(200L)
                store.dispatch(ContainerActions.OpenKeyedContainer(nextOpenAmount, currentItem.type))
            }
        }

        // Leads to the epic key section of the shop.
        buyButton.setOnClickListener {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop(ShopCategoryEnum.EPIC_KEYS)))
        }

        // Captured once when the view is created, so the ad handlers are bound only if ads were
        // enabled with a reward at that moment and are not rebound on later changes.
        val rewardForVideo = state.rewardForVideo
        if (store.state.videoAdvertisement.isEnabled && rewardForVideo != null) {
            // The button goes to WAITING and controls are locked; a reward claims it, passes the
            // count to the current item and runs the same end-of-opening step as a container,
            // while failure or closing returns the button to READY and re-enables controls.
            enabledAdsButton.setOnClickListener {
                enabledAdsButton.state = VideoAdvertisementButton.State.WAITING
                disableControls()
                RewardedVideoService.loadAndShowNewAd(
                    activity = requireActivity(),
                    placement = rewardedVideoPlacement,
                    onAdReward = {
                        store.dispatch(VideoAdvertisementActions.ClaimReward(rewardedVideoPlacement))
                        currentItem.advertisementReward(rewardForVideo)
                        onEndOpenBox()
                        updateButtons()
                    },
                    onAdFailed = {
                        store.dispatch(VideoAdvertisementActions.ClickFailed(rewardedVideoPlacement))
                        enabledAdsButton.state = VideoAdvertisementButton.State.READY
                        enableControls()
                    },
                    onAdClosed = {
                        enabledAdsButton.state = VideoAdvertisementButton.State.READY
                        enableControls()
                    },
                )
                // Dispatched right after the load starts, whatever the ad's outcome.
                store.dispatch(VideoAdvertisementActions.ClickShow(rewardedVideoPlacement))
            }
            // The disabled variant sends the player into team matchmaking from the lobby.
            disabledAdsButton.setOnClickListener {
                store.dispatch(
                    MatchmakingActions.Play(
                        MatchmakingMode.TEAM_MODE,
                        RegistrationSource.LOBBY
                    )
                )
            }

            // Shows the reward count from rewardForVideo next to the ad button.
            shardsRewardView.show()
            shardsRewardView.text = "\u00d7 $rewardForVideo "
        }

        // Brings arrows and buttons in line with the starting index.
        updatePrevNext()
        updateButtons()
    }

    override fun onStart() {
        super.onStart()
        // Called on both start and stop so the container notification is cleared whenever the
        // screen is entered or left.
        removeNotificator()
    }

    override fun onStop() {
        super.onStop()
        removeNotificator()
    }

    // Dispatches only while state still reports the notification, avoiding repeated actions.
    private fun removeNotificator(){
        if (state.hasContainerNotification) {
            store.dispatch(ContainerActions.RemoveNotificator)
        }
    }

    override fun onPause() {
        // The current item is closed before the fragment pauses.
        currentItem.close()
        super.onPause()
    }

    // Items are updated first so currentItem reads fresh data; rewards are consumed once and then
    // cleared from the store; a failed opening restores the controls.
    override fun onChange(state: State, oldState: State?) {
        adapter.updateItems(state.lootBoxes)

        // The name is set only when there is an entry to read.
        if (adapter.itemCount > 0) {
            lootBoxName.text = getContainerName(currentItem.type)
        }

        if (state.rewards.isNotEmpty()) {
            currentItem.open(state.rewards)

            // Single openings show only on the item; for more, each dialog entry shows count times
            // multiplier, so count 2 with multiplier 3 shows 6.
            if (state.openAmount > 1) {
                rewards = state.rewards.map {
                    RewardDialogItem.fromCountNameAndResource(it.count * it.multiplier, it.name, it.image)
                }
                isRewardDialogNeedShow = true
            }

            // Clearing leaves the next state with no rewards, so this block runs once per batch.
            store.dispatch(ContainerActions.LootBoxClearRewards())
        }

        if (state.openingFailed) {
            onBoxClosed()
        }
        // Refreshes buttons for the new key amounts.
        updateButtons()
    }

    private fun setupRecyclerView(view: View) {
        layoutManager = LootBoxesLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager

        adapter = LootBoxesAdapter(view, state.lootBoxes,
                onItemClick = { onStartOpenBox() },
                onOpenClick = { onEndOpenBox() },
                onClosed = { onBoxClosed() }
        )
        recyclerView.adapter = adapter

        // Snaps to one page at a time; the same helper is asked below which page is centred.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(recyclerView)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Returns early while no page is snapped, for example when the list is empty.
                val view = helper.findSnapView(layoutManager) ?: return
                val pos: Int = layoutManager.getPosition(view)
                // onScrolled fires many times per swipe, so work is done only when the snapped
                // page actually changes.
                if (pos != currentItemIndex) {
                    currentItemIndex = pos
                    switchHeader(getContainerName(currentItem.type))
                    updatePrevNext()
                    updateButtons()
                }
            }
        })
    }

    // Hides the open buttons at once and sets showAnimation so later refreshes keep them hidden;
    // controls are locked by onStartOpenBox from the adapter.
    private fun onClickOpenButton() {
        openButtonsLayout.nonDisplay()
        showAnimation = true
    }

    // Triggered by the adapter's item click.
    private fun onStartOpenBox() {
        showAnimation = true
        disableControls()
    }

    // With keys left and no dialog pending, offers another opening labelled with nextOpenAmount,
    // e.g. 4 keys left after buttons of 5 gives 4; otherwise an EPIC item shows the buy button
    // when it has no keys.
    private fun onEndOpenBox() {
        if (currentItem.amount > 0 && !isRewardDialogNeedShow) {
            openMoreButton.text = resources.getString(R.string.open_more, nextOpenAmount)
            openMoreButton.show()
        } else if (currentItem.type == KeyTypeEnum.EPIC) {
            buyButton.state = LootBoxButton.State.BUY
            buyButton.visible(buyButtonVisible)
        }

        // A queued multi-opening dialog is shown here, the flag cleared so it is not shown twice,
        // and the item closed.
        if (isRewardDialogNeedShow) {
            store.dispatch(RewardDialogActions.Show(localeService.getText(R.string.rewards_rewards), rewards))
            isRewardDialogNeedShow = false
            currentItem.close()
        }
    }

    // The flag is cleared before enableControls so its updateButtons call shows the action buttons
    // again.
    private fun onBoxClosed() {
        showAnimation = false
        enableControls()
    }

    // Restores what disableControls hid and unlocks swiping.
    private fun enableControls() {
        layoutManager.isScrollEnabled = true
        updateButtons()
        header.show()
        prevButtonIcon.show()
        nextButtonIcon.show()
        nextButton.isClickable = true
        prevButton.isClickable = true
        shardsLayout.show()
    }

    // Swiping is locked through the layout manager so the current item cannot change during an
    // opening or ad.
    private fun disableControls() {
        layoutManager.isScrollEnabled = false
        header.nonDisplay()
        openButtonsLayout.nonDisplay()
        prevButtonIcon.nonDisplay()
        nextButtonIcon.nonDisplay()
        shardsLayout.nonDisplay()
    }

    // Fades out over 100 ms, swaps the text at the end, then fades in over 100 ms, so the text
    // changes only while hidden.
    private fun switchHeader(title: String) {
        header.animate()
                .alpha(0f)
                .setDuration(100L)
                .withEndAction {
                    lootBoxName.text = title
                    header.animate()
                            .alpha(1f)
                            .setDuration(100L)
                            .start()
                }
                .start()
    }

    // With four entries, index 0 dims prev and makes it unclickable; index 3 does the same for
    // next.
    private fun updatePrevNext() {
        prevButtonIcon.alpha = if (currentItemIndex <= firstItemIndex) 0.1f else 1f
        nextButtonIcon.alpha = if (currentItemIndex >= lastItemIndex) 0.1f else 1f
        prevButton.isClickable = currentItemIndex > firstItemIndex
        nextButton.isClickable = currentItemIndex < lastItemIndex
    }

    // While animating every action view is hidden; otherwise the ad views, open buttons and shards
    // row are shown for the current item.
    private fun updateButtons() {
        if (showAnimation) {
            if (store.state.videoAdvertisement.isEnabled) {
                enabledAdsButton.nonDisplay()
                shardsRewardView.nonDisplay()
                disabledAdsButton.nonDisplay()
                disabledAdsButtonTipView.nonDisplay()
            }
            openButtonsLayout.nonDisplay()
            buyButton.nonDisplay()
            shardsLayout.nonDisplay()
        } else {
            // Ad views are touched only when video ads are enabled in the store.
            if (store.state.videoAdvertisement.isEnabled) {
                val adsAvailable = isCurrentLootBoxForShards() && state.adsAvailable
                enabledAdsButton.visibleOrGone(adsAvailable)
                shardsRewardView.visibleOrGone(adsAvailable)

                val adsDisabled = isCurrentLootBoxForShards() && !state.adsAvailable
                disabledAdsButton.visibleOrGone(adsDisabled)
                disabledAdsButtonTipView.visibleOrGone(adsDisabled)
            }
            updateOpenButtons()
            shardsLayout.show()
        }
    }

    private fun updateOpenButtons() {
        openMoreButton.nonDisplay()

        // The buy button and the open buttons layout are shown one at a time.
        buyButton.visibleOrGone(buyButtonVisible)
        openButtonsLayout.visibleOrGone(!buyButtonVisible)

        if (buyButtonVisible) {
            buyButton.state = when (currentItem.type) {
                KeyTypeEnum.EPIC -> LootBoxButton.State.BUY
                else -> LootBoxButton.State.DISABLED
            }
        } else {
            // Old buttons are removed before the current item's buttons are added.
            openButtonsLayout.removeAllViewsInLayout()

            // Amounts are sorted ascending; the smallest gets the open_x_container label and the
            // rest lootboxes_amount, so [10, 1, 5] yields 1, 5, 10.
            currentItem.openingButtons.sorted().forEachIndexed { index, amount ->
                val label = if (index == 0) {
                    resources.getString(R.string.open_x_container, amount)
                } else {
                    resources.getString(R.string.lootboxes_amount, amount)
                }
                openButtonsLayout.addView(createOpenButton(label, amount))
            }

            // RARE gets an extra open-all button with no amount, which opens every key held.
            if (currentItem.type == KeyTypeEnum.RARE) {
                val label = resources.getString(R.string.open_all_lootbox)
                val button = createOpenButton(label)
                openButtonsLayout.addView(button)

                // When open-all is the only button, it gets a fixed width from the dimension
                // resource.
                if (currentItem.openingButtons.isEmpty()) {
                    button.layoutParams.width = resources.getDimension(R.dimen.loot_box_button_width).toInt()
                }
            }
        }
    }

    // State depends on keys held: amount 3 with openAmount 5 is not OPEN, so EPIC gets BUY and
    // other types DISABLED; a null openAmount needs at least 1 key.
    private fun createOpenButton(label: String, openAmount: Int? = null): LootBoxButton {
        return LootBoxButton(requireContext()).apply {
            text = label

            if (currentItem.amount >= (openAmount ?: 1)) {
                state = LootBoxButton.State.OPEN
                setOnClickListener {
                    onClickOpenButton()
                    store.dispatch(
                            if (openAmount == null) {
                                // Open-all uses the key count at click time.
                                ContainerActions.OpenKeyedContainer(currentItem.amount, currentItem.type)
                            } else {
                                // Stored so nextOpenAmount can repeat this amount after the
                                // opening.
                                lastOpenAmount = openAmount
                                ContainerActions.OpenKeyedContainer(openAmount, currentItem.type)
                            }
                    )
                }
            } else if (currentItem.type == KeyTypeEnum.EPIC) {
                state = LootBoxButton.State.BUY
                setOnClickListener {
                    store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop(ShopCategoryEnum.EPIC_KEYS)))
                }
            } else {
                state = LootBoxButton.State.DISABLED
            }
        }
    }

    // Exhaustive over KeyTypeEnum, so a new enum value must be added here.
    private fun getContainerName(type: KeyTypeEnum): String {
        return when (type) {
            KeyTypeEnum.STANDARD -> localeService.getText(R.string.standard_container_name)
            KeyTypeEnum.RARE -> localeService.getText(R.string.rare_container_name)
            KeyTypeEnum.EPIC -> localeService.getText(R.string.epic_container_name)
            KeyTypeEnum.LEGENDARY -> localeService.getText(R.string.legendary_container_name)
        }
    }

    override fun onDestroy() {
        // Cancels any pending ad before the fragment is destroyed.
        RewardedVideoService.cancel()
        super.onDestroy()
    }

    private fun isCurrentLootBoxForShards(): Boolean =
        false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Horizontal list whose scrolling can be switched off.
    class LootBoxesLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
        var isScrollEnabled = true

        override fun canScrollHorizontally(): Boolean {
            // Scrolls only when the flag allows it and the base manager can scroll.
            return isScrollEnabled && super.canScrollHorizontally()
        }
    }

    companion object {
        /**
         * The single placement used for availability, reward lookup and every ad action here.
         */
        val rewardedVideoPlacement = RewardedVideoPlacement.SHARDS
    }
}
