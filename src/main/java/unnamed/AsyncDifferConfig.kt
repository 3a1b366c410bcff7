/*
 * Holds the executors and item callback used for list diffing, built through Builder. When no
 * background executor is given, build falls back to one two-thread pool. That pool is created
 * lazily and shared by every config built that way, while the main-thread executor is passed
 * through as the builder holds it.
 */
package unnamed

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AsyncDifferConfig<T>(
    @get:RestrictTo(RestrictTo.Scope.LIBRARY)
    val mainThreadExecutor: Executor?,
    private val backgroundThreadExecutor: Executor,
    val diffCallback: DiffUtil.ItemCallback<T>
) {
    class Builder<T: Any?>(private val mDiffCallback: DiffUtil.ItemCallback<T>) {
        private var backgroundExecutor: Executor? = null

        private var mainThreadExecutor: Executor? = null

        fun build(): AsyncDifferConfig<T> {
            if (backgroundExecutor == null) {
                // The lock makes sure concurrent builds create only one pool, and keeping it in
                // the companion lets every later build reuse it.
                synchronized(executorLock) {
                    if (defaultExecutor == null) {
                        defaultExecutor = Executors.newFixedThreadPool(2)
                    }
                }
                backgroundExecutor = defaultExecutor
            }
            return AsyncDifferConfig(
                mainThreadExecutor,
                backgroundExecutor!!,
                mDiffCallback
            )
        }

        companion object {
            private val executorLock = Any()
            private var defaultExecutor: Executor? = null
        }
    }

}
