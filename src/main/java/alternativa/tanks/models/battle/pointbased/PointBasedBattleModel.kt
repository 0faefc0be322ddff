/*
 * Runs the client side of point-based battles, where flags or a rugby ball are taken, carried,
 * dropped, thrown, exiled and returned between team points. On load it stores the team points by
 * id, subscribes to tanks being added, hands the flags and points to FlagMode and picks the pickup
 * lock duration. The init callbacks build flag or ball objects, pedestals and triggers, keeping
 * them in the flags, pointDatas and triggers collections. Server events then update flag state,
 * attach or detach flags on tank entities through messages, update target evaluators and report to
 * FlagNotification and the statistics gateway. onGameModeCreated must store the GameModePointBased
 * data before any path that calls getTanksOnField or setFlagCarrierForEvaluators, and
 * objectUnloaded empties all stored state.
 */
package alternativa.tanks.models.battle.pointbased

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.resources.types.TextureResource
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.events.TankAddedToBattleMessage
import alternativa.tanks.battle.modes.GameModePointBased
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.LockInventoryMessage
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.UnlockInventoryMessage
import alternativa.tanks.battle.objects.tank.components.teamType
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.bonuses.ParachuteMeshData
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.battle.FlagNotification
import alternativa.tanks.models.battle.GameModeConfigProvider
import alternativa.tanks.models.battle.GameModeCreationListener
import alternativa.tanks.models.battle.battlefield.BattleModel
import alternativa.tanks.models.battle.battlefield.event.BattleRestartListener
import alternativa.tanks.models.battle.battlefield.mine.IBattleMinesModel
import alternativa.tanks.models.battle.ctf.AttachFlagMessage
import alternativa.tanks.models.battle.ctf.CtfFlagCarrier
import alternativa.tanks.models.battle.ctf.DetachFlagMessage
import alternativa.tanks.models.battle.ctf.FlagBaseTrigger
import alternativa.tanks.models.battle.ctf.FlagBaseTriggerListener
import alternativa.tanks.models.battle.ctf.LocalCtfFlagCarrier
import alternativa.tanks.models.battle.flag.Ball
import alternativa.tanks.models.battle.flag.CommonFlag
import alternativa.tanks.models.battle.flag.Flag
import alternativa.tanks.models.battle.flag.FlagFlyingData
import alternativa.tanks.models.battle.flag.FlagMode
import alternativa.tanks.models.battle.flag.asCliFlagState
import alternativa.tanks.models.battle.rugby.BallExplosion
import alternativa.tanks.models.inventory.SupplyType
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import alternativa.tanks.services.lightingeffects.ILightingEffectsService

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.IPointBasedBattleModelBase
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.PointBasedBattleCC
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.PointBasedBattleModelBase
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlagFlyingData
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlagState
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.resources.types.Tanks3DSResource

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * One instance acts as model, trigger listener, load and unload listener, tank-creation listener,
 * restart listener and game mode provider, so every callback below shares the same flags, triggers
 * and localTank state.
 */
