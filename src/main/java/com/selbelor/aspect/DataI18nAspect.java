/*
 * Rewrites JAX-RS responses after a call so that, for the session's account and sub-account,
 * configured fields of returned VO objects get a fixed value. responseI18nValid checks the
 * response and the session, then passes a VO to filterForVO or a list to filterForList. Those two
 * methods call each other for nested VO and list fields. findVos supplies, per account pair, a map
 * from VO simple name to field names, loaded from Redis and held in a static map. findFields
 * caches reflected fields per simple name. All instances and threads share both caches, and
 * nothing in this class removes entries.
 */
package com.selbelor.aspect;

import com.selbelor.dao.RedisClusterDao;
import com.selbelor.util.ClassUtil;
import com.selbelor.web.filter.ContextFilter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.JoinPoint;

public class DataI18nAspect {

    /**
     * The key is elsAccount_elsSubAccount, and the value maps a VO simple name to the names of the
     * fields to overwrite. Empty entries are kept as well.
     */
    private static final Map<String, HashMap<String, Set<String>>> ELSACCOUNT_DATAI18N_MAP = new ConcurrentHashMap<String, HashMap<String, Set<String>>>();
    /**
     * Holds reflected fields keyed by class simple name. An empty set is not trusted and is looked
     * up again on the next call.
     */
    private static final Map<String, Set<Field>> VO_FIELD_SCACHE_MAP = new ConcurrentHashMap<String, Set<Field>>();

    private RedisClusterDao redisClusterDao = new RedisClusterDao();

    public Object responseI18nValid(JoinPoint point, Object responseObj) throws Exception {

        String stringResponse = "Response";
        String vo = "VO";
        String stringArrayList = "ArrayList";
        // Only objects whose class name contains Response go on. Anything else, including null, is
        // returned untouched.
        if (responseObj == null || !responseObj.getClass().getName().contains(stringResponse)) {
            return responseObj;
        }

        Response response = (Response) responseObj;
        Object objectEntity = response.getEntity();
        if (objectEntity == null) {
            return responseObj;
        }

        String responseClassName = objectEntity.getClass().getSimpleName();
        // An entity is processed only when its simple name ends in VO or is exactly ArrayList. For
        // example, a LinkedList or HashMap entity is left alone.
        if (!responseClassName.endsWith(vo) && !stringArrayList.equals(responseClassName)) {
            return responseObj;
        }

        // a service called on a thread of its own has no request
        if (ContextFilter.context.get() == null) {
            return responseObj;
        }
        HttpSession session = ContextFilter.context.get().getSession();
        if (session == null) {
            return responseObj;
        }

        // Both session attributes must be present. They are cast to String, so any other type
        // fails with ClassCastException.
        Object elsAccountObj = session.getAttribute("elsAccount");
        Object elsSubAccountObj = session.getAttribute("elsSubAccount");
        if (elsAccountObj == null || elsSubAccountObj == null) {
            return responseObj;
        }

        String elsAccount = (String) elsAccountObj;
        String elsSubAccount = (String) elsSubAccountObj;

        int statusOld = response.getStatus();
        if (responseClassName.endsWith(vo)) {
            objectEntity = filterForVO(objectEntity, elsAccount, elsSubAccount);
            // The entity was changed in place. The rebuilt Response carries over only the old
            // status and the entity.
            return Response.status(statusOld).entity(objectEntity).build();
        }

        if (objectEntity instanceof List) {
            objectEntity = filterForList(objectEntity, elsAccount, elsSubAccount);
            return Response.status(statusOld).entity(objectEntity).build();
        }

        return responseObj;
    }

