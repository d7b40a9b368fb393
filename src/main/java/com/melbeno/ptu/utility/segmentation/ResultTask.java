/*
 * Base for background work: run stores the compute result in one slot, which getResult returns
 * until the next run.
 */
package com.melbeno.ptu.utility.segmentation;

public abstract class ResultTask<T> {
    private T result;

    public T getResult() {
        return result;
    }

    public final void run() {
        setResult(compute());
    }

    public void setResult(T result) {
        this.result = result;
    }

    protected abstract T compute();
}
