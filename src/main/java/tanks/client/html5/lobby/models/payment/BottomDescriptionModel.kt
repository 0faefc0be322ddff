/*
 * Binds the bottom description payment model to its base class and interface, adding no behaviour
 * of its own.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.description.BottomDescriptionModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.description.IBottomDescriptionModelBase

class BottomDescriptionModel : BottomDescriptionModelBase(), IBottomDescriptionModelBase {
}
