/*
 * A constraint-layout view that inflates the single transformer kit shop row into itself and shows
 * a crystal price in it. The price setter writes straight into the inflated text view, so
 * inflation has to happen before a price is assigned. Each constructor inflates the layout and
 * gives the view grid layout params spanning three columns from column 0.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView

import tanks.client.html5.mobile.lobby.components.R

class ShopItemTransformerSingleKit : ConstraintLayout {
    var price: String? = null
        set(value) {
            field = value
            // The safe call means a price set while the text view is not found is kept in the
            // field but not shown.
            findViewById<TextView>(R.id.shop_item_transformer_single_kit_crystal_price)?.text = value
        }

    constructor(context: Context, price: String) : super(context) {
        initializeViews(context)
        // Assigned only after initializeViews so the setter finds the inflated text view.
        this.price = price
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context, attrs, defStyleAttr)
    }

    private fun initializeViews(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.shop_item_transformer_single_kit, this)

        layoutParams = GridLayout.LayoutParams().also {
            // Starts at column 0 and spans three columns.
            it.columnSpec = GridLayout.spec(0, 3)
            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}
