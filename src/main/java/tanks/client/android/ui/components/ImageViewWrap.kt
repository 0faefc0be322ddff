/*
 * An AppCompatImageView that plays a UI sound after each click handled by a listener set through
 * setOnClickListener. The sound is the raw resource in soundEffect, read from styled attributes
 * when they are given, and 0 means silent.
 */
package tanks.client.android.ui.components

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources

import android.content.Context
import android.support.annotation.RawRes
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View

import tanks.client.ui.components.R

class ImageViewWrap : AppCompatImageView {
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
            val typedArray = context?.obtainStyledAttributes(it, R.styleable.ImageViewWrap, defStyleAttr, defStyleRes)
            typedArray?.let {
                // Falls back to mouse_click whenever attributes are given, even if this one is
                // absent; only the one-argument constructor leaves 0.
                soundEffect = typedArray.getResourceId(R.styleable.ImageViewWrap_soundEffect, R.raw.mouse_click)
            }
            typedArray?.recycle()
        }
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // A wrapper is installed even for a null listener, so clicks still play the sound.
        super.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // The listener gets this view, and the sound plays after it returns.
                onClickListener?.onClick(this@ImageViewWrap)
                soundEffect.takeIf { it != 0 }?.let { soundResources.getOrCreate(it).play() }
            }

        })
    }
}
