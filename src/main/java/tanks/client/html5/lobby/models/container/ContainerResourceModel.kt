/*
 * Declares ContainerResourceModel as an empty body over ContainerResourceModelBase and
 * IContainerResourceModelBase, adding no state or behavior.
 */
package tanks.client.html5.lobby.models.container

import projects.tanks.multiplatform.garage.models.item.container.resources.ContainerResourceModelBase
import projects.tanks.multiplatform.garage.models.item.container.resources.IContainerResourceModelBase

class ContainerResourceModel: ContainerResourceModelBase(), IContainerResourceModelBase {

}
