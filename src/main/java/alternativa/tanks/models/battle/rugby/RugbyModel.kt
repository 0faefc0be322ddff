/*
 * Client-side model for the rugby battle mode. On init it asks the current object's point-based
 * mode to create one ball and the goal points, places a team marker over each goal, and lays a
 * textured square on the ground at every other point. The local tank is recorded when its entity
 * is created. Ball events compare it by team with the carrier or deliverer to choose a positive or
 * negative sound, and face-offs and goals also dispatch localized HUD messages through the Redux
 * gateway. objectUnloaded destroys the ball and drops the tank reference, and onBattleFinish stops
 * a ball that is still in flight.
 */
package alternativa.tanks.models.battle.rugby

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.adapt
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.math.Vector3
import alternativa.resources.types.SoundResource
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.components.getTeamType
import alternativa.tanks.bonuses.BattleBonusData
import alternativa.tanks.bonuses.ParachuteMeshData
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.FlagNotification
import alternativa.tanks.models.battle.assault.indicator.Marker3D
import alternativa.tanks.models.battle.battlefield.BattleModel
import alternativa.tanks.models.battle.battlefield.event.BattleFinishListener
import alternativa.tanks.models.battle.ctf.LocalCtfFlagCarrier
import alternativa.tanks.models.battle.flag.Ball
import alternativa.tanks.models.battle.flag.CommonFlag
import alternativa.tanks.models.battle.flag.FlagMode
import alternativa.tanks.models.battle.pointbased.IPointBaseMode
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import alternativa.tanks.services.lightingeffects.ILightingEffectsService
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.IRugbyModelBase
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.RugbyCC
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.RugbyModelBase
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.resources.types.Tanks3DSResource
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageActions
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageContent
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageType
import tanks.material.paint.texture.SingleTextureMaterial

class RugbyModel : RugbyModelBase(), IRugbyModelBase, BattleModel, TankEntityCreationListener, FlagNotification, FlagMode, ObjectUnloadListener, BattleFinishListener {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()
    private val battleService: BattleService by ServiceDelegate()
    private val lightingService: ILightingEffectsService by ServiceDelegate()

    override val battleMode get() = BattleMode.RUGBY

    /**
     * Set in init and cleared in objectUnloaded; while it is null, onBattleFinish does nothing.
     */
    private var ball: Ball? = null
    /**
     * Holds only the local player's tank. While it is null, the team-dependent sounds fall back as
     * each notify method describes.
     */
    private var localTank: BattleEntity? = null

    companion object {
        /**
         * Point ids that mark goals; init treats any other point id as a ball spawn position.
         */
        private const val BLUE_GOAL_ID = -1
        private const val RED_GOAL_ID = -2
    }

    override fun objectUnloaded() {
        localTank = null
        ball?.destroy()
        ball = null
    }

    /**
     * flags must hold at least one entry, because flags[0] becomes the ball's starting flag and
     * any further flags are ignored.
     */
    override fun init(flags: List<ClientFlag>, points: List<ClientTeamPoint>) {
        val mode = Model.currentObject.adapt<IPointBaseMode>()
        val initParam = getInitParam()

        // Создание мяча на спавне
        ball = mode.initBall(flags[0], BattleTeam.NONE, initParam.ballModel, createParachuteData(initParam), BattleMode.RUGBY, initParam.ballRadius)

        val effectsTexturesRegistry = battleService.world.effectsTexturesRegistry
        val lightForMode = lightingService.getLightForMode(BattleMode.RUGBY)

        // Создание голов на полях
        val spawnZoneTexture = effectsTexturesRegistry.get(initParam.ballSpawnZone.data, false, false, true)
        val spawnZoneMaterial = SingleTextureMaterial(spawnZoneTexture)

        for (point in points) {
            when (point.id) {
                BLUE_GOAL_ID -> {
                    Marker3D(effectsTexturesRegistry, initParam.bigBlueBallMarker.data, BattleTeam.BLUE, lightForMode, point::flagBasePosition)
                            .addToScene(battleService.world)
                    mode.initPoint(point, initParam.blueGoalModel)
                }

                RED_GOAL_ID -> {
                    Marker3D(effectsTexturesRegistry, initParam.bigRedBallMarker.data, BattleTeam.RED, lightForMode, point::flagBasePosition)
                            .addToScene(battleService.world)
                    mode.initPoint(point, initParam.redGoalModel)
                }

                else -> {
                    val ballSpawnZoneMesh = createBallSpawnZone(point.flagBasePosition, spawnZoneMaterial)
                    battleService.world.addObject(ballSpawnZoneMesh)
                    // Besides the ground square, each spawn point is also registered as a
                    // mine-protected zone.
                    mode.addMineProtectedZone(point.flagBasePosition)
                }
            }
        }
    }

