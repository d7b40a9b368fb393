package com.melbeno.ptu.transfer;

import io.reactivex.functions.Consumer;

/**
 * A download result handed on together with the list position that asked for it.
 */
public class IndexedResultConsumer implements Consumer<Boolean> {

    public interface Callback {
        void onResult(int position, Boolean result);
    }

    private final int position;
    private final Callback callback;

    public IndexedResultConsumer(int position, Callback callback) {
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean result) {
        callback.onResult(position, result);
    }
}
