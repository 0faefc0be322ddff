/*
 * Renders the lobby home screen from a State produced by HomeStateMapper, and turns taps into
 * store dispatches. Each onChange refreshes the garage buttons, lootbox and quest buttons, offer
 * cards, play button and special-offer icon. Rank-up, tier-reward and app-rating dialogs are
 * requested only while the Home screen is the current one. A coroutine wakes every 10 s to rotate
 * the event banner between beginner and challenge content: it fades the banner out, swaps the
 * content in the hide animator's end listener, then fades it back in. ProgressTimerController
 * countdowns drive the visible timers and re-run their update when they end, and onDestroy stops
 * them along with the job and the animators.
 */
package tanks.client.html5.mobile.lobby.components.home

import alternativa.AlternativaLogger
import alternativa.ServiceDelegate
import alternativa.locale.TimeUnitService
import alternativa.osgi.service.locale.LocaleService
import alternativa.osgi.service.storage.StorageService
import android.animation.Animator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.RState
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.commons.types.ShopAbonementBonusTypeEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType
import tanks.client.android.ui.animation.AnimatorHelper
import tanks.client.android.ui.components.ImageViewWrap
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.inflate
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.banners.Banner
import tanks.client.html5.lobby.redux.dialog.CustomDialogActions
import tanks.client.html5.lobby.redux.dialog.CustomDialogType
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.TierRewardDialogActions
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.quests.QuestsCategory
import tanks.client.html5.lobby.redux.section.Card
import tanks.client.html5.lobby.redux.section.NotificationData
import tanks.client.html5.lobby.redux.section.NotificationType
import tanks.client.html5.lobby.redux.section.UpdateGarageNewNotification
import tanks.client.html5.lobby.redux.specialoffer.SpecialOffer
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.lobby.redux.tutorialHints.SetPlaySettingsButtonWasClicked
import tanks.client.html5.mobile.lobby.components.R

/**
 * Views are found lazily through view, so none of the lazy view properties may be read before
 * onCreateView has returned the layout. onActivityCreated is the first place they are touched.
 */
class HomeFragment : ConnectedFragment<HomeFragment.State>(HomeStateMapper) {

    /**
     * The end and give times are compared against System.currentTimeMillis(), so they are epoch
     * milliseconds. A category missing from garageNotification leaves its garage button with a
     * null state.
     */
    data class State(
            val garageNotification: Map<ItemViewCategoryEnum, NotificationData> = emptyMap(),
            val beginnerQuestEndTime: Long,
            val challengeEndTime: Long,
            val timeToGiveLootBox: Long,
            val boxCount: Int,
            val questEndTime: Long = 0,
            val isQuestsComplete: Boolean = true,
            val cards: Set<Card> = emptySet(),
            val showRankUpDialogAfterReturningToLobby: Boolean,
            val showAppRatingDialog: Boolean,
            val tierRewardInChallenge: Tier?,
            val isBattlePass: Boolean,
            val playButtonActive: Boolean,
            val isDialogShowed: Boolean,
            val specialOffer: SpecialOffer?,
            val bannerForDisplay: Banner?
    ) : RState

    /**
     * INACTIVE is shown when no event is running. BEGINNER and CHALLENGE are each offered while
     * their end time lies in the future.
     */
    private enum class BannerState {
        INACTIVE,
        BEGINNER,
        CHALLENGE
    }

    /**
     * Pairs the custom dialog opened on tap with the drawable used for the special-offer icon.
     */
    private data class SpecialOfferButtonData(val bannerType: AndroidBannerType, val dialogType: CustomDialogType, @DrawableRes val icon: Int)

    private val localStorage: StorageService by ServiceDelegate()

    /**
     * Applied to both the play button image and its text when state.playButtonActive is false. In
     * that case clicks are also turned off.
     */
    private val DISABLED_PLAY_BUTTON_ALPHA = 0.3f
    private val localeService: LocaleService by ServiceDelegate()

    /**
     * The cast to a non-null View fails if view is null or the id is absent. That is why these
     * properties must first be read after inflation.
     */
    private val playButton: View by lazy { view?.findViewById<View>(R.id.play_button) as View }
    private val playButtonImage: View by lazy { view?.findViewById<View>(R.id.play_button_bg) as View }
    private val playButtonText: View by lazy { view?.findViewById<View>(R.id.play_button_text) as View }
    private val playSettingsButton: View by lazy { view?.findViewById<View>(R.id.play_settings_button) as View }

