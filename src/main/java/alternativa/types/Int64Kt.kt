package alternativa.types

/**
 * The Int64 helpers as callers name them from a class (Int64Kt.createInt64(h, l)).
 */
object Int64Kt {
	fun createInt64(h: Int, l: Int): Long = alternativa.types.createInt64(h, l)
}
