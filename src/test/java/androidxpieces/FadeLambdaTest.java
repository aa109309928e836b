/*
 * Runs the transform e_2.c builds for an AnimatedContentScope and checks the enter and exit fades
 * it sets up.
 */
package androidxpieces;

import static org.junit.Assert.assertEquals;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.animation.ContentTransform;
import androidx.compose.animation.Fade;
import androidx.compose.animation.TransitionData;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.e_2;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FadeLambdaTest {
    @Test
    public void fadesInAfterTheDelayAndOutAtOnce() {
        AnimatedContentScope<Object> scope = new AnimatedContentScope<>(new Transition<Object>("old", "content"),
                Alignment.Companion.getCenter(), LayoutDirection.Ltr);
        ContentTransform transform = (ContentTransform) e_2.c.invoke(scope);
        // Enter fades in from alpha 0 over 220 ms after a 90 ms delay, which is the exit's full
        // length, so the enter starts as the exit ends.
        assertEquals(new TransitionData(new Fade(0f, AnimationSpecKt.tween(220, 90, EasingKt.getFastOutSlowInEasing())), null, null, null),
                transform.getTargetContentEnter().getData$animation());
        // Exit fades to 0 over 90 ms with no delay, and its slide, size and scale parts are
        // expected to be null.
        assertEquals(new TransitionData(new Fade(0f, AnimationSpecKt.tween(90, 0, EasingKt.getFastOutSlowInEasing())), null, null, null),
                transform.getInitialContentExit().getData$animation());
    }
}