    private val weaponButton: HomeScreenButton by lazy { view?.findViewById<HomeScreenButton>(R.id.weapon_button) as HomeScreenButton }
    private val armorButton: HomeScreenButton by lazy { view?.findViewById<HomeScreenButton>(R.id.armor_button) as HomeScreenButton }
    private val resistanceButton: HomeScreenButton by lazy { view?.findViewById<HomeScreenButton>(R.id.resistance_button) as HomeScreenButton }
    private val droneButton: HomeScreenButton by lazy { view?.findViewById<HomeScreenButton>(R.id.drone_button) as HomeScreenButton }

    private val inventoryButton: HomeScreenButton by lazy { view?.findViewById<HomeScreenButton>(R.id.inventory_button) as HomeScreenButton }

    /**
     * Holds one entry per garage button while its upgrade countdown runs. The controller's
     * completion lambda removes the entry.
     */
    private val upgradeTimerControllers = HashMap<HomeScreenButton, ProgressTimerController>()

    private val banner by lazyView<View>(R.id.banner)
    private val bannerCountdown by lazy { view?.findViewById<TextView>(R.id.event_banner_countdown) as TextView }
    private val bannerButton by lazy { view?.findViewById<ImageViewWrap>(R.id.active_event_banner) as ImageViewWrap }

    /**
     * These ids are looked up again on every switchBanner call. The views are visible only in the
     * INACTIVE state, and activeEventBannerElements is the exact opposite.
     */
    private val inactiveEventBannerElements by lazy { listOf(R.id.event_banner_break_line, R.id.event_banner_break_image, R.id.event_banner_break_text, R.id.event_banner_break_text_ready, R.id.event_banner_break_countdown_text) }
    private val bannerIcon by lazyView<ImageView>(R.id.active_banner_icon)

    private val bannerText by lazyView<TextView>(R.id.banner_text)
    /**
     * Captured in onActivityCreated before any banner switch. This lets BEGINNER restore the
     * colours after CHALLENGE has set a fixed colour.
     */
    private var defaultBannerTextColors: ColorStateList? = null

    private val activeEventBannerElements by lazy { listOf(R.id.active_banner_text_container) }

    /**
     * Each rotation check waits 10 s. The fade out and the fade in take 600 ms each, so a visible
     * change takes about 1.2 s.
     */
    private val BANNER_SWITCH_DELAY = 10000L // 10 sec
    private val BANNER_TRANSITION_TIME = 600L

    /**
     * Rebuilt from scratch by updateEventBanner, always in BEGINNER-then-CHALLENGE order.
     */
    private var bannerStates: MutableList<BannerState> = LinkedList()
    private var currentBannerState = BannerState.INACTIVE
    private var nextBannerState = BannerState.INACTIVE
    /**
     * Starts at -1 so the first getNextBannerState call increments it to index 0.
     */
    private var currentBannerStateIndex = -1


    /**
     * Assigned in onActivityCreated. onDestroy cancels both, so it relies on that method having
     * run.
     */
    private lateinit var hideBannerAnimator: Animator
    private lateinit var showBannerAnimator: Animator

    private var eventTimerController: ProgressTimerController? = null

    private var bannerSwitchJob: Job? = null

    private val lootboxesCountdown by lazy { view?.findViewById<TextView>(R.id.lootboxes_button_countdown) as TextView }
    private val activeLootboxesButton by lazy { view?.findViewById<View>(R.id.active_lootboxes_button) as View }
    private val inactiveLootboxesButton by lazy { view?.findViewById<View>(R.id.inactive_lootboxes_button) as View }
    private val waitingLootboxesButtonElements by lazy { listOf(R.id.lootboxes_button_to_be_ready_text, R.id.lootboxes_button_image, R.id.lootboxes_button_countdown_text) }
    private val readyLootboxesButtonElements by lazy { listOf(R.id.lootboxes_button_open_text, R.id.lootboxes_button_image2) }
    /**
     * Holds a single controller. Each updateLootboxesButton call in the waiting case stops the old
     * one and replaces it.
     */
    private var updateLootboxWaitingTimeController: ProgressTimerController? = null

