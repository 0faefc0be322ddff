/*
 * Runs the client side of the control-points battle mode. It builds one KeyPoint per server point,
 * each with a pedestal view and sounds, and keeps tank counts, capture states and progress in step
 * with server calls. It also forwards zone entry and exit to tank entities as messages and reports
 * states and captures to the redux store through the gateway. objectLoadedPost must run before
 * tanks are created, because onTankEntityCreated reads the stored beam properties and the built
 * keyPoints list. Point ids from the server are used directly as indexes into keyPoints.
 */
package alternativa.tanks.models.controlpoints

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.PacketLoadedListener
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.resources.types.TextureResource
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.modes.GameMode
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.battle.GameModeConfigProvider
import alternativa.tanks.models.battle.GameModeCreationListener
import alternativa.tanks.models.battle.battlefield.BattleModel
import alternativa.tanks.models.battle.battlefield.event.BattleRestartListener
import alternativa.tanks.models.controlpoints.hud.KeyPoint
import alternativa.tanks.models.controlpoints.hud.KeyPointView
import alternativa.tanks.models.controlpoints.sfx.AllBeamProperties
import alternativa.tanks.models.controlpoints.sfx.BeamEffectComponent
import alternativa.tanks.models.controlpoints.sfx.EnterPointZoneMessage
import alternativa.tanks.models.controlpoints.sfx.LeavePointZoneMessage
import alternativa.tanks.models.controlpoints.sound.KeyPointSoundEffects
import alternativa.tanks.models.controlpoints.sound.Sounds
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import alternativa.tanks.services.lightingeffects.ILightingEffectsService
import com.minofen.redux.model.ReduxToModelGateway
import alternativa.tanks.battle.modes.GameModeControlPoints
import projects.tanks.multiplatform.battlefield.models.battle.cp.ClientPointData
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointState
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointsModelBase
import projects.tanks.multiplatform.battlefield.models.battle.cp.IControlPointsModelBase
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageActions
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageContent
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageType
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.material.paint.texture.SingleTextureMaterial

