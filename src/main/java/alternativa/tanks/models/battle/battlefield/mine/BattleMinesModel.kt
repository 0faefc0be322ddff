/*
 * Keeps one MineField per loaded battlefield object in runtime data and forwards each server mine
 * command to it. Commands that arrive before objectLoadedPost or after unload do nothing, because
 * the field is null then. The field gets mine entities from a cache and keeps them in a map by
 * mine id. It reaches them through messages (init, add, install, explode, deactivate) and by
 * setting their state directly on activation. The local tank, recorded when its entity is created,
 * decides which mines count as friendly or enemy.
 */
package alternativa.tanks.models.battle.battlefield.mine

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.battlefield.mine.component.MineBattleComponent
import alternativa.tanks.models.battle.battlefield.mine.component.MineCacheComponent
import alternativa.tanks.models.battle.battlefield.mine.component.MineGraphicsComponent
import alternativa.tanks.models.battle.battlefield.mine.component.MineStateComponent
import alternativa.tanks.models.battle.battlefield.mine.component.MineVisibilityDistanceComponent
import alternativa.tanks.models.battle.battlefield.mine.message.DeactivateMineMessage
import alternativa.tanks.models.battle.battlefield.mine.message.ExplodeMineMessage
import alternativa.tanks.models.battle.battlefield.mine.message.InitMineMessage
import alternativa.tanks.models.battle.battlefield.mine.message.InstallMineMessage
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import alternativa.tanks.utils.Cache
import alternativa.tanks.utils.CacheImpl
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.BattleMineCC
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.BattleMinesModelBase
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine.IBattleMinesModelBase
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * Mines of the battlefield object. The server puts, activates, explodes and removes mines; each
 * mine is an entity of the battle world (state, trigger, mesh, visibility, cache components).
 */
