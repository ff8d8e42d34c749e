/*
 * Pins down DnsHelper's unrelated static helpers under Robolectric, with each test feeding fixed
 * inputs and checking exact outputs or exceptions. nextId keeps a prefix and counter in static
 * fields, so its test resets both first to stay independent of test order. The Context comes from
 * the Robolectric application, whose shadow package manager and assets supply the data the helpers
 * read.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import collection.HashedArray;
import duration.TimeScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ConcurrentModificationException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DnsHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lookupResolvesLocalhostAndRethrowsFailures() {
        // localhost resolves without a DNS server, and its first address must be a loopback one.
        List addresses = new DnsHelper().lookup("localhost");
        assertFalse(addresses.isEmpty());
        assertTrue(((InetAddress) addresses.get(0)).isLoopbackAddress());
        // A malformed IPv6 literal fails inside getAllByName without asking any DNS server.
        assertThrows(UnknownHostException.class, () -> new DnsHelper().lookup("[no-such-host"));
        // InetAddress.getAllByName answers null with the loopback address, but lookup is expected
        // to throw NullPointerException instead.
        assertThrows(NullPointerException.class, () -> new DnsHelper().lookup(null));
    }

    @Test
    public void nextIdCountsAfterRandomPrefix() {
        // An empty prefix is replaced on the next call by a fresh 4-character one, and the counter
        // restarts at 0.
        DnsHelper.idPrefix = "";
        DnsHelper.idCounter = 0;
        String first = DnsHelper.nextId();
        String prefix = DnsHelper.idPrefix;
        assertEquals(4, prefix.length());
        // An id is the prefix followed by the counter in decimal, which goes up by one on each
        // call.
        assertEquals(prefix + "0", first);
        assertEquals(prefix + "1", DnsHelper.nextId());
    }

    @Test
    public void maskBlockIdHidesLongIdsOnly() {
        String id = "01234567" + "abcdefghijklmnopqrstuvwxyz012345";
        // The 40-character id loses its first 8 characters, which BlockId_ replaces; the last 32
        // stay visible.
        assertEquals("BlockId_abcdefghijklmnopqrstuvwxyz012345", DnsHelper.maskBlockId(id));
        // A 5-character id and null pass through unchanged.
        assertEquals("short", DnsHelper.maskBlockId("short"));
        assertNull(DnsHelper.maskBlockId(null));
    }

    @Test
    public void isMarketCallerAcceptsOnlyMarketPackage() {
        // The shadow package manager maps uids to package names; uid 1003 has no name and must not
        // count as the market caller.
        shadowOf(context.getPackageManager()).setNameForUid(1001, "com.xiaomi.market");
        shadowOf(context.getPackageManager()).setNameForUid(1002, "com.example.other");
        assertTrue(DnsHelper.isMarketCaller(context, 1001));
        assertFalse(DnsHelper.isMarketCaller(context, 1002));
        assertFalse(DnsHelper.isMarketCaller(context, 1003));
    }

    @Test
    public void readAssetTextReadsAssetOrGivesEmpty() {
        // The asset is read in full, including its trailing newline; a missing asset gives an
        // empty string rather than an exception.
        assertEquals("hello asset\n", DnsHelper.readAssetText(context, "greeting.txt"));
        assertEquals("", DnsHelper.readAssetText(context, "missing.txt"));
    }

    @Test
    public void rangeEqualsAndCheckOffsetAndCount() {
        byte[] a = {1, 2, 3, 4};
        byte[] b = {9, 2, 3, 5};
        // Two bytes from index 1 are {2,3} in both arrays; three bytes reach 4 against 5, so the
        // second call is false.
        assertTrue(DnsHelper.rangeEquals(a, 1, b, 1, 2));
        assertFalse(DnsHelper.rangeEquals(a, 1, b, 1, 3));
        // Offset 4 plus 6 bytes ends exactly at size 10 and passes; 7 bytes would end at 11, so
        // that call throws with all three values in the message.
        DnsHelper.checkOffsetAndCount(10, 4, 6);
        ArrayIndexOutOfBoundsException e = assertThrows(ArrayIndexOutOfBoundsException.class, () -> DnsHelper.checkOffsetAndCount(10, 4, 7));
        assertEquals("size=10 offset=4 byteCount=7", e.getMessage());
    }

    @Test
    public void findIndexProbesRunsOfEqualHashes() {
        HashedArray array = new HashedArray();
        // The hashes ascend, with a run of three 5s at indexes 1 to 3, and items line up with them
        // by index.
        array.hashes = new int[]{3, 5, 5, 5, 7};
        array.items = new Object[]{"a", "b", "c", "d", "e"};
        array.size = 5;
        // Hash 7 occurs once, so the binary search hit at index 4 comes back directly.
        assertEquals(4, DnsHelper.findIndex(array, "e", 7));
        // The binary search lands in the middle of the run, at index 2.
        assertEquals(3, DnsHelper.findIndex(array, "d", 5));
        // b lies before the landing index, so the run must also be searched backward.
        assertEquals(1, DnsHelper.findIndex(array, "b", 5));
        // Hash 5 exists but no item equals x, so the result is ~4, the slot just past the run of
        // 5s.
        assertEquals(~4, DnsHelper.findIndex(array, "x", 5));
        // Hash 4 is absent, so the search's own complement comes back: ~1, the slot before the
        // first 5.
        assertEquals(~1, DnsHelper.findIndex(array, "x", 4));
        array.size = 9;
        // With size 9, the search for 9 moves low to 5 and then reads index 6, past the
        // five-element array; findIndex reports this as ConcurrentModificationException, not as an
        // index error.
        assertThrows(ConcurrentModificationException.class, () -> DnsHelper.findIndex(array, "x", 9));
    }

    @Test
    public void toHexStringSkipsLeadingZeros() {
        // Zero still prints one digit, 0x1A0 loses its leading zeros, and -1 prints all eight
        // nibbles because the int is read as unsigned.
        assertEquals("0", DnsHelper.toHexString(0));
        assertEquals("1A0", DnsHelper.toHexString(0x1A0));
        assertEquals("FFFFFFFF", DnsHelper.toHexString(-1));
    }

    @Test
    public void appendValueHandlesEachKind() {
        StringBuilder sb = new StringBuilder();
        // A given Mapper formats the value; without one, null prints as "null", a Character as
        // itself and a number as its decimal form.
        DnsHelper.appendValue(sb, 5, value -> "<" + value + ">");
        DnsHelper.appendValue(sb, null, null);
        DnsHelper.appendValue(sb, 'c', null);
        DnsHelper.appendValue(sb, 42, null);
        assertEquals("<5>nullc42", sb.toString());
    }

    @Test
    public void convertDurationTruncatesAndLifecycleOwnerIsTagged() {
        // The remainder of 999 ms is dropped, not rounded.
        assertEquals(1, DnsHelper.convertDuration(1999, TimeScale.MILLISECONDS, TimeScale.SECONDS));
        View view = new View(context);
        LifecycleOwner owner = () -> null;
        DnsHelper.setLifecycleOwner(view, owner);
        // setLifecycleOwner must store the owner as a view tag under the fixed key that the test
        // reads back.
        assertSame(owner, view.getTag(2131230999));
    }
}
