/*
 * Entity message with a flag telling whether the drone is ready.
 */
package alternativa.tanks.battle.objects.tank.drone

import alternativa.tanks.entity.EntityMessage

class DroneReadinessMessage(val isReady: Boolean) : EntityMessage