    private val questsCountdown by lazy { view?.findViewById<TextView>(R.id.quests_button_countdown) as TextView }
    private val activeQuestsButton by lazy { view?.findViewById<View>(R.id.active_quests_button) as View }
    private val inactiveQuestsButton by lazy { view?.findViewById<View>(R.id.inactive_quests_button) as View }
    private val activeQuestButtonText by lazy { view?.findViewById<TextView>(R.id.quests_button_text_ready) as TextView }
    private val questNotification by lazy { view?.findViewById<ImageView>(R.id.quests_red_point) as ImageView }
    private val waitingQuestsButtonElements by lazy { listOf(R.id.quests_button_to_be_ready_text, R.id.quests_button_image, R.id.quests_button_countdown_text) }
    private val readyQuestsButtonElements by lazy { listOf(R.id.quests_button_open_text, R.id.quests_button_image2) }
    private var updateQuestWaitingTimeController: ProgressTimerController? = null

    private val cardsContainer by lazy { view?.findViewById<ViewGroup>(R.id.cards_container) as ViewGroup }
    /**
     * Holds one controller per visible offer card. All are stopped and cleared whenever the cards
     * are rebuilt.
     */
    private val cardsTimers = ArrayList<ProgressTimerController>()

    private val specialOfferIcon: ImageView by lazyView(R.id.time_limited_special_offer_icon)
    private val specialOfferRedPoint: ImageView by lazyView(R.id.time_limited_special_offer_red_point)

    /**
     * Passes false for attachToRoot so the container is used only for layout parameters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_layout, container, false)
    }

    /**
     * The order matters: listeners are wired first, then the home-entry actions are dispatched,
     * then the animators are built. The default text colours are captured before the first
     * switchBanner. updateEventBanner must fill bannerStates before getNextBannerState reads it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each garage button opens the Garage filtered to its own category.
        weaponButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage(ItemViewCategoryEnum.WEAPON))) }
        armorButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage(ItemViewCategoryEnum.ARMOR))) }
        resistanceButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage(ItemViewCategoryEnum.RESISTANCE))) }
        droneButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage(ItemViewCategoryEnum.DRONE))) }
        inventoryButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage(ItemViewCategoryEnum.INVENTORY))) }

        // Always requests team-mode matchmaking. updatePlayButton toggles isClickable to block
        // this when the button is inactive.
        playButton.setOnClickListener { store.dispatch(MatchmakingActions.Play(MatchmakingMode.TEAM_MODE)) }
        // Records the tutorial statistic and marks the settings button as clicked, then navigates
        // to the battle list, in that order.
        playSettingsButton.setOnClickListener { LobbyTutorialStatistics.SELECT_BATTLE_MODE.onBattlesOpen(); store.dispatch(SetPlaySettingsButtonWasClicked); store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Battles)) }

        // The active and inactive variants lead to the same lootbox screen, so either can be
        // tapped whatever its countdown state.
        activeLootboxesButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Lootboxes.LootBoxItems())) }
        inactiveLootboxesButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Lootboxes.LootBoxItems())) }

        activeQuestsButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Quests())) }
        inactiveQuestsButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Quests())) }

        // On entering home, the garage "new" notifications are refreshed, the navigation back
        // stack is reset and the home arrival is announced.
        store.dispatch(UpdateGarageNewNotification())
        store.dispatch(NavigationActions.ResetBackStack)
        store.dispatch(NavigationActions.WentToHomeScreen)

        // Fades alpha from 1 to 0. Only on its end does showNextBanner swap the content while the
        // banner is invisible and start the fade back in.
        hideBannerAnimator = AnimatorHelper.createAlphaAnimator(banner, BANNER_TRANSITION_TIME, 1f, 0f).also {
            it.addListener(AnimatorHelper.AnimatorEndOnlyListener { showNextBanner() })
        }
        showBannerAnimator = AnimatorHelper.createAlphaAnimator(banner, BANNER_TRANSITION_TIME, 0f, 1f)

        defaultBannerTextColors = bannerText.textColors
        updateEventBanner()
        // Shows the first available banner immediately, or INACTIVE if bannerStates is empty,
        // without animation.
        switchBanner(getNextBannerState())
        periodicSwitchBanner()
    }

    /**
     * updateNotificationAndTimer uses the state parameter, while the other helpers read the
     * fragment's state property.
     */
    override fun onChange(state: State, oldState: State?) {
        updateNotificationAndTimer(state, ItemViewCategoryEnum.WEAPON, weaponButton)
        updateNotificationAndTimer(state, ItemViewCategoryEnum.ARMOR, armorButton)
        updateNotificationAndTimer(state, ItemViewCategoryEnum.RESISTANCE, resistanceButton)
        updateNotificationAndTimer(state, ItemViewCategoryEnum.DRONE, droneButton)
        updateLootboxesButton()
        updateQuestsButton()

        updateOfferCards()

        updatePlayButton()
        updateTimeLimitedSpecialOffersButton()

        // The current screen is read from the store directly, not from State. If a rank-up dialog
        // is pending while another screen is current, only an error is logged and no dialog is
        // dispatched.
        val currentScreen = store.state.screen.current
        if (currentScreen == NavigationRoot.Lobby.Home) {
            // The dialogs follow a priority order, and every one also needs isDialogShowed to be
            // false. Rank-up wins first. The tier reward is configured only when no rank-up is
            // pending. App rating needs neither a rank-up nor a tier reward pending. For example,
            // a pending rank-up plus a tier reward dispatches just the rank-up.
            updateRankUpDialog()
            updateAppRatingDialog()
            updateRewardForTierDialog()
        } else {
            if (state.showRankUpDialogAfterReturningToLobby) {
                AlternativaLogger.error(this, "ShowRankUpDialog when HomeFragment not showing")
            }
        }
    }

