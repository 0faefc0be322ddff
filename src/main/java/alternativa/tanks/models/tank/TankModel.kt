/*
 * Builds and runs the battle entity for one tank game object. When the object loads, the model
 * stores starting move and turret commands from the init params. It then gathers entity config
 * from the hull, the turret, the object and the space root object, and creates the entity. A local
 * tank is possessed by the player, while a remote tank is spawned only if it is alive. Later
 * server calls (move, turret, health, kill, death confirmation) update the stored commands and
 * send messages to the entity kept as BattleEntity data. Unload despawns the entity and destroys
 * it.
 */
package alternativa.tanks.models.tank

import alternativa.AlternativaLogger
import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.client.type.getInitParam
import alternativa.engine3d.objects.text.FontTexturesRegistry
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.CommonTankConfig
import alternativa.tanks.battle.objects.tank.TankHudConfig
import alternativa.tanks.battle.objects.tank.components.MoveCommandMessage
import alternativa.tanks.battle.objects.tank.components.RotateTurretCommandMessage
import alternativa.tanks.battle.objects.tank.components.TankBattleRoundSupportComponent
import alternativa.tanks.battle.objects.tank.components.TankDust
import alternativa.tanks.battle.objects.tank.components.UserComponent
import alternativa.tanks.battle.objects.tank.components.LocalChassisController
import alternativa.tanks.battle.objects.tank.components.LocalSkinTransformUpdater
import alternativa.tanks.battle.objects.tank.components.LocalTankComponent
import alternativa.tanks.battle.objects.tank.components.BonusPickupComponent
import alternativa.tanks.battle.objects.tank.components.TriggerAwareBodyComponent
import alternativa.tanks.battle.objects.tank.components.RemoteChassisStateCorrectionComponent
import alternativa.tanks.battle.objects.tank.components.RemoteSkinTransformUpdater
import alternativa.tanks.battle.objects.tank.components.RemoteTurretStateCorrectionComponent
import alternativa.tanks.battle.objects.tank.hud.FontTexturesComponent
import alternativa.tanks.battle.objects.tank.hud.TankHudTextures
import alternativa.tanks.battle.objects.tank.tankskin.DetailedCollisionGeometry
import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.battle.objects.tank.messages.ChassisControlMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.DespawnMessage
import alternativa.tanks.battle.objects.tank.messages.SetHealthMessage
import alternativa.tanks.battle.objects.tank.messages.SetMaxHealthMessage
import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.battle.arrow3d.MovementTrajectoryIndicatorComponent
import alternativa.tanks.battle.weapons.components.ManualWeaponTriggerComponent
import alternativa.tanks.battle.weapons.components.WeaponStatusConfigurationComponent
import alternativa.tanks.camera.CameraFollowTurretComponent
import alternativa.tanks.camera.FollowCameraController
import alternativa.tanks.camera.PointerCameraController
import alternativa.tanks.camera.TurretFollowCameraComponent
import alternativa.tanks.display.usertitle.component.RemoteUserTitleConfigurator
import alternativa.tanks.display.usertitle.component.UserTitleComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.EntityConfigCollectorImpl
import alternativa.tanks.models.tank.armor.Armor
import alternativa.tanks.models.tank.configuration.TankConfiguration
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import alternativa.tanks.models.tank.killhandlers.LocalTankDeathHandler
import alternativa.tanks.models.tank.killhandlers.RemoteTankDeathHandler
import alternativa.tanks.models.tank.killhandlers.TankDeathConfirmationHandler
import alternativa.tanks.models.tank.killhandlers.TankDeathHandler
import alternativa.tanks.models.tank.resistance.TankResistances
import alternativa.tanks.models.tank.spawn.TankSpawnerModel
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.physics.SoaringChecker
import alternativa.tanks.services.hud.BattleHudService

import android.content.Context

