/*
 * A grid cell showing a crystal amount, its price and a list of special features. The code
 * constructor stores the feature data before inflating, because initializeViews adds one
 * ShopItemSpecialFeature per entry to the feature container. The constructors taking attrs have no
 * data, so they add no features.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.shop.shopitemspecial.ShopItemSpecialFeature
import tanks.client.html5.mobile.lobby.components.shop.shopitemspecial.ShopItemSpecialFeatureData

class ShopItemSingleKit : ConstraintLayout {

    /**
     * The setter writes into the amount TextView, which only exists once the layout is inflated.
     */
    var amountCrystal: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.shop_item_single_kit_crystal_amount)?.text = value
        }

    var price: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.shop_item_single_kit_crystal_price)?.text = value
        }

    /**
     * Read only during initializeViews; assigning it later does not change the features shown.
     */
    var data: List<ShopItemSpecialFeatureData>? = null

    constructor(context: Context,
                crystals: Int,
                price: String,
                data: List<ShopItemSpecialFeatureData>) : super(context){
        // Must come before initializeViews, or data would still be null when the features are
        // built.
        this.data = data
        initializeViews(context)
        amountCrystal = crystals.toString()
        this.price = price
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context, attrs, defStyleAttr)
    }

    private fun initializeViews(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.shop_item_single_kit, this)
        // Spans grid columns 0 to 2 like the full-garage cell, but keeps its content width instead
        // of matching the parent.
        layoutParams = GridLayout.LayoutParams().apply {
            columnSpec = GridLayout.spec(0, 3)
            width = GridLayout.LayoutParams.WRAP_CONTENT
            height = GridLayout.LayoutParams.WRAP_CONTENT
        }

        data?.forEach { item ->
            val feature = ShopItemSpecialFeature(context, item)
            findViewById<LinearLayout>(R.id.shop_item_single_container_feature).addView(feature)
        }
    }
}
