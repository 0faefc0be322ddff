/*
 * Empty marker interface; LootBoxPackageModelBase casts itself to it when constructed.
 */
package projects.tanks.multiplatform.panel.model.shop.lootbox

interface ILootBoxPackageModelBase
