// Stand-in for the HMS tasks API (not available here): the result of an asynchronous HMS call.
// Listeners run on the main looper, also those added after the task has completed.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