    private fun updatePlayButton() {
        val alpha = if (state.playButtonActive) 1f else DISABLED_PLAY_BUTTON_ALPHA
        playButtonImage.alpha = alpha
        playButtonText.alpha = alpha
        playButton.isClickable = state.playButtonActive
    }

    /**
     * The button state mirrors the notification type, or null when the category has none. Only
     * UPGRADING starts a countdown, and initUpgradeTimer ignores repeat calls while one runs.
     */
    private fun updateNotificationAndTimer(state: State, category: ItemViewCategoryEnum, button: HomeScreenButton) {
        val newNotification = state.garageNotification[category]
        button.state = newNotification?.type
        if (newNotification?.type == NotificationType.UPGRADING) {
            initUpgradeTimer(button, newNotification.endUpgradeTime)
        }
    }

    /**
     * At most one upgrade timer runs per button at a time, because an existing entry makes later
     * calls return early. When the countdown finishes, the button's notification state is cleared
     * to null and its entry is removed from the map.
     */
    private fun initUpgradeTimer(button: HomeScreenButton, endTime: Long) {
        if (upgradeTimerControllers.containsKey(button)) return
        val controller = ProgressTimerController(UpgradeTimerTextUpdater(button), { button.state = null; upgradeTimerControllers.remove(button) })
        // The remaining time is the absolute end minus now. An upgrade ending 5000 ms from now
        // gives startDown(5000).
        controller.startDown(endTime - System.currentTimeMillis())
        upgradeTimerControllers[button] = controller
    }

    /**
     * The list is rebuilt from scratch, but currentBannerStateIndex is left alone.
     * getNextBannerState wraps that index when the list shrinks.
     */
    private fun updateEventBanner() {
        bannerStates.clear()

        if (state.beginnerQuestEndTime > System.currentTimeMillis()) {
            bannerStates.add(BannerState.BEGINNER)
        }
        if (state.challengeEndTime > System.currentTimeMillis()) {
            bannerStates.add(BannerState.CHALLENGE)
        }
    }

    /**
     * Only one event countdown exists at a time. When it ends, it merely rebuilds bannerStates,
     * and the shown banner changes at the next periodic check.
     */
    private fun restartEventTimer(endTime: Long) {
        eventTimerController?.stop()
        eventTimerController = ProgressTimerController({ bannerCountdown.text = TimeUnitService.formatTimeThreeValues(it) }) { updateEventBanner() }
        eventTimerController?.startDown(endTime - System.currentTimeMillis())
    }

