/*
 * Builds a lobby home-screen button from a styled layout: XML attributes supply its label and
 * icon, and a state value picks the background and which marker is shown. The constructors read
 * the attributes and inflate the child layout into this view. onFinishInflate then copies the
 * label and icon into the children. Later writes to state or timerText update the children
 * directly. While the state is UPGRADING, two gear images spin in opposite directions until the
 * state changes.
 */
package tanks.client.html5.mobile.lobby.components.home

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.html5.lobby.redux.section.NotificationType
import tanks.client.html5.mobile.lobby.components.R

class HomeScreenButton : ConstraintLayout {
    /**
     * Each child view is looked up on first use, so none of these may be read before
     * initializeViews has inflated the layout into this view.
     */
    private val iconView: ImageView by lazy { findViewById(R.id.icon) as ImageView }
    private val textView: TextView by lazy { findViewById(R.id.text) as TextView }
    private val upgradeTimerContainer: View by lazy { findViewById(R.id.upgrade_timer_container) as View }
    private val upgradeTimerTextView: TextView by lazy { findViewById(R.id.upgrade_timer) as TextView }
    private val upgradeNotify: View by lazy { findViewById(R.id.upgrade_marker) as View }
    private val newNotify: View by lazy { findViewById(R.id.new_marker) as View }
    private val backgroundImage: ImageView by lazy { findViewById(R.id.background) as ImageView }
    private val upgradeGear1: ImageView by lazy { findViewById(R.id.gear1) as ImageView }
    private val upgradeGear2: ImageView by lazy { findViewById(R.id.gear2) as ImageView }

    constructor(context: Context?) : super(context) {
        initializeViews(context, null, 0, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs, 0, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context, attrs, defStyleAttr, 0)
    }

    /**
     * These keep their defaults (empty text, no icon, zero size) when the view is built without
     * attributes.
     */
    private var text: String = ""
    private var icon: Int = 0
    private var iconWidth: Int = 0
    private var iconHeight: Int = 0

    private val soundResources by ServiceDelegate<UiSoundResources>()

    private fun initializeViews(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        if (attrs != null) {
            // The theme attribute and style resource are passed on, so a style can also supply
            // these values.
            val styledAttributes = context?.obtainStyledAttributes(attrs, R.styleable.HomeScreenButton, defStyleAttr, defStyleRes)
            text = styledAttributes?.getText(R.styleable.HomeScreenButton_text)?.toString() ?: ""
            icon = styledAttributes?.getResourceId(R.styleable.HomeScreenButton_icon, 0) ?: 0
            // getDimension returns pixels as a float, and toInt drops the fraction, so 48.7
            // becomes 48.
            iconWidth = styledAttributes?.getDimension(R.styleable.HomeScreenButton_icon_width, 0f)?.toInt() ?: 0
            iconHeight = styledAttributes?.getDimension(R.styleable.HomeScreenButton_icon_height, 0f)?.toInt() ?: 0
            // The styled attributes must be recycled once read, so this comes after every value
            // has been taken.
            styledAttributes?.recycle()
        }

        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated children directly to this layout, which
        // is what the lazy lookups search.
        inflater.inflate(R.layout.home_screen_button, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        textView.text = text

        // With no icon resource, the method returns here. The icon size is then left alone, and
        // the three markers are not hidden, so they show as the layout declares them.
        if (icon == 0) {
            return
        }
        iconView.setImageResource(icon)
        // Setting the params fields changes the icon's size without calling setLayoutParams.
        iconView.layoutParams.width = iconWidth
        iconView.layoutParams.height = iconHeight

        upgradeTimerContainer.hide()
        upgradeNotify.hide()
        newNotify.hide()
    }

    var state: NotificationType? = null
        set(value) {
            // Every assignment runs update, even one that repeats the current value.
            field = value
            update()
        }

    /**
     * One full turn of a gear takes this many milliseconds, so each gear turns 120 degrees per
     * second.
     */
    private val UPGRADE_ANIMATION_DURATION: Long = 3000

    private fun update() {
        // Clearing the gears first means any state other than UPGRADING leaves them still. Setting
        // UPGRADING again restarts them from zero degrees.
        stopUpgradeAnimation()

        when(state) {
            NotificationType.NEW -> {
                backgroundImage.setImageResource(R.drawable.home_screen_button_new_bg)

                upgradeTimerContainer.hide()
                upgradeNotify.hide()
                newNotify.show()
            }
            NotificationType.UPGRADING -> {
                backgroundImage.setImageResource(R.drawable.home_screen_button_default_bg)

                upgradeTimerContainer.show()
                upgradeNotify.hide()
                newNotify.hide()

                startUpgradeAnimation()
            }
            NotificationType.UPGRADED -> {
                backgroundImage.setImageResource(R.drawable.home_screen_button_upgrade_bg)

                upgradeTimerContainer.hide()
                upgradeNotify.show()
                newNotify.hide()
            }
            else -> {
                backgroundImage.setImageResource(R.drawable.home_screen_button_default_bg)

                upgradeTimerContainer.hide()
                upgradeNotify.hide()
                newNotify.hide()
            }
        }
    }

    private fun startUpgradeAnimation() {
        val animation1 =
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = UPGRADE_ANIMATION_DURATION
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
            }

        val animation2 =
            RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = UPGRADE_ANIMATION_DURATION
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
            }

        upgradeGear1.startAnimation(animation1)
        upgradeGear2.startAnimation(animation2)
    }

    private fun stopUpgradeAnimation() {
        upgradeGear1.clearAnimation()
        upgradeGear2.clearAnimation()
    }

    var timerText: String = ""
        set(value) {
            field = value
            // Only the text is set here; whether the timer is visible depends on state.
            upgradeTimerTextView.text = value
        }

    // Wraps the given listener so that every click also plays the click sound.
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        // A null listener still installs a handler, so the button stays clickable and plays the
        // sound. The wrapped listener runs first, so if it throws, no sound is played.
        super.setOnClickListener {
            onClickListener?.onClick(this)

            soundResources.getOrCreate(R.raw.mouse_click).play()
        }
    }
}
