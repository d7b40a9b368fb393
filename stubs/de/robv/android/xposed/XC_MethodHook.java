// Stand-in for the Epic/Dexposed hooking API (not available here): the callback of a method
// hook. No hook can be placed on this JVM, so its callbacks are never called.
package de.robv.android.xposed;

public abstract class XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    /** The hooked call. */
    public static class MethodHookParam {
    }

    /** A placed hook that can be removed. */
    public class Unhook {
        private Unhook() {
        }
    }
}
