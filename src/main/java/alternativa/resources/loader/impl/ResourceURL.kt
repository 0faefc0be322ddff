package alternativa.resources.loader.impl

internal object ResourceURL {
	private const val SEPARATOR = "/"

	/** Converts id and version of resource into path to resource on server. */
	fun toPath(id: Long, version: Long): String =
		java.lang.Long.toOctalString(id shr 32) + SEPARATOR +
		Integer.toOctalString(id.toInt() ushr 16) + SEPARATOR +
		Integer.toOctalString(id.toInt() and 65535 ushr 8) + SEPARATOR +
		Integer.toOctalString(id.toInt() and 255) + SEPARATOR +
		java.lang.Long.toOctalString(version)
}
