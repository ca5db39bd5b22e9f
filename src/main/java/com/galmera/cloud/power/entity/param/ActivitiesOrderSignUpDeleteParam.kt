/*
 * Carries the activity and application ids that together identify one sign-up to delete.
 */
package com.galmera.cloud.power.entity.param

class ActivitiesOrderSignUpDeleteParam(var activityId:Long, var applyId:Long)
