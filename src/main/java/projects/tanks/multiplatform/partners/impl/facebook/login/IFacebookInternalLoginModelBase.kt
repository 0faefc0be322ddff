/*
 * Declares an empty marker type that FacebookInternalLoginModelBase casts itself to.
 */
package projects.tanks.multiplatform.partners.impl.facebook.login

interface IFacebookInternalLoginModelBase
