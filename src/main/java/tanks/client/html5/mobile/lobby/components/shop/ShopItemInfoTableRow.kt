/*
 * Builds one row of the kit table from a row layout, showing an item's name with its count and its
 * crystal price. The name and price setters write each value straight into their TextViews, so
 * values only show once the layout is inflated.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import tanks.client.html5.mobile.lobby.components.R

class ShopItemInfoTableRow : ConstraintLayout {

    var name: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.shop_item_info_item_kit_name)?.text = value
        }

    var price: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.shop_item_info_item_kit_price)?.text = value
        }

    constructor(context: Context, name: String, count: Int, price: String) : super(context) {
        initializeViews(context)
        // A count above 1 appends "x" and the count, e.g. count 3 adds "x 3"; a count of 1 or less
        // leaves the name unchanged.
        this.name = name + if (count > 1) {
            "x $count"
        } else {
            ""
        }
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
        // With this row as root, the layout is attached to the row and the row itself is returned,
        // so the params below make the row full width and content height.
        val view = inflater.inflate(R.layout.shop_item_info_table_row, this)
        view.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
