/*
 * Contract for a class id, its models by interface, and init-param clearing.
 */
package alternativa.client.type

import alternativa.client.model.IModel
import kotlin.reflect.KClass

interface IGameClass {

    val id: Long

    fun getModelsByInterface(interf: KClass<*>): List<IModel>

    fun clearModelsInitParams(gameObject: IGameObject)
}
