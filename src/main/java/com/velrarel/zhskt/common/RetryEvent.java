package com.velrarel.zhskt.common;

/**
 * The event that asks the main screen to load its data again; it carries nothing.
 */
public class RetryEvent {
}
