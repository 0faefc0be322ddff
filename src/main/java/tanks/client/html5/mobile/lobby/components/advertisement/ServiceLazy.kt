package tanks.client.html5.mobile.lobby.components.advertisement

import alternativa.osgi.OSGi

/**
 * The service is looked up from OSGi on the first read and kept.
 */
internal inline fun <reified T : Any> serviceLazy(name: String? = null): Lazy<T> =
        lazy { OSGi.getInstance().getService(T::class, name) }
