/*
 * Places a view translated to (7, 10) inside a 300 by 500 container and checks the values that the
 * two x_2 instances, built with 0 and 1, produce for it.
 */
package androidxpieces;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.transition.x_2;
import androidx.transition.y;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideGonePositionTest {
    @Test
    public void slidesOneContainerHeightUpOrDownAndKeepsX() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        container.addView(view);
        container.layout(0, 0, 300, 500);
        view.setTranslationX(7f);
        view.setTranslationY(10f);
        y up = new x_2(0);
        y down = new x_2(1);
        // The expected values are the view's y translation 10 minus and plus the container height
        // 500, giving -490 and 510; the x value stays at the translation 7.
        assertEquals(-490f, up.a(container, view), 0f);
        assertEquals(510f, down.a(container, view), 0f);
        assertEquals(7f, down.b(container, view), 0f);
    }
}
