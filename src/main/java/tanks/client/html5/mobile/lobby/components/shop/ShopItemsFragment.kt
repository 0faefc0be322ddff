/*
 * Builds a scrollable shop screen from the redux shop state and keeps its scroll position in step
 * with the selected category both ways. On view creation it fills one GridLayout with a featured
 * section first, then one header plus item views per visible category, and records each header in
 * a map keyed by category id. A task posted to the UI handler then scrolls to the selected
 * category and sets isDrawn. From then on, scrolling near a header dispatches SelectCategory, and
 * each state change scrolls back to the selected header. The grid is built once, so later state
 * changes only move the scroll position.
 */
package tanks.client.html5.mobile.lobby.components.shop

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import alternativa.resources.types.ImageResource
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.GridLayout
import android.widget.ScrollView
import com.minofen.redux.RState
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.shop.InitiatePurchaseFlow
import tanks.client.html5.lobby.redux.shop.SelectItem
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.shop.shopitemspecial.ShopItemSpecialFeatureData
import tanks.client.html5.shop.redux.Category
import tanks.client.html5.shop.redux.CrystalKitPackage
import tanks.client.html5.shop.redux.FeatureItem
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.LootBoxAndPain
import tanks.client.html5.shop.redux.SelectCategory
import tanks.client.html5.shop.redux.ShopItem
import tanks.client.html5.shop.redux.ShopItemName
import tanks.client.html5.shop.redux.SingleItemKit
import tanks.client.html5.shop.redux.SpecialKitPackage

/**
 * The constructor lambda copies the needed maps and the selected category id out of the store's
 * shop state into a State snapshot.
 */
