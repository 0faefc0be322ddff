/*
 * Covers placeholder substrings in text with CenteredImageSpans. Each drawable is loaded through
 * ContextCompat. A top-level wrapper exposes the same call to Java as insertImagesInto.
 */
package tanks.client.android.ui.spannable

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString

/**
 * Set images for string by references
 *
 * @param applicationContext Application context
 * @param replaceStringToImageResource Array with string and image resources references like
 * [Pair("{yellow_coin}", R.drawable.yellow_coin)]
 * @return CharSequence with replaced images
 */
fun CharSequence.insertImages(applicationContext: Context,
                              replaceStringToImageResource: Array<Pair<String, Int>>,
                              zoom: Float = 1f): Spannable {
    // A receiver that is already Spannable gets the spans added to it in place; any other text is
    // wrapped in a new SpannableString.
    val spannable = if (this is Spannable) this else SpannableString(this)
    // indexOf finds only the first occurrence, so at most one span is set per placeholder, and
    // placeholders that are not found are skipped. The placeholder text stays in the string, and
    // the span draws over it.
    replaceStringToImageResource.forEach { (textForReplace, imageResource) ->
        indexOf(textForReplace).takeIf { it >= 0 } ?.let { indexOf ->
            val image: Drawable = ContextCompat.getDrawable(applicationContext, imageResource)!!
            val span = CenteredImageSpan(image, zoom)
            spannable.setSpan(span, indexOf, indexOf + textForReplace.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return spannable
}

/**
 * Without JvmName this wrapper and the extension would compile to the same static JVM signature.
 */
@JvmName("insertImagesInto")
fun insertImages(text: CharSequence, applicationContext: Context, replaceStringToImageResource: Array<Pair<String, Int>>,
                 zoom: Float = 1f): Spannable = text.insertImages(applicationContext, replaceStringToImageResource, zoom)
