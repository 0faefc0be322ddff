/*
 * Shows the garage info screen for one tank part and keeps it in step with the redux store. The
 * constructor lambda builds a State snapshot of the selected composite item, and onChange draws
 * it: name, pentabar levels, modification progress bars, the mount, upgrade, buy and skin buttons.
 * Click listeners dispatch garage and navigation actions. A per-category delay time, held in
 * State, keeps the mount button disabled and counting down until it passes. Buying goes through a
 * confirmation dialog whose callback calls purchase.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.ServiceDelegate
import alternativa.locale.TimeUnitService
import alternativa.osgi.service.locale.LocaleService

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.minofen.redux.RState
import com.minofen.redux.Store

import kotlin.math.floor

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativeProperties

import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.components.CornerIconButton
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageItemBought
import tanks.client.html5.lobby.redux.garage.GarageItemMounted
import tanks.client.html5.lobby.redux.garage.GarageShotSkinMount
import tanks.client.html5.lobby.redux.garage.GarageSkinMount
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData
import tanks.client.html5.lobby.redux.navigation.NavigationActions.GoTo
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.garage.component.CornerPriceButton
import tanks.client.html5.mobile.lobby.components.garage.component.PentaBar
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

/**
 * Wraps the fragment in a no-argument callback so the mount timer can re-check the mount button
 * when it ends; updateEnableMountButton itself returns early once the fragment is no longer added.
 */
private fun timerFinishedCallback(fragment: GarageTankPartsInfoFragment): () -> Unit
{ return { fragment.updateEnableMountButton() } }

/**
 * The confirmation dialog receives this callback, so purchase runs only if the dialog invokes it,
 * and it reads the state current at that moment.
 */
private fun buyConfirmedCallback(fragment: GarageTankPartsInfoFragment): () -> Unit
{ return { fragment.purchase() } }

/**
 * Subclasses supply only getIndexPentabarToProperty. The mapping lambda ignores the previous State
 * and throws RuntimeException when the garage has no current item selected.
 */
