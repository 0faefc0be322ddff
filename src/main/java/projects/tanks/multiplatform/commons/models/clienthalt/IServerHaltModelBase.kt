/*
 * ServerHaltModelBase calls this with the seconds it reads from an incoming halt message.
 */
package projects.tanks.multiplatform.commons.models.clienthalt

interface IServerHaltModelBase  {

    fun haltServer( timeLeftInSec : Int)
}
