/*
 * Redirect model whose receiveUrl callback ignores the URL it is given.
 */
package tanks.client.html5.lobby.models.battleselect

import projects.tanks.multiplatform.entrance.model.entrance.redirect.IWarRedirectModelBase
import projects.tanks.multiplatform.entrance.model.entrance.redirect.WarRedirectModelBase

class WarRedirectModel : WarRedirectModelBase(), IWarRedirectModelBase {
    override fun receiveUrl(url: String) {
    }
}
