/*
 * Packs many unrelated one-argument callbacks into one class. invoke(Any?) switches on c and casts
 * the argument and the captured d and e to the types that branch expects. It then either does the
 * work inline or forwards to a typed overload (text value, animation frame, placement, semantics,
 * drawing, failure cause), which switches on c again. Each overload handles only its own tags and
 * sends any other tag to its else branch, so reaching one with the wrong tag runs the wrong body
 * or fails a cast. Most branches return Unit, but tag 1 returns an animation spec, tag 5 a float
 * and tag 20 a Boolean.
 */
package androidx.compose.animation

import android.view.MotionEvent
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.g1_2
import androidx.compose.animation.core.h1_2
import androidx.compose.foundation.gestures.e3_2
import androidx.compose.foundation.gestures.q1_2
import androidx.compose.foundation.text.TextFieldState
import androidx.compose.material.RadioButtonKt
import androidx.compose.material.b4_2
import androidx.compose.material.c4_2
import androidx.compose.material.t3_2
import androidx.compose.runtime.f2_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.`PointerInteropFilter$pointerInputFilter$1`
import androidx.compose.ui.layout.`Placeable$PlacementScope`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.unit.IntSize
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.sync.MutexImpl
import okhttp3.internal.cache.DiskLruCache

/**
 * Shared one-argument lambda: [c] selects the body to run, [d] and [e] hold its captured values.
 */
