package alternativa.client.registry

import alternativa.client.type.ISpace

interface SpaceRegistry {
    /**
     * The space whose command is being executed.
     */
    var currentSpace: ISpace
    fun addSpace(space: ISpace)
    fun removeSpace(space: ISpace)
    fun closeAllSpaces()
    fun addSpaceRegistryListener(listener: SpaceRegistryListener)
}
