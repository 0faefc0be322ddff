package alternativa.protocol.osgi

import alternativa.osgi.OSGi
import alternativa.osgi.bundle.IBundleActivator
import alternativa.protocol.IProtocol
import alternativa.protocol.impl.Protocol

/**
 * The [IBundleActivator] implementation for the Alternativa Protocol bundle.
 * Registers an instance of [IProtocol], [Protocol] as an OSGi service on bundle start.
 */
class AlternativaProtocolActivator : IBundleActivator {

    /**
     * Each start registers a new Protocol instance under the IProtocol key, not under the
     * implementation class.
     */
    override fun start(osgi: OSGi) {
        osgi.registerService(IProtocol::class, Protocol())
    }

}
