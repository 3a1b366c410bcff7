/*
 * Exposes FlowCollector.emit as a plain three-argument function taking collector, value and
 * continuation, with an unchecked cast to Any? types.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

internal object FlowEmitHolder {
    // 暴露emit函数作为属性
    @Suppress("UNCHECKED_CAST")
    val emitFunction: Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> =
        FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}