class BattleMinesModel : BattleMinesModelBase(), IBattleMinesModelBase, IBattleMinesModel,
        ObjectLoadPostListener, ObjectUnloadListener, TankEntityCreationListener {

    private val battleService by ServiceDelegate<BattleService>()

    /**
     * The field reads localTank through a lambda on every use, so a local tank created after the
     * field still counts.
     */
    private var localTank by nullableRuntimeData<BattleEntity>()
    private var mineField by nullableRuntimeData<MineField>()

    override val minDistanceFromBase: Float
        get() = initParam.minDistanceFromBase

    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean) {
        if (isLocal) localTank = tank
    }

    /**
     * Runs after the battlefield model has built the world; the mines already in the battle are
     * put at once, active ones active.
     */
    override fun objectLoadedPost() {
        val field = MineField(initParam) { localTank }
        mineField = field
        for (mine in initParam.battleMines) {
            // A mine already activated on the server starts ACTIVE; any other starts INACTIVE.
            field.put(mine.mineId, mine.position, mine.ownerId, if (mine.activated) MineState.ACTIVE else MineState.INACTIVE)
        }
    }

    override fun objectUnloaded() {
        // The filter accepts every mine, so each gets DeactivateMineMessage before the field is
        // dropped.
        mineField?.removeAll { true }
        mineField = null
    }

    override fun putMine(mineId: Long, x: Float, y: Float, z: Float, userId: Long) {
        mineField?.put(mineId, Vector3(x, y, z), userId, MineState.INACTIVE)
    }

    override fun activateMine(mineId: Long) {
        mineField?.activate(mineId)
    }

    override fun explodeMine(mineId: Long, targetId: Long) {
        // Ignored when there is no field or the id is unknown.
        mineField?.mines?.get(mineId)?.send(ExplodeMineMessage(targetId))
    }

    override fun removeAllMines(ownerId: Long) {
        mineField?.removeAll { it.ownerId == ownerId }
    }

    override fun removeMines(ownerId: Long, mineIds: List<Long>) {
        val field = mineField ?: return
        mineIds.forEach { field.remove(it) }
    }

    private inner class MineField(private val cc: BattleMineCC, private val getLocalTank: () -> BattleEntity?) {
        /**
         * Entries leave this map only through the first callback given to MineBattleComponent;
         * remove and removeAll just send DeactivateMineMessage.
         */
        val mines = HashMap<Long, BattleEntity>()
        private val world = battleService.world
        private val registry = TextureResourcesRegistry()
        /**
         * The model's first object is cast to Mesh, and the cast throws if it is anything else.
         * Each mine receives a clone() of it, while the four materials below are shared by all
         * mines.
         */
        private val referenceMesh = cc.model3ds.objects[0] as Mesh
        private val materials = MineGraphicsComponent.MineMaterials(
                material(cc.redMineTexture), material(cc.blueMineTexture),
                material(cc.friendlyMineTexture), material(cc.enemyMineTexture)
        )
        private val mineData = MineData(cc.nearVisibilityRadius, cc.farVisibilityRadius)
        /**
         * createMine is given the cache itself, which it hands to the new mine's
         * MineCacheComponent.
         */
        private val cache: Cache<BattleEntity> = CacheImpl(::createMine)

        private fun material(texture: TextureResource) = SingleTextureMaterial(registry.get(texture.data))

        private fun createMine(cache: Cache<BattleEntity>): BattleEntity = world.createEntity {
            createComponent<MineStateComponent>()
            createComponent<MineBattleComponent> {
                init(cc.radius, { mineId, _ -> mines.remove(mineId) }, ::applyHit)
            }
            createComponent<MineGraphicsComponent> {
                init(referenceMesh.clone() as Mesh, materials)
            }
            createComponent<MineVisibilityDistanceComponent> {
                init(mineData, ::localTankPosition, ::isLocalTankAlive, ::isEnemyMine)
            }
            createComponent<MineCacheComponent> {
                init(cache)
            }
        }

        fun put(mineId: Long, position: Vector3, ownerId: Long, state: MineState) {
            // Messages go in this order: InitMineMessage with a cloned position, then
            // AddToBattleMessage, then InstallMineMessage with the owner's team and friendliness.
            val mine = cache.get()
            mines[mineId] = mine
            mine.send(InitMineMessage(position.clone(), mineId, ownerId, state))
            mine.send(AddToBattleMessage)
            val team = tankTeam(ownerId)
            // Friendly if the owner is the local tank, or if both share a real team. Example:
            // owner RED and local RED gives true. Owner BLUE and local RED gives false. If the
            // owner's tank is not on the field, its team is NONE, so only the local tank's own
            // mines count. Without a local tank, both comparisons are against null and fail.
            val isFriendly = ownerId == localTankComponent()?.id || (team != BattleTeam.NONE && team == localTankComponent()?.team)
            mine.send(InstallMineMessage(team, isFriendly))
        }

        fun activate(mineId: Long) {
            val mine = mines[mineId] ?: return
            // Activation sets the state directly rather than through a message, then plays the
            // activation sound at the mine.
            mine.getComponent(MineStateComponent::class).state = MineState.ACTIVE
            playSound(cc.activateSound, mine.getComponent(MineBattleComponent::class).position)
        }

        fun remove(mineId: Long) {
            val mine = mines[mineId] ?: return
            // The mine stays in mines after this message; only the MineBattleComponent callback
            // takes it out.
            playSound(cc.deactivateSound, mine.getComponent(MineBattleComponent::class).position)
            mine.send(DeactivateMineMessage)
        }

        fun removeAll(filter: (MineBattleComponent) -> Boolean) {
            // Copied first, because deactivating a mine may remove it from mines through the
            // callback while the loop runs.
            mines.values.toList()
                    .filter { filter(it.getComponent(MineBattleComponent::class)) }
                    .forEach { it.send(DeactivateMineMessage) }
        }

        /**
         * The target is pushed away from the ground along its normal with the mine's impact force.
         */
        private fun applyHit(targetId: Long, position: Vector3, normal: Vector3) {
            playSound(cc.explosionSound, position)
            // The explosion sound plays even when the target tank is not on the field.
            val target = world.getBaseGameMode().tanksOnField.getTank(targetId) ?: return
            target.send(ApplyForceMessage.get(position, normal, cc.impactForce))
        }

        private fun playSound(sound: SoundResource, position: Vector3) {
            world.audio.createSound3D(sound.audioData).apply {
                setPosition(position.x, position.y, position.z)
                play()
            }
        }

        private fun localTankComponent(): TankComponent? = getLocalTank()?.getComponent(TankComponent::class)

        /**
         * NONE when the tank is not on the field or has no TankComponent.
         */
        private fun tankTeam(tankId: Long): BattleTeam =
                world.getBaseGameMode().tanksOnField.getTank(tankId)?.getComponent(TankComponent::class)?.team ?: BattleTeam.NONE

        private fun localTankPosition(): Vector3? = getLocalTank()?.getComponent(TankBodyComponent::class)?.body?.state?.position

        private fun isLocalTankAlive(): Boolean = localTankComponent()?.isTankAlive ?: false

        private fun isEnemyMine(mine: BattleEntity): Boolean {
            // Without a local tank every mine is an enemy, and the local tank's own mines never
            // are. Otherwise a mine of team NONE or of another team is an enemy. Example: local
            // RED and a teammate's RED mine gives false; a BLUE mine gives true.
            val local = localTankComponent() ?: return true
            val battleComponent = mine.getComponent(MineBattleComponent::class)
            if (battleComponent.ownerId == local.id) return false
            return battleComponent.mineTeam == BattleTeam.NONE || battleComponent.mineTeam != local.team
        }
    }
}