    /**
     * The outer and inner parachute meshes share one material derived from parachuteResource, and
     * the cords get their own material from cordResource's texture.
     */
    private fun createParachuteData(cc: RugbyCC): ParachuteMeshData {
        val parachuteMaterial = getParachuteMaterial(cc.parachuteResource)
        val ropeTexture = battleService.world.effectsTexturesRegistry.get(cc.cordResource.data)

        return ParachuteMeshData(
                parachuteOuterMesh = getParachuteMesh(cc.parachuteResource, parachuteMaterial),
                parachuteInnerMesh = getParachuteMesh(cc.parachuteInnerResource, parachuteMaterial),
                cordsMaterial = SingleTextureMaterial(ropeTexture)
        )

    }

    private fun getParachuteMaterial(resource: Tanks3DSResource): Material {
        // Expects the resource's first object to be a Mesh, otherwise the cast throws.
        val mesh = resource.objects[0] as Mesh
        val material: Material = mesh.getMaterial(0)

        val textureResource = resource.getTextureResourceForObject(0)

        // A texture resource for object 0 takes priority; without one, the mesh's own first
        // material is reused.
        return if (textureResource != null) {
            SingleTextureMaterial(textureResource)
        } else material
    }

    private fun getParachuteMesh(resource: Tanks3DSResource, material: Material): BattleBonusData.MeshData {
        // The material is assigned to a clone rather than to the resource's own first object.
        val parachuteMesh = (resource.objects[0] as Mesh).clone() as Mesh
        parachuteMesh.material = material

        return BattleBonusData.MeshData(parachuteMesh, material)
    }

