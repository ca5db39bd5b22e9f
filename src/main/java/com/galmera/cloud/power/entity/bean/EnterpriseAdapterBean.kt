package com.galmera.cloud.power.entity.bean

/** One card of the enterprise lists; with a message it is also the event of a failed enterprise centre. */
class EnterpriseAdapterBean<T>(val data: T)
