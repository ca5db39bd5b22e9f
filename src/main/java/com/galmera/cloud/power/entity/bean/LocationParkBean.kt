/*
 * Each ProjectsBean keeps its own city besides the group's, and only ProjectsBean is Serializable.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/** 园区列表: the parks of one city. */
class LocationParkBean {
    var city: String? = null
    var projects: List<ProjectsBean>? = null

    class ProjectsBean : Serializable {
        var id: Long = 0
        var projectName: String = ""
        var city: String? = null
    }
}
