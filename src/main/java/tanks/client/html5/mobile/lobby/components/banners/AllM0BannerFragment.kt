/*
 * Shows the ALL_M0 special-offer banner. When the activity is created, it reads the offer and its
 * shop item from the store, fills in the bonus tiles, the sale label and the prices, and starts an
 * optional countdown. Tapping the banner dispatches a purchase flow. The close button, a missing
 * shop item, the end of the countdown and the end of billing processing all hide the banner
 * through closeBanner. The connected state tracks only billing progress, and the countdown is
 * stopped in onDestroy.
 */
package tanks.client.html5.mobile.lobby.components.banners

import alternativa.AlternativaLogger
import alternativa.locale.TimeUnitService
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.minofen.redux.RState
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.banners.BannersActions
import tanks.client.html5.lobby.redux.shop.InitiatePurchaseFlow
import tanks.client.html5.lobby.redux.specialoffer.SpecialOffer
import tanks.client.html5.lobby.redux.specialoffer.SpecialOfferAction
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.quests.beginner.BeginnerStepButton
import tanks.client.html5.mobile.lobby.components.shop.FormatUtils
import tanks.client.html5.shop.redux.ShopItem
import java.util.concurrent.TimeUnit

class AllM0BannerFragment : ConnectedFragment<AllM0BannerFragment.State>(
    connect = { store, _ ->
        State(
            isBillingProcessing = store.state.shop.isBillingProcessing,
        )
    }
) {
    // Holds only the billing flag, so onChange runs its check when that flag changes between old
    // and new state.
    data class State(val isBillingProcessing: Boolean): RState

    private val timerView: TextView by lazyView(R.id.all_m0_button_timer)

    // Converts the remaining milliseconds to whole seconds and puts them after the localized
    // prefix. When the countdown finishes, the banner is hidden.
    private val allM0Timer: ProgressTimerController by lazy {
        ProgressTimerController(
            updateProgressText = { millis ->
                timerView.text = activity.getString(R.string.all_m0_timer_text) + " " + TimeUnitService.formatTime(TimeUnit.MILLISECONDS.toSeconds(millis).toInt())
            },
            onFinishChallenge = {
                closeBanner()
            }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // getValue throws if no ALL_M0 offer is in the map, so the offer must already be loaded
        // when this fragment is shown.
        val allM0Offer = store.state.specialOffers
            .bannerTypeToOffers.getValue(AndroidBannerType.ALL_M0)

        val allM0ShopItem: ShopItem? = store.state.shop
            .shopItems.items[allM0Offer.itemId]

        // Without the shop item no price can be shown, so the banner is hidden and the return
        // skips all view setup and the ShowedSpecialOffer dispatch.
        if (allM0ShopItem == null) {
            AlternativaLogger.warn(this, "Not loaded in shop item: ${allM0Offer.itemId}")
            closeBanner()
            return
        }

        fillBonuses(allM0Offer.itemId)

        // The timer text is shown only when the offer has an end time. The countdown length is
        // endTime minus now, so an end time 90000 ms ahead starts at 90 seconds.
        timerView.visible(allM0Offer.endTime != null)
        allM0Offer.endTime?.toLong()?.let {
            allM0Timer.startDown(it - System.currentTimeMillis())
        }
        initSaleLabel(allM0Offer.saleInPercent)
        initBuyButton(allM0ShopItem, allM0Offer)

        view.setOnClickListener {
            store.dispatch(
                InitiatePurchaseFlow(allM0ShopItem.id)
            )
        }
        view.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            closeBanner()
        }

        // Reached only after every view has been set up, so a hidden banner with no shop item is
        // never reported as shown.
        store.dispatch(
            SpecialOfferAction.ShowedSpecialOffer(allM0ShopItem.id)
        )
    }

    private fun initBuyButton(shopItem: ShopItem, allM0Offer: SpecialOffer) {

        val currencyName = shopItem.currencyName
        val oldPriceTextView = view.findViewById<TextView>(R.id.all_m0_banner_old_price)
        val isDiscount = allM0Offer.saleInPercent > 0

        if (isDiscount) {
            // Price before the discount, shown struck through
            val oldPrice = shopItem.price * 100 / (100 - allM0Offer.saleInPercent)
            // The price is scaled back up from the discounted price. For example, price 75 with a
            // 25 percent sale gives 75 * 100 / 75 = 100.
            oldPriceTextView.text = FormatUtils.valueToString(oldPrice, 2, false) + " " + currencyName.toUpperCase()
            // OR keeps the existing paint flags and adds strike-through.
            oldPriceTextView.paintFlags = oldPriceTextView.paintFlags or (Paint.STRIKE_THRU_TEXT_FLAG)
        }

        // The old price is collapsed entirely when there is no discount.
        oldPriceTextView.visibleOrGone(isDiscount)

        val newPrice = FormatUtils.valueToString(shopItem.price, 2, false)
        val newPriceTextView = view.findViewById<TextView>(R.id.all_m0_banner_new_price)
        newPriceTextView.text = newPrice + " " + currencyName.toUpperCase()

    }

    // The percentage text is set even at zero, but all three sale views are visible only when the
    // sale is positive.
    private fun initSaleLabel(saleInPercent: Int) {

        val saleLabel = view.findViewById<TextView>(R.id.all_m0_banner_sale)
        val visible = saleInPercent > 0

        saleLabel.visible(visible)
        saleLabel.text = saleInPercent.toString() + "%"

        val saleButton = view.findViewById<View>(R.id.sale_button)
        saleButton.visible(visible)

        val label = view.findViewById<View>(R.id.all_m0_banner_sale_label)
        label.visible(visible)

    }

    private fun fillBonuses(itemId: Long) {
        // getValue throws unless a kit package exists for this item id. Two tiles are added in
        // order: crystals, then supplies.
        val bonus = store.state.shop.shopItems.specialKitPackage.getValue(itemId)

        val bonusContainer = view.findViewById<LinearLayout>(R.id.all_m0_bonus_container)
        createAndAddBeginnerStepButton(
            bonus.crystalsAmount.toString(),
            R.drawable.crystals_5,
            bonusContainer
        )
        createAndAddBeginnerStepButton(
            bonus.everySupplyAmount.toString(),
            R.drawable.supplies,
            bonusContainer
        )
    }

    private fun createAndAddBeginnerStepButton(
        buttonText: String,
        iconRes: Int,
        rootLayout: LinearLayout
    ): BeginnerStepButton {

        val button = BeginnerStepButton(activity)
        button.id = View.generateViewId()
        button.setCursorIsVisible(false)
        button.setText(buttonText)
        button.setChosen(false)
        button.setIconRes(iconRes)
        rootLayout.addView(button)
        // The params are copied after addView, so they are built from the ones the LinearLayout
        // assigned, and a dp14 right margin is added.
        button.layoutParams = with(LinearLayout.LayoutParams(button.layoutParams)) {
            rightMargin = resources.getDimensionPixelSize(R.dimen.dp14)
            this
        }

        return button
    }

    // The banner closes only on a true-to-false change, meaning billing just finished. On the
    // first state, oldState is null and nothing happens.
    override fun onChange(state: State, oldState: State?) {
        if (oldState?.isBillingProcessing == true
            && !state.isBillingProcessing) {
            closeBanner()
        }
    }

    private fun closeBanner() {
        store.dispatch(BannersActions.HideBanner)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown started in onActivityCreated.
        allM0Timer.stop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached here; the fragment manager adds the returned view to the container.
        return inflater.inflate(R.layout.all_m0_banner_fragment, container, false)
    }
}
