/*
 * A RadioButton that plays a UI sound after each call to a listener set through
 * setOnCheckedChangeListener. The sound is the raw resource in soundEffect, taken from styled
 * attributes when they are given, and 0 keeps it silent.
 */
package tanks.client.android.ui.components

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.RawRes
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.RadioButton

import tanks.client.ui.components.R

@SuppressLint("AppCompatCustomView")
class RadioButtonWrap : RadioButton {
    private val soundResources by ServiceDelegate(UiSoundResources::class)
    @RawRes
    var soundEffect: Int = 0

    constructor(context: Context?) : super(context) {
        initializeViews(context = context)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context, attrs, defStyleAttr)
    }

    private fun initializeViews(context: Context?, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        attributeSet?.let {
            val typedArray = context?.obtainStyledAttributes(it, R.styleable.RadioButtonWrap, defStyleAttr, defStyleRes)
            typedArray?.let {
                // When attributes are present, a missing soundEffect attribute falls back to
                // mouse_click; without attributes it stays 0.
                soundEffect = typedArray.getResourceId(R.styleable.RadioButtonWrap_soundEffect, R.raw.mouse_click)
            }
            typedArray?.recycle()
        }
    }

    override fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener?) {
        // A wrapper is installed even for a null listener, so every change of checked state,
        // including one made by code, plays the sound.
        super.setOnCheckedChangeListener(object : OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, buttonState: Boolean) {
                // The button and state are passed on unchanged before the sound plays.
                onCheckedChangeListener?.onCheckedChanged(button, buttonState)
                soundEffect.takeIf { it != 0 }?.let { soundResources.getOrCreate(it).play() }
            }

        })
    }
}
