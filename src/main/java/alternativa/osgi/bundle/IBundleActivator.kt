package alternativa.osgi.bundle

import alternativa.osgi.OSGi

/**
 * Entry point of a bundle: registers its services and codecs with osgi.
 */
interface IBundleActivator {
	fun start(osgi: OSGi)
}