    private fun updateLootboxesButton() {
        // The whole seconds until the next box, truncated. A give time 90 500 ms ahead yields 90,
        // while 400 ms ahead yields 0 and counts as not waiting.
        val time = ((state.timeToGiveLootBox - System.currentTimeMillis()) / 1000).toInt()
        // Waiting requires both remaining time and zero boxes. With boxCount 2, the ready elements
        // show even though the timer is still positive.
        val waitingForBox = time > 0 && state.boxCount == 0

        readyLootboxesButtonElements.map { view?.findViewById<View>(it) as View }.forEach { visible(it, !waitingForBox) }
        waitingLootboxesButtonElements.map { view?.findViewById<View>(it) as View }.forEach { visible(it, waitingForBox) }

        if (waitingForBox) {
            updateLootboxWaitingTimeController?.stop()
            // The tick value is divided by 1000 before formatting. On completion the button is
            // re-evaluated, which stops this controller and flips it to ready if the time has
            // passed.
            updateLootboxWaitingTimeController = ProgressTimerController({ lootboxesCountdown.text = TimeUnitService.shortFormatTime((it / 1000).toInt()) }, { updateLootboxesButton() })
            updateLootboxWaitingTimeController?.startDown(state.timeToGiveLootBox - System.currentTimeMillis())
        }
    }

    private fun updateQuestsButton() {
        // The red point is shown exactly when the quests are complete, matching the ready elements
        // below.
        visible(questNotification, state.isQuestsComplete)
        val questsComplete = state.isQuestsComplete
        readyQuestsButtonElements.map { view?.findViewById<View>(it) as View }.forEach { visible(it, questsComplete) }
        waitingQuestsButtonElements.map { view?.findViewById<View>(it) as View }.forEach { visible(it, !questsComplete) }
        if (!questsComplete) {
            updateQuestWaitingTimeController?.stop()
            // Counts down to questEndTime. On completion updateQuestsButton runs again against
            // whatever state is current then.
            updateQuestWaitingTimeController = ProgressTimerController({ questsCountdown.text = TimeUnitService.shortFormatTime((it / 1000).toInt()) }, { updateQuestsButton() })
            updateQuestWaitingTimeController?.startDown(state.questEndTime - System.currentTimeMillis())
        }
        if (state.isQuestsComplete) {
            // The ready text is only ever set for the complete case. The waiting case relies on
            // the separate waiting elements.
            activeQuestButtonText.text = resources.getString(R.string.home_screen_quest_complete)
        }
    }

    /**
     * Every call discards all card views and stops all card timers before rebuilding, so cards are
     * never duplicated across state changes.
     */
    private fun updateOfferCards() {
        cardsContainer.removeAllViews()
        cardsTimers.forEach { it.stop() }
        cardsTimers.clear()

        val currentTime = System.currentTimeMillis()

        // Only cards whose endTime is still ahead are drawn. When any card's timer ends, the whole
        // list is rebuilt, which drops that card. For example, cards ending in 5 s and 60 s leave
        // one card after 5 s.
        state.cards.filter{ it.endTime > currentTime }.forEach {
            val card = cardsContainer.inflate(R.layout.home_screen_offer_card)
            // getCardImageResource throws for unmapped categories, and the exception propagates
            // out of updateOfferCards.
            card.findViewById<ImageView>(R.id.card_icon).setImageResource(getCardImageResource(it.type, it.category))
            val controller = ProgressTimerController({ time -> card.findViewById<TextView>(R.id.card_timer).text = TimeUnitService.formatTimeThreeValues(time) }) { updateOfferCards() }
            controller.startDown(it.endTime - System.currentTimeMillis())
            cardsTimers.add(controller)
        }
    }

    /**
     * Chooses the discount or bonus artwork by type, then by shop category.
     */
    private fun getCardImageResource(type: ShopAbonementBonusTypeEnum, category: ShopCategoryEnum): Int =
            when(type){
                ShopAbonementBonusTypeEnum.DISCOUNT -> getDiscountCardImageResource(category)
                ShopAbonementBonusTypeEnum.BONUS -> getBonusCardImageResource(category)
            }

