/*
 * Registers the codec for java.util.Date with the shared protocol service whenever start is
 * called.
 */
package alternativa.client

import alternativa.ServiceDelegate
import alternativa.client.protocol.codec.DateCodec
import alternativa.osgi.OSGi
import alternativa.protocol.IProtocol

import java.util.Date

class AlternativaClientAndroidActivator {

    private val protocol by ServiceDelegate<IProtocol>()

    /**
     * Only codecs are set up here; nothing is registered with the OSGi instance.
     */
    fun start(osgiInstance: OSGi) {
        registerCodecs()
    }

    private fun registerCodecs() {
        protocol.registerCodecForType(Date::class, DateCodec())
    }
}
