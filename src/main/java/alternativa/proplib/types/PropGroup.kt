/*
 * Holds a tree of props: each group keeps its props in a map keyed by unique name and its child
 * groups in a list.
 */
package alternativa.proplib.types

import alternativa.engine3d.core.Object3D
import alternativa.proplib.objects.PropObject

class PropGroup(
	val name: String
) {
	private val groups = ArrayList<PropGroup>()
	private val props = HashMap<String, PropObject<Object3D>>()

	fun getPropByName(propName: String): PropObject<Object3D>? {
		return props[propName]
	}

	fun getGroupByName(groupName: String): PropGroup? {
		// Linear search; duplicate group names are allowed, and only the first match is returned.
		return groups.firstOrNull { it.name == groupName }
	}

	fun addProp(propName: String, prop: PropObject<out Object3D>) {
		if (props.containsKey(propName))
			throw IllegalArgumentException("Prop with name '$propName' already exists in group '$name'")

		props[propName] = prop as PropObject<Object3D>
	}

	fun addGroup(group: PropGroup) {
		groups.add(group)
	}

	/**
	 * Depth-first: all subgroups are visited before this group's own props, whose order follows
	 * the HashMap and is unspecified.
	 */
	fun forEachProp(action: (PropObject<out Object3D>) -> Unit) {
		groups.forEach { it.forEachProp(action) }
		props.forEach { action(it.value) }
	}
}
