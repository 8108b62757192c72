package com.tencent.mtt.view.common;

/**
 * A view that re-applies its resources when the skin changes between day and night.
 */
public interface Skinnable {
    void switchSkin();
}
