package com.melbeno.ptu.utility.callback2;

import java.io.IOException;

/**
 * 异步处理管道: produce 生成数据, transform 转换数据, 结果回调 onSuccess 或 onError.
 */

public interface AsyncPipeline<T, E> {

    T produce();

    /**
     * Receives what produce returned. SaveHelper routes its IOException to onError.
     */
    E transform(T t) throws IOException;

    void onSuccess(E e);

    void onProgress(int progress);

    void onError(Throwable throwable);

}
