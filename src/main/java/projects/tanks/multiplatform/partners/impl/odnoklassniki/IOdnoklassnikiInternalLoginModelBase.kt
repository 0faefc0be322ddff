/*
 * Interface that OdnoklassnikiInternalLoginModelBase casts itself to as its client side.
 */
package projects.tanks.multiplatform.partners.impl.odnoklassniki

interface IOdnoklassnikiInternalLoginModelBase
