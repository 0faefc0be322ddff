/*
 * Carries the body a target search hit and the world-space hit point.
 */
package alternativa.tanks.battle.weapons.types.isis.events

import alternativa.math.Vector3
import alternativa.physics.Body

class TargetLockedEvent(val targetBody: Body, val hitPoint: Vector3)
