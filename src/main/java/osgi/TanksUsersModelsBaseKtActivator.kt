/*
 * Registers a fixed set of model identifiers with the model registry and binds protocol codecs for
 * five user-related types. Both services come from ServiceDelegate properties, and all work
 * happens in start, which must be called before the protocol can encode or decode these types.
 * Every type gets two codec entries: a plain one and an optional one that wraps the same codec
 * instance.
 */
package osgi

import _codec.projects.tanks.multiplatform.users.model.friends.CodecFriendsCC
import _codec.projects.tanks.multiplatform.users.model.friends.container.CodecUserContainerCC
import _codec.projects.tanks.multiplatform.users.model.switchbattleinvite.CodecNotificationEnabledCC
import _codec.projects.tanks.multiplatform.users.model.userbattlestatistics.rank.CodecRankBounds
import _codec.projects.tanks.multiplatform.users.services.chatmoderator.CodecChatModeratorLevel

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.users.model.friends.FriendsCC
import projects.tanks.multiplatform.users.model.friends.container.UserContainerCC
import projects.tanks.multiplatform.users.model.switchbattleinvite.NotificationEnabledCC
import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds
import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel

class TanksUsersModelsBaseKtActivator {
    /**
     * Declared with a Kotlin delegate, so each read of this property goes through ServiceDelegate
     * rather than a stored field.
     */
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelService: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Accesses both delegated services, so they must be resolvable when this runs. Each
     * registration here is made once per call.
     */
    public fun start() {

        // Each call pairs two 64-bit ids, each built by createInt64 from two 32-bit Int parts. The
        // first id repeats across consecutive calls, giving fifteen registrations under five
        // distinct first ids.
        modelService.register(createInt64(1693173045, 628784534), createInt64(608205693, 1898592764))
        modelService.register(createInt64(1693173045, 628784534), createInt64(370363039, 338480872))
        modelService.register(createInt64(1693173045, 628784534), createInt64(311681954, 1684738000))
        modelService.register(createInt64(1693173045, 628784534), createInt64(348947857, -1693710961))
        modelService.register(createInt64(1693173045, 628784534), createInt64(444676649, 1880663147))
        modelService.register(createInt64(1693173045, 628784534), createInt64(910302409, -1168735433))
        modelService.register(createInt64(1693173045, 628784534), createInt64(766260615, -36774901))
        modelService.register(createInt64(1696580544, 685225790), createInt64(1466630272, -1977249165))
        modelService.register(createInt64(1696580544, 685225790), createInt64(1779101803, -1074606030))
        modelService.register(createInt64(100897389, 708983546), createInt64(203629091, -1595335121))
        modelService.register(createInt64(100897389, 708983546), createInt64(2017534548, 29039506))
        modelService.register(createInt64(1552139010, 1361964288), createInt64(1433634624, 1589914165))
        modelService.register(createInt64(1552139010, 1361964288), createInt64(1493000398, -12480436))
        modelService.register(createInt64(1435596993, -649634714), createInt64(1727765184, 1572488911))
        modelService.register(createInt64(1435596993, -649634714), createInt64(2021113166, -552663310))

        // Each run block scopes its own codec variable. The codec is registered under a
        // TypeCodecInfo with flag false and flag true, and the true entry wraps the same instance
        // in OptionalCodecDecorator.
        run {
            var codec: ICodec = CodecFriendsCC()
            this.protocol.registerCodec(TypeCodecInfo(FriendsCC::class, false), codec)
            this.protocol.registerCodec(TypeCodecInfo(FriendsCC::class, true), OptionalCodecDecorator(codec))
        }

        run {
            var codec: ICodec = CodecUserContainerCC()
            this.protocol.registerCodec(TypeCodecInfo(UserContainerCC::class, false), codec)
            this.protocol.registerCodec(TypeCodecInfo(UserContainerCC::class, true), OptionalCodecDecorator(codec))
        }

        run {
            var codec: ICodec = CodecNotificationEnabledCC()
            this.protocol.registerCodec(TypeCodecInfo(NotificationEnabledCC::class, false), codec)
            this.protocol.registerCodec(TypeCodecInfo(NotificationEnabledCC::class, true), OptionalCodecDecorator(codec))
        }

        run {
            var codec: ICodec = CodecRankBounds()
            this.protocol.registerCodec(TypeCodecInfo(RankBounds::class, false), codec)
            this.protocol.registerCodec(TypeCodecInfo(RankBounds::class, true), OptionalCodecDecorator(codec))
        }

        // ChatModeratorLevel is keyed by EnumCodecInfo rather than TypeCodecInfo. It is otherwise
        // paired the same way as the class types above.
        run {
            var codec: ICodec = CodecChatModeratorLevel()
            this.protocol.registerCodec(EnumCodecInfo(ChatModeratorLevel::class, false), codec)
            this.protocol.registerCodec(EnumCodecInfo(ChatModeratorLevel::class, true), OptionalCodecDecorator(codec))
        }
    }

}
