/*
 * Maps a prize name and its count from JSON. Absent keys give null and 0, and being Serializable
 * it can be passed whole.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A prize of a vote and how many there are.
 */
public class PrizeItem implements Serializable {

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "num")
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
