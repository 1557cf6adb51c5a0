/*
 * Parsed by fastjson, this class nests a Cookie object under the cookie key. The nested class is
 * static, so fastjson can build it without an outer instance. Neither class is Serializable, so
 * they cannot travel through Java serialization the way most of the beans beside them can.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Where a promotion leads and the cookie to set for it.
 */
public class PromotionDetail {

    @JSONField(name = "location")
    private String location;

    /**
     * Null when the response has no cookie key, so a caller must check it before reading its key
     * and value.
     */
    @JSONField(name = "cookie")
    private Cookie cookie;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Cookie getCookie() {
        return cookie;
    }

    public void setCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * The cookie the promotion page needs, set for location before it loads.
     */
    public static class Cookie {

        /**
         * Both cookie parts are plain strings taken as sent, with no checking or encoding done
         * here.
         */
        @JSONField(name = "key")
        private String key;

        @JSONField(name = "value")
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
