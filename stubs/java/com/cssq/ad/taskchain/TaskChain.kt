// Stand-in for the maker's ad SDK (com.cssq.ad): runs the start-up tasks one after another. Each task
// is handed to the listener's task(type); an ad task is then shown by the ad stand-in, which moves on
// by itself, while any other task waits for nextTask. taskComplete() follows the last one.
package com.cssq.ad.taskchain

import android.app.Activity
import com.cssq.ad.SQAdManager
import com.cssq.ad.taskchain.listener.TaskChainListener

object TaskChain {
    private var tasks: List<TaskType> = emptyList()
    private var listener: TaskChainListener? = null
    private var index = 0

    fun setTask(activity: Activity, tasks: List<TaskType>, listener: TaskChainListener) {
        this.tasks = tasks.toList()
        this.listener = listener
        index = 0
    }

    fun startTask(activity: Activity) {
        index = 0
        run(activity)
    }

    /** Ends the running task [type] and starts the next; a call for any other task is ignored. */
    fun nextTask(activity: Activity, type: TaskType) {
        if (tasks.getOrNull(index) != type) return
        index++
        run(activity)
    }

    private fun run(activity: Activity) {
        val listener = listener ?: return
        val type = tasks.getOrNull(index)
        if (type == null) {
            this.listener = null
            listener.taskComplete()
            return
        }
        listener.task(type)
        if (type.isAd) SQAdManager.showInterstitial(activity, {}, { nextTask(activity, type) })
    }
}
