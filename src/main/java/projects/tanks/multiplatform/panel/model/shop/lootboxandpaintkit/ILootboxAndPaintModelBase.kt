/*
 * Empty interface; LootboxAndPaintModelBase casts itself to it as its client.
 */
package projects.tanks.multiplatform.panel.model.shop.lootboxandpaintkit

public interface ILootboxAndPaintModelBase
