/*
 * Keeps a usage quota per feature in LitePal HighFunBean rows, matched by feature name. A missing
 * row is created on first lookup from the raw app JSON config, where the object named after the
 * feature gives "l", stored as the limit use count, and "luai", stored as the limit-use array
 * index. syncWithConfig later carries config changes into existing rows. canUse and consumeUse
 * load a row, adjust its unused and used counts and save it.
 */
package com.melbeno.ptu.utility;

import com.melbeno.ptu.R;
import com.melbeno.ptu.bean.HighFunBean;
import com.melbeno.ptu.utils.RawResourceReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class HighFunManager {

    public enum Feature {
        V_DRAFT
    }

    private HashMap<Feature, Long> usageCounts = new HashMap<>();

    /**
     * Returns null when no row exists, unlike findFirst, which creates one.
     */
    public static HighFunBean queryBean(Feature feature) {
        HighFunBean bean = LitePal.where("name = ?", feature.name()).findFirst(HighFunBean.class);
        return bean;
    }

    /**
     * Falls back to createDefaultBean, so null comes back only when the config lacks the feature
     * or cannot be parsed.
     */
    public static HighFunBean findFirst(Feature feature) {
        HighFunBean bean = LitePal.where("name = ?", feature.name()).findFirst(HighFunBean.class);
        LogUtil.log("===findFirst: ==" + (bean != null));
        if (bean == null)
            return createDefaultBean(feature);
        return bean;
    }

    /**
     * -1 means no row could be loaded or created.
     */
    public static int getUnUsedCount(Feature feature) {
        HighFunBean bean = findFirst(feature);
        if (bean != null) {
            return bean.getUnUsedCount();
        }
        return -1;
    }

    /**
     * Takes a unit from unused only while it is above zero, but always counts the use, so used can
     * grow past the limit. The trailing findFirst rereads the row only to log what was stored.
     */
    public static boolean consumeUse(Feature feature) {
        HighFunBean bean = findFirst(feature);
        LogUtil.log("---lessHighFunUseCount: " + bean.toString());
        if (bean.getUnUsedCount() > 0) {
            bean.setUnUsedCount(bean.getUnUsedCount() - 1);
        }
        bean.setUsedCount(bean.getUsedCount() + 1);
        LogUtil.log("---修改后: " + bean.toString());
        boolean flag = bean.save();
        LogUtil.log("---保存后: " + findFirst(feature).toString());
        return flag;
    }

    public static void addUnusedCount(Feature feature) {
        HighFunBean bean = findFirst(feature);
        if (bean != null) {
            bean.setUnUsedCount(bean.getUnUsedCount() + 1);
            bean.save();
        }
    }

    /**
     * Builds and saves a row from the feature's config object. Any JSONException, including a
     * feature absent from the config, is printed and null is returned.
     */
    public static HighFunBean createDefaultBean(Feature feature) {
        String source = RawResourceReader.readRaw(R.raw.app);
        try {
            JSONObject jsonObject = new JSONObject(source);
            String draftStr = feature.name();
            JSONObject draftObj = jsonObject.getJSONObject(draftStr);
            HighFunBean bean = new HighFunBean(feature.name(), draftObj.getInt("l"));
            bean.setLimitUseArrayIndex(draftObj.getInt("luai"));
            bean.save();
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将raw/app配置中的次数限制同步到数据库
     */
    public static void syncWithConfig() {
        // When the configured limit changes, an untouched quota (unused equal to the old limit)
        // moves to the new limit, so 3 of 3 becomes 5 of 5. A raised limit on a partly used quota
        // adds the difference, so 1 left of 3 becomes 3 left of 5. A lowered limit keeps the
        // unused count, so 2 left of 5 stays 2 under a limit of 3.
        String source = RawResourceReader.readRaw(R.raw.app);
        List<HighFunBean> beans = LitePal.findAll(HighFunBean.class);
        List<HighFunBean> list = new ArrayList<>();
        if (beans != null)
            for (HighFunBean bean : beans) {
                boolean changed = false;
                try {
                    JSONObject jsonObject = new JSONObject(source);
                    String draftStr = bean.getName();
                    JSONObject draftObj = jsonObject.getJSONObject(draftStr);
                    if (draftObj.has("l")) {
                        int newUseCount = draftObj.getInt("l");
                        if (bean.getLimitUseCount() != newUseCount) {
                            if (bean.getUnUsedCount() == bean.getLimitUseCount()) {
                                bean.setUnUsedCount(newUseCount);
                            } else if (bean.getUnUsedCount() < newUseCount
                                    && bean.getLimitUseCount() < newUseCount){
                                bean.setUnUsedCount(bean.getUnUsedCount() + (newUseCount - bean.getLimitUseCount()));
                            }
                            bean.setLimitUseCount(newUseCount);
                            changed = true;
                        }
                    }
                    if (draftObj.has("luai")) {
                        int index = draftObj.getInt("luai");
                        if (bean.getLimitUseArrayIndex() != index) {
                            bean.setLimitUseArrayIndex(index);
                            changed = true;
                        }
                    }
                } catch (JSONException e) {
                    // A row whose name has no object in the config throws before any change, so it
                    // stays out of the batch.
                    e.printStackTrace();
                }
                if (changed)
                    list.add(bean);
            }
        // Changed rows are written in one saveAll call, and nothing is written when no row
        // differs.
        if (!list.isEmpty())
            LitePal.saveAll(list);
    }

    /**
     * An unused count of -1 means unlimited and passes without counting. A count above zero
     * passes, and with needReduceCount it also moves one unit from unused to used and saves. Zero,
     * other negatives or a missing row give false.
     */
    public static boolean canUse(Feature feature, boolean needReduceCount) {
        HighFunBean bean = findFirst(feature);
        if (bean != null) {
            if (bean.getUnUsedCount() == -1)
                return true;
            if (bean.getUnUsedCount() > 0) {
                if (needReduceCount) {
                    bean.setUnUsedCount(bean.getUnUsedCount() - 1);
                    bean.setUsedCount(bean.getUsedCount() + 1);
                    bean.save();
                }
                return true;
            }
        }
        return false;
    }

}
