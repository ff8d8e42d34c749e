/*
 * Implements host lookup through InetAddress and gathers unrelated static helpers: id generation,
 * log masking, caller checks, asset reading, byte-range checks, hashed-array search, hex
 * formatting, value appending and duration conversion. The only shared state is the id prefix and
 * counter used by nextId; every other method works only on its arguments.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import arrays.ArrayLists;
import checks.Checks;
import collection.HashedArray;
import common.RandomIds;
import duration.TimeScale;
import format.Messages;
import functions.Mapper;
import hex.HexChars;
import logging.AppLog;
import network.HostResolver;
import search.IntBinarySearch;
import strings.StringBuilders;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ConcurrentModificationException;
import java.util.List;

public class DnsHelper implements HostResolver {

    /**
     * Empty until the first nextId call fills it, after which the same prefix is reused for the
     * life of the process.
     */
    public static String idPrefix = "";
    public static long idCounter = 0;

    public DnsHelper() {}

    /**
     * The first call with an empty prefix draws a 4-character random prefix, and every call
     * appends the current counter before incrementing it, so ids run prefix+"0", prefix+"1", and
     * so on.
     */
    public static String nextId() {
        if (TextUtils.isEmpty(idPrefix)) {
            idPrefix = RandomIds.randomString(4);
        }
        return idPrefix + idCounter++;
    }


    /**
     * Returns every address the platform resolver gives for the host. A NullPointerException from
     * the resolver is rewrapped as an UnknownHostException that keeps the original as its cause.
     */
    @Override
    public List lookup(String hostname) {
        try {
            Checks.checkParameter(hostname, "hostname");
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                Checks.checkValue(allByName, "getAllByName(...)");
                return ArrayLists.toList(allByName);
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable thrown) {
            // sneakyThrow only throws and never returns, so this throw statement just satisfies
            // the compiler. It lets checked exceptions such as UnknownHostException leave a method
            // that declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only ids of 32 or more characters are masked, by replacing their first 8 characters with
     * "BlockId_". A 40-character id becomes "BlockId_" plus its last 32 characters, while null,
     * empty or shorter ids come back unchanged.
     */
    public static String maskBlockId(String id) {
        if (!TextUtils.isEmpty(id) && id.length() >= 32) {
            try {
                return "BlockId_" + id.substring(8);
            } catch (Exception e) {
                AppLog.log("Exception occurred when filtering registration packet id for log. " + e);
                return "UnexpectedId";
            }
        }
        return id;
    }

    /**
     * Returns true only when the package manager names the uid as exactly that market package. A
     * null name, any other name, or an exception while asking is logged and yields false.
     */
    public static boolean isMarketCaller(Context context, int uid) {
        try {
            String nameForUid = context.getPackageManager().getNameForUid(uid);
            if (nameForUid == null) {
                AppLog.info("MarketCallerVerifier", "caller package is null for uid when upload log: ".concat(String.valueOf(uid)));
                return false;
            } else if ("com.xiaomi.market".equals(nameForUid)) {
                return true;
            } else {
                AppLog.info("MarketCallerVerifier", "caller is not market when upload log: ".concat(nameForUid));
                return false;
            }
        } catch (Exception e) {
            AppLog.error("MarketCallerVerifier", "market package name verify failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean isAtLeastTwo(int i) {
        return i >= 2;
    }

    /**
     * Sizes the buffer from available() and fills it with one read before decoding the bytes as
     * UTF-8. An IOException prints its stack trace and returns an empty string instead of
     * throwing.
     */
    public static String readAssetText(Context context, String fileName) {
        Checks.checkParameter(context, "context");
        Checks.checkParameter(fileName, "fileName");
        try {
            InputStream stream = context.getAssets().open(fileName);
            Checks.checkValue(stream, "open(...)");
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            Charset charset = Charset.forName("UTF-8");
            Checks.checkValue(charset, "forName(charsetName)");
            return new String(bytes, charset);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compares byteCount bytes starting at a[aOffset] and b[bOffset]. Indexes are not
     * checked here, and a byteCount of zero or less returns true.
     */
    public static final boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        Checks.checkParameter(a, "a");
        Checks.checkParameter(b, "b");
        for (int index = 0; index < byteCount; index++) {
            if (a[index + aOffset] != b[index + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Binary-searches the sorted hash array for the hash, then compares items with Checks.areEqual
     * to find the entry. A size mismatch during the search surfaces as IndexOutOfBoundsException
     * and is reported as ConcurrentModificationException. A negative search result is passed
     * straight back, and an empty array returns -1.
     */
    public static final int findIndex(HashedArray array, Object obj, int hash) {
        int size = array.size;
        if (size == 0) {
            return -1;
        }
        int index;
        try {
            index = IntBinarySearch.search(size, hash, array.hashes);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        if (index < 0 || Checks.areEqual(obj, array.items[index])) {
            return index;
        }
        // Several entries may share the hash: probe forwards, then backwards.
        int end;
        for (end = index + 1; end < size && array.hashes[end] == hash; end++) {
            if (Checks.areEqual(obj, array.items[end])) {
                return end;
            }
        }
        for (int start = index - 1; start >= 0 && array.hashes[start] == hash; start--) {
            if (Checks.areEqual(obj, array.items[start])) {
                return start;
            }
        }
        // Not found among equal hashes: the bitwise complement of the slot just past the run is
        // returned. For hashes [3,5,5,7] searching 5 with no matching item, end stops at 3 and the
        // result is ~3 = -4, so a caller can recover 3 with ~.
        return ~end;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values is negative if either sign bit is set, which rejects a negative
        // offset or count in one test. Comparing size - offset with byteCount avoids the overflow
        // that offset + byteCount could cause. For example, size 10 and offset 4 accept a
        // byteCount of 6 but reject 7.
        if ((offset | byteCount) >= 0 && offset <= size) {
            if (size - offset >= byteCount) {
                return;
            }
        }
        StringBuilder message = StringBuilders.wrap(size, "size=", " offset=");
        message.append(offset);
        message.append(" byteCount=");
        message.append(byteCount);
        throw new ArrayIndexOutOfBoundsException(message.toString());
    }

    public static final String toHexString(int i) {
        // Zero is handled first because stripping leading zeros from "00000000" would leave
        // nothing.
        if (i == 0) {
            return "0";
        }
        // Builds all eight nibbles from most to least significant. The & 15 mask keeps each digit
        // index in 0..15 even though >> copies the sign bit, so a negative input still yields
        // eight digits.
        char[] chars = new char[]{HexChars.DIGITS[(i >> 28) & 15], HexChars.DIGITS[(i >> 24) & 15], HexChars.DIGITS[(i >> 20) & 15], HexChars.DIGITS[(i >> 16) & 15], HexChars.DIGITS[(i >> 12) & 15], HexChars.DIGITS[(i >> 8) & 15], HexChars.DIGITS[(i >> 4) & 15], HexChars.DIGITS[i & 15]};
        // Skip leading zero digits
        int start = 0;
        // Because i is not zero, at least one nibble is nonzero and start stops at 7 or below. For
        // 0x1F0 the digits are "000001F0", start ends at 5, and the 3-character tail "1F0" is
        // returned.
        while (start < 8 && chars[start] == '0') {
            start++;
        }
        if (start < 0) {
            throw new IndexOutOfBoundsException(Messages.withIndex(start, "startIndex: ", ", endIndex: 8, size: 8"));
        }
        if (start > 8) {
            throw new IllegalArgumentException(Messages.withIndex(start, "startIndex: ", " > endIndex: 8"));
        }
        return new String(chars, start, 8 - start);
    }

    /**
     * A non-null transform takes priority and its result is cast to CharSequence. Otherwise a null
     * obj goes through append(CharSequence) and adds "null", a Character is added as a single
     * char, and anything else uses toString.
     */
    public static void appendValue(StringBuilder sb, Object obj, Mapper transform) {
        if (transform != null) {
            sb.append((CharSequence) transform.invoke(obj));
        } else if (obj == null || obj instanceof CharSequence) {
            sb.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            sb.append(((Character) obj).charValue());
        } else {
            sb.append(obj.toString());
        }
    }

    public static final long convertDuration(long value, TimeScale sourceUnit, TimeScale targetUnit) {
        Checks.checkParameter(sourceUnit, "sourceUnit");
        Checks.checkParameter(targetUnit, "targetUnit");
        // TimeUnit.convert truncates when converting to a coarser unit and saturates at
        // Long.MIN_VALUE or Long.MAX_VALUE on overflow. For example, 1500 milliseconds converts to
        // 1 second.
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit);
    }

    public static final void setLifecycleOwner(View view, LifecycleOwner owner) {
        Checks.checkParameter(view, "<this>");
        // Stores the owner as a view tag under a fixed key id, so reading it back needs getTag
        // with the same id.
        view.setTag(2131230999, owner);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
