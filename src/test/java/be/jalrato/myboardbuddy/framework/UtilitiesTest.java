/*
 * Covers small helpers: Input validation and its error callback, ordered string replacement,
 * CommonUtil null handling and reverse map lookups, click debouncing, the ValueFormatException
 * message, the Cache key store and RxBus delivery. Cache and RxBus are reached through static or
 * singleton access, so their state lasts across tests in the same process, which is why the cache
 * test removes what it puts and the bus test disposes both subscriptions.
 */
package be.jalrato.myboardbuddy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import be.jalrato.myboardbuddy.app.core.cache.Cache;
import be.jalrato.myboardbuddy.app.core.cache.Key;
import be.jalrato.myboardbuddy.app.core.rx.RxBus;
import be.jalrato.myboardbuddy.framework.core.debounce.Debouncer;
import be.jalrato.myboardbuddy.framework.core.exceptions.ValueFormatException;
import be.jalrato.myboardbuddy.framework.core.model.Input;
import be.jalrato.myboardbuddy.framework.core.model.Replace;
import be.jalrato.myboardbuddy.framework.core.util.CommonUtil;
import be.jalrato.myboardbuddy.framework.ui.listener.OnClickListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * validate returns 7 for empty content and -1 otherwise; the tests treat -1 as valid and 7 as
     * the error resource handed to the callback.
     */
    static class Name extends Input {
        Name(String content, be.jalrato.myboardbuddy.framework.core.general.Callback<Integer> errors) {
            super(content, errors);
        }

        @Override
        protected int validate(String content) {
            return content.isEmpty() ? 7 : -1;
        }
    }

    @Test
    public void inputReportsItsErrorThroughTheCallback() {
        List<Integer> errors = new ArrayList<>();
        assertTrue(new Name("ann", errors::add).isValid());
        Name empty = new Name("", errors::add);
        assertFalse(empty.isValid());
        assertEquals(List.of(7), errors);

        // A null callback must not throw: validation still fails, the error resource is kept, and
        // invokeError simply has no one to tell.
        Name unheard = new Name("", null);
        assertFalse(unheard.isValid());
        assertEquals(7, unheard.getErrorResource());
        unheard.invokeError(3);
    }

    @Test
    public void replaceRunsItsOpsInOrder() {
        // Each Op takes the replacement first and then the strings it replaces, applied in order:
        // "abcb" becomes "bbcb" (a to b), then "bcb" (bb to b), then "!c!" (b to !). Replacing
        // "bb" before "a" would give "!!c!", so the order matters.
        Replace replace = new Replace(new Replace.Op("b", "a", "bb"), new Replace.Op("!", "b"));
        assertEquals("!c!", replace.exec("abcb"));
        assertEquals("same", new Replace().exec("same"));
    }

    @Test
    public void commonUtilHandlesNullsAndLooksKeysUp() {
        assertEquals("d", CommonUtil.nonNull(null, "d"));
        // An empty string is not null, so nonNull keeps it instead of the default.
        assertEquals("", CommonUtil.nonNull("", "d"));
        assertTrue(CommonUtil.isNullOrEmpty((String) null) && CommonUtil.isNullOrEmpty("") && CommonUtil.isNullOrEmpty(new ArrayList<>()));
        // A null action or callback must be skipped without throwing.
        CommonUtil.tryPerform(null);
        CommonUtil.tryInvoke(null, 1);
        List<Integer> invoked = new ArrayList<>();
        CommonUtil.tryInvoke(invoked::add, 1);
        assertEquals(List.of(1), invoked);

        // LinkedHashMap keeps insertion order, so the first key for value 1 is "one", not "uno",
        // and reverseLookupAll lists both in that order.
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("one", 1);
        map.put("uno", 1);
        map.put("two", 2);
        assertEquals("one", CommonUtil.reverseLookup(map, 1));
        assertEquals("none", CommonUtil.reverseLookup(map, 3, "none"));
        assertEquals(List.of("one", "uno"), CommonUtil.reverseLookupAll(map, 1));
    }

    @Test
    public void debouncerLetsOneClickThroughPerInterval() {
        // With a 10 s interval, a second isReady straight after the first must be false.
        Debouncer debouncer = new Debouncer(10_000);
        assertTrue(debouncer.isReady());
        assertFalse(debouncer.isReady());

        int[] clicks = { 0 };
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }
        };
        // The view overload forwards to onClick(), so two immediate clicks inside the debounce
        // window count as one.
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void valueFormatExceptionNamesTheValueAndType() {
        assertEquals("\"12a\" is not a proper Integer format", new ValueFormatException("12a", Integer.class).getMessage());
    }

    @Test
    public void cacheKeepsAndRemovesValues() {
        // A missing key gives the supplied default, and remove returns the removed value and
        // leaves get returning null.
        assertEquals("none", Cache.get(Key.CURRENT_NETWORK, "none"));
        Cache.put(Key.CURRENT_NETWORK, "x");
        assertEquals("x", Cache.get(Key.CURRENT_NETWORK));
        assertEquals("x", Cache.remove(Key.CURRENT_NETWORK));
        assertNull(Cache.get(Key.CURRENT_NETWORK));
    }

    @Test
    public void rxBusDeliversOnlyTheExactClass() {
        List<Object> numbers = new ArrayList<>();
        List<Object> integers = new ArrayList<>();
        Disposable a = RxBus.getInstance().register(Number.class, numbers::add, Schedulers.trampoline());
        Disposable b = RxBus.getInstance().register(Integer.class, integers::add, Schedulers.trampoline());
        // Posting an Integer reaches only the Integer subscriber and not the Number one, so
        // matching is by exact class. The trampoline scheduler delivers on the posting thread, so
        // the lists are filled before the asserts.
        RxBus.getInstance().post(5);
        a.dispose();
        b.dispose();
        assertTrue(numbers.isEmpty());
        assertEquals(List.of(5), integers);
    }
}
