/*
 * Turns a remote JSON string into an AdsTypeConfig by reading the vendor strings and an optional
 * interstitial block from a top-level "adsConfig" object. Each field is read in its own try block.
 * A bad or missing field is only logged and keeps the value AdsTypeConfig or InterstitialAdsConfig
 * gives it, while the other fields are still filled. Null comes back only when the text is not
 * valid JSON or has no "adsConfig" object. Any other input returns a config, which may have
 * nothing set.
 */
package com.belroro.ads

import org.json.JSONObject

object AdsRemoteConfigUtil {
    /**
     * For example, {"adsConfig":{"oppo":"a"}} returns a config with only oppo assigned and logs
     * six "not found" messages, while "{}" or "abc" returns null.
     */
    fun loadRemoteJson(json: String): AdsTypeConfig? {
        try {
            AdsUtils.log("开始解析json: $json")
            val jsonObject = JSONObject(json)
            // Without this key the method falls through to the final return null rather than
            // returning an empty config.
            if (jsonObject.has("adsConfig")) {
                // getJSONObject throws if "adsConfig" is not an object; the outer catch then logs
                // it and null is returned.
                val jsonObj = jsonObject.getJSONObject("adsConfig")
                val adsTypeConfig = AdsTypeConfig()
                if (jsonObj.has("xiaomi")) {
                    try {
                        adsTypeConfig.xiaomi = jsonObj.getString("xiaomi")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.log("json 解析 xiaomi 出错：" + e.message)
                    }
                } else AdsUtils.log("json 解析未找到 xiaomi 节点")
                if (jsonObj.has("oppo")) {
                    try {
                        adsTypeConfig.oppo = jsonObj.getString("oppo")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.log("json 解析 oppo 出错：" + e.message)
                    }
                } else AdsUtils.log("json 解析未找到 oppo 节点")
                if (jsonObj.has("hw")) {
                    try {
                        adsTypeConfig.hw = jsonObj.getString("hw")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.log("json 解析 hw 出错：" + e.message)
                    }
                } else AdsUtils.log("json 解析未找到 hw 节点")
                if (jsonObj.has("vivo")) {
                    try {
                        adsTypeConfig.vivo = jsonObj.getString("vivo")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.log("json 解析 vivo 出错：" + e.message)
                    }
                } else AdsUtils.log("json 解析未找到 vivo 节点")
                if (jsonObj.has("flyme")) {
                    try {
                        adsTypeConfig.flyme = jsonObj.getString("flyme")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.log("json 解析 flyme 出错：" + e.message)
                    }
                } else {
                    AdsUtils.log("json 解析未找到 flyme 节点")
                }
                if (jsonObj.has("umeng")) {
                    try {
                        adsTypeConfig.umeng = jsonObj.getString("umeng")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.log("json 解析 umeng 出错：" + e.message)
                    }
                } else AdsUtils.log("json 解析未找到 umeng 节点")
                if (jsonObj.has("interstitialAdsConfig")) {
                    try {
                        // The raw block is kept as text alongside the parsed object, so callers
                        // can use either form.
                        val config = jsonObj.getJSONObject("interstitialAdsConfig")
                        adsTypeConfig.interstitialAdsConfigJson = config.toString()
                        val interstitialAdsConfig = InterstitialAdsConfig()
                        // Attached before its fields are parsed, so a failing getInt below still
                        // leaves the interstitial object in place with that field unchanged.
                        adsTypeConfig.interstitialAdsConfig = interstitialAdsConfig
                        try {
                            // getInt throws when the key is absent or not numeric; the inner catch
                            // keeps the second field independent of this one.
                            interstitialAdsConfig.loadProgram = config.getInt("loadProgram")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 loadProgram 出错：" + e.message)
                        }
                        try {
                            interstitialAdsConfig.notLoadAfterSeveralTimesClose =
                                config.getInt("notLoadAfterSeveralTimesClose")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.log("json 解析 notLoadAfterSeveralTimesClose 出错：" + e.message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.log("json 解析 interstitialAdsConfig 出错：" + e.message)
                    }
                } else AdsUtils.log("json 解析未找到 interstitialAdsConfig 节点")
                return adsTypeConfig
            } else AdsUtils.log("json 解析未找到 adsConfig 节点")
        } catch (e: Exception) {
            e.printStackTrace()
            AdsUtils.log("json 解析出错：" + e.message)
        }
        return null
    }
}
