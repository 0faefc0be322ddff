/*
 * Turns counts of days, hours, minutes and seconds into display text. One part picks unit words by
 * hand-written plural rules for the language reported by localeService, with English as the
 * fallback. getLocalizedTimeString and the day-name helpers build on getTimeUnitNames. The other
 * part splits a second count into days, hours, minutes and seconds using DAY, HOUR and MINUTE,
 * then passes them to formatDHMS or formatDHMSThreeValues, which fetch labels through
 * localeService.getText and join the parts with add. Both parts read localeService, which is
 * obtained by delegation to ServiceDelegate.
 */
package alternativa.locale

import alternativa.ServiceDelegate
import alternativa.osgi.R
import alternativa.osgi.service.locale.Lang
import alternativa.osgi.service.locale.LocaleService
import java.util.concurrent.TimeUnit

object TimeUnitService {
    /**
     * Read on each call of getTimeUnitNames and of the format methods, so the language and labels
     * come from the service at call time.
     */
    val localeService: LocaleService by ServiceDelegate()

    /**
     * Seconds per day, hour and minute, used as divisors. For example, 90061 seconds splits into 1
     * day with 3661 left, then 1 hour, then 61 % 3600 / 60 = 1 minute, and 1 second.
     */
    private var DAY = 24 * 3600
    private var HOUR = 3600
    private var MINUTE = 60

    /**
     * Создаёт строку вида "[0-31] дней [0-23] часов [0-59] минут".
     * Наименования единиц измерения локализуются в зависимости от языка.
     */
    fun getLocalizedTimeString(minutes: Int, hours: Int, days: Int): String {
        var result = ""
        val unitNames = getTimeUnitNames(minutes, hours, days)

        // A zero duration is shown as one minute. Minutes 0 selects the singular minute form in
        // every language table, so this reads as "1 minute" in English.
        if (days == 0 && hours == 0 && minutes == 0) {
            return "1 " + unitNames.minuteName
        }

        if (days != 0) {
            result = days.toString() + " " + unitNames.dayName
        }

        if (hours != 0) {
            // A separator space is added only when an earlier part is already present. This means
            // that hours alone produce no leading space.
            result += (if (result.isEmpty()) "" else " ") + hours + " " + unitNames.hourName
        }

        if (minutes != 0) {
            result += (if (result.isEmpty()) "" else " ") + minutes + " " + unitNames.minuteName
        }

        return result
    }

    /**
     * Создаёт строку вида "[int] [day(s)]".
     * Окончание прибавляется в зависимости от языка.
     */
    fun getLocalizedDaysString(days: Int): String {
        return days.toString() + " " + getLocalizedDaysName(days)
    }

    /**
     * Создаёт строку вида "[day(s)]".
     * Окончание прибавляется в зависимости от языка.
     */
    fun getLocalizedDaysName(days: Int): String {
        // Every language table reachable from getTimeUnitNames assigns dayName on every path, so
        // the non-null assertion holds for those tables.
        return getTimeUnitNames(0, 0, days).dayName!!
    }

    /**
     * Создаёт строку вида "[F]", где F - первая буква от [day(s)].
     * Окончание прибавляется в зависимости от языка.
     */
    fun getLocalizedShortDaysName(days: Int): String {
        // Takes only the first character of the inflected day name. For example, "days" gives "d".
        return getLocalizedDaysName(days)[0].toString()
    }

    /**
     * Возвращает минуты, часы, дни в зависимости от языка.
     */
    fun getTimeUnitNames(minutes: Int, hours: Int, days: Int): TimeUnitNames {
        // RU and UK share the Russian rules, and PT uses the Br table. Any language not listed
        // here gets English names.
        when (localeService.language) {
            Lang.RU,Lang.UK -> return getRuTimeUnitNames(minutes, hours, days)
            Lang.DE -> return getDeTimeUnitNames(minutes, hours, days)
            Lang.PT-> return getBrTimeUnitNames(minutes, hours, days)
            Lang.PL -> return getPlTimeUnitNames(minutes, hours, days)
            Lang.ES -> return getEsTimeUnitNames(minutes, hours, days)
            else -> return getEnTimeUnitNames(minutes, hours, days)
        }
    }

