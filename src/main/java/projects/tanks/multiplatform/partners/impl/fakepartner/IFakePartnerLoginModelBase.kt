/*
 * Empty callback interface that FakePartnerLoginModelBase casts itself to at construction.
 */
package projects.tanks.multiplatform.partners.impl.fakepartner

interface IFakePartnerLoginModelBase {
}
