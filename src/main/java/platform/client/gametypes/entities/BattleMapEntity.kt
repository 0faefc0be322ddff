/*
 * Game-type entity holding a single Long resource value for a battle map.
 */
package platform.client.gametypes.entities

data class BattleMapEntity(
  val resource: Long = 0L
) : GameTypeEntity
