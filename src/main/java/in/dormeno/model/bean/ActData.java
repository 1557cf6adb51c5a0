/*
 * Wraps a page of ActImageItem entries under the JSON key data, with a separate count key; both
 * are mapped through fastjson annotations.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ActData implements Serializable {
    @JSONField(name = "data")
    private List<ActImageItem> data;
    /**
     * Read straight from the count key and never checked against data.size(); an absent key leaves
     * it 0 while data stays null.
     */
    @JSONField(name = "count")
    private int count;

    public ActData() {
    }

    public void setData(List<ActImageItem> data){
        this.data = data;
    }

    public List<ActImageItem> getData(){
        return this.data;
    }

    public void setCount(int count){
        this.count = count;
    }

    public int getCount(){
        return this.count;
    }

    @Override
    public String toString(){
        return
                "ActData{" +
                        "data = '" + data + '\'' +
                        ",count = '" + count + '\'' +
                        "}";
    }
}
