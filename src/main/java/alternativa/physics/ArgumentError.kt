/*
 * Unchecked exception thrown when a physics helper receives an invalid argument, such as
 * non-positive mass.
 */
package alternativa.physics

class ArgumentError(message: String? = null) : RuntimeException(message)
