/*
 * When started, registers three resource types with the resource registry: maps, prop libraries
 * and 3DS models. Each registration pairs the type's TYPE constant with its class and a
 * constructor reference for creating instances.
 */
package projects.tanks.resources.osgi

import alternativa.ServiceDelegate
import alternativa.osgi.OSGi
import alternativa.osgi.bundle.IBundleActivator
import alternativa.resources.registry.ResourceRegistry
import projects.tanks.resources.types.MapResource
import projects.tanks.resources.types.PropLibResource
import projects.tanks.resources.types.Tanks3DSResource

class TanksResourcesActivator : IBundleActivator {

	private val resourceRegistry by ServiceDelegate<ResourceRegistry>()

	/**
	 * The osgi argument is not read, and the registry is obtained through ServiceDelegate instead.
	 */
	override fun start(osgi: OSGi) {
		
		resourceRegistry.registerResourceType(MapResource.TYPE, MapResource::class, ::MapResource)

		resourceRegistry.registerResourceType(PropLibResource.TYPE, PropLibResource::class, ::PropLibResource)

		resourceRegistry.registerResourceType(Tanks3DSResource.TYPE, Tanks3DSResource::class, ::Tanks3DSResource)
	}
}
