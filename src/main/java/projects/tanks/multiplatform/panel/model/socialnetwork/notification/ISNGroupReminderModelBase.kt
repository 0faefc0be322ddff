/*
 * Client-side calls the group reminder model dispatches: membership check and congratulations
 * window.
 */
package projects.tanks.multiplatform.panel.model.socialnetwork.notification

interface ISNGroupReminderModelBase {
  fun checkIsInGroup(uid: String, snId: String)

  fun showCongratulationsWindow()

}
