/*
 * Sets up the client protocol and registries. start first registers codecs with the IProtocol
 * service for Long, control, space, space-opened and game-object types. It then registers
 * implementations of the game-type, space and model registries with the given OSGi instance.
 */
package alternativa.client

import alternativa.ServiceDelegate
import alternativa.client.network.command.ControlCommand
import alternativa.client.network.command.SpaceCommand
import alternativa.client.network.command.SpaceOpenedCommand
import alternativa.client.protocol.codec.ControlRootCodec
import alternativa.client.protocol.codec.GameObjectCodec
import alternativa.client.protocol.codec.SpaceOpenedCommandCodec
import alternativa.client.protocol.codec.SpaceRootCodec
import alternativa.client.registry.GameTypeRegistry
import alternativa.client.registry.ModelRegistry
import alternativa.client.registry.SpaceRegistry
import alternativa.client.registry.impl.GameTypeRegistryImpl
import alternativa.client.registry.impl.ModelsRegistryImpl
import alternativa.client.registry.impl.SpaceRegistryImpl
import alternativa.client.type.IGameObject
import alternativa.osgi.OSGi
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.complex.Int64Codec

class AlternativaClientActivator {

    /**
     * Resolved through ServiceDelegate by type alone, unlike the named lookup used for the space
     * handler.
     */
    private val protocol by ServiceDelegate<IProtocol>()

    /**
     * Codecs are registered before the registries, so the protocol service must already be
     * resolvable when start runs.
     */
    fun start(osgiInstance: OSGi) {
        registerCodecs()
        osgiInstance.registerService(GameTypeRegistry::class, GameTypeRegistryImpl())
        osgiInstance.registerService(SpaceRegistry::class, SpaceRegistryImpl())
        osgiInstance.registerService(ModelRegistry::class, ModelsRegistryImpl())
    }

    private fun registerCodecs() {
        protocol.registerCodecForType(Long::class, Int64Codec())
        protocol.registerCodecForType(ControlCommand::class, ControlRootCodec())
        protocol.registerCodecForType(SpaceCommand::class, SpaceRootCodec())
        protocol.registerCodecForType(SpaceOpenedCommand::class, SpaceOpenedCommandCodec())
        protocol.registerCodecForType(IGameObject::class, GameObjectCodec())
    }
}
