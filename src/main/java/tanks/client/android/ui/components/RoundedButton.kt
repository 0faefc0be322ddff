/*
 * A ConstraintLayout that inflates the rounded_button layout into itself and shows the
 * android:text attribute in the TextView with id text.
 */
package tanks.client.android.ui.components

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import tanks.client.ui.components.R

class RoundedButton : ConstraintLayout {
    constructor(context: Context?) : super(context) {
        initializeViews(context = context)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context = context, it = attrs)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context = context, it = attrs, defStyleAttr = defStyleAttr)
    }

    private fun initializeViews(context: Context?, it: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        // Only android.R.attr.text is requested, so index 0 below is that attribute; when no text
        // is set, getText(0) is null and the TextView stays empty.
        val typedArray = context!!.obtainStyledAttributes(it, intArrayOf(android.R.attr.text), defStyleAttr, defStyleRes)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With this as root, the layout's views are attached as children and this is returned, so
        // findViewById searches them.
        val root = inflater.inflate(R.layout.rounded_button, this)
        root.findViewById<TextView>(R.id.text).apply {
            text = typedArray.getText(0)
        }

        typedArray.recycle()
    }
}
