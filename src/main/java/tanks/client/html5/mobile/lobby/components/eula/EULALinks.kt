/*
 * Builds the privacy and agreement page addresses for the current locale, reading the language
 * from LocaleService on every access.
 */
package tanks.client.html5.mobile.lobby.components.eula

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.Lang
import alternativa.osgi.service.locale.LocaleService

object EULALinks {

    private val localeService: LocaleService by ServiceDelegate(LocaleService::class)

    private fun getLang(language: Lang): String {
        return when (language) {
            // Portuguese maps to "br"; any other language uses its lowercased id, so an id "EN"
            // yields "en".
            Lang.PT -> "br"
            else -> language.id().lowercase()
        }
    }

    val privacyLink: String?
        get() {
            return "https://portal.example/" + getLang(localeService.language) + "/privacy/"
        }

    val EULALink: String?
        get() {
            return "https://portal.example/" + getLang(localeService.language) + "/eula/"
        }
}
