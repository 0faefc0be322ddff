package alternativa.tanks.models.tank.configuration

import alternativa.client.type.IGameObject

/**
 * The parts a tank is built from, each a loaded object of the battle space.
 */
interface TankConfiguration {

    val hull: IGameObject

    val turret: IGameObject

    val coloring: IGameObject

    val drone: IGameObject?
}
