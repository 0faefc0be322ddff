/*
 * A ConstraintLayout that shows one feature of a special shop item as an icon and a text label. It
 * inflates one of two layouts into itself, then fills the icon and label either from a data object
 * or from XML styled attributes. The data constructor must set data before calling
 * initializeViews, because both the layout choice and the width read it. The icon and label views
 * are looked up lazily, so the preview and label setters work only after inflation.
 */
package tanks.client.html5.mobile.lobby.components.shop.shopitemspecial

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

class ShopItemSpecialFeature : ConstraintLayout {

    private lateinit var data: ShopItemSpecialFeatureData

    private val icon by lazy { findViewById<View>(R.id.shop_item_single_kit_feature_icon) as ImageView }

    var preview: Int = 0
        set(value) {
            field = value
            icon.setImageResource(value)
        }

    private val labelView by lazy { findViewById<View>(R.id.shop_item_single_kit_feature_label) as TextView }

    var label: String = ""
        set(value) {
            field = value
            labelView.setText(label)
        }

    private fun initializeViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Reads data when it is assigned; the data constructor assigns it first, and views inflated
        // from XML have no data and use the vertical layout.
        val view = inflater.inflate(if (::data.isInitialized && data.isCustomView) R.layout.shop_item_special_feature_xt else R.layout.shop_item_special_feature_vertical, this)
        view.id = View.generateViewId()
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.shopItemSpecial, defStyleAttr, defStyleRes)
        attributes?.getText(R.styleable.shopItemSpecial_label)?.let {
            label = it.toString()
        }
        // getResourceId returns a plain Int, so this block always runs and sets preview to 0 when
        // the attribute is absent.
        attributes?.getResourceId(R.styleable.shopItemSpecial_preview, 0)?.let {
            preview = it
        }
        val match = LayoutParams.MATCH_PARENT
        // A custom view fills the parent's width and the vertical layout wraps its content; the
        // height always matches the parent.
        val w = if (::data.isInitialized && data.isCustomView) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
        layoutParams = LayoutParams(w, match)
    }

    constructor(context: Context, data: ShopItemSpecialFeatureData) : super(context) {
        this.data = data
        initializeViews(context, null, 0, 0)
        // The loaded image resource wins over the drawable id, and only ids above 0 count, so the
        // default of -1 with no image resource hides the icon.
        when {
            data.imageResource != null -> data.imageResource.loadImageFromUIThread { image -> icon.setImageBitmap(image.data) }
            data.imageResId > 0 -> icon.setImageResource(data.imageResId)
            else -> icon.nonDisplay()
        }
        when {
            // This runs after initializeViews, so amount replaces any label set there, and an
            // empty amount hides the label.
            data.amount.isNotEmpty() -> {
                labelView.setText(data.amount)
                labelView.show()
            }
            else -> labelView.nonDisplay()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context, attrs, defStyleAttr, 0)
    }
}
