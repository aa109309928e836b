/*
 * Builds a content transform that pairs a fade-in with a fade-out, each given its own spec.
 */
package androidx.compose.animation

import kotlin.jvm.internal.Lambda

class e_2 : Lambda<Any?>(1), Function1<AnimatedContentScope<Any?>, Any?> {
    override fun invoke(scope: AnimatedContentScope<Any?>): Any? {
        return fadeIn(
            animationSpec = com.bumptech.glide.d_2.d0(220, 90, null, 4)
        ) with fadeOut(
            animationSpec = com.bumptech.glide.d_2.d0(90, 0, null, 6)
        )
    }

    /**
     * One shared instance, since the lambda captures nothing.
     */
    companion object {
        @JvmField
        val c = e_2()
    }
}
