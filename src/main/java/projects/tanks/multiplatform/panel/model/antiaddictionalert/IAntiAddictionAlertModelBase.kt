/*
 * Callbacks that AntiAddictionAlertModelBase calls with decoded server data: ID submission results
 * and the play-time alert.
 */
package projects.tanks.multiplatform.panel.model.antiaddictionalert

interface IAntiAddictionAlertModelBase {

    fun realNameAndIDNumberSetError(errorMessage : String)

    fun realNameAndIDNumberSetSuccesfully(message : String)

    fun showAntiAddictionAlert(minutesPlayedToday : Int, isCurrentIDNumberCorrect : Boolean)
}
