/*
 * Shows a banner for the progressive pack special offer and fills it from the store once, when the
 * activity is created. onActivityCreated looks up the offer and fills in the bonus counts, the
 * sale label and the prices. It then sets up the click handlers and reports the offer as shown.
 * Tapping the banner hides it and opens the shop at the offer's item, while the close button only
 * hides it.
 */
package tanks.client.html5.mobile.lobby.components.banners

import alternativa.AlternativaLogger
import android.graphics.Paint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.NoState
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.banners.BannersActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.specialoffer.SpecialOffer
import tanks.client.html5.lobby.redux.specialoffer.SpecialOfferAction
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.quests.beginner.BeginnerStepButton
import tanks.client.html5.mobile.lobby.components.shop.FormatUtils

class ProgressivePackBannerFragment : ConnectedFragment<NoState>({ _, _ -> NoState }) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.progressive_pack_banner_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // getValue throws when the store state has no progressive pack offer, so this fragment
        // needs one to be present before it is created.
        val progressivePack = store.state.specialOffers.bannerTypeToOffers.getValue(AndroidBannerType.PROGRESSIVE_PACK)
        // A discount of zero or less is only logged here; the sale label, sale button and old
        // price are then hidden by the calls below.
        if (progressivePack.saleInPercent <= 0) {
            AlternativaLogger.warn(this, "Negative discount item id: ${progressivePack.itemId}")
        }

        initBonuses(progressivePack)
        initSaleLabel(progressivePack.saleInPercent)
        initBuyButton(progressivePack)
        view.setOnClickListener {
            closeBanner()
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop(ShopCategoryEnum.NO_CATEGORY, progressivePack.itemId)))
        }
        view.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            closeBanner()
        }
        // Dispatched after the views are filled and the click handlers are set.
        store.dispatch(SpecialOfferAction.ShowedSpecialOffer(progressivePack.itemId))
    }

    private fun initBonuses(progressivePack: SpecialOffer) {
        // When the kit has no entry for this item, bonuses is null, so both the crystal count and
        // the supply count show 0.
        val bonuses = store.state.shop.shopItems.specialKitPackage[progressivePack.itemId]
        view.findViewById<TextView>(R.id.progressive_pack_crystal_count).text = (bonuses?.crystalsAmount ?: 0).toString()

        val everySupplyAmount = bonuses?.everySupplyAmount ?: 0
        // A new button is added on every call, so this must run only once per inflated view.
        view.findViewById<ConstraintLayout>(R.id.progressive_pack_bonus_container).addView(
                BeginnerStepButton(activity).apply {
                    setCursorIsVisible(false)
                    setText(everySupplyAmount.toString())
                    setChosen(false)
                    setIconRes(R.drawable.supplies)
                }
        )
    }

    private fun initBuyButton(progressivePack: SpecialOffer) {
        // getValue throws if the shop items hold no entry for the offer's item id.
        val shopItem = store.state.shop.shopItems.items.getValue(progressivePack.itemId)
        val itemHasDiscount = progressivePack.saleInPercent > 0

        view.findViewById<TextView>(R.id.progressive_pack_old_price).apply {
            visibleOrGone(itemHasDiscount)
            if (itemHasDiscount) {
                // Price before the discount, shown struck through
                text = "${FormatUtils.valueToString(shopItem.price * 100.toLong() / (100 - progressivePack.saleInPercent), 2, false)} ${shopItem.currencyName}"
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }

        // The current price is shown whatever the discount, with two decimals and the currency
        // name.
        view.findViewById<TextView>(R.id.progressive_pack_new_price).text =
                "${FormatUtils.valueToString(shopItem.price, 2, false)} ${shopItem.currencyName}"
    }

    // Both the percent label and the sale button are shown only for a positive discount.
    private fun initSaleLabel(specialOfferDiscount: Int) {
        view.findViewById<TextView>(R.id.progressive_pack_sale).apply {
            text = "${specialOfferDiscount}%"
            visible(specialOfferDiscount > 0)
        }

        view.findViewById<View>(R.id.sale_button).apply {
            visible(specialOfferDiscount > 0)
        }
    }

    private fun closeBanner() {
        store.dispatch(BannersActions.HideBanner)
    }

    // With NoState, no store change reaches this fragment, so the banner keeps the values it read
    // at creation.
    override fun onChange(state: NoState, oldState: NoState?) {

    }
}
