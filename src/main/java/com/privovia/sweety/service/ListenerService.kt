/*
 * Extends the platform notification listener service without overriding any of its callbacks.
 */
package com.privovia.sweety.service

import android.service.notification.NotificationListenerService

class ListenerService : NotificationListenerService() {
}
