package unnamed

import org.greenrobot.eventbus.EventBus

object EventBusRegister {
    /**
     * Registers [subscriber] with the default bus unless it already is (the SDK's base activity
     * registers itself when regEvent() is true), so events are not delivered twice.
     */
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }
}
