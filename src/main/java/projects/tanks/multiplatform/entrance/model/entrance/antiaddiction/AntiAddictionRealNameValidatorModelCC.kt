/*
 * Constructor data for the real-name validator model: one flag, false by default, saying whether
 * the real-name check is on.
 */
package projects.tanks.multiplatform.entrance.model.entrance.antiaddiction

class AntiAddictionRealNameValidatorModelCC(
    var realNameCheckEnabled: Boolean = false
) {
    override fun toString(): String {
        var result = "AntiAddictionRealNameValidatorModelCC ["
        result += "realNameCheckEnabled = " + realNameCheckEnabled + " "
        result += "]"

        return result
    }
}