    /**
     * Builds a flat 1000 by 1000 square centred on the local origin at height 0.5, with UVs
     * spanning 0 to 1. For example, corner (-500, 500) maps to (0, 0) and corner (500, -500) maps
     * to (1, 1).
     */
    private fun createBallSpawnZone(position: Vector3, material: Material): Mesh {
        val geometryBuilder = GeometryBuilder()
        val v1 = geometryBuilder.addVertex(-500f, 500f, 0.5f, 0f, 0f, 0f, 0f, 0f)
        val v2 = geometryBuilder.addVertex(-500f, -500f, 0.5f, 0f, 1f, 0f, 0f, 0f)
        val v3 = geometryBuilder.addVertex(500f, -500f, 0.5f, 1f, 1f, 0f, 0f, 0f)
        val v4 = geometryBuilder.addVertex(500f, 500f, 0.5f, 1f, 0f, 0f, 0f, 0f)
        // The vertex order v3, v2, v1, v4 fixes the winding of the single quad face.
        geometryBuilder.addSurface("default").addQuadFace(v3, v2, v1, v4)
        val mesh = Mesh(geometryBuilder.build())
        mesh.setPosition(position)
        // This adds 10 units on top of the point's height, and with the 0.5 vertex offset the
        // surface ends up 10.5 above the point.
        mesh.z = mesh.z + 10
        mesh.material = material
        return mesh
    }

    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean) {
        // A later local creation overwrites an earlier one, and non-local tanks are ignored.
        if (isLocal) localTank = tank
    }

    /**
     * This callback and several below have empty bodies, so those events produce no sound or
     * message in this mode.
     */
    override fun updateFlagTrigger(localFlagCarrier: LocalCtfFlagCarrier) {}

    override fun guiShowFlagCarried(flag: CommonFlag) {}

    override fun guiShowFlagDropped(flag: CommonFlag) {}

    override fun guiShowFlagAtBase(flag: CommonFlag) {}

    override fun notifyFlagFacedOff(flag: CommonFlag, position: Vector3) {
        // A face-off always shows the yellow message and plays the same sound, whatever the local
        // tank's team.
        gateway.dispatch(BattleMessageActions.AddLocalizedMessage(BattleMessageType.YELLOW, BattleMessageContent.RUGBY_FACE_OFF, emptyArray()))
        playSound(sounds().ballFaceOffSound)
    }

    override fun notifyReadyToFaceOff() {}

    override fun notifyFlagTaken(flag: CommonFlag, carrier: BattleEntity) {
        // No sound plays while the local tank is unknown. Otherwise the positive sound plays when
        // the carrier shares the local team, for example a blue local tank and a blue carrier.
        localTank?.let {
            val team = it.getTeamType() == carrier.getTeamType()
            playSoundEmotional(team, sounds().ballTakePositiveSound, sounds().ballTakeNegativeSound)
        }
    }

    override fun notifyFlagThrownFlying(flag: CommonFlag, formerCarrier: BattleEntity) {
        playSoundEmotional(true, sounds().ballDropPositiveSound, sounds().ballDropNegativeSound)
    }

    override fun notifyFlagDropped(flag: CommonFlag, formerCarrier: BattleEntity) {
        // The positive sound plays when an opponent of the local tank dropped the ball. With no
        // local tank, notTeam is false and the negative sound plays.
        val notTeam = localTank?.let { it.getTeamType() != formerCarrier.getTeamType() } ?: false
        playSoundEmotional(notTeam, sounds().ballDropPositiveSound, sounds().ballDropNegativeSound)
    }

    override fun notifyFlagDroppedFlying(flag: CommonFlag, formerCarrier: BattleEntity) {}

    override fun notifyFlagReturned(flag: CommonFlag, tank: BattleEntity?) {}

    override fun notifyFlagDelivered(flag: CommonFlag, deliverer: BattleEntity) {
        // The sound follows whether the deliverer is on the local team, and it is negative when
        // the local tank is unknown.
        val team = localTank?.let { it.getTeamType() == deliverer.getTeamType() } ?: false
        playSoundEmotional(team, sounds().goalPositiveSound, sounds().goalNegativeSound)

        // The message colour depends only on the deliverer's team, so any team other than BLUE,
        // including NONE, gets the red goal message.
        if (deliverer.getTeamType() == BattleTeam.BLUE)
            gateway.dispatch(BattleMessageActions.AddLocalizedMessage(BattleMessageType.BLUE, BattleMessageContent.RUGBY_GOAL_BLUE, emptyArray()))
        else
            gateway.dispatch(BattleMessageActions.AddLocalizedMessage(BattleMessageType.RED, BattleMessageContent.RUGBY_GOAL_RED, emptyArray()))
    }

    override fun notifyFlagExiled(flag: CommonFlag) {}

    override fun onBattleFinish() {
        // Only a ball in flight is touched: its fall is stopped first, then it is returned to
        // base.
        ball?.run {
            if (flyingData.isFlying) {
                stopFalling()
                returnToBase()
            }
        }
    }

    /**
     * Reads the sound set from the init parameters on every call instead of caching it.
     */
    private fun sounds() = getInitParam().sounds

    private fun playSoundEmotional(positive: Boolean, positiveSound: SoundResource, negativeSound: SoundResource) {
       if (positive) {
          playSound(positiveSound)
       } else {
           playSound(negativeSound)
       }
    }

    private fun playSound(soundResource: SoundResource) {
        // Each call creates a new sound object from the resource's audio data and plays it at
        // once.
        battleService.world.audio.createSound(soundResource.audioData).play()
    }
}
