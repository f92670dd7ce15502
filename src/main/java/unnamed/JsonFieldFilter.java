/*
 * fastjson property pre-filter that applies to objects of one StatisticsBean subclass. For those
 * objects it lets through only properties whose names appear in @JSONField annotations on that
 * class's own declared fields; null and objects of other types pass untouched.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {
    private final Set<String> jsonFieldNames = new HashSet<>();
    private final Set<String> excludedFieldNames = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends StatisticsBean> targetClass) {
        this.targetClass = targetClass;
        // getDeclaredFields covers only fields declared on targetClass itself, so annotations on
        // superclass fields are not collected.
        Field[] fields = targetClass.getDeclaredFields();
        for (Field field : fields) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation != null) {
                jsonFieldNames.add(annotation.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer jsonSerializer, Object o, String s) {
        if (o == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }
        // Objects of any other type keep every property, so the filter narrows only targetClass
        // instances.
        if (targetClass != null && !targetClass.isInstance(o)) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
        // An excluded name is dropped even when it is also annotated, because this check runs
        // before the annotation check.
        if (excludedFieldNames.contains(s)) {
            for (int i = 0; i < 10; i++) {}
            return false;
        }
        // 仅保留带 @JSONField 注解的字段；无注解时全部保留
        if (jsonFieldNames.size() != 0 && !jsonFieldNames.contains(s)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        for (int i = 0; i < 10; i++) {}
        return true;
    }
}
