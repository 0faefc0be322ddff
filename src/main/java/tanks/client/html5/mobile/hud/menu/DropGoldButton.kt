/*
 * A compound button for dropping gold that inflates its own child views, shows the available
 * count, and dims its label and count when it cannot be used. Availability is recomputed from
 * amount, localTankIsActive and a cooldown flag whenever amount or localTankIsActive changes, and
 * when the cooldown ends. startCooldownEffect sets the flag and runs a progress animation. The
 * animation's end, reported through the listener methods this class implements, clears the flag.
 */
package tanks.client.html5.mobile.hud.menu

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import projects.tanks.battlefield.hud.R

class DropGoldButton: ConstraintLayout, Animator.AnimatorListener {

    constructor(context: Context?) : super(context) { initializeViews(context, null, 0, 0) }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) { initializeViews(context, attrs, 0, 0) }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initializeViews(context, attrs, defStyleAttr, 0) }

    /**
     * The initializer writes the backing field directly without calling the setter, so it does not
     * touch countIndicator before initializeViews has assigned it.
     */
    var amount = 0
        set(value) {
            countIndicator.text = value.toString()
            field = value
            updateAvailability()
        }

    var localTankIsActive = false
        set(value) {
            field = value
            updateAvailability()
        }

    private var isCooldownActive = false
    private lateinit var buttonText: TextView
    private lateinit var countIndicator: TextView
    private lateinit var progressBar: ProgressBar

    companion object {
        /**
         * Alpha applied to the label and count while the button cannot be activated.
         */
        private const val DISABLED_ALPHA = 0.1f
    }

    private fun initializeViews(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as root attaches the inflated layout as children of this ConstraintLayout.
        val view = inflater.inflate(R.layout.drop_gold_button, this)
        buttonText = view.findViewById(R.id.button_text)
        progressBar = view.findViewById(R.id.progress)
        countIndicator = view.findViewById(R.id.count_indicator)
        attrs?.let {
            // Reads the optional text attribute as the label. The constructors always pass 0 for
            // defStyleRes.
            val typedArray: TypedArray = context!!.obtainStyledAttributes(attrs, R.styleable.DropGoldButton, defStyleAttr, defStyleRes)
            typedArray?.let {
                typedArray.getText(R.styleable.DropGoldButton_text)?.let {
                    buttonText.text = it.toString()
                }
            }
            typedArray?.recycle()
        }
        progressBar.visibility = View.GONE
    }

    fun startCooldownEffect(effectTime: Int) {
        // A second call during a running cooldown is ignored, so the animation is never restarted.
        if (isCooldownActive) return
        isCooldownActive = true
        progressBar.visibility = View.VISIBLE
        // Animates progress from 100 down to 0. With 5000 ms the bar loses 20 points per second.
        val inProgressAnimation = ObjectAnimator.ofInt(progressBar, "progress", 100, 0).setDuration(effectTime.toLong())
        inProgressAnimation.addListener(this)
        inProgressAnimation.start()
    }

    override fun onAnimationEnd(animation: Animator?) {
        isCooldownActive = false
        updateAvailability()
    }

    private fun updateAvailability() {
        if (canBeActivated()) {
            enable()
        } else {
            disable()
        }
    }

    /**
     * All three must hold. For example, amount 3 with an active tank still gives false until the
     * cooldown animation has ended.
     */
    fun canBeActivated(): Boolean = amount > 0 && isCooldownActive.not() && localTankIsActive

    private fun disable() {
        buttonText.alpha = DISABLED_ALPHA
        countIndicator.alpha = DISABLED_ALPHA
    }

    private fun enable() {
        buttonText.alpha = 1f
        countIndicator.alpha = 1f
    }

    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationStart(animation: Animator?) {}
}
