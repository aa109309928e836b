/*
 * Checks that DependencyContainer, wrapping an a_2 built from declared dependencies and events and
 * an i_2 built from an instance map, hands out only what was declared. A type present in the map
 * but not declared is refused with DependencyException, as is a declared type asked for through
 * the other accessor. An EventPublisher obtained through it forwards only event types in the
 * declared set.
 */
package paymentauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.auth0.android.provider.DependencyContainer;
import com.google.firebase.components.DependencyException;
import com.google.firebase.components.a_2;
import com.google.firebase.components.i_2;
import com.google.firebase.components.l_2;
import com.google.firebase.components.r_2;

import org.junit.Test;

import events.EventPublisher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComponentViewTest {

    @Test
    public void handsOutOnlyDeclaredDependenciesAndPublishesOnlyDeclaredEvents() {
        List<Object> published = new ArrayList<>();
        // The list's add serves as the publisher, so every forwarded event can be counted.
        EventPublisher publisher = published::add;
        // Keys come from r_2.a with the class; Integer is present here but never declared.
        Map<r_2, Object> instances = new HashMap<>();
        instances.put(r_2.a(String.class), "declared");
        instances.put(r_2.a(Integer.class), 7);
        instances.put(r_2.a(Long.class), 9L);
        instances.put(r_2.a(EventPublisher.class), publisher);
        Set<l_2> dependencies = new HashSet<>();
        // String and Long are declared with the same middle number but last numbers 0 and 1; the
        // test expects a to serve String only and c to serve Long only.
        dependencies.add(new l_2(r_2.a(String.class), 1, 0));
        dependencies.add(new l_2(r_2.a(Long.class), 1, 1));
        Set<Class> events = new HashSet<>();
        events.add(String.class);
        DependencyContainer view = new DependencyContainer(new a_2(dependencies, events), new i_2(instances));

        assertEquals("declared", view.a(String.class));
        assertEquals(9L, view.c(Long.class).get());
        // Integer is in the map but undeclared, so it is refused.
        assertThrows(DependencyException.class, () -> view.a(Integer.class));
        assertThrows(DependencyException.class, () -> view.c(String.class));

        // The EventPublisher itself is fetched through a, although it is not among the declared
        // dependencies.
        EventPublisher wrapped = (EventPublisher) view.a(EventPublisher.class);
        wrapped.publish("sold");
        // Integer is not a declared event type, so publishing 5 throws and never reaches the list.
        assertThrows(DependencyException.class, () -> wrapped.publish(5));
        assertEquals(1, published.size());
        // The same String object arrives, not an equal copy.
        assertSame("sold", published.get(0));
    }
}
