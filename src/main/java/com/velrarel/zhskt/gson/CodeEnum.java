package com.velrarel.zhskt.gson;

/**
 * @Note 自定义code枚举类 规范
 */
public interface CodeEnum {
    int getCode();
}
