/*
 * Starts the protocol, the client, the resource types and every generated model activator once for
 * the whole class, and records each codec info that the activators register through the IProtocol
 * service. It then runs three checks. Every recorded codec must resolve the codecs of its fields.
 * Three space-loading types must resolve to their hand-written codecs. One hand-built packet must
 * decode into four CCs, field by field. The packet is written with DataOutputStream, so every Int
 * and Long in it is big-endian.
 */
package osgi

import alternativa.client.AlternativaClientActivator
import alternativa.client.AlternativaClientAndroidActivator
import alternativa.osgi.OSGi
import alternativa.protocol.ICodec
import alternativa.protocol.ICodecInfo
import alternativa.protocol.IProtocol
import alternativa.protocol.OptionalMap
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.allocateByteBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.protocol.osgi.AlternativaProtocolActivator
import alternativa.protocol.wrapByteArray
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.loader.ResourceDataProviderFactory
import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.registry.impl.ResourceRegistryImpl
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.resource.ResourceType
import alternativa.resources.types.ImageResource
import alternativa.resources.types.LocalizedImageResource
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import platform.loading.codecs.ModelDataCodec
import platform.loading.codecs.ObjectsDataCodec
import platform.loading.codecs.ObjectsDependenciesCodec
import platform.loading.init.SpacesModelsActivator
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsData
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsDependencies
import platform.multiplatform.core.general.spaces.loading.modelconstructors.ModelData
import platform.multiplatform.models.commons.description.DescriptionModelCC
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.garage.models.item.category.ItemCategoryCC
import projects.tanks.multiplatform.panel.model.profile.userproperties.UserPropertiesCC
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankLoaderCC
import projects.tanks.resources.osgi.TanksResourcesActivator
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

class ModelsBaseKtActivatorsTest {

    companion object {
        /**
         * The real protocol, captured before the recording proxy is registered; the decodes in the
         * tests call it directly, not through the proxy.
         */
        private lateinit var protocol: IProtocol
        /**
         * Filled only while startActivators runs, in registration order and with duplicates kept;
         * being static, it is shared by every test in the class.
         */
        private val registeredInfos = ArrayList<ICodecInfo>()

        /**
         * The start order of the program: protocol, client, resource types, then the generated
         * activators and the space loading activator last.
         */
        @BeforeClass
        @JvmStatic
        fun startActivators() {
            val osgi = OSGi.instance
            AlternativaProtocolActivator().start(osgi)
            // This must happen before registerResourceTypes, which reads this lateinit field;
            // reading it earlier throws UninitializedPropertyAccessException.
            protocol = osgi.getService(IProtocol::class)
            // Records the codec infos the activators register; every call goes on to the protocol.
            osgi.registerService(IProtocol::class, object : IProtocol by protocol {
                override fun registerCodec(codecInfo: ICodecInfo, codec: ICodec) {
                    // The info is recorded before the call is passed on, so it stays in the list
                    // even if the real registration throws.
                    registeredInfos.add(codecInfo)
                    protocol.registerCodec(codecInfo, codec)
                }
            })
            AlternativaClientActivator().start(osgi)
            AlternativaClientAndroidActivator().start(osgi)
            registerResourceTypes()
            PlatformCommonsModelsBaseKtActivator().start()
            PlatformResourceModelsBaseKtActivator().start()
            PlatformSocialNetworkModelsBaseKtActivator().start()
            PlatformSpacesModelsBaseKtActivator().start()
            TanksAchievementsModelsBaseKtActivator().start()
            TanksBattleSelectModelsBaseKtActivator().start()
            TanksBattleServiceModelsBaseKtActivator().start()
            TanksBattlefieldModelsBaseKtActivator().start()
            TanksChatModelsBaseKtActivator().start()
            TanksClansModelsBaseKtActivator().start()
            TanksCommonsModelsBaseKtActivator().start()
            TanksEntranceModelsBaseKtActivator().start()
            TanksGarageModelsBaseKtActivator().start()
            TanksPanelModelsBaseKtActivator().start()
            TanksPartnersModelsBaseKtActivator().start()
            TanksServicesModelsBaseKtActivator().start()
            TanksUsersModelsBaseKtActivator().start()
            // It starts last; the second test expects the codecs for ModelData, ObjectsData and
            // ObjectsDependencies to be the hand-written ones.
            SpacesModelsActivator().start()
        }

        /**
         * The resource codecs come from the resource registry as ResourcesActivator and
         * TanksResourcesActivator set it up; no resource is created here.
         */
        private fun registerResourceTypes() {
            // The registry gets the unwrapped protocol rather than the proxy. Its data factory
            // claims no resource and throws if it is ever asked for a provider.
            val registry = ResourceRegistryImpl(protocol, object : ResourceDataProviderFactory {
                override fun provides(resourceInfo: ResourceInfo) = false
                override fun getDataProvider(resourceInfo: ResourceInfo): ResourceDataProvider = throw UnsupportedOperationException()
            })
            // Because the lambda returns Nothing, it fits the factory type. Any attempt to build a
            // resource throws instead of loading data.
            val noFactory: (ResourceInfo, ResourceDataProvider) -> Nothing = { _, _ -> throw UnsupportedOperationException() }
            registry.registerResourceType(ResourceType.IMAGE, ImageResource::class, noFactory)
            registry.registerResourceType(ResourceType.TEXTURE, TextureResource::class, noFactory)
            registry.registerResourceType(ResourceType.MULTIFRAME_TEXTURE, MultiframeTextureResource::class, noFactory)
            registry.registerResourceType(ResourceType.LOCALIZED_IMAGE, LocalizedImageResource::class, noFactory)
            registry.registerResourceType(ResourceType.SOUND, SoundResource::class, noFactory)
            // The registry is put into OSGi before TanksResourcesActivator starts.
            OSGi.instance.registerService(ResourceRegistry::class, registry)
            TanksResourcesActivator().start(OSGi.instance)
        }
    }

