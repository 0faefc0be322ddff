/*
 * Marker interface; InventoryModelBase casts itself to it, so subclasses must implement it.
 */
package projects.tanks.multiplatform.battlefield.models.battle.gui.inventory

interface IInventoryModelBase
