/*
 * Two integer id lists read from the JSON keys not_found and exist.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class IdCheckResult {

    @JSONField(name = "not_found")
    public List<Integer> notFound;

    @JSONField(name = "exist")
    public List<Integer> exist;

}
