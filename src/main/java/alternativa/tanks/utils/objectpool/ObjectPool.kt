/*
 * Keeps one Pool per PooledObject class, created on first request and cached in a map. Objects are
 * built reflectively. A public constructor taking a Pool receives the pool; otherwise the public
 * no-arg constructor is used. The pool is then assigned to the object, so recycle returns it
 * there. clear disposes idle objects and drops every pool, so later requests build new pools.
 */
package alternativa.tanks.utils.objectpool

import kotlin.reflect.KClass

class ObjectPool {
    private val pools = mutableMapOf<KClass<*>, Pool>()

    inline fun <reified T : PooledObject> getObject(): T {
        return this.getObject(T::class)
    }

    fun <T : PooledObject> getObject(objectClass: KClass<T>): T {
        // The cast holds because each pool's factory only builds the class it is keyed by.
        return getPoolForClass(objectClass).getObject() as T
    }

    inline fun <reified T : PooledObject> populateFor(count: Int = 3) {
        populate(T::class, count)
    }

    fun <T : PooledObject> populate(objectClass: KClass<T>, count: Int) {
        getPoolForClass(objectClass).populate(count)
    }

    private fun getPoolForClass(objectClass: KClass<out PooledObject>): Pool {
        return pools.getOrPut(objectClass) {
            Pool(
                factory = {
                    val obj: PooledObject
                    val ctor = try {
                        objectClass.java.getConstructor(Pool::class.java)
                    } catch (_: NoSuchMethodException) {
                        null
                    }

                    obj = if (ctor != null) {
                        ctor.newInstance(it)
                    } else {
                        // Throws if the class has no accessible no-arg constructor either.
                        objectClass.java.newInstance()
                    }

                    obj.pool = it
                    obj
                }
            )
        }
    }

    fun clear() {
        pools.forEach {
            it.value.clear()
        }
        pools.clear()
    }
}
