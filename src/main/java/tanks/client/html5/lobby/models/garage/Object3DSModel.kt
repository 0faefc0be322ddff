/*
 * Exposes a garage item's 3DS resource by looking it up in the shared resource registry with the
 * id from its init parameters.
 */
package tanks.client.html5.lobby.models.garage

import alternativa.ServiceDelegate
import alternativa.resources.registry.ResourceRegistry

import projects.tanks.multiplatform.garage.models.item.object3ds.IObject3DSModelBase
import projects.tanks.multiplatform.garage.models.item.object3ds.Object3DSModelBase
import projects.tanks.resources.model.IObject3DS
import projects.tanks.resources.types.Tanks3DSResource

class Object3DSModel : Object3DSModelBase(), IObject3DSModelBase, IObject3DS {

    private val resourceRegistry: ResourceRegistry by ServiceDelegate()

    /**
     * Looked up on every read and never cached; the cast throws if the id maps to another resource
     * type.
     */
    override val resource3DS: Tanks3DSResource
        get() = resourceRegistry.getResource(initParam.resourceId) as Tanks3DSResource
}