class f_2(@JvmField val c: Int, @JvmField val d: Any?, @JvmField val e: Any?) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Reached for tags 7 and 8; any tag other than 7 takes the tag-8 path.
     */
    fun a(value: androidx.compose.ui.text.input.t_2) {
        when (c) {
            7 -> {
                // Compares against the value captured in d at construction, not the last one
                // passed, so e runs for every value that differs from that original and never for
                // an equal one.
                if ((d as androidx.compose.ui.text.input.t_2) != value) {
                    (e as Function1<Any?, Any?>).invoke(value)
                }
            }
            else -> {
                (d as TextFieldState).onValueChange.invoke(value)
                (e as androidx.compose.runtime.e1_2).invalidate()
            }
        }
    }

    /**
     * Reached for tags 2 and 6, once per animation frame.
     */
    fun invoke(scope: AnimationScope<*, *>) {
        when (c) {
            // Tag 2 passes d the current value plus the velocity vector mapped back through the
            // converter's b function.
            2 -> {
                (d as Function2<Any?, Any?, Any?>).invoke(
                    scope.value,
                    ((e as g1_2<*, *>) as h1_2<Any?, Any?>).b.invoke(scope.velocityVector)
                )
            }
            else -> {
                // Tag 6 turns absolute offsets into per-frame steps: with previous at (0,0) and
                // the value at (10,5) the delta is (10,5), and at (12,5) on the next frame it is
                // (2,0).
                val current = (scope.value as Offset).unbox_impl()
                // The LongRef is shared across calls and holds the offset seen on the previous
                // frame.
                val previous = d as Ref.LongRef
                val delta = Offset.minus_MK_Hz9U(current, previous.element)
                com.bumptech.glide.e_2.X(e as e3_2, 0.0f, delta, 0.0f, 5)
                // Updating after the call makes the next delta measure from this frame; without it
                // each call would resend the full distance since the first frame.
                previous.element = (scope.value as Offset).unbox_impl()
            }
        }
    }

    /**
     * Placement bodies for tags 0, 14, 15 and 16; every one places d at the origin (0, 0).
     */
    fun invoke(scope: `Placeable$PlacementScope`) {
        when (c) {
            // Tag 0 takes the z-index from the ContentTransform in e.
            0 -> scope.place(
                d as androidx.compose.ui.layout.l0_2,
                0,
                0,
                (e as ContentTransform).targetContentZIndex
            )
            // Tag 14 uses e's field c as the z-index.
            14 -> scope.place(
                d as androidx.compose.ui.layout.l0_2,
                0,
                0,
                (e as androidx.compose.ui.l_2).c
            )
            // Tags 15 and 16 place d through a graphics layer and differ only in which of e's
            // fields is passed as the layer argument.
            15 -> `Placeable$PlacementScope`.`placeWithLayer$default`(
                scope,
                d as androidx.compose.ui.layout.l0_2,
                0,
                0,
                0.0f,
                (e as androidx.compose.ui.graphics.i_2).c,
                4,
                null
            )
            else -> `Placeable$PlacementScope`.`placeWithLayer$default`(
                scope,
                d as androidx.compose.ui.layout.l0_2,
                0,
                0,
                0.0f,
                (e as androidx.compose.ui.graphics.k0_2).z,
                4,
                null
            )
        }
    }

    /**
     * Semantics bodies for tags 11 and 12.
     */
    fun invoke(receiver: androidx.compose.ui.semantics.s_2) {
        when (c) {
            // Tag 11 registers exactly one action: a when the state is Concealed, d otherwise,
            // each built from the state and the value in e with a different variant number.
            11 -> {
                val state = d as androidx.compose.material.y
                if (state.currentValue == androidx.compose.material.z_2.Concealed) {
                    androidx.compose.ui.semantics.q_2.a(
                        receiver,
                        androidx.compose.material.o_2(state, e as kotlinx.coroutines.c0_2, 0)
                    )
                } else {
                    androidx.compose.ui.semantics.q_2.d(
                        receiver,
                        androidx.compose.material.o_2(state, e as kotlinx.coroutines.c0_2, 1)
                    )
                }
            }
            else -> {
                // Tag 12 adds nothing while the sheet is Hidden.
                val sheetState = d as b4_2
                if (sheetState.currentValue != c4_2.Hidden) {
                    val scope = e as kotlinx.coroutines.c0_2
                    // Any non-hidden sheet always gets action c.
                    androidx.compose.ui.semantics.q_2.c(receiver, t3_2(sheetState, scope, 1))
                    val currentValue = sheetState.currentValue
                    val halfExpanded = c4_2.HalfExpanded
                    // A half-expanded sheet also gets d. Another sheet gets a only if HalfExpanded
                    // is among its anchors, so a sheet without that anchor keeps just action c.
                    if (currentValue == halfExpanded) {
                        androidx.compose.ui.semantics.q_2.d(receiver, t3_2(sheetState, scope, 2))
                    } else if (sheetState.`getAnchors$material_release`().values.contains(halfExpanded)) {
                        androidx.compose.ui.semantics.q_2.a(receiver, t3_2(sheetState, scope, 3))
                    }
                }
            }
        }
    }

    /**
     * Drawing bodies for tags 3 and 4.
     */
    fun invoke(drawScope: w.d_2) {
        when (c) {
            3 -> {
                // Content is drawn first, so the extra drawing by s lands on top of it.
                drawScope.drawContent()
                // Tag 3 passes field a of the value in d, while tag 4 passes d itself; both use
                // the same e and trailing arguments.
                j8.d_2.s(
                    drawScope,
                    (d as androidx.compose.ui.graphics.v_2).a,
                    e as androidx.compose.ui.graphics.j_2,
                    0.0f,
                    null,
                    60
                )
            }
            else -> {
                drawScope.drawContent()
                j8.d_2.s(
                    drawScope,
                    d as androidx.compose.ui.graphics.z_2,
                    e as androidx.compose.ui.graphics.j_2,
                    0.0f,
                    null,
                    60
                )
            }
        }
    }

    /**
     * Central dispatch: each tag either runs inline or forwards to the overload that handles it.
     */
    override fun invoke(p1: Any?): Any? {
        when (c) {
            0 -> {
                invoke(p1 as `Placeable$PlacementScope`)
                return Unit
            }
            // Tag 1 chooses the size animation spec for a transition segment from the measured
            // sizes of its initial and target states.
            1 -> {
                val segment = p1 as androidx.compose.animation.core.a1_2<*>
                val scope = d as AnimatedContentScope<*>
                // A state missing from the map, or one whose holder is empty, counts as
                // IntSize.Zero, so a never-measured initial state animates from zero size.
                val initialSizeState =
                    scope.`getTargetSizeMap$animation_release`().get(segment.initialState) as f2_2<*>?
                val initialSize: IntSize? =
                    if (initialSizeState == null) null else initialSizeState.value as IntSize?
                val initial: Long = if (initialSize == null) IntSize.Zero else initialSize.unbox_impl()
                val targetSizeState =
                    scope.`getTargetSizeMap$animation_release`().get(segment.targetState) as f2_2<*>?
                val targetSize: IntSize? =
                    if (targetSizeState == null) null else targetSizeState.value as IntSize?
                val target: Long = if (targetSize == null) IntSize.Zero else targetSize.unbox_impl()
                // Without a size transform a default spec from Q is used; otherwise the
                // transform's b receives the initial and target sizes, in that order.
                val sizeTransform = (e as l_2).d.value as y0_2?
                val spec: androidx.compose.animation.core.x_2<*> = if (sizeTransform == null) {
                    com.bumptech.glide.d_2.Q(null, 7)
                } else {
                    (sizeTransform as z0_2).b.invoke(
                        IntSize.box_impl(initial),
                        IntSize.box_impl(target)
                    ) as androidx.compose.animation.core.x_2<*>
                }
                return spec
            }
            2 -> {
                invoke(p1 as AnimationScope<*, *>)
                return Unit
            }
            3 -> {
                invoke(p1 as w.d_2)
                return Unit
            }
            4 -> {
                invoke(p1 as w.d_2)
                return Unit
            }
            5 -> {
                // Tag 5 converts delta through e, hands it to a together with e and 2, converts
                // the result back and returns what remains. If delta is 10 and the round trip
                // yields 4, it returns 6.
                val delta = (p1 as Number).toFloat()
                val scrollLogic = d as androidx.compose.foundation.gestures.f2_2
                return delta - scrollLogic.e(scrollLogic.a(e as q1_2, scrollLogic.e(delta), 2))
            }
            6 -> {
                invoke(p1 as AnimationScope<*, *>)
                return Unit
            }
            7 -> {
                a(p1 as androidx.compose.ui.text.input.t_2)
                return Unit
            }
            8 -> {
                a(p1 as androidx.compose.ui.text.input.t_2)
                return Unit
            }
            // Tag 9 applies the edit command list to the processor and gives the resulting value
            // to the callback in e.
            9 -> {
                val commands = p1 as List<*>
                val processor = d as EditProcessor
                (e as Function1<Any?, Any?>).invoke(processor.apply(commands))
                return Unit
            }
            // Tag 10 calls G on the change only when the observer's b returns true for the
            // change's field c and the adjustment in e.
            10 -> {
                val change = p1 as androidx.compose.ui.input.pointer.h_2
                val selectionObserver = d as androidx.compose.foundation.text.selection.j_2
                val selectionAdjustment = e as androidx.compose.foundation.text.selection.o_2
                if (selectionObserver.b(change.c, selectionAdjustment)) {
                    f9.a_2.G(change)
                }
                return Unit
            }
            11 -> {
                invoke(p1 as androidx.compose.ui.semantics.s_2)
                return Unit
            }
            12 -> {
                invoke(p1 as androidx.compose.ui.semantics.s_2)
                return Unit
            }
            // Tag 13 draws the radio button with two values read from the state holders d and e.
            13 -> {
                val drawScope = p1 as w.g_2
                RadioButtonKt.`_access$drawRadio_Hht5A8o`(
                    drawScope,
                    RadioButtonKt.`_access$RadioButton$lambda_2`(d as f2_2<*>),
                    RadioButtonKt.`_access$RadioButton$lambda_1`(e as f2_2<*>)
                )
                return Unit
            }
            14 -> {
                invoke(p1 as `Placeable$PlacementScope`)
                return Unit
            }
            15 -> {
                invoke(p1 as `Placeable$PlacementScope`)
                return Unit
            }
            16 -> {
                invoke(p1 as `Placeable$PlacementScope`)
                return Unit
            }
            17 -> {
                // Tag 17: actionMasked 0 is ACTION_DOWN, and only that event's result from the
                // filter decides the dispatching state.
                val event = p1 as MotionEvent
                val actionMasked = event.actionMasked
                if (actionMasked == 0) {
                    val inputFilter = d as `PointerInteropFilter$pointerInputFilter$1`
                    val filter = e as androidx.compose.ui.input.pointer.q_2
                    inputFilter.state = if (filter.onTouchEvent(event) as Boolean) {
                        androidx.compose.ui.input.pointer.o_2.Dispatching
                    } else {
                        androidx.compose.ui.input.pointer.o_2.NotDispatching
                    }
                } else {
                    // On every other action the filter still sees the event, but its result is
                    // ignored and the state stays as the down event left it.
                    val filter = e as androidx.compose.ui.input.pointer.q_2
                    filter.onTouchEvent(event)
                }
                return Unit
            }
            // Tag 18 sets the node's modifier to the incoming one followed by e, so e comes last
            // in the chain.
            18 -> {
                val modifier = p1 as androidx.compose.ui.k
                (d as LayoutNode).modifier = modifier.then(e as androidx.compose.ui.k)
                return Unit
            }
            // Tag 19 removes the holder from the owner's view when the owner is an
            // AndroidComposeView and does nothing there otherwise.
            19 -> {
                val owner = p1 as androidx.compose.ui.node.a0_2
                val view = owner as? AndroidComposeView
                if (view != null) {
                    view.removeAndroidView(d as androidx.compose.ui.viewinterop.c_2)
                }
                val viewRef = e as Ref.ObjectRef<Any?>
                val holder = d as androidx.compose.ui.viewinterop.c_2
                // The view is copied into the ref before the holder's view is set to null; in the
                // reverse order the ref would receive null.
                viewRef.element = holder.view
                holder.`setView$ui_release`(null)
                return Unit
            }
            // Tag 20 works as a filter predicate whose found flag lives in a BooleanRef and is
            // never reset. With e equal to x, the list [x, y, x] yields false, true, true.
            20 -> {
                val found = d as Ref.BooleanRef
                val alreadyFound = found.element
                var keep = true
                // Drops only the first element equal to the captured value.
                if (!alreadyFound && p1 == e) {
                    found.element = true
                    keep = false
                }
                return keep
            }
            // Tags 21 to 25 all forward to the Throwable overload, which picks the action by tag.
            21 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            22 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            23 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            24 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            25 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            else -> {
                // Any tag not listed above ends here and expects an IOException argument.
                p1 as IOException
                val cache = d as DiskLruCache
                val editor = e as okhttp3.internal.cache.f_2
                // The editor's c runs while holding the lock on the cache object, so it cannot
                // interleave with other code synchronized on that cache.
                synchronized(cache) {
                    editor.c()
                }
                return Unit
            }
        }
    }

    /**
     * Cleanup run with an optional cause for tags 21 to 25. The action depends only on the tag and
     * the captured values.
     */
    fun invoke(cause: Throwable?) {
        when (c) {
            // Tag 21 removes the Runnable in e from the handler's queue.
            21 -> (d as HandlerContext).handler.removeCallbacks(e as Runnable)
            22 -> {
                val job: kotlinx.coroutines.z0_2 = d as kotlinx.coroutines.r_2
                // Tag 22 cancels the job only while it is still active, with an AbortFlowException
                // built from e.
                if (job.isActive) {
                    job.cancel(AbortFlowException(e as kotlinx.coroutines.flow.k))
                }
            }
            // Tags 23 and 24 unlock with the owner read from e's field c; any other tag passes e
            // itself as the owner.
            23 -> (d as MutexImpl).unlock((e as kotlinx.coroutines.sync.d_2).c)
            24 -> (d as MutexImpl).unlock((e as kotlinx.coroutines.sync.e_2).c)
            else -> (d as MutexImpl).unlock(e)
        }
    }
}