    /**
     * DISCOUNT covers five categories. Any other category throws a RuntimeException.
     */
    private fun getDiscountCardImageResource(category: ShopCategoryEnum): Int =
            when(category){
                ShopCategoryEnum.CRYSTALS -> R.drawable.discount_crystal_card
                ShopCategoryEnum.GOLD_BOXES -> R.drawable.discount_gold_card
                ShopCategoryEnum.PREMIUM -> R.drawable.discount_premium_card
                ShopCategoryEnum.PAINTS -> R.drawable.discount_paint_card
                ShopCategoryEnum.KITS -> R.drawable.discount_inventory_card
                else -> throw RuntimeException("Can't find DiscountCardImageResource for category=$category")
            }

    /**
     * BONUS covers only crystals, gold boxes and premium. Paints, kits and others throw.
     */
    private fun getBonusCardImageResource(category: ShopCategoryEnum): Int =
            when(category){
                ShopCategoryEnum.CRYSTALS -> R.drawable.bonus_crystal_card
                ShopCategoryEnum.GOLD_BOXES -> R.drawable.bonus_gold_card
                ShopCategoryEnum.PREMIUM -> R.drawable.bonus_premium_card
                else -> throw RuntimeException("Can't find DiscountCardImageResource for category=$category")
            }

    /**
     * The previous job is cancelled before a new one is launched on the main dispatcher. After 10
     * s the job rebuilds the list and picks the next state, and animates only when that state
     * differs from the current one. The recursive call then schedules the next check.
     */
    private fun periodicSwitchBanner() {
        bannerSwitchJob?.cancel()
        bannerSwitchJob = GlobalScope.launch(Dispatchers.Main) {
            delay(BANNER_SWITCH_DELAY)
            updateEventBanner()
            // The index advances even when the result equals the current state. With a single
            // active event, the banner stays put and never animates.
            nextBannerState = getNextBannerState()
            if (nextBannerState != currentBannerState) {
                hideBannerAnimator.start()
                // Banner will be shown by animator listener
            }
            periodicSwitchBanner()
        }
    }

    /**
     * Runs from the hide animator's end listener, while the banner's alpha is 0.
     */
    private fun showNextBanner() {
        switchBanner(nextBannerState)
        showBannerAnimator.start()
    }

    /**
     * A round-robin over bannerStates. With [BEGINNER, CHALLENGE] and index 1, the next call wraps
     * to 0 and returns BEGINNER. If the list shrank to [CHALLENGE] meanwhile, index 2 wraps to 0
     * and returns CHALLENGE.
     */
    private fun getNextBannerState(): BannerState {
        if (bannerStates.isEmpty()) return BannerState.INACTIVE
        currentBannerStateIndex++
        if (currentBannerStateIndex >= bannerStates.size) {
            currentBannerStateIndex = 0
        }
        return bannerStates[currentBannerStateIndex]
    }

