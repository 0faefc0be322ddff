/*
 * Empty interface that BonusInfoModelBase casts itself to while being constructed.
 */
package projects.tanks.multiplatform.panel.model.bonus.showing.info

interface IBonusInfoModelBase {
  
}
