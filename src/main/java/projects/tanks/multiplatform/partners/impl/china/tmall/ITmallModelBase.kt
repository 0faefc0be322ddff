/*
 * Declares an empty marker type that TmallModelBase casts itself to.
 */
package projects.tanks.multiplatform.partners.impl.china.tmall

interface ITmallModelBase
