package com.galmera.cloud.power.entity.param

/** An extra field of an activity's sign-up form. */
class SignUpPostBean
