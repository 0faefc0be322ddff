/*
 * Empty interface with no members; EmailRequiredModelBase casts itself to it.
 */
package projects.tanks.multiplatform.panel.model.shop.emailrequired

interface IEmailRequiredModelBase
