/*
 * Pairs an integer callback id with a list of resources. The id defaults to 0, and the lateinit
 * resource list must be assigned before toString or any read.
 */
package platform.multiplatform.core.general.spaces.loading.dispatcher.types

import alternativa.resources.resource.Resource

open class ObjectsDependencies {

	var callbackId: Int = 0

	lateinit var resources: List<Resource>

	constructor()

	constructor(callbackId: Int, resources: List<Resource>) {
		this.callbackId = callbackId
		this.resources = resources
	}

	override fun toString(): String {
		var result = "ObjectsDependencies ["
		result += "callbackId = " + callbackId + " "
		result += "resources = " + resources + " "
		result += "]"
		return result
	}
}
