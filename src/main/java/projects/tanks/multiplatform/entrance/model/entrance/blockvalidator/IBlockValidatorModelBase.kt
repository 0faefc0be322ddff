/*
 * Callbacks for decoded server calls: blocked with a reason, or kicked with a reason plus minutes,
 * hours and days.
 */
package projects.tanks.multiplatform.entrance.model.entrance.blockvalidator

interface IBlockValidatorModelBase {
    fun youAreBlocked(reasonForUser: String)
    fun youWereKicked(reasonForUser: String, minutes: Int, hours: Int, days: Int)
}
