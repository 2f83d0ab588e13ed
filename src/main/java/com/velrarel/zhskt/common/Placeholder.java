package com.velrarel.zhskt.common;

/**
 * Has no fields or methods and holds no state.
 */
public class Placeholder {
}