abstract class GarageTankPartsInfoFragment :
    GarageItemInfoFragment<GarageTankPartsInfoFragment.State>(
    { store: Store<TOState>, _: GarageTankPartsInfoFragment.State? ->
        val currentItemId = store.state.garage.currentItemId ?:
        throw RuntimeException("currentItemId is null")
        /**
         * The composite item exposes the current item, whether any of its variants is mounted, and
         * whether a next item exists.
         */
        val item = store.state.garage.items.getCompositeItemById(currentItemId)
        /**
         * Purchase data is asked for a quantity of 1, the same quantity purchase dispatches; skins
         * are filtered to owned ones so a skin button becomes active only when the player owns
         * one.
         */
        GarageTankPartsInfoFragment.State(
            currentCategory = store.state.garage.currentCategory,
            currentItem = item.current,
            purchaseData = store.state.garage.items.getPurchaseData(currentItemId, 1),
            isMounted = item.anyMounted,
            hasNextItem = item.nextItem != null,
            isFullUpgraded = item.current.upgradeableParams.isFullUpgraded,
            isUpgrading = item.current.upgradeableParams.isUpgrading,
            relativeProperties = item.current.relativeProperties,
            skins = store.state.garage.items.getSkins(item.current).filter { it.owned },
            shotSkins = store.state.garage.items.getShotSkins(item.current).filter { it.owned },
            skin = item.current.mountedSkin?.let { store.state.garage.items.getItemById(it) },
            shotSkin = item.current.mountedShotSkin?.let { store.state.garage.items.getItemById(it) },
            categoryToDelayMountTime = store.state.garage.categoryToDelayMountTime
        )
    }
)
{
    override fun onChange(state: State, oldState: State?) {
        val item = state.currentItem
        val containerView: View = view

        val itemNameView = containerView.findViewById<View>(R.id.item_name) as TextView
        itemNameView.text = item.fullName
        val pentaBar = PentaBar(pentaBar)
        // Each stored property value is lowered by one before it becomes a pentabar level, e.g. a
        // value of 3 is drawn as level 2; the bar slot comes from the subclass mapping.
        state.relativeProperties.forEach() {
            pentaBar.setLevel(getIndexPentabarToProperty(it.key), it.value - 1)
        }
        pentaBar.draw()

        showUpgrades(item)
        // Reads the fragment's current state rather than the state parameter, and may start or
        // stop the mount countdown.
        updateEnableMountButton()

        upgradeButton.visible(item.owned)
        // Because && binds tighter than ||, the sale mark shows when any one holds: a next item
        // with a current discount, an unfinished upgrade with an upgrade discount, or an upgrade
        // in progress with a speed-up discount.
        upgradeButton.sale = state.hasNextItem && item.discount.currentDiscount > 0 || !state.isFullUpgraded && item.upgradeableParams.upgradeDiscount > 0 || state.isUpgrading && item.upgradeableParams.speedUpDiscount > 0
        buyButton.setPurchaseData(state.purchaseData)
        buyButton.visible(!item.owned)
        initSkinsButton(skinButton, state.skins, state.skin)
        initSkinsButton(shotSkinButton, state.shotSkins, state.shotSkin)
        showNeedRankLabelIfNeed(item.owned, state.purchaseData, mountButton, buyButton)
        containerView.show()
    }

    abstract fun getIndexPentabarToProperty(properties: RelativeProperties): Int

    // The button starts disabled and becomes active with a gear icon when owned skins exist. If a
    // skin other than the item itself is mounted, its preview loads asynchronously, and the
    // callback drops the bitmap if the selected item changed meanwhile, so a stale icon never
    // lands on another item.
    private fun initSkinsButton(button: CornerIconButton, skins: List<GarageItem>, currentSkin: GarageItem?) {
        val item = state.currentItem
        button.state = CornerIconButton.State.DISABLED
        if (skins.isNotEmpty()) {
            button.iconRes = R.drawable.ic_gear
            button.state = CornerIconButton.State.ACTIVE
        }
        button.update()
        if (currentSkin != null && currentSkin.id != item.id) {
            currentSkin.preview.loadImageFromUIThread { resource ->
                if (state.currentItem.id != item.id) return@loadImageFromUIThread
                button.iconBitmap = resource.data
                button.state = CornerIconButton.State.ACTIVE
                button.update()
            }
        }
    }

    // Full scale of each modification progress bar, used by showUpgrades to turn upgrade levels
    // into progress.
    private val MAX_VALUE_PROGRESS_BAR = 10

    // Each lazily found view is looked up on first access, which must come after the fragment has
    // its view; the result is cached from then on.
    private val mountButton: CornerButton by lazy {
        view?.findViewById<View>(R.id.mount_button) as CornerButton
    }
    private val upgradeButton: CornerButton by lazy {
        view?.findViewById<View>(R.id.upgrade_button) as CornerButton
    }
    private val buyButton: CornerPriceButton by lazy {
        view?.findViewById<View>(R.id.purchase_button) as CornerPriceButton
    }
    private val infoButton: View by lazy {
        view?.findViewById<View>(R.id.info_button) as View
    }
    private val pentaBar: ImageView by lazy {
        view?.findViewById<View>(R.id.garage_pentabar) as ImageView
    }

    private val pentabarBox: ViewGroup by lazy {
        view?.findViewById<View>(R.id.pentabar_box) as ViewGroup
    }

    private val pentaBarLegend: ViewGroup by lazy {
        view?.findViewById<View>(R.id.pentabar_legend) as ViewGroup
    }

    private val detailInfo: ViewGroup by lazy {
        view?.findViewById<View>(R.id.detail_info_box) as ViewGroup
    }

    private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)
    private val skinButton: CornerIconButton by lazy {
        view?.findViewById<View>(R.id.garage_item_skin_1) as CornerIconButton
    }
    private val shotSkinButton: CornerIconButton by lazy {
        view?.findViewById<View>(R.id.garage_item_skin_2) as CornerIconButton
    }

    // Set by the pentabar touch listener; decides whether the legend or the detail info is
    // visible.
    private var isPentabarPressed = false

    // On every tick the remaining time is written into the mount button's text. On finish
    // updateEnableMountButton runs again, which restores the normal text and enables the button if
    // the item is still mountable.
    private val restrictedTimerController: ProgressTimerController by lazy {
        ProgressTimerController(
            {
                val timeText = TimeUnitService.formatMSfromMillis(it)
                mountButton.text = timeText
            },
            timerFinishedCallback(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dispatches for whatever item the state holds at click time, not at listener setup.
        mountButton.setOnClickListener {
            store.dispatch(GarageItemMounted(state.currentItem))
        }

        upgradeButton.setOnClickListener {
            LobbyTutorialStatistics.UPGRADE_TURRET.onOpenWindow(state.currentItem.id)
            store.dispatch(GoTo(NavigationRoot.Garage.CompositeItemUpgrades()))
        }

        // The dialog only shows the discounted price and name; the purchase itself happens in
        // buyConfirmedCallback.
        buyButton.setOnClickListener {
            ConfirmBuyDialogBuilder.openBuyConfirmDialog(
                activity.applicationContext,
               localeService.getText(R.string.purchase_confirm),
                state.currentItem.fullName,
                state.purchaseData.priceWithDiscount,
                buyConfirmedCallback(this))
        }

        infoButton.setOnClickListener {
            store.dispatch(GoTo(NavigationRoot.Garage.ItemDescription()))
        }

        // The legend replaces the detail info only while the pentabar is held down
        pentabarBox.setOnTouchListener { _, event ->
            when (event.action) {
                // Returning true consumes every event, which keeps the box receiving the UP or
                // CANCEL that ends the press.
                MotionEvent.ACTION_DOWN -> {
                    isPentabarPressed = true
                    updatePentabarLegend()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isPentabarPressed = false
                    updatePentabarLegend()
                }
            }
            true
        }
        // The Skins route gets a selector for the owned skins of the current item and a factory
        // building the mount action; the shot-skin button below differs only in using shot skins
        // and GarageShotSkinMount.
        skinButton.setOnClickListener {
            store.dispatch(GoTo(NavigationRoot.Garage.Skins(
                { it.getSkins(state.currentItem).filter { skin -> skin.owned } },
                { skin, item -> GarageSkinMount(skin, item) })))
        }
        shotSkinButton.setOnClickListener {
            store.dispatch(GoTo(NavigationRoot.Garage.Skins(
                { it.getShotSkins(state.currentItem).filter { shotSkin -> shotSkin.owned } },
                { skin, item -> GarageShotSkinMount(skin, item) })))
        }
    }

    private fun updatePentabarLegend() {
        pentaBarLegend.visible(isPentabarPressed)
        detailInfo.visible(!isPentabarPressed)
    }

    // Order matters: the tutorial statistic is recorded, the buy is dispatched for one unit at the
    // discounted price, and only then does navigation return to the item info of the same
    // category.
    internal fun purchase() {
        LobbyTutorialStatistics.BUY_TURRET.onTurretBuy(state.currentItem.id)
        store.dispatch(GarageItemBought(state.currentItem, 1, state.purchaseData.priceWithDiscount))
        store.dispatch(GoTo(NavigationRoot.Garage.ItemInfo(state.currentItem.category)))
    }

    // The isAdded guard is needed because the timer callback may fire after the fragment is
    // detached. A category with no delay entry gets stopTime 0, so the timer is inactive. Example:
    // stopTime is now plus 5000 ms and the item is mountable, owned and not mounted, so a 5000 ms
    // countdown starts and the button stays disabled until then.
    internal fun updateEnableMountButton() {
        if (!isAdded) return
        val item = state.currentItem
        val stopTime = state.categoryToDelayMountTime.get(item.category) ?: 0L
        val isTimerActive = stopTime >= System.currentTimeMillis()
        val canMountButton = item.mountable && item.owned && !state.isMounted
        if (canMountButton && isTimerActive) {
            restrictedTimerController.startDown(stopTime - System.currentTimeMillis())
        } else {
            restrictedTimerController.stop()
            mountButton.text = getString(R.string.garage_item_mount_button)
        }
        mountButton.enable = canMountButton && !isTimerActive
        mountButton.show()
    }

    private fun showUpgrades(item: GarageItem) {
        // Items without a modification leave all four progress bars as they were.
        val modification = item.modification ?: return
        // Modifications before the current one are shown as complete.
        for (i in 0 until modification.modificationIndex) {
            getProgressViewByModification(i).progress = getProgressViewByModification(i).max
        }
        val progressView = getProgressViewByModification(modification.modificationIndex.toInt())
        val upgradeableParams = item.upgradeableParams
        // Example: levelsCount 4 and currentLevel 3 give 10 / 4 * 3 = 7.5, floored to 7 of 10.
        progressView.progress = floor(MAX_VALUE_PROGRESS_BAR.toDouble() / upgradeableParams.levelsCount * upgradeableParams.currentLevel).toInt()
        // Later modifications up to index 3 are cleared; the range is empty when the current index
        // is already 3.
        for (i in modification.modificationIndex + 1..3) {
            getProgressViewByModification(i).progress = 0
        }
    }

    // Only indices 0 to 3 have a bar; any other index throws IllegalArgumentException, and a
    // missing view throws through the non-null assertion.
    private fun getProgressViewByModification(index: Int): ProgressBar {
        return when (index) {
            0 -> view!!.findViewById<ProgressBar>(R.id.m0_progress)
            1 -> view!!.findViewById<ProgressBar>(R.id.m1_progress)
            2 -> view!!.findViewById<ProgressBar>(R.id.m2_progress)
            3 -> view!!.findViewById<ProgressBar>(R.id.m3_progress)
            else -> throw IllegalArgumentException()
        }
    }

    // As a data class, two snapshots with equal fields compare equal, which lets state changes be
    // detected by value.
    data class State(
        val currentCategory: ItemViewCategoryEnum,
        val currentItem: GarageItem,
        val purchaseData: ItemPurchaseData,
        val isMounted: Boolean,
        val hasNextItem: Boolean,
        val isFullUpgraded: Boolean,
        val isUpgrading: Boolean,
        val relativeProperties: Map<RelativeProperties, Int>,
        val skins: List<GarageItem>,
        val shotSkins: List<GarageItem>,
        val skin: GarageItem?,
        val shotSkin: GarageItem?,
        val categoryToDelayMountTime: Map<ItemCategoryEnum, Long>
    ) : RState
}
