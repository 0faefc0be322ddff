/*
 * Declares the single ping callback that TimeCheckerModelBase forwards incoming messages to.
 */
package projects.tanks.multiplatform.battlefield.models.anticheat.timechecker

interface ITimeCheckerModelBase {
    // 826158396
    fun ping(serverSessionTime: Int, clientPing: Float)
}
