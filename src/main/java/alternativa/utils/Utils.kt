/*
 * Runs body only when both values are non-null, passing them as non-null types.
 */
package alternativa.utils

inline fun <A, B> ifNotNull(a: A?, b: B?, body: (A, B) -> Unit) {
    if (a != null && b != null) {
        body(a, b)
    }
}
