package com.galmera.cloud.power.entity.event

/** 严选刷新 */
class StrictEvent
