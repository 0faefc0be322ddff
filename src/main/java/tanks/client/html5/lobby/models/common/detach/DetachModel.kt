/*
 * Implements Detach by forwarding detach() straight to server.detach(); the class stays open for
 * subclassing.
 */
package tanks.client.html5.lobby.models.common.detach

import projects.tanks.multiplatform.commons.models.detach.DetachModelBase
import projects.tanks.multiplatform.commons.models.detach.IDetachModelBase

open class DetachModel: DetachModelBase(), IDetachModelBase, Detach {
    override fun detach() {
        server.detach()
    }
}