    @Test
    fun everyRegisteredCodecFindsTheCodecsOfItsFields() {
        // This guards the loop below: if registration had not been recorded, an empty list would
        // let the loop pass without checking anything.
        assertTrue(TypeCodecInfo(UserPropertiesCC::class, false) in registeredInfos)
        for (info in registeredInfos) {
            // init runs here and looks up the codec of every field.
            protocol.getCodec(info)
        }
    }

    @Test
    fun theHandWrittenSpaceLoadingCodecsAreInForce() {
        // An `is` check on the concrete class, so a generated codec for the same type would fail
        // the check.
        assertTrue(protocol.getCodec(TypeCodecInfo(ModelData::class, false)) is ModelDataCodec)
        assertTrue(protocol.getCodec(TypeCodecInfo(ObjectsData::class, false)) is ObjectsDataCodec)
        assertTrue(protocol.getCodec(TypeCodecInfo(ObjectsDependencies::class, false)) is ObjectsDependenciesCodec)
    }

    /**
     * One packet holds four CCs back to back, as the server writes model data: a struct with a
     * nested struct and an Int64, two optional strings, a list of structs, and an enum.
     */
    @Test
    fun decodesEachFieldLayoutFromOnePacket() {
        // The body is built apart from the packet so that its size is known before the length
        // prefix is written.
        val payload = ByteArrayOutputStream()
        DataOutputStream(payload).apply {
            // UserPropertiesCC, fields in alphabetical order
            writeByte(1)                  // canUseGroup
            writeInt(5000)                // crystals
            writeInt(7)                   // crystalsRating
            writeInt(2)                   // daysFromLastVisit
            writeInt(30)                  // daysFromRegistration
            writeInt(1200)                // gearScore
            writeInt(9)                   // goldsTakenRating
            writeByte(0)                  // hasSpectatorPermissions
            // 0x1_0000_0002 is 4294967298 and is written as the bytes 00 00 00 01 00 00 00 02.
            writeLong(0x1_0000_0002L)     // id: Int64, high word first
            writeInt(3)                   // rank
            // The nested struct is written inline, field after field, with no prefix of its own.
            writeInt(100); writeInt(500)  // rankBounds: lowBound, topBound
            writeInt(1700000000)          // registrationTimestamp
            writeInt(150)                 // score
            writeInt(11)                  // scoreRating
            string("tester")              // uid
            string("http://profile")      // userProfileUrl
            writeInt(12)                  // userRating
            // DescriptionModelCC: description is absent, name present
            string("Smoky")
            // RankLoaderCC: two ranks
            writeInt(2)
            writeInt(1); string("Recruit")
            writeInt(2); string("Private")
            // ItemCategoryCC: DRONE
            writeInt(14)
        }
        // The body comes to 137 bytes: 90 for UserPropertiesCC, 9 for "Smoky", 34 for the two
        // ranks with their count, and 4 for the enum.
        val body = payload.toByteArray()
        val packet = ByteArrayOutputStream()
        DataOutputStream(packet).apply {
            // With the 137-byte body, this length is 4 + 1 + 137 = 142.
            writeInt(4 + 1 + body.size)   // length after this field: bit count, bit map, payload
            writeInt(2)                   // two optional bits
            // 0x80 sets only the highest bit. The first optional bit read goes to description and
            // the second to name; the other six bits are unused.
            writeByte(0x80)               // description is null (1), name is present (0)
            write(body)
        }
        // 4096 bytes is well above the 142-byte packet.
        val buffer = ProtocolBuffer(allocateByteBuffer(4096), OptionalMap())
        // The decodes below read from the buffer that unwrapPacket filled, together with its
        // optional map.
        assertTrue(protocol.unwrapPacket(wrapByteArray(packet.toByteArray()), buffer))

        // Each decode consumes its bytes from the shared buffer, so the decodes must run in the
        // order the CCs were written.
        val user = decode(UserPropertiesCC::class.java, buffer)
        assertEquals(true, user.canUseGroup)
        assertEquals(5000, user.crystals)
        assertEquals(1200, user.gearScore)
        assertEquals(false, user.hasSpectatorPermissions)
        assertEquals(0x1_0000_0002L, user.getId())
        assertEquals(3, user.rank)
        assertEquals(100, user.rankBounds.lowBound)
        assertEquals(500, user.rankBounds.topBound)
        assertEquals("tester", user.uid)
        assertEquals("http://profile", user.userProfileUrl)
        assertEquals(12, user.userRating)

        val description = decode(DescriptionModelCC::class.java, buffer)
        assertNull(description.description)
        assertEquals("Smoky", description.name)

        val ranks = decode(RankLoaderCC::class.java, buffer).ranks
        assertEquals(listOf(1 to "Recruit", 2 to "Private"), ranks.map { it.index to it.name })

        assertEquals(ItemCategoryEnum.DRONE, decode(ItemCategoryCC::class.java, buffer).category)
        // Nothing remaining shows that every written byte was consumed and that no field was
        // skipped or read twice.
        assertEquals(0, buffer.buffer.remaining)
    }

    /**
     * The Kotlin class selects the codec, and the Java Class casts its result, which throws
     * ClassCastException if the codec returns another type.
     */
    private fun <T : Any> decode(type: Class<T>, buffer: ProtocolBuffer): T =
        type.cast(protocol.getCodec(TypeCodecInfo(type.kotlin, false)).decode(buffer))

    /**
     * The length prefix is the byte count of the default UTF-8 encoding, not the character count;
     * for the ASCII strings used here the two are equal.
     */
    private fun DataOutputStream.string(value: String) {
        val bytes = value.toByteArray()
        writeInt(bytes.size)
        write(bytes)
    }
}
