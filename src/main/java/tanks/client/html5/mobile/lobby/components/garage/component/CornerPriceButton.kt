/*
 * Builds a garage price button from an inflated layout. Each public property keeps its value in a
 * backing field, and its setter pushes that value into a child view. That child is looked up by id
 * on every access and skipped when it is absent. The XML constructors copy styled attributes into
 * these properties before the layout is inflated, so those first setter calls reach no views, and
 * onFinishInflate then replays every view-backed setter. setPurchaseData sets the price, sale,
 * rank icon and enabled state from one ItemPurchaseData, and a click runs the caller's listener
 * followed by the configured sound.
 */
package tanks.client.html5.mobile.lobby.components.garage.component

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources

import android.content.Context
import android.support.annotation.RawRes
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData
import tanks.client.html5.mobile.lobby.components.R

class CornerPriceButton : ConstraintLayout {

    /**
     * Resolved through ServiceDelegate and only used on click, when soundEffect is non-zero.
     */
    private val soundResources by ServiceDelegate(UiSoundResources::class, null)
    /**
     * Read once at construction from the context; setPurchaseData uses it to reset the price text
     * and the crystal icon tint on every call.
     */
    private val DEFAULT_PRICE_COLOR = ContextCompat.getColor(context, R.color.price_color)

    var text = ""
        set(value) {
            field = value
            setTextItem()
        }

    var icon: Int = 0
        set(value) {
            field = value
            setIconItem()
        }

    /**
     * Used both as the label's text color and as a tint on the icon; when the XML attribute is
     * missing, the stored value becomes -1.
     */
    var color: Int = 0
        set(value) {
            field = value
            setTextColor()
            setIconColor()
        }

    var price = ""
        set(value) {
            field = value
            setPrice()
        }

    /**
     * False makes the button unclickable and shows the disable_bg overlay; true hides the overlay
     * again.
     */
    var enable: Boolean = true
        set(value) {
            field = value
            setEnable()
        }

    var visibilityIconPrice: Boolean = true
        set(value) {
            field = value
            setVisibilityIconPrice()
        }

    /**
     * Discount percent shown as a badge; 15 shows "15%", while 0 or below hides the badge.
     */
    var sale: Int = 0
        set(value) {
            field = value
            setSale()
        }

    /**
     * Size in pixels; 0, the default, keeps the size set in the layout.
     */
    var textFontSize: Int = 0
        set(value) {
            field = value
            setTextFontSize()
        }

    var priceFontSize: Int = 0
        set(value) {
            field = value
            setPriceFontSize()
        }

    /**
     * Raw sound resource played after each click, where 0 means silent. Buttons built from XML
     * fall back to mouse_click, while the context-only constructor leaves it at 0.
     */
    @RawRes
    var soundEffect: Int = 0

