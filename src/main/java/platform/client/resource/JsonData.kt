package platform.client.resource

/**
 * Marks the classes that Gson reads from the game type and resource JSON files.
 */
interface JsonData
