/*
 * Empty marker interface for the user-actions logger model's client side.
 */
package projects.tanks.multiplatform.tanksservices.model.logging

interface IUserActionsLoggerModelBase
