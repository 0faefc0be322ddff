/*
 * Resolves ids as Android string resources through the given Context; the formatting overload
 * spreads vars into Context.getString.
 */
package alternativa.osgi.service.locale

import android.content.Context

/**
 * Реализация сервиса [LocaleService]
 */
class LocaleServiceImpl(
        override var language: Lang,
        private val context: Context
) :
        LocaleService {
    override fun getText(id: Int): String {
        return context.getString(id)
    }

    override fun getText(id: Int, vararg vars: Any?): String {
        return context.getString(id, *vars)
    }
}