    /**
     * "[0-31] дней [0-23] часов [0-59] минут".
     */
    fun getRuTimeUnitNames(minutes: Int, hours: Int, days: Int): TimeUnitNames {
        val result = TimeUnitNames()

        // Russian day rule: days % 100 in 11..19 uses the genitive plural. Otherwise the last
        // digit decides: 1 gives "день", 2..4 gives "дня", and anything else gives "дней". For
        // example, 111 gives "дней", 121 gives "день", and 23 gives "дня".
        var num = days % 100
        if (num in 11..19) {
            result.dayName = "дней"
        } else {
            num %= 10
            if (num == 1) {
                result.dayName = "день"
            } else if (num in 2..4) {
                result.dayName = "дня"
            } else {
                result.dayName = "дней"
            }

        }

        // Hours are matched against explicit ranges up to 24, not by modulo. Values of 0,
        // negatives and values above 24 match no branch and leave hourName as TimeUnitNames
        // initialises it.
        if (hours == 1 || hours == 21) {
            result.hourName = "час"
        } else if (hours in 2..4 || hours in 22..24) {
            result.hourName = "часа"
        } else if (hours in 5..20) {
            result.hourName = "часов"
        }
        // Minutes 0 gets the singular accusative form, matching the "1 минуту" text for a zero
        // duration. Ranges cover 0..60 only; other values leave minuteName unassigned.
        if (minutes == 0 || minutes == 1 || minutes == 21 || minutes == 31 || minutes == 41 || minutes == 51) {
            result.minuteName = "минуту"
        } else if (minutes in 2..4 || minutes in 22..24 || minutes in 32..34 || minutes in 42..44 || minutes in 52..54) {
            result.minuteName = "минуты"
        } else if (minutes in 5..20 || minutes in 25..30 || minutes in 35..40 || minutes in 45..50 || minutes in 55..60) {
            result.minuteName = "минут"
        }
        return result
    }

    /**
     * "[0-31] [day(s)] [0-23] [hour(s)] [0-59] [minute(s)]".
     */
    fun getEnTimeUnitNames(minutes: Int, hours: Int, days: Int): TimeUnitNames {
        // English rule: only exactly 1 is singular, so 0 days gives "days". Minutes 0 is treated
        // as singular for the one-minute fallback.
        val result = TimeUnitNames()
        if (days == 1) {
            result.dayName = "day"
        } else {
            result.dayName = "days"
        }
        if (hours == 1) {
            result.hourName = "hour"
        } else {
            result.hourName = "hours"
        }
        if (minutes == 1 || minutes == 0) {
            result.minuteName = "minute"
        } else {
            result.minuteName = "minutes"
        }
        return result
    }

    /**
     * German follows the same singular-only-for-1 rule as English, including the minutes 0 case.
     */
    fun getDeTimeUnitNames(minutes: Int, hours: Int, days: Int): TimeUnitNames {
        val result = TimeUnitNames()
        if (days == 1) {
            result.dayName = "Tag"
        } else {
            result.dayName = "Tage"
        }
        if (hours == 1) {
            result.hourName = "Stunde"
        } else {
            result.hourName = "Stunden"
        }
        if (minutes == 1 || minutes == 0) {
            result.minuteName = "Minute"
        } else {
            result.minuteName = "Minuten"
        }
        return result
    }