    private Object filterForVO(Object object, String elsAccount, String elsSubAccount) {

        try {
            String voName = object.getClass().getSimpleName();
            Map<String, Set<String>> elsVos = findVos(elsAccount, elsSubAccount);
            Set<String> fieldNames = elsVos.get(voName);
            // If this VO name has no field names, the object is returned unfiltered, and so are
            // any nested VO or list values inside it.
            if (fieldNames == null || fieldNames.size() < 1) {
                return object;
            }

            Set<Field> fields = findFields(object);
            if (fields == null || fields.size() < 1) {
                return object;
            }

            for (Field field : fields) {
                field.setAccessible(true);
                Object obj1 = field.get(object);
                // Nested VO and list values are filtered recursively, and the field that holds
                // them is never overwritten.
                if (obj1 != null && obj1.getClass().getSimpleName().endsWith("VO")) {
                    filterForVO(field.get(object), elsAccount, elsSubAccount);
                    continue;
                }

                if (obj1 instanceof List) {
                    filterForList(obj1, elsAccount, elsSubAccount);
                    continue;
                }

                String fieldNameFf = field.getName();
                // Blank configured names are skipped. A field whose name equals a configured name
                // is overwritten.
                for (String fieldName : fieldNames) {
                    if (StringUtils.isBlank(fieldName)) {
                        continue;
                    }

                    if (!fieldNameFf.equals(fieldName)) {
                        continue;
                    }

                    try {
                        // If the field's type cannot hold a String, set throws. The error is
                        // swallowed and the field keeps its value.
                        field.set(object, "0000");
                    } catch (Exception e) {
                        System.out.println();
                    }

                }
            }

        } catch (Exception e) {
            // A reflection failure from field.get is wrapped as an unchecked exception, which
            // aborts the whole response rewrite.
            throw new IllegalStateException(e);
        }


        return object;
    }

    private <T> Object filterForList(Object obj, String elsAccount, String elsSubAccount) {
        List<T> list = (List) obj;
        Map<String, Set<String>> elsVos = findVos(elsAccount, elsSubAccount);
        if (elsVos == null || elsVos.size() < 1) {
            return obj;
        }

        // Null elements are skipped and each element is filtered in place, so the same list object
        // is returned.
        for (T t : list) {
            if (t == null) {
                continue;
            }
            filterForVO(t, elsAccount, elsSubAccount);

        }

        return obj;
    }

    private Set<Field> findFields(Object object) {
        String voName = object.getClass().getSimpleName();
        Set<Field> fields = VO_FIELD_SCACHE_MAP.get(voName);
        if (fields == null || fields.size() < 1) {
            fields = ClassUtil.getDeclaredFields(object);
            VO_FIELD_SCACHE_MAP.put(voName, fields);
        }
        return fields;
    }

    private Map<String, Set<String>> findVos(String elsAccount, String elsSubAccount) {
        // For example, accounts 100 and 2 give the key 100_2.
        String mapkey = new StringBuilder(String.valueOf(elsAccount)).append("_").append(elsSubAccount).toString();
        HashMap<String, Set<String>> map = ELSACCOUNT_DATAI18N_MAP.get(mapkey);
        if (map == null) {
            // When Redis has nothing for the key, an empty map is cached, so later lookups of that
            // key are served from memory.
            map = redisClusterDao.get(mapkey, HashMap.class);
            if (map == null) {
                map = new HashMap<String, Set<String>>(0);
            }
            ELSACCOUNT_DATAI18N_MAP.put(mapkey, map);
        }

        // A copy is returned so the default entries added below never enter the shared cache.
        // putIfAbsent keeps any Redis entry for SubAccountVO or I18nVO in place of these defaults.
        HashMap<String, Set<String>> vos = new HashMap<String, Set<String>>(map);
        Set<String> ss = new HashSet<>();
        ss.add("fbk1");
        ss.add("fbk2");
        vos.putIfAbsent("SubAccountVO", ss);

        Set<String> ff = new HashSet<>();
        ff.add("fbk1");
        ff.add("fbk2");
        ff.add("value");
        vos.putIfAbsent("I18nVO", ff);

        return vos;
    }

}
