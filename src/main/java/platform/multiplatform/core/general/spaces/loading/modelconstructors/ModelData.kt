/*
 * Couples an arbitrary data object with a Long id. The id starts at zeroInt64 until the
 * two-argument constructor or a setter replaces it.
 */
package platform.multiplatform.core.general.spaces.loading.modelconstructors

import alternativa.types.zeroInt64

open class ModelData {

	lateinit var data: Any

	var id: Long = zeroInt64

	constructor()

	constructor(data: Any, id: Long) {
		this.data = data
		this.id = id
	}

	override fun toString(): String {
		var result = "ModelData ["
		result += "data = " + data + " "
		result += "id = " + id + " "
		result += "]"
		return result
	}
}
