/*
 * Builds a PropGroup tree from a DOM element: parse recurses through nested prop-group elements,
 * and each prop directly under a group becomes a PropMesh or PropSprite through the two factories
 * given to the constructor. File and diffuse-map paths are lowercased with an English locale, and
 * blank sprite numbers fall back to defaults. In each group, props are added before subgroups, and
 * addProp rejects a second prop with the same name.
 */
package alternativa.proplib.parsers

import alternativa.engine3d.core.Object3D
import alternativa.proplib.objects.PropMesh
import alternativa.proplib.objects.PropObject
import alternativa.proplib.objects.PropSprite
import alternativa.proplib.types.PropGroup
import org.w3c.dom.Element
import java.util.Locale

class XmlPropLibParser(
	private val propMeshFactory: (name: String, file: String, textures: Map<String, String>) -> PropMesh,
	private val propSpriteFactory: (name: String, file: String, offsetX: Float, offsetY: Float, scale: Float) -> PropSprite
) {
	fun parse(xml: Element): PropGroup {
		return parseGroup(xml)
	}

	private fun parseGroup(groupElement: Element): PropGroup {
		val group = PropGroup(groupElement.getAttribute("name"))

		val propNodes = groupElement.getElementsByTagName("prop")
		for (i in 0 until propNodes.length) {
			val node = propNodes.item(i) as Element
			// getElementsByTagName returns every descendant, not only children, so without this
			// check props of nested groups would also be added to this group.
			if (node.parentNode != groupElement) continue
			val prop = parseProp(node)
			group.addProp(prop.first, prop.second)
		}

		val groupNodes = groupElement.getElementsByTagName("prop-group")
		for (i in 0 until groupNodes.length) {
			val node = groupNodes.item(i) as Element
			if (node.parentNode != groupElement) continue
			group.addGroup(parseGroup(node))
		}

		return group
	}

	private fun parseProp(propXml: Element): Pair<String, PropObject<Object3D>> {
		val propName = propXml.getAttribute("name")

		val prop = parsePropObject(propName, propXml)

		return propName to prop
	}

	private fun parsePropObject(propName: String, parentXmlElement: Element): PropObject<Object3D> {
		// The search covers all descendants, so the first mesh found is used, and a mesh wins over
		// a sprite when both are present.
		val meshNodes = parentXmlElement.getElementsByTagName("mesh")
		if (meshNodes.length > 0)
			return parsePropMesh(propName, meshNodes.item(0) as Element) as PropObject<Object3D>

		val spriteNodes = parentXmlElement.getElementsByTagName("sprite")
		if (spriteNodes.length > 0)
			return parsePropSprite(spriteNodes.item(0) as Element) as PropObject<Object3D>

		// A prop with neither a mesh nor a sprite throws an Error, which ends the whole parse.
		throw Error("Unknown prop type")
	}

	private fun parsePropMesh(propName: String, propXml: Element): PropMesh {
		val meshFile = propXml.getAttribute("file").lowercase(Locale.ENGLISH)

		val texturesNodes = propXml.getElementsByTagName("texture")

		val textures: MutableMap<String, String> = HashMap()

		// A texture name that appears twice keeps the diffuse-map of its last element.
		for (i in 0 until texturesNodes.length) {
			val textureElement = texturesNodes.item(i) as Element

			val textureName = textureElement.getAttribute("name")
			val textureDiffuseMap = textureElement.getAttribute("diffuse-map").lowercase(Locale.ENGLISH)

			textures[textureName] = textureDiffuseMap
		}

		return propMeshFactory(propName, meshFile, textures)
	}

	private fun parsePropSprite(propXml: Element): PropSprite {
		val spriteFile = propXml.getAttribute("file").lowercase(Locale.ENGLISH)
		val originX = getDouble(propXml, "origin-x", 0.5f)
		val originY = getDouble(propXml, "origin-y", 0.5f)
		val scale = getDouble(propXml, "scale", 1.0f)

		// The factory always gets the literal name "sprite"; propName is used only as the key in
		// the group.
		return propSpriteFactory("sprite", spriteFile, originX, originY, scale)
	}

	/**
	 * Returns a Float despite its name. DOM getAttribute gives an empty string for a missing
	 * attribute, so a missing or blank value yields defaultValue; "0.25" gives 0.25f, and
	 * non-numeric text throws NumberFormatException.
	 */
	private fun getDouble(propXml: Element, attributeName: String, defaultValue: Float): Float {
		val value = propXml.getAttribute(attributeName)

		return if (value.isBlank()) defaultValue else value.toFloat()
	}
}
