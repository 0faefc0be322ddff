/*
 * Client interface for the rank loader model; it declares no callbacks.
 */
package projects.tanks.multiplatform.tanksservices.model.rankloader

interface IRankLoaderModelBase {
}
