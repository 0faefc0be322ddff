/*
 * A ConstraintLayout that plays a configurable sound after each click handled by a listener set
 * through setOnClickListener. The sound comes from the soundEffect XML attribute read at
 * construction, and a value of zero means silence.
 */
package tanks.client.android.ui.components

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import android.content.Context
import android.content.res.TypedArray
import android.support.annotation.RawRes
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import tanks.client.ui.components.R

class ConstraintLayoutWrap : ConstraintLayout {
    /**
     * Raw resource id of the click sound, where 0 disables playback. It stays 0 when the view is
     * built with only a context. It becomes mouse_click when the view is built from XML without
     * the attribute.
     */
    @RawRes
    var soundEffect: Int = 0
    private val soundResources: UiSoundResources by ServiceDelegate(UiSoundResources::class)

    override fun setOnClickListener(l: OnClickListener?) {
        // soundEffect is read at click time, so changing it after setOnClickListener still takes
        // effect.
        super.setOnClickListener {
            l?.onClick(this)
            if (soundEffect != 0) {
                soundResources.getOrCreate(soundEffect).play()
            }
        }
    }

    constructor(context: Context?) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context?,
                attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs)
    }

    constructor(context: Context?,
                attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context, attrs, defStyleAttr)
    }

    private fun initializeViews(
            context: Context?,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            defStyleRes: Int = 0
    ) {
        if(attrs != null) {
            val a: TypedArray? = context?.obtainStyledAttributes(
                    attrs,
                    R.styleable.ConstraintLayoutWrap,
                    defStyleAttr,
                    defStyleRes
            )
            if (a != null) {
                soundEffect = a.getResourceId(
                        R.styleable.ConstraintLayoutWrap_soundEffect,
                        R.raw.mouse_click
                )
            }
            // The TypedArray is recycled only after its last read, and the null check covers a
            // null context.
            a?.recycle()
        }
    }
}
