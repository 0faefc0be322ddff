/*
 * Declares one callback, spaceCreated, which receives an ISpace.
 */
package alternativa.client.registry

import alternativa.client.type.ISpace

interface SpaceRegistryListener {
    fun spaceCreated(space: ISpace)
}
