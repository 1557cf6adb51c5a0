/*
 * Unwraps a JSON object whose key game holds a nested Play.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PlayWrapper {

    @JSONField(name = "game")
    public Play game;

}
