// Stand-in for the Epic/Dexposed hooking API (not available here): ART method hooks cannot be
// placed on this JVM, so hookAllMethods places none and returns the empty set of unhooks, as the
// real API does when it hooks nothing.
package de.robv.android.xposed;

import java.util.Collections;
import java.util.Set;

public class DexposedBridge {
    public static Set<XC_MethodHook.Unhook> hookAllMethods(Class<?> hookClass, String methodName, XC_MethodHook callback) {
        return Collections.emptySet();
    }
}
