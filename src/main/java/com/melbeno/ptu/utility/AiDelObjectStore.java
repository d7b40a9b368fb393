package com.melbeno.ptu.utility;

import com.norletor.photoerase.util.AiDelObjectCache;

/**
 * Warms the erase module's object-removal config ({@link AiDelObjectCache}) in the background, so
 * the erase editor finds it loaded.
 */
public class AiDelObjectStore {

    public static void preload() {
        AiDelObjectCache.getAiDelObject();
    }
}
