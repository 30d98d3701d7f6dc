/*
 * Wraps one shared Gson instance behind a lazily created singleton and adds helpers that build
 * generic Type objects at runtime, so Gson can fill the type arguments of List, HttpResult and
 * ListBean from a plain Class. The low-level fromJson methods build the Type and decode. The
 * Parsing methods take a raw response body as an Object, cast it to String, call one of those
 * decoders and, for some, unwrap the HttpResult envelope through getObj. Every method uses the
 * same Gson with default settings.
 */
package com.vallevel.platform.utils.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallevel.platform.bean.list.ListBean;
import com.vallevel.platform.module.sku.bean.SkuCodeBean;
import com.vallevel.platform.utils.http.HttpResult;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil {

    private Gson mGson = new Gson();
    private static GsonUtil mInstance;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock keeps two first callers from each building one.
     */
    public static GsonUtil getInstance() {
        if (mInstance == null) {
            synchronized (GsonUtil.class) {
                if (mInstance == null)
                    mInstance = new GsonUtil();
            }
        }
        return mInstance;
    }

    public Gson getGson() {
        return mGson;
    }

    public Map<String,List<SkuCodeBean>> fromWithCodeMap(String str) {
        // The anonymous TypeToken subclass keeps the full generic type Map<String,
        // List<SkuCodeBean>>, so the list values decode as SkuCodeBean objects rather than as
        // generic maps.
        return mGson.fromJson(str, new TypeToken<Map<String, List<SkuCodeBean>>>() {
        }.getType());
    }

    public String toJson(Object src) {
        return mGson.toJson(src);

    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type type) {
        return mGson.fromJson(json, type);
    }

    public <T> List<T> fromJsonList(String json, Class<T> classOfT) {
        // Passing List.class alone would lose the element type; the parameterized type tells Gson
        // to build each element as classOfT, e.g. classOfT Foo gives a List<Foo>.
        ParameterizedTypeImpl typeToken = new ParameterizedTypeImpl(List.class, new Class[]{classOfT});
        return mGson.fromJson(json, typeToken);
    }

    public <T> HttpResult<T> fromJsonObject(String json, Class<T> classOfT) {
        ParameterizedTypeImpl typeToken = new ParameterizedTypeImpl(HttpResult.class, new Class[]{classOfT});
        return mGson.fromJson(json, typeToken);
    }

    public <T> HttpResult<ListBean<T>> fromJsonObjectList(String json, Class<T> classOfT) {
        ParameterizedTypeImpl listTypeToken = new ParameterizedTypeImpl(ListBean.class, new Class[]{classOfT});
        // Nested type: the inner ListBean<T> becomes the single type argument of HttpResult, so
        // the JSON is read as HttpResult<ListBean<T>>.
        ParameterizedTypeImpl typeToken = new ParameterizedTypeImpl(HttpResult.class, new Type[]{listTypeToken});
        return mGson.fromJson(json, typeToken);
    }

    public <T> HttpResult<List<T>> fromJsonArray(String json, Class<T> classOfT) {
        ParameterizedTypeImpl listTypeToken = new ParameterizedTypeImpl(List.class, new Class[]{classOfT});
        ParameterizedTypeImpl typeToken = new ParameterizedTypeImpl(HttpResult.class, new Type[]{listTypeToken});
        return mGson.fromJson(json, typeToken);
    }

    /**
     * 解析单个实体 Bean
     *
     * @return 解析好的实体
     */
    public <T> T fromHttpParsing(Object jsonBody, Class<T> clazz) {
        // jsonBody must be a String at runtime; any other object makes this cast throw
        // ClassCastException.
        String json = (String) jsonBody;
        HttpResult<T> HttpResult = fromJsonObject(json, clazz);
        return HttpResult.getObj();
    }

    /**
     * 解析普通 json List 数组
     *
     * @return 解析好的实体 List
     */
    public <T> List<T> fromListParsing(Object jsonBody, Class<T> clazz) {
        String json = (String) jsonBody;
        HttpResult<List<T>> HttpResult = fromJsonArray(json, clazz);
        return HttpResult.getObj();
    }

    /**
     * 解析带外层的实体 Bean
     *
     * @return 解析好的实体 List
     */
    public <T> List<T> fromObjListParsing(Object jsonBody, Class<T> clazz) {
        String json = (String) jsonBody;
        HttpResult<ListBean<T>> HttpResult = fromJsonObjectList(json, clazz);

        // Unwraps two levels, the envelope and then the ListBean, so getObj must return a non-null
        // ListBean for the list to be reached.
        return HttpResult.getObj().getList();
    }



    public <T> HttpResult<List<T>> fromhttpResultListParsing(Object jsonBody, Class<T> clazz) {
        String json = (String) jsonBody;
        return fromJsonArray(json, clazz);
    }

    public <T> HttpResult<T> fromHttpResultParsing(Object jsonBody, Class<T> clazz) {
        String json = (String) jsonBody;
        return fromJsonObject(json, clazz);
    }


    public <T> List<T> jsonToListParsing(String json, Class<T> clazz) {
        // Decodes a bare JSON array with no HttpResult envelope; the argument array is declared as
        // Type[] but holds only the given class.
        ParameterizedTypeImpl listTypeToken = new ParameterizedTypeImpl(List.class, new Type[]{clazz});
        return mGson.fromJson(json, listTypeToken);
    }


}
