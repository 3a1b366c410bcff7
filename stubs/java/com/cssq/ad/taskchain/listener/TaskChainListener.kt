// Stand-in for the maker's ad SDK (com.cssq.ad): the screen that runs the start-up tasks.
package com.cssq.ad.taskchain.listener

import com.cssq.ad.taskchain.TaskType

interface TaskChainListener {
    /** Runs [type]; a task the listener runs ends with TaskChain.nextTask. */
    fun task(type: TaskType)

    /** Every task has run. */
    fun taskComplete()
}
