/*
 * Singleton placeholder game object whose id comes from createInt64(0, -1); every other property
 * and method throws UnsupportedOperationException. Only id can be read, so callers should test
 * isNull or compare by identity before touching anything else.
 */
package alternativa.client.type

import alternativa.types.createInt64
import kotlin.reflect.KClass

object NullGameObject : IGameObject {
    override val id: Long = createInt64(0, -1)
    override val space: ISpace
        get() {
            throw UnsupportedOperationException()
        }
    override val name: String
        get() {
            throw UnsupportedOperationException()
        }
    override val gameClass: IGameClass
        get() {
            throw UnsupportedOperationException()
        }
    override val isDestroyed: Boolean
        get() {
            throw UnsupportedOperationException()
        }

    /**
     * hasModel throws too, so it cannot be used to detect the placeholder.
     */
    override fun hasModel(modelInterface: KClass<*>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun <T : Any> adapt(interf: KClass<T>): T {
        throw UnsupportedOperationException()
    }

    override fun <T : Any> event(interf: KClass<T>): T {
        throw UnsupportedOperationException()
    }

    override fun <T : Any> adaptOrNull(interf: KClass<T>): T? {
        throw UnsupportedOperationException()
    }
}
