/*
 * Immutable bonus game-type data of three Long fields, each defaulting when omitted.
 */
package platform.client.gametypes.entities

data class BonusCommonEntity(
  val boxModel: Long = 0,
  val pickupSound: Long = 0,
  val dropZone: Long = 0,
) : GameTypeEntity
