/*
 * Creates the target with its no-argument constructor, then uses reflection to copy each
 * non-static target field that the source's own class declares with the same name and exact type.
 * Only fields declared directly on each class are seen, so inherited fields are skipped. A missing
 * field or a type mismatch, such as int against Integer, leaves the target field at its default.
 * Values are copied by reference, and any reflection failure is rethrown as IllegalStateException.
 */
package com.velrarel.zhskt.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the fields that two beans share (same name and type) into a new bean of the target class.
 */
public class BeanConverter {

    public static <T> T convert(Object source, Class<T> targetClass) {
        try {
            T target = targetClass.newInstance();
            for (Field field : targetClass.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Field sourceField;
                try {
                    sourceField = source.getClass().getDeclaredField(field.getName());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                if (sourceField.getType() != field.getType()) {
                    continue;
                }
                // setAccessible lets private fields on both sides be read and written.
                sourceField.setAccessible(true);
                field.setAccessible(true);
                field.set(target, sourceField.get(source));
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
