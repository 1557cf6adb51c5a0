/*
 * Wraps an advertisement response: the list under data and the AdControl under control. fastjson
 * fills both, and each stays null when its key is absent. The setters store the given references
 * as they are, and nothing here inspects the list.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class NewAdvertisement implements Serializable{

        public NewAdvertisement() {
        }

        @JSONField(name = "data")
        private List<Advertisement> data;

        @JSONField(name = "control")
        private AdControl control;

        public void setData(List<Advertisement> data) {
            this.data = data;
        }

        public List<Advertisement> getData() {
            return this.data;
        }

        public void setControl(AdControl control) {
            this.control = control;
        }

        public AdControl getControl() {
            return this.control;
        }

    @Override
    public String toString() {
        return
                "NewAdvertisement{" +
                        "data = '" + data + '\'' +
                        ",control = '" + control + '\'' +
                        "}";
    }

}
