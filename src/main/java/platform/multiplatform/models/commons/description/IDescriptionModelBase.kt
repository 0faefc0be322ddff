/*
 * Marker interface with no members; DescriptionModelBase casts itself to it.
 */
package platform.multiplatform.models.commons.description

interface IDescriptionModelBase
