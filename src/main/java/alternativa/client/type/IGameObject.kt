/*
 * Contract for a game object with id, space, name, class and destroyed flag, plus model checks and
 * KClass-keyed adapt, adaptOrNull and event lookups.
 */
package alternativa.client.type

import java.lang.reflect.InvocationTargetException
import kotlin.reflect.KClass

interface IGameObject {

    val id: Long

    val space: ISpace

    val name: String

    val gameClass: IGameClass

    val isDestroyed: Boolean

    fun hasModel(modelInterface: KClass<*>): Boolean

    fun <T : Any> adapt(interf: KClass<T>): T

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun <T : Any> adaptOrNull(interf: KClass<T>): T?

    fun <T : Any> event(interf: KClass<T>): T
}
