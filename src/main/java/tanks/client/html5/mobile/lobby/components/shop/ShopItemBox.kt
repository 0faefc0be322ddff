/*
 * A card that shows one shop item's name, preview bitmap and price, built either from XML
 * attributes or from a ShopItem. Both constructors inflate the shop_item_box layout into this view
 * first, and each property setter then stores its value and copies it into a child view.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.content.Context
import android.graphics.Bitmap
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread
import tanks.client.html5.shop.redux.ShopItem

class ShopItemBox : ConstraintLayout {

    var name: String? = null
        set (value) {
            field = value
            boxAmount.text = value

        }

    var preview: Bitmap? = null
        set(value) {
            field = value
            boxPreview.setImageBitmap(value)
        }

    var price: String? = null
        set(value) {
            field = value
            boxPrice.text = value
        }

    /**
     * These lazy lookups cache their first result, so no setter may run before initializeViews has
     * inflated the layout; the name text goes into the shop_item_box_number view.
     */
    val boxAmount by lazy { findViewById<TextView>(R.id.shop_item_box_number) }
    val boxPreview by lazy { findViewById<ImageView>(R.id.shop_item_box_preview) }
    val boxPrice by lazy { findViewById<TextView>(R.id.shop_item_box_price) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs, 0, R.style.shop_item_style)
    }
    constructor(context: Context, shopItem: ShopItem, name: String?, price: String) : super(context, null, 0) {
        initializeViews(context)
        this.name = name
        // The preview is filled only when the item has a preview URL; the loaded result's data is
        // assigned to preview, which updates the image view.
        shopItem.previewImageURL?.loadImageFromUIThread {
            this.preview = it.data
        }
        this.price = price
    }


    private fun initializeViews(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes : Int = 0) {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.shop_item_box, this)

        // Attributes are read only on the XML path, and the typed array is recycled after both
        // strings are read.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.shopItemBox, defStyleAttr, defStyleRes)
            name = typedArray.getString(R.styleable.shopItemBox_number)
            price = typedArray.getString(R.styleable.shopItemBox_shopItemPrice)
            typedArray.recycle()
        }

    }
}