class ControlPointsModel : ControlPointsModelBase(), IControlPointsModelBase, ObjectUnloadListener, BattleModel, TankEntityCreationListener, BattleRestartListener,
        ObjectLoadPostListener, PacketLoadedListener, GameModeConfigProvider, GameModeCreationListener {
    private val battleService: BattleService by ServiceDelegate(BattleService::class, null)
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)
    private val lightingEffectsService: ILightingEffectsService by ServiceDelegate(ILightingEffectsService::class, null)
    /**
     * Looks up the GameMode data on each access, so it only works after onGameModeCreated has
     * stored it.
     */
    private val tanksOnField: TanksOnFieldRegistry
        get() = getMandatoryData(GameMode::class).tanksOnField

    /**
     * Reads the Sounds data stored by objectLoadedPost, so calls made before that fail.
     */
    private  val sounds get() = getMandatoryData(Sounds::class)

    private var localTank: BattleEntity? = null
    /**
     * Built in the same order as initParam.points, so a point's server id must equal its position
     * here, or the lookups below throw IndexOutOfBoundsException.
     */
    private var keyPoints = emptyList<KeyPoint>()

    /**
     * Makes the game-mode entity carry a GameModeControlPoints component.
     */
    override fun collectGameModeConfig(collector: EntityConfigCollector) {
        collector.addConfig {
            it.createComponent(GameModeControlPoints::class)
        }
    }

    /**
     * Every tank gets a beam effect, but only the local tank gets the zone-tracking component. The
     * trigger radius is converted with toClientScale, while the visor height is passed unchanged.
     */
    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean) {
        val allBeamProperties = getMandatoryData(AllBeamProperties::class)
        tank.createComponent(BeamEffectComponent::class) {
            init(allBeamProperties)
        }

        if (isLocal) {
            localTank = tank

            val triggerRadius = initParam.keypointTriggerRadius.toClientScale()
            val visorHeight = initParam.keypointVisorHeight
            tank.createComponent(ControlPointsTankComponent::class) {
                // Receives the keyPoints list as it is at this moment, which is empty if
                // objectLoadedPost has not run yet.
                init(keyPoints, triggerRadius, visorHeight)
            }
        }
    }

    /**
     * Key points are built first, then beam properties and sounds are stored as model data for
     * later lookups by tanks and state handlers.
     */
    override fun objectLoadedPost() {
        initKeyPoints()

        val world = battleService.world
        putData(AllBeamProperties::class, AllBeamProperties(world.effectsTexturesRegistry, initParam.resources))
        putData(Sounds::class, Sounds(initParam.sounds, world.audio))
    }

    /**
     * Tells tanks that are already inside zones when the packet loads. Tank counts are not changed
     * here because createKeyPoint already set them from tankIds.size. Ids whose tank is not on the
     * field are skipped.
     */
    override fun onPacketLoaded() {
        initParam.points.forEach {
            val kp = keyPoints[it.id]
            it.tankIds.forEach { id ->
                tanksOnField.getTank(id)?.let { tank ->
                    tank.send(EnterPointZoneMessage(kp))
                }
            }
        }
    }

    /**
     * States and names are dispatched in the same order as the points, so the store's indexes
     * match point ids.
     */
    private fun initKeyPoints() {
        initParam.points.map {
            it.state
        }.also {
            val names = initParam.points.map {
                it.name
            }
            gateway.dispatch(BattleStatisticsAction.SetControlPoints(it, names))
        }
        val resources = initParam.resources
        // Each of the three materials is made once and shared by every key point.
        val redPedestalMaterial = getPedestalMaterial(resources.redPedestalTexture)
        val bluePedestalMaterial = getPedestalMaterial(resources.bluePedestalTexture)
        val grayPedestalMaterial = getPedestalMaterial(resources.neutralPedestalTexture)
        keyPoints = initParam.points.map {
            createKeyPoint(it, redPedestalMaterial, bluePedestalMaterial, grayPedestalMaterial)
        }
    }

    /**
     * Wraps the registry's texture for the resource in a new single-texture material on every
     * call.
     */
    private fun getPedestalMaterial(imageResource: TextureResource): Material {
        val texture = battleService.world.effectsTexturesRegistry.get(imageResource.data)
        return SingleTextureMaterial(texture)
    }

    private fun createKeyPoint(
            clientPointData: ClientPointData,
            redMaterial: Material,
            blueMaterial: Material,
            neutralMaterial: Material
    ): KeyPoint {
        val light = lightingEffectsService.getLightForMode(BattleMode.CP)
        val resources = initParam.resources
        // Clones the first pedestal object so each point gets its own mesh. This needs the
        // pedestal to hold at least one object.
        val mesh = resources.pedestal.objects[0].clone() as Mesh
        val view = KeyPointView(
                battleService.world.effectsTexturesRegistry,
                clientPointData.name,
                light,
                mesh,
                redMaterial,
                blueMaterial,
                neutralMaterial,
                resources
        )

        val soundEffects = with(initParam.sounds) {
            KeyPointSoundEffects(pointScoreIncreasingSound, pointScoreDecreasingSound, battleService.world.audio)
        }
        val keyPoint = KeyPoint(clientPointData.name, clientPointData.position, battleService.world, soundEffects, view)
        // Starts the count from the server's list of tanks already in the zone, so it is
        // consistent with the messages sent in onPacketLoaded.
        keyPoint.tanksCount = clientPointData.tankIds.size
        keyPoint.setCaptureState(clientPointData.state)
        keyPoint.setServerProgressData(clientPointData.score, clientPointData.scoreChangeRate)
        return keyPoint
    }

    /**
     * Resets the points before clearing the list, so their views are reset while they are still
     * reachable.
     */
    override fun objectUnloaded() {
        resetPoints()
        localTank = null
        keyPoints = emptyList()
    }

    /**
     * The count changes even when the tank is not on the field. Only the message is skipped in
     * that case.
     */
    override fun tankEnteredPointZone(pointId: Int, tankId: Long) {
        val keyPoint = keyPoints[pointId]
        keyPoint.tanksCount = keyPoint.tanksCount + 1
        tanksOnField.getTank(tankId)?.let { tank ->
            tank.send(EnterPointZoneMessage(keyPoint))
        }
    }

    /**
     * The count is decreased with no lower bound. For example, a leave call for a point at 0 gives
     * -1.
     */
    override fun tankLeftPointZone(pointId: Int, tankId: Long) {
        val keyPoint = keyPoints[pointId]
        keyPoint.tanksCount = keyPoint.tanksCount - 1
        tanksOnField.getTank(tankId)?.let { tank ->
            tank.send(LeavePointZoneMessage)
        }
    }

    override val battleMode get() = BattleMode.CP

    override fun setPointProgress(pointId: Int, progress: Float, progressSpeed: Float) {
        keyPoints[pointId].setServerProgressData(progress, progressSpeed)
    }

    /**
     * The old state is read before the new one is set, because a neutralized point must be
     * credited to the team that lost it.
     */
    override fun setPointState(pointId: Int, state: ControlPointState) {
        gateway.dispatch(BattleStatisticsAction.UpdateControlPoint(pointId, state))
        val keyPoint = keyPoints[pointId]
        val oldState = keyPoint.captureState
        keyPoint.setCaptureState(state)
        // Any state other than NEUTRAL is treated as a capture. The old state of a neutralization
        // must be RED or BLUE, or getBattleTeam throws.
        if (state == ControlPointState.NEUTRAL) {
            onPointNeutralized(keyPoint, oldState)
        } else {
            onPointCaptured(keyPoint)
        }
    }

    /**
     * For example, a point going from BLUE to NEUTRAL plays the blue neutralized sound and adds a
     * blue "lost point" message with the point's name. Any team other than BLUE falls into the red
     * branch.
     */
    private fun onPointNeutralized(keyPoint: KeyPoint, oldState: ControlPointState) {
        val team = getBattleTeam(oldState)
        sounds.playNeutralizedSound(team)
        if (team === BattleTeam.BLUE) {
            gateway.dispatch(BattleMessageActions.AddLocalizedMessage(
                    BattleMessageType.BLUE,
                    BattleMessageContent.DOM_BLUE_LOST_POINT,
                    arrayOf(keyPoint.name)
            ))
        } else {
            gateway.dispatch(BattleMessageActions.AddLocalizedMessage(
                    BattleMessageType.RED,
                    BattleMessageContent.DOM_RED_LOST_POINT,
                    arrayOf(keyPoint.name)
            ))
        }
    }

    /**
     * Reads the team back from captureState after setPointState has set it, so the sound and
     * message follow the new owner.
     */
    private fun onPointCaptured(keyPoint: KeyPoint) {
        val team = getBattleTeam(keyPoint.captureState)
        sounds.playCapturingSound(team)
        if (team === BattleTeam.BLUE) {
            gateway.dispatch(BattleMessageActions.AddLocalizedMessage(
                    BattleMessageType.BLUE,
                    BattleMessageContent.DOM_BLUE_CAPTURED_POINT,
                    arrayOf(keyPoint.name)
            ))
        } else {
            gateway.dispatch(BattleMessageActions.AddLocalizedMessage(
                    BattleMessageType.RED,
                    BattleMessageContent.DOM_RED_CAPTURED_POINT,
                    arrayOf(keyPoint.name)
            ))
        }
    }

    /**
     * Only resets each point's own state. The list itself is kept, so restart and stop leave the
     * points usable.
     */
    private fun resetPoints() {
        keyPoints.forEach { it.reset() }
    }

    override fun pointCaptureStarted(team: BattleTeam) {
        sounds.playCaptureStartSound(team)
    }

    override fun pointCaptureStopped(team: BattleTeam) {
        sounds.playCaptureStopSound(team)
    }

    override fun onBattleRestart() {
        resetPoints()
    }

    override fun stopBattle() {
        resetPoints()
    }

    /**
     * Maps RED to RED and BLUE to BLUE. NEUTRAL, or any other state, throws a RuntimeException
     * that names the state.
     */
    private fun getBattleTeam(controlPointState: ControlPointState): BattleTeam {
        return if (controlPointState == ControlPointState.RED) {
            BattleTeam.RED
        } else if (controlPointState == ControlPointState.BLUE) {
            BattleTeam.BLUE
        } else {
            throw RuntimeException("Wrong controlPointState $controlPointState")
        }
    }

    /**
     * Stores the entity's GameMode component as model data, which tanksOnField then depends on.
     */
    override fun onGameModeCreated(entity: BattleEntity) {
        val gameMode = entity.getComponent(GameMode::class)
        putData(GameMode::class, gameMode)
    }
}
