/*
 * Declares an empty marker type that ElexLoginModelBase casts itself to.
 */
package projects.tanks.multiplatform.partners.impl.elex

interface IElexLoginModelBase