    constructor(context: Context?) : super(context) {
        initializeViews(context, null, 0, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs, 0, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initializeViews(context, attrs, defStyleAttr, 0)
    }

    /**
     * Every attribute falls back to a default when absent, except text and price, which keep their
     * current values. The shown constructors all pass 0 for defStyleRes.
     */
    private fun initializeViews(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        if (attrs != null) {
            val typedArray = context?.obtainStyledAttributes(
                    attrs,
                    R.styleable.CornerPriceButton,
                    defStyleAttr,
                    defStyleRes
            )
            typedArray?.getText(R.styleable.CornerPriceButton_text)?.let {
                text = it.toString()
            }
            typedArray?.let {
                icon = it.getResourceId(R.styleable.CornerPriceButton_icon, 0)
            }
            typedArray?.let {
                color = it.getColor(R.styleable.CornerPriceButton_color, -1)
            }
            typedArray?.let {
                enable = it.getBoolean(R.styleable.CornerPriceButton_enable, true)
            }
            typedArray?.getString(R.styleable.CornerPriceButton_price)?.let {
                price = it
            }
            typedArray?.let {
                visibilityIconPrice = it.getBoolean(R.styleable.CornerPriceButton_visibilityIconPrice, true)
            }
            typedArray?.let {
                sale = it.getInteger(R.styleable.CornerPriceButton_sale, 0)
            }
            typedArray?.let {
                textFontSize = it.getDimensionPixelSize(R.styleable.CornerPriceButton_fontSize, 0)
            }
            typedArray?.let {
                priceFontSize = it.getDimensionPixelSize(
                        R.styleable.CornerPriceButton_priceFontSize,
                        0
                )
            }
            typedArray?.let {
                soundEffect = it.getResourceId(
                        R.styleable.CornerPriceButton_soundEffect,
                        tanks.client.ui.components.R.raw.mouse_click
                )
            }

            // Recycled after the last read; the TypedArray must not be read again after this.
            typedArray?.recycle()
        }
        val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Children are attached to this view here, so the id lookups below only start finding
        // views from this point on.
        layoutInflater.inflate(R.layout.corner_price_button, this)
    }

    /**
     * Replays all view-backed properties now that the children exist; soundEffect needs no replay
     * because it is read at click time.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setTextItem()
        setTextColor()
        setIconItem()
        setIconColor()
        setPrice()
        setEnable()
        setVisibilityIconPrice()
        setSale()
        setTextFontSize()
        setPriceFontSize()
    }

    /**
     * Each getter searches the child tree on every use and yields null if the id is missing or
     * belongs to another view type, which turns the setters into no-ops.
     */
    private val buttonText
        get() = findViewById<View>(R.id.button_text) as? TextView
    private val buttonIcon
        get() = findViewById<View>(R.id.button_icon) as? ImageView
    private val disableBg
        get() = findViewById<View>(R.id.disable_bg) as? ImageView
    private val itemPrice
        get() = findViewById<View>(R.id.item_price) as? TextView
    private val itemIconPrice
        get() = findViewById<View>(R.id.garage_item_price_crystal_icon) as? ImageView
    private val rankIcon
        get() = findViewById<View>(R.id.garage_item_price_rank_icon) as? ImageView
    private val saleView
        get() = findViewById<View>(R.id.item_sale) as? TextView

    private fun setEnable() {
        isClickable = enable
        disableBg?.visible(!enable)
    }

    /**
     * An empty string hides the label through nonDisplay instead of showing a blank one.
     */
    private fun setTextItem() {
        if (text.isEmpty()) {
            buttonText?.nonDisplay()
        } else {
            buttonText?.visibility = View.VISIBLE
            buttonText?.text = text
        }
    }

    private fun setIconItem() {
        if (icon == 0) {
            buttonIcon?.nonDisplay()
        } else {
            buttonIcon?.visibility = View.VISIBLE
            buttonIcon?.setImageResource(icon)
        }
    }

    private fun setTextColor() {
        buttonText?.setTextColor(color)
    }

    private fun setIconColor() {
        buttonIcon?.setColorFilter(color)
    }

    private fun setPrice() {
        itemPrice?.text = price
    }

    private fun setVisibilityIconPrice() {
        itemIconPrice?.visibility = if (visibilityIconPrice) View.VISIBLE else View.GONE
    }

    private fun setSale() {
        if (sale > 0) {
            saleView?.text = "$sale%"
            saleView?.visibility = View.VISIBLE
        } else {
            saleView?.visibility = View.GONE
        }
    }

    /**
     * Hiding the price also hides its crystal icon and disables the button; the backing field is
     * written last, after the dependent properties.
     */
    var showPrice = true
        set(value) {
            visibilityIconPrice = value
            itemPrice?.visible(value)
            enable = value
            field = value
        }

    /**
     * An unavailable item only hides the button and returns, leaving every other value as it was.
     * Otherwise the state is reset before being rebuilt, so a reused button keeps no sale, rank
     * icon or overlay from a previous item.
     */
    fun setPurchaseData(purchaseData: ItemPurchaseData) {
        if (!purchaseData.isAvailable) {
            this.hide()
            return
        }
        this.show()

        sale = 0

        itemIconPrice?.setColorFilter(DEFAULT_PRICE_COLOR)
        itemPrice?.setTextColor(DEFAULT_PRICE_COLOR)


        rankIcon?.nonDisplay()
        disableBg?.nonDisplay()

        // showPrice makes the price and crystal icon visible and briefly enables the button; the
        // final enable assignment below sets the real state.
        price = purchaseData.priceWithDiscount.toString()
        showPrice = true

        if (purchaseData.isDiscounted) {
            sale = purchaseData.discountInPercent
        }

        // A premium lock overrides a rank lock: if both checks fail, the big premium rank icon
        // replaces the small one. With neither lock the value stays 0 and the rank icon stays
        // hidden.
        var iconResource = if (!purchaseData.isAvailableByRank) {
            RanksBitmaps.getSmallRankResource(purchaseData.minRank)
        } else 0

        if (!purchaseData.isAvailableByPremium) {
            iconResource = RanksBitmaps.getBigRankWithPremiumResource(purchaseData.minRank)
        }

        if (iconResource != 0) {
            rankIcon?.setImageResource(iconResource)
            rankIcon?.show()
        }
        // isAvailable is already true here because of the early return, so the result depends on
        // rank and premium; false also shows the disable overlay.
        enable = purchaseData.isAvailable && purchaseData.isAvailableByRank && purchaseData.isAvailableByPremium
    }


    private fun setTextFontSize() {
        if (textFontSize > 0) {
            buttonText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize.toFloat())
        }
    }

    private fun setPriceFontSize() {
        if (priceFontSize > 0) {
            itemPrice?.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceFontSize.toFloat())
        }
    }

    /**
     * Wraps the listener so it receives this button, then plays soundEffect after it. A null
     * listener still installs the wrapper, so clicks keep their sound.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                l?.onClick(this@CornerPriceButton)
                if (soundEffect != 0) soundResources.getOrCreate(soundEffect).play()
            }
        })
        // Setting a listener makes a view clickable, so the enable state is applied again to keep
        // a disabled button unclickable.
        isClickable = enable
    }

}
