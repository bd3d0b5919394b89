/*
 * Reads and writes one JSON list of collected rings under a single key. Every call parses the
 * stored string afresh, so no list is cached and changes show on the next read.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obraren.callshow.base.bean.CollectedRing;

import java.util.ArrayList;
import java.util.List;

/** The rings the user collected, kept in SharedPrefs as JSON. */
public class CollectUtils {
    public static final String collectedRingsKey = "key_collected_rings";
    private static final Gson GSON = new Gson();

    public static List<CollectedRing> getCollectedRings() {
        String json = SharedPrefs.getString(collectedRingsKey);
        // Nothing stored, or a JSON null, gives a fresh empty list, so callers never get null.
        List<CollectedRing> rings = TextUtils.isEmpty(json) ? null
                : GSON.fromJson(json, new TypeToken<List<CollectedRing>>() {}.getType());
        return rings == null ? new ArrayList<>() : rings;
    }

    public static boolean isCollected(String ringId) {
        for (CollectedRing ring : getCollectedRings()) {
            // An empty or null id never matches, not even a ring stored with no id.
            if (!TextUtils.isEmpty(ringId) && ringId.equals(ring.getRingId())) {
                return true;
            }
        }
        return false;
    }

    /** Collects the ring, or takes it out of the collection when it is already in. */
    public static void toggle(CollectedRing ring) {
        List<CollectedRing> rings = getCollectedRings();
        boolean removed = false;
        // Walks backwards so removing an entry does not shift the ones still to check, and every
        // copy with that id is dropped.
        for (int i = rings.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(rings.get(i).getRingId(), ring.getRingId())) {
                rings.remove(i);
                removed = true;
            }
        }
        if (!removed) {
            // New rings go first, so the list runs from the most recently collected.
            rings.add(0, ring);
        }
        SharedPrefs.prefs().edit().putString(collectedRingsKey, GSON.toJson(rings)).apply();
    }
}
