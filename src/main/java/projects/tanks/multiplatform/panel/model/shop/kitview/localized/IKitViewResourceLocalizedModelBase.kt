/*
 * Empty marker interface; KitViewResourceLocalizedModelBase casts itself to it when constructed.
 */
package projects.tanks.multiplatform.panel.model.shop.kitview.localized

interface IKitViewResourceLocalizedModelBase
