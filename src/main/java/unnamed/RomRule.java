/*
 * Decides whether the running device matches a hard-coded list of manufacturer and ROM rules.
 * buildRules creates the rules, and findMatchingRule checks them against Build.MANUFACTURER,
 * system properties read by getSystemProperty, and the exact SDK level. isSupported adds an
 * API-level shortcut on top of that search. Each check rebuilds the rules, so no state is shared
 * between calls. The Gson annotations and RomRuleListType let the same shape be parsed from JSON.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 机型Rule过滤
 */

public class RomRule {

    public static String CALL_REPLACE_JSON = "{\"callreplace\":\"[{ \\\"manufacturer\\\": \\\"vivo\\\", \\\"rom\\\": [{}, { \\\"ro_key\\\": \\\"ro.vivo.os.build.display.id\\\", \\\"ro_value\\\": \\\"Funtouch OS_3.1\\\", \\\"os_version\\\": 25 }, { \\\"ro_key\\\": \\\"ro.vivo.os.build.display.id\\\", \\\"ro_value\\\": \\\"Funtouch OS_3.2\\\", \\\"os_version\\\": 25 }] }, { \\\"manufacturer\\\": \\\"HUAWEI\\\", \\\"rom\\\": [{ \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.0.1\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.0.2\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.0.3\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.1\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.1.3\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.1.2\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.0\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.0.4\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_5.1.1\\\", \\\"os_version\\\": 24 }, { \\\"ro_key\\\": \\\"ro.build.version.emui\\\", \\\"ro_value\\\": \\\"EmotionUI_8.0.0\\\", \\\"os_version\\\": 26 }] }, { \\\"manufacturer\\\": \\\"xiaomi\\\", \\\"rom\\\": [{ \\\"ro_key\\\": \\\"ro.miui.ui.version.name\\\", \\\"ro_value\\\": \\\"V9\\\", \\\"os_version\\\": 26 }]  }]\",\"callreplace_2nd\":\"[{ \\\"manufacturer\\\": \\\"vivo\\\", \\\"rom\\\": [{}, { \\\"ro_key\\\": \\\"ro.vivo.os.build.display.id\\\", \\\"ro_value\\\": \\\"Funtouch OS_2.6\\\", \\\"os_version\\\": 23 }, { \\\"ro_key\\\": \\\"ro.vivo.os.build.display.id\\\", \\\"ro_value\\\": \\\"Funtouch OS_3.0\\\", \\\"os_version\\\": 23 }] }, { \\\"manufacturer\\\": \\\"OPPO\\\", \\\"rom\\\": [{ \\\"ro_key\\\": \\\"ro.build.version.opporom\\\", \\\"ro_value\\\": \\\"3.0\\\", \\\"os_version\\\": 23 }] }]\"}";

    /**
     * Compared case-insensitively with Build.MANUFACTURER; a null or empty value makes
     * findMatchingRule skip the whole rule.
     */
    @SerializedName("manufacturer")
    public String manufacturer;


    /**
     * Starts as an empty list so buildRules can add items directly; one matching item is enough
     * for the rule to be returned.
     */
    @SerializedName("rom")
    public List<RomItem> roms = new ArrayList<>();

    /**
     * Exact, case-sensitive comparison; a null readValue gives false, and roValue must be
     * non-null, which findMatchingRule ensures by skipping empty values first.
     */
    public static boolean matchesValue(String roValue, String readValue) {
        return roValue.equals(readValue);
    }

    /**
     * Builds new rule objects on every call, in the order vivo, HUAWEI, xiaomi; each item pairs
     * one property key and value with the single SDK level it applies to.
     */
    public static List buildRules() {
        List list = new ArrayList<>();


        RomRule rule = new RomRule();
        rule.manufacturer = "vivo";

        RomItem romItem = new RomItem();
        romItem.roKey = "ro.vivo.os.build.display.id";
        romItem.roValue = "Funtouch OS_3.1";
        romItem.osVersion = 25;
        rule.roms.add(romItem);

        romItem = new RomItem();
        romItem.roKey = "ro.vivo.os.build.display.id";
        romItem.roValue = "Funtouch OS_3.2";
        romItem.osVersion = 25;
        rule.roms.add(romItem);

        list.add(rule);


        rule = new RomRule();
        rule.manufacturer = "HUAWEI";

        romItem = new RomItem();
        romItem.roKey = "ro.build.version.emui";
        romItem.roValue = "EmotionUI_5.0.1";
        romItem.osVersion = 24;
        rule.roms.add(romItem);

        romItem = new RomItem();
        romItem.roKey = "ro.build.version.emui";
        romItem.roValue = "EmotionUI_5.0.2";
        romItem.osVersion = 24;
        rule.roms.add(romItem);

        romItem = new RomItem();
        romItem.roKey = "ro.build.version.emui";
        romItem.roValue = "EmotionUI_5.0.3";
        romItem.osVersion = 24;
        rule.roms.add(romItem);

        romItem = new RomItem();
        romItem.roKey = "ro.build.version.emui";
        romItem.roValue = "EmotionUI_5.1";
        romItem.osVersion = 24;
        rule.roms.add(romItem);

        romItem = new RomItem();
        romItem.roKey = "ro.build.version.emui";
        romItem.roValue = "EmotionUI_5.1.3";
        romItem.osVersion = 24;
        rule.roms.add(romItem);

        romItem = new RomItem();
        romItem.roKey = "ro.build.version.emui";
        romItem.roValue = "EmotionUI_5.1.2";
        romItem.osVersion = 24;
        rule.roms.add(romItem);

        romItem = new RomItem();
        romItem.roKey = "ro.build.version.emui";
        romItem.roValue = "EmotionUI_5.1";
        romItem.osVersion = 24;
        rule.roms.add(romItem);

        romItem = new RomItem();
        romItem.roKey = "ro.build.version.emui";
        romItem.roValue = "EmotionUI_8.0.0";
        romItem.osVersion = 26;
        rule.roms.add(romItem);

        list.add(rule);


        rule = new RomRule();
        rule.manufacturer = "xiaomi";

        romItem = new RomItem();
        romItem.roKey = "ro.miui.ui.version.name";
        romItem.roValue = "V9";
        romItem.osVersion = 26;
        rule.roms.add(romItem);

        list.add(rule);

        return list;
    }

