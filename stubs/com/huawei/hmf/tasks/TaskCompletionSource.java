// Stand-in for the HMS tasks API (not available here): completes a Task with a result or an
// exception. Tasks, through which the stand-ins of the HMS services answer, completes its tasks with it.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }

    private static final class TaskImpl<TResult> extends Task<TResult> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
        private final List<OnFailureListener> failureListeners = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        synchronized void complete(TResult result, Exception exception) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            for (OnSuccessListener<TResult> listener : successListeners) {
                deliver(listener);
            }
            for (OnFailureListener listener : failureListeners) {
                deliver(listener);
            }
            successListeners.clear();
            failureListeners.clear();
        }

        private void deliver(OnSuccessListener<TResult> listener) {
            if (exception == null) {
                TResult value = result;
                main.post(() -> listener.onSuccess(value));
            }
        }

        private void deliver(OnFailureListener listener) {
            if (exception != null) {
                Exception value = exception;
                main.post(() -> listener.onFailure(value));
            }
        }

        @Override
        public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            if (complete) {
                deliver(listener);
            } else {
                successListeners.add(listener);
            }
            return this;
        }

        @Override
        public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
            if (complete) {
                deliver(listener);
            } else {
                failureListeners.add(listener);
            }
            return this;
        }
    }
}
