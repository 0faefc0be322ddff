/*
 * Entity message carrying the bodies a stream weapon hit, with lists of their distances and hit
 * positions.
 */
package alternativa.tanks.battle.weapons.stream.messages

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.entity.EntityMessage

class HitTargetsMessage(val targetBodies: List<Body>, val targetDistances: List<Float>, val targetHitPositions: List<Vector3>) : EntityMessage
