/*
 * Entity message pairing a collision shape with a mutable hasCollisions flag, which defaults to
 * false.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.physics.collision.CollisionShape
import alternativa.tanks.entity.EntityMessage

class CheckCollisionMessage(var hasCollisions: Boolean = false,
                            var collisionShape: CollisionShape) : EntityMessage
