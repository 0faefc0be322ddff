/*
 * Declares the client-side interface for the Miniclip login model. It has no methods.
 */
package projects.tanks.multiplatform.partners.impl.miniclip

interface IMiniclipLoginModelBase
