package alternativa.tanks.battle.objects.tank.hud

import alternativa.tanks.entity.EntityMessage

/**
 * Tells the local tank whether a drone is equipped: the supplies HUD shows or hides the drone
 * slot, and the HUD indication passes it on to the store.
 */
data class DroneEquipMessage(val isEquipped: Boolean) : EntityMessage
