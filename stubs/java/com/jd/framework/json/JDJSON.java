// Stand-in for the host JSON library's parser, over fastjson 1.x: objects and arrays come back as
// JDJSONObject / JDJSONArray, and @com.jd.framework.json.anotation.JSONField names are honoured when
// binding to classes.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.alibaba.fastjson.util.TypeUtils;
import com.jd.framework.json.anotation.JSONField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JDJSON {

    /** Sets a key that matched no field onto the field whose JSONField name it is. */
    static final ExtraProcessor NAMED_FIELDS = new ExtraProcessor() {
        @Override
        public void processExtra(Object object, String key, Object value) {
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    JSONField annotation = field.getAnnotation(JSONField.class);
                    if (annotation == null || !annotation.deserialize() || !key.equals(annotation.name())
                            || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        field.set(object, TypeUtils.cast(value, field.getGenericType(), ParserConfig.getGlobalInstance()));
                    } catch (Exception e) {
                        throw new com.alibaba.fastjson.JSONException("can not set " + field.getName(), e);
                    }
                    return;
                }
            }
        }
    };

    public static JDJSONObject parseObject(String text) {
        return JDJSONObject.wrap(JSON.parseObject(text, Feature.OrderedField));
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, Type type, Feature... features) {
        return JSON.parseObject(text, type, ParserConfig.getGlobalInstance(), NAMED_FIELDS,
                JSON.DEFAULT_PARSER_FEATURE, features);
    }

    public static JDJSONArray parseArray(String text) {
        return JDJSONArray.wrap(JSON.parseArray(text));
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null) {
            return null;
        }
        DefaultJSONParser parser = new DefaultJSONParser(text, ParserConfig.getGlobalInstance());
        parser.getExtraProcessors().add(NAMED_FIELDS);
        List<T> list = new ArrayList<>();
        if (parser.lexer.token() == com.alibaba.fastjson.parser.JSONToken.NULL) {
            parser.lexer.nextToken();
            list = null;
        } else {
            parser.parseArray(clazz, list);
            parser.handleResovleTask(list);
        }
        parser.close();
        return list;
    }

    /** Replaces nested fastjson objects and arrays by JDJSONObject / JDJSONArray views in place. */
    static Object convert(Object value) {
        if (value instanceof JSONObject && !(value instanceof JDJSONObject)) {
            return JDJSONObject.wrap((JSONObject) value);
        }
        if (value instanceof JSONArray && !(value instanceof JDJSONArray)) {
            return JDJSONArray.wrap((JSONArray) value);
        }
        return value;
    }

    static void convertValues(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            entry.setValue(convert(entry.getValue()));
        }
    }

    static void convertValues(List<Object> list) {
        for (int i = 0; i < list.size(); i++) {
            list.set(i, convert(list.get(i)));
        }
    }
}
