/*
 * A grid cell that inflates its layout and shows a price string. The price setter writes into the
 * price TextView, so the code constructor inflates before assigning the price.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.TextView
import tanks.client.html5.mobile.lobby.components.R

class ShopItemNewbieKitFullGarage : ConstraintLayout {

    var price: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.shop_item_newbie_kit_full_garage_price)?.text = value
        }

    constructor(context: Context, price: String) : super(context) {
        initializeViews(context)
        this.price = price
    }

    /**
     * The constructors taking attrs inflate the layout but leave price unset.
     */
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
        inflater.inflate(R.layout.shop_item_newbie_kit_full_garage, this)
        // Starts at grid column 0 and spans 3 columns with full width and content height, applied
        // when this view is placed in a GridLayout.
        layoutParams = GridLayout.LayoutParams().apply {
            columnSpec = GridLayout.spec(0, 3)
            width = GridLayout.LayoutParams.MATCH_PARENT
            height = GridLayout.LayoutParams.WRAP_CONTENT
        }
    }
}
