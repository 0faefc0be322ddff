/*
 * Callback that, when invoked, sets the held home screen button's state to
 * NotificationType.UPGRADED.
 */
package tanks.client.html5.mobile.lobby.components.home

import tanks.client.html5.lobby.redux.section.NotificationType

internal class UpgradeStateSetter(
  private val button: HomeScreenButton
) : () -> Unit {
  override fun invoke() {
    button.state = NotificationType.UPGRADED
  }
}
