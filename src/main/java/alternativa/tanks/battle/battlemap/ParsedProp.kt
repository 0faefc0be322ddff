/*
 * Ties a prop instance to its prop object and JSON, where the bound makes P's instance type match
 * I.
 */
package alternativa.tanks.battle.battlemap

import alternativa.engine3d.core.Object3D
import alternativa.proplib.objects.PropObject
import projects.tanks.resources.types.PropJson

private data class ParsedProp<I : Object3D, P : PropObject<I>>(val propInstance: I, val prop: P, val json: PropJson)
