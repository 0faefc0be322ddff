/*
 * Resolves the tank's hull, turret, coloring and drone as game objects by looking up the ids in
 * initParam within the space of Model.currentObject. Each getter repeats the lookup on every read,
 * so the result depends on which object is current at that moment.
 */
package alternativa.tanks.models.tank.configuration

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import projects.tanks.multiplatform.battlefield.models.user.configuration.ITankConfigurationModelBase
import projects.tanks.multiplatform.battlefield.models.user.configuration.TankConfigurationModelBase

class TankConfigurationModel : TankConfigurationModelBase(), ITankConfigurationModelBase, TankConfiguration {
    override val hull: IGameObject
        get() = Model.currentObject.space.getLoadedObject(initParam.hullId)

    override val turret: IGameObject
        get() = Model.currentObject.space.getLoadedObject(initParam.weaponId)

    override val coloring: IGameObject
        get() = Model.currentObject.space.getLoadedObject(initParam.coloringId)

    /**
     * Unlike the other three, the drone is looked up with getObject and is nullable, so callers
     * must handle a missing drone.
     */
    override val drone: IGameObject?
        get() = Model.currentObject.space.getObject(initParam.droneId)

}
