/*
 * Marker interface with no members, which tips model subclasses must implement.
 */
package projects.tanks.multiplatform.commons.models.tips

interface ITipsModelBase
