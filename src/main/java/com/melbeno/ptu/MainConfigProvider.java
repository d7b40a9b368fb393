package com.melbeno.ptu;

import com.google.gson.Gson;
import com.melbeno.ptu.utility.LogUtil;
import com.norletor.photoerase.util.RemoteConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's remote configuration for RemoteConfig: a {@link MainConfig} read from the asset
 * main_config.json, answered for the Huawei store, the app's channel. A missing or unreadable
 * file leaves the config unset, and every getter then answers RemoteConfig's 0, null or false.
 */
public class MainConfigProvider implements RemoteConfig.ConfigProvider {
    private static final String CONFIG_FILE = "main_config.json";

    private MainConfig mainConfig;

    @Override
    public void init() {
        try (InputStream in = BaseApplication.getContext().getAssets().open(CONFIG_FILE)) {
            mainConfig = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), MainConfig.class);
        } catch (Exception e) {
            LogUtil.logError("main config not read: " + e);
        }
    }

    private VipConfig vipConfig() {
        return mainConfig == null ? null : mainConfig.getVipConfig();
    }

    @Override
    public int getProbabilityOfWinning() {
        return vipConfig() == null ? 0 : vipConfig().getProbabilityOfWinning();
    }

    /** MainConfig holds no selected VIP product. */
    @Override
    public int getVipListSelectPid() {
        return 0;
    }

    @Override
    public String getFileUpdateUrl() {
        return mainConfig == null ? null : mainConfig.getFileUpdateUrl();
    }

    @Override
    public String getNetIp() {
        return mainConfig == null ? null : mainConfig.getNetIp();
    }

    @Override
    public boolean isCloseVipRecall() {
        return vipConfig() != null && vipConfig().getHuaweiIsCloseVipRecall();
    }

    @Override
    public boolean isRecallPaySub() {
        return vipConfig() != null && vipConfig().getHuaweiIsRecallPaySub();
    }
}
