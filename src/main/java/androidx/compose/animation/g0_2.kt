/*
 * Graphics-layer block that sets the layer's field e from the state holder d. Tag 0 reads the
 * value through the crossfade accessor, and any other tag through the enter/exit transition
 * accessor.
 */
package androidx.compose.animation

import androidx.compose.runtime.f2_2
import kotlin.jvm.internal.Lambda

class g0_2(@JvmField val d: f2_2<*>, @JvmField val c: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    fun a(graphicsLayer: androidx.compose.ui.graphics.f0_2) {
        when (c) {
            0 -> {
                graphicsLayer.e = `CrossfadeKt$Crossfade$1$1`.`_access$invoke$lambda_1`(d)
            }
            else -> {
                graphicsLayer.e = EnterExitTransitionKt.`_access$createModifier$lambda_4`(d)
            }
        }
    }

    /**
     * Both branches are identical, since the tag matters only inside a.
     */
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        when (c) {
            0 -> {
                a(p1 as androidx.compose.ui.graphics.f0_2)
                return unit
            }
            else -> {
                a(p1 as androidx.compose.ui.graphics.f0_2)
                return unit
            }
        }
    }
}
