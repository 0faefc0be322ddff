/*
 * Empty interface that the delivery model base casts itself to for client calls.
 */
package projects.tanks.multiplatform.garage.models.item.mobilelootbox.deliverylootbox

interface IMobileLootBoxDeliveryModelBase {
}
