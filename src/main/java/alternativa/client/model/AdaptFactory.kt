/*
 * Builds proxies that forward interface calls to models within a game object's context. Each call
 * pushes the game object as Model's current object, invokes the method reflectively and pops it in
 * a finally block, so the context stack stays balanced even when the method throws. createAdapt
 * calls only the first model, while createEvent calls every model.
 */
package alternativa.client.model

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.IdentityHashMap

import kotlin.reflect.KClass

object AdaptFactory {

    private val proxyClassCache = IdentityHashMap<Class<*>, Constructor<*>>()

    fun <T : Any> createAdapt(interf: KClass<T>, gameObject: IGameObject, models: List<IModel>): T {
        return getProxy(interf.java).newInstance(object : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<Any>?): Any? {
                // Resolved before the push, so an empty list throws NoSuchElementException without
                // touching the context stack.
                val first = models.first()
                Model.setCurrentObject(gameObject)
                try {
                    return if (args != null) method!!.invoke(first, *args) else method!!.invoke(first)
                } finally {
                    Model.popObject()
                }
            }
        }) as T
    }

    fun <T : Any> createEvent(interf: KClass<T>, gameObject: IGameObject, models: List<IModel>): T {
        return getProxy(interf.java).newInstance(object : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<Any>?) {
                Model.setCurrentObject(gameObject)
                try {
                    // Models are called in list order; an exception from one stops the rest, and
                    // the finally block still pops the context.
                    for (model in models) {
                        if (args != null) {
                            method!!.invoke(model, *args)
                        } else {
                            method!!.invoke(model)
                        }
                    }
                } finally {
                    Model.popObject()
                }
            }

        }) as T
    }

    private fun <T> getProxy(interf: Class<T>): Constructor<*> {
        var proxy = proxyClassCache[interf]
        if (proxy == null) {
            // Keyed by Class identity; the proxy class exposes one public constructor taking an
            // InvocationHandler, which is what newInstance receives.
            proxy = Proxy.getProxyClass(interf.getClassLoader(), interf).getConstructors().first()
            proxyClassCache[interf] = proxy
        }
        return proxy
    }

}
