/*
 * Empty interface that login model subclasses must implement, because the base class casts itself
 * to it.
 */
package projects.tanks.multiplatform.partners.impl.mailru.login

interface IMailruGamesLoginModelBase
