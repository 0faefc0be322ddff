/*
 * Pairs a prop object producing Object3D instances with its JSON; private, so visible only inside
 * this file.
 */
package alternativa.tanks.battle.battlemap

import alternativa.engine3d.core.Object3D
import alternativa.proplib.objects.PropObject
import projects.tanks.resources.types.PropJson

private data class PropJsonPair(val prop: PropObject<Object3D>, val json: PropJson)
