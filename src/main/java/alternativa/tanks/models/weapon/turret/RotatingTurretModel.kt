/*
 * Keeps a weapon object's turret state command, adds rotating-turret configs to an entity's config
 * collector, and carries turret state to and from the server as one packed Int. Incoming updates,
 * compact or full, are stored as object data and then passed to the battle entity through one
 * reused message. TurretStateSender encodes local state and sends it while the weapon object is
 * current. The packed layout puts control type in bits 30-31, control input in 16-29, direction in
 * 4-15 and speed in 0-3.
 */
package alternativa.tanks.models.weapon.turret

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.components.UpdateTurretState
import alternativa.tanks.battle.weapons.CommonRotatingTurretConfig
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.LocalTurretStateUpdater
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.getTurretDescriptor
import alternativa.tanks.models.weapon.getTurretRotationSound
import alternativa.tanks.models.weapon.getWeaponCommonData

import androidx.core.math.MathUtils

import com.minofen.redux.model.ReduxToModelGateway

import kotlin.math.PI

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.turret.RotatingTurretModelBase
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretControlType
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretStateCommand

import tanks.client.lobby.redux.TOState

class RotatingTurretModel : RotatingTurretModelBase(), ObjectLoadListener, WeaponConfigProvider {

    /**
     * One message instance is shared by all updates; updateTurret overwrites its turretState
     * before each send.
     */
    private val updateMessage = UpdateTurretState(projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretStateCommand())

    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()

    /**
     * Stores the initial state from init params under the same key that later updates replace.
     */
    override fun objectLoaded() {
        putData(TurretStateCommand::class, initParam.turretState)
    }

    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        // The common config is added in both cases; only the state config differs between local
        // and remote.
        configCollector.addConfig(CommonRotatingTurretConfig(getTurretDescriptor(user), getWeaponCommonData(currentObject), getTurretRotationSound(currentObject)))
        if (isLocal) {
            collectLocalConfig(configCollector)
        } else {
            collectRemoteConfig(configCollector)
        }
    }

    private fun collectLocalConfig(configCollector: EntityConfigCollector) {
        // Read from the store once, when configs are collected, and passed as the negation of the
        // setting.
        val rotationJoystick = !gateway.store.state.settings.controlsSettings.rotateJoystick
        configCollector.addConfig(LocalRotatingTurretConfig(rotationJoystick))
        configCollector.addConfig(LocalTurretStateConfig(currentObject, this))
    }

    private fun collectRemoteConfig(configCollector: EntityConfigCollector) {
        configCollector.addConfig(RemoteTurretStateConfig(currentObject, this))
    }

    override fun updateTurretCompact(turretStateCommand: Int) = updateTurret(decode(turretStateCommand))

    override fun updateTurret(turretStateCommand: projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretStateCommand) {
        // Stored before sending, so object data holds the latest state even when there is no
        // BattleEntity data and nothing is sent.
        putData(TurretStateCommand::class, turretStateCommand)
        updateMessage.turretState = turretStateCommand
        getData(BattleEntity::class)?.send(updateMessage)
    }

    class TurretStateSender(
            private val weaponObject: IGameObject,
            private val server: projects.tanks.multiplatform.battlefield.models.tankparts.weapon.turret.RotatingTurretModelServer
    ) : LocalTurretStateUpdater.Callback {

        override fun update(time: Int, incarnation: Short, state: projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretStateCommand) {
            // Makes the weapon object current for the server call; popObject in finally undoes
            // this even if the call throws.
            currentObject = weaponObject
            try {
                server.updateTurretCompact(time, incarnation, encode(state))
            } finally {
                popObject()
            }
        }
    }

    companion object {

        /**
         * Together with the 2 type bits these widths fill exactly 32 bits.
         */
        private const val TURRET_SPEED_BITS = 4
        private const val TURRET_ANGLE_BITS = 12
        private const val TURRET_INPUT_BITS = 14

        /**
         * Rounds value to the nearest of valuesCount evenly spaced points and stores it in
         * sign-magnitude form around the middle point. With 12 bits: valuesCount 4095, step
         * 2π/4094, half 2047. Then 0 gives index 2047, encoded 0; π gives 4094, encoded 2047; -π
         * gives 0, encoded 2048 or 2047 = 4095.
         */
        private fun encodeFloat(value: Float, minValue: Float, maxValue: Float, bitsCount: Int): Int {
            val clampedValue = MathUtils.clamp(value, minValue, maxValue)
            val valuesCount = (1 shl bitsCount) - 1
            val step = (maxValue - minValue) / (valuesCount - 1)
            val halfValuesCount = valuesCount / 2
            val nearestValue = floorToInt((clampedValue - minValue + step / 2 + step / 1000) / step)

            return if (nearestValue >= halfValuesCount) {
                nearestValue - halfValuesCount
            } else {
                (1 shl (bitsCount - 1)) or (halfValuesCount - nearestValue)
            }
        }

        /**
         * Truncation equals the floor for non-negative input, and encodeFloat only passes
         * non-negative values because the clamped value minus minValue plus the step terms is at
         * least zero.
         */
        private fun floorToInt(fl: Float): Int =  fl.toInt().let {
            if (fl >= 0)
                it
            else
                -(it - 1)
        }

        /**
         * Reverses encodeFloat. When the top bit is set, the remaining bits are a negative offset
         * from the middle point, and the result is minValue plus point index times step. With 12
         * bits, 4095 gives offset -2047, index 0 and -π, while 2047 gives index 4094 and π.
         */
        private fun decodeFloat(value: Int, minValue: Float, maxValue: Float, bitsCount: Int): Float {
            val valuesCount = (1 shl bitsCount) - 1
            val signBitNumber = bitsCount - 1
            val intValue = if ((value shr signBitNumber) and 1 != 0) -(value and (1 shl signBitNumber).inv()) else value

            return minValue + (intValue + valuesCount / 2) * ((maxValue - minValue) / (valuesCount - 1))
        }

        fun encode(command: projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretStateCommand): Int {
            val typeBits = command.controlType.ordinal and 3
            val inputBits = encodeFloat(command.controlInput, -PI.toFloat(), PI.toFloat(), TURRET_INPUT_BITS) and 16383
            val directionBits = encodeFloat(command.direction, -PI.toFloat(), PI.toFloat(), TURRET_ANGLE_BITS) and 4095
            // Speeds above 15 keep only their low 4 bits.
            val speedBits = command.rotationSpeedNumber.toInt() and 15

            // Control types with ordinal 2 or 3 set the Int's sign bit, so decode extracts fields
            // with ushr.
            return typeBits shl 30 or (inputBits shl 16) or (directionBits shl TURRET_SPEED_BITS) or speedBits
        }

        fun decode(bits: Int): projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretStateCommand {
            // An index beyond the enum's constants throws ArrayIndexOutOfBoundsException.
            val controlType = TurretControlType.values()[(bits ushr 30) and 3]
            val controlInput = decodeFloat((bits ushr 16) and 16383, -PI.toFloat(), PI.toFloat(), TURRET_INPUT_BITS)
            val direction = decodeFloat((bits ushr TURRET_SPEED_BITS) and 4095, -PI.toFloat(), PI.toFloat(), TURRET_ANGLE_BITS)
            val rotationSpeedNumber = (bits and 15).toByte()
            return projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretStateCommand(controlInput, controlType, direction, rotationSpeedNumber)
        }
    }

}
