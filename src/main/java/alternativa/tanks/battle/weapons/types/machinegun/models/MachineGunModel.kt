/*
 * Builds the battle-entity setup for a machine gun weapon. collectWeaponConfig adds the shared
 * rotating-turret, turret-visual and machine gun configs for every tank. For the local player it
 * also adds local turret and machine gun configs and tells the redux store which weapon is
 * current. For a remote tank whose init params say it is already started, it adds
 * RemoteMachinegunStarter, which waits once for AddToBattleMessage and then starts the stream. The
 * config builders read data from Model.currentObject, so they only make sense while that object is
 * the weapon being collected.
 */
package alternativa.tanks.battle.weapons.types.machinegun.models

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.SignalBinding
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.types.machinegun.configs.CommonMachineGunConfig
import alternativa.tanks.battle.weapons.types.machinegun.configs.LocalMachineGunConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.IVerticalAutoAiming
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.weakening.IWeaponWeakeningModel
import alternativa.tanks.models.weapons.stream.RemoteStreamWeaponCommunication
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.IMachineGunModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.MachineGunModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

class MachineGunModel : MachineGunModelBase(), IMachineGunModelBase, WeaponConfigProvider {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    /**
     * The three common configs are added whatever isLocal is, and isLocal only decides which extra
     * configs follow them.
     */
    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        configCollector.addConfig(getCommonRotatingTurretConfig(Model.currentObject, isLocal))
        configCollector.addConfig(getCommonTurretVisualConfig(user, Model.currentObject))
        configCollector.addConfig(getCommonMachinegunConfig())

        if (isLocal) {
            configCollector.addConfig(LocalRotatingTurretConfig())
            configCollector.addConfig(getLocalMachinegunConfig())
            // The dispatch runs as a side effect of config collection, once per call for a local
            // weapon.
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.MachineGun))
        } else {
            // A remote gun gets the starter only if initParam.started is true, so a gun that is
            // already firing when it loads resumes its stream once it joins the battle.
            if (initParam.started) {
                configCollector.addConfig { it.createComponent<RemoteMachinegunStarter>() }
            }
        }
    }

    /**
     * Bundles data from the current object's common, weakening and SFX models into a
     * CommonMachineGunConfig, which is applied to the entity later. The SFX data is read through
     * getMandatoryData, so it depends on MachineGunSFXModel having stored it in objectLoadedPost.
     */
    private fun getCommonMachinegunConfig(): (BattleEntity) -> Unit {
        val commonData = Model.currentObject.adapt(IWeaponCommonModel::class).commonData
        val distanceWeakening = Model.currentObject.adapt(IWeaponWeakeningModel::class).distanceWeakening
        // Copying initParam into a local means the returned config keeps the value read now, not
        // whatever the property yields when the config runs.
        val initParam = initParam
        val sfxData = Model.currentObject.adapt(IMachineGunSFXModel::class).sfxData
        return CommonMachineGunConfig(commonData, distanceWeakening, initParam, sfxData)
    }

    /**
     * This is the local-only counterpart: it adds vertical auto-aiming and leaves out SFX data.
     * LocalMachineGunConfig takes initParam before distanceWeakening, which is the reverse of the
     * common config's order.
     */
    private fun getLocalMachinegunConfig(): (BattleEntity) -> Unit {
        val commonData = Model.currentObject.adapt(IWeaponCommonModel::class).commonData
        val distanceWeakening = Model.currentObject.adapt(IWeaponWeakeningModel::class).distanceWeakening
        val initParam = initParam
        val verticalAutoAiming = Model.currentObject.adapt(IVerticalAutoAiming::class).verticalAutoAiming
        return LocalMachineGunConfig(commonData, initParam, distanceWeakening, verticalAutoAiming)
    }

    class RemoteMachinegunStarter() : EntityComponent() {
        private var addToBattleBinding: SignalBinding? = null

        override fun initComponent() {
            val weapon = entity
            // The handler detaches its own binding before doing anything else, so the stream is
            // started at most once even if AddToBattleMessage arrives again.
            addToBattleBinding = weapon.on(AddToBattleMessage::class, 0, false) {
                addToBattleBinding?.detach()
                addToBattleBinding = null
                // The lookup happens when the message arrives rather than in initComponent, so
                // RemoteStreamWeaponCommunication only has to exist on the entity by the time it
                // is added to battle.
                val streamCommunication = entity.getComponent(RemoteStreamWeaponCommunication::class)
                streamCommunication.onStart()
            }
        }
    }

}
