/*
 * Concrete model class that inherits all behaviour from GpuReportModelBase unchanged.
 */
package tanks.client.lobby.models.g2

import projects.tanks.multiplatform.tanksservices.model.gpustat.GpuReportModelBase

class GpuReportModel : GpuReportModelBase()