class PointBasedBattleModel : PointBasedBattleModelBase(),
        IPointBasedBattleModelBase,
        FlagBaseTriggerListener,
        ObjectLoadPostListener,
        ObjectUnloadListener,
        TankEntityCreationListener,
        BattleRestartListener,
        IPointBaseMode,
        GameModeConfigProvider,
        GameModeCreationListener
{
    private val battleService: BattleService by ServiceDelegate()
    private val lightingEffectsService: ILightingEffectsService by ServiceDelegate()
    // Receives BattleStatisticsAction dispatches that set or reset the current flag or ball owner
    // shown in statistics.
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    // Adapted from currentObject on every read, so the result depends on which object is current
    // when the getter runs.
    private val flagNotification: FlagNotification
        get() = currentObject.adapt(FlagNotification::class)

    // Flags and balls keyed by flag id, filled by initFlag and initBall; getFlag uses getValue,
    // which throws NoSuchElementException for an id that was never stored.
    private val flags: MutableMap<Int, CommonFlag> = HashMap()
    // Team points keyed by point id; initFlag looks a flag up here by its flag id, so each flag id
    // must equal the id of a team point.
    private val pointDatas: MutableMap<Int, ClientTeamPoint> = HashMap()
    // Holds both base triggers and mine protection triggers so onBattleRestart can reset all of
    // them.
    private val triggers: MutableList<FlagBaseTrigger> = ArrayList()

    // Attaches an empty GameModePointBased component to the game mode entity; onGameModeCreated
    // later stores that same component as model data.
    override fun collectGameModeConfig(collector: EntityConfigCollector) {
        collector.addConfig {
            it.createComponent(GameModePointBased::class) {}
        }
    }

    // Subscribes tankAddedToBattle on the game mode entity, then stores each team point by id
    // before FlagMode.init receives the flags and points.
    override fun objectLoadedPost() {
        battleService.world.getGameModeEntity().on(TankAddedToBattleMessage::class, 0, false, getFunctionWrapper(::tankAddedToBattle))
        val teamPointDatas = (initParam as PointBasedBattleCC).teamPoints

        teamPointDatas.forEach { teamPoint ->
            pointDatas[teamPoint.id] = teamPoint
        }

        val flagMode = currentObject.adapt(FlagMode::class)

        flagMode.init((initParam as PointBasedBattleCC).flags, (initParam as PointBasedBattleCC).teamPoints)
        // Rugby gets BALL_PICKUP_LOCK_DURATION (200), every other mode FLAG_PICKUP_LOCK_DURATION
        // (5000); a local tank created before this runs keeps the field's default of 5000.
        flagPickupLockDuration = if (currentObject.adapt(BattleModel::class).battleMode === BattleMode.RUGBY) BALL_PICKUP_LOCK_DURATION else FLAG_PICKUP_LOCK_DURATION
    }

    override fun getPoints(): List<ClientTeamPoint> = (initParam as PointBasedBattleCC).teamPoints
    override fun getFlags(): List<ClientFlag> = (initParam as PointBasedBattleCC).flags

    override fun initFlag(clientFlag: ClientFlag,
                          team: BattleTeam,
                          flagSprite: TextureResource,
                          mode: BattleMode) {

        // The !! throws a NullPointerException when no team point has this flag's id.
        val flagData = pointDatas[clientFlag.flagId]!!
        val flag = createFlag(clientFlag.flagId, flagData.flagBasePosition, team, flagSprite)

        flags[clientFlag.flagId] = flag
        initialFlagNotifications(clientFlag, flag)
    }

    override fun initBall(clientBall: ClientFlag,
                          team: BattleTeam,
                          model: Tanks3DSResource,
                          parachuteMeshData: ParachuteMeshData,
                          mode: BattleMode,
                          radius: Float) : Ball {

       val flagObject3D = createObject3D(model)
       // The ball starts at NO_POSITION; its real position comes later from dropAt, a flight or a
       // carrier.
       val ball = createBall(clientBall.flagId, CommonFlag.NO_POSITION, team, flagObject3D,
            parachuteMeshData, radius, getFunctionWrapper(::onBallTouched))

        ball.state = clientBall.state.asCliFlagState()
        flags[clientBall.flagId] = ball
        initialFlagNotifications(clientBall, ball)

        // Flight and face-off handling is skipped while the battle is inactive; a falling DROPPED
        // ball lands with point id 0, any other falling state is treated as a throw, and a resting
        // EXILED ball signals readiness for a face-off.
        if (battleService.isBattleActive) {
            val falling = clientBall.fallingData.falling

            if (falling) {
                if (clientBall.state === FlagState.DROPPED) {
                    dropFlyingFlag(clientBall.flagId, 0, clientBall.fallingData)
                } else {
                    throwFlyingFlag(clientBall.flagId, clientBall.fallingData)
                }
            } else if (clientBall.state === FlagState.EXILED) {
                flagNotification.notifyReadyToFaceOff()
            }
        }

        return ball
    }

    // Any touch sends the tank a full state correction, but the server is told only while the ball
    // is flying.
    private fun onBallTouched(ball: Ball, tankBody: Body) {
        (tankBody.tank as BattleEntity).send(FullStateCorrectionMessage)

        if (ball.flyingData.isFlying) {
            server.ballTouched(ball.id)
        }
    }

    // Restores the GUI for a flag loaded in mid-game: DROPPED shows it dropped and places it at
    // flagPosition if present, CARRIED shows it carried and attaches it to flagCarrierId if
    // present; other states are left unchanged.
    private fun initialFlagNotifications(flagData: ClientFlag, flag: CommonFlag) {
        if (flagData.state === FlagState.DROPPED) {
            flagNotification.guiShowFlagDropped(flag)
            flagData.flagPosition?.apply {
                flag.dropAt(this)
            }
        } else if (flagData.state === FlagState.CARRIED) {
            flagNotification.guiShowFlagCarried(flag)
            flagData.flagCarrierId?.apply {
                setRemoteFlagCarrier(flag, this)
            }
        }
    }

    // The base position is cloned so the pedestal, the mine zone and the trigger do not share the
    // vector held in pointData.
    override fun initPoint(pointData: ClientTeamPoint, pedestal3D: Tanks3DSResource) {
        val objPedestal = createObject3D(pedestal3D)
        val position = pointData.flagBasePosition.clone()
        objPedestal.setPosition(position)
        battleService.world.addObject(objPedestal)
        addMineProtectedZone(position)

        // Touching this 200-radius trigger only sends the tank a full state correction through
        // teamPointTouched.
        val trigger = FlagBaseTrigger(
                position,
                TEAM_POINT_EQUIVALENT_RADIUS,
                FlagBaseTriggerListenerSimplifier(getFunctionWrapper(::teamPointTouched)),
                battleService.world.collisionDetector)

        triggers.add(trigger)
        battleService.world.addTrigger(trigger)
    }

    /**
     * Зона вокруг базы, в которой нельзя ставить мины.
     *
     * @param basePosition позиция базы
     */
    override fun addMineProtectedZone(basePosition: Vector3) {
        // The zone radius is the mines model's minDistanceFromBase, and enter and leave events go
        // to the FlagBaseTriggerListener the current object adapts to.
        val minDistanceFromBase = currentObject.adapt(IBattleMinesModel::class).minDistanceFromBase

        val listener = currentObject.adapt(FlagBaseTriggerListener::class)
        val trigger = FlagBaseTrigger(basePosition, minDistanceFromBase.toFloat(), listener, battleService.world.collisionDetector)

        triggers.add(trigger)
        battleService.world.addTrigger(trigger)
    }

    private fun teamPointTouched(tankBody: Body) {
        (tankBody.tank as BattleEntity).send(FullStateCorrectionMessage)
    }

    private fun createObject3D(resource: Tanks3DSResource): Object3D {
        // Uses only the resource's first object, which must be a Mesh, and throws Error when that
        // object has no texture.
        val obj = (resource.objects[0] as Mesh).clone() as Mesh
        val texture = resource.getTextureResourceForObject(0) ?: throw Error("Texture not found")
        obj.material = SingleTextureMaterial(texture)

        return obj
    }

    // The spawn point is the base raised by FLAG_ACCENDING, so a base at z = 100 gives a flag at z
    // = 180; the sprite is resolved through the world's effects texture registry.
    private fun createFlag(id: Int, basePosition: Vector3, team: BattleTeam, flagSprite: TextureResource): CommonFlag {
        val light = lightingEffectsService.getLightForMode(BattleMode.CTF)
        val spawnPosition = basePosition.clone()
        spawnPosition.z += FLAG_ACCENDING.toFloat()

        val texturesRegistry = battleService.world.effectsTexturesRegistry
        val flagSpriteResource = texturesRegistry.get(flagSprite.data)

        return Flag(id,
                team,
                light,
                battleService.world,
                spawnPosition,
                FLAG_FRAME_WIDTH,
                FLAG_FRAME_HEIGHT,
                texturesRegistry,
                flagSpriteResource)
    }

    private fun createBall(id: Int,
                           currentPosition: Vector3,
                           team: BattleTeam,
                           ballObject : Object3D,
                           parachuteData: ParachuteMeshData,
                           radius: Float,
                           onBallTouched: (ball: Ball, tankBody: Body) -> Unit) : Ball {

        // Balls use the same CTF light as flags.
        val light = lightingEffectsService.getLightForMode(BattleMode.CTF)

        return Ball(id,
                team,
                currentPosition,
                ballObject,
                light,
                battleService.world,
                parachuteData,
                radius,
                onBallTouched)
    }

    // Every tank gets a CtfFlagCarrier; only the local tank also gets a LocalCtfFlagCarrier and
    // the ACTIVE-state hook.
    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean) {
        tank.createComponent(CtfFlagCarrier::class) {}

        if (isLocal) {
            localTank = tank

            // Captured now so the drop callback, run later from the carrier component, can make
            // this object current again before calling the server.
            val currentObject = Model.currentObject

            val carrier = tank.createComponent(LocalCtfFlagCarrier::class) {
                // The carrier receives the lock duration and an array of the flags stored at this
                // moment; its drop callback sends dropFlagCommand inside try/finally so popObject
                // runs even if the call throws, then clears the owner in statistics.
                init(this@PointBasedBattleModel.flagPickupLockDuration, flags.values.toTypedArray()) {
                    Model.currentObject = currentObject

                    try {
                        server.dropFlagCommand()
                    } finally {
                        Model.popObject()
                    }

                    gateway.dispatch(BattleStatisticsAction.ResetFlagOrBallOwner)
                }
            }

            // Each time the local tank turns ACTIVE, FlagMode refreshes its flag trigger for this
            // carrier.
            tank.on(ClientTankStateMessage::class, 0, false) { msg ->
                if (msg.state === ClientTankState.ACTIVE) {
                    currentObject.adapt(FlagMode::class).updateFlagTrigger(carrier)
                }
            }
        }
    }

    override fun forceDropFlag() {
        val currentObject = Model.currentObject
        Model.currentObject = currentObject

        try {
            // popObject runs in finally, so the object stack is restored even when the server call
            // throws.
            server.dropFlagCommand()
        } finally {
            Model.popObject()
        }
    }

    // Unknown ids and flags that are already exiled are ignored.
    override fun exileFlag(id: Int) {
        val flag = flags[id]

        if (flag != null && flag.state !== alternativa.tanks.models.battle.flag.FlagState.EXILED) {
            // The position is read before exile() so the explosion effect appears where the flag
            // was.
            flag.readPosition(TMP_VECTOR)
            flag.exile()

            // Exile notifications and the explosion only run while the battle is active; the flag
            // itself is exiled either way.
            if (battleService.isBattleActive) {
                flagNotification.notifyFlagExiled(flag)
                currentObject.adapt(BallExplosion::class).createExplosionEffect(TMP_VECTOR)
                currentObject.adapt(FlagNotification::class).notifyReadyToFaceOff()
            }
        }
    }

    // Disposes every flag before the maps are cleared, then forgets the local tank so later
    // messages are not sent to a stale entity.
    override fun objectUnloaded() {
        flags.values.forEach { flag -> flag.dispose() }
        flags.clear()
        triggers.clear()
        pointDatas.clear()
        localTank = null
    }

    // Any fall is stopped first; if the taker is not on the field the flag is hidden and no owner
    // or notification is set.
    override fun flagTaken(flagId: Int, tankId: Long) {
        val flag = getFlag(flagId)
        flag.stopFalling()
        val tank = getTanksOnField().getTank(tankId)

        if (tank == null) {
            flag.hide()
        } else {
            gateway.dispatch(BattleStatisticsAction.SetFlagOrBallOwner(tankId))

            if (localTank === tank) {
                // Локальный танк взял флаг
                setLocalFlagCarrier(flag, tank)
            } else {
                // Удаленный танк взял флаг
                setRemoteFlagCarrier(flag, tankId)
            }

            flagNotification.notifyFlagTaken(flag, tank)
        }
    }

    // A carrier missing from the field when it took the flag left the flag hidden; when that tank
    // is added, the flag is reattached and shown.
    private fun tankAddedToBattle(m: TankAddedToBattleMessage) {
        flags.values.find { it.carrierId == m.tank.userId }?.apply {
            setRemoteFlagCarrier(this, m.tank.userId)
        }
    }

    // tankEntity is null when no tank is given or the tank is not on the field, and
    // notifyFlagReturned receives that null.
    override fun returnFlagToBase(flagId: Int, tank: IGameObject?) {
        val flag = getFlag(flagId)
        returnFlag(flag)

        val tankEntity = tank?.let { getTanksOnField().getTank(it.id) }
        flagNotification.notifyFlagReturned(flag, tankEntity)
    }

    override fun dropFlag(flagId: Int, position: Vector3) {
        val flag = getFlag(flagId)

        // The face-off notice is sent before detaching, while the state still reads EXILED.
        if (flag.state === alternativa.tanks.models.battle.flag.FlagState.EXILED) {
            flagNotification.notifyFlagFacedOff(flag, position)
        }

        // The drop notice is sent only if the carrier is found on the field.
        detachFlag(flag) { tank ->
            flagNotification.notifyFlagDropped(flag, tank)
        }

        setupTargetEvaluatorsAfterFlagDrop(flag)

        flag.dropAt(position)
        flagNotification.guiShowFlagDropped(flag)
        gateway.dispatch(BattleStatisticsAction.ResetFlagOrBallOwner)
    }

    // Flight data is copied with the landing point id, and the face-off notice uses the flight's
    // final point.
    override fun dropFlyingFlag(id: Int, pointId: Int, fallingData: ClientFlagFlyingData) {
        val data = FlagFlyingData()
        data.applyCopyOf(fallingData, pointId)

        val flag = getFlag(id)

        detachFlag(flag) {
            flagNotification.notifyFlagDroppedFlying(flag, it)
        }

        setupTargetEvaluatorsAfterFlagDrop(flag)
        flag.dropFlying(data)
        flagNotification.notifyFlagFacedOff(flag, data.getFinalPoint())
        flagNotification.guiShowFlagDropped(flag)
    }

    // Unlike dropFlyingFlag, no face-off notice is sent, and the flag flies in the FLYING state.
    override fun throwFlyingFlag(id: Int, clientFlagFlyingData: ClientFlagFlyingData) {
        val fallingData = FlagFlyingData()
        fallingData.applyCopyOf(clientFlagFlyingData, id)

        val flag = getFlag(id)

        detachFlag(flag) {
            flagNotification.notifyFlagThrownFlying(flag, it)
        }

        setupTargetEvaluatorsAfterFlagDrop(flag)
        flag.dropFlying(fallingData, alternativa.tanks.models.battle.flag.FlagState.FLYING)
        flagNotification.guiShowFlagDropped(flag)
    }

    /**
     * Сбрасывает носителя флага для оценщиков целей после сброса флага.
     *
     * @param flag сброшенный флаг
     */
    private fun setupTargetEvaluatorsAfterFlagDrop(flag: CommonFlag) {
        // Evaluators are only changed while a local tank exists.
        if (localTank != null) {
            setFlagCarrierForEvaluators(flag, null)
        }
    }

    // returnFlag detaches through the flag's carrierId, and the deliverer, if on the field, is
    // sent DetachFlagMessage as well, notified and cleared as owner.
    override fun flagDelivered(flagId: Int, baseId: Int, delivererTankId: Long) {
        val flag = getFlag(flagId)
        returnFlag(flag)

        getTanksOnField().getTank(delivererTankId)?.apply {
            send(DetachFlagMessage)
            flagNotification.notifyFlagDelivered(flag, this)
            gateway.dispatch(BattleStatisticsAction.ResetFlagOrBallOwner)
        }
    }

    override fun onEnterFlagBaseZone(body: Body) {
        // Mines are locked only for the local tank, whichever body entered the zone.
        localTank?.send(LockInventoryMessage(2, SupplyType.MINE))
    }

    override fun onLeaveFlagBaseZone(body: Body) {
        localTank?.send(UnlockInventoryMessage(2, SupplyType.MINE))
    }

    // Flags are returned before triggers are reset, and the face-off notice comes last.
    override fun onBattleRestart() {
        // Return flags to base positions.
        flags.values.forEach { flag -> returnFlag(flag) }

        // Reset triggers.
        triggers.forEach { trigger -> trigger.reset() }

        // Создает событие - "Готов к разыгровке".
        flagNotification.notifyReadyToFaceOff()
    }

    // Detaching comes first, while carrierId still names the tank to send DetachFlagMessage to.
    private fun returnFlag(flag: CommonFlag) {
        detachFlag(flag)

        flag.returnToBase()
        flagNotification.guiShowFlagAtBase(flag)
        setFlagCarrierForEvaluators(flag, null)
    }

    // Does nothing when the flag has no carrier or the carrier is not on the field; the block runs
    // only when the tank is found.
    private fun detachFlag(flag: CommonFlag, block: ((BattleEntity) -> Unit)? = null) {
        flag.carrierId?.let { tankId ->
            getTanksOnField().getTank(tankId)?.apply {
                send(DetachFlagMessage)
                block?.invoke(this)
            }
        }
    }

    // The local carrier gets the attach message but no evaluator update, unlike a remote carrier.
    private fun setLocalFlagCarrier(flag: CommonFlag, carrier: BattleEntity) {
        carrier.send(AttachFlagMessage.get(flag))
        flag.setLocalCarrier(carrier.userId)
    }

    // The carrier id is stored even when the tank is absent, so tankAddedToBattle can attach the
    // flag later.
    private fun setRemoteFlagCarrier(flag: CommonFlag, carrierId: Long) {
        flag.setRemoteCarrier(carrierId)
        val carrier = getTanksOnField().getTank(carrierId)

        if (carrier == null) {
            flag.hide()
        } else {
            flag.show()
            carrier.send(AttachFlagMessage.get(flag))
            setupTargetEvaluators(flag, carrier)
        }
    }

    // Evaluators learn about a carrier only when it is on the local tank's team.
    private fun setupTargetEvaluators(flag: CommonFlag, carrier: BattleEntity) {
        localTank?.apply {
            if (isSameTeam(this, carrier)) {
                setFlagCarrierForEvaluators(flag, carrier)
            }
        }
    }

    private fun setFlagCarrierForEvaluators(flag: CommonFlag, carrier: BattleEntity?) {
        // getMandatoryData needs the GameModePointBased data stored by onGameModeCreated.
        getMandatoryData(GameModePointBased::class).setFlagCarrierForEvaluators(flag, carrier)
    }

    private fun getFlag(flagId: Int): CommonFlag = flags.getValue(flagId)

    private fun isSameTeam(tank: BattleEntity, otherTank: BattleEntity): Boolean {
        return alternativa.tanks.battle.isSameTeam(tank.teamType, otherTank.teamType)
    }

    private fun getTanksOnField(): TanksOnFieldRegistry {
        return getMandatoryData(GameModePointBased::class).tanksOnField
    }

    override fun onGameModeCreated(entity: BattleEntity) {
        putData(GameModePointBased::class, entity.getComponent(GameModePointBased::class))
    }

    // The tank's id comes from its TankComponent and is compared with flag carrier ids.
    private val BattleEntity.userId: Long
        get() = getComponent(TankComponent::class).id

    // Set only in onTankEntityCreated for the local tank and cleared in objectUnloaded.
    private var localTank: BattleEntity? = null
    private var flagPickupLockDuration = FLAG_PICKUP_LOCK_DURATION

    companion object {
        /**
         * Shared scratch vector, used only by exileFlag to hold a flag position between
         * readPosition and the explosion effect.
         */
        private val TMP_VECTOR = Vector3()
        private const val FLAG_FRAME_WIDTH: Int = 128
        private const val FLAG_FRAME_HEIGHT: Int = 256
        /**
         * Height added to a team point position to get a flag's spawn point.
         */
        private const val FLAG_ACCENDING = 80
        /**
         * Pickup lock durations handed to LocalCtfFlagCarrier; which one applies is chosen in
         * objectLoadedPost.
         */
        private const val FLAG_PICKUP_LOCK_DURATION = 5000
        private const val BALL_PICKUP_LOCK_DURATION = 200
        /**
         * Radius of the team point trigger created in initPoint.
         */
        private const val TEAM_POINT_EQUIVALENT_RADIUS = 200f
    }
}
