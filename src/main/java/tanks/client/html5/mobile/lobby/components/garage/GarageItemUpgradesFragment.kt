/*
 * Shows the upgrade screen for the garage item currently selected in the store. The screen has a
 * table of property values before and after the next level, one progress bar per grade, and
 * buttons to buy the next modification, start an upgrade, pay to speed it up, or watch a video ad
 * to shorten it. The constructor lambda maps store state to a State snapshot. Each onChange
 * rebuilds the table, refreshes the bars and the buy button, then switches between idle and
 * upgrading modes. While an upgrade runs, updateUpgradingState reposts itself every second on the
 * "ui" handler; the task is removed when upgrading ends or the view is destroyed. Subclasses
 * supply the grade-to-bar map, the names, the legends and the styling of the current bar.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import alternativa.locale.TimeUnitService
import alternativa.osgi.service.locale.LocaleService

import android.animation.AnimatorSet
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.minofen.redux.RState
import com.unity3d.ads.UnityAds

import java.util.Date

import platform.client.android.handler.PlatformHandler

import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.extension.createLoadIndicatorAnimation
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.spannable.parseColorToSpannableString
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.garage.GarageCompositeItem
import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageItemBought
import tanks.client.html5.lobby.redux.garage.GarageShowedAds
import tanks.client.html5.lobby.redux.garage.GarageUpgradeSpeedAction
import tanks.client.html5.lobby.redux.garage.GarageUpgradeStartedAction
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsPlacement
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsWrapper
import tanks.client.html5.mobile.lobby.components.garage.component.CornerPriceButton

abstract class GarageItemUpgradesFragment :
        ConnectedFragment<GarageItemUpgradesFragment.State>({ store, _ ->
            val currentItemId = store.state.garage.currentItemId
            /**
             * A selected item is required; without one the mapping throws instead of producing a
             * State.
             */
            if (currentItemId == null) {
                throw RuntimeException("currentItemId is null")
            }
            val item = store.state.garage.items.getItemById(currentItemId)
            val compositeItem = store.state.garage.items.getCompositeItemById(currentItemId)
            /**
             * Remaining upgrade time in whole seconds, truncated toward zero: an end time 90 500
             * ms ahead gives 90. The value goes negative once the end time has passed.
             */
            val upgradeSeconds = ((item.upgradeableParams.endUpgradeTime - Date().time) / 1000).toInt()

            /**
             * Ads are offered only when the feature is enabled in state, the wrapper reports
             * availability and the player is not in a battle.
             */
            val showVideoAds =
                    store.state.videoAdvertisement.isEnabled &&
                            UnityAdsWrapper.isAvailable() &&
                            !store.state.battleStatistics.inBattle()

            State(item,
                    compositeItem,
                    item.upgradeableParams.canUpgrade(),
                    item.upgradeableParams.canSpeedUpUpgrade(upgradeSeconds),
                    item.upgradeableParams.endUpgradeTime,
                    store.state.garage.items.getPurchaseData(currentItemId, 1),
                    showVideoAds,
                    store.state.garage.cooldownReduceEndTime,
                    store.state.garage.timeToReduceUpdateInMin)
        }) {

    internal val localeService: LocaleService by ServiceDelegate()
    // The handler registered as "ui" runs the once-per-second upgrading refresh.
    private val handler: PlatformHandler by ServiceDelegate("ui")

    // Looked up on every access rather than cached, because createTable and createFullUpgradeTable
    // replace the table view on every fill. A cached reference would point at a detached table.
    private val upgradesTable: GridLayout
        get() = view?.findViewById<View>(R.id.upgrades) as GridLayout

    // Built once by the subclass on first use in fillProgressBars; keys are grades compared
    // against the current modification index.
    private val progressBars: Map<Byte, UpgradesBar> by lazy {
        collectsProgressBars()
    }

    private val upgradesTableContainer: ViewGroup by lazy { view?.findViewById<View>(R.id.upgrades_container) as ViewGroup }

    private val upgradeButton: CornerPriceButton by lazy { view?.findViewById<View>(R.id.upgrade_button) as CornerPriceButton }

    private val buyNextButton: CornerPriceButton by lazy { view?.findViewById<View>(R.id.buy_button) as CornerPriceButton }

    internal val upgradeSkipButton: CornerButton by lazyView(R.id.upgrade_skip)

    private var speedUpUpgradePurchaseData: ItemPurchaseData? = null

    // Content starts hidden; onChange reveals it only after the first full fill, so a
    // half-populated screen is never shown.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.garage_item_upgrades, container, false)
        hide(contentView)
        return contentView
    }

    override fun onDestroy() {
        videoAdvertisement.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The purchase runs only after the dialog is confirmed. It reads state at confirm time, so
        // the latest purchase data and discounted price are used, and purchaseData.item must be
        // non-null. After dispatching the purchase it navigates back.
        buyNextButton.setOnClickListener {
            val item = state.purchaseData.item!!
            ConfirmBuyDialogBuilder.openBuyConfirmDialog(activity.applicationContext,
                    localeService.getText(R.string.purchase_confirm), item.fullName,
                    state.purchaseData.priceWithDiscount,
                    {
                        store.dispatch(GarageItemBought(state.purchaseData.item!!, 1, state.purchaseData.priceWithDiscount))
                        store.dispatch(NavigationActions.GoBack)
                    })
        }

        // An item already upgrading at view creation jumps to the upgrading layout with zero
        // duration, so nothing animates. The set flag then turns the later animateToStartUpgrading
        // call from onChange into a no-op.
        if (state.item.upgradeableParams.isUpgrading) {
            animateToStartUpgrading(0)
        }

        // Swaps the icon for a spinning loader and blocks further clicks until the ad finishes.
        // Only a COMPLETED finish dispatches GarageShowedAds, but every finish state restores the
        // ad icon and clickability.
        upgradeSkipButton.setOnClickListener {
            upgradeSkipButton.getButtonIcon()?.let { show(it) }
            upgradeSkipButton.getButtonIcon()?.setImageDrawable(loaderIcon)
            loaderIconAnimator.start()
            upgradeSkipButton.isClickable = false
            videoAdvertisement.show {
                if (it == UnityAds.FinishState.COMPLETED) {
                    store.dispatch(GarageShowedAds(state.item))
                }
                loaderIconAnimator.cancel()
                upgradeSkipButton.icon = R.drawable.ic_ad_play
                upgradeSkipButton.isClickable = true
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The wrapper is initialized only if ads were enabled in the state at activity creation.
        if (state.isVideoAdsEnabled) {
            videoAdvertisement.initialize()
        }
    }

    // Order matters: the table and bars are filled first, the buy button next, and the upgrading
    // state last because it repurposes upgradeButton and starts the timer. Finally the view hidden
    // in onCreateView is shown. Both parameters are ignored; everything reads this.state.
    override fun onChange(state: State, oldState: State?) {
        fillUpgradeableParams()
        fillProgressBars()
        updateBuyButton()
        updateUpgradingState()
        show(view)
    }

    private fun updateBuyButton() {
        buyNextButton.setPurchaseData(state.purchaseData)
        // Appends " M" and the next modification index, so index 2 gives "<label> M2".
        buyNextButton.text = localeService.getText(R.string.garage_item_buy_button) + " M" + state.compositeItem.nextItem?.modification?.modificationIndex
    }

    // Also the body of updaterUpgradingState, so while upgrading it runs once per second. Button
    // visibility is toggled only when ads are enabled; otherwise their visibility is left
    // unchanged.
    private fun updateUpgradingState() {
        val isUpgrading = state.item.upgradeableParams.isUpgrading
        if (state.isVideoAdsEnabled) {
            visible(buyNextButton, !isUpgrading && state.purchaseData.isAvailable)
            visible(upgradeSkipButton, isUpgrading)
        }
        if (isUpgrading) {
            // While upgrading, upgradeButton is reconfigured as the paid speed-up button next to
            // the ad skip button.
            upgradeSkipButton()
            speedUpUpgradeButton()
            animateToStartUpgrading()
            // Countdown is the remaining milliseconds to state.endUpgradeTime, formatted by
            // TimeUnitService.
            upgradeTimeTimerView.text = TimeUnitService.formatTimeFromMillis(state.endUpgradeTime - System.currentTimeMillis())
            // Reposting after 1000 ms keeps the countdown and speed-up price current; the else
            // branch removes the task, ending the loop.
            handler.postDelayed(updaterUpgradingState, 1000)
        } else {
            upgradeButton()
            animateToEndUpgrading()
            handler.removeTask(updaterUpgradingState)
        }
    }

    private fun upgradeSkipButton() {
        // During the ad cooldown the skip button is disabled and shows the remaining wait on a
        // second line.
        if (state.cooldownReduceEndTime > System.currentTimeMillis()) {
            val timeout = TimeUnitService.formatTimeFromMillis(state.cooldownReduceEndTime - System.currentTimeMillis())
            upgradeSkipButton.enable = false
            upgradeSkipButton.text = (localeService.getText(R.string.garage_item_skip_upgrade_timeout_button) + "\n" + timeout)
        } else {
            upgradeSkipButton.enable = true
            val normalText = localeService.getText(R.string.garage_item_skip_upgrade_button)
            // The highlighted part carries state.timeToReduceUpdateInMin into the localized text.
            val coloredText = localeService.getText(R.string.garage_item_skip_upgrade_time_button, state.timeToReduceUpdateInMin)
            val coloredTextColor = ContextCompat.getColor(activity, R.color.orange)
            // The orange color int is embedded as <color=...> markup and then parsed into a
            // spannable, so only the minutes phrase is colored.
            upgradeSkipButton.text = "$normalText <color=$coloredTextColor>$coloredText</color>".parseColorToSpannableString()
        }
    }

    // Configures upgradeButton to start the next level. The discounted price is startUpgradePrice
    // and the undiscounted price is looked up for currentLevel + 1.
    private fun upgradeButton() {
        val upgradeableParams = state.item.upgradeableParams
        val upgradeLevel = nextLevel(upgradeableParams.currentLevel)
        val upgrading = !upgradeableParams.isFullUpgraded
        val priceWithDiscount = upgradeableParams.startUpgradePrice
        val priceWithoutDiscount = upgradeableParams.getStartUpgradePriceForLevelWithoutDiscount(upgradeLevel)
        val discount = upgradeableParams.upgradeDiscount
        val canUpgrade = state.canUpgrade
        val available = true

        val upgradePurchaseData =
                ItemPurchaseData(upgrading, null, 0,
                        priceWithoutDiscount, priceWithDiscount, discount,
                        canUpgrade, true, 0, available)


        show(upgradeButton)
        upgradeButton.text = localeService.getText(R.string.garage_item_upgrade_button)
        upgradeButton.color = Color.WHITE
        upgradeButton.setOnClickListener {
            // Clicks are blocked immediately to avoid double dispatch; the crystals branch
            // re-enables them.
            it.isClickable = false
            // state.canUpgrade is read at click time, not from the captured purchase data. When it
            // is false the player is sent to buy crystals for the start price.
            if (!state.canUpgrade) {
                upgradeButton.soundEffect = R.raw.mouse_click
                val startUpgradePrice = upgradeableParams.startUpgradePrice
                ConfirmBuyDialogBuilder.openBuyCrystalsDialog(startUpgradePrice, activity.applicationContext)
                it.isClickable = true
            } else if (state.item.upgradeableParams.isCanUpgraded) {
                upgradeButton.soundEffect = R.raw.upgrade_item
                LobbyTutorialStatistics.UPGRADE_TURRET.onStartUpgrade(state.item.id)
                val upgradeTimeInSeconds = upgradeableParams.timeInSeconds.toLong()
                // The start action carries the discounted price and the level's duration from
                // timeInSeconds.
                store.dispatch(GarageUpgradeStartedAction(state.item, upgradePurchaseData.priceWithDiscount, upgradeTimeInSeconds))
            }
        }
        upgradeButton.setPurchaseData(upgradePurchaseData)
    }

    // Rebuilt on every one-second refresh, so the price follows the time left: 200.7 s remaining
    // prices as 200 s.
    private fun speedUpUpgradeButton() {
        val upgradeableParams = state.item.upgradeableParams
        val remainUpgradeTimeInSeconds = ((upgradeableParams.endUpgradeTime - Date().time) / 1000).toInt()
        val upgrading = !upgradeableParams.isFullUpgraded
        val priceWithDiscount = upgradeableParams.getSpeedUpPrice(remainUpgradeTimeInSeconds)
        val priceWithoutDiscount = upgradeableParams.getSpeedUpPriceWithoutDiscount(remainUpgradeTimeInSeconds)
        val discount = upgradeableParams.speedUpDiscount
        val canUpgrade = upgradeableParams.canSpeedUpUpgrade(remainUpgradeTimeInSeconds)
        val available = true

        val speedUpUpgradePurchaseData =
                ItemPurchaseData(upgrading, null, 0, priceWithoutDiscount,
                        priceWithDiscount, discount, canUpgrade, true, 0, available)

        show(upgradeButton)
        upgradeButton.text = localeService.getText(R.string.garage_item_speed_up_upgrade_button)
        // The marked color distinguishes the paid speed-up from the white start-upgrade button.
        upgradeButton.color = ContextCompat.getColor(view.context, R.color.marked_item_color)
        upgradeButton.setOnClickListener {
            it.isClickable = false
            // If the discounted price cannot be paid in crystals, the buy-crystals dialog opens
            // for that price and the button is re-enabled.
            if (!speedUpUpgradePurchaseData.isAvailableByCrystals) {
                upgradeButton.soundEffect = R.raw.mouse_click
                ConfirmBuyDialogBuilder.openBuyCrystalsDialog(
                        speedUpUpgradePurchaseData.priceWithDiscount, activity.applicationContext)
                it.isClickable = true
            } else {
                upgradeButton.soundEffect = R.raw.upgrade_item
                store.dispatch(GarageUpgradeSpeedAction(state.item, speedUpUpgradePurchaseData.priceWithDiscount))
            }
        }
        upgradeButton.setPurchaseData(speedUpUpgradePurchaseData)
        this.speedUpUpgradePurchaseData = speedUpUpgradePurchaseData
    }

    // Records which layout is showing, so the two animate methods act only on a real transition
    // and not on each one-second refresh.
    private var isAnimationUpgradingState: Boolean = false

    // Fades the progress bars out and the timer in, and slides the table up by progressBarsHeight.
    // upgradeButton is unclickable while the slide runs.
    private fun animateToStartUpgrading(duration: Long = ANIMATION_TIME) {
        if (isAnimationUpgradingState)
            return
        isAnimationUpgradingState = true
        progressBarContent.animate().cancel()
        progressBarContent.animate().alpha(0f).setDuration(duration).start()
        upgradeTimeContent.animate().alpha(1f).setDuration(duration).start()
        upgradesTableContainer.animate().translationYBy(-progressBarsHeight.toFloat()).setDuration(duration)
                .withStartAction { upgradeButton.isClickable = false }
                .withEndAction { upgradeButton.isClickable = true }.start()
    }

    // Mirror of animateToStartUpgrading: bars fade back in, the timer fades out and the table
    // slides down by the same height.
    private fun animateToEndUpgrading(duration: Long = ANIMATION_TIME) {
        if (!isAnimationUpgradingState)
            return
        isAnimationUpgradingState = false
        progressBarContent.animate().cancel()
        progressBarContent.animate().alpha(1f).setDuration(duration).start()
        upgradeTimeContent.animate().alpha(0f).setDuration(duration).start()
        upgradesTableContainer.animate().translationYBy(progressBarsHeight.toFloat()).setDuration(duration)
                .withStartAction { upgradeButton.isClickable = false }
                .withEndAction { upgradeButton.isClickable = true }.start()
    }

    // Called only for the bar of the current grade, after its progress is set.
    abstract protected fun markProgressBar(progressBar: UpgradesBar)

    abstract protected fun getUpgradeName(grade: Byte, level: Int): String

    abstract protected fun getProgressBarLegend(grade: Byte, level: Int): String

    // Each bar is styled by comparing its grade key with the current grade. Earlier grades are
    // full and dimmed, the current grade is proportional and marked, and later grades are empty
    // with a lock icon chosen by rank availability.
    private fun fillProgressBars() {
        val grade = getCurrentGrade()
        val upgradeableParams = state.item.upgradeableParams
        val upgradeLevel = upgradeableParams.currentLevel

        progressBars.forEach { (bGrade, progressBar) ->
            when {
                bGrade < grade -> {
                    progressBar.progressBar.progress = progressBar.progressBar.max
                    resetProgressBar(progressBar)
                    progressBar.imageMToM?.setImageResource(R.drawable.value_transform_right_arrow)
                }
                bGrade == grade -> {
                    // Progress scales the current level to the bar's max. For max 100, levelsCount
                    // 10 and level 3: floor(100 / 10 * 3) = 30. Level 0 gives 0 and level
                    // levelsCount gives max.
                    progressBar.progressBar.progress = Math.floor((progressBar.progressBar.max.toDouble() / upgradeableParams.levelsCount * upgradeLevel)).toInt()
                    markProgressBar(progressBar)
                    progressBar.imageMToM?.setImageResource(R.drawable.value_transform_right_arrow)
                }
                bGrade > grade -> {
                    progressBar.progressBar.progress = 0
                    resetProgressBar(progressBar)
                    if (state.compositeItem.isAvailableGradeByRank(bGrade)) {
                        progressBar.imageMToM?.setImageResource(R.drawable.ic_lock_unlocked)
                        // Unlocked icons are forced to full opacity; the locked branch leaves
                        // alpha as it was.
                        progressBar.imageMToM?.alpha = 1.0f
                    } else {
                        progressBar.imageMToM?.setImageResource(R.drawable.ic_lock)
                    }
                }
            }
            // Every bar's legend is built from the current level, whatever its grade.
            progressBar.progressBarLegend?.text = getProgressBarLegend(bGrade, upgradeLevel)
        }
    }

    /* Заполнение таблицы с полями которые прокачиваются при апгрейде */
    private fun fillUpgradeableParams() {
        val upgradeableParams = state.item.upgradeableParams
        val upgradeLevel = upgradeableParams.currentLevel
        val grade = getCurrentGrade()

        // Below full upgrade, each visible property gets a four-column row: name, current value,
        // delta, next-level value. A fully upgraded item gets a two-column table with current
        // values only.
        if (!upgradeableParams.isFullUpgraded) {

            val nextUpgradeLevel = nextLevel(upgradeLevel)

            createTable()

            upgradeableParams.properties
                    .filter { it.isVisibleInInfo }
                    .forEach {
                        val propertyParams = upgradeableParams.getParams(it)

                        // The delta is taken at the current level, while the new value is taken at
                        // the next level.
                        val diff = it.getDelta(upgradeLevel)
                        val newValue = it.getValue(nextUpgradeLevel)
                        val currentValue = it.getValue(upgradeLevel)

                        addUpgradeRow(propertyParams.name, currentValue,
                                diff, newValue)
                    }

            (view?.findViewById<View>(R.id.garage_item_upgrade_next_item) as TextView).text =
                    getUpgradeName(grade, nextUpgradeLevel)

        } else {
            createFullUpgradeTable()
            upgradeableParams.properties
                    .filter { it.isVisibleInInfo }
                    .forEach {
                        val propertyParams = upgradeableParams.getParams(it)

                        val currentValue = it.getValue(upgradeLevel)

                        addFullUpgradeUpgradeRow(propertyParams.name,
                                currentValue)
                    }
        }

        (view?.findViewById<View>(R.id.garage_item_upgrade_current_item) as TextView).text =
                getUpgradeName(grade, upgradeLevel)

    }

    // The grade is the item's modification index, or 0 when there is no modification.
    private fun getCurrentGrade(): Byte {
        return state.item.modification?.modificationIndex ?: 0
    }

    // The new row is appended to the table. Its cells must be filled right after inflation,
    // because each lookup finds the first cell still carrying that id.
    private fun addUpgradeRow(propertyName: String, currentValue: String, differenceValue: String, newValue: String) {
        View.inflate(activity, R.layout.garage_item_upgrades_table_row, upgradesTable)
        setCellText(R.id.upgradable_property_name, propertyName)
        setCellText(R.id.upgradable_property_current_value, currentValue)
        setCellText(R.id.upgradable_property_diff, differenceValue)
        setCellText(R.id.upgradable_property_new_value, newValue)
    }

    private fun addFullUpgradeUpgradeRow(propertyName: String, currentValue: String) {
        View.inflate(activity, R.layout.garage_item_full_upgrade_table_row, upgradesTable)
        setCellText(R.id.upgradable_property_name, propertyName)
        setCellText(R.id.upgradable_property_current_value, currentValue)
    }

    // Snapshot produced by the constructor lambda. endUpgradeTime and cooldownReduceEndTime are
    // epoch milliseconds, compared against the current clock.
    data class State(
            val item: GarageItem,
            val compositeItem: GarageCompositeItem,
            val canUpgrade: Boolean,
            val canSpeedUpUpgrade: Boolean,
            val endUpgradeTime: Long,
            val purchaseData: ItemPurchaseData,
            val isVideoAdsEnabled: Boolean,
            val cooldownReduceEndTime: Long,
            val timeToReduceUpdateInMin: Int
    ) : RState

    private fun createTable() {
        // Clearing first makes each onChange start from an empty table; otherwise tables would
        // stack inside the container.
        upgradesTableContainer.removeAllViews()
        View.inflate(activity, R.layout.garage_item_upgrades_table, upgradesTableContainer)
    }

    private fun createFullUpgradeTable() {
        upgradesTableContainer.removeAllViews()
        View.inflate(activity, R.layout.garage_item_full_upgrade_table, upgradesTableContainer)
    }

    // Row cells share ids, so each filled cell loses its id to let the next row be found
    private fun setCellText(id: Int, text: String) {
        val textView = upgradesTable.findViewById<View>(id) as TextView
        // Empty text hides the cell instead of showing a blank value.
        if (text.isNotEmpty()) {
            show(textView)
            textView.text = text
        } else {
            hide(textView)
        }
        textView.id = 0
    }

    private fun resetProgressBar(progressBar: UpgradesBar) {
        val upgradeLevelDrawable = activity.getDrawable(R.drawable.garage_upgrade_10levels_drawble_horizontal)
        // Alpha 127 of 255 draws non-current bars at about half opacity.
        upgradeLevelDrawable.alpha = 127
        progressBar.progressBar.progressDrawable = upgradeLevelDrawable

        progressBar.progressBarLegend?.setTextColor(Color.WHITE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the once-per-second loop once the views it updates are gone.
        handler.removeTask(updaterUpgradingState)
    }

    private fun nextLevel(currentLevel: Int): Int {
        return currentLevel + 1
    }

    // The same task instance is posted and removed, so removeTask can match what postDelayed
    // queued.
    private val updaterUpgradingState = HandlerTask(::updateUpgradingState)
    private val ANIMATION_TIME = 500L

    // Views are resolved lazily within the given view. The legend and image are null when no id is
    // passed, which is why callers use ?. on them.
    protected class UpgradesBar(val view: View, private val progressBarId: Int, private val legendId: Int? = null, private val imageId: Int? = null) {
        val imageMToM: ImageView? by lazy {
            if (imageId != null) view.findViewById<View>(imageId) as ImageView else null
        }

        val progressBar: ProgressBar by lazy { view.findViewById<View>(progressBarId) as ProgressBar }

        val progressBarLegend: TextView? by lazy {
            if (legendId != null) view.findViewById<View>(legendId) as TextView else null
        }
    }

    private val upgradeTimeContent: View by lazy { view?.findViewById<View>(R.id.upgrade_time_content) as View }
    private val upgradeTimeTimerView: TextView by lazy { upgradeTimeContent.findViewById<View>(R.id.item_upgrade_timer) as TextView }
    protected val progressBarContent: ViewGroup by lazy { view?.findViewById<View>(R.id.progress_bar_content) as ViewGroup }
    // The slide distance for both animations, in pixels from a dimension resource.
    private val progressBarsHeight: Int by lazy { resources.getDimensionPixelSize(R.dimen.garage_upgrades_table_margin_top) }

    // Created on first use for the ITEM_UPGRADE_TIME_SKIP placement; onDestroy cancels it.
    internal val videoAdvertisement: UnityAdsWrapper by lazy {
        UnityAdsWrapper(activity, UnityAdsPlacement.ITEM_UPGRADE_TIME_SKIP)
    }

    internal val loaderIcon by lazy {
        resources.getDrawable(R.drawable.ic_loader, null)
    }
    // The loader drawable must be a LayerDrawable, or this cast throws on first use.
    internal val loaderIconAnimator: AnimatorSet by lazy { (loaderIcon as LayerDrawable).createLoadIndicatorAnimation() }

    // Called once through the lazy progressBars; the keys are grades compared with
    // getCurrentGrade.
    protected abstract fun collectsProgressBars(): Map<Byte, UpgradesBar>
}
