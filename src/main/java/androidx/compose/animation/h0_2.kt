/*
 * Re-invokes one of five composables with stored arguments: tag 0 Crossfade, 1 SelectionContainer,
 * 2 MaterialTheme, 3 DropdownMenuContent, and any other tag Popup. Three constructors fill the
 * same seven fields. The first two fix the tag at 3 and 1, and the third takes it from the caller.
 * Each constructor's slot assignment has to match the argument order its tag's branch reads in
 * invoke, or a cast fails at call time.
 */
package androidx.compose.animation

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.material.Colors
import androidx.compose.material.MaterialThemeKt
import androidx.compose.material.MenuKt
import androidx.compose.material.Shapes
import androidx.compose.material.b9_2
import androidx.compose.ui.window.AndroidPopup_androidKt
import kotlin.jvm.internal.Lambda

class h0_2 : Lambda<Any?>, Function2<Any?, Any?, Any?> {

    /**
     * Tag that selects which composable invoke calls.
     */
    @JvmField
    val c: Int

    /**
     * n, p and d are generic argument slots; their meaning depends on c.
     */
    @JvmField
    val n: Any?

    @JvmField
    val p: Any?

    @JvmField
    val d: Any?

    @JvmField
    val q: Function<*>

    /**
     * Changed flags stored at construction and passed on with the low bit set.
     */
    @JvmField
    val e: Int

    /**
     * Defaults mask passed through unchanged.
     */
    @JvmField
    val k: Int

    constructor(
        state: MutableTransitionState<*>,
        expandedState: androidx.compose.runtime.s0_2<*>,
        modifier: androidx.compose.ui.k,
        content: Function3<*, *, *, *>,
        changed: Int,
        defaults: Int
    ) : super(2) {
        // Expanded state goes to p and the modifier to d, matching branch 3, which reads n, p,
        // then d.
        c = 3
        n = state
        p = expandedState
        d = modifier
        q = content
        e = changed
        k = defaults
    }

    constructor(
        modifier: androidx.compose.ui.k,
        selection: androidx.compose.foundation.text.selection.n_2,
        onSelectionChange: Function1<*, *>,
        content: Function2<*, *, *>,
        changed: Int,
        defaults: Int
    ) : super(2) {
        // Modifier goes to d and selection to n, matching branch 1, which reads d, n, then p.
        c = 1
        d = modifier
        n = selection
        p = onSelectionChange
        q = content
        e = changed
        k = defaults
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        content: Function<*>,
        changed: Int,
        defaults: Int,
        type: Int
    ) : super(2) {
        // Arguments map first to n, second to d and third to p; branches 0, 2 and the default read
        // them in that order.
        c = type
        n = first
        d = second
        p = third
        q = content
        e = changed
        k = defaults
    }

    /**
     * Every tag follows the same path here, and the real choice happens in the typed overload.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (c) {
            0 -> {
                invoke(p1 as androidx.compose.runtime.i_2, (p2 as Number).toInt())
                return unit
            }
            1 -> {
                invoke(p1 as androidx.compose.runtime.i_2, (p2 as Number).toInt())
                return unit
            }
            2 -> {
                invoke(p1 as androidx.compose.runtime.i_2, (p2 as Number).toInt())
                return unit
            }
            3 -> {
                invoke(p1 as androidx.compose.runtime.i_2, (p2 as Number).toInt())
                return unit
            }
            else -> {
                invoke(p1 as androidx.compose.runtime.i_2, (p2 as Number).toInt())
                return unit
            }
        }
    }

    /**
     * Every branch passes e or 1 as the changed flags, setting the low bit on each call, and
     * passes k as stored.
     */
    fun invoke(composer: androidx.compose.runtime.i_2, changed: Int) {
        when (c) {
            0 -> CrossfadeKt.Crossfade(
                n,
                d as androidx.compose.ui.k,
                p as androidx.compose.animation.core.x_2<*>,
                q as Function3<Any?, Any?, Any?, Any?>,
                composer,
                e or 1,
                k
            )
            1 -> SelectionContainerKt.SelectionContainer(
                d as androidx.compose.ui.k,
                n as androidx.compose.foundation.text.selection.n_2,
                p as Function1<Any?, Any?>,
                q as Function2<Any?, Any?, Any?>,
                composer,
                e or 1,
                k
            )
            2 -> MaterialThemeKt.MaterialTheme(
                n as Colors,
                d as b9_2,
                p as Shapes,
                q as Function2<Any?, Any?, Any?>,
                composer,
                e or 1,
                k
            )
            3 -> MenuKt.DropdownMenuContent(
                n as MutableTransitionState<*>,
                p as androidx.compose.runtime.s0_2<*>,
                d as androidx.compose.ui.k,
                q as Function3<Any?, Any?, Any?, Any?>,
                composer,
                e or 1,
                k
            )
            else -> AndroidPopup_androidKt.Popup(
                n as androidx.compose.ui.window.r_2,
                d as Function0<Any?>,
                p as androidx.compose.ui.window.s_2,
                q as Function2<Any?, Any?, Any?>,
                composer,
                e or 1,
                k
            )
        }
    }
}
