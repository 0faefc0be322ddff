/*
 * Holds nullable display names for the day, hour and minute time units.
 */
package alternativa.locale

class TimeUnitNames {
    var dayName: String? = null
    var hourName: String? = null
    var minuteName: String? = null
}
