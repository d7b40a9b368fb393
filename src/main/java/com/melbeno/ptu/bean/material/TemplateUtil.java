package com.melbeno.ptu.bean.material;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melbeno.ptu.utility.BitmapFileUtils;
import com.melbeno.ptu.utility.config.StoragePaths;

/**
 * The template config (a {@link TemplatesBean}): the downloaded template JSON of the current
 * language when there is one, else the one among the assets, else the defaults (limit 10, no
 * addresses).
 */
public class TemplateUtil {

    private final TemplatesBean config;

    private TemplateUtil(TemplatesBean config) {
        this.config = config;
    }

    public static TemplateUtil newInstance() {
        String name = BitmapFileUtils.md5(StoragePaths.getTemplateJsonFile());
        String json = BitmapFileUtils.readFileFromDir(StoragePaths.getAppDir(StoragePaths.JSON_EXT).getAbsolutePath(), name);
        if (TextUtils.isEmpty(json)) {
            json = StoragePaths.getJsonPath(StoragePaths.TEMPLATE_JSON_FILE);
        }
        TemplatesBean bean = null;
        try {
            bean = new Gson().fromJson(json, TemplatesBean.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return new TemplateUtil(bean != null ? bean : new TemplatesBean());
    }

    /**
     * How many blended saves pass before the save-template offer (PurchaseGate).
     */
    public int getLimit() {
        return config.getLimit();
    }

    public String getRootUrl() {
        return config.getRootUrl();
    }

    /**
     * The path under the root of a template's images: its background and its materials are
     * fetched from the same place.
     */
    public String getTemplateMaterialJoinUrl() {
        return config.getBackground_join_url();
    }
}
