/*
 * Empty interface that BonusItemModelBase casts itself to while being constructed.
 */
package projects.tanks.multiplatform.panel.model.bonus.showing.items

interface IBonusItemModelBase {
  
}
