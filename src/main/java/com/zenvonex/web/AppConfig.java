package com.zenvonex.web;

/**
 * 应用配置
 */
public final class AppConfig {
    
    /**
     * 开发模式
     */
    public static final boolean DEBUG = false;
}
