// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.model

/** Marks a request-parameter class. */
interface BaseParamsInfo
