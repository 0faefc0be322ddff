/*
 * Shows a video-advertisement button as a ConstraintLayout that inflates its own layout, takes its
 * first texts and state from XML attributes, and is then driven by two properties. Setting state
 * changes which texts are visible, whether the view is clickable and which of three icons the
 * ViewSwitcher shows. Setting rewardInCrystals rebuilds the reward label. The waiting icon's
 * animation is started once, at construction.
 */
package tanks.client.html5.mobile.lobby.components.advertisement

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import tanks.client.android.ui.components.ViewSwitcher
import tanks.client.android.ui.extension.createLoadIndicatorAnimation
import tanks.client.android.ui.extension.lazyView
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.spannable.insertImages
import tanks.client.html5.mobile.lobby.components.R

class VideoAdvertisementButton : ConstraintLayout {
    enum class State {
        PLAY, WAITING, COMPLETED
    }

    private val textView by lazyView<TextView>(R.id.text)
    private val rewardView by lazyView<TextView>(R.id.reward_text)
    private val completeView by lazyView<TextView>(R.id.complete_text)
    /**
     * As a property initializer this is built before any constructor body calls initializeViews;
     * switchTo with one of these three ids is how the state setter picks the icon.
     */
    private val imageSwitcher = ViewSwitcher(
        this,
        R.id.video_adv_button_play_icon, R.id.video_adv_button_wait_icon, R.id.video_adv_button_completed_icon
    )

    constructor(context: Context) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context, attrs, defStyleAttr)
    }

    /**
     * All three constructors share this; with no attrs only the layout is inflated and the wait
     * animation started.
     */
    private fun initializeViews(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        val inflater: LayoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Passing this as the root attaches the inflated children here, so the lazyView lookups
        // and the findViewById below can find them.
        inflater.inflate(R.layout.video_advertisement_button, this)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.VideoAdvertisementButton, defStyleAttr, defStyleRes
            )
            typedArray?.let {
                it.getString(R.styleable.VideoAdvertisementButton_text)?.let { text ->
                    textView.text = text
                }
                it.getString(R.styleable.VideoAdvertisementButton_rewardText)?.let { text ->
                    rewardView.text = text
                }
                it.getString(R.styleable.VideoAdvertisementButton_completeText)?.let { text ->
                    completeView.text = text
                }
                // The attribute must spell an enum name exactly, such as WAITING, or valueOf
                // throws; assigning it runs the state setter.
                it.getString(R.styleable.VideoAdvertisementButton_state)?.let { state ->
                    this.state = State.valueOf(state)
                }
            }
            typedArray?.recycle()

        }
        // The cast requires the wait icon's drawable to be a LayerDrawable, otherwise construction
        // throws ClassCastException.
        val waitIcon = findViewById<ImageView>(R.id.video_adv_button_wait_icon).drawable as LayerDrawable

        // create load indicator drawable animator
        waitIcon.createLoadIndicatorAnimation().start()
    }

    /**
     * The default PLAY is written straight to the field, so the setter's visibility, clickability
     * and icon logic runs only on a later assignment.
     */
    var state = State.PLAY
        set(value) {
            field = value
            val isComplete = field == State.COMPLETED
            textView.visible(!isComplete)
            // A blank reward text keeps the reward hidden, so a state set before rewardInCrystals
            // leaves it hidden until a reward is set.
            rewardView.visible(!isComplete && rewardView.text.isNotBlank())
            completeView.visible(isComplete)

            // Only PLAY accepts clicks; WAITING and COMPLETED both turn them off.
            isClickable = value == State.PLAY
            when (field) {
                State.PLAY -> imageSwitcher.switchTo(R.id.video_adv_button_play_icon)
                State.WAITING -> imageSwitcher.switchTo(R.id.video_adv_button_wait_icon)
                State.COMPLETED -> imageSwitcher.switchTo(R.id.video_adv_button_completed_icon)
            }
        }

    var rewardInCrystals = 0
        set(value) {
            field = value
            // For value 50 the string is "<icon> × 50", and insertImages gets the crystal drawable
            // paired with the <icon> token, plus 1.6f.
            rewardView.text = "<icon> × $value".insertImages(context, arrayOf("<icon>" to R.drawable.ic_icon_crystal), 1.6f)
            // Unlike the state setter, this shows the reward whenever the state is not COMPLETED,
            // even for a value of 0.
            rewardView.visible(state != State.COMPLETED)
        }
}
