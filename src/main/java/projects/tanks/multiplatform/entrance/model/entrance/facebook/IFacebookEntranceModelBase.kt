/*
 * Empty marker interface that every FacebookEntranceModelBase subclass must implement.
 */
package projects.tanks.multiplatform.entrance.model.entrance.facebook

interface IFacebookEntranceModelBase
