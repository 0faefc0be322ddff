package alternativa.client.network.command

/**
 * The first command of a connection: CommandEncoder sends it without the channel protection.
 */
interface IConnectionInitCommand
