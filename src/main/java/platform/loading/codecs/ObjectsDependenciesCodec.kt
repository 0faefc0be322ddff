/*
 * Decodes what must be in place before a space's objects load: an int space value, a list of game
 * class definitions and a list of resources. Game classes are registered in the game type registry
 * as they are read and are not returned. Only the space value and the kept resources go into
 * ObjectsDependencies. Every field is read in strict stream order, so values that are skipped or
 * filtered out are still consumed to keep later reads aligned.
 */
package platform.loading.codecs

import alternativa.ServiceDelegate
import alternativa.client.registry.GameTypeRegistry
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.resource.ResourceType
import com.carrotsearch.hppc.LongHashSet
import platform.loading.errors.ModelNotFoundError
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsDependencies

class ObjectsDependenciesCodec : ICodec {
    companion object {
        // Resources treated as lazy even when the server does not flag them so
        private val additionalLazyResources = LongHashSet().apply {
            addAll(
                500360050L,
                1529662423456L,
                1519213534691L,
                1524731293898L,
                1523439829179L,
                1529662464292L,
                1513667249220L,
                1524731220538L,
                1518513652002L,
                1513667374481L,
                1529662445684L,
                1520340413001L,
                1529662404476L,
                1513673227075L,
                1511330865477L,
                1528892853722L,
                500381261L,
                1527932699147L,
                1530525237675L,
                1528892991264L,
                1531995373401L,
                1531995204856L,
                1531995306064L,
                1531995269113L,
                500377005L,
                500377013L,
                500377008L,
                500377016L,
                500377003L,
                500377006L,
                500377014L,
                500377007L,
                500377015L,
                500377001L,
                500377000L,
                500377002L,
                1527853098232L
            )
            addAll(
                500025807L,
                500378100L,
                500378101L,
                500378102L,
                500378103L,
                500378104L,
                500378105L,
                500378106L,
                500378600L,
                500378601L,
                500378602L,
                500378603L,
                500378604L,
                500378605L,
                500378606L,
                500378607L,
                500378608L,
                500378609L,
                500378610L,
                500378611L,
                500378612L,
                500378613L,
                500378614L,
                500378615L,
                500378616L,
                500378617L,
                500378618L,
                500378619L,
                500378620L,
                500378621L,
                500378622L,
                500378623L,
                500378624L,
                500379100L,
                500379101L,
                500379102L,
                500379103L,
                500379104L,
                500379105L,
                500379106L,
                500379107L,
                500380350L,
                500380351L,
                500380352L,
                1529571499399L,
                1529571541462L
            )
            addAll(
                500023550L,
                500165350L,
                500324703L,
                500324700L,
                500324704L,
                500346707L,
                500324702L,
                500346706L,
                500324705L,
                500389150L,
                500389151L,
                500324701L,
                500342000L,
                1524665580006L,
                1524665581003L,
                1524665580007L,
                1524665581004L,
                1524665580001L,
                1524665581001L,
                1524665580004L,
                1524665581002L,
                1524665580002L,
                1524665580010L,
                1524665581005L,
                1524665580005L,
                1524665580008L,
                1524665580009L,
                1524665580003L,
                500337400L,
                500337401L,
                500025650L,
                500232800L
            )
        }
    }

    private val gameTypeRegistry : GameTypeRegistry by ServiceDelegate(GameTypeRegistry::class)
    private val resourceRegistry: ResourceRegistry by ServiceDelegate(ResourceRegistry::class)
    private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * This is set by init, and calling decode before init fails because every resource's lazy flag
     * is read through this lateinit field.
     */
    private lateinit var booleanCodec: ICodec

    override fun init(protocol: IProtocol) {
        booleanCodec = protocol.getCodec(Boolean::class, false)
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        throw UnsupportedOperationException()
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any? {
        // The first int is passed through unchanged as the space value of ObjectsDependencies, and
        // nothing here uses it to pick a space.
        val space = protocolBuffer.reader.getInt()
        // Classes must be consumed before resources because they come first in the stream, and
        // registering them is a side effect of decoding.
        readGameClasses(protocolBuffer)
        val resources = readResources(protocolBuffer)
        return ObjectsDependencies(space, resources)
    }

    private fun readGameClasses(protocolBuffer: ProtocolBuffer) {
        val count = protocolBuffer.reader.getInt()
        for (index in 0 until count) {
            decodeAndRegisterGameClass(protocolBuffer)
        }
    }

    /**
     * Reads a long class id, an int model count and then that many long model ids, resolving each
     * id against the model registry. For example, a class id followed by a count of 2 reads two
     * model ids and registers the class with both models in stream order. An unknown model id
     * throws ModelNotFoundError, passing 0L for its first two arguments plus that id and the
     * registry's current model count, and the class is then not created.
     */
    private fun decodeAndRegisterGameClass(protocolBuffer: ProtocolBuffer) {
        val classId = protocolBuffer.buffer.readInt64()
        val count = protocolBuffer.reader.getInt()
        val models =
                    MutableList(count) {
                        val modelId = protocolBuffer.buffer.readInt64()
                        modelRegistry.getModel(modelId)
                                ?: throw ModelNotFoundError(0L, 0L, modelId,
                                        modelRegistry.models.size)
                    }
        gameTypeRegistry.createClass(classId, models)
    }

    /**
     * The list starts with an int count. Each record is then a ResourceInfo followed by a one-byte
     * count of long dependency ids. A record that the filter drops is still read in full.
     */
    private fun readResources(protocolBuffer: ProtocolBuffer): List<Resource> {
        val reader = protocolBuffer.reader
        val size = reader.readInt()
        val resources = mutableListOf<Resource>()
        repeat(size) {
            val resourceInfo = readResourceInfo(protocolBuffer)
            // Dependency ids are read and skipped
            repeat(reader.readByte().toInt()) {
                protocolBuffer.buffer.readInt64()
            }
            // SWF library and localization resources are dropped here after being read, so the
            // returned list can be shorter than size.
            if (isSupportedResourceInHtml5(resourceInfo)) {
                resources.add(getOrCreateResource(resourceInfo))
            }
        }
        return resources
    }

    private fun isSupportedResourceInHtml5(resourceInfo: ResourceInfo) = resourceInfo.type != ResourceType.SWF_LIBRARY && resourceInfo.type != ResourceType.LOCALIZATION

    /**
     * Returns the registry's existing resource for this id when there is one, so a known resource
     * is reused rather than created again; otherwise the registry creates one from this info.
     */
    private fun getOrCreateResource(resourceInfo: ResourceInfo): Resource {
        var resource: Resource? = resourceRegistry.getResourceOrNull(resourceInfo.id)
        if (resource == null) {
            resource = resourceRegistry.createResource(resourceInfo)
        }
        return resource!!
    }

    /**
     * Reads, in order, a long id, a short type, a long version and a boolean lazy flag. The short
     * type is widened to Int, and the constructor takes its arguments as type, id, version, lazy,
     * which differs from the read order.
     */
    private fun readResourceInfo(protocolBuffer: ProtocolBuffer): ResourceInfo {
        val id = protocolBuffer.buffer.readInt64()
        val type = protocolBuffer.buffer.readShort()
        val version = protocolBuffer.buffer.readInt64()
        var lazy = booleanCodec.decode(protocolBuffer) as Boolean
        // The set can only promote: a resource whose server flag is false but whose id is listed
        // becomes lazy, while a true flag stays true whatever the set holds.
        lazy = lazy || additionalLazyResources.contains(id)
        return ResourceInfo(type.toInt(), id, version, lazy)
    }

}
