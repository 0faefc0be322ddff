/*
 * Declares no methods; BillboardsModelBase casts itself to this type when it is constructed.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard

@Suppress("unused", "UNUS_PARAMETER", "UNUSED_PARAMETER")
interface IBillboardsModelBase {
}
