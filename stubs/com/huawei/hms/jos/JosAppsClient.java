// Stand-in for Huawei JOS, the HMS app services (not available here): the app's init with HMS.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public interface JosAppsClient {
    Task<Void> init(AppParams appParams);
}
