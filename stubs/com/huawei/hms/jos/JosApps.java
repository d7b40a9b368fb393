// Stand-in for Huawei JOS, the HMS app services (not available here): init succeeds (on the main looper) and
// does nothing else.
package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.hmf.tasks.Tasks;

public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity) {
        return appParams -> Tasks.fromResult(null);
    }
}
