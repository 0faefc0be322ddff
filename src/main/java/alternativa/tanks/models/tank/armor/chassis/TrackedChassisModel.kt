/*
 * Supplies a tracked hull's battle configuration and relays its movement commands in both
 * directions. collectHullConfig gathers init parameters, the cached hull descriptor, explosion and
 * engine data and skin materials into three configs for the collector. onTankEntityCreated stores
 * the battle entity, which control needs to deliver server commands to the tank as chassis
 * messages. Until that entity is stored, incoming commands are dropped. sendChassisControl goes
 * the other way, packing the local control state's speed numbers into one byte for the server.
 */
package alternativa.tanks.models.tank.armor.chassis

import alternativa.ServiceDelegate
import alternativa.client.type.IGameObject
import alternativa.client.type.getInitParam
import alternativa.resources.types.Tanks3DSResource
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.objects.tank.TrackedTankConfig
import alternativa.tanks.battle.objects.tank.TrackedTankVisualConfig
import alternativa.tanks.battle.objects.tank.chassis.SpeedCharacteristics
import alternativa.tanks.battle.objects.tank.chassis.message.TrackedChassisCommandMessage
import alternativa.tanks.battle.objects.tank.chassis.tracked_chassis.ITrackedChassisServerSender
import alternativa.tanks.battle.objects.tank.chassis.tracked_chassis.TrackedChassisControlState
import alternativa.tanks.battle.objects.tank.chassis.tracked_chassis.TrackedChassisParams
import alternativa.tanks.battle.objects.tank.tankskin.TrackedTankDescriptor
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

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis.ChassisControlSettings
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.chassis.tracked.TrackedChassisModelBase

import tanks.client.lobby.redux.TOState

class TrackedChassisModel : TrackedChassisModelBase(), HullConfigProvider, ITrackedChassisModel, TankEntityCreationListener, ITrackedChassisServerSender {
    internal val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()
    internal val chassisControlSettings: ChassisControlSettings by ServiceDelegate()
    private val tankPartsCache: TankPartsCache by ServiceDelegate()
    private val materialsFactory: TankSkinMaterialsFactory by ServiceDelegate()
    internal val battleHudService: BattleHudService by ServiceDelegate()

    /**
     * Shared by control and sendChassisControl, so each call re-initialises it before its fields
     * are read.
     */
    val serverCommand = TrackedChassisClientCommand()
    /**
     * Built once, then invoked by control with each decoded command before it is sent to the tank
     * entity.
     */
    val chassisControlMessage = TrackedChassisCommandMessage(TrackedChassisControlState())
    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean, ultimateEnabled: Boolean) {
        val cc = getInitParam()
        val chassisObject = currentObject
        val hullCommon = currentObject.getInitParam(HullCommonModel::class)
        val tank = user.adapt<TankConfiguration>()
        // Only the first visual LOD is used, and it must be a Tanks3DSResource or the cast throws.
        val resource = tank.hullSkin.adapt<TankPartSkin>().visualLods[0] as Tanks3DSResource

        // Constructor reference passed to the cache lookup as the descriptor factory for this
        // resource.
        val hullDescriptor = ::TrackedTankDescriptor
        val descriptor = tankPartsCache.getTankDescriptor(resource, hullDescriptor)

        val explosion = currentObject.adapt<ITankExplosionModel>().getExplosionData()
        // The light animation is taken from the hull's lighting entity under the "explosion" key.
        val lightAnimation = LightAnimation(hullCommon.lightingSFXEntity.get("explosion"))

        val engineCC = currentObject.getInitParam(EngineModel::class)

        configCollector.addConfig(TrackedTankConfig.create(descriptor, hullCommon, getSpeedCharacteristics(),
                TrackedChassisParams(cc.damping), explosion, lightAnimation, engineCC, isLocal))
        configCollector.addConfig(CollectHullConfig(isLocal, chassisObject, this, ultimateEnabled, hullCommon))

        val coloring = TankColoring(user)
        // Hull and track materials both receive the live and the dead colouring from the user's
        // TankColoring.
        val hullSkins = materialsFactory.createHullMaterials(descriptor, coloring.coloring, coloring.deadColoring)
        val tracks = materialsFactory.createTrackedChassisMaterials(descriptor, coloring.coloring, coloring.deadColoring)
        configCollector.addConfig(TrackedTankVisualConfig(descriptor, hullSkins, tracks))
    }


    override fun control(control: Byte, packedSpeeds: Byte) {
        // Commands that arrive before onTankEntityCreated has stored the entity are ignored.
        val tank = getData<BattleEntity>() ?: return

        // Example: a packed byte of 0x35 gives move speed 3 and turn speed 5.
        val moveSpeed = decodeMoveSpeedNumber(packedSpeeds)
        val turnSpeed = decodeTurnSpeedNumber(packedSpeeds)

        val msg = serverCommand.init(control, moveSpeed, turnSpeed).toClient()
        tank.send(chassisControlMessage(msg))
    }

    override fun sendChassisControl(time: Int, controlState: TrackedChassisControlState) {
        // Fills serverCommand from the control state, so control and both speed numbers read below
        // are current.
        serverCommand.init(controlState)
        with(serverCommand) {
            server.controlCommand(time, control,
                    encodeSpeeds(moveSpeedNumber, turnSpeedNumber))
        }
    }

    private fun getSpeedCharacteristics(): SpeedCharacteristics {
        val cc = getInitParam()

        // Linear speeds and accelerations go through toClientScale, while the four turn values are
        // passed unchanged.
        return SpeedCharacteristics(
                toClientScale(cc.maxSpeed),
                toClientScale(cc.acceleration),
                toClientScale(cc.reverseAcceleration),
                toClientScale(cc.deceleration),
                cc.turnMaxSpeed,
                cc.turnAcceleration,
                cc.turnReverseAcceleration,
                cc.turnDeceleration,
                toClientScale(cc.sideAcceleration))
    }

    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean, changeAppearance: Boolean) {
        // Stores the entity under BattleEntity so that control can find it with getData.
        putData(BattleEntity::class, tank)
    }

    private fun decodeMoveSpeedNumber(speeds: Byte): Byte {
        // Shifts the high nibble down to get the move speed number.
        return (speeds.toInt() ushr 4).toByte()
    }

    private fun decodeTurnSpeedNumber(speeds: Byte): Byte {
        // Keeps only the low three bits, so decoded turn speed numbers run from 0 to 7.
        return (speeds.toInt() and 0x7).toByte()
    }

    // Move speed goes into the high nibble, turn speed into the low bits.
    private fun encodeSpeeds(moveSpeedNumber: Byte, turnSpeedNumber: Byte): Byte {
        // Example: move 3 and turn 5 give 48 or 5 = 53 (0x35), which the decoders split back into
        // 3 and 5.
        val moveSpeedHalf = (moveSpeedNumber.toInt() shl 4)
        val turnSpeedHalf = turnSpeedNumber.toInt()
        return (moveSpeedHalf or turnSpeedHalf).toByte()
    }

}