import com.minofen.redux.Store
import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis.ChassisControlSettings
import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistance
import projects.tanks.multiplatform.battlefield.models.user.spawn.TankSpawnerCC
import projects.tanks.multiplatform.battlefield.models.user.tank.ITankModelBase
import projects.tanks.multiplatform.battlefield.models.user.tank.TankLogicState
import projects.tanks.multiplatform.battlefield.models.user.tank.TankModelBase
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand
import projects.tanks.multiplatform.battlefield.types.DamageType
import projects.tanks.multiplatform.battlefield.types.TankState

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.UpdateLocalTankLogAction
import tanks.client.html5.lobby.redux.battle.hud.TankDestroyLogsActions

/**
 * Per-object state (entity, commands, death handlers, log markers) is kept in class-keyed data
 * slots through putData/getData, so the fields below hold only services, shared message wrappers
 * and the font registry.
 */
class TankModel : TankModelBase(), ITankModelBase, ObjectLoadPostListener, ObjectUnloadListener, ITankModel, TankConfigProvider {

    private val battleService by ServiceDelegate<BattleService>()
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
    private val store by ServiceDelegate<Store<TOState>>()
    private val internalControlSettings by ServiceDelegate<InternalControlSettings>()
    private val chassisControlSettings by ServiceDelegate<ChassisControlSettings>()
    private val battleHudService by ServiceDelegate<BattleHudService>()

    /**
     * One wrapper of each kind is reused for every send; each call passes in the command to carry,
     * so nothing here keeps the last command.
     */
    private val moveCommandMessage = MoveCommandMessage(MoveCommand())
    private val rotateTurretCommandMessage = RotateTurretCommandMessage(RotateTurretCommand())

    private val context by ServiceDelegate<Context>()
    /**
     * Created on first use, which happens in collectCommonTankConfig when the first entity is
     * configured; the Context service is resolved at that point.
     */
    private val fontTexturesRegistry: FontTexturesRegistry by lazy { FontTexturesRegistry(context) }

    /**
     * The order matters: spawnIfAlive inside createUserTank reads MoveCommand and
     * RotateTurretCommand with getMandatoryData, so they must be stored first.
     */
    override fun objectLoadedPost() {
        prepareServerData()
        createUserTank()
    }

    /**
     * Both commands are stored even without a tank state, so move, rotateTurret and
     * movementControl, which update only existing data via getData ?.apply, still find an object
     * to change.
     */
    private fun prepareServerData() {
        val tankState = initParam.tankState
        if (tankState == null) {
            putData(MoveCommand::class, MoveCommand(Vector3(), 0, Vector3(), Vector3(), Vector3(), 0))
            putData(RotateTurretCommand::class, RotateTurretCommand())
        } else {
            putData(MoveCommand::class, tankState.toMoveCommand())
            putData(RotateTurretCommand::class, RotateTurretCommand(
                    angle = tankState.turretAngle,
                    control = tankState.turretControl))
        }
    }

    /**
     * Fills a freshly built command with the state's position, orientation, velocities and the two
     * chassis control values.
     */
    private fun TankState.toMoveCommand(): MoveCommand {
        val command = MoveCommand(Vector3(), 0, Vector3(), Vector3(), Vector3(), 0)
        command.position.init(position)
        command.orientation.init(orientation)
        command.linearVelocity.init(linearVelocity)
        command.angularVelocity.init(angularVelocity)
        command.control = chassisControl
        command.turnSpeedNumber = chassisTurnSpeedNumber
        return command
    }

