/*
 * Keeps a priority-ordered list of listener bindings and notifies them through a SignalDispatcher
 * supplied by subclasses. While dispatch runs, additions and removals are queued in added and
 * removed. They are applied when the loop ends, even if a listener throws, so the list being
 * walked never changes. Bindings made with addOnce are queued for removal after their first call.
 * After dispose, add and dispatch throw while remove calls are ignored.
 */
package alternativa.tanks

import alternativa.addAllNoIter
import alternativa.removeAllNoIter

abstract class AbstractSignal<T> {
  /**
   * Kept sorted by descending priority, and only changed outside a dispatch.
   */
  private val bindings = ArrayList<SignalBindingImpl<T>>()
  private val added = ArrayList<SignalBindingImpl<T>>()
  private val removed = ArrayList<SignalBindingImpl<T>>()
  /**
   * True only inside dispatch; decides whether add and remove act at once or queue.
   */
  private var isDispatching = false
  private var isDisposed = false

  protected interface SignalDispatcher<T> {
    fun dispatch(binding: SignalBindingImpl<T>)
  }

  fun add(listener: T, priority: Int = 0): SignalBinding {
    return add(listener, priority, false)
  }

  fun addOnce(listener: T, priority: Int = 0): SignalBinding {
    return add(listener, priority, true)
  }

  private fun add(listener: T, priority: Int, addOnce: Boolean): SignalBindingImpl<T> {
    checkNotDisposed()
    val binding = SignalBindingImpl(this, listener, priority, addOnce)
    if (isDispatching) {
      added.add(binding)
    } else {
      bindings.add(binding)
      sortBindings()
    }
    return binding
  }

  fun remove(listener: T) {
    if (isDisposed) {
      return
    }
    // A binding queued during this dispatch is dropped from the queue, so it is not added after it.
    added.removeAll { it.listener == listener }
    var i = 0
    while (i < bindings.size) {
      val binding = bindings[i]
      if (binding.listener == listener) {
        if (isDispatching) {
          removed.add(binding)
        } else {
          binding.isDetached = true
          bindings.removeAt(i)
          // Step back so the i++ below revisits the element that shifted into slot i, e.g.
          // removing index 2 moves the former index 3 to 2.
          i--
        }
      }
      i++
    }
  }

  protected fun remove(binding: SignalBindingImpl<T>) {
    if (isDisposed) {
      return
    }
    val bindingIndex = bindings.indexOf(binding)
    if (bindingIndex >= 0) {
      if (isDispatching) {
        removed.add(binding)
      } else {
        binding.isDetached = true
        bindings.removeAt(bindingIndex)
      }
    } else {
      // Not in bindings, so it may still be waiting in the added queue of the current dispatch.
      added.remove(binding)
    }
  }

  fun removeAll() {
    if (isDispatching) {
      throw IllegalStateException("Cannot remove all while dispatching")
    }
    bindings.clear()
  }

  fun dispose() {
    if (isDispatching) {
      throw IllegalStateException("Cannot dispose while dispatching")
    }
    removeAll()
    isDisposed = true
  }

  private fun checkNotDisposed() {
    if (isDisposed) {
      throw IllegalStateException("Signal is disposed")
    }
  }

  protected fun dispatch(dispatcher: SignalDispatcher<T>) {
    checkNotDisposed()
    isDispatching = true
    var isChanged = false
    try {
      // Size is read once; bindings added during this dispatch wait in added and are not called
      // this round.
      val size = bindings.size
      for (i in 0 until size) {
        val binding = bindings[i]
        // Inactive bindings stay registered but are skipped.
        if (binding.active) {
          dispatcher.dispatch(binding)
          if (binding.dispatchOnce) {
            removed.add(binding)
          }
        }
      }
    } catch (t: Throwable) {
      isDispatching = false
      if (added.isNotEmpty()) {
        bindings.addAllNoIter(added)
        added.clear()
        isChanged = true
      }
      if (removed.isNotEmpty()) {
        bindings.removeAllNoIter(removed)
        removed.clear()
      }
      if (isChanged) {
        sortBindings()
      }
      throw t
    }
    isDispatching = false
    if (added.isNotEmpty()) {
      bindings.addAllNoIter(added)
      added.clear()
      isChanged = true
    }
    if (removed.isNotEmpty()) {
      bindings.removeAllNoIter(removed)
      removed.clear()
    }
    // Only additions can break the order; removals leave the rest sorted.
    if (isChanged) {
      sortBindings()
    }
  }

  private fun sortBindings() {
    // Higher priority bindings are dispatched first
    bindings.sortWith(Comparator { first, second -> second.priority.compareTo(first.priority) })
  }

  protected class SignalBindingImpl<T>(
    val signal: AbstractSignal<T>,
    val listener: T,
    val priority: Int,
    val dispatchOnce: Boolean,
    override var active: Boolean = true
  ) : SignalBinding {
    /**
     * Makes detach act once, so a second call does not remove the binding again.
     */
    var isDetached = false

    override fun detach() {
      if (!isDetached) {
        isDetached = true
        signal.remove(this)
      }
    }
  }
}