    /**
     * Records the state, toggles the inactive and active element groups, and fills in the active
     * content per event. INACTIVE only changes visibility.
     */
    private fun switchBanner(bannerState: BannerState) {
        currentBannerState = bannerState
        inactiveEventBannerElements.map { view?.findViewById<View>(it) as View }.forEach { visible(it, bannerState == BannerState.INACTIVE) }
        activeEventBannerElements.map { view?.findViewById<View>(it) as View }.forEach { visible(it, bannerState != BannerState.INACTIVE) }

        when (bannerState) {
            BannerState.BEGINNER -> {
                // Restarts the shared countdown against this event's own end time. CHALLENGE does
                // the same with challengeEndTime.
                restartEventTimer(state.beginnerQuestEndTime)
                bannerIcon.setImageResource(R.drawable.home_screen_beginner_quest)
                bannerText.text = localeService.getText(R.string.beginner_parade_banner_title)
                // Restores the colours captured at start, because CHALLENGE overwrites them with a
                // fixed colour.
                defaultBannerTextColors?.let { bannerText.setTextColor(it) }
                bannerButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.BeginnerQuest)) }
                bannerButton.setImageResource(R.drawable.home_screen_event_active_bg)
            }
            BannerState.CHALLENGE -> {
                restartEventTimer(state.challengeEndTime)
                bannerText.text = localeService.getText(R.string.challenge_banner_title)
                bannerText.setTextColor(Color.parseColor("#ffda2c"))
                // The star icon differs depending on whether the player has the battle pass.
                val bannerIconResource = if (state.isBattlePass) R.drawable.challenges_star else R.drawable.challenges_star_no_battlepass
                bannerIcon.setImageResource(bannerIconResource)
                bannerButton.setOnClickListener { store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Quests(category = QuestsCategory.CHALLENGE))) }
                bannerButton.setImageResource(R.drawable.home_screen_challenge_bg)
            }
            else -> {}
        }
    }

    /**
     * Dispatches the rank-up dialog whenever one is pending and no dialog is showing, so it runs
     * on each qualifying state change.
     */
    private fun updateRankUpDialog() {
        if (state.showRankUpDialogAfterReturningToLobby && !state.isDialogShowed) {
            store.dispatch(DialogActions.Show(DialogType.RANKUP, localeService.getText(R.string.rankup_dialog_title)))
        }
    }

    private fun updateRewardForTierDialog() {
        val tierRewardInChallenge = state.tierRewardInChallenge

        // A pending rank-up takes priority, so the tier reward waits until that flag clears.
        if (state.showRankUpDialogAfterReturningToLobby) return

        if (tierRewardInChallenge != null && !state.isDialogShowed) {
            store.dispatch(TierRewardDialogActions.Configure(tierRewardInChallenge))
        }
    }

    /**
     * Has the lowest priority, and is shown only when no rank-up or tier reward is pending and no
     * dialog is open.
     */
    private fun updateAppRatingDialog() {
        if (state.showAppRatingDialog && !state.showRankUpDialogAfterReturningToLobby && state.tierRewardInChallenge == null && !state.isDialogShowed) {
            store.dispatch(DialogActions.Show(DialogType.APP_RATING))
        }
    }

    /**
     * Stops every countdown, cancels the rotation job and both animators, then calls super. This
     * keeps callbacks from touching views after destruction.
     */
    override fun onDestroy() {
        eventTimerController?.stop()
        updateLootboxWaitingTimeController?.stop()
        updateQuestWaitingTimeController?.stop()
        upgradeTimerControllers.values.forEach { it.stop() }
        cardsTimers.forEach { it.stop() }
        bannerSwitchJob?.cancel()
        hideBannerAnimator.cancel()
        showBannerAnimator.cancel()
        super.onDestroy()
    }

    /**
     * Both views are hidden first, so a null or unmapped offer leaves the icon and red point gone.
     */
    private fun updateTimeLimitedSpecialOffersButton() {
        specialOfferIcon.visibility = View.GONE
        specialOfferRedPoint.visibility = View.GONE
        val specialOffer = state.specialOffer
        if(specialOffer != null){
            val specialOfferData = getTimeLimitedSpecialOfferData(specialOffer)
            if(specialOfferData != null) {
                specialOfferIcon.visibility = View.VISIBLE
                // The red point shows unless accountsStorage holds true under the offer's itemId
                // as a string key. A missing key defaults to false.
                if(localStorage.accountsStorage.getBoolean(specialOffer.itemId.toString(), false) == false){
                    specialOfferRedPoint.visibility = View.VISIBLE
                }
                specialOfferIcon.setImageResource(specialOfferData.icon)
                specialOfferIcon.setOnClickListener {
                    store.dispatch(CustomDialogActions.Show(specialOfferData.dialogType))
                }
            }
        }
    }

    /**
     * Only three banner types have a button. Any other type returns null and keeps the icon
     * hidden.
     */
    private fun getTimeLimitedSpecialOfferData(specialOffer: SpecialOffer): SpecialOfferButtonData? =
        when(specialOffer.bannerType){
            AndroidBannerType.BEGINNER_STARTER_PACK -> SpecialOfferButtonData(AndroidBannerType.BEGINNER_STARTER_PACK, CustomDialogType.SO_STARTER_PACK, R.drawable.time_limited_special_offer_starter_pack_icon)
            AndroidBannerType.PREMIUM_SPECIAL_OFFER -> SpecialOfferButtonData(AndroidBannerType.PREMIUM_SPECIAL_OFFER, CustomDialogType.SO_PREMIUM_PACK, R.drawable.time_limited_special_offer_premium_pack_icon)
            AndroidBannerType.MEDIUM_TIME_PACK -> SpecialOfferButtonData(AndroidBannerType.MEDIUM_TIME_PACK, CustomDialogType.SO_MEDIUM_TIME_PACK, R.drawable.time_limited_special_offer_medium_time_pack_icon)
            else -> null
        }
}
