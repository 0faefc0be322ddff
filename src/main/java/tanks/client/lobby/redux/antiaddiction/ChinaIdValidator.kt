/*
 * Checks a real name and an 18-character ID number against fixed rules, and isValid needs both to
 * pass. The ID check first runs cheap format tests (length, digits, region, year, month, day),
 * then ends with a weighted checksum whose remainder picks the expected last character.
 */
package tanks.client.lobby.redux.antiaddiction

import java.util.Calendar

object ChinaIdValidator {

    @JvmField
    val realNameValidationPattern = "^[\\u4e00-\\u9fa5]+$".toRegex()

    fun isValid(realName: String, idNumber: String): Boolean {
        return isValidRealName(realName) && isValidIdNumber(idNumber)
    }

    @JvmField
    val VALID_ID_LENGTH = 0x12
    @JvmField
    val MOD_CHECK_SUM = 0xB

    @JvmField
    val KEY: List<Int> = listOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    @JvmField
    val AUTH: List<Char> = listOf('1', '0', 'x', '9', '8', '7', '6', '5', '4', '3', '2')
    @JvmField
    val REGIONS_LIST: List<String> = listOf(
        "11",
        "12",
        "13",
        "14",
        "15",
        "21",
        "22",
        "23",
        "31",
        "32",
        "33",
        "34",
        "35",
        "36",
        "37",
        "41",
        "42",
        "43",
        "44",
        "45",
        "46",
        "50",
        "51",
        "52",
        "53",
        "54",
        "61",
        "62",
        "63",
        "64",
        "65",
        "71",
        "81",
        "82",
        "91"
    )

    // Predicates

    fun isValidIdNumber(idNumber: String): Boolean {
        // Multiplies each digit by the KEY weight at the same position and adds them up; it is
        // called only on the first 17 characters, matching KEY's 17 weights.
        fun idNumberSum(idNumber: String): Int =
            idNumber.foldIndexed(0) { index, sum, number ->
                sum + KEY[index] * String(charArrayOf(number)).toInt()
            }

        if (idNumber.length != VALID_ID_LENGTH)
            return false

        run {
            // Only the first 17 characters must be digits, which also keeps the toInt calls below
            // from failing; the last is matched against AUTH.
            for (i in 0 until idNumber.length - 1)
                if (idNumber[i].toByte() !in (('0').toByte()..('9').toByte()))
                    return false
        }

        val region = idNumber.substring(0, 2)
        if (REGIONS_LIST.indexOf(region) == -1) {
            return false
        }

        val year =
            Calendar.getInstance().get(Calendar.YEAR)
        // Characters 6 to 9 hold the year, which must lie between 1900 and the current year.
        val historicalYear: Int = idNumber.substring(6, 10).toInt()
        if (historicalYear < 1900 || historicalYear > year) {
            return false
        }

        val month: Int = idNumber.substring(10, 12).toInt()
        val date: Int = idNumber.substring(12, 14).toInt()
        if (month > 12 || month < 1) {
            return false
        }
        if (date > 31 || date < 1) {
            return false
        }
        // The sum mod 11 indexes AUTH: a sum of 100 gives 1, so the last character must be '0'.
        // Lowercasing lets 'X' match 'x'.
        return idNumber[idNumber.length - 1].lowercaseChar() ==
                AUTH[idNumberSum(idNumber.substring(0, idNumber.length - 1)) % MOD_CHECK_SUM]
    }

    fun isValidRealName(realName: String): Boolean {
        return realName.length > 1 && realNameValidationPattern.matches(realName)
    }

}
