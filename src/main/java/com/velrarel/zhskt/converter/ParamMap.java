/*
 * Marks a Retrofit service method whose ArrayMap<String, String> body MapRequestConverterFactory
 * should convert; runtime retention lets the factory see it.
 */
package com.velrarel.zhskt.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ParamMap {
}
