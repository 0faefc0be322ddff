/*
 * Connects a weapon's server-side model state to its battle entity by turning server calls into
 * entity messages. Configuration runs first: collectWeaponConfig gathers configs and two entity
 * callbacks, and the common callback stores the BattleEntity in this object's model data. Until
 * that callback runs, battleEntity is null, so addEnergy, setTarget, stopWeapon and resetTarget
 * send nothing. currentTarget is also kept in per-object data, and setTarget uses it to choose
 * between a new-target message and an update message.
 */
package alternativa.tanks.models.weapon.isis

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.messages.AddEnergyMessage
import alternativa.tanks.battle.weapons.types.isis.CommonIsisConfig
import alternativa.tanks.battle.weapons.types.isis.LocalIsisConfig
import alternativa.tanks.battle.weapons.types.isis.components.IsisActiveState
import alternativa.tanks.battle.weapons.types.isis.messages.IdleFireMessage
import alternativa.tanks.battle.weapons.types.isis.messages.NewTargetMessage
import alternativa.tanks.battle.weapons.types.isis.messages.StopFireMessage
import alternativa.tanks.battle.weapons.types.isis.messages.UpdateTargetMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IIsisModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IsisModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IsisState
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.TargetHit
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

class IsisModel() : IsisModelBase(), IIsisModelBase, ObjectLoadListener, WeaponConfigProvider {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()
    private val battleService: BattleService by ServiceDelegate()

    private val tanksOnField: TanksOnFieldRegistry
        get() = battleService.world.getBaseGameMode().tanksOnField

    /**
     * Setting null removes the stored entry rather than storing a null, so a later read returns
     * null again.
     */
    private var currentTarget: IGameObject?
        get() = getData(IGameObject::class)
        set(value) {
            if (value == null) {
                clearData(IGameObject::class)
            } else {
                putData(IGameObject::class, value)
            }
        }

    /**
     * Filled only by the callback from getCommonIsisModelConfig.
     */
    private val battleEntity: BattleEntity?
        get() = getData(BattleEntity::class)

    override fun addEnergy(energyDelta: Int) {
        battleEntity?.send(AddEnergyMessage(energyDelta))
    }

    override fun objectLoaded() {
        initParam.apply {
            // Rescales the radius in place, so a second call would scale an already converted
            // value again.
            radius = radius.toClientScale()
        }
    }

    /**
     * If no tank with the hit target's id is on the field, nothing is sent and currentTarget stays
     * unchanged.
     */
    override fun setTarget(state: IsisState, hit: TargetHit) {
        battleEntity?.run {
            val tank = tanksOnField.getTank(hit.target.id)
            if (tank != null) {
                // A repeat hit on the same target only moves the hit point. A different target, or
                // the first hit after a stop or reset, sends NewTargetMessage with the mode.
                if (currentTarget == hit.target) {
                    send(UpdateTargetMessage(tank, hit.localHitPoint))
                } else {
                    currentTarget = hit.target
                    // Only HEALING and DAMAGING are accepted. Any other state throws here, after
                    // currentTarget has already been replaced.
                    val mode = when (state) {
                        IsisState.HEALING -> IsisActiveState.HEAL
                        IsisState.DAMAGING -> IsisActiveState.DAMAGE
                        else -> throw IllegalStateException(state.name)
                    }
                    send(NewTargetMessage(tank, mode, hit.localHitPoint))
                }
            }
        }
    }

    /**
     * Clearing the target means the next setTarget call sends NewTargetMessage, even for the same
     * target.
     */
    override fun stopWeapon() {
        currentTarget = null
        battleEntity?.send(StopFireMessage)
    }

    /**
     * Same clearing as stopWeapon, but it sends IdleFireMessage instead of StopFireMessage.
     */
    override fun resetTarget() {
        currentTarget = null
        battleEntity?.send(IdleFireMessage)
    }

    /**
     * Common configs are added for every tank. The local-only configs and the redux weapon
     * selection are added only when isLocal is true.
     */
    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        configCollector.addConfig(getCommonRotatingTurretConfig(Model.currentObject, isLocal))
        configCollector.addConfig(getCommonTurretVisualConfig(user, Model.currentObject))
        configCollector.addConfig(getCommonIsisConfig())
        configCollector.addConfig(getCommonIsisModelConfig())
        if (isLocal) {
            configCollector.addConfig(LocalRotatingTurretConfig())
            configCollector.addConfig(getLocalIsisConfig())
            configCollector.addConfig(getLocalIsisModelConfig())
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Isis))
        }
    }

    private fun getCommonIsisConfig() = CommonIsisConfig(
            Model.currentObject.adapt(IIsisSFXModel::class).sfxData
    )

    private fun getLocalIsisConfig() = LocalIsisConfig(
            Model.currentObject.adapt(IWeaponCommonModel::class).commonData,
            initParam
    )

    private fun getCommonIsisModelConfig(): (BattleEntity) -> Unit {
        // Captured at collection time, because Model.currentObject may point elsewhere when the
        // entity later runs the callback.
        val weaponObject = Model.currentObject
        return { entity ->
            // Model data is stored per object, so the weapon object has to be current here
            Model.currentObject = weaponObject
            // The finally block pops the object even if putData throws, so the current-object
            // stack stays balanced.
            try {
                putData(BattleEntity::class, entity)
            } finally {
                Model.popObject()
            }
        }
    }

    private fun getLocalIsisModelConfig(): (BattleEntity) -> Unit {
        // The component gets the weapon object captured here, not whatever object is current when
        // the entity is created.
        val weaponObject = Model.currentObject
        return { entity ->
            entity.createComponent<IsisModelComponent>() {
                init(weaponObject, server)
            }
        }
    }
}