    /**
     * Portuguese names, chosen for Lang.PT, with the same 1-or-other rule.
     */
    fun getBrTimeUnitNames(minutes: Int, hours: Int, days: Int): TimeUnitNames {
        val result = TimeUnitNames()
        if (days == 1) {
            result.dayName = "dia"
        } else {
            result.dayName = "dias"
        }
        if (hours == 1) {
            result.hourName = "hora"
        } else {
            result.hourName = "horas"
        }
        if (minutes == 1 || minutes == 0) {
            result.minuteName = "minuto"
        } else {
            result.minuteName = "minutos"
        }
        return result
    }

    /**
     * Spanish names with the same 1-or-other rule.
     */
    fun getEsTimeUnitNames(minutes: Int, hours: Int, days: Int): TimeUnitNames {
        val result = TimeUnitNames()
        if (days == 1) {
            result.dayName = "día"
        } else {
            result.dayName = "días"
        }
        if (hours == 1) {
            result.hourName = "hora"
        } else {
            result.hourName = "horas"
        }
        if (minutes == 1 || minutes == 0) {
            result.minuteName = "minuto"
        } else {
            result.minuteName = "minutos"
        }
        return result
    }

    /**
     * Fixed names with no count-dependent forms, so it takes no arguments.
     */
    fun getCnTimeUnitNames(): TimeUnitNames {
        val result = TimeUnitNames()
        result.dayName = "天"
        result.hourName = "小时"
        result.minuteName = "分鐘"
        return result
    }

    /**
     * Polish: only 1 hour is singular, and every other count gives "godzin".
     */
    fun getPlTimeUnitNames(minutes: Int, hours: Int, days: Int): TimeUnitNames {
        val result = TimeUnitNames()
        if (days == 1) {
            result.dayName = "dzień"
        } else {
            result.dayName = "dni"
        }
        if (hours == 1) {
            result.hourName = "godzina"
        } else {
            result.hourName = "godzin"
        }
        // Minutes 0 and 1 give "minuta". Values 2..4, 22..24, 32..34, 42..44 and 52..54 give
        // "minuty". Everything else, including 12..14 and values above 60, gives "minut".
        if (minutes == 0) {
            result.minuteName = "minuta"
        } else if (minutes == 1) {
            result.minuteName = "minuta"
        } else if (minutes in 2..4 || minutes in 22..24 || minutes in 32..34 || minutes in 42..44 || minutes in 52..54) {
            result.minuteName = "minuty"
        } else {
            result.minuteName = "minut"
        }
        return result
    }

    /**
     *  Краткий формат времени: число и подпись только старшей ненулевой единицы измерения.
     */
    fun shortFormatTime(_seconds: Int): String {
        // Only the largest nonzero unit is passed on, and the smaller ones are zeroed. For
        // example, 3700 seconds gives formatDHMS(0, 1, 0, 0), which prints only the hour part
        // because add skips zero values.
        var days = _seconds / DAY
        if (days > 0) {
            return formatDHMS(days, 0, 0, 0)
        } else {
            val tmp = _seconds % DAY
            val hours = tmp / HOUR
            if (hours > 0) {
                return formatDHMS(0, hours, 0, 0)
            } else {
                val minutes = (tmp % HOUR) / MINUTE
                if (minutes > 0) {
                    return formatDHMS(0, 0, minutes, 0)
                } else {
                    // Here days, hours and minutes are all zero. A zero or negative input
                    // therefore gives an empty string.
                    return formatDHMS(days, hours, minutes, tmp % MINUTE)
                }
            }
        }
    }

    /**
     *  Форматирует время двумя единицами измерения, начиная со старшей ненулевой.
     */
    fun formatTimeFromMillis(milliSeconds: Long): String {
        // toSeconds truncates the leftover milliseconds. toInt keeps only the low 32 bits when the
        // seconds exceed the Int range.
        return formatTime(TimeUnit.MILLISECONDS.toSeconds(milliSeconds).toInt())
    }

