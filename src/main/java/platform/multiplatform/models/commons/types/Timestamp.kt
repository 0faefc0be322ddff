/*
 * Mutable date-time holder with byte-sized day, month, hour, minute and second fields and a short
 * year, each defaulting to zero.
 */
package platform.multiplatform.models.commons.types

class Timestamp(
        var day: Byte = 0,
        var hours: Byte = 0,
        var minutes: Byte = 0,
        var month: Byte = 0,
        var seconds: Byte = 0,
        var year: Short = 0
){
        /**
         * Prints fields in constructor order, so month follows minutes.
         */
        override fun toString(): String {
                var _tmp = "Timestamp [day = $day "
                _tmp += "hours = $hours "
                _tmp += "minutes = $minutes "
                _tmp += "month = $month "
                _tmp += "seconds = $seconds "
                _tmp += "year = $year "
                _tmp += "]"
                return _tmp
        }
}