@SuppressLint("ValidFragment")
class ShopItemsFragment : ConnectedFragment<ShopItemsFragment.State>({ store, _ ->
    store.state.shop.run {
        State(
                items = shopItems.items,
                crystalKitPackage = shopItems.crystalKitPackage,
                categories = shopCategories.categories,
                selectedCategoryId = shopCategories.selectedCategoryId,
                featureItems = shopItems.featureItems,
                shopItemName = shopItems.shopItemName,
                itemViewType = shopItems.itemViewType,
                specialKitPackage = shopItems.specialKitPackage,
                singleKitItem = shopItems.singleItemKit,
                lootboxAndPaint = shopItems.lootBoxAndPaint
        )
    }
}) {
    private val gridLayout: GridLayout by lazy { view.findViewById<GridLayout>(R.id.shop_items_container) }
    private val scrollView: ScrollView by lazy { view.findViewById<ScrollView>(R.id.shop_items_scroll_view) }
    // Maps each category id to its header view, with 0L for the featured section. The fill methods
    // write it and both scroll methods read it; it is cleared in onDestroy.
    private val categories = hashMapOf<Long, ShopCategoryDescription>()
    private val handler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")
    // Stays false until the first posted scroll has run. This keeps scroll events during initial
    // layout from dispatching selections and keeps onChange from scrolling before header positions
    // exist.
    private var isDrawn = false
    // Kept in a field so that the same instance added in onActivityCreated is the one removed in
    // onDestroyView.
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { selectCategoryForScrolling(scrollView) }

    data class State(val items: Map<Long, ShopItem>, val crystalKitPackage: Map<Long, CrystalKitPackage>, val categories: Map<Long, Category>,
                     val selectedCategoryId: Long?, val featureItems: Map<Long, FeatureItem>, val shopItemName: Map<Long, ShopItemName>,
                     val itemViewType: Map<Long, ItemViewType>, val specialKitPackage: Map<Long, SpecialKitPackage>,
                     val singleKitItem: Map<Long, SingleItemKit>, val lootboxAndPaint: Map<Long, LootBoxAndPain>) : RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.shop_items_fragment, container, false)
    }

    // Featured items are filled before categories so their header sits at the top of the grid. The
    // scroll is posted rather than run here because header y positions are only known after
    // layout.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillSpecialItems(state)
        fillItems(state)
        handler.post(HandlerTask {
            scrollToSelectCategory()
            isDrawn = true
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onDestroyView() {
        scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        super.onDestroyView()
    }


    // Returns the view's absolute vertical screen position, the second element of
    // getLocationOnScreen's output.
    private fun View.getLocationOnScreenY(): Int {
        val locationOnScreen = IntArray(2)
        getLocationOnScreen(locationOnScreen)
        return locationOnScreen[1]
    }

    // Checks every header against the scroll view's top edge. If the dimension resolves to 60px,
    // the top is at 200 and a header is at 230, the difference 30 is below 60, so that header's
    // category is chosen. Id 0L becomes null, and nothing is dispatched if the store already holds
    // that id. If several headers are within range, each one that differs dispatches in map
    // iteration order.
    private fun selectCategoryForScrolling(scrollView: View) {

        if (!isDrawn) {
            return
        }

        val y = scrollView.getLocationOnScreenY()
        categories.values.forEach { category ->
            val dimensionPixelSize = scrollView.resources.getDimensionPixelSize(R.dimen.dp30)
            if (Math.abs(category.getLocationOnScreenY() - y) < dimensionPixelSize) {
                val selectedCategoryId = category.categoryId.takeIf { it != 0L }
                if (state.selectedCategoryId != selectedCategoryId) {
                    store.dispatch(SelectCategory(selectedCategoryId))
                }
            }
        }
    }

    // Only scrolls; it ignores which fields changed and never rebuilds the item views.
    override fun onChange(state: State, oldState: State?) {
        if (isDrawn) {
            scrollToSelectCategory()
        }
    }

    // A null selection falls back to key 0L, the featured header. An id with no header does
    // nothing. The header's y is its offset inside the grid, which is also the scroll offset that
    // puts it at the top.
    private fun scrollToSelectCategory() {
        categories[state.selectedCategoryId ?: 0L]?.let {
            scrollView.scrollTo(0, it.y.toInt())
        }
    }

    // Categories are ordered by orderIndex and those in ShopMenuFragment.excludedCategories are
    // skipped. Each header is added before its own items, so the grid order matches the map used
    // for scrolling.
    private fun fillItems(state: State) {
        val categories = state.categories.values.sortedBy { it.orderIndex }.filter { item -> !ShopMenuFragment.excludedCategories.contains(item.type) }
        categories.forEach { category ->
            val shopCategoryDescription = ShopCategoryDescription(getCategoryName(category.id), getCategoryDescription(category.id), category.id, view.context)
            this.categories[category.id] = shopCategoryDescription
            gridLayout.addView(shopCategoryDescription)
            val items = collectItemSelectCategory(state, category.id)
            items.forEach { item ->
                val itemView = when (category.type) {
                    ShopCategoryEnum.CRYSTALS -> ShopItemCrystal(view.context, item,
                            state.crystalKitPackage[item.id], getPrice(item))
                    ShopCategoryEnum.LOOT_BOXES, ShopCategoryEnum.GOLD_BOXES, ShopCategoryEnum.PREMIUM -> ShopItemBox(view.context, item,
                            state.shopItemName[item.id]?.name, getPrice(item))
                    ShopCategoryEnum.PAINTS, ShopCategoryEnum.KITS -> ShopItemGarage(view.context, item, state.shopItemName[item.id]?.name, getPrice(item))
                    else -> ShopItemGarage(view.context, item, state.shopItemName[item.id]?.name, getPrice(item))
                }
                // Kit items first select the item, then navigate to its info screen. Every other
                // item starts the purchase flow directly.
                itemView.setOnClickListener {
                    if (ShopCategoryEnum.KITS == category.type) {
                        store.dispatch(SelectItem(item.id))
                        store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop.ShopItemInfo(item.id)))
                    } else {
                        store.dispatch(InitiatePurchaseFlow(item.id))
                    }
                }
                gridLayout.addView(itemView)
            }
        }
    }

    // Adds the featured header under key 0L only when at least one featured item exists. If there
    // are none, a null selection finds no header and scrolling does nothing.
    private fun fillSpecialItems(state: State) {
        val shopItems = collectFeatureItems(state)
        if (shopItems.isNotEmpty()) {
            val shopCategoryDescription = ShopCategoryDescription(getCategoryName(null), getCategoryDescription(null), 0L, view.context)
            categories[0L] = shopCategoryDescription
            gridLayout.addView(shopCategoryDescription)
            shopItems.forEach { shopItem ->
                val view = createSpecialItem(shopItem, state)
                view.setOnClickListener {
                    store.dispatch(InitiatePurchaseFlow(shopItem.id))
                }
                gridLayout.addView(view)
            }
        }
    }

    // A null id matches no category, so the featured name string resource is used. Any id without
    // a matching category falls back the same way.
    private fun getCategoryName(categoryId: Long?): String {
        return state.categories.filter { it.value.id == categoryId }.values.firstOrNull()?.name ?: resources.getString(R.string.special_category_name)
    }

    private fun getCategoryDescription(categoryId: Long?): String {
        return state.categories.filter { it.value.id == categoryId }.values.firstOrNull()?.description ?: resources.getString(R.string.special_category_description)
    }

    // Returns the items whose categoryId equals the given id, sorted by their own orderIndex.
    private fun collectItemSelectCategory(state: State, categoryId: Long): List<ShopItem> {
        return state.run { items.filter { it.value.categoryId == categoryId }.values.sortedBy { it.orderIndex } }
    }

    // Every item must have a featureItems entry, because getValue throws NoSuchElementException
    // otherwise. Items flagged as located in the featuring category are sorted by feature
    // position, not by orderIndex.
    private fun collectFeatureItems(state: State): List<ShopItem> {
        return state.run { items.values.map { item -> featureItems.getValue(item.id) to item }.filter { it.first.locatedInFeaturingCategory }.sortedBy { it.first.position }.map { it.second } }
    }

    // Picks the view from the item's ItemViewType. A missing or unlisted type gets a plain box
    // view.
    private fun createSpecialItem(shopItem: ShopItem, state: State): View {
        return when (state.itemViewType[shopItem.id]) {
            ItemViewType.NEWBIE_KIT, ItemViewType.SINGLE_ITEM_KIT -> createSpecialKitPackage(state, shopItem)
            ItemViewType.LOOTBOX_AND_PAINT -> createShopItemSingleKitForLootboxes(state, shopItem)
            ItemViewType.KIT_WITH_PRICE ->
                ShopItemNewbieKitFullGarage(view.context, getPrice(shopItem))
            else -> ShopItemBox(view.context, shopItem, state.shopItemName[shopItem.id]?.name, getPrice(shopItem))
        }
    }

    // The item with this exact id gets its own view class. Every other kit shows its crystal
    // amount, or 0 without a package entry, and a contents strip built with the single-item-kit
    // preview URL.
    private fun createSpecialKitPackage(state: State, shopItem: ShopItem): View {
        val specialKitPackage = state.specialKitPackage[shopItem.id]
        return if (shopItem.id == 920009600660L) {//IDs of custom view
            ShopItemTransformerSingleKit(view.context, getPrice(shopItem))
        } else {
            ShopItemSingleKit(view.context, specialKitPackage?.crystalsAmount
                    ?: 0, getPrice(shopItem), getContents(specialKitPackage, shopItem, previewImageUrl = state.singleKitItem[shopItem.id]?.previewImageUrl))
        }
    }

    // Reuses the single-kit view. Crystal and lootbox counts come from the lootbox-and-paint
    // entry, both 0 if it is absent, and the paint preview is used as the image.
    private fun createShopItemSingleKitForLootboxes(state: State, shopItem: ShopItem): ShopItemSingleKit {
        val lootBoxAndPain = state.lootboxAndPaint[shopItem.id]
        return ShopItemSingleKit(view.context, lootBoxAndPain?.crystalCount ?: 0, getPrice(shopItem),
                getContents(null, shopItem, lootBoxAndPain?.lootboxCount ?: 0, lootBoxAndPain?.paintPreview))
    }

    // Entries are appended in a fixed order: lootboxes, premium, supplies, gold, then the item
    // preview. Each count-based entry is added only when its value is above zero. For example,
    // lootboxCount 3 gives a first entry labelled "+3".
    private fun getContents(specialKitPackage: SpecialKitPackage?, shopItem: ShopItem, lootboxCount: Int = 0, previewImageUrl: ImageResource?): ArrayList<ShopItemSpecialFeatureData> {
        val contentsImages = arrayListOf<ShopItemSpecialFeatureData>()
        if (lootboxCount > 0) {
            contentsImages.add(ShopItemSpecialFeatureData(imageResId = R.drawable.lootbox_bundle_preview, amount = "+$lootboxCount"))
        }
        specialKitPackage?.apply {
            if (premiumDurationInDays > 0) {
                contentsImages.add(ShopItemSpecialFeatureData(imageResId = R.drawable.premium, amount = localizedDaysPremiumDuration))
            }
            if (everySupplyAmount > 0) {
                contentsImages.add(ShopItemSpecialFeatureData(imageResId = R.drawable.supplies, amount = "+$everySupplyAmount"))
            }
            if (goldAmount > 0) {
                contentsImages.add(ShopItemSpecialFeatureData(imageResId = R.drawable.gold, amount = "+$goldAmount"))
            }
        }
        // Without a preview URL, a bundled drawable is used only if the item id appears in the
        // custom table, labelled with the package's additional text or an empty string. With a
        // URL, the remote image is labelled "+" and the item count, or an empty string if there is
        // no package.
        if (previewImageUrl == null) {
            val customPreview = getCustomPreview(shopItem.id)
            if (customPreview != null) {
                contentsImages.add(ShopItemSpecialFeatureData(isCustomView = true, imageResId = customPreview, amount = specialKitPackage?.additionalText
                        ?: ""))
            }
        } else {
            contentsImages.add(ShopItemSpecialFeatureData(imageResource = previewImageUrl, amount = specialKitPackage?.itemsCount?.let { "+$it" }
                    ?: ""))
        }
        return contentsImages
    }

    // Looks up specific item ids in a fixed table. Any id not listed returns null, and then no
    // preview entry is added.
    private fun getCustomPreview(itemId: Long): Int? {
        return when (itemId) {
            920009598352 -> R.drawable.mobile_ricochet
            920009600540 -> R.drawable.mobile_firebird_demonic
            920009596380 -> R.drawable.hornet_railgun_xt
            920009597091 -> R.drawable.mobile_smoky
            920009596840 -> R.drawable.war_stars
            920009597171 -> R.drawable.mobile_titan
            920009597320 -> R.drawable.mobile_freeze
            920009598670 -> R.drawable.blockbuster_preview
            920009599211 -> R.drawable.mobile_dictator
            920009599360 -> R.drawable.eyes_mobile
            920009598870 -> R.drawable.mobile_shaft
            920009596960 -> R.drawable.mammoth_vulcan_xt
            920009596820 -> R.drawable.wasp_firebird_xt
            920009596720 -> R.drawable.viking_thunder_xt

            920009600511 -> R.drawable.mobile_firebird
            920009600501 -> R.drawable.mobile_hornet
            920009600503 -> R.drawable.mobile_railgun
            920009600504 -> R.drawable.mobile_mammoth
            920009600509 -> R.drawable.mobile_thunder
            920009600506 -> R.drawable.mobile_viking_legacy
            920009600505 -> R.drawable.mobile_vulcan
            920009600510 -> R.drawable.mobile_wasp
            920009600512 -> R.drawable.twins_xt

            920009600507 -> R.drawable.mobile_thunder_legacy
            920009600508 -> R.drawable.mobile_viking
            920009600670 -> R.drawable.hunter_xt
            920009600671 -> R.drawable.isida_xt

            else -> null
        }
    }

    // Clears the header map and drawn flag so that a later view creation starts from an empty grid
    // state.
    override fun onDestroy() {
        super.onDestroy()
        categories.clear()
        isDrawn = false
    }

    companion object {
        /**
         * A null item or missing fields default to price 0.0 and precision 0. The formatted number
         * is joined to the currency name with a single space.
         */
        fun getPrice(shopItem: ShopItem?): String {
            return FormatUtils.valueToString(shopItem?.price ?: 0.0, shopItem?.roundingPrecision
                    ?: 0, false) + " " + shopItem?.currencyName
        }
    }


}
