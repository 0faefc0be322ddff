// Stand-in for Pixplicity HtmlCompat (not served by a registry): only the members the news, EULA and garage
// texts call. It hands the parsing to the platform's android.text.Html, turns every link into a
// DefensiveURLSpan and lets the caller's SpanCallback swap or drop each span.
package com.pixplicity.htmlcompat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.graphics.Typeface;
import android.view.View;

public final class HtmlCompat {

    /** Called for each span of the parsed text; the returned object takes its place (null drops it). */
    public interface SpanCallback {
        Object onSpanCreated(String tag, Object span);
    }

    /** A link whose click does nothing, instead of crashing, when no application can open it. */
    public static class DefensiveURLSpan extends URLSpan {
        public DefensiveURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            try {
                super.onClick(widget);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    private HtmlCompat() {
    }

    public static Spanned fromHtml(Context context, String source, int flags) {
        return fromHtml(context, source, flags, null, null, null);
    }

    public static Spanned fromHtml(Context context, String source, int flags, Html.ImageGetter imageGetter,
                                   Html.TagHandler tagHandler, SpanCallback callback) {
        Spanned parsed = Html.fromHtml(source == null ? "" : source, flags, imageGetter, tagHandler);
        SpannableStringBuilder text = parsed instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) parsed : new SpannableStringBuilder(parsed);
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            Object replacement = span;
            if (span instanceof URLSpan && !(span instanceof DefensiveURLSpan)) {
                replacement = new DefensiveURLSpan(((URLSpan) span).getURL());
            }
            if (callback != null) {
                replacement = callback.onSpanCreated(tagOf(span), replacement);
            }
            if (replacement != span) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                int spanFlags = text.getSpanFlags(span);
                text.removeSpan(span);
                if (replacement != null) {
                    text.setSpan(replacement, start, end, spanFlags);
                }
            }
        }
        return text;
    }

    private static String tagOf(Object span) {
        if (span instanceof URLSpan) return "a";
        if (span instanceof ImageSpan) return "img";
        if (span instanceof UnderlineSpan) return "u";
        if (span instanceof ForegroundColorSpan) return "font";
        if (span instanceof StyleSpan) return ((StyleSpan) span).getStyle() == Typeface.ITALIC ? "i" : "b";
        return null;
    }
}
