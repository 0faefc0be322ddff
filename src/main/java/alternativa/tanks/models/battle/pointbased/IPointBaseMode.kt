package alternativa.tanks.models.battle.pointbased

import alternativa.math.Vector3
import alternativa.resources.types.TextureResource
import alternativa.tanks.bonuses.ParachuteMeshData
import alternativa.tanks.models.battle.flag.Ball
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.resources.types.Tanks3DSResource

/**
 * Contract for a point-based battle mode. It sets up flags, points and balls and lists what was
 * set up.
 */
interface IPointBaseMode {
    /**
     * Инициализирует флаг.
     * @param clientFlag Данные флага.
     * @param team Принадлежность команде флага.
     * @param flagSprite Ресурс, содержащий текстуру для флага.
     */
    fun initFlag(clientFlag: ClientFlag, team: BattleTeam, flagSprite: TextureResource, mode: BattleMode)

    /**
     * Инициализирует точку на карте.
     * @param pointData Данные точки.
     * @param pedestal3D Ресурс с объектом точки.
     */
    fun initPoint(pointData: ClientTeamPoint, pedestal3D: Tanks3DSResource)


    fun getPoints(): List<ClientTeamPoint>


    /**
     * Takes no flag argument, so the implementation decides which flag is dropped.
     */
    fun forceDropFlag()

    /**
     * Only a position is given; the zone's size and shape are up to the implementation.
     */
    fun addMineProtectedZone(basePosition: Vector3)

    fun getFlags(): List<ClientFlag>





    /**
     * Инициализирует мяч.
     * @param clientBall Данные мяча.
     */
    fun initBall(clientBall: ClientFlag, team: BattleTeam, model: Tanks3DSResource, parachuteMeshData: ParachuteMeshData, mode: BattleMode, radius: Float): Ball
}
