/*
 * Declares the client-side interface for the Miniplay login model. It has no methods.
 */
package projects.tanks.multiplatform.partners.impl.miniplay

interface IMiniplayLoginModelBase
