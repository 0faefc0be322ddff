/*
 * Forwards the railgun's local weapon events to the server model. Once init has stored the weapon
 * object and server, initComponent subscribes three handlers on the entity. Each handler makes the
 * weapon object current on Model and sends the matching server command, stamped with the world's
 * physics time. For a shot, the hit result is first turned into parallel per-target lists, which
 * go out as separate arguments.
 */
package alternativa.tanks.models.weapon.railgun

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.globalToLocal
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.getUser
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.types.railgun.RailgunShotResult
import alternativa.tanks.battle.weapons.types.railgun.messages.RailgunChargeMessage
import alternativa.tanks.battle.weapons.types.railgun.messages.RailgunShotMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun.RailgunModelServer

class RailgunModelCallback : EntityComponent() {

    private lateinit var server: RailgunModelServer
    private lateinit var weaponObject: IGameObject

    /**
     * Must run before any subscribed message arrives, because both fields are lateinit and every
     * handler reads them.
     */
    fun init(weaponObject: IGameObject, server: RailgunModelServer) {
        this.weaponObject = weaponObject
        this.server = server
    }

    override fun initComponent() {
        entity.on(DummyShotMessage::class, 0, false, this::onDummyShot)
        entity.on(RailgunChargeMessage::class, 0, false, this::onCharge)
        entity.on(RailgunShotMessage::class, 0, false, this::onShot)
    }

    private fun onDummyShot(m: DummyShotMessage) {
        // Popping in finally keeps Model's current object balanced even if the server command
        // throws; every handler follows this pattern.
        Model.currentObject = weaponObject
        try {
            server.fireDummyCommand(world.physicsTime)
        } finally {
            Model.popObject()
        }
    }

    private fun onCharge(m: RailgunChargeMessage) {
        Model.currentObject = weaponObject
        try {
            server.startChargingCommand(world.physicsTime)
        } finally {
            Model.popObject()
        }
    }

    private fun onShot(m: RailgunShotMessage) {
        // Null when the shot hit nothing static, so the server gets no static hit point.
        val staticShot = if (m.shotResult.hasStaticHit) m.shotResult.staticHitPoint else null
        val targetLists = getTargetLists(m.shotResult)
        Model.currentObject = weaponObject
        try {
            server.fireCommand(world.physicsTime, staticShot, targetLists?.targets, targetLists?.localHitPoints, targetLists?.targetIncarnations,
                    targetLists?.targetPositions, targetLists?.globalHitPoints)
        } finally {
            Model.popObject()
        }
    }

    private fun getTargetLists(r: RailgunShotResult): TargetLists? {
        // With no tank targets, every list argument of fireCommand becomes null rather than an
        // empty list.
        if (r.targets.isEmpty()) return null
        val targets = ArrayList<IGameObject>()
        val localHitPoints = ArrayList<Vector3>()
        val targetIncarnations = ArrayList<Short>()
        val targetPositions = ArrayList<Vector3>()

        // Each index fills all four lists in step, so entry i of every list describes the same
        // target; targetsHitPoints needs at least as many entries as targets. Each target must be
        // a Body whose tank is a BattleEntity, or the casts throw.
        for (i in 0..r.targets.size - 1) {
            val target = r.targets[i] as Body
            val targetEntity = target.tank as BattleEntity
            targets.add(targetEntity.getUser())
            val localHit = Vector3()
            target.globalToLocal(r.targetsHitPoints[i], localHit)
            localHitPoints.add(localHit)
            val tankComp = targetEntity.getComponent(TankComponent::class)
            targetIncarnations.add(tankComp.incarnationId)
            targetPositions.add(target.state.position)
        }
        // The global hit points are the result's own targetsHitPoints list, passed on as is.
        return TargetLists(targets, localHitPoints, targetIncarnations, targetPositions, r.targetsHitPoints)
    }

    private class TargetLists(
            val targets: List<IGameObject>,
            val localHitPoints: List<Vector3>,
            val targetIncarnations: List<Short>,
            val targetPositions: List<Vector3>,
            val globalHitPoints: List<Vector3>
    )
}