    /**
     * Форматирует время двумя единицами измерения, начиная со старшей ненулевой.
     */
    fun formatTime(_seconds: Int): String {
        // For example, 90061 seconds gives formatDHMS(1, 1, 1, 1). The days branch emits only the
        // day and hour parts.
        val days = _seconds / DAY
        val tmp = _seconds % DAY
        val hours = tmp / HOUR
        val minutes = (tmp % HOUR) / MINUTE

        return formatDHMS(days, hours, minutes, tmp % MINUTE)
    }

    fun formatTimeThreeValues(milliSeconds: Long): String {
        // Same split as formatTime, but the result feeds the three-unit formatter.
        val _seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds).toInt()
        val days = _seconds / DAY
        val tmp = _seconds % DAY
        val hours = tmp / HOUR
        val minutes = (tmp % HOUR) / MINUTE

        return formatDHMSThreeValues(days, hours, minutes, tmp % MINUTE)
    }

    /**
     * The largest nonzero unit selects a branch, which emits that unit and the next smaller one.
     * add drops zero values, so 1 day and 0 hours prints only the day part, and all zeros give "".
     */
    fun formatDHMS(days: Int, hours: Int, minutes: Int, seconds: Int): String {
        var res = ""

        if (days > 0) {
            res = add(days, localeService.getText(R.string.time_label_day), res)
            res = add(hours, localeService.getText(R.string.time_label_hour), res)
        } else if (hours > 0) {
            res = add(hours, localeService.getText(R.string.time_label_hour), res)
            res = add(minutes, localeService.getText(R.string.time_label_minute), res)
        } else if (minutes > 0) {
            res = add(minutes, localeService.getText(R.string.time_label_minute), res)
            res = add(seconds, localeService.getText(R.string.time_label_second), res)
        } else {
            res = add(seconds, localeService.getText(R.string.time_label_second), res)
        }

        return res
    }

    /**
     * Emits up to three units starting at the largest nonzero one. The minutes branch has only
     * two, because seconds are the smallest unit.
     */
    fun formatDHMSThreeValues(days: Int, hours: Int, minutes: Int, seconds: Int): String {
        var res = ""

        if (days > 0) {
            res = add(days, localeService.getText(R.string.time_label_day), res)
            res = add(hours, localeService.getText(R.string.time_label_hour), res)
            res = add(minutes, localeService.getText(R.string.time_label_minute), res)
        } else if (hours > 0) {
            res = add(hours, localeService.getText(R.string.time_label_hour), res)
            res = add(minutes, localeService.getText(R.string.time_label_minute), res)
            res = add(seconds, localeService.getText(R.string.time_label_second), res)
        } else if (minutes > 0) {
            res = add(minutes, localeService.getText(R.string.time_label_minute), res)
            res = add(seconds, localeService.getText(R.string.time_label_second), res)
        } else {
            res = add(seconds, localeService.getText(R.string.time_label_second), res)
        }


        return res
    }
    /**
     * Формат минуты:секунды
     */
    fun formatMSfromMillis(milliSeconds: Long): String {
        return formatMS(TimeUnit.MILLISECONDS.toSeconds(milliSeconds).toInt())
    }

    /**
     * Minutes are not wrapped into hours. For example, 125 seconds gives "02:05" and 6000 seconds
     * gives "100:00". padStart already makes each field at least two characters wide.
     */
    fun formatMS(_seconds: Int): String {
        val minutes = _seconds / MINUTE
        val seconds = _seconds % MINUTE

        return String.format(
            "%2s:%2s",
            minutes.toString().padStart(2, '0'),
            seconds.toString().padStart(2, '0')
        )
    }

    /**
     * Values of zero or below leave the text unchanged. A space goes only between parts, and the
     * number is joined directly to the caption, so any space between them must come from the label
     * text.
     */
    fun add(value: Int, caption: String, _result: String): String {
        var result = _result
        if (value > 0) {
            result += if (result.length > 0) " " else ""
            result = result + value + caption
        }
            return result
    }
        }