    /**
     * The entity is stored before the creation listeners run, so tankEntity already resolves
     * inside them.
     */
    private fun createUserTank() {
        val tank = createTank()
        putData(BattleEntity::class, tank)
        tank.send(SetMaxHealthMessage.get(Model.currentObject.getMaxHealth()))
        val local = initParam.local
        // Listeners are told first on the tank object itself, then on the space root object, each
        // with the local flag.
        Model.currentObject.event(TankEntityCreationListener::class).onTankEntityCreated(tank, local)
        Model.currentObject.space.rootObject.event(TankEntityCreationListener::class).onTankEntityCreated(tank, local)
        if (local) {
            tank.tag = "LocalTank"
            tank.possess()
            // Local tanks get no TankDeathConfirmationHandler, so deathConfirmed does nothing for
            // them.
            putData(TankDeathHandler::class, LocalTankDeathHandler(Model.currentObject, tank))
            // Log messages from the local entity go to the redux store as
            // UpdateLocalTankLogAction.
            tank.logger = { message ->
                gateway.dispatch(UpdateLocalTankLogAction(message))
            }
        } else {
            // One remote handler object is stored under both keys, so die and deathConfirmed reach
            // the same instance.
            val handler = RemoteTankDeathHandler(tank)
            putData(TankDeathHandler::class, handler)
            putData(TankDeathConfirmationHandler::class, handler)
            tank.spawnIfAlive()
        }
    }

    /**
     * Every provider appends to the same collector in a fixed order: hull, turret, tank object,
     * root object. The entity is then created from everything gathered; this class answers the
     * TankConfigProvider interface through collectTankConfig.
     */
    private fun createTank(): BattleEntity {
        val local = initParam.local
        val configuration = Model.currentObject.adapt(TankConfiguration::class)
        val hull = configuration.hull
        val turret = configuration.turret
        val config = EntityConfigCollectorImpl()

        hull.event(HullConfigProvider::class).collectHullConfig(config, Model.currentObject, local)
        turret.event(WeaponConfigProvider::class).collectWeaponConfig(config, Model.currentObject, local)
        Model.currentObject.event(TankConfigProvider::class).collectTankConfig(config, local)
        Model.currentObject.space.rootObject.event(TankConfigProvider::class).collectTankConfig(config, local)

        return battleService.world.createEntity(config.config)
    }

    /**
     * Max health is taken from the hull's Armor and sent to the new entity as a Float.
     */
    private fun IGameObject.getMaxHealth(): Float {
        val hull = adapt(TankConfiguration::class).hull
        return hull.adapt(Armor::class).maxHealth.toFloat()
    }

    /**
     * Spawning needs both a tank state and positive health. For example, health 0 leaves the
     * entity created but unspawned. After spawning, the stored move and turret commands are
     * replayed so the entity starts from the server's values.
     */
    private fun BattleEntity.spawnIfAlive() {

        val tankState = initParam.tankState
        val health = initParam.health
        if (tankState != null && health > 0) {
            // The spawner init param is cast to TankSpawnerCC; any other type throws
            // ClassCastException.
            val incarnationId = (Model.currentObject.getInitParam(TankSpawnerModel::class) as TankSpawnerCC).incarnationId
            send(SpawnMessage(tankState.position, tankState.orientation, health, incarnationId, initParam.team))
            // Only the ACTIVE logic state triggers an extra state message; other states leave the
            // entity in its state after spawning.
            if (initParam.logicState === TankLogicState.ACTIVE) {
                send(ClientTankStateMessage.get(ClientTankState.ACTIVE))
            }
            send(moveCommandMessage(getMandatoryData(MoveCommand::class)))
            sendRotateTurret(getMandatoryData(RotateTurretCommand::class))
        }
    }

