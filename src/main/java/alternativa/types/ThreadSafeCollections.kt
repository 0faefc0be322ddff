package alternativa.types

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Lists and sets read far more often than changed, iterated while other threads change them.
 */
typealias ThreadSafeList<T> = CopyOnWriteArrayList<T>

typealias ThreadSafeSet<T> = CopyOnWriteArraySet<T>
