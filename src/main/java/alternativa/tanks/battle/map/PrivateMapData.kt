/*
 * Reads a map's private XML file and turns it into a list of tank spawn points and a list of bonus
 * spawn points. The companion load builds the path from the resource id and version and passes the
 * text to the constructor, whose init parses it once with entity and external DTD resolution
 * turned off and reads both lists from that Document. Small helpers fetch the first element with a
 * tag, read attributes and convert text to floats, vectors, battle modes and bonus types. A
 * missing element or attribute, a bad number or an unknown name throws and aborts construction.
 */
package alternativa.tanks.battle.map

import alternativa.math.Vector3
import alternativa.resources.loader.impl.ResourceURL
import alternativa.resources.resource.Resource
import alternativa.tanks.FileLoader
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType
import projects.tanks.multiplatform.battleservice.BattleMode

class PrivateMapData(xmlString: String) {

    companion object {

        fun load(mapResource: Resource, fileLoader: FileLoader): PrivateMapData {
            val xmlString = fileLoader.loadText("data/resources/generated/private/${ResourceURL.toPath(mapResource.id, mapResource.version)}/map.xml")
            return PrivateMapData(xmlString)
        }
    }

    val spawnPoints: List<SpawnPoint>
    val bonusSpawnPoints: List<BonusSpawnPoint>

    /**
     * Both lists are filled here from one parse; the Document itself is not kept.
     */
    init {
        val document = parseDocument(xmlString)
        spawnPoints = getSpawnPoints(document)
        bonusSpawnPoints = getBonusRegions(document)
    }

    private fun parseDocument(xmlString: String): Document {
        val documentBuilderFactory = DocumentBuilderFactory.newInstance()
        // Keep external entities and DTDs from being resolved
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        documentBuilderFactory.isXIncludeAware = false
        documentBuilderFactory.isExpandEntityReferences = false
        val documentBuilder = documentBuilderFactory.newDocumentBuilder()
        // The builder parses from a stream, so the string is first encoded as UTF-8 bytes.
        return documentBuilder.parse(ByteArrayInputStream(xmlString.toByteArray(Charsets.UTF_8)))
    }

    private fun getSpawnPoints(doc: Document): List<SpawnPoint> {
        // getElementsByTagName searches all descendants, so spawn-point elements at any depth are
        // collected in document order.
        val elementsByTagName = doc.getElementsByTagName("spawn-point")
        return elementsByTagName.map(::getSpawnPoint)
    }

    private fun getSpawnPoint(xml: Element): SpawnPoint {
        val type = attribute(xml, "type")
        val rotation = parseRotation(xml)
        val position = parsePosition(xml)
        return SpawnPoint(
                SpawnPointType(type),
                position,
                rotation
        )
    }

    /**
     * A spawn point's rotation is a single float, while a bonus region reads a full x, y, z
     * vector.
     */
    private fun parseRotation(xml: Element): Float = element(xml, "rotation").textContent.toFloat()

    private fun parsePosition(xml: Element): Vector3 = getVector3(element(xml, "position"))

    private fun getBonusRegions(doc: Document): List<BonusSpawnPoint> {
        val bonusRegionElements = doc.getElementsByTagName("bonus-region")
        return bonusRegionElements.map(::createBonusRegion)
    }

    /**
     * The bonus-type attribute is mapped to BonusesType, and its game-mode children become a list
     * of BattleMode values.
     */
    private fun createBonusRegion(xml: Element): BonusSpawnPoint {
        val bonusTypeName = attribute(xml, "bonus-type")
        val position = getVector3(element(xml, "position"))
        val rotation = getVector3(element(xml, "rotation"))
        val gameModes = getGameModes(xml)
        return BonusSpawnPoint(
                getBonusType(bonusTypeName),
                position,
                rotation,
                gameModes
        )
    }

    private fun getGameModes(xml: Element): List<BattleMode> {
        // If there are no game-mode descendants, the result is an empty list.
        val nodes = xml.getElementsByTagName("game-mode")
        return nodes.map { getBattleMode(it.textContent) }
    }

    private fun getBattleMode(name: String): BattleMode {
        // Two names in the file differ from the enum spelling: "dom" is looked up as CP and
        // "survival" as SUR. Any other name is only uppercased, e.g. "abc" becomes ABC, and
        // valueOf throws IllegalArgumentException when no constant matches.
        val modeName = when (name) {
            "dom" -> "cp"
            "survival" -> "sur"
            else -> name
        }
        return BattleMode.valueOf(modeName.uppercase())
    }

    private fun getBonusType(name: String): BonusesType {
        // An unrecognised name throws, so one bad bonus-region fails the whole PrivateMapData.
        return when (name) {
            "double-damage" -> BonusesType.DAMAGE_UP
            "double-armor" -> BonusesType.ARMOR_UP
            "gold" -> BonusesType.GOLD
            "speed-boost" -> BonusesType.NITRO
            "repair-kit" -> BonusesType.FIRST_AID
            else -> throw IllegalArgumentException("Uknown bonus type $name")
        }
    }

    /**
     * Each axis is the text of the first x, y or z descendant of the given element, parsed with
     * toFloat.
     */
    private fun getVector3(xml: Element): Vector3 {
        return Vector3(
                x = element(xml, "x").textContent.toFloat(),
                y = element(xml, "y").textContent.toFloat(),
                z = element(xml, "z").textContent.toFloat()
        )
    }

    private fun attribute(xml: Node, name: String): String {
        // If the attribute is missing, getNamedItem returns null and reading textContent throws.
        return xml.attributes.getNamedItem(name).textContent
    }

    /**
     * This takes the first matching descendant at any depth, not only a direct child. If there is
     * none, item(0) is null and the cast throws.
     */
    private fun element(xml: Element, name: String): Element {
        val e = xml.getElementsByTagName(name).item(0)
        return e as Element
    }

    /**
     * NodeList is not Iterable, so this helper loops by index. Each item is cast to Element, which
     * holds for the lists that getElementsByTagName returns.
     */
    private fun <T> NodeList.map(transform: (element: Element) -> T): List<T> {
        val result = ArrayList<T>()
        for (i in 0 until length) {
            result.add(transform(item(i) as Element))
        }
        return result
    }
}
