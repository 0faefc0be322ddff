/*
 * Pairs a list of model data with a list of game objects in one value. It is filled either by the
 * two-argument constructor or by setting both lateinit properties after the empty constructor.
 */
package platform.multiplatform.core.general.spaces.loading.dispatcher.types

import alternativa.client.type.IGameObject
import platform.multiplatform.core.general.spaces.loading.modelconstructors.ModelData

open class ObjectsData {

	lateinit var modelsData: List<ModelData>

	lateinit var objects: List<IGameObject>

	constructor()

	constructor(modelsData: List<ModelData>, objects: List<IGameObject>) {
		this.modelsData = modelsData
		this.objects = objects
	}

	/**
	 * Both lists must be assigned before this runs, or reading the unset lateinit property throws.
	 */
	override fun toString(): String {
		var result = "ObjectsData ["
		result += "modelsData = " + modelsData + " "
		result += "objects = " + objects + " "
		result += "]"
		return result
	}
}
