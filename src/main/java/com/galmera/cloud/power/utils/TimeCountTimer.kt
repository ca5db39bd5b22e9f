package com.galmera.cloud.power.utils

import android.os.CountDownTimer

/**
 * 倒计时: hands each tick and the end to the listener.
 */
class TimeCountTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    interface TimeCountTimerListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    private var listener: TimeCountTimerListener? = null

    fun setTimerListener(listener: TimeCountTimerListener) {
        this.listener = listener
    }

    override fun onTick(millisUntilFinished: Long) {
        listener?.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        listener?.onFinish()
    }
}
