/*
 * Reflection helpers that render class constants and object getters as bullet lines for the debug
 * screens. Each helper sorts members by name, ignoring case, with MemberNameComparator so the
 * output order is stable. It then writes matching members through appendLine as "• name: value".
 * Reflection errors are printed and that member is skipped, so one bad member does not stop the
 * dump.
 */
package com.welravel.uma.app.settings.debug;


import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

final class DebugDumper {

    /**
     * Only fields declared directly on clazz are considered, not inherited ones. Only public
     * static final primitive booleans are printed, and getBoolean(null) works because these fields
     * are static.
     */
    public static void appendBooleanFields(StringBuilder sb, Class<?> clazz) {
        Field[] fields = clazz.getDeclaredFields();
        Arrays.sort(fields, new MemberNameComparator());
        for (Field field : fields) {
            try {
                if (Modifier.isPublic(field.getModifiers()) &&
                        Modifier.isStatic(field.getModifiers()) &&
                        Modifier.isFinal(field.getModifiers()) &&
                        Boolean.TYPE.equals(field.getType())) {
                    appendLine(sb, field.getName(), field.getBoolean(null));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * prefix is matched case-sensitively anywhere in the field name. For example, "GIT" matches a
     * field named APP_GIT_SHA but not one named git_sha.
     */
    public static void appendStringFields(StringBuilder sb, String prefix, Class<?> clazz) {
        Field[] fields = clazz.getDeclaredFields();
        Arrays.sort(fields, new MemberNameComparator());
        for (Field field : fields) {
            try {
                if (Modifier.isPublic(field.getModifiers()) &&
                        Modifier.isStatic(field.getModifiers()) &&
                        Modifier.isFinal(field.getModifiers()) &&
                        String.class.equals(field.getType()) &&
                        field.getName().contains(prefix)) {
                    appendLine(sb, field.getName(), field.get(null));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getDeclaredMethods covers only the runtime class's own methods, not inherited ones. Every
     * public method with no parameters is invoked, except toString in any letter case. A void
     * method prints as null.
     */
    public static void appendGetterValues(StringBuilder sb, Object object) {
        Method[] methods = object.getClass().getDeclaredMethods();
        Arrays.sort(methods, new MemberNameComparator());
        for (Method method : methods) {
            if (method.getParameterTypes().length == 0
                    && Modifier.isPublic(method.getModifiers())
                    && !"toString".equalsIgnoreCase(method.getName())) {
                try {
                    appendLine(sb, method.getName(), method.invoke(object));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The value goes through StringBuilder.append(Object), so null prints as "null". For example,
     * appendLine(sb, "API Level", 23) adds "• API Level: 23\n".
     */
    public static void appendLine(StringBuilder sb, String name, Object value) {
        sb.append('\u2022');
        sb.append(' ');
        sb.append(name);
        sb.append(": ");
        sb.append(value);
        sb.append("\n");
    }

    public static final class MemberNameComparator implements Serializable, Comparator {
        @Override public final int compare(Object lhs, Object rhs) {
            Member m1 = (Member) lhs;
            Member m2 = (Member) rhs;
            String n1 = m1.getName();
            String n2 = m2.getName();
            // Null names sort first, two nulls are equal, and other names compare ignoring case.
            // For example, "a" sorts before "B", whereas plain compareTo would put "B" first.
            return ((n1==null) ^ (n2==null)) ? ((n1==null) ? -1 : 1) : (n1==null) ? 0 :  n1.compareToIgnoreCase(n2);
        }
    }

}
