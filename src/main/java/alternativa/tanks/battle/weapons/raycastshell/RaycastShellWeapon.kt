/*
 * On each RealShotMessage the chosen barrel's gun params go through the targeting system, and the
 * aimed direction is sent on in a CreateShellMessage with the barrel index and a new shell id; the
 * shell itself is built by whoever handles that message.
 */
package alternativa.tanks.battle.weapons.raycastshell

import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.messages.RealShotMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem

/**
 * Turns the local tank's real shots into shells: each one is aimed by the weapon's targeting
 * system and gets the next shell id.
 */
class RaycastShellWeapon : EntityComponent() {

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var targetingSystem: TargetingSystem
    /**
     * One result object serves every shot; the targeting system overwrites it on each call.
     */
    private val targetingResult = TargetingResult()
    /**
     * Post-increment in shoot gives the first shell id 0, the next 1, and so on; the counter lives
     * per entity and is not reset here.
     */
    private var lastShellId = 0

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        targetingSystem = entity.getComponent(TargetingSystem::class)
        entity.on(RealShotMessage::class) { shoot(it.barrelIndex) }
    }

    private fun shoot(barrelIndex: Byte) {
        val barrelParams = gunParamsCalculator.getBarrelParams(barrelIndex)
        targetingSystem.target(barrelParams, targetingResult)
        entity.send(CreateShellMessage.get(lastShellId++, barrelIndex, targetingResult.direction))
    }
}
