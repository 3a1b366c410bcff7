// Stand-in for kotlinx.coroutines.internal.b, an obfuscated class of the kotlinx-coroutines build the
// app shipped with (not in the released jar): only its nested b_2, the prepare-operation type that
// unnamed.ClosedChannel takes as a parameter.
package kotlinx.coroutines.internal

open class b {
    class b_2
}
