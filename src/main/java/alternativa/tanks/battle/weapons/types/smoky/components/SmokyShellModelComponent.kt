/*
 * Collects the points where a raycast shell's rays hit and reports them to the server when the
 * shell hits a tank or static geometry. Ray hit positions build up in hitPoints and are reset when
 * the entity joins a battle. Each hit handler copies them into impactPoints and sends a command
 * with weaponObject as the current model object. It then empties impactPoints. init must run
 * before any hit message arrives, because the handlers read the lateinit weaponObject and server.
 */
package alternativa.tanks.battle.weapons.types.smoky.components

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.queries.GetPosition
import alternativa.tanks.battle.objects.tank.components.getUser
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.smoky.SmokyModelServer

class SmokyShellModelComponent : EntityComponent() {
    lateinit var weaponObject: IGameObject
    lateinit var server: SmokyModelServer
    /**
     * When false, static hits still clear impactPoints but send nothing to the server.
     */
    var reportStaticHit: Boolean = false

    fun init(
        weaponObject: IGameObject,
        server: SmokyModelServer,
        reportStaticHit: Boolean
    ) {
        this.weaponObject = weaponObject
        this.server = server
        this.reportStaticHit = reportStaticHit
    }

    val hitPoints = ArrayList<Vector3>()
    val impactPoints = ArrayList<Vector3>()
    lateinit var raycastShell: RaycastShell
    val getPosition = GetPosition()

    override fun initComponent() {
        // Requires a RaycastShell component on the same entity; its shellId is sent with both
        // server commands.
        raycastShell = entity.getComponent(RaycastShell::class)
        entity.on(AddToBattleMessage::class, 0, false) {
            hitPoints.clear()
        }
        // Stores a clone, so the list holds its own instance rather than the hit's vector.
        entity.on(RaycastShellHitMessage::class, -9, false) { hitPos ->
            hitPoints.add(hitPos.rayHit.position.clone())
        }
        entity.on(TankHitMessage::class, 0, false, ::onTankHit)
        entity.on(StaticHitMessage::class, 0, false, ::onStaticHit)
    }

    internal fun onStaticHit(m: StaticHitMessage) {
        impactPoints.addAll(hitPoints)
        if (reportStaticHit) {
            // Each assignment of currentObject is matched by popObject in the finally block, even
            // when the command throws.
            Model.currentObject = weaponObject
            try {
                server.hitStaticCommand(
                    physicsTime = world.physicsTime,
                    shellId = raycastShell.shellId,
                    impactPoints = impactPoints
                )
            } finally {
                Model.popObject()
            }
        }
        // Cleared on both hit paths so the next report starts empty. hitPoints itself is only
        // cleared on AddToBattleMessage.
        impactPoints.clear()
    }

    internal fun onTankHit(m: TankHitMessage) {
        // Targets tagged "Grenade" are skipped: nothing is sent and impactPoints is left
        // unchanged.
        if (m.targetEntity.tag == "Grenade") return
        impactPoints.addAll(hitPoints)
        val targetUser = m.targetEntity.getUser()
        // One GetPosition query object is reused for every hit and sent to the target entity to
        // read its position.
        val targetPos = getPosition.send(m.targetEntity).position
        Model.currentObject = weaponObject
        try {
            server.hitTargetCommand(
                physicsTime = world.physicsTime,
                shellId = raycastShell.shellId,
                targetUser = targetUser,
                targetPosition = targetPos,
                impactPoints = impactPoints
            )
        } finally {
            Model.popObject()
        }
        impactPoints.clear()
    }
}
