/*
 * A shop card for a garage item that shows its name, preview bitmap and price, created either from
 * XML attributes or from an optional ShopItem. initializeViews inflates shop_item_garage into this
 * view before the constructors assign any property. Each setter stores its value and copies it
 * into its child view, and skips the write if that view is absent.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.content.Context
import android.graphics.Bitmap
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread
import tanks.client.html5.shop.redux.ShopItem

class ShopItemGarage : ConstraintLayout {

    var name: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.shop_item_garage_name)?.text = value
        }

    var preview: Bitmap? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.shop_item_garage_preview)?.setImageBitmap(value)
        }

    var price: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.shop_item_garage_price)?.text = value
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initializeViews(context, attrs, 0, R.style.shop_item_style)
    }
    constructor(context: Context, shopItem: ShopItem?, name: String?, price: String) : super(context, null, 0) {
        initializeViews(context)
        this.name = name
        // With a null item or no preview URL, no image is requested and the preview stays empty.
        shopItem?.previewImageURL?.loadImageFromUIThread {
            this.preview = it.data
        }
        this.price = price
    }


    private fun initializeViews(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes : Int = 0) {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.shop_item_garage, this)
        // Because this view is passed as the root, inflate attaches the layout and returns this
        // view itself, so the card gets a fresh runtime id.
        root.id = View.generateViewId()
        // Only XML inflation supplies attrs; both strings are read before the typed array is
        // recycled.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.shopItemGarage, defStyleAttr, defStyleRes)
            name = typedArray.getString(R.styleable.shopItemGarage_shopItemName)
            price = typedArray.getString(R.styleable.shopItemGarage_shopItemPrice)
            typedArray.recycle()
        }

    }
}
