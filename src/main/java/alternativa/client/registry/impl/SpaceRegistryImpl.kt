/*
 * Tracks open spaces and listeners in thread-safe sets and tells every listener when a space is
 * added. Listeners registered later hear nothing of spaces added earlier. closeAllSpaces closes
 * each space, logs failures so one bad close does not stop the rest, and then empties the set.
 */
package alternativa.client.registry.impl

import alternativa.AlternativaLogger
import alternativa.client.registry.SpaceRegistry
import alternativa.client.registry.SpaceRegistryListener
import alternativa.client.type.ISpace
import alternativa.types.ThreadSafeSet

class SpaceRegistryImpl : SpaceRegistry {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    override lateinit var currentSpace: ISpace
    private val spaces = ThreadSafeSet<ISpace>()
    private val listeners = ThreadSafeSet<SpaceRegistryListener>()


    override fun addSpace(space: ISpace) {
        spaces.add(space)
        for (listener in listeners) listener.spaceCreated(space)
    }


    override fun removeSpace(space: ISpace) {
        // Removal notifies no listener.
        spaces.remove(space)
    }


    override fun closeAllSpaces() {
        for (space in spaces) {
            try {
                space.close()
            } catch (e: Throwable) {
                AlternativaLogger.warn(this, e)
            }
        }
        // Spaces whose close threw are dropped here too.
        spaces.clear()
    }


    override fun addSpaceRegistryListener(listener: SpaceRegistryListener) {
        listeners.add(listener)
    }

}