    public static boolean hasMatchingRule() {
        return findMatchingRule() != null;
    }

    /**
     * Below Android M every device passes without a lookup; from M on, a rule must match. For
     * example, SDK 22 returns true at once, while on SDK 23 no built rule has osVersion 23, so the
     * result is false.
     */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return hasMatchingRule();
    }

    /**
     * Returns the first rule whose manufacturer and at least one of whose items match; the
     * matching item itself is not returned.
     */
    public static RomRule findMatchingRule() {
        List<RomRule> rules = buildRules();


        if (rules == null || rules.size() < 0) {
            return null;
        }

        Iterator<RomRule> iterator = rules.iterator();

        while (iterator.hasNext()) {
            RomRule rule = iterator.next();
            // A manufacturer mismatch skips every item of the rule. Case is ignored, so a device
            // reporting "huawei" still matches the "HUAWEI" rule.
            if (TextUtils.isEmpty(rule.manufacturer) || !Build.MANUFACTURER.equalsIgnoreCase(rule.manufacturer)) {
                continue;
            }
            List<RomItem> romItems = rule.roms;
            if (romItems == null || romItems.size() < 0) {
                continue;
            }
            Iterator<RomItem> itemIterator = romItems.iterator();

            while (itemIterator.hasNext()) {
                RomItem romItem = itemIterator.next();

                if (romItem != null) {
                    // Items with no key or no value cannot be checked, so they are skipped rather
                    // than treated as matches.
                    if (TextUtils.isEmpty(romItem.roKey) || TextUtils.isEmpty(romItem.roValue)) {
                        continue;
                    }
                    String readValue = null;
                    // Only keys in the ro. namespace are read; any other key skips the item
                    // without touching system properties.
                    if (!romItem.roKey.startsWith("ro.")) {
                        continue;
                    } else {
                        readValue = getSystemProperty(romItem.roKey);
                    }
                    // A property that could not be read comes back as an empty string, so it never
                    // equals the non-empty rule value.
                    if (!matchesValue(romItem.roValue, readValue)) {
                        continue;
                    }
                    // The SDK level must equal osVersion exactly. On a HUAWEI device reporting
                    // EmotionUI_5.1.3, SDK 24 returns this rule, while SDK 25 falls through the
                    // remaining items and ends in null.
                    if (Build.VERSION.SDK_INT == romItem.osVersion) {
                        LogUtil.d("RomRule",
                                "callReplaceData :" + rule.manufacturer
                                        + "  rom  " + rule.roms);
                        return rule;
                    }
                }
            }

        }
        return null;
    }

    // Reads a system property through the hidden android.os.SystemProperties class
    public static String getSystemProperty(String propName) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // The receiver is null because the reflected get(String) is static.
            return (String) systemProperties.getDeclaredMethod("get", String.class)
                    .invoke(null, propName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // The reflection failures caught here are printed and mapped to an empty string, so
            // none of them reaches the caller.
            return "";
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * One ROM signature: a system property key, the exact value it must hold, and the SDK level it
     * must run on.
     */
    public static class RomItem {

        @SerializedName("ro_key")
        public String roKey;

        @SerializedName("ro_value")
        public String roValue;

        /**
         * Compared with Build.VERSION.SDK_INT by equality, not as a minimum.
         */
        @SerializedName("os_version")
        public int osVersion;

        public RomItem() {
        }
    }

    /**
     * A concrete TypeToken subclass that keeps the List<RomRule> generic type at runtime for Gson
     * parsing.
     */
    public static class RomRuleListType extends TypeToken<List<RomRule>> {
    }
}
