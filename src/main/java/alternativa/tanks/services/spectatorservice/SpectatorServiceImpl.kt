/*
 * An empty SpectatorService implementation with no state or members.
 */
package alternativa.tanks.services.spectatorservice

class SpectatorServiceImpl : SpectatorService
