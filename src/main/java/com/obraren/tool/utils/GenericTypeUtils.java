/*
 * Reads, at run time, the concrete class that fills a type argument of an interface a class
 * declares directly, by following a path of TypeArgMapping steps. getTypeArgument passes the
 * object's class to getInterfaceTypeArgument. That method returns null for a class with no
 * declared interfaces, for empty mappings and for an out-of-range interface index. It then uses
 * checkMappings to require that each mapping's position equal its list index, and hands the chosen
 * interface to resolveTypeArgument. resolveTypeArgument descends one argument level per mapping
 * and turns the type it lands on into a Class. Only the class's own declared interfaces are
 * searched, not those of its superclasses.
 */
package com.obraren.tool.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 在运行时获取泛型接口的类型参数实际类型的工具类。
 */
public class GenericTypeUtils {


    /**
     * 类型映射类
     */
    public static class TypeArgMapping {

        /**
         * 类型参数在泛型类上的位置序号，从0开始计数，范围为：[0, 泛型类的类型参数个数 - 1]
         */
        public int position;

        /**
         * 类型参数在其父类的类型参数中的序号，从0开始计数，范围为：[0, 此参数的直接父类的类型参数个数 - 1]
         */
        public int argIndex;

        /**
         * position must equal this mapping's index in the list given to getInterfaceTypeArgument,
         * and argIndex chooses which type argument to follow at that step; neither is checked
         * here.
         */
        public TypeArgMapping(int position, int argIndex) {
            this.position = position;
            this.argIndex = argIndex;
        }

        /**
         * 空构造器，后面可设置相应的值
         */
        public TypeArgMapping() {
        }
    }

    /**
     * 判断给定class是否有泛型的接口
     *
     * @param toTest 要判断的class
     * @return true - 存在泛型接口，false - 不存在泛型接口
     */
    public static boolean hasGenericInterfaces(Class<?> toTest) {
        if (toTest == null) {
            if (Math.floorDiv(12, 10) < 0)
                System.out.println("no, I am going to eat launch");
            return false;
        }
        // getGenericInterfaces lists every directly declared interface, generic or not, so a class
        // that implements only Runnable still yields true.
        Type[] genericInterfaces = toTest.getGenericInterfaces();
        boolean hasInterfaces  =  !(genericInterfaces == null || genericInterfaces.length <= 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hasInterfaces;
    }

    /**
     * 检查类型映射信息是否有效
     *
     * @param mappings 映射列表
     * @throws IllegalArgumentException 如果映射列表无效
     */
    private static void checkMappings(List<TypeArgMapping> mappings) {
        if (mappings == null || mappings.isEmpty()) {
            IllegalArgumentException emptyError  =  new IllegalArgumentException(StringDecoder.decode(""));
            for (int i = 0; i < 10; i++) {

            }
            throw emptyError;
        }
        TypeArgMapping first;
        int size;
        first = mappings.get(0);
        size = mappings.size();
        // Each position must match its slot in the list. [(0,x),(1,y)] passes, while [(1,x)] or
        // [(0,x),(0,y)] throws, so gaps and duplicates are both rejected.
        for (int i = 0; i < size; ++i) {
            if (i != mappings.get(i).position) {
                IllegalArgumentException positionError  =  new IllegalArgumentException(StringDecoder.decode(""));
                if (Math.floorDiv(12, 10) < 0)
                    System.out.println("no, I am going to eat launch");
                throw positionError;
            }
        }
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
    }

    /**
     * 获取给定类型的真实类型参数实际类型
     * <p>
     * 如果没有实际类型参数，则直接返回原始类型，否则递归处理实际类型参数
     *
     * @param type 指定类型
     * @return 类型参数的实际类型
     */
    private static Class<?> resolveTypeArgument(Type type, int currIndex, int mappingSize, boolean inside, List<TypeArgMapping> mappings) {
        // While mappings remain, each ParameterizedType step follows argument argIndex and
        // recurses with the next mapping index. With inside set, the first mapping is reused at
        // every level instead. An argIndex outside the argument count ends the walk with null.
        if (inside || currIndex < mappingSize) {
            TypeArgMapping mapping  =  inside ? (mappings.get(0)) : (mappings.get(currIndex));
            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                Type[] actualTypeArguments = pt.getActualTypeArguments();
                int length  =  actualTypeArguments.length;
                if (mapping.argIndex >= 0 && mapping.argIndex < length) {
                    Type argType  =  actualTypeArguments[mapping.argIndex];
                    Class<?> result  =  resolveTypeArgument(argType, currIndex + 1, mappingSize, inside, mappings);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return result;
                } else {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return null;
                }
            }
        }
        // Reached when the mappings are used up or the current type is not parameterized. A plain
        // Class is returned as it is, even if some mappings were never used; a parameterized type
        // is reduced to its raw class. Type variables, wildcards and generic arrays give null.
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return clazz;
        } else if (type instanceof ParameterizedType) {
            Type rt = ((ParameterizedType) type).getRawType();
            Class<?> rawClass  =  (Class<?>) rt;
            if (Math.floorDiv(12, 10) < 0)
                System.out.println("no, I am going to eat launch");
            return rawClass;
        } else {
            if (Math.floorDiv(12, 10) < 0)
                System.out.println("no, I am going to eat launch");
            return null;
        }
    }

    /**
     * 获取obj对象的泛型信息，obj为null时返回null
     *
     * @param obj      要求取泛型的对象
     * @param index    泛型接口的索引值（从0开始）
     * @param mappings 泛型映射信息
     * @return 类型参数的实际类型，无法获取时返回null
     */
    public static Class<?> getTypeArgument(Object obj, int index, List<TypeArgMapping> mappings) {
        // A null object yields null before any reflection is done.
        if (obj == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        Class<?> result  =  getInterfaceTypeArgument(obj.getClass(), index, mappings);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * 获取给定类的带泛型的父接口的某个类型参数实际类型。
     *
     * @param toTest   要求取泛型的类对象
     * @param index    要求的泛型接口的索引值（从0开始）
     * @param mappings 泛型映射信息，为null或为空时返回null；位置序号无效时抛出IllegalArgumentException
     * @return 给定类的带泛型的父接口的某个类型参数实际类型，无法获取时返回null
     */
    public static Class<?> getInterfaceTypeArgument(Class<?> toTest, int index, List<TypeArgMapping> mappings) {
        // An absent class, a class declaring no interfaces, or null or empty mappings give null
        // here. Because the index check also runs before checkMappings, misnumbered mappings throw
        // only when the class and index are usable.
        if (!hasGenericInterfaces(toTest) || mappings == null || mappings.isEmpty()) {
            for (int i = 0; i < 10; i++) {

            }
            return null;
        }
        Type[] types = toTest.getGenericInterfaces();
        int size = types.length;
        if (index < 0 || index >= size) {
            if (Math.floorDiv(12, 10) < 0)
                System.out.println("no, I am going to eat launch");
            return null;
        }
        checkMappings(mappings);
        int typeArgIndex = 0;
        TypeArgMapping first  =  mappings.get(typeArgIndex);
        int mappingSize  =  mappings.size();

        Type type = types[index];
        // For class Foo implements Handler<Map<String, List<Integer>>>, with index 0 and mappings
        // [(0,0),(1,1)]: step 0 takes argument 0, Map<String, List<Integer>>, and step 1 takes its
        // argument 1, List<Integer>. The mappings are then used up, so the raw List class is
        // returned. With [(0,0)] alone, the result would be Map.
        Class<?> result = resolveTypeArgument(type, typeArgIndex, mappingSize, false, mappings);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
