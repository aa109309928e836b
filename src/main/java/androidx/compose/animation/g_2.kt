/*
 * Three-argument lambda with two uses. Tag 0 measures with the incoming constraints, reports a
 * layout of the placeable's own size and places it through f_2 tag 0 with the ContentTransform in
 * d. Any other tag returns the spec captured in d.
 */
package androidx.compose.animation

import kotlin.jvm.internal.Lambda

class g_2(@JvmField val c: Int, @JvmField val d: Any?) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (c) {
            0 -> {
                val measureScope = p1 as androidx.compose.ui.layout.b0_2
                val measurable = p2 as androidx.compose.ui.layout.y
                val constraints = (p3 as j0.a_2).a
                // The constraints arrive boxed and are unwrapped from field a before measuring.
                val placeable = measurable.measure_BRTryo0(constraints)
                return g8.b_2.x(
                    measureScope,
                    placeable.width,
                    placeable.height,
                    f_2(0, placeable, d as ContentTransform)
                )
            }
            else -> {
                val segment = p1 as androidx.compose.animation.core.a1_2<*>
                val composer = p2 as androidx.compose.runtime.i_2
                (p3 as Number).toInt()
                // The group is opened and closed around reading d so the composer's group
                // structure stays balanced.
                composer.startReplaceableGroup(2090118723)
                val spec = d as androidx.compose.animation.core.x_2<*>
                composer.endReplaceableGroup()
                return spec
            }
        }
    }
}
