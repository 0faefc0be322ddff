/*
 * Connects the hover chassis model to the tank entity. It gathers the hull's physical and visual
 * configuration from the current object's init parameters and the user's equipment. It also
 * converts chassis control between the three-byte server form and the client control state.
 * onTankEntityCreated stores the battle entity in the model's data, control uses that entity to
 * deliver decoded server commands to the tank, and sendChassisControl encodes local control for
 * the server. A single HoverChassisClientCommand serves both directions.
 */
package alternativa.tanks.models.tank.armor.chassis

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.client.type.getInitParam
import alternativa.resources.types.Tanks3DSResource
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.objects.tank.HoverTankConfig
import alternativa.tanks.battle.objects.tank.HoverTankVisualConfig
import alternativa.tanks.battle.objects.tank.chassis.SpeedCharacteristics
import alternativa.tanks.battle.objects.tank.chassis.hover_chassis.HoverChassisControlState
import alternativa.tanks.battle.objects.tank.chassis.hover_chassis.HoverChassisParams
import alternativa.tanks.battle.objects.tank.chassis.hover_chassis.IHoverChassisServerSender
import alternativa.tanks.battle.objects.tank.chassis.message.HoverChassisCommandMessage
import alternativa.tanks.battle.objects.tank.tankskin.HoverTankDescriptor
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.TankSkinMaterialsFactory
import alternativa.tanks.battle.utils.get
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.HullConfigProvider
import alternativa.tanks.models.tank.TankColoring
import alternativa.tanks.models.tank.TankPartsCache
import alternativa.tanks.models.tank.configuration.TankConfiguration
import alternativa.tanks.models.tank.engine.EngineModel
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import alternativa.tanks.models.tank.explosion.ITankExplosionModel
import alternativa.tanks.models.tank.hullcommon.HullCommonModel
import alternativa.tanks.models.tank.skin.TankPartSkin
import alternativa.tanks.services.hud.BattleHudService
import alternativa.tanks.sfx.LightAnimation

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battlefield.models.tankparts.armor.chassis.hover.HoverChassisModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.HullCommonCC
import projects.tanks.multiplatform.battlefield.models.tankparts.engine.EngineCC

import tanks.client.lobby.redux.TOState

class HoverChassisModel : HoverChassisModelBase(), HullConfigProvider, IHoverChassisModel, TankEntityCreationListener, IHoverChassisServerSender {

    private val tankPartsCache: TankPartsCache by ServiceDelegate(TankPartsCache::class, null)
    private val materialsFactory: TankSkinMaterialsFactory by ServiceDelegate(TankSkinMaterialsFactory::class, null)
    private val battleHudService: BattleHudService by ServiceDelegate(BattleHudService::class, null)
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)

    /**
     * Adds three configs in this order: the hover tank physics config, a hull config that receives
     * this model itself, and the visual config with colored materials. It throws if the first
     * visual LOD is missing or is not a Tanks3DSResource.
     */
    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean, ultimateEnabled: Boolean) {
        val gameObject = Model.currentObject
        val hullCommonCC = Model.currentObject.getInitParam(HullCommonModel::class) as HullCommonCC
        val userCfg = user.adapt(TankConfiguration::class)
        val skinCfg = userCfg.hullSkin.adapt(TankPartSkin::class)
        val resource = skinCfg.visualLods[0] as Tanks3DSResource
        // Descriptors come from the shared parts cache, keyed by the resource; the lambda tells
        // the cache how to build a HoverTankDescriptor from that resource.
        val tankDescriptor = tankPartsCache.getTankDescriptor(resource) { HoverTankDescriptor(it) }
        val explosionParams = Model.currentObject.adapt(ITankExplosionModel::class).explosionData

        val lightAnimation = LightAnimation(hullCommonCC.lightingSFXEntity.get("explosion"))
        val initParam = Model.currentObject.getInitParam(EngineModel::class) as EngineCC

        // speedCharacteristics and chassisParams are computed properties, so each call here builds
        // new objects from the init parameters.
        configCollector.addConfig(HoverTankConfig.create(
            tankDescriptor,
            hullCommonCC,
            speedCharacteristics,
            chassisParams,
            explosionParams,
            lightAnimation,
            initParam,
            isLocal
        ))

        configCollector.addConfig(HoverChassisHullConfig(isLocal, gameObject, this, ultimateEnabled, hullCommonCC))

        val coloring = TankColoring(user)
        // Both the live coloring and the dead coloring go into the hull materials, so the
        // destroyed appearance is built together with the normal one.
        val materials = materialsFactory.createHullMaterials(tankDescriptor, coloring.coloring, coloring.deadColoring)
        configCollector.addConfig(HoverTankVisualConfig(tankDescriptor, materials))
    }

    override fun control(
        forwardSpeed: Byte,
        rightSpeed: Byte,
        turnLeft: Byte) {
        // Commands that arrive before onTankEntityCreated has stored the entity are dropped
        // without any error.
        val tank = getData(BattleEntity::class) ?: return
        // Decodes the server bytes with the shared serverCommand, which sendChassisControl also
        // overwrites.
        val state = serverCommand.init(forwardSpeed, rightSpeed, turnLeft).toClient()
        tank.send(chassisControlMessage(state))
    }

    /**
     * Reused by both control and sendChassisControl, so each call overwrites whatever the other
     * one left in it.
     */
    private val serverCommand = HoverChassisClientCommand()
    /**
     * One message object serves every command that control delivers.
     */
    private val chassisControlMessage = HoverChassisCommandMessage(HoverChassisControlState())

    override fun sendChassisControl(time: Int, controlState: HoverChassisControlState) {
        // Encodes the client state into the three values the server expects: forward speed, right
        // speed and turn-left speed.
        serverCommand.init(controlState)
        server.controlCommand(time, serverCommand.forwardSpeed, serverCommand.rightSpeed, serverCommand.turnLeft)
    }

    /**
     * Linear speed values go through toClientScale, turn values pass through unchanged, and the
     * final argument is fixed at 0.
     */
    private val speedCharacteristics: SpeedCharacteristics
        get() {
            val initParam = getInitParam()
            return SpeedCharacteristics(
                initParam.maxSpeed.toClientScale(),
                initParam.acceleration.toClientScale(),
                initParam.reverseAcceleration.toClientScale(),
                initParam.deceleration.toClientScale(),
                initParam.turnMaxSpeed,
                initParam.turnAcceleration,
                initParam.turnReverseAcceleration,
                initParam.turnDeceleration,
                0f
            )
        }

    /**
     * Only optimalSurfaceDistance is converted to client scale; the angles, engine factors and
     * flags pass through as received.
     */
    private val chassisParams: HoverChassisParams
        get() {
            val initParam = getInitParam()
            return HoverChassisParams(
                initParam.tiltMoveMaxAngle,
                initParam.tiltMoveScale,
                initParam.tiltStabilityMaxAngle,
                initParam.tiltStabilityScale,
                initParam.optimalSurfaceDistance.toClientScale(),
                initParam.enginePosition,
                initParam.engineProportionalFactor,
                initParam.engineIntegralFactor,
                initParam.engineDifferentialFactor,
                initParam.moveCameraRelative,
                initParam.maxControllableAngle
            )
        }

    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean, changeAppearance: Boolean) {
        // Stores the entity so that later control calls can find the tank.
        putData(BattleEntity::class, tank)
    }
}
