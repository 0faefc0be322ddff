/*
 * Component holding the game object for the user that owns this entity; init must run before user
 * is read.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.client.type.IGameObject
import alternativa.tanks.entity.EntityComponent

class UserComponent : EntityComponent() {

    lateinit var user: IGameObject

    fun init(user: IGameObject){
        this.user = user
    }
}
