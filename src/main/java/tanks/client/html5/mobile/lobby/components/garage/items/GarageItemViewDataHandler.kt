/*
 * Binds one garage item's state onto a reusable cell view: title, preview image, new label, grade
 * pips, selection and mount markers, price or discount, count badge and protection icons. The
 * entry point is update, which first calls onRemove to cancel any pending countdown tick from the
 * previous binding. It then records itemId so that a late image callback for another item is
 * ignored. While the upgrade end time lies in the future, a HandlerTask reposts updateTimer on the
 * "ui" handler every second and keeps the price hidden; once time runs out, the price is shown
 * again.
 */
package tanks.client.html5.mobile.lobby.components.garage.items

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import alternativa.locale.TimeUnitService
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.support.graphics.drawable.VectorDrawableCompat
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.garage.ProtectionIcons
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread
import java.util.Date
import java.util.concurrent.TimeUnit

class GarageItemViewDataHandler(
    private val view: View
) {

    private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")
    /**
     * Countdown task for a binding whose upgrade was running when update ran; each tick of it
     * reposts itself through uiHandler.
     */
    private var updateTimerRunnable: HandlerTask? = null

    /**
     * Grade numbers 1 to 3, each mapped to its empty and full pip images; the views are looked up
     * once per cell on first use.
     */
    private val grades: Map<Int, GradeView> by lazy {
        mapOf(
            1 to GradeView(view.findViewById(R.id.empty_grade1) as ImageView, view.findViewById(R.id.grade1) as ImageView),
            2 to GradeView(view.findViewById(R.id.empty_grade2) as ImageView, view.findViewById(R.id.grade2) as ImageView),
            3 to GradeView(view.findViewById(R.id.empty_grade3) as ImageView, view.findViewById(R.id.grade3) as ImageView)
        )
    }
    private val protectionIconsContainer: ViewGroup by lazy {
        view.findViewById(R.id.item_resistance_icon_container) as ViewGroup
    }
    private val garageItemPriceCrystalIcon: View by lazy {
        view.findViewById(R.id.garage_item_price_crystal_icon) as View
    }
    private val itemPrice: TextView by lazy { view.findViewById(R.id.item_price) as TextView }
    private val itemCount by lazy { view.findViewById<TextView>(R.id.garage_item_count) }
    private val sale by lazy { view.findViewById<TextView>(R.id.item_sale) }
    private val saleInventory by lazy { view.findViewById<TextView>(R.id.item_sale_inventory) }
    private val mountedImage by lazy { view.findViewById<ImageView>(R.id.mounted) }
    private val mountedLabel by lazy { view.findViewById<TextView>(R.id.mounted_label) }
    private val itemUpgradeTimer by lazy { view.findViewById<TextView>(R.id.item_upgrade_timer) }
    private val itemUpgradeTimerIcon by lazy { view.findViewById<ImageView>(R.id.garage_item_upgrade_timer_icon) }

    /**
     * Id of the item currently bound, which the image callback compares against to drop bitmaps
     * that belong to an earlier binding.
     */
    private var itemId: Long? = null

    fun update(state: GarageItem) {
        // The timer of the state this view showed before stops; this state's starts below if it runs.
        onRemove()
        itemId = state.itemId
        view.tag = itemId.toString()
        (view.findViewById(R.id.item_title) as TextView).text = state.name
        val image = view.findViewById(R.id.item_icon) as ImageView
        // Clears the recycled cell's old bitmap so the previous item's picture is not shown while
        // the new one loads.
        image.setImageBitmap(null)
        // The view may have been rebound to another item before the image arrived
        state.preview.loadImageFromUIThread { if (it == state.preview) if (itemId == state.itemId) (view.findViewById(R.id.item_icon) as ImageView).setImageBitmap(it.data) }
        // New items hide every grade pip, whether or not they can be upgraded.
        if (state.isNew) {
            show(view.findViewById(R.id.garage_item_new_label_border) as ImageView)
            show(view.findViewById(R.id.garage_item_new_label) as TextView)
            setGrade(null)
        } else {
            nonDisplay(view.findViewById(R.id.garage_item_new_label_border) as ImageView)
            nonDisplay(view.findViewById(R.id.garage_item_new_label) as TextView)
            // Items that cannot be upgraded also pass null, which hides the pips; a
            // modificationIndex of 2 fills pips 1 and 2 and leaves pip 3 empty.
            setGrade(if (state.isUpgradeable) state.modificationIndex else null)
        }
        visible(view.findViewById(R.id.chosen) as ImageView, state.isSelected)
        setMounted(state.isMounted)
        // With a future end time, the price stays hidden until updateTimer finds the time elapsed
        // and calls updateVisiblyPrice itself.
        if (state.endUpgradeTime > System.currentTimeMillis()) {
            updateTimerRunnable = HandlerTask { updateTimer(state) }
            hidePrice()
            updateTimer(state)
        } else {
            hideUpgradeTimer()
            updateVisiblyPrice(state)
        }
        // The count badge appears only for countable items with a positive count; a count of 5
        // reads "x5".
        if (state.isCountable && state.count > 0) {
            show(itemCount)
            itemCount.text = "x${state.count}"
        } else {
            nonDisplay(itemCount)
        }
        updateProtectionProperty(state.protectionProperty)
        // A selected cell takes no clicks.
        view.isClickable = !state.isSelected
        show(view)
    }

    /**
     * Icons are rebuilt on every bind, and the container is emptied first so that recycled cells
     * do not pile up icons; an empty list leaves the container shown but empty, while null hides
     * it.
     */
    private fun updateProtectionProperty(protectionProperty: List<ItemGarageProperty>?) {
        protectionIconsContainer.removeAllViews()
        if (protectionProperty != null) {
            show(protectionIconsContainer)
            protectionProperty.forEach { protectionIconsContainer.addView(createProtectionIcon(it)) }
        } else {
            nonDisplay(protectionIconsContainer)
        }
    }

    private fun createProtectionIcon(it: ItemGarageProperty): ImageView = ImageView(view.context).also { icon ->
        icon.setImageDrawable(
            VectorDrawableCompat.create(
                view.resources,
                ProtectionIcons.garagePropertyToIconRes[it] ?: 0,
                null
            )
        )

        val dim =
            view.context.resources.getDimensionPixelSize(R.dimen.garage_resistance_icon_size)
        icon.layoutParams = ViewGroup.LayoutParams(dim, dim)

        val padding =
            view.context.resources.getDimensionPixelSize(R.dimen.garage_resistance_icon_padding)
        icon.setPadding(padding, padding, padding, padding)
    }

    /**
     * Hides any discount left from an earlier binding first; missing purchaseData yields a price
     * of 0 with no discount label.
     */
    private fun updateVisiblyPrice(state: GarageItem) {
        hideDiscount()
        if (state.isBuyable) {
            if ((state.purchaseData?.discountInPercent ?: 0) > 0) {
                showDiscount(state)
            }
            setPrice(state.purchaseData?.priceWithDiscount ?: 0)
        } else {
            hidePrice()
        }
    }

    private fun showDiscount(state: GarageItem) {
        // Both labels receive the text (a value of 25 gives "25%"), but only the one matching the
        // category is shown.
        val discount = "${state.purchaseData?.discountInPercent}%"
        sale.text = discount
        saleInventory.text = discount
        if (state.category == ItemCategoryEnum.INVENTORY) {
            show(saleInventory)
        } else {
            show(sale)
        }
    }

    private fun hideDiscount() {
        hide(sale)
        hide(saleInventory)
    }

    /**
     * A pip is full when grade >= its number: grade 0 shows three empty pips, and any grade above
     * 3 fills all three.
     */
    private fun setGrade(grade: Int?) {
        if (grade == null) {
            grades.forEach { it.value.hide() }
            return
        }
        grades.forEach {
            if (grade >= it.key) {
                it.value.fullGrade()
            } else {
                it.value.emptyGrade()
            }
        }
    }

    private fun setMounted(isMounted: Boolean) {
        visible(mountedImage, isMounted)
        visible(mountedLabel, isMounted)
    }

    private fun setPrice(price: Int) {
        show(garageItemPriceCrystalIcon)
        itemPrice.text = price.toString()
        show(itemPrice)
    }

    /**
     * Also hides both discount labels, so that no discount shows without a price.
     */
    private fun hidePrice() {
        hide(itemPrice)
        hide(garageItemPriceCrystalIcon)
        hide(sale)
        hide(saleInventory)
    }

    /**
     * Remaining time is truncated to whole seconds, so an end 90,500 ms away gives 90. Once less
     * than a second is left, the result is 0, which ends the countdown and brings back the price.
     * Otherwise the same task is posted again 1000 ms later.
     */
    private fun updateTimer(state: GarageItem) {
        val endTime = state.endUpgradeTime
        val remainingTime = TimeUnit.MILLISECONDS.toSeconds(endTime - Date().time)
        itemUpgradeTimer.text = TimeUnitService.formatTime(remainingTime.toInt())
        if (remainingTime > 0) {
            showUpgradeTimer()
            updateTimerRunnable?.let { uiHandler.postDelayed(it, 1000) }
        } else {
            hideUpgradeTimer()
            updateVisiblyPrice(state)
        }
    }

    /**
     * INVISIBLE keeps the timer's layout space in the cell.
     */
    private fun hideUpgradeTimer() {
        itemUpgradeTimer.visibility = View.INVISIBLE
        itemUpgradeTimerIcon.visibility = View.INVISIBLE
    }

    private fun showUpgradeTimer() {
        itemUpgradeTimer.visibility = View.VISIBLE
        itemUpgradeTimerIcon.visibility = View.VISIBLE
    }

    /**
     * Removes the pending tick so the task stops reposting itself; it does nothing if no task has
     * been created.
     */
    fun onRemove() {
        updateTimerRunnable?.let { uiHandler.removeTask(it) }
    }
}
