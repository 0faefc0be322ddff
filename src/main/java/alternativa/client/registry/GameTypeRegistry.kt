/*
 * Holds game classes by Long id, each created from a list of models; getClass may return null.
 */
package alternativa.client.registry

import alternativa.client.model.IModel
import alternativa.client.type.IGameClass

interface GameTypeRegistry {
    val classes: Map<Long, IGameClass>
    fun createClass(id: Long, models: List<IModel>): IGameClass
    fun destroyClass(id: Long)
    fun getClass(id: Long): IGameClass?
}
