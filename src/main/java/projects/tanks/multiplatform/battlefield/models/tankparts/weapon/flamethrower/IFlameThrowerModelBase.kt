/*
 * Callbacks that the base model invokes with the decoded shooter when firing starts or stops.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower

import alternativa.client.type.IGameObject

interface IFlameThrowerModelBase  { 
    fun startFire( shooter: IGameObject);            


    fun stopFire( shooter: IGameObject);            

}
