package unnamed

import com.cssq.base.config.ProjectConfig

object AppStatus {
    /** Quitting finishes only the current screen when it is the only one open. */
    fun shouldFinishCurrentOnly(): Boolean = ProjectConfig.activityList.size <= 1
}
