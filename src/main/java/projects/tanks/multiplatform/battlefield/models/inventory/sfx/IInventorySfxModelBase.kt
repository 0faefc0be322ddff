/*
 * Marker interface for the sound model's client side; it declares no callbacks.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.sfx

interface IInventorySfxModelBase
