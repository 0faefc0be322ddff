/*
 * Interface that BattlePassPackageModelBase casts itself to; it declares no methods.
 */
package projects.tanks.multiplatform.panel.model.shop.battlepass

interface IBattlePassPackageModelBase {
        }
