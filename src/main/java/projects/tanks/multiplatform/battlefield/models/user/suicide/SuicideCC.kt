/*
 * Holds the suicide model's construction data, a delay in milliseconds, and prints it readably.
 */
package projects.tanks.multiplatform.battlefield.models.user.suicide

open class SuicideCC(
    var suicideDelayMS: Int = 0
) {
    override fun toString(): String {
        var res = "SuicideCC ["
        res += "suicideDelayMS = ${suicideDelayMS.toString()} "
        res += "]"
        return res
    }
}
