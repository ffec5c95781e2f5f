package com.bumptech.glide.manager;

/**
 * Receives a reload request with its payload.
 */
public interface o_2 {
    void reload(Object payload);
}
