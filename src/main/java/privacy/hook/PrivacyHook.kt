/*
 * Logs each call to chosen privacy-sensitive methods by installing Dexposed hooks described by
 * PrivacyEntity records. Entities come from a caller's list or, when that list is null, from the
 * privacy_methods.json asset parsed by Gson into AdConfig. Each methodPath is split at its last
 * dot into class and method name, and every method of that name in the class is hooked.
 */
package privacy.hook

import android.content.Context
import android.util.Log
import de.robv.android.xposed.DexposedBridge
import de.robv.android.xposed.XC_MethodHook
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic

object PrivacyHook {

    private const val LOG_TAG = "EasyHook"

    class HookCallback(private val tag: String, private val entity: PrivacyEntity, private val className:String,private val methodName:String) :
        XC_MethodHook() {
        override fun beforeHookedMethod(param: XC_MethodHook.MethodHookParam?) {
            super.beforeHookedMethod(param)
            Log.e(tag, "EasyHook => ${entity.description} ")
            Log.e(tag, "beforeHookedMethod $className.$methodName")
            // A new Throwable captures the current stack, showing which caller reached the hooked
            // method.
            Log.e(tag, "stack= ${Log.getStackTraceString(Throwable())}")
        }
    }

    @JvmStatic
    fun hookPrivacyMethod(entity: PrivacyEntity, tag: String = "隐私监测") {
        // For example, "a.b.C.foo" gives class name "a.b.C" and method name "foo".
        if (entity.methodPath.isNotEmpty()) {
            // 方法名
            val methodName = entity.methodPath.substring(entity.methodPath.lastIndexOf(".") + 1)
            // 类名
            val className = entity.methodPath.substring(0, entity.methodPath.lastIndexOf("."))
            try {
                // A missing class is caught below and logged, so later entities are still hooked.
                DexposedBridge.hookAllMethods(Class.forName(className), methodName, HookCallback(tag,entity,className,methodName))
            } catch (e: Exception) {
                Log.e(tag, "hookPrivacyMethod:$className.$methodName,e=${e.message}")
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun hookFromAssets(context: Context) {
        hookEntities(context)
    }

    @JvmStatic
    fun hookEntities(context: Context, entities: List<PrivacyEntity>? = null, tag: String = "隐私监测") {
        // Only null reads the asset; an empty list hooks nothing.
        if (entities == null) {
            val jsonString = readPrivacyConfig(context)
            // An empty string makes fromJson return null, so the safe calls below then hook
            // nothing.
            val adConfig = Gson().fromJson(jsonString, AdConfig::class.java)
            adConfig?.methods?.forEach {
                hookPrivacyMethod(it, tag)
            }
        } else {
            entities.forEach {
                hookPrivacyMethod(it, tag)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun hookEntity(entity: PrivacyEntity) {
        hookPrivacyMethod(entity)
    }

    @JvmStatic
    @JvmOverloads
    fun hookEntityList(context: Context, entities: List<PrivacyEntity>?) {
        hookEntities(context, entities)
    }

    private fun readPrivacyConfig(context: Context): String {
        val stringBuffer = StringBuffer()
        try {
            // Lines are joined without separators, which JSON tolerates; a missing asset is logged
            // and yields an empty string.
            context.resources.assets.open("privacy_methods.json").use { stream ->
                val isr = InputStreamReader(stream)
                val br = BufferedReader(isr)
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    stringBuffer.append(line)
                }
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "readPrivacyConfig e=${e.message}")
        }
        return stringBuffer.toString()
    }
}
