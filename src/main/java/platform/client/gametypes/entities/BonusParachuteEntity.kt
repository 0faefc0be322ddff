/*
 * Groups the parachute model, inner model and cord as Long values, each defaulting to 0.
 */
package platform.client.gametypes.entities

data class BonusParachuteEntity(
        val parachuteModel: Long = 0,
        val parachuteInnerModel: Long = 0,
        val cord: Long = 0) :
        GameTypeEntity
