/*
 * Declares execute, which is handed the ControlChannelContext to act on.
 */
package alternativa.client.network.command

import alternativa.client.network.ControlChannelContext

interface IServerControlCommand {
    fun execute(context: ControlChannelContext)
}
