/*
 * A TextView that plays a raw sound resource on click, after the caller's click listener has run.
 * When inflated from a layout, the sound id comes from the soundEffect styled attribute, with
 * mouse_click as the fallback. Instances built in code keep 0, which means no sound.
 */
package tanks.client.android.ui.components

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import android.content.Context
import android.support.annotation.RawRes
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import tanks.client.ui.components.R

class TextViewWrap : TextView {

    @RawRes
    var soundEffect: Int = 0

    private val soundResources: UiSoundResources by ServiceDelegate()

    constructor(context: Context?) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context, attrs, defStyleAttr)
    }

    private fun initializeViews(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
                                defStyleRes: Int = 0) {
        attrs?.let {
            context?.obtainStyledAttributes(it, R.styleable.TextViewWrap, defStyleAttr, defStyleRes)?.apply {
                soundEffect = getResourceId(R.styleable.TextViewWrap_soundEffect, R.raw.mouse_click)
            }?.recycle()
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // The wrapped listener always receives this view, not the view argument. No sound
                // plays unless setOnClickListener has been called.
                l?.onClick(this@TextViewWrap)
                if (soundEffect != 0) {
                    soundResources.getOrCreate(soundEffect).play()
                }
            }

        })
    }

}
