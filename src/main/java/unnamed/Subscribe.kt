package unnamed

/** EventBus's subscriber annotation (it carries threadMode). */
typealias Subscribe = org.greenrobot.eventbus.Subscribe
