/*
 * Each field is annotated with its JSON key for fastjson. country is the only public field, so the
 * others appear only in toString output. The three numeric values are ints and the rest are
 * strings.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class IpLookupResult {

    @JSONField(name = "ret")
    private int ret;

    @JSONField(name = "start")
    private int start;

    @JSONField(name = "end")
    private int end;

    @JSONField(name = "country")
    public String country;

    @JSONField(name = "province")
    private String province;

    @JSONField(name = "city")
    private String city;

    @JSONField(name = "district")
    private String district;

    @JSONField(name = "isp")
    private String isp;

    @JSONField(name = "type")
    private String type;

    /**
     * The annotation keeps the JSON key desc even though the Java field is named description, so
     * the field can be renamed without changing the key.
     */
    @JSONField(name = "desc")
    private String description;

    /**
     * Quotes the seven string values but prints the three integers bare.
     */
    @Override
    public String toString() {
        return "Lookup{" +
                "ret=" + ret +
                ", start=" + start +
                ", end=" + end +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", isp='" + isp + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + description + '\'' +
                '}';
    }

}
