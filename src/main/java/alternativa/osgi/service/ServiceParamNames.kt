package alternativa.osgi.service

/**
 * Keys of the parameter map given to OSGi.unregisterService.
 */
object ServiceParamNames {
	const val PARAM_NAME = "name"
}
