/*
 * Accepts the server's request to save a unique user id and does nothing with it.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.userscounter.panel.IUsersCounterPanelModelBase
import projects.tanks.multiplatform.panel.model.userscounter.panel.UsersCounterPanelModelBase

class UsersCounterPanelModel : UsersCounterPanelModelBase(), IUsersCounterPanelModelBase {
    override fun saveUniqueUserId(id: Long) {
    }
}
