package alternativa.client.network.command.control.client

import alternativa.client.network.command.ControlCommand
import alternativa.client.network.command.IConnectionInitCommand

/**
 * The client's parameters (ClientParamEnum names with their values), asking the server for the session
 * hash.
 */
class HashRequestCommand(
    val names: ArrayList<String>,
    val values: ArrayList<String>
) : ControlCommand(ControlCommand.CL_HASH_REQUEST, "Hash request"), IConnectionInitCommand
