/*
 * A switch that plays a raw sound resource whenever its checked state changes, after the caller's
 * listener has run. When inflated from a layout, it reads the sound from the soundEffect styled
 * attribute and falls back to mouse_click. Instances created in code start at 0, which means no
 * sound.
 */
package tanks.client.android.ui.components

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import android.content.Context
import android.support.annotation.RawRes
import android.support.v7.widget.SwitchCompat
import android.util.AttributeSet
import android.widget.CompoundButton
import tanks.client.ui.components.R

class SwitchWrap : SwitchCompat {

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
            // The typed array is recycled once the resource id has been read.
            context?.obtainStyledAttributes(it, R.styleable.SwitchWrap, defStyleAttr, defStyleRes)?.apply {
                soundEffect = getResourceId(R.styleable.SwitchWrap_soundEffect, R.raw.mouse_click)
            }?.recycle()
        }
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // The sound plays only through this wrapper, so it needs setOnCheckedChangeListener to
        // have been called, even with null. The caller's listener runs before the sound.
        super.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                listener?.onCheckedChanged(button, isChecked)
                if (soundEffect != 0) {
                    soundResources.getOrCreate(soundEffect).play()
                }
            }
        })
    }

}
