/*
 * Empty marker interface that PresentProfileModelBase subclasses must implement.
 */
package projects.tanks.multiplatform.garage.models.user.present

interface IPresentProfileModelBase
