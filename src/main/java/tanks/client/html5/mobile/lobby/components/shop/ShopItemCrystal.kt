/*
 * A shop card for a crystal kit that shows its crystal amount, price, preview and two optional
 * sections, premium and bonus. Each property setter writes into a child view it looks up on
 * demand. The premium and bonus setters also switch whole groups of views between VISIBLE and
 * GONE. initializeViews inflates the layout and hides both optional groups first, so they appear
 * only when a later setter gives them a value; for this reason both constructors call it before
 * setting any property.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.content.Context
import android.graphics.Bitmap
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread
import tanks.client.html5.shop.redux.CrystalKitPackage
import tanks.client.html5.shop.redux.ShopItem

class ShopItemCrystal : ConstraintLayout {

        /**
         * Lookups use ?., so a setter that runs before inflation, or on a layout without that
         * view, still stores the value but changes nothing on screen.
         */
        var preview: Bitmap? = null
        set (value) {
            field = value
            findViewById<ImageView>(R.id.shop_item_crystal_preview)?.setImageBitmap(value)
        }

        var amountCrystal: String? = null
        set (value) {
            field = value
            findViewById<TextView>(R.id.shop_item_crystal_amount)?.text = value
        }

        var price: String? = null
        set (value) {
            field = value
            findViewById<TextView>(R.id.shop_item_crystal_price)?.text = value
        }

        /**
         * A null or empty string hides the premium icon and duration text; any other text is
         * shown, for example "+30 days" from getPremium.
         */
        var premium: String? = null
        set (value) {
            field = value
            if(value.isNullOrEmpty() ) {
                visibilityPremium(View.GONE)
            } else {
                findViewById<TextView>(R.id.shop_item_crystal_premium_duration)?.text = value
                visibilityPremium(View.VISIBLE)
            }
        }

        /**
         * Only a positive count shows the bonus group with its number; the default 0, or a
         * negative value, hides all five bonus views.
         */
        var bonus : Int = 0
        set (value){
            field = value
            if(value > 0){
                findViewById<TextView>(R.id.shop_item_crystal_bonus_amount)?.text = value.toString()
                visibilityBonus(View.VISIBLE)
            } else {
                visibilityBonus(View.GONE)
            }

        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
            initializeViews(context, attrs, defStyleRes = R.style.shop_item_style)
        }
        constructor(context: Context, shopItem: ShopItem, crystalKitPackage: CrystalKitPackage?, price: String) : super(context, null, 0) {
            initializeViews(context)
            shopItem.previewImageURL?.loadImageFromUIThread {
                this.preview = it.data
            }
            // A null package leaves the amount null, premium empty and bonus 0, so only the price
            // and preview show.
            amountCrystal = crystalKitPackage?.crystals?.toString()
            this.price = price
            premium = getPremium(crystalKitPackage?.premiumDurationInDays, crystalKitPackage?.localizedDaysPremiumDuration)
            bonus = crystalKitPackage?.bonusCrystals?: 0
        }

        /**
         * Builds the premium label from a day count and a localized suffix: 30 and "days" give
         * "+30 days". A null, zero or negative count gives an empty string, which the premium
         * setter treats as hidden.
         */
        private fun getPremium(premiumDurationInDays: Int?, localizedPremium: String?) =
             premiumDurationInDays?.takeIf { premiumDuration -> premiumDuration > 0 }?.let { "+$it ${localizedPremium}" } ?: ""

    private fun initializeViews(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes : Int = 0) {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.shop_item_crystal, this)
        visibilityPremium(View.GONE)
        visibilityBonus(View.GONE)
        attrs?.let {
            // Defaults always come from shop_item_style, whatever defStyleRes was passed; a
            // missing bonus attribute reads as 0 and keeps the bonus group hidden.
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.shopItemCrystal, defStyleAttr, R.style.shop_item_style)
            amountCrystal = typedArray.getString(R.styleable.shopItemCrystal_amountCrystal)
            price = typedArray.getString(R.styleable.shopItemCrystal_shopItemPrice)
            premium = typedArray.getString(R.styleable.shopItemCrystal_premium)
            bonus = typedArray.getInt(R.styleable.shopItemCrystal_bonus, 0)

            typedArray.recycle()
        }

    }

    /**
     * The premium icon and duration text always share one visibility.
     */
    private fun visibilityPremium(visibility : Int){
        findViewById<ImageView>(R.id.shop_item_crystal_premium_icon)?.visibility = visibility
        findViewById<TextView>(R.id.shop_item_crystal_premium_duration)?.visibility = visibility
    }

    private fun visibilityBonus(visibility : Int){
        findViewById<TextView>(R.id.shop_item_crystal_bonus_amount)?.visibility = visibility
        findViewById<TextView>(R.id.shop_item_crystal_bonus_text)?.visibility = visibility
        findViewById<ImageView>(R.id.shop_item_crystal_bonus_icon)?.visibility = visibility
        findViewById<ImageView>(R.id.shop_item_crystal_bonus_label_icon)?.visibility = visibility
        findViewById<AppCompatTextView>(R.id.shop_item_crystal_bonus_label_text)?.visibility = visibility
    }
}
