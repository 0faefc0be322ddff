/*
 * Holds five engine sound values as Long, one for each of start, idle, moving, start-moving and
 * stop-moving, each defaulting to 0.
 */
package platform.client.gametypes.entities

data class EngineEntity(
        val engineStartSound: Long = 0,
        val engineIdleSound: Long = 0,
        val engineMovingSound: Long = 0,
        val engineStopMovingSound: Long = 0,
        val engineStartMovingSound: Long = 0) :
        GameTypeEntity
