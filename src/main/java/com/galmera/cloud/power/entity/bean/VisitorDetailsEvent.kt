/*
 * Declares an empty Serializable class that carries no data beyond its type.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class VisitorDetailsEvent : Serializable