    /**
     * Common components are always added first, then exactly one of the local or remote sets.
     */
    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        collectCommonTankConfig(configCollector)
        if (isLocal) {
            collectLocalTankConfig(configCollector)
        } else {
            collectRemoteTankConfig(configCollector)
        }
    }

    /**
     * Local tanks get input handling, weapon triggering, correction components that report to the
     * server, and the camera chain. inversedBackwardMoving is read once here, so a later change
     * does not reach an existing entity.
     */
    private fun collectLocalTankConfig(configCollector: EntityConfigCollector) {
        configCollector.addConfig { it.apply {
            createComponent<LocalTankComponent>()
            createComponent<TriggerAwareBodyComponent>()
            createComponent<LocalChassisController> {
                init(chassisControlSettings, store.state.settings.controlsSettings.inversedBackwardMoving)
            }
            createComponent<ManualWeaponTriggerComponent> {
                init(internalControlSettings.shooting)
            }
            createComponent<SoaringChecker>()
            val correctionListener = TankStateCorrectionListener(Model.currentObject, server)
            createComponent<LocalChassisStateCorrectionComponent> { init(correctionListener) }
            val turretListener = RotateTurretCommandSender(Model.currentObject, server)
            createComponent<LocalTurretStateCorrectionComponent> { init(turretListener) }
            createComponent<LocalSkinTransformUpdater>()
            createComponent<BonusPickupComponent>()
            createComponent<FollowCameraController>()
            createComponent<CameraFollowTurretComponent>()
            // freeCamera is wrapped in a lambda, so the pointer camera reads the current setting
            // on each call instead of the value at creation.
            val freeCameraEnabled = { store.state.settings.gameSettings.freeCamera }
            createComponent<PointerCameraController> { init(store.state.settings.controlsSettings, internalControlSettings, freeCameraEnabled) }
            createComponent<TurretFollowCameraComponent>()
        } }
        configCollector.addConfig(TankHudConfig(TankHudTextures(), battleHudService, gateway, internalControlSettings.turret))
        // The trajectory indicator depends on the setting when the entity is created; toggling it
        // later does not add or remove the component.
        if (store.state.settings.gameSettings.showMovementIndicator) {
            configCollector.addConfig {
                it.createComponent<MovementTrajectoryIndicatorComponent> { init(chassisControlSettings, store.state.settings.controlsSettings.inversedBackwardMoving) }
            }
        }
    }

    /**
     * Remote tanks get a title configured with this tank's resistances, plus correction and skin
     * components driven by server state.
     */
    private fun collectRemoteTankConfig(configCollector: EntityConfigCollector) {
        configCollector.addConfig { it.apply {
            createComponent<RemoteUserTitleConfigurator> { init(getResistances()) }
            createComponent<UserTitleComponent>()
            createComponent<RemoteChassisStateCorrectionComponent>()
            createComponent<RemoteTurretStateCorrectionComponent>()
            createComponent<RemoteSkinTransformUpdater>()
        } }
    }

    private fun collectCommonTankConfig(configCollector: EntityConfigCollector) {
        // The config is keyed by the tank object's id.
        configCollector.addConfig(CommonTankConfig(Model.currentObject.id))
        // The current object is captured now, so the UserComponent init lambda does not depend on
        // what Model.currentObject is when the lambda runs.
        val localUser = Model.currentObject
        configCollector.addConfig { it.apply {
            createComponent<UserComponent> { init(localUser) }
            createComponent<FontTexturesComponent> { init(fontTexturesRegistry) }
            createComponent<TankDust>()
            createComponent<TankBattleRoundSupportComponent>()
            createComponent<WeaponStatusConfigurationComponent>()
            createComponent<DetailedCollisionGeometry>()
        } }
    }

    /**
     * Used by the remote title configurator to turn the object's resistance list into an array.
     */
    internal fun getResistances(): Array<TankResistance> {
        val resistances = (Model.currentObject.adapt(TankResistances::class)).getResistances()
        return resistances.toTypedArray()
    }

    override fun objectUnloaded() {
        destroyUserTank()
    }

    /**
     * Does nothing if no entity was stored. DespawnMessage is sent before the entity is removed
     * from the world.
     */
    private fun destroyUserTank() {
        getData(BattleEntity::class)?.apply {
            send(DespawnMessage)
            battleService.world.destroyEntity(this)
        }
    }

    /**
     * Death handling runs first, then a destroy-log action is dispatched with killer id, this
     * tank's id and the damage type.
     */
    override fun kill(killerTankId: Long, respawnDelay: Int, damageType: DamageType) {
        die(respawnDelay)
        gateway.dispatch(TankDestroyLogsActions.OnKilled(killerTankId, Model.currentObject.id, damageType))
    }

    /**
     * Needs the handler stored in createUserTank; before that, getMandatoryData fails.
     */
    override fun die(respawnDelay: Int) {
        getMandatoryData(TankDeathHandler::class).handleTankDeath(respawnDelay)
    }

    override fun deathConfirmed() {
        getData(TankDeathConfirmationHandler::class)?.handleDeathConfirmation()
    }

    /**
     * Both this and activateTank need the entity to exist.
     */
    override fun setHealth(newHealth: Float) {
        getMandatoryData(BattleEntity::class).send(SetHealthMessage.get(newHealth))
    }

    override fun activateTank() {
        getMandatoryData(BattleEntity::class).send(ClientTankStateMessage.get(ClientTankState.ACTIVE))
    }

    /**
     * A NaN or infinite angle is logged (once) and replaced with 0 on the incoming command itself.
     * For example, NaN becomes 0 in both the incoming and the stored command before it is sent.
     */
    override fun rotateTurret(rotateTurretCommand: RotateTurretCommand) {
        if (rotateTurretCommand.angle.isInfinite() || rotateTurretCommand.angle.isNaN()) {
            logInvalidRotateCommand(rotateTurretCommand.angle)
            rotateTurretCommand.angle = 0f
        }
        // The stored command is updated in place. A message goes out only when an entity is
        // present, and with no stored command nothing happens.
        getData(RotateTurretCommand::class)?.apply {
            control = rotateTurretCommand.control
            angle = rotateTurretCommand.angle
            getData(BattleEntity::class)?.sendRotateTurret(this)
        }
    }

    private fun BattleEntity.sendRotateTurret(data: RotateTurretCommand) {
        send(rotateTurretCommandMessage(data))
    }

    /**
     * Once this marker is in its data slot, later invalid angles are corrected without logging
     * again.
     */
    private object InvalidRotateTurretCommandMarker

    private fun logInvalidRotateCommand(angle: Float) {
        if (getData(InvalidRotateTurretCommandMarker::class) == null) {
            putData(InvalidRotateTurretCommandMarker::class, InvalidRotateTurretCommandMarker)
            AlternativaLogger.error(this, "Invalid turret angle: $angle")
        }
    }

    /**
     * Invalid vectors are corrected before the command is copied into the stored one. The incoming
     * command, now corrected, is what gets sent to the entity.
     */
    override fun move(moveCommand: MoveCommand) {
        if (!moveCommand.isValid()) {
            logInvalidMoveCommand(moveCommand)
            moveCommand.correctInvalidMoveCommand()
        }
        getData(MoveCommand::class)?.apply {
            copy(moveCommand)
            getData(BattleEntity::class)?.send(moveCommandMessage(moveCommand))
        }
    }


    private object InvalidMoveCommandMarker

    /**
     * Each constant picks one vector of a MoveCommand. The declaration order sets which category
     * is reported first when several are invalid.
     */
    private enum class InvalidMoveCommandState {
        POSITION {
            override fun getVector(command: MoveCommand): Vector3 = command.position
        },
        ORIENTATION {
            override fun getVector(command: MoveCommand): Vector3 = command.orientation
        },
        VELOCITY {
            override fun getVector(command: MoveCommand): Vector3 = command.linearVelocity
        },
        ANGULAR_VELOCITY {
            override fun getVector(command: MoveCommand): Vector3 = command.angularVelocity
        };

        abstract fun getVector(command: MoveCommand): Vector3
    }

    /**
     * A command is valid only if all four vectors are finite; control and turnSpeedNumber are not
     * checked.
     */
    private fun MoveCommand.isValid() =
            position.isFinite() && orientation.isFinite() && linearVelocity.isFinite() && angularVelocity.isFinite()

    /**
     * Logs only the first invalid move command after the marker is absent, then stays quiet.
     */
    private fun logInvalidMoveCommand(command: MoveCommand) {
        if (getData(InvalidMoveCommandMarker::class) == null) {
            putData(InvalidMoveCommandMarker::class, InvalidMoveCommandMarker)
            val invalidMoveCommandState = getInvalidMoveCommandState(command)
            // Finite components are zeroed so that only the invalid ones show up in the log
            val vector = invalidMoveCommandState.getVector(command).clone().apply {
                if (x.isFinite()) x = 0f
                if (y.isFinite()) y = 0f
                if (z.isFinite()) z = 0f
            }
            // Only one category is logged. For example, finite position and orientation with
            // velocity (1, NaN, 3) logs VELOCITY with (0.0, NaN, 0.0).
            AlternativaLogger.error(this, "Invalid move command state: ${invalidMoveCommandState.name}, $vector")
        }
    }
    /**
     * first throws if every vector is finite; this is reached only after isValid failed, so at
     * least one match exists.
     */
    private fun getInvalidMoveCommandState(command: MoveCommand) = InvalidMoveCommandState.values().first { !it.getVector(command).isFinite() }

    /**
     * Each non-finite vector is reset through init(); finite vectors keep their values.
     */
    private fun MoveCommand.correctInvalidMoveCommand() {
        position.correctInvalidVector()
        orientation.correctInvalidVector()
        linearVelocity.correctInvalidVector()
        angularVelocity.correctInvalidVector()
    }

    private fun Vector3.correctInvalidVector() {
        if (!isFinite()) {
            init()
        }
    }

    /**
     * Copies field by field into the existing stored command, so the instance held in data stays
     * the same object.
     */
    private fun MoveCommand.copy(other: MoveCommand) {
        control = other.control
        turnSpeedNumber = other.turnSpeedNumber
        position.init(other.position)
        orientation.init(other.orientation)
        linearVelocity.init(other.linearVelocity)
        angularVelocity.init(other.angularVelocity)
    }

    /**
     * The move is applied before the turret update; each step validates its own input.
     */
    override fun moveAndSetTurretState(moveCommand: MoveCommand, rotateTurretCommand: RotateTurretCommand) {
        move(moveCommand)
        rotateTurret(rotateTurretCommand)
    }

    /**
     * Changes only the control bytes of the stored command, leaving position and velocities as
     * they were. The bytes are widened with toInt, which keeps the sign, so byte -1 becomes -1.
     */
    override fun movementControl(control: Byte, turnSpeedNumber: Byte) {
        getData(MoveCommand::class)?.apply {
            this.control = control
            this.turnSpeedNumber = turnSpeedNumber

            val message = ChassisControlMessage.get(control.toInt(), turnSpeedNumber.toInt())
            getData(BattleEntity::class)?.send(message)
        }
    }

    override fun resetConfiguration(hullId: Long, weaponId: Long, droneId: Long, fullHealthHits: Int) {
    }

    /**
     * Forwards the death confirmation command to the server.
     */
    override fun sendDeathConfirmationCommand() {
        server.deathConfirmationCommand()
    }

    /**
     * Uses tankEntity, so this throws if no entity exists. The force goes out with a fixed value
     * of 100 * 50000f = 5,000,000.
     */
    override fun push(hitPoint: Vector3, force: Vector3) {
        with(Model.currentObject.tankEntity) {
            send(ApplyForceMessage.get(hitPoint, force, 100 * 50000f))
        }
    }

    /**
     * Throws if no entity is stored; tankEntityOrNull returns null instead.
     */
    override val tankEntity: BattleEntity
        get() = getMandatoryData(BattleEntity::class)

    override val tankEntityOrNull: BattleEntity?
        get() = getData(BattleEntity::class)

}
