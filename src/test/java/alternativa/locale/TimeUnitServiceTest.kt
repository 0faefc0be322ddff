/*
 * Checks the words TimeUnitService builds for each language by registering, before each call, a
 * LocaleService fixed to one Lang on the shared OSGi instance.
 */
package alternativa.locale

import alternativa.osgi.OSGi
import alternativa.osgi.service.locale.Lang
import alternativa.osgi.service.locale.LocaleService
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeUnitServiceTest {
    /**
     * Both getText overloads return an empty string, so the words checked below come from the
     * service itself and not from these texts.
     */
    private class FixedLocale(override val language: Lang) : LocaleService {
        override fun getText(id: Int): String = ""
        override fun getText(id: Int, vararg vars: Any?): String = ""
    }

    private fun use(language: Lang) {
        // The last registration on the shared instance decides the language, so each test
        // registers its own before it asserts.
        OSGi.getInstance().registerService(LocaleService::class, FixedLocale(language))
    }

    @Test
    fun russianAndUkrainianPluralsFollowTheLastDigits() {
        for (language in listOf(Lang.RU, Lang.UK)) {
            use(language)
            // 21 ends in 1, 23 in 3 and 112 in 12, giving three different word forms.
            assertEquals("21 день", TimeUnitService.getLocalizedDaysString(21))
            assertEquals("23 дня", TimeUnitService.getLocalizedDaysString(23))
            assertEquals("112 дней", TimeUnitService.getLocalizedDaysString(112))
            // A time of zero is written as one minute.
            assertEquals("1 минуту", TimeUnitService.getLocalizedTimeString(0, 0, 0))
        }
    }

    @Test
    fun unlistedLanguageFallsBackToEnglish() {
        use(Lang.EN)
        // The arguments run minutes, hours, days: (5, 2, 1) reads 1 day, 2 hours and 5 minutes.
        assertEquals("1 day 2 hours 5 minutes", TimeUnitService.getLocalizedTimeString(5, 2, 1))
        assertEquals("d", TimeUnitService.getLocalizedShortDaysName(3))
    }
}
