/*
 * Keeps game classes in a concurrent map keyed by class id. createClass builds and stores a class,
 * replacing any earlier class under the same id, while destroyClass and getClass remove and look
 * up by id.
 */
package alternativa.client.registry.impl

import alternativa.client.model.IModel
import alternativa.client.registry.GameTypeRegistry
import alternativa.client.type.IGameClass
import alternativa.client.type.impl.GameClass

import java.util.concurrent.ConcurrentHashMap

class GameTypeRegistryImpl : GameTypeRegistry {

    override var classes = ConcurrentHashMap<Long, IGameClass>()


    override fun createClass(id: Long, models: List<IModel>): GameClass {
        // The models are copied into a new ArrayList, so later changes to the caller's list do not
        // reach the class.
        val gc = GameClass(id, ArrayList(models))
        classes[id] = gc
        return gc
    }


    override fun destroyClass(id: Long) {
        classes.remove(id)
    }


    override fun getClass(id: Long): IGameClass? {
        return classes[id]
    }

}
