package com.bumptech.glide.manager;

/**
 * Receives a reload request with its payload.
 */
public interface ReloadListener {
    void reload(Object payload);
}
