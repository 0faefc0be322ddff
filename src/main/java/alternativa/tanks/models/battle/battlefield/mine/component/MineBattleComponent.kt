/*
 * Drives a mine entity: it lands the mine on static ground, registers it as a world trigger, and
 * notices when an eligible enemy tank's collision box overlaps its sphere. Messages set the order:
 * InitMineMessage stores id, owner and position, AddToBattleMessage raycasts down and sizes the
 * sphere, and InstallMineMessage sets the team and adds the trigger. ExplodeMineMessage and
 * DeactivateMineMessage both end in removeMine, but only the explosion first applies a hit through
 * the callback. init must run before these messages arrive, because the lateinit callbacks and the
 * radius are read in their handlers.
 */
package alternativa.tanks.models.battle.battlefield.mine.component

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.colliders.BoxSphereCollider
import alternativa.physics.collision.primitives.CollisionSphere
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.triggers.Trigger
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.battle.battlefield.mine.MineState
import alternativa.tanks.models.battle.battlefield.mine.message.DeactivateMineMessage
import alternativa.tanks.models.battle.battlefield.mine.message.ExplodeMineMessage
import alternativa.tanks.models.battle.battlefield.mine.message.InitMineMessage
import alternativa.tanks.models.battle.battlefield.mine.message.InstallMineMessage
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class MineBattleComponent : EntityComponent(), Trigger {

    var id: Long = 0L // Уникальный идентификатор мины

    var ownerId: Long = 0L // Идентификатор владельца мины

    lateinit var position: Vector3 // Положение мины

    val groundNormal = Vector3() // Нормаль поверхности под миной

    lateinit var mineTeam: BattleTeam // Командная принадлежность

    /**
     * A single flag shared by all bodies; it makes onTouchMine fire once when an overlap starts,
     * not on every trigger check.
     */
    private var inContact = false // Отслеживание состояния контакта
    private var proximityRadius: Float = 0.toFloat()//Радиус
    /**
     * Starts with radius 1 until addToBattle replaces it with proximityRadius.
     */
    private val collisionPrimitive = CollisionSphere(1f, 8, PhysicsMaterial.DEFAULT_MATERIAL)
    private val collider = BoxSphereCollider()

    private lateinit var callbackRemoveMine: (mineId: Long, userId: Long) -> Unit
    private lateinit var callbackApplyHit: (targetId: Long, position: Vector3, normal: Vector3) -> Unit  // Обработчик попадания
    private lateinit var stateComponent: MineStateComponent

    fun init(
            proximityRadius: Float,
            callbackRemoveMine: (id: Long, userId: Long) -> Unit,
            callbackApplyHit: (Long, Vector3, Vector3) -> Unit
    ) {
        this.proximityRadius = proximityRadius
        this.callbackRemoveMine = callbackRemoveMine
        this.callbackApplyHit = callbackApplyHit
    }

    override fun initComponent() {
        // Needs MineStateComponent already on the entity; its state gates canExplode.
        stateComponent = entity.getComponent(MineStateComponent::class)
        entity.on(InitMineMessage::class) { initMine(it) }
        entity.on(AddToBattleMessage::class) { addToBattle(it) }
        entity.on(InstallMineMessage::class) { installMine(it) }
        entity.on(ExplodeMineMessage::class) { explodeMine(it) }
        entity.on(DeactivateMineMessage::class) { deactivateMine(it) }
    }

    private fun initMine(m: InitMineMessage) {
        id = m.mineId
        ownerId = m.userId
        position = m.position
    }

    private fun addToBattle(m: AddToBattleMessage) {
        val hit = RayHit()
        // Опускаем мину на поверхность под ней
        if (world.collisionDetector.raycastStatic(position, Vector3.DOWN, 1e10f, 16, hit)) {
            setProximityRadius(proximityRadius)
            setPosition(hit.position, hit.normal)
        }
    }

    private fun setProximityRadius(value: Float) {
        collisionPrimitive.r = value
        // Bounds are recomputed after each radius or transform change so overlap tests use the
        // current size.
        collisionPrimitive.calculateAABB()
    }

    private fun setPosition(position: Vector3, normal: Vector3) {
        this.position.init(position)
        groundNormal.init(normal)
        collisionPrimitive.transform.setPosition(position)
        collisionPrimitive.calculateAABB()
    }

    private fun installMine(m: InstallMineMessage) {
        mineTeam = m.mineTeam
        addToGame()
    }

    private fun addToGame() {
        world.addTrigger(this)
    }

    private fun explodeMine(m: ExplodeMineMessage) {
        val targetId = m.targetId
        // The hit is placed at the mine's ground point with the ground normal, not at the target's
        // position.
        callbackApplyHit(targetId, position, groundNormal)
        removeMine()
    }

    private fun deactivateMine(m: DeactivateMineMessage) {
        removeMine()
    }

    private fun removeMine() {
        // The trigger is removed first so checkTrigger stops, then the owner callback runs, then
        // RemoveFromBattleMessage lets MineCacheComponent return the entity to the cache.
        world.removeTrigger(this)
        callbackRemoveMine.invoke(id, ownerId)
        entity.send(RemoveFromBattleMessage)
    }

    /**
     * Bodies that cannot set off the mine leave inContact untouched; only an eligible tank that
     * leaves the sphere clears it.
     */
    override fun checkTrigger(body: Body) {
        if (canExplode((body.tank as BattleEntity))) {
            if (collidesWith(body.tank as BattleEntity)) {
                if (!inContact) {
                    inContact = true
                    onTouchMine(body)
                }
            } else {
                inContact = false
            }
        }
    }

    private fun onTouchMine(body: Body) {
        (body.tank as BattleEntity).send(FullStateCorrectionMessage)
    }

    private fun canExplode(tank: BattleEntity): Boolean {
        val tankComponent: TankComponent = tank.getComponent(TankComponent::class)
        // The owner's tank never qualifies. Neither does a tank whose team matches a non-NONE mine
        // team, nor any tank while the mine or the tank is not ACTIVE.
        return stateComponent.state == MineState.ACTIVE && ownerId != tankComponent.id
                && !isSameTeam(tankComponent.team) && tankComponent.state == ClientTankState.ACTIVE
    }

    private fun isSameTeam(teamType: BattleTeam): Boolean {
        // Example: mine RED with tank RED counts as same team, but mine NONE with tank NONE does
        // not, so such a tank can set the mine off.
        return mineTeam == teamType && teamType != BattleTeam.NONE
    }

    private fun collidesWith(tank: BattleEntity): Boolean {
        val tankBodyComponent: TankBodyComponent = tank.getComponent(TankBodyComponent::class)
        val tankCollisionBox = tankBodyComponent.tankBody.tankCollisionBox
        // The collision groups must share a bit before the box-sphere test runs; groups 0b01 and
        // 0b10 give 0 and skip it.
        return tankCollisionBox.collisionGroup and collisionPrimitive.collisionGroup != 0 && collider.haveCollision(tankCollisionBox, collisionPrimitive)
    }
}
